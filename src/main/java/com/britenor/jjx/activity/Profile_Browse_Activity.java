/*
 * Shows the saved browsing records in a list and lets the user delete them one at a time.
 * BrowseModel is asked for the list in onCreate, and its replies come back to OnMessageResponse. A
 * list reply updates paging and calls setCollectList, which builds or refreshes the adapter and
 * switches between the list and the empty page. The top-right button switches the adapter between
 * normal and delete mode. A message with what 1 on messageHandler, the handler given to the
 * adapter, sends a delete request, and the matching delete reply removes that row from the model's
 * list.
 */
package com.britenor.jjx.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.BrowseAdapter;
import com.britenor.jjx.model.BrowseModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;

public class Profile_Browse_Activity extends BaseActivity implements XListView.IXListViewListener,
		BusinessResponse {

	private TextView title;
	private ImageView back;
	private ImageView home;
	private ImageView editButton;
	private XListView xlistView;
	private View null_pager;
	/**
	 * Null until the first non-empty list arrives; setCollectList creates it once and afterwards
	 * only swaps its list, so the edit button stays disabled while it is null.
	 */
	BrowseAdapter browseAdapter;
	public Handler messageHandler;
	/**
	 * Mirrors the adapter mode: false goes with flag 1 and true with flag 2, and the edit button
	 * always flips both together.
	 */
	private boolean isEdit = false;
	private BrowseModel browseListModel;
	private LinkedList<Integer> deleting = new LinkedList<Integer>();

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_browse_activity);
		title = (TextView) findViewById(R.id.top_view_text);
		getBaseContext().getResources();
		title.setText("浏览记录");
		home = (ImageView) findViewById(R.id.top_right_button_iv);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Profile_Browse_Activity.this, EcmobileMainActivity.class);
				int id = 1;
				intent.putExtra("fragid", id);
				Log.e("BrowseActivity", id + "");
				startActivity(intent);
				finish();

			}
		});
		null_pager = findViewById(R.id.null_pager);
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		xlistView = (XListView) findViewById(R.id.browse_list);
		xlistView.setPullLoadEnable(true);
		xlistView.setRefreshTime();
		xlistView.setXListViewListener(this, 1);

		ImageView good_detail_up = (ImageView) findViewById(R.id.good_detail_up);
		good_detail_up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (xlistView != null) {
					xlistView.setSelection(0);
				}

			}
		});
		editButton = (ImageView) findViewById(R.id.top_right_button_iv);
		editButton.setVisibility(View.VISIBLE);
		editButton.setImageResource(R.drawable.delete_collect);
		// Enabled by setCollectList once a list has arrived.
		editButton.setEnabled(false);
		editButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap toggles between the two modes and swaps the icon, so the red icon marks
				// delete mode.
				if (isEdit == false) {
					browseAdapter.flag = 2;
					browseAdapter.notifyDataSetChanged();
					isEdit = true;
					editButton.setImageResource(R.drawable.delete_collect_red);
				} else {
					browseAdapter.flag = 1;
					browseAdapter.notifyDataSetChanged();
					isEdit = false;
					editButton.setImageResource(R.drawable.delete_collect);
				}

			}
		});
		// The listener is registered before the request is sent, so the COLLECT_LIST reply reaches
		// OnMessageResponse.
		browseListModel = new BrowseModel(this);
		browseListModel.addResponseListener(this);
		browseListModel.getBrowseList();
		// Built on the main thread in onCreate, so handleMessage runs there and can use the model
		// and views directly.
		messageHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// arg1 carries the record id sent to the server; deleting keeps each one until its
				// COLLECT_DELETE response comes.
				if (msg.what == 1) {
					final int rec_id = msg.arg1;
					deleting.add(rec_id);
					browseListModel.collectDelete(rec_id + "");
				}

			}
		};

	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onRefresh(int id) {

	}

	@Override
	public void onLoadMore(int id) {

	}

	public void setCollectList() {
		String noFavorite = getBaseContext().getResources().getString(R.string.no_favorite);
		// An empty list shows a toast and the empty page, and turns off editing because there is
		// nothing to delete.
		if (browseListModel.browseList.size() == 0) {
			ToastView toast = new ToastView(this, noFavorite);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			editButton.setEnabled(false);
			// An adapter kept from an earlier non-empty list is still handed the empty list, so
			// old rows are not left on screen, and the icon is reset.
			if (browseAdapter != null) {
				browseAdapter.list = browseListModel.browseList;
				browseAdapter.notifyDataSetChanged();
				editButton.setImageResource(R.drawable.collect_edit);
			}
			null_pager.setVisibility(View.VISIBLE);
			xlistView.setVisibility(View.GONE);
		} else {
			xlistView.setVisibility(View.VISIBLE);
			null_pager.setVisibility(View.GONE);
			editButton.setEnabled(true);
			// The first non-empty list creates the adapter in normal mode (flag 1); later lists
			// reuse it so the list keeps its place.
			if (browseAdapter == null) {
				int flag = 1;
				browseAdapter = new BrowseAdapter(this, browseListModel.browseList, flag);
				xlistView.setAdapter(browseAdapter);
			} else {
				browseAdapter.list = browseListModel.browseList;
				browseAdapter.notifyDataSetChanged();

			}
			// Gives the adapter the handler, so a message with what 1 and a record id in arg1
			// starts that record's delete.
			browseAdapter.parentHandler = messageHandler;
		}
	}

	@Override
	public void OnMessageResponse(final String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith(ProtocolConst.COLLECT_LIST)) {

			xlistView.setRefreshTime();
			xlistView.stopRefresh();
			xlistView.stopLoadMore();
			// A more value of 0 means no further page, so pull-up loading is switched off.
			if (browseListModel.paginated.more == 0) {
				xlistView.setPullLoadEnable(false);
			} else {
				xlistView.setPullLoadEnable(true);
			}
			setCollectList();

		} else if (url.endsWith(ProtocolConst.COLLECT_DELETE)) {
			// Each reply is matched with the oldest delete still waiting; a refused delete keeps its
			// row.
			int rec_id = deleting.poll();
			if (browseListModel.responseStatus.succeed == 1) {
				// Removes only the first row whose rec_id matches; the adapter is refreshed even
				// when the server refused the delete.
				for (int i = 0; i < browseListModel.browseList.size(); i++) {
					if (browseListModel.browseList.get(i).rec_id == rec_id) {
						browseListModel.browseList.remove(i);
						break;
					}
				}
			}
			browseAdapter.list = browseListModel.browseList;
			browseAdapter.notifyDataSetChanged();
		}

	}

}
