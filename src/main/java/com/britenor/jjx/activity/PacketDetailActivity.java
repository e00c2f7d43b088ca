/*
 * Lists the user's account log entries in an XListView with pull-to-refresh and load-more.
 * onCreate reads the uid from "userInfo" and, if it is non-empty, asks PacketDetailModel for the
 * first page. Replies for the PAY_LIST url arrive in OnMessageResponse, which takes the model's
 * account_list, ends the list's refresh and load-more states and sets load-more from
 * paginated.more. It then sends message 1 to messageHandler, which rebuilds the adapter and shows
 * null_pager when the list is empty.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.PacketDetailAdapter;
import com.britenor.jjx.model.PacketDetailModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.ACCOUNT_LOG;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PacketDetailActivity extends BaseActivity implements BusinessResponse,
		XListView.IXListViewListener {
	private ArrayList<String> items = new ArrayList<String>();
	private String uid;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	private XListView xlistView;
	private PacketDetailAdapter packetDetailAdapter;

	public Handler messageHandler;
	private PacketDetailModel packetDetailModel;
	private List<ACCOUNT_LOG> account_list;
	private View null_pager;
	private ImageView back;
	private TextView title;
	private String flag;
	private MyDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packet_detail);

		xlistView = (XListView) findViewById(R.id.packet_list);
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.packet_t_detail);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		null_pager = findViewById(R.id.null_pager);
		xlistView = (XListView) findViewById(R.id.packet_list);
		// Load-more starts enabled; every PAY_LIST reply then resets it from paginated.more.
		xlistView.setPullLoadEnable(true);
		xlistView.setRefreshTime();
		// Listener id 1 is passed back to onRefresh and onLoadMore, which ignore it.
		xlistView.setXListViewListener(PacketDetailActivity.this, 1);
		packetDetailModel = new PacketDetailModel(PacketDetailActivity.this);
		packetDetailModel.addResponseListener(this);
		uid = shared.getString("uid", "");

		if (!uid.equals("")) {
			packetDetailModel.getPacketDetail(uid);
		}
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// What 1 is the only message this code sends, from OnMessageResponse.
				if (msg.what == 1) {
					// A new adapter is built over the current account_list on each reply instead
					// of updating the old one.
					packetDetailAdapter = new PacketDetailAdapter(
							PacketDetailActivity.this, account_list);
					xlistView.setAdapter(packetDetailAdapter);
					packetDetailAdapter.notifyDataSetChanged();
					// Shows the empty-state view when the reply leaves no entries, and hides it
					// otherwise.
					if (account_list.size() <= 0) {
						null_pager.setVisibility(View.VISIBLE);
					} else {
						null_pager.setVisibility(View.GONE);
					}
				}
			}
		};
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		System.out.println("packetdetail json====" + jo);
		if (url.endsWith(ProtocolConst.PAY_LIST)) {
			// Keeps a reference to the model's list, so whether load-more pages add to earlier
			// entries depends on how the model fills it.
			account_list = packetDetailModel.account_list;

			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			xlistView.setRefreshTime();
			// more == 0 disables the load-more footer, for example once the last page has arrived.
			if (packetDetailModel.paginated.more == 0) {
				xlistView.setPullLoadEnable(false);
			} else {
				xlistView.setPullLoadEnable(true);
			}
			// The adapter and empty-view updates are done in messageHandler rather than directly
			// in this callback.
			messageHandler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onRefresh(int id) {
		// Refresh and load-more send nothing without a stored uid and only stop the list's
		// refreshing state.
		if (!uid.equals("")) {
			packetDetailModel.getPacketDetail(uid);
		} else {
			xlistView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore(int id) {
		if (!uid.equals("")) {
			// Asks the model for the next page rather than reloading the first one as onRefresh
			// does.
			packetDetailModel.getPacketMore(uid);
		} else {
			xlistView.stopLoadMore();
		}
	}

}
