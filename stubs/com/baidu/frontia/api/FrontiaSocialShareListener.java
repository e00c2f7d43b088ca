package com.baidu.frontia.api;

/**
 * Stand-in for the Baidu Frontia SDK share listener (service not rebuilt).
 */
public interface FrontiaSocialShareListener {
	void onSuccess();

	void onFailure(int errCode, String errMsg);

	void onCancel();
}
