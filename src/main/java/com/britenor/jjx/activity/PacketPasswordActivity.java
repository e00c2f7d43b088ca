/*
 * Sets or changes the wallet password. onCreate picks the mode from the "type" extra, shows the
 * old-password field only when changing, and reads the user id from the "userInfo" preferences.
 * onClick checks the fields and only then calls PacketModel.setWalletPassword. A successful
 * response shows a toast and closes the screen.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.model.PacketModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the wallet password. Extras: "type" ("1" when one is already set, which is then asked for
 * first) and "mobile_phone".
 */
public class PacketPasswordActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

	/**
	 * True only when "type" is exactly "1"; a missing extra means setting a new password.
	 */
	private boolean modify;
	private EditText pwdOld;
	private EditText pwd;
	private EditText pwdAgain;
	private PacketModel packetModel;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.packet_password_activity);

		modify = "1".equals(getIntent().getStringExtra("type"));
		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(modify ? R.string.packet_pwd_modify : R.string.packet_pwd_set);
		findViewById(R.id.top_view_back).setOnClickListener(this);
		TextView mobile = (TextView) findViewById(R.id.packet_pwd_mobile);
		if (getIntent().getStringExtra("mobile_phone") != null) {
			// The number is appended after the label text; without the extra the view keeps its
			// layout text.
			mobile.setText(getString(R.string.packet_pwd_mobile) + getIntent().getStringExtra("mobile_phone"));
		}

		pwdOld = (EditText) findViewById(R.id.packet_pwd_old);
		pwdOld.setVisibility(modify ? View.VISIBLE : View.GONE);
		pwd = (EditText) findViewById(R.id.packet_pwd_new);
		pwdAgain = (EditText) findViewById(R.id.packet_pwd_again);
		findViewById(R.id.packet_pwd_commit).setOnClickListener(this);

		// Empty string when no uid is stored; it is still sent with the request.
		uid = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "");
		packetModel = new PacketModel(this);
		packetModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.packet_pwd_commit:
			String p = pwd.getText().toString();
			// Checks run in order and stop at the first failure: missing old password (change mode
			// only), then an empty new or repeated password, then a mismatch. Example: new "1234"
			// and repeat "1243" give the differ toast, and no request is sent.
			if (modify && pwdOld.getText().toString().equals("")) {
				toast(getString(R.string.packet_pwd_old_empty));
			} else if (p.equals("") || pwdAgain.getText().toString().equals("")) {
				toast(getString(R.string.packet_pwd_empty));
			} else if (!p.equals(pwdAgain.getText().toString())) {
				toast(getString(R.string.packet_pwd_differ));
			} else {
				// The old-password field's text is passed in both modes; when setting a password
				// that field is hidden.
				packetModel.setWalletPassword(uid, pwdOld.getText().toString(), p);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A refusal is said by the model's error toast.
		if (url.endsWith(ProtocolConst.WALLET_PASSWORD) && packetModel.responseStatus.succeed == 1) {
			toast(getString(R.string.packet_pwd_success));
			finish();
		}
	}

	/**
	 * Centered toast shared by the validation messages and the success message.
	 */
	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
