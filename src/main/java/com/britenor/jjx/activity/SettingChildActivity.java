/*
 * Shared screen for account edits (binding or changing a mobile number, password or email), chosen
 * by the int extra stored under IntExtra_TYPE. onCreate binds the view fields, reads the type and
 * makes this activity the click listener for back, verify and submit. init maps the type to a
 * title string resource. onClick acts only on the back button, which closes the screen.
 */
package com.britenor.jjx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.insthub.BeeFramework.activity.BaseActivity;

public class SettingChildActivity extends BaseActivity implements
		View.OnClickListener
{
	/**
	 * Intent-extra key whose value should be one of the TYPE_ constants below.
	 */
	public static final String IntExtra_TYPE = "type";
	// 绑定手机
	public static final int TYPE_BINDMOBILE = 1;
	// 设置手机
	public static final int TYPE_MODIFYMOBILE = 2;
	// 设置手机第二步
	public static final int TYPE_MODIFYMOBILE2 = 3;
	// 设置密码
	public static final int TYPE_MODIFYPASSWORD = 4;
	// 修改邮箱
	public static final int TYPE_MODIFYEMAIL = 5;
	// 设置邮箱
	public static final int TYPE_SETEMAIL = 6;

	private View top_view_back;
	private TextView top_view_text;
	
	
	private View mobile_view;
	private EditText mobile;
	private View verify;
	
	private TextView lab_1;
	private EditText input_1;
	
	private EditText input_2;
	
	private EditText input_3;
	
	private View submit;
	
	/**
	 * Read once in onCreate; the value 0 matches none of the TYPE_ constants.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.setting_child_activity);
		super.onCreate(savedInstanceState);
		top_view_back = findViewById(R.id.top_view_back);
		top_view_text = (TextView) findViewById(R.id.top_view_text);
		
		mobile_view = findViewById(R.id.mobile_view);
		mobile = (EditText) findViewById(R.id.mobile);
		verify = findViewById(R.id.verify);
		lab_1 = (TextView) findViewById(R.id.lab_1);
		input_1 = (EditText) findViewById(R.id.input_1);
		input_2 = (EditText) findViewById(R.id.input_2);
		submit = findViewById(R.id.submit);
		// Defaults to 0 when the caller omits the extra.
		type = getIntent().getIntExtra(IntExtra_TYPE, 0);
		top_view_back.setOnClickListener(this);
		verify.setOnClickListener(this);
		submit.setOnClickListener(this);
	}
	protected void init()
	{
		// Both modify-mobile steps share one title. A type with no matching case, such as 0, keeps
		// whatever title the layout sets.
		switch (type)
		{
			case TYPE_BINDMOBILE:
				top_view_text.setText(R.string.setting_bindmobile);
				break;
			case TYPE_MODIFYMOBILE:
				top_view_text.setText(R.string.setting_modifymobile);
				break;
			case TYPE_MODIFYMOBILE2:
				top_view_text.setText(R.string.setting_modifymobile);
				break;
			case TYPE_MODIFYPASSWORD:
				top_view_text.setText(R.string.setting_modifypassword);
				break;
			case TYPE_MODIFYEMAIL:
				top_view_text.setText(R.string.setting_modifyemail);
				break;
			case TYPE_SETEMAIL:
				top_view_text.setText(R.string.setting_setemail);
				break;
		}
	}

	@Override
	public void onClick(View v)
	{
		// Clicks on verify and submit also arrive here and take the default branch.
		switch (v.getId())
		{
			case R.id.top_view_back:
				finish();
				break;
			default:
				break;
		}
	}
}
