package com.baidu.frontia.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.frontia.FrontiaUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Stand-in for the Baidu Frontia SDK sign-in (service not rebuilt): authorize() signs in a local
 * user of the media type at once, getUserInfo() gives its details. Answers are posted to the
 * main thread, never given inside the call.
 */
public class FrontiaAuthorization {

	public enum MediaType {
		QQWEIBO, SINAWEIBO, BAIDU, QZONE, QQFRIEND, WEIXIN;

		@Override
		public String toString() {
			return name().toLowerCase(Locale.ROOT);
		}
	}

	private final HashMap<String, FrontiaUser> users = new HashMap<String, FrontiaUser>();

	public void authorize(Activity activity, String mediaType,
			final FrontiaAuthorizationListener.AuthorizationListener listener) {
		final FrontiaUser user = new FrontiaUser(mediaType + "_user", mediaType);
		users.put(mediaType, user);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(user);
			}
		});
	}

	public void authorize(Activity activity, String mediaType, ArrayList<String> scope,
			FrontiaAuthorizationListener.AuthorizationListener listener) {
		authorize(activity, mediaType, listener);
	}

	public void enableSSO(String mediaType, String appKey) {
	}

	/** Answers with the details of the user signed in for this media type, else onFailure. */
	public void getUserInfo(final String mediaType, final FrontiaAuthorizationListener.UserInfoListener listener) {
		final FrontiaUser user = users.get(mediaType);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (user == null) {
					listener.onFailure(-1, "not authorized: " + mediaType);
				} else {
					listener.onSuccess(new FrontiaUser.FrontiaUserDetail(user.getId(), mediaType));
				}
			}
		});
	}

	public boolean clearAllAuthorizationInfos() {
		users.clear();
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
