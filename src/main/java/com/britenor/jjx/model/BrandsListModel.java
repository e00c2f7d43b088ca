/*
 * Fetches the brand list with an empty request body; on a successful BRANDS_LIST reply it fills
 * brandsList from the reply's data array, then passes the reply to the base class.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.BRANDS;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BrandsListModel extends BaseModel {
    public List<BRANDS> brandsList = new ArrayList<BRANDS>();

    public BrandsListModel(Context context) {
        super(context);
    }

    public void fetchBrands() {
        post(ProtocolConst.BRANDS_LIST, new JSONObject());
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.BRANDS_LIST) && responseStatus.succeed == 1) {
            // The flag is always true here, since fetchBrands asks for no page.
            Rows.fill(brandsList, jo.optJSONArray("data"), true, BRANDS::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
