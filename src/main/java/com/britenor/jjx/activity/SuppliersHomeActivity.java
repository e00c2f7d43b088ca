/*
 * Shows one supplier's shop home page, built from the Suppliers object passed as the "suppliers"
 * Parcelable extra. onCreate sets up the top bar, requests hot products and the unread-message
 * count, and starts a sales-sorted goods request whose list adapter is attached only when the
 * matching reply arrives. The shop counters come straight from the supplier object, and each tile
 * opens a goods list, the activities page or the supplier category screen. inittopview must run
 * before tv_init because it sets suppliers_info, and goodlistView must be found before
 * initrecomview uses it.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.GoodListActivityAdapter;
import com.britenor.jjx.component.SuppliersHomeHotProducts;
import com.britenor.jjx.model.ConfigModel;
import com.britenor.jjx.model.GoodsListModel;
import com.britenor.jjx.model.MsgModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.model.SuppliersHomeModel;
import com.britenor.jjx.protocol.FILTER;
import com.britenor.jjx.protocol.Suppliers;
import com.britenor.jjx.util.DisplayParams;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessMessage;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for replies from SuppliersHomeModel, GoodsListModel and MsgModel and sends each one on
 * by URL suffix in OnMessageResponse.
 */
public class SuppliersHomeActivity extends BaseActivity implements BusinessResponse,
		XListView.IXListViewListener {
	/**
	 * Extra key under which the tiles pass a request URL to GoodsListActivity.
	 */
	public static final String REQUEST_URL = "request_url";
	public static final String FILTER = "filter";
	
	public String predefine_category_id;
	private SuppliersHomeHotProducts hotproduct;
	private TextView tv_name;
	private TextView tv_num_all;
	private TextView tv_num_new;
	private LinearLayout ll_category;

	
	private TextView tv_num_activities;
	Suppliers suppliers_info;
	private TextView title;
	private ImageView back;
	private XListView goodlistView;
	private SuppliersHomeModel dataModel;
	private GoodsListModel goodsListModel;
	private GoodListActivityAdapter listAdapter;
	View mainview;
	private LinearLayout ll_all;
	private LinearLayout ll_new;
	private MsgModel msgModel;
	private LinearLayout ll_best;
	private LinearLayout ll_hot;
	private LinearLayout ll_activities;
	/**
	 * Starts as the search URL and is replaced in initrecomview. The same value is later used to
	 * recognise the goods-list reply.
	 */
	private String requestUrl = ProtocolConst.SEARCH;// 商品请求的URL

	/**
	 * Shared request filter; initrecomview sets its sort order to sales count before the fetch.
	 */
	FILTER filter = new FILTER();
	ScrollView scrollView;
	private ImageView home;

	Bundle extras;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 Log.e("222222", "");
		 // The inflated root is kept so the hot-products reply can be bound into it later.
		 mainview =LayoutInflater.from(SuppliersHomeActivity.this).inflate(R.layout.supplier_home, null);
		 Log.e("1111", "");
		 this.setContentView(mainview);
		 Log.e("0000", "");

		 inittopview();
		 initmidview();
		 goodlistView = (XListView)findViewById(R.id.goods_listview);
		 initrecomview();
		// A JSONException can only come from the toJson call inside tv_init; it is printed and the
		// rest of the setup continues.
		try {
			tv_init();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    scrollView = (ScrollView)findViewById(R.id.supplier_ScroView);
	    ImageView good_detail_up = (ImageView)findViewById(R.id.good_detail_up);
    	// This button scrolls the page's ScrollView back to the top.
    	good_detail_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(scrollView != null) {
					scrollView.fullScroll(View.FOCUS_UP);	
				}
			}
		});
		

	}
	
	/**
	 * Pull-to-load is disabled, and list 1's refresh and load-more callbacks arrive at onRefresh
	 * and onLoadMore, which are empty.
	 */
	private void initrecomview() {
		goodlistView.setPullLoadEnable(false);
		goodlistView.setXListViewListener(this,1);
		//根据URL选择请求哪一个list数据
		goodsListModel = new GoodsListModel(this);
		String hotListUrl = ProtocolConst.HOT_LIST;
		// When the hot-list constant is set, both the fetch and the reply matching use it instead
		// of the search URL.
		if (hotListUrl != null) {
			requestUrl = hotListUrl;
		}
		
		// The listener is attached before fetchPreSearch so the reply reaches OnMessageResponse.
		goodsListModel.addResponseListener(this);

		filter.sort_by = GoodsListModel.SALESNUM;
		goodsListModel.fetchPreSearch(requestUrl,filter);
		// Built on the model's simplegoodsList; it is attached to the list view only when the
		// reply is matched.
		listAdapter = new GoodListActivityAdapter(this,goodsListModel.simplegoodsList);
	}

	private void inittopview() {
		// The extras and their "suppliers" entry must be present. Without them, getParcelable or the next
		// line throws.
		extras = getIntent().getExtras();
		suppliers_info = (Suppliers)extras.getParcelable("suppliers");
		// 顶部信息
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(suppliers_info.suppliers_name);
		
		home = (ImageView)findViewById(R.id.top_right_button_iv);
		home.setVisibility(View.VISIBLE);
		// Opens the main screen with fragid 1, then finishes this page.
		home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		Intent intent = new Intent(SuppliersHomeActivity.this, EcmobileMainActivity.class);
		
		int id1 = 1;
		intent.putExtra("fragid", id1);
		Log.e("GoodsGroupBuyActivity", id1+"");
		startActivity(intent);
		
			finish();}
		});
		
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * Fetches the hot products and reuses the shared MsgModel instance when one exists to ask for
	 * the unread count. A config request is made only when no ConfigModel instance exists.
	 */
	private void initmidview() {
		if (dataModel == null) {
			dataModel = new SuppliersHomeModel(this);

		}
		dataModel.fetchHotProducts();
		 if(MsgModel.getInstance() == null) {
		    	msgModel = new MsgModel(this);
		    }else {
		    	msgModel = MsgModel.getInstance();
		    }
		    msgModel.addResponseListener(this);
		msgModel.getUnreadMessageCount();
		
		if(ConfigModel.getInstance() == null) {
			ConfigModel configModel = new ConfigModel(this);
			configModel.getConfig();
		}
		// The hot-products reply is delivered only to listeners registered by the time it arrives;
		// this registration comes after the fetch call.
		dataModel.addResponseListener(this);
	}

	private void tv_init() throws JSONException {
		// 赋值，点击事件
		DisplayParams.getInstance(SuppliersHomeActivity.this);

		tv_name = (TextView) findViewById(R.id.supplier_name);
		tv_name.getPaint().setFakeBoldText(true);
		tv_name.setText(suppliers_info.suppliers_name);
		// toJson here is the only call in tv_init that can throw the declared JSONException.
		Log.e("json", suppliers_info.toJson().toString());

		tv_num_all = (TextView) findViewById(R.id.tv_num_all);
		tv_num_new = (TextView) findViewById(R.id.tv_num_new);
		tv_num_activities = (TextView) findViewById(R.id.tv_num_avtivities);

		
		//新品上市
		tv_num_new.setText(suppliers_info.suppliers_num_new);
		//店铺宝贝
		tv_num_all.setText(suppliers_info.suppliers_num_all);
		//促销活动
		tv_num_activities.setText(suppliers_info.suppliers_num_activities);
		
		ll_all = (LinearLayout) findViewById(R.id.supplier_allbaby);
		// The all-goods, new, best and hot tiles all open GoodsListActivity with the hot-list URL
		// and differ only in title. All but the all-goods tile also pass fragid 1.
		ll_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuppliersHomeActivity.this,
						GoodsListActivity.class);
				intent.putExtra("title", "店铺全部宝贝");
				intent.putExtra(REQUEST_URL,ProtocolConst.HOT_LIST );
			
				startActivity(intent);

			}
		});

		ll_new = (LinearLayout) findViewById(R.id.supplier_new);
		ll_new.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuppliersHomeActivity.this,
						GoodsListActivity.class);
				intent.putExtra("title", "新品上市");
				intent.putExtra(REQUEST_URL,ProtocolConst.HOT_LIST );
				int id1 = 1;
				intent.putExtra("fragid", id1);
				Log.e("GoodsGroupBuyActivity", id1+"");
				startActivity(intent);
			}
		});

		ll_activities = (LinearLayout) findViewById(R.id.supplier_activity);
		// Opens the supplier activities page with fragid 1.
		ll_activities.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuppliersHomeActivity.this,
						SuppliersActivitiesActivity.class);
				
				int id1 = 1;
				intent.putExtra("fragid", id1);
				Log.e("GoodsGroupBuyActivity", id1+"");
				startActivity(intent);
				
			}
		});
		

		ll_best = (LinearLayout) findViewById(R.id.supplier_best_in);
		ll_best.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuppliersHomeActivity.this,
						GoodsListActivity.class);
				intent.putExtra("title", "店长推荐");
				intent.putExtra(REQUEST_URL,ProtocolConst.HOT_LIST );
				int id1 = 1;
				intent.putExtra("fragid", id1);
				Log.e("GoodsGroupBuyActivity", id1+"");
				startActivity(intent);
			}
		});

		ll_hot = (LinearLayout) findViewById(R.id.supplier_hot_in);
		ll_hot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SuppliersHomeActivity.this,
						GoodsListActivity.class);
				intent.putExtra("title", "热销商品");
				intent.putExtra(REQUEST_URL,ProtocolConst.HOT_LIST );
				int id1 = 1;
				intent.putExtra("fragid", id1);
				Log.e("GoodsGroupBuyActivity", id1+"");
				startActivity(intent);
			}
		});

		ll_category = (LinearLayout) findViewById(R.id.supplier_allcategory);
		// Opens the category screen, SuppliersCategoryActivity, with fragid 1.
		ll_category.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				Intent intent = new Intent(SuppliersHomeActivity.this, SuppliersCategoryActivity.class);
				int id1 = 1;
				intent.putExtra("fragid", id1);
				Log.e("GoodsGroupBuyActivity", id1+"");
				startActivity(intent);
			
			}
		});

	}

	/**
	 * The lifecycle and navigation overrides from here to finish only delegate to BaseActivity.
	 */
	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {

		return super.handleMessage(msg);
	}

	@Override
	public void OnMessageResponse(BusinessMessage response)
			throws JSONException {

		super.OnMessageResponse(response);

	}

	@Override
	public void startActivity(Intent intent) {

		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {

		super.finish();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A hot-products reply creates the component and binds the model's data into mainview
		// through the static bindData.
		if (url.endsWith(ProtocolConst.SUPPLIERS_HOMEHOTPRODUCT)) {
			hotproduct = new SuppliersHomeHotProducts(this, dataModel);
			SuppliersHomeHotProducts.bindData(dataModel,mainview);
			Log.e("商家主页", "--------------");
			Log.e("url.endsWith", ProtocolConst.SUPPLIERS_HOMEHOTPRODUCT);
		}
		

		else if(url.endsWith(requestUrl))
		{
			Log.e("商家主页", "--------------");
			Log.e("url.endsWith", requestUrl);
			goodlistView.setAdapter(listAdapter);
		}

	}

	/**
	 * Both list callbacks are empty, so pulling the list triggers no request.
	 */
	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}

}
