/*
 * Promotions screen with fixed content: it sets its title and closes on the top back button. Other
 * clicks are ignored.
 */
package com.britenor.jjx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.insthub.BeeFramework.activity.BaseActivity;

/**
 * The shop's promotions screen: a title and a back button.
 */
public class SuppliersActivitiesActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suppliers_activities);
		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.suppliers_activities_title);
		// Handled by this activity's onClick, which matches only top_view_back.
		findViewById(R.id.top_view_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		default:
			break;
		}
	}

}
