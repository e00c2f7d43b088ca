/*
 * Runs the fund-management screen, which has four tabs: an overview with balances, records, money
 * in and money out. Each tab shows its own panel and hides the other three. The user id is read
 * from the "userInfo" preferences. When it is not empty, PacketModel fetches the balance summary
 * and PacketDetailModel fetches the paged account log. Both models report to the same
 * OnMessageResponse, which tells them apart by URL suffix. A balance response is parsed into the
 * usable-money text. An account-log response is copied to account_list and handed to
 * messageHandler, which attaches a fresh PacketDetailAdapter. Each action button opens
 * Hint_yes_or_no_Activity for a result with request code 2.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.PacketDetailAdapter;
import com.britenor.jjx.component.TabButtons;
import com.britenor.jjx.model.PacketDetailModel;
import com.britenor.jjx.model.PacketModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.ACCOUNT_LOG;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessMessage;
import com.insthub.BeeFramework.model.BusinessResponse;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundActivity extends BaseActivity implements AdapterView.OnItemClickListener,BusinessResponse,XListView.IXListViewListener,View.OnClickListener
{
	
	private XListView xlistView;
    private TextView title;//标题栏
    private LinearLayout fund_all;
    private LinearLayout fund_record;
    private LinearLayout fund_in;
    private LinearLayout fund_out;
	private ImageView back;//返回
	private ImageView home;
	private TabButtons tabButtons; 
	private TextView record_pay,record_cancel,tx_usefulmoney,tx_gettingmoney,tx_allmoney;
	private TextView tv_clear,tv_submit,tv_out_clear,tv_out_submit;
	/**
	 * Supplies the balance summary, which is read from its "data" field.
	 */
	private PacketModel packetModel;
	/**
	 * Supplies the paged account log and the paginated.more flag.
	 */
	private PacketDetailModel packetDetailModel;
	/**
	 * Points at packetDetailModel.account_list after each account-log response; the handler builds
	 * the adapter from it.
	 */
	private List<ACCOUNT_LOG> account_list;
	private String uid;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    public Handler messageHandler;
    private PacketDetailAdapter packetDetailAdapter;
   
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_activity);
		xlistView = (XListView)findViewById(R.id.packet_list);
		xlistView.setPullLoadEnable(true);
		xlistView.setRefreshTime();
        xlistView.setXListViewListener(this, 1);
        View footerview =   LayoutInflater.from(this).inflate(R.layout.list_no_more, null);
        xlistView.addFooterView(footerview);
        getBaseContext().getResources();
        title = (TextView)findViewById(R.id.top_view_text);
        title.setText("资金管理");
        home = (ImageView) findViewById(R.id.top_right_button_iv);
        home.setVisibility(View.VISIBLE);
        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(FundActivity.this, EcmobileMainActivity.class);
                int fragid = 1;
                
                it.putExtra("fragid", fragid);
                Log.e("FundActivity", String.valueOf(fragid));
                startActivity(it);
                finish();
            }
        });	
        back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener()
		{ 
			@Override
			public void onClick(View v) { 
				finish();
			}
		});
		
		fund_all = (LinearLayout) findViewById(R.id.fund_all);
		fund_record = (LinearLayout) findViewById(R.id.fund_record);
		fund_in = (LinearLayout) findViewById(R.id.fund_in);
		fund_out = (LinearLayout) findViewById(R.id.fund_out);
		 tabButtons = (TabButtons) findViewById(R.id.tab_buttons);
		tabButtons.addButton(getString(R.string.fund_all));
		tabButtons.addButton(getString(R.string.fund_record));
		tabButtons.addButton(getString(R.string.fund_in));
		tabButtons.addButton(getString(R.string.fund_out));
		tabButtons.setOnItemClickListener(this);
		tabButtons.selectTab(0);//默认选中tab0  
		// The user id is stored under "uid"; the empty default marks a missing user and stops
		// every request in this class.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	        if (null == packetModel)
			{
	        	packetModel = new PacketModel(this);
			}
	        packetModel.addResponseListener(this);
	        uid=shared.getString("uid", "");
	       
	        // Both fetches are skipped without a user id, so the balance text and the list keep
	        // their layout defaults.
	        if (!uid.equals("")) {
	        	packetModel.getPacketInfo(uid);
			}
	        
	        
	        
	   if (null==packetDetailModel) {
		packetDetailModel=new PacketDetailModel(this);
	}
	   packetDetailModel.addResponseListener(this);
	   if (!uid.equals("")) {
			packetDetailModel.getPacketDetail(uid);
		}
        
	   // Message 1 is the only message this handler acts on; it is sent after an account-log
	   // response.
	   messageHandler = new Handler()
       {
           @Override
           public void handleMessage(Message msg)
           {
               switch (msg.what)
               {//收到账户明细列表
                   case 1:
                	   // A new adapter is built and attached for every account-log response, so
                	   // the list always reflects the account_list captured just before.
                	   packetDetailAdapter = new PacketDetailAdapter(FundActivity.this,account_list);
                   	   xlistView.setAdapter(packetDetailAdapter);
                   	   packetDetailAdapter.notifyDataSetChanged();
                       String size = String.valueOf(account_list.size());
                       break;
                   default:
                       break;
               }
           }
       };			
			tx_usefulmoney=(TextView) findViewById(R.id.packet_r_usefulmoney);
			record_pay=(TextView) findViewById(R.id.record_pay);
			record_cancel=(TextView) findViewById(R.id.record_cancel);
			tv_submit=(TextView) findViewById(R.id.tv_submit);
			tv_clear=(TextView) findViewById(R.id.tv_clear);
			tv_out_submit=(TextView) findViewById(R.id.tv_out_submit);
			tv_out_clear=(TextView) findViewById(R.id.tv_out_clear);
			
			record_pay.setOnClickListener(this);
			record_cancel.setOnClickListener(this);
			tv_submit.setOnClickListener(this);
			tv_clear.setOnClickListener(this);
			tv_out_submit.setOnClickListener(this);
			tv_out_clear.setOnClickListener(this);
	    }
	
	
	/**
	 * These lifecycle and navigation overrides only pass through to the base class.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		return super.handleMessage(msg);
	}

	@Override
	public void OnMessageResponse(BusinessMessage response) throws JSONException
	{
		super.OnMessageResponse(response);
	}
	
	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);

	}

	@Override
	public void finish()
	{
		super.finish();
	}

	/**
	 * Positions 0 to 3 follow the tab order added in onCreate; exactly one panel is visible
	 * afterwards, and other positions leave the panels unchanged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 switch (position) {
		      case 0:
		    	  fund_all.setVisibility(View.VISIBLE);
		    	  fund_record.setVisibility(View.GONE);
		    	  fund_in.setVisibility(View.GONE);
		    	  fund_out.setVisibility(View.GONE);
		        break;
		      case 1:
		    	  fund_all.setVisibility(View.GONE);
		    	  fund_record.setVisibility(View.VISIBLE);
		    	  fund_in.setVisibility(View.GONE);
		    	  fund_out.setVisibility(View.GONE);
		        break;
		      case 2:
		    	  fund_all.setVisibility(View.GONE);
		    	  fund_record.setVisibility(View.GONE);
		    	  fund_in.setVisibility(View.VISIBLE);
		    	  fund_out.setVisibility(View.GONE);
		        break;
		      case 3:
		    	  fund_all.setVisibility(View.GONE);
		    	  fund_record.setVisibility(View.GONE);
		    	  fund_in.setVisibility(View.GONE);
		    	  fund_out.setVisibility(View.VISIBLE);
		        break;
		      default:
		        break;
		    }
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException
	{
		// Both indicators are stopped for every response, whichever model sent it.
		xlistView.stopRefresh();
		xlistView.stopLoadMore();
		System.out.println("Response json:"+jo);
		String data="";
		// The balance is parsed only when packetModel reports success and the URL is the
		// packet-info one.
		if (packetModel.responseStatus.succeed==1&&url.endsWith(ProtocolConst.PACKET_INFO)) {
			try 
			{
				// If "data" is missing, the exception is caught, data stays empty and the text is
				// left unchanged.
				data = jo.getString("data");
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
			if (!data.equals("")) 
			{
				setTextView(data);
			}
		}
		System.out.println("packetdetail json===="+jo);
		// The account-log branch checks only the URL, not a success flag.
		if (url.endsWith(ProtocolConst.PAY_LIST))
		{
			account_list = packetDetailModel.account_list;
			
			 xlistView.stopRefresh();
		      xlistView.stopLoadMore();
		      xlistView.setRefreshTime();
		      if (packetDetailModel.paginated.more == 0) {
		        xlistView.setPullLoadEnable(false);
		      } else {
		        xlistView.setPullLoadEnable(true);
		      }
		      // Load-more is enabled only while the server reports more pages.
		      messageHandler.sendEmptyMessage(1);
		       
		      if (packetDetailModel.paginated.more == 0) {
		        xlistView.setPullLoadEnable(false);
		      } else {
		        xlistView.setPullLoadEnable(true);
		      }
			}
	}
	
	/**
	 * Expects data to be a JSON array string and uses only its first object.
	 */
	private void setTextView(String json) 
	{
		System.out.println("textview改变");
      JSONObject jsonObject;
		try 
		{
			// An empty array or malformed text throws JSONException, which the catch below prints,
			// so the balance is not updated.
			jsonObject = (JSONObject) new JSONArray(json).get(0);
			String allpriceString = jsonObject.getString("allprice");
			String kpriceString = jsonObject.getString("kprice");
			String wpriceString = jsonObject.getString("wprice");
			 // A literal "null" or an empty value becomes "0.0"; for example, kprice "null"
			 // displays as the yuan unit followed by 0.0.
			 if (allpriceString.equals("null") || allpriceString == null) {
				 allpriceString = "0.0";
			  }
			  if (allpriceString == null || allpriceString.equals("")) {
				 allpriceString = "0.0";
			    }
			  if (kpriceString.equals("null") || kpriceString == null) {
				 kpriceString = "0.0";
			  }
			  if (kpriceString == null || kpriceString.equals("")) {
				 kpriceString = "0.0";
			    }
			  if (wpriceString.equals("null") || wpriceString == null) {
				 wpriceString = "0.0";
			  }
			  if (wpriceString == null || wpriceString.equals("")) {
				 wpriceString = "0.0";
			  }
			  String yuan_unit = getResources().getString(
						R.string.yuan_unit);
			  // Only kprice is shown, prefixed by the localized currency unit.
			  tx_usefulmoney.setText(yuan_unit + kpriceString );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	  
		
	}

	@Override
	public void onRefresh(int id) {
		// Without a user id no request is sent, so the refresh indicator is stopped here;
		// otherwise it would keep spinning.
		if (!uid.equals("")) {
			packetDetailModel.getPacketDetail(uid);
		} else {
			xlistView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore(int id) {
		if (!uid.equals("")) {
			// Loads the next account-log page; the response path above re-evaluates whether
			// load-more stays enabled.
			packetDetailModel.getPacketMore(uid);
		} else {
			xlistView.stopLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		// All six buttons open the same confirmation screen with request code 2, so the result
		// cannot tell which button started it.
		switch (v.getId())
		{
		
		case R.id.record_pay:
			Intent hint_pay = new Intent(FundActivity.this,Hint_yes_or_no_Activity.class);
			startActivityForResult(hint_pay, 2);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.record_cancel:
			Intent hint_cancel = new Intent(FundActivity.this,Hint_yes_or_no_Activity.class);
			startActivityForResult(hint_cancel, 2);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.tv_submit:
			Intent hint_submit = new Intent(FundActivity.this,Hint_yes_or_no_Activity.class);
			startActivityForResult(hint_submit, 2);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.tv_clear:
			Intent hint_clear = new Intent(FundActivity.this,Hint_yes_or_no_Activity.class);
			startActivityForResult(hint_clear, 2);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.tv_out_submit:
			Intent hint_out_submit = new Intent(FundActivity.this,Hint_yes_or_no_Activity.class);
			startActivityForResult(hint_out_submit, 2);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		case R.id.tv_out_clear:
			Intent hint_out_clear = new Intent(FundActivity.this,Hint_yes_or_no_Activity.class);
			startActivityForResult(hint_out_clear, 2);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			break;
		default:
			break;
		}
		
	}
}
