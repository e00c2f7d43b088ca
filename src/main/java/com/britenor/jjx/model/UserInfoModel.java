/*
 * Asks the server for the logged-in user's details and keeps the parsed result in user. The
 * request carries the stored session, and the reply's data object becomes a USER once the status
 * reports success.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.USER;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoModel extends BaseModel {
    public USER user;

    public UserInfoModel(Context context) {
        super(context);
    }

    public void getUserInfo() {
        try {
            // If building the body throws, the error is printed and no request is sent.
            post(ProtocolConst.USERINFO, new JSONObject().put("session", session()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.USERINFO) && responseStatus.succeed == 1) {
            // user becomes null when the reply has no data object.
            user = USER.fromJson(jo.optJSONObject("data"));
        }
        super.OnMessageResponse(url, jo, status);
    }
}
