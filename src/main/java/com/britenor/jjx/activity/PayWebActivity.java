/*
 * Loads the payment HTML from the "html" extra into a WebView with JavaScript enabled. The page
 * gets a MyJavascriptInterface built with the handler and the "mysetting" preferences. The
 * interface reports back through handler messages: what 0 or 1 closes the screen, and other values
 * are ignored.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.net.MyJavascriptInterface;
import com.insthub.BeeFramework.activity.BaseActivity;

/**
 * Shows the payment page of the "html" extra. The page reaches MyJavascriptInterface as
 * "android"; its payResult ("order" sends 0, "packet" sends 1) ends the screen.
 */
public class PayWebActivity extends BaseActivity {

	private WebView webView;

	/**
	 * Created on the main thread, so handleMessage runs there and may call finish.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 || msg.what == 1) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_web_activity);

		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.pay_web_title);
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView = (WebView) findViewById(R.id.pay_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new MyJavascriptInterface(webView, handler,
				getSharedPreferences("mysetting", Context.MODE_PRIVATE)), "android");
		// No base URL is given; the HTML string is read as UTF-8 text.
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
	}

}
