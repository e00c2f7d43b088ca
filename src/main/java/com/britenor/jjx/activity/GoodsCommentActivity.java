/*
 * Shows the goods comment screen with a fixed title and reads the goods id passed in the launching
 * intent. The back view is its only interactive element and closes the screen.
 */
package com.britenor.jjx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.insthub.BeeFramework.activity.BaseActivity;

public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener {

	private View top_view_back;
	private TextView top_view_text;
	private String goodsId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before BaseActivity's onCreate runs.
		setContentView(R.layout.goods_comment_activity);
		super.onCreate(savedInstanceState);
		
		this.top_view_back = this.findViewById(R.id.top_view_back);
		this.top_view_text = (TextView) this.findViewById(R.id.top_view_text);
		// getStringExtra gives null when the "id" extra is absent.
		goodsId = getIntent().getStringExtra("id");
		this.top_view_text.setText(R.string.order_icomment);
		this.top_view_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back view's id is handled; other ids fall through to default and do nothing.
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
		break;
		
		default:
			break;
		}
	}
	
}
