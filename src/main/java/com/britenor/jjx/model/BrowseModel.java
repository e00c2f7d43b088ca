/*
 * Lists the signed-in user's collect records and deletes one by rec_id, sending the session with
 * both requests. Only COLLECT_LIST replies change browseList, so a COLLECT_DELETE reply leaves it
 * as it is.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.BROWSE;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The signed-in user's browse / collect records. After a delete the screen removes the row itself.
 */
public class BrowseModel extends BaseModel {
    public ArrayList<BROWSE> browseList = new ArrayList<BROWSE>();

    public BrowseModel(Context context) {
        super(context);
    }

    public void getBrowseList() {
        try {
            // Always asks for page 1, and no call asks for a later page, so browseList holds only
            // what the first page returns.
            post(ProtocolConst.COLLECT_LIST, new JSONObject().put("session", session()).put("pagination", pagination(1)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void collectDelete(String rec_id) {
        try {
            post(ProtocolConst.COLLECT_DELETE, new JSONObject().put("session", session()).put("rec_id", rec_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.COLLECT_LIST) && responseStatus.succeed == 1) {
            // true is passed as Rows.fill's flag because page 1 is the only page this model
            // fetches.
            Rows.fill(browseList, jo.optJSONArray("data"), true, BROWSE::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
