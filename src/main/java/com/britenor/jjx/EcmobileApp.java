/*
 * Application entry point that runs the base framework's startup first and then initializes the
 * Frontia library with the application context.
 */
package com.britenor.jjx;

import com.baidu.frontia.FrontiaApplication;
import com.insthub.BeeFramework.BeeFrameworkApp;

public class EcmobileApp extends BeeFrameworkApp {
	
	@Override
	public void onCreate() {
		super.onCreate();
		FrontiaApplication.initFrontiaApplication(getApplicationContext());
	}
	
	
}
