/*
 * Fetches the user's account log a page at a time with the session; getPacketDetail starts at page
 * 1 and getPacketMore moves on one page. A successful PAY_LIST reply fills account_list, with
 * Rows.fill's flag true only for page 1.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.ACCOUNT_LOG;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's account log, newest first, a page at a time.
 */
public class PacketDetailModel extends BaseModel {
    public ArrayList<ACCOUNT_LOG> account_list = new ArrayList<ACCOUNT_LOG>();
    /**
     * Set by the two entry points and read again by OnMessageResponse, so it must not change
     * between a request and its reply for the list to be filled with the right flag.
     */
    private int page = 1;

    public PacketDetailModel(Context context) {
        super(context);
    }

    public void getPacketDetail(String uid) {
        page = 1;
        fetch();
    }

    public void getPacketMore(String uid) {
        page++;
        fetch();
    }

    private void fetch() {
        try {
            post(ProtocolConst.PAY_LIST, new JSONObject().put("session", session()).put("pagination", pagination(page)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.PAY_LIST) && responseStatus.succeed == 1) {
            Rows.fill(account_list, jo.optJSONArray("data"), page == 1, ACCOUNT_LOG::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
