/*
 * Profile settings screen that loads the stored user's details and routes taps to other screens.
 * In onCreate it registers itself with a UserInfoModel and reads "uid" from the private "userInfo"
 * preferences. It requests user info only when that id is non-empty; the reply lands in
 * OnMessageResponse, which copies the model's user into the user field. A spinner filled from a
 * string array shows a toast naming the chosen item. Clicks are dispatched by view id in onClick.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.model.UserInfoModel;
import com.britenor.jjx.protocol.USER;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse
{
	
	private UserInfoModel userInfoModel;
	/**
	 * Remains null until a user-info reply has arrived.
	 */
	private USER user;
	
	private ImageView home;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private String uid;

	Spinner mSpinner;
	
	TextView confirm_modify;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.setting_activity);
		super.onCreate(savedInstanceState);

		TextView top_view_text = (TextView) findViewById(R.id.top_view_text);
		top_view_text.setText(R.string.profile_setting);
		findViewById(R.id.top_view_back).setOnClickListener(this);
		findViewById(R.id.bindmobile).setOnClickListener(this);

		home = (ImageView) findViewById(R.id.top_right_button_iv);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);

		confirm_modify = (TextView)findViewById(R.id.confirm_modify);
		confirm_modify.setOnClickListener(this);
		// On a new instance the field is still null, so a model is created here before the
		// listener is attached.
		if (userInfoModel == null)
		{
			Log.e("oncreateCreate", "0");
			userInfoModel = new UserInfoModel(this);
		}
		Log.e("oncreateCreate", "++++++++++++");
		userInfoModel.addResponseListener(this);
		Log.e("oncreateCreate", "-----------");
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// An empty default means a missing key counts as no logged-in user, and no request is
		// sent.
		uid = shared.getString("uid", "");
		Log.e("oncreateCreate", "------++++++");
		if (uid.equals(""))
		{
			Log.e("oncreateCreate", "没有用户");
		} else
		{
			Log.e("oncreateCreate", "有用户");
			userInfoModel.getUserInfo();
		}
		
		
		
		mSpinner = (Spinner)findViewById(R.id.spinner_hint);
		
		String[] items = getResources().getStringArray(R.array.plantes_);    
		
		// spinner_top styles the closed spinner. The dropdown rows get their own layout on the
		// same adapter further down.
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.spinner_top, items); 
		
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Looks up the string from the items array at the selected index.
				String str = parent.getItemAtPosition(position).toString();

				// Android also reports the spinner's initial selection, so this toast can appear
				// without a tap.
				Toast.makeText(SettingActivity.this, "你点击的是:" + str, 1000).show();

				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.top_view_back:
			finish();
			break;
		case R.id.top_right_button_iv:
			// Same home navigation as the other screens: the main activity gets "fragid" 1, then
			// this screen closes.
			Intent intent = new Intent(SettingActivity.this,
					EcmobileMainActivity.class);// 返回首页
			int fragid = 1;
			intent.putExtra("fragid", fragid);
			Log.e("SettingActivity", fragid + "");
			startActivity(intent);
			finish();
			break;
		case R.id.bindmobile:
			Intent bindmobile = new Intent(this, BindingPhoneActivity.class);
			// The bind-mobile and confirm actions both use request code 2, so results from them
			// cannot be told apart by code.
			startActivityForResult(bindmobile, 2);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			
			break;
		case R.id.confirm_modify:
			intent = new Intent(this, Hint_yes_or_no_Activity.class);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
	{
		// Only user-info replies update the user field; other URLs are ignored.
		if(url.endsWith(ProtocolConst.USERINFO)){
			user = userInfoModel.user;
			Log.e("oncreateCreate", "user");
		}
	}

	
}
