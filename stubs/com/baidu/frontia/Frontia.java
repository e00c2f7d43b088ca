package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;

/**
 * Stand-in for the Baidu Frontia SDK entry point (sign-in and share service, not rebuilt): hands
 * out one local authorization and one local share panel.
 */
public class Frontia {

	private static final FrontiaAuthorization authorization = new FrontiaAuthorization();
	private static final FrontiaSocialShare socialShare = new FrontiaSocialShare();
	private static FrontiaUser currentAccount;

	public static FrontiaAuthorization getAuthorization() {
		return authorization;
	}

	public static FrontiaSocialShare getSocialShare() {
		return socialShare;
	}

	public static void setCurrentAccount(FrontiaUser user) {
		currentAccount = user;
	}
}
