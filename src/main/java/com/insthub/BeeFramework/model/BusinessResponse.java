package com.insthub.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a model's reply: url ends with the ProtocolConst path that was asked for.
 */
public interface BusinessResponse {
    /**
     * A JSONException thrown here skips the listeners registered after this one.
     */
    void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
