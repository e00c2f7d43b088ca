/*
 * Collects name, password twice and email, checks them locally, then calls LoginModel.signup. Only
 * a successful SIGNUP response sets RESULT_OK with a "login" extra of true and closes the screen.
 * The top back button finishes with no result set. Input that fails the local checks never reaches
 * the server.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.model.LoginModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up, started by LoginActivity with request code 1. Only a successful sign-up returns a data
 * Intent (the model has then kept the session); back returns none.
 */
public class RegisterActivity extends BaseActivity implements BusinessResponse, View.OnClickListener {

	private EditText name;
	private EditText password;
	private EditText passwordAgain;
	private EditText email;
	private LoginModel loginModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);

		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.login_register);
		findViewById(R.id.top_view_back).setOnClickListener(this);
		findViewById(R.id.register_commit).setOnClickListener(this);

		name = (EditText) findViewById(R.id.register_name);
		password = (EditText) findViewById(R.id.register_password);
		passwordAgain = (EditText) findViewById(R.id.register_password_again);
		email = (EditText) findViewById(R.id.register_email);

		loginModel = new LoginModel(this);
		loginModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			break;
		case R.id.register_commit:
			String n = name.getText().toString();
			String p = password.getText().toString();
			String p2 = passwordAgain.getText().toString();
			String e = email.getText().toString();
			// Any empty field stops here, before the mismatch check, so each tap shows one toast.
			// Example: name "a", both passwords "x" and an empty email give the empty-field toast.
			if (n.equals("") || p.equals("") || p2.equals("") || e.equals("")) {
				toast(getString(R.string.register_field_empty));
			} else if (!p.equals(p2)) {
				toast(getString(R.string.register_password_differ));
			} else {
				// Only one copy of the password is sent; the repeat serves the local check.
				loginModel.signup(n, p, e);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A refused sign-up (e.g. a taken name) is said by the model's error toast.
		if (url.endsWith(ProtocolConst.SIGNUP) && loginModel.responseStatus.succeed == 1) {
			Intent intent = new Intent();
			// The caller can read "login" as true to know the sign-up went through.
			intent.putExtra("login", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Centered toast for the local validation messages.
	 */
	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
