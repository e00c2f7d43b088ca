/*
 * Lists goods from one request URL, with pull-to-refresh and load-more paging. onCreate settles
 * requestUrl and filter from the extras, wires the XListView to an adapter over the model's
 * simplegoodsList, and starts the first fetch. OnMessageResponse then stops the indicators and
 * redraws. Refresh and load-more reuse the same URL and filter, so both fields must be set before
 * the first fetch. The adapter's timer is started in onCreate and stopped in onDestroy.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.GoodListActivityAdapter;
import com.britenor.jjx.model.GoodsListModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.FILTER;
import com.external.maxwin.view.XListView;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods list, two a row. Extras: "title"; "request_url" (default SEARCH); "keyword"; with
 * "advance_search", "filter" as FILTER JSON.
 */
public class GoodsListActivity extends BaseActivity implements BusinessResponse,
		XListView.IXListViewListener {

	private XListView goodlistView;
	private GoodsListModel dataModel;
	private GoodListActivityAdapter listAdapter;
	/**
	 * Starts empty. onCreate may replace it with a parsed filter or add keywords, and every later
	 * fetch reuses it.
	 */
	private FILTER filter = new FILTER();
	/**
	 * Also used to match responses by suffix in OnMessageResponse.
	 */
	private String requestUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list_activity);
		Intent intent = getIntent();

		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(intent.getStringExtra("title"));
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		requestUrl = intent.getStringExtra(SuppliersHomeActivity.REQUEST_URL);
		if (requestUrl == null) {
			requestUrl = ProtocolConst.SEARCH;
		}
		// Needs both the flag and the JSON; on a parse error the empty filter stays.
		if (intent.getBooleanExtra("advance_search", false) && intent.getStringExtra("filter") != null) {
			try {
				filter = FILTER.fromJson(new JSONObject(intent.getStringExtra("filter")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Set after the filter is parsed, so a keyword extra overrides any keywords in the filter
		// JSON.
		if (intent.getStringExtra("keyword") != null) {
			filter.keywords = intent.getStringExtra("keyword");
		}

		goodlistView = (XListView) findViewById(R.id.goods_listview);
		// Load-more stays off until a response reports more pages.
		goodlistView.setPullLoadEnable(false);
		goodlistView.setRefreshTime();
		goodlistView.setXListViewListener(this, 1);

		dataModel = new GoodsListModel(this);
		dataModel.addResponseListener(this);
		// The adapter shares the model's list object, so notifyDataSetChanged after a response
		// shows whatever the model has loaded.
		listAdapter = new GoodListActivityAdapter(this, dataModel.simplegoodsList);
		goodlistView.setAdapter(listAdapter);
		listAdapter.startTimeLastTimer();
		dataModel.fetchPreSearch(requestUrl, filter);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if (url.endsWith(requestUrl)) {
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			// Load-more is enabled only when the paging info says more == 1; a missing paginated
			// disables it.
			goodlistView.setPullLoadEnable(dataModel.paginated != null && dataModel.paginated.more == 1);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		// Stopped before super, so the adapter's timer does not keep running after the screen is
		// gone.
		listAdapter.stopTimeLastTimer();
		super.onDestroy();
	}

	@Override
	public void onRefresh(int id) {
		// Same URL and filter as the first load; onLoadMore instead calls fetchPreSearchMore with
		// them.
		dataModel.fetchPreSearch(requestUrl, filter);
	}

	@Override
	public void onLoadMore(int id) {
		dataModel.fetchPreSearchMore(requestUrl, filter);
	}

}
