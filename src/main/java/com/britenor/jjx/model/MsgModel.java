/*
 * Asks for the unread message count with the session and stores data.count in unreadCount;
 * getInstance returns the most recently constructed instance.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The count of the user's messages the shop has answered; one instance is shared.
 */
public class MsgModel extends BaseModel {
    private static MsgModel instance;
    public int unreadCount;

    public MsgModel(Context context) {
        super(context);
        // Each construction replaces the shared instance, and getInstance returns null before the
        // first one.
        instance = this;
    }

    public static MsgModel getInstance() {
        return instance;
    }

    public void getUnreadMessageCount() {
        try {
            post(ProtocolConst.MSG_UNREAD, new JSONObject().put("session", session()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.MSG_UNREAD) && responseStatus.succeed == 1) {
            // optInt gives 0 when count is missing, but a missing data object throws and leaves
            // the old count in place.
            unreadCount = jo.getJSONObject("data").optInt("count");
        }
        super.OnMessageResponse(url, jo, status);
    }
}
