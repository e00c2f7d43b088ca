package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ Open SDK UI listener (service not rebuilt).
 */
public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
