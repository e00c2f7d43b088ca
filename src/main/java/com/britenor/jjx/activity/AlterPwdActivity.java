/*
 * Screen for changing the account password. It checks the three input fields locally and then
 * sends the old and new password through PasswordModel. onCreate wires the views and registers
 * this activity as the model's response listener, so OnMessageResponse receives the reply and
 * shows a toast based on the returned info field. The header back button finishes the screen with
 * a slide animation, and the home button opens the main activity with fragid 1.
 */
package com.britenor.jjx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.component.ClearEditText;
import com.britenor.jjx.model.PasswordModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterPwdActivity extends Activity implements BusinessResponse,XListView.IXListViewListener,View.OnClickListener {
	private TextView topViewText;
	private ImageView backImageButton;
	private ImageView home;
	// 修改密码
	private PasswordModel passwordModel;
	// 提交
	Button commit;
	ClearEditText old_pwd;
	ClearEditText new_pwd;
	ClearEditText new_pwd_check;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup runs inside a catch-all. An exception at any step, such as a missing view id,
		// is printed and every later wiring step is skipped.
		try {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_pwd);
		topViewText = (TextView) findViewById(R.id.top_view_text);

		old_pwd = (ClearEditText) findViewById(R.id.old_pwd);
		new_pwd = (ClearEditText) findViewById(R.id.new_pwd);
		new_pwd_check = (ClearEditText) findViewById(R.id.new_pwd_check);
		// The model is created only once per instance. The listener registration below is what
		// routes server replies to OnMessageResponse.
		if (passwordModel == null) {
			passwordModel = new PasswordModel(this);
		}
		passwordModel.addResponseListener(this);
		commit = (Button) findViewById(R.id.commit);
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure: empty old password, then
				// either new field empty, then a mismatch between the two new fields. For example,
				// "abc" and "abd" reach the third toast.
				if (old_pwd.getText().toString().equals("")) {
					ToastView toast = new ToastView(AlterPwdActivity.this, "请填写原密码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if (new_pwd.getText().toString().equals("") || new_pwd_check.getText().toString().equals("")) {
					ToastView toast = new ToastView(AlterPwdActivity.this, "请填写新密码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if (!new_pwd.getText().toString().equals(new_pwd_check.getText().toString())) {
					ToastView toast = new ToastView(AlterPwdActivity.this, "请确认新密码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// Only the old password and the first new field are sent. The confirmation
					// field is used only for the local match check.
					JSONObject data = new JSONObject();
					try {
						data.put("oldpasswd_user", old_pwd.getText().toString());
						data.put("passwd_user", new_pwd.getText().toString());
						passwordModel.updatePasswordPwd(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});
		topViewText.setText("修改密码");
		backImageButton = (ImageView) findViewById(R.id.top_view_back);
		backImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlterPwdActivity.this.finish();
				AlterPwdActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		home = (ImageView) findViewById(R.id.top_right_button_iv);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This screen finishes after starting the main activity, so it is not left on the
				// back stack.
				Intent intent = new Intent(AlterPwdActivity.this,
						EcmobileMainActivity.class);
				int id = 1; // 首页
				intent.putExtra("fragid", id);
				AlterPwdActivity.this.startActivity(intent);
				AlterPwdActivity.this.finish();

			}
		});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * These empty callbacks are required by the XListView listener interface this class
	 * implements.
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
		// Replies are handled only when the model marks the request as succeeded. Any other reply
		// produces no message.
		if (passwordModel.responseStatus.succeed == 1) {
			// 修改密码
			if (url.endsWith(ProtocolConst.PASSWORD_PWD)) {
				// A succeeded request can still reject the change. Only info equal to "ok" counts
				// as success, and any other value is shown as a wrong old password. If data or
				// info is absent, a JSONException is thrown and goes to the caller.
				if (jo.getJSONObject("data").getString("info").equals("ok")) {
					ToastView toast = new ToastView(AlterPwdActivity.this, R.string.update_pwd_success);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					ToastView toast = new ToastView(AlterPwdActivity.this, "请输入正确的原密码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}
}
