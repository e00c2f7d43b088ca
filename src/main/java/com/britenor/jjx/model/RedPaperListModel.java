/*
 * Lists the user's red packets for one flag a page at a time, and claims a new one by serial. The
 * flag and page of the last list fetch are kept, so a claim asks for page 1 of that same flag, and
 * its successful reply replaces the list and resets the page.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.REDPAPER_INFO;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's red packets: flag 0 the usable ones, 1 the used or expired ones. add(serial) claims
 * one; its reply carries the refreshed list of the last fetch's flag.
 */
public class RedPaperListModel extends BaseModel {
    public ArrayList<REDPAPER_INFO> redpaper_list = new ArrayList<REDPAPER_INFO>();
    private int page = 1;
    /**
     * Set by fetch and read by add, so a claim made before any fetch asks for flag 0.
     */
    private int flag = 0;

    public RedPaperListModel(Context context) {
        super(context);
    }

    public void getRedPaperInfo(String uid, int flag) {
        page = 1;
        fetch(flag);
    }

    public void getRedPaperInfoMore(String uid, int flag) {
        page++;
        fetch(flag);
    }

    private void fetch(int flag) {
        this.flag = flag;
        try {
            post(ProtocolConst.REDPAPER, new JSONObject().put("session", session()).put("flag", flag)
                    .put("pagination", pagination(page)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void add(String serial) {
        try {
            post(ProtocolConst.COLLECTION_CREATE, new JSONObject().put("session", session()).put("serial", serial)
                    .put("flag", flag).put("pagination", pagination(1)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Failed replies on either path change nothing here but still reach the base class.
        if (responseStatus.succeed == 1) {
            if (url.endsWith(ProtocolConst.REDPAPER)) {
                Rows.fill(redpaper_list, jo.optJSONArray("data"), page == 1, REDPAPER_INFO::fromJson);
            } else if (url.endsWith(ProtocolConst.COLLECTION_CREATE)) {
                // Resetting page makes a later getRedPaperInfoMore ask for page 2 after the
                // claim's page-1 refill.
                page = 1;
                Rows.fill(redpaper_list, jo.optJSONArray("data"), true, REDPAPER_INFO::fromJson);
            }
        }
        super.OnMessageResponse(url, jo, status);
    }
}
