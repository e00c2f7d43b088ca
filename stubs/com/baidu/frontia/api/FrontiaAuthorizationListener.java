package com.baidu.frontia.api;

import com.baidu.frontia.FrontiaUser;

/**
 * Stand-in for the Baidu Frontia SDK sign-in listeners (service not rebuilt).
 */
public class FrontiaAuthorizationListener {

	public interface AuthorizationListener {
		void onSuccess(FrontiaUser user);

		void onFailure(int errCode, String errMsg);

		void onCancel();
	}

	public interface UserInfoListener {
		void onSuccess(FrontiaUser.FrontiaUserDetail detail);

		void onFailure(int errCode, String errMsg);
	}
}
