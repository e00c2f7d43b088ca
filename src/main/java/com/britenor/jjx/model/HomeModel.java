/*
 * Fetches the home data with an empty request; on success it refills both product lists from the
 * hotproducts and newproducts arrays of the data object. The lists are set before the base class
 * handles the reply.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's hot and new products.
 */
public class HomeModel extends BaseModel {
    public List<HOTPRODUCTS> hotproductsList = new ArrayList<HOTPRODUCTS>();
    public List<NEWPRODUCTS> newproductsList = new ArrayList<NEWPRODUCTS>();

    public HomeModel(Context context) {
        super(context);
    }

    public void fetchHomeData() {
        post(ProtocolConst.HOMEDATA, new JSONObject());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.HOMEDATA) && responseStatus.succeed == 1) {
            // getJSONObject throws JSONException when data is missing, which leaves both lists
            // untouched and skips the super call.
            JSONObject data = jo.getJSONObject("data");
            Rows.fill(hotproductsList, data.optJSONArray("hotproducts"), true, HOTPRODUCTS::fromJson);
            Rows.fill(newproductsList, data.optJSONArray("newproducts"), true, NEWPRODUCTS::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
