/*
 * Posts a new message with its type, title and content, and lists the user's messages a page at a
 * time. getList restarts at page 1 and getMore moves on one page. Only LEAVEWORD_LIST replies
 * change leaveList, so after leaveAdd the list stays as it was until it is fetched again.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.LEAVEWORD;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's messages to the shop, newest first, with the shop's replies.
 */
public class LeaveWordModel extends BaseModel {
    public ArrayList<LEAVEWORD> leaveList = new ArrayList<LEAVEWORD>();
    /**
     * Shared by the request and the reply: the reply reads it to pick Rows.fill's flag, which is
     * true only for page 1.
     */
    private int page = 1;

    public LeaveWordModel(Context context) {
        super(context);
    }

    public void leaveAdd(int type, String title, String content) {
        try {
            post(ProtocolConst.LEAVEWORD_ADD, new JSONObject().put("session", session()).put("msg_type", type)
                    .put("msg_title", title).put("msg_content", content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getList() {
        page = 1;
        fetch();
    }

    public void getMore() {
        page++;
        fetch();
    }

    private void fetch() {
        try {
            post(ProtocolConst.LEAVEWORD_LIST, new JSONObject().put("session", session()).put("pagination", pagination(page)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.LEAVEWORD_LIST) && responseStatus.succeed == 1) {
            Rows.fill(leaveList, jo.optJSONArray("data"), page == 1, LEAVEWORD::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
