/*
 * Shows a product's accessory (fitting) screen. It asks GoodDetailModel for the goods detail by
 * the int "id" intent extra and registers itself as that model's response listener. When a
 * goods-detail response arrives, it fills a header with the main product's photo, name and prices
 * and redraws the nested fitting list. That list's adapter reads listData, a reference to the
 * detail's goods_fittings list taken in onCreate. Pull-to-refresh repeats the same fetch. The
 * title bar's home button opens the main activity, and the bottom bar toggles a select-all
 * checkbox.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.model.GoodDetailModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.GOODS;
import com.britenor.jjx.protocol.PHOTO;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.WebImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFittingActivity extends BaseActivity  implements
		BusinessResponse,XListView.IXListViewListener {
	

	private XListView xlistView;			//商品配件主界面
   /**
    * A second list that sits inside the header view, not the XListView's own rows.
    */
   private ListView fitting_list;          //商品配件选择界面
   
   private ImageView back;
   private ImageView home;
   private TextView title;
   
   
   //listviewItem特有属性
   private GoodDetailModel goodsModel;
   private View headView;
   private WebImageView  fittingPhoto;
   private TextView   fitting_promote;
   private TextView   fitting_market;
   private TextView   fitting_name;
   
   
   /**
    * Shared by every adapter method; getCount calls size() on it, so it must be set before the
    * adapter is queried.
    */
   List<GOODS> listData;
   /**
    * Reassigned for each newly inflated row; each row keeps its own holder through its view tag.
    */
   private FittingListItemViewholder holderViews;
   private FittinglistviewAdapter fittinglistviewAdapter;
   private List<GOODS>  mListData = new ArrayList<GOODS>();
   
   //底部栏
   private CheckBox all_CheckBox;
   private LinearLayout all_linearlayout;
   
   
   
   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		Log.e("GoodsFittingActivity", "setContentView---succeed--before");
		setContentView(R.layout.good_fitting_list);
		Log.e("GoodsFittingActivity", "setContentView---succeed");
		
		
		this.title=(TextView) findViewById(R.id.top_view_text);        //设置title
		this.title.setText(R.string.goods_fitting);      
		
		this.home = (ImageView) findViewById(R.id.top_right_button_iv);
		this.home.setVisibility(View.VISIBLE);
		this.home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent(GoodsFittingActivity.this, EcmobileMainActivity.class);
				// fragid 1 tells the main activity which fragment to open.
				intent.putExtra("fragid", 1);
				startActivity(intent); 
			}
		});
		
		
		
		
		this.back = (ImageView) findViewById(R.id.top_view_back);  //返回上一级
		this.back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});	
          
		
		
		this.goodsModel = new GoodDetailModel(this);
		this.goodsModel.addResponseListener(this);
		// Falls back to 0 when the extra is missing; the same goodId is reused by onRefresh.
		this.goodsModel.goodId = getIntent().getIntExtra("id", 0);
		this.goodsModel.fetchGoodDetail(goodsModel.goodId);
		 
		// Reads the list reference only after the model exists. Later adapter calls go through
		// this reference, not back through goodsModel.
		this.listData = this.goodsModel.goodDetail.goods_fittings;  //ListView数据集合
		
	    xlistView = (XListView) findViewById(R.id.good_fitting_list);
		
		this.headView = LayoutInflater.from(this).inflate(R.layout.fitting, null);
		this.xlistView.addHeaderView(headView);
		this.xlistView.setPullLoadEnable(true);		
		this.xlistView.setRefreshTime();
	    this.xlistView.setXListViewListener(this, 1);
	    // The XListView gets no adapter, so its visible content is the header added above.
	    this.xlistView.setAdapter(null);
	    
	    
	    
		ImageView good_detail_up = (ImageView) findViewById(R.id.good_detail_up);
		good_detail_up.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(xlistView != null)
				{
					// Position 0 is the header, so this jumps back to the top of the screen.
					xlistView.setSelection(0);
				}
			}
		});	
		

		//底部栏
		this.all_CheckBox = (CheckBox) findViewById(R.id.all_CheckBox);        
		this.all_linearlayout = (LinearLayout) findViewById(R.id.all_linearlayout);
		this.all_linearlayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Only flips the select-all checkbox; none of the row checkboxes are changed here.
				if (all_CheckBox.isChecked()) {
					all_CheckBox.setChecked(false);
					
				} else {
					all_CheckBox.setChecked(true);
				}
				
			}
			
		});
		
		
		this.fittingPhoto =  (WebImageView ) this.headView.findViewById(R.id.fitting_photo);
		this.fitting_promote = (TextView)  this.headView.findViewById(R.id.fitting_promote);
		this.fitting_market =(TextView)  this.headView.findViewById(R.id.fitting_market);
		this.fitting_market.getPaint().setAntiAlias(true);//抗锯齿
		// ORs the strike-through flag into the existing flags so anti-aliasing stays on, which
		// shows the market price crossed out.
		this.fitting_market.getPaint().setFlags(this.fitting_market.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		this.fitting_name =(TextView)  this.headView.findViewById(R.id.fitting_name);
		this.fitting_list =(ListView)  this.headView.findViewById(R.id.fitting_listview);
        
		this.fittinglistviewAdapter = new FittinglistviewAdapter(this);
		// Set last, after listData has been assigned in this method.
		this.fitting_list.setAdapter(fittinglistviewAdapter);
		
	}
	

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Called for every response, before the url check, so the pull-to-refresh indicator always
		// stops.
		this.xlistView.stopRefresh();		
		// Only goods-detail responses update the header and the list.
		if (url.endsWith(ProtocolConst.GOODSDETAIL))
		{
			Log.e("goodsModel----",goodsModel.goodDetail.toJson().toString());
			PHOTO photo = goodsModel.goodDetail.img;
			fittingPhoto.setImageWithURL(this, photo.thumb, R.drawable.default_image);
			this.fitting_name.setText(goodsModel.goodDetail.goods_name);
			// Either zero form counts as no promotion. For example, "0.00" shows shop_price, while
			// "12.00" shows formated_promote_price.
			if(goodsModel.goodDetail.promote_price.equals("0") || goodsModel.goodDetail.promote_price.equals("0.00")){
				this.fitting_promote.setText(goodsModel.goodDetail.shop_price+"");
			}else{
				this.fitting_promote.setText(goodsModel.goodDetail.formated_promote_price);
			}
	       // Adds the currency sign in front of the raw market_price.
	       this.fitting_market.setText("￥"+goodsModel.goodDetail.market_price);
	       // Makes the nested list call getCount and getView again on listData.
	       this.fittinglistviewAdapter.notifyDataSetChanged();
		}
		
	}	

	@Override
	public void onRefresh(int id)
	{
		// Sends the same detail request; OnMessageResponse then stops the refresh and redraws.
		this.goodsModel.fetchGoodDetail(goodsModel.goodId);
	}

	@Override
	public void onLoadMore(int id)
	{

	}

	   
//listview_item
	private final class FittingListItemViewholder {
		public FittingListItemViewholder() {
		}

		WebImageView fitting_photo;
	    CheckBox     fitting_CheckBox;
	    TextView     fitting_name;
	    TextView     fitting_market;
	    TextView     fitting_promote;
	}
	   
//listview_Adapter
class FittinglistviewAdapter  extends BaseAdapter {
		
		public FittinglistviewAdapter(Context context) {
		
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when there is no recycled view, and its holder is stored
			// as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(GoodsFittingActivity.this).inflate(R.layout.fitting_listview_item, null);
				
				holderViews = new FittingListItemViewholder();
				holderViews.fitting_photo = (WebImageView) convertView.findViewById(R.id.fitting_photo);
				holderViews.fitting_CheckBox =  (CheckBox ) convertView.findViewById(R.id.checkbox_button);
				holderViews.fitting_name = (TextView)  convertView.findViewById(R.id.fitting_name);
				holderViews.fitting_market =(TextView)  convertView.findViewById(R.id.fitting_market);
				holderViews.fitting_promote =(TextView)  convertView.findViewById(R.id.fitting_promote);
				convertView.setTag(holderViews);
				
			}
			
			
			// Both new and recycled rows get their child views from the tag instead of calling
			// findViewById again.
			FittingListItemViewholder views = (FittingListItemViewholder) convertView.getTag();
			
			if(listData.size()>0){
				// Captured as final for the listener. For example, tapping the photo in row 2
				// opens GoodDetailActivity with the third fitting's id as "good_id".
				final GOODS goodOne = listData.get(position);
				views.fitting_photo.setOnClickListener(new View.OnClickListener() {
                   @Override
					public void onClick(View v) {
                	   Intent it = new Intent(GoodsFittingActivity.this, GoodDetailActivity.class);
                       it.putExtra("good_id", goodOne.id);
                       startActivity(it);
					}
				});
				
				views.fitting_name.setText(goodOne.goods_name);
				// Sets texts only; the row photo gets a click listener but no image.
				views.fitting_promote.setText(goodOne.formated_promote_price);
				views.fitting_market.setText(goodOne.market_price);
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is its position, so ids follow list order.
			return position;
		}

	}
	





}
