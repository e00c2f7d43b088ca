/*
 * Fetches one goods' details with the session and replaces goodDetail with the parsed reply, while
 * keeping the same goods_fittings list object across fetches.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.GOODS;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailModel extends BaseModel {
    public int goodId;
    public GOODS goodDetail = new GOODS();

    public GoodDetailModel(Context context) {
        super(context);
    }

    public void fetchGoodDetail(int id) {
        // goodId is set when the request is sent, not when the reply comes, so it can name goods
        // whose details have not arrived yet.
        goodId = id;
        try {
            post(ProtocolConst.GOODSDETAIL, new JSONObject().put("session", session()).put("goods_id", id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.GOODSDETAIL) && responseStatus.succeed == 1) {
            GOODS goods = GOODS.fromJson(jo.getJSONObject("data"));
            // screens hold the fittings list, so it stays the same list
            goodDetail.goods_fittings.clear();
            goodDetail.goods_fittings.addAll(goods.goods_fittings);
            // The new GOODS takes over the old list object, which now holds the new fittings,
            // before it becomes goodDetail.
            goods.goods_fittings = goodDetail.goods_fittings;
            goodDetail = goods;
        }
        super.OnMessageResponse(url, jo, status);
    }
}
