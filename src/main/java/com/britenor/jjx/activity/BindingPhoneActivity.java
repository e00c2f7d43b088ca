/*
 * Phone-binding screen that prefills the phone field from the mobile_phone extra and checks the
 * entered verification code when submit is pressed, showing a toast if it does not match. The
 * header back button finishes the screen with a slide animation. The home button opens the main
 * activity with fragid 1 and finishes this one. All view wiring happens in onCreate inside a
 * catch-all that prints any exception and skips the remaining steps.
 */
package com.britenor.jjx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.component.ClearEditText;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindingPhoneActivity extends Activity implements BusinessResponse, XListView.IXListViewListener, View.OnClickListener {
private TextView topViewText;
private  ImageView backImageButton;
private  ImageView home;
String mobile_phone;

ClearEditText phone_num;
ClearEditText check_num;
//提交
Button commit;
 @Override
protected void onCreate(Bundle savedInstanceState) {
	 try {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_binding_phone);
	topViewText = (TextView)findViewById(R.id.top_view_text);
	topViewText.setText("绑定手机");
	Intent intent=getIntent();
	// A missing extra leaves mobile_phone null, and setText then shows an empty field.
	mobile_phone = intent.getStringExtra("mobile_phone");
	phone_num=(ClearEditText)findViewById(R.id.phone_num);
	phone_num.setText(mobile_phone);
	check_num=(ClearEditText)findViewById(R.id.check_num);
	commit=(Button)findViewById(R.id.commit);
	commit.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!check_num.getText().toString().equals("0000")){
				ToastView t=new ToastView(BindingPhoneActivity.this, "请输入正确验证码");
				t.show();
			}
			
		}
	});
	backImageButton = (ImageView)findViewById(R.id.top_view_back);
	backImageButton.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			BindingPhoneActivity.this.finish();
			// The left-push animation plays as the screen closes, matching the back transition
			// used by AlterPwdActivity.
			BindingPhoneActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	});
	home = (ImageView)findViewById(R.id.top_right_button_iv);
	home.setVisibility(View.VISIBLE);
	home.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(BindingPhoneActivity.this,EcmobileMainActivity.class);
			int id = 1; // 首页
			intent.putExtra("fragid", id);
			// Finishing after starting the main activity keeps this screen off the back stack.
			BindingPhoneActivity.this.startActivity(intent);
			BindingPhoneActivity.this.finish();
			
		}
	});
	 } catch (Exception ex) {
	       ex.printStackTrace();
	     }
}

/**
 * These empty callbacks are required by the XListView listener interface this class implements.
 */
@Override
public void onRefresh(int id) {
	
}

@Override
public void onLoadMore(int id) {
	
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
		
		
		default:
			break;
	}
}

@Override
public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
}
}
