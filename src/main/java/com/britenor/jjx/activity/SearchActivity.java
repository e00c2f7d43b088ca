/*
 * Search screen that offers past keywords as autocomplete suggestions and opens GoodsListActivity
 * for the typed keyword. Keywords are kept as one comma-separated string under "history" in the
 * "search_history" preferences. save appends the keyword only when it is not already there, and
 * onResume reloads the string into a new adapter. onResume always follows onCreate, so the adapter
 * from onResume replaces the five-entry one built in onCreate. The list-view and response
 * callbacks do nothing except log.
 */
package com.britenor.jjx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements BusinessResponse,
		XListView.IXListViewListener, OnClickListener {
	String history;
	private AutoCompleteTextView input;
	private TextView topViewText;
	SharedPreferences sp;
	/**
	 * 搜索框的历史记录适配器
	 */
	private ArrayAdapter<String> arr_adapter;
	/**
	 * 历史搜索数据
	 */
	String[] history_arr;

	/**
	 * 搜索
	 */
	private ImageView search;
	private ImageView backImageButton;
	/**
	 * 语音图标
	 */
	private ImageView voice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and swallowed; fields after the failing step stay
		// null.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.search_activity);
			input = (AutoCompleteTextView) findViewById(R.id.search_activity_input);
			search = (ImageView) findViewById(R.id.search_activity_search);
			search.setOnClickListener(this);
			topViewText = (TextView) findViewById(R.id.top_view_text);
			topViewText.setText("搜索");
			sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
			history = sp.getString("history", "");
			input.getText().toString().trim();
			// The stored string ends with a comma, and String.split drops trailing empty strings,
			// so "shoes,bag," gives ["shoes", "bag"].
			history_arr = history.split(",");
			arr_adapter = new ArrayAdapter<String>(this,
					R.layout.spinner_top, history_arr);

			// Keeps the first five entries, which are the oldest, since save appends new keywords
			// at the end.
			if (history_arr.length > 5) {
				String[] newArrays = new String[5];
				System.arraycopy(history_arr, 0, newArrays, 0, 5);
				arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_top, newArrays);
			}
			input.setAdapter(arr_adapter);
			backImageButton = (ImageView) findViewById(R.id.top_view_back);
	        backImageButton.setOnClickListener(new OnClickListener()
	        {
	            public void onClick(View v)
	            {
	            	SearchActivity.this.finish();
	            	SearchActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	                //隐藏键盘

	            	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	            }
	        });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_activity_search:
			Log.e("搜索", input.getText().toString());
			save();

			Intent it = new Intent(this, GoodsListActivity.class);
			// The typed text is sent as both the list title and the search keyword.
			it.putExtra("title", input.getText().toString());
			it.putExtra("keyword", input.getText().toString());
			startActivity(it);
			// The adapter still holds the array loaded before save, so a new keyword appears in
			// the suggestions only after the next onResume.
			input.setAdapter(arr_adapter);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the new string by appending the keyword and a comma. With old "shoes,bag," and text
	 * "hat", ",shoes,bag," does not contain ",hat,", so "shoes,bag,hat," is stored; with text
	 * "bag" nothing is written.
	 */
	public void save() {
		String text = input.getText().toString();
		SharedPreferences mysp = getSharedPreferences("search_history",
				Activity.MODE_PRIVATE);
		String old_text = mysp.getString("history", "");
		Log.e("历史", old_text);
		StringBuilder builder = new StringBuilder(old_text);

		builder.append(text + ",");
		// 历史中已有该关键词时不重复保存
		if (!("," + old_text).contains("," + text + ",")) {
			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString("history", builder.toString());
			// commit writes to storage synchronously before returning.
			myeditor.commit();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

	}

	@Override
	public void onRefresh(int id) {
		Log.e("onRefresh", "onRefresh");
	}

	@Override
	protected void onResume() {
		super.onResume();
		sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
		history = sp.getString("history", "");
		history_arr = history.split(",");
		Log.e("onResume1", "onResume");
		Log.e("onResume2", history);
		arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_top,
				history_arr);
		// New keywords are appended at the end, so the cap keeps the 50 newest entries.
		if (history_arr.length > 50) {
			String[] newArrays = new String[50];
			// With 60 entries the copy starts at index 10, so entries 10 to 59 are kept.
			System.arraycopy(history_arr, history_arr.length - 50, newArrays, 0, 50);
			arr_adapter = new ArrayAdapter<String>(this, R.layout.spinner_top,
					newArrays);
		}
		input.setAdapter(arr_adapter);
	}

	@Override
	public void onLoadMore(int id) {

	}
}
