package com.cynovia.bcdc.face;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the shop pages load in; MyJavascriptInterface calls their JavaScript through it.
 */
public class WebControl extends WebView {

	public WebControl(Context context) {
		super(context);
		// Both constructors turn JavaScript on.
		init();
	}

	public WebControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The pages and the "javascript:" calls need JavaScript on.
		getSettings().setJavaScriptEnabled(true);
	}
}
