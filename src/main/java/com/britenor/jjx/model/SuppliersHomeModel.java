/*
 * Fetches the supplier home page's hot products into hotproductsList. fetchHotProducts posts an
 * empty request, and the override below fills the list from the reply's data array before
 * BaseModel passes the reply to the listeners.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SuppliersHomeModel extends BaseModel {
    public List<HOTPRODUCTS> hotproductsList = new ArrayList<HOTPRODUCTS>();

    public SuppliersHomeModel(Context context) {
        super(context);
    }

    public void fetchHotProducts() {
        post(ProtocolConst.SUPPLIERS_HOMEHOTPRODUCT, new JSONObject());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // On failure the old rows stay, and super still notifies the listeners so they can read
        // responseStatus.
        if (url.endsWith(ProtocolConst.SUPPLIERS_HOMEHOTPRODUCT) && responseStatus.succeed == 1) {
            Rows.fill(hotproductsList, jo.optJSONArray("data"), true, HOTPRODUCTS::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
