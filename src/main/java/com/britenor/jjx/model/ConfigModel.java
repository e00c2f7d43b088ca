/*
 * Fetches the shop config and keeps the reply's data object in config; getInstance returns the
 * most recently constructed instance.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's settings (name, service phone); one instance is shared.
 */
public class ConfigModel extends BaseModel {
    private static ConfigModel instance;
    public JSONObject config;

    public ConfigModel(Context context) {
        super(context);
        // Each new ConfigModel replaces the shared one, and getInstance returns null until one has
        // been built.
        instance = this;
    }

    public static ConfigModel getInstance() {
        return instance;
    }

    public void getConfig() {
        post(ProtocolConst.CONFIG, new JSONObject());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.CONFIG) && responseStatus.succeed == 1) {
            // optJSONObject leaves config null if data is missing or not an object.
            config = jo.optJSONObject("data");
        }
        super.OnMessageResponse(url, jo, status);
    }
}
