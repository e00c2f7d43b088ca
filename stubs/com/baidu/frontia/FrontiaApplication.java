package com.baidu.frontia;

import android.content.Context;

/**
 * Stand-in for the Baidu Frontia SDK start-up call (service not rebuilt): nothing to set up.
 */
public class FrontiaApplication {

	/**
	 * Always true here, with none of the SDK's set-up done.
	 */
	public static boolean initFrontiaApplication(Context context) {
		return true;
	}
}
