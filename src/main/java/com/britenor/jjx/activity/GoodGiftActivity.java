/*
 * Shows a promotions screen with a fixed title and adds one hard-coded gift group, holding a
 * single gift item, to the gift_lists container. The back arrow closes the screen with a slide
 * animation. The list, click, network-response, refresh and load-more callbacks have empty bodies,
 * so nothing is fetched or updated after onCreate.
 */
package com.britenor.jjx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodGiftActivity extends Activity implements
		BusinessResponse,XListView.IXListViewListener,
		View.OnClickListener {

	
	private LinearLayout gift_lists;
	
	private ImageView backImageButton;
	private TextView topViewText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The whole setup is inside this try, so any failure is only printed and the screen stays
		// partly built: for example, the back button is left unwired if inflation throws first.
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.good_gift);

			// title
			topViewText = (TextView) findViewById(R.id.top_view_text);
			topViewText.setText("优惠活动");
			gift_lists = (LinearLayout) findViewById(R.id.gift_lists);
			// Inflated with a null parent, then filled with exactly one item view before it is
			// attached, so the screen always shows one sample entry.
			View viewGift = LayoutInflater.from(this).inflate(R.layout.gift_list_item, null);
			LinearLayout gift_good_list = (LinearLayout) viewGift.findViewById(R.id.gift_good_list);
			View viewItem = LayoutInflater.from(this).inflate(R.layout.gift_good_list_item, null);
			gift_good_list.addView(viewItem);
			gift_lists.addView(viewGift);

			backImageButton = (ImageView) findViewById(R.id.top_view_back);
			backImageButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					finish();
					// Runs right after finish() so the exit uses the push-left animations instead
					// of the default transition.
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}

			});


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// The id is read but not used, so clicks routed here do nothing.
		v.getId();

		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {


	}

	@Override
	public void onRefresh(int id) {
		
	}

	@Override
	public void onLoadMore(int id) {
		
	}

}
