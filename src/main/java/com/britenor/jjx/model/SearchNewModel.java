/*
 * Loads the supplier category tree from the server and keeps it in categoryArrayList for screens
 * to show. searchSuppliersCategory posts an empty request. When the reply arrives, BaseModel calls
 * OnMessageResponse, which refills the list before passing the reply on to the listeners.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.CATEGORY;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The supplier's categories with their children.
 */
public class SearchNewModel extends BaseModel {
    /**
     * This list object is never replaced, only cleared and refilled, so a screen may keep a
     * reference to it.
     */
    public ArrayList<CATEGORY> categoryArrayList = new ArrayList<CATEGORY>();

    public SearchNewModel(Context context) {
        super(context);
    }

    public void searchSuppliersCategory() {
        post(ProtocolConst.SUPPLIERS_CATEGORY, new JSONObject());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The list is replaced only on a successful reply for this path; super runs after the
        // refill, so listeners see the new rows.
        if (url.endsWith(ProtocolConst.SUPPLIERS_CATEGORY) && responseStatus.succeed == 1) {
            Rows.fill(categoryArrayList, jo.optJSONArray("data"), true, CATEGORY::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
