package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ Open SDK (sign-in and share service, not rebuilt): login, share and
 * request calls send nothing and answer their listeners with {"ret":0}, posted to the main thread.
 */
public class Tencent {

	private String openId;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	private static JSONObject ok() {
		return new JSONObject(Collections.singletonMap("ret", 0));
	}

	private static void answer(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(ok());
			}
		});
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		answer(listener);
	}

	public boolean isSessionValid() {
		return openId != null;
	}

	public String getOpenId() {
		return openId;
	}

	/** Makes the session valid with a local open id. */
	public void login(Activity activity, String scope, IUiListener listener) {
		openId = "qq_user";
		answer(listener);
	}

	public boolean ready(Context context) {
		return openId != null;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			final IRequestListener listener, final Object state) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(ok(), state);
			}
		});
	}

	public void reAuth(Activity activity, String scope, IUiListener listener) {
		login(activity, scope, listener);
	}
}
