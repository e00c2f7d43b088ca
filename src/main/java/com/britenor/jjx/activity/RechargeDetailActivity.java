/*
 * Lists the user's money records page by page. onCreate asks RechargeDetailModel for the first
 * page, pull-to-refresh asks for it again and pull-up asks for the next page. Each RECHARGE reply
 * stops the list's refresh and load spinners and turns pull-up loading off when the model reports
 * no more pages. It then shows either the list or null_pager. Refresh and load-more send a request
 * only when a user id is stored in the "userInfo" preferences.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.PacketDetailAdapter;
import com.britenor.jjx.adapter.RechargeDetailAdapter;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.model.RechargeDetailModel;
import com.britenor.jjx.protocol.RECHARGE;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeDetailActivity extends BaseActivity implements
		BusinessResponse, XListView.IXListViewListener {
	private TextView title;
	private ImageView back;
	private View null_pager; 
	private XListView xlistView;
	private PacketDetailAdapter packetDetailAdapter; 
	private RechargeDetailModel rechargeModel;
	private RechargeDetailAdapter rechargeListAdapter;
	private List<RECHARGE> recharge_list;
	private SharedPreferences shared;
	private String uid;
	private SharedPreferences.Editor editor;
	public Handler messageHandler;
	private String flag;
	private MyDialog mDialog;
	private ArrayList<String> items = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_detail_activity);
		xlistView = (XListView) findViewById(R.id.recharge_listview);

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.getout_money_record);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				RechargeDetailActivity.this.finish();

			}
		});
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		null_pager = findViewById(R.id.null_pager);
		xlistView.setPullLoadEnable(true);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);

		rechargeModel = new RechargeDetailModel(this);
		rechargeModel.addResponseListener(this);
		uid = shared.getString("uid", "");
		// The first page is requested without checking uid, unlike onRefresh and onLoadMore.
		rechargeModel.getRechargeDetail(1);  

		// A message with what 1 rebuilds the adapter from recharge_list, so recharge_list must
		// already have been set by a RECHARGE reply before such a message arrives.
		messageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) { 
					
					rechargeListAdapter = new RechargeDetailAdapter(
							RechargeDetailActivity.this, recharge_list);
					xlistView.setAdapter(rechargeListAdapter);
					rechargeListAdapter.notifyDataSetChanged();
					if (recharge_list.size() <= 0)
						null_pager.setVisibility(View.VISIBLE);
					else {
						null_pager.setVisibility(View.GONE);
					}
				}

			}
		};

	}

	@Override
	public void OnMessageResponse(final String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		System.out.println("packetdetail json====" + jo);
		// The RECHARGE reply covers both the first page and later pages, so this branch handles
		// refresh and load-more alike.
		if (url.endsWith(ProtocolConst.RECHARGE)) { 
			
			recharge_list = rechargeModel.recharge_list;
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			xlistView.setRefreshTime();

			// A more value of 0 means the last page is in, so pull-up loading stays off until a
			// reply reports more pages.
			if (rechargeModel.paginated.more == 0) {
				xlistView.setPullLoadEnable(false);
			} else {
				xlistView.setPullLoadEnable(true);
			}
			// A null or empty list shows null_pager; otherwise the adapter, made on the first
			// response, shows the list, so a next page keeps the list where it was scrolled.
			if (recharge_list != null && recharge_list.size() > 0) {
				xlistView.setVisibility(View.VISIBLE);
				null_pager.setVisibility(View.GONE); 
				if (rechargeListAdapter == null) {
					rechargeListAdapter = new RechargeDetailAdapter(
							RechargeDetailActivity.this, recharge_list);
					xlistView.setAdapter(rechargeListAdapter);
				}
				rechargeListAdapter.notifyDataSetChanged();

			} else {
				null_pager.setVisibility(View.VISIBLE);
				xlistView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// With no stored user id no request is sent, so the header spinner is stopped here because
		// no reply will come to stop it.
		if (!uid.equals("")) {
			rechargeModel.getRechargeDetail(1);
		} else {
			xlistView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore(int id) {
		// Likewise, without a user id the footer spinner is stopped directly instead of waiting
		// for a reply that will not come.
		if (!uid.equals("")) {
			rechargeModel.getRechargeMore(1);
		} else {
			xlistView.stopLoadMore();
		}
	}
}
