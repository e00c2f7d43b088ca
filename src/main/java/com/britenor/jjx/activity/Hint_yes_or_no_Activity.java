/*
 * Callers start this for a result. "No" and the back key both leave the default RESULT_CANCELED,
 * so only yes can be told apart.
 */
package com.britenor.jjx.activity;

import android.os.Bundle;
import android.view.View;

import com.britenor.jjx.R;
import com.insthub.BeeFramework.activity.BaseActivity;

/**
 * A yes/no confirmation: yes finishes with RESULT_OK, no just finishes.
 */
public class Hint_yes_or_no_Activity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hint_yes_or_no);
		findViewById(R.id.hint_yes).setOnClickListener(this);
		findViewById(R.id.hint_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hint_yes:
			// The result has to be set before finish for the caller to receive it.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.hint_no:
			finish();
			break;
		default:
			break;
		}
	}

}
