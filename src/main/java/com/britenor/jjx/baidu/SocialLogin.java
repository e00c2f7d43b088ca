/*
 * Singleton wrapper over the Frontia authorization API that starts sign-in for the QQWEIBO,
 * SINAWEIBO, BAIDU and QZONE media types. The two-argument getInstance must be called before any
 * start method, because it stores the activity and listener that those methods pass to authorize.
 * The no-argument getInstance only makes sure the shared instance and its authorization object
 * exist. The same instance also fetches user info for an access token and clears every stored
 * authorization.
 */
package com.britenor.jjx.baidu;

import android.app.Activity;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaAuthorizationListener;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;

import java.util.ArrayList;

public class SocialLogin {

	private static final String Scope_Basic = "basic";
	private static final String Scope_Netdisk = "netdisk";
	
	/**
	 * Shared instance, created on the first call to either getInstance overload together with its
	 * authorization object.
	 */
	private static SocialLogin socialLogin;
	public  FrontiaAuthorization mAuthorization;
	
	private Activity activity;
	private FrontiaAuthorizationListener.AuthorizationListener listener;
	private FrontiaSocialShare mSocialShare;
	public String mediaType;
	
	public SocialLogin(){
		
	}
	private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
	
	/**
	 * Leaves activity and listener untouched, so they stay null or keep the values from an earlier
	 * two-argument call.
	 */
	public static SocialLogin getInstance() {
		if (socialLogin == null) {
			socialLogin = new SocialLogin();
			socialLogin.mAuthorization = Frontia.getAuthorization();
		}
		return socialLogin;
	}
	
	/**
	 * 获取登录实例并设置当前activity和授权监听器
	 */
	public static SocialLogin getInstance(Activity activity,
			FrontiaAuthorizationListener.AuthorizationListener listener) {
		if (socialLogin == null) {
			socialLogin = new SocialLogin();
			socialLogin.mAuthorization = Frontia.getAuthorization();
		}

		// Overwritten on every call, so later logins use the activity and listener from the most
		// recent caller.
		socialLogin.activity = activity;
		socialLogin.listener = listener;

		return socialLogin;
	}
	
	 /**
     * 启动腾讯微博登录
     */
	public void startQQWeibo() {
		mAuthorization.authorize(
				activity, // 当前activity的上下文
				FrontiaAuthorization.MediaType.QQWEIBO.toString(), //媒体类型
				listener);                        // 授权结果监听器
	}
	/**
     * 启动SINA登录
     */
	public void startSinaWeiboLogin() {
		/** SSO微博登陆 */
		mAuthorization.enableSSO(
				FrontiaAuthorization.MediaType.SINAWEIBO.toString(), "YOUR_SINA_WEIBO_APP_KEY");
		// SSO is enabled for this media type on each call, just before authorize starts the flow.
		mAuthorization.authorize(
				activity, // 当前activity的上下文
				FrontiaAuthorization.MediaType.SINAWEIBO.toString(), //媒体类型
				listener);                        // 授权结果监听器
		
	
	}

    /**
     * 启动百度登录
     */
	
	public void startBaidu() {
		// Baidu is the only provider here that is given an explicit scope list, asking for both
		// basic and netdisk access.
		ArrayList<String> scope = new ArrayList<String>();
		scope.add(Scope_Basic);
		scope.add(Scope_Netdisk);
		mAuthorization.authorize(
				activity, // 当前activity的上下文
				FrontiaAuthorization.MediaType.BAIDU.toString(), //媒体类型
				scope,  
				listener);                        // 授权结果监听器
		
		
	}
	
	 /**
     * 启动QQZone登录
     */
	public void startQQZone() {
			mAuthorization.authorize(
					activity, // 当前activity的上下文
					FrontiaAuthorization.MediaType.QZONE.toString(), //媒体类型
					listener);                        // 授权结果监听器
		}

	public void userinfo(String accessToken, FrontiaAuthorizationListener.UserInfoListener listener) {

		// Results go to the listener passed in here, not to the stored authorization listener.
		mAuthorization.getUserInfo(accessToken, listener);

	}

	/** 注销已登录的所有授权用户信息 */
	public  void startAllLogout() {
		boolean result = mAuthorization.clearAllAuthorizationInfos();
		// The current Frontia account is reset only when clearing reports success; otherwise it is
		// left as it was.
		if (result) {
			Frontia.setCurrentAccount(null);

		}
	}

}
