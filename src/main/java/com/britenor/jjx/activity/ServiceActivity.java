/*
 * Customer-service screen where the user picks a message category, enters a subject and a body,
 * and submits them through ServiceModel. The radio-group listener keeps msg_type in step with the
 * label of the checked button. The submit handler reads both text fields, rejects an empty subject
 * before an empty body, and otherwise calls leaveAdd. The activity registers itself as the model's
 * response listener, so the server reply arrives in OnMessageResponse. That method opens a
 * confirmation screen and shows a toast only when the status reports success for the leave-word
 * endpoint.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.component.ClearEditText;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.model.ServiceModel;
import com.britenor.jjx.protocol.STATUS;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessMessage;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends BaseActivity implements
		BusinessResponse
{
	private ServiceModel serviceModel;
	private TextView title;
	private TextView submit;
	private TextView tv_title;
	private TextView tv_content;

	private ImageView back;
	private ImageView home;

	RadioGroup group;
	RadioButton rb;
	/**
	 * Category code sent with the message. It stays 0 until the user checks a button; the labels
	 * map to codes as 留言 0, 投诉 1, 询问 2, 售后 3, 求购 4.
	 */
	int msg_type = 0;
	String msg_content;
	String msg_title;

	ClearEditText ClearEditText_out;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceactivity);

		getBaseContext().getResources().getString(R.string.gooddetail_commit);
		ClearEditText_out = (ClearEditText) findViewById(R.id.ClearEditText_out);
		tv_title = (TextView) findViewById(R.id.msg_tittle);// 标题
		tv_content = (TextView) findViewById(R.id.msg_content); // 内容

		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("客户服务");
		home = (ImageView) findViewById(R.id.top_right_button_iv);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reopens the main activity with the extra "fragid" set to 1, then finishes this
				// screen so it is not left underneath.
				Intent intent = new Intent(ServiceActivity.this, EcmobileMainActivity.class);// 返回首页
				int fragid = 1;
				intent.putExtra("fragid", fragid);
				Log.e("GoodsGroupBuyActivity", fragid + "");
				startActivity(intent);
				finish();
				View v2 = getWindow().peekDecorView(); // 当前窗口的根视图，用于收起软键盘

				// peekDecorView returns null when the window has no decor view yet, so the token
				// is only requested when a view exists.
				if (v2 != null)
				{
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v2.getWindowToken(), 0);
				}
			}
		});
		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
				// Called right after finish so this exit uses the push-left animation instead of
				// the default one.
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
				View v2 = getWindow().peekDecorView(); // 当前窗口的根视图，用于收起软键盘
				if (v2 != null)
				{
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v2.getWindowToken(), 0);
				}
			}

		});

		submit = (TextView) findViewById(R.id.service_submit);
		group = (RadioGroup) findViewById(R.id.service_radiogroup);

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// The category is chosen by the button's visible text, not its id. A label that
				// matches none of the five strings leaves the previous msg_type in place.
				int radioButtonId = group.getCheckedRadioButtonId();
				// 根据ID获取RadioButton的实例
				rb = (RadioButton) ServiceActivity.this
						.findViewById(radioButtonId);
				if (rb.getText().toString().equals("留言"))
				{
					msg_type = 0;
				} else if (rb.getText().toString().equals("投诉"))
				{
					msg_type = 1;
				} else if (rb.getText().toString().equals("询问"))
				{
					msg_type = 2;
				} else if (rb.getText().toString().equals("售后"))
				{
					msg_type = 3;
				} else if (rb.getText().toString().equals("求购"))
				{
					msg_type = 4;
				}
			}
		});

		serviceModel = new ServiceModel(this);
		// Registration happens before any submit is possible, so every leaveAdd reply reaches
		// OnMessageResponse below.
		serviceModel.addResponseListener(ServiceActivity.this);

		submit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.e("OnClick", "OnClick0");

				msg_content = tv_content.getText().toString();
				msg_title = tv_title.getText().toString();

				// The subject is checked first, so when both fields are empty only the "请输入主题"
				// toast appears.
				if (msg_title.length() == 0)
				{
					ToastView toast = new ToastView(ServiceActivity.this, "请输入主题");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (msg_content.length() == 0)
				{
					ToastView toast = new ToastView(ServiceActivity.this,
							"请输入留言内容");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else
				{
					// The call only sends the request; success is handled later in
					// OnMessageResponse, and nothing on screen changes here.
					serviceModel.leaveAdd(msg_type, msg_title, msg_content);// 提交留言
					Log.e("type_id", "" + msg_type);
				}
			}
		});
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return super.handleMessage(msg);
	}

	@Override
	public void OnMessageResponse(BusinessMessage response) throws JSONException
	{
		super.OnMessageResponse(response);
	}

	@Override
	public void startActivity(Intent intent)
	{
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException
	{
		// Only a status whose succeed field equals 1 is acted on. Any other value ends the method
		// with no message to the user.
		STATUS s = STATUS.fromJson(jo.optJSONObject("status"));

		Log.e("OnMessageResponse", "OnMessageResponse");
		if (s.succeed == 1)
		{

			// Matched by URL suffix, so replies from other endpoints of the same model fall
			// through without effect.
			if (url.endsWith(ProtocolConst.LEAVEWORD_ADD))
			{
				Log.e("OnMessageResponse", "add");
				Intent intent = new Intent(this,
						Hint_yes_or_no_Activity.class);

				// Unlike the home button, this does not finish the activity, so it stays beneath
				// the confirmation screen.
				startActivity(intent);

				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				ToastView toast = new ToastView(this, R.string.leave_success);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

			}
		}
	}
}
