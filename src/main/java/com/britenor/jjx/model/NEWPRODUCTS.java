/*
 * Parses one new product from JSON the same way HOTPRODUCTS does: null in gives null out, and
 * absent fields take the optInt and optString defaults.
 */
package com.britenor.jjx.model;

import com.britenor.jjx.protocol.PHOTO;

import org.json.JSONException;
import org.json.JSONObject;

public class NEWPRODUCTS {
    public int id;
    public String name;
    public String shop_price;
    public PHOTO img;

    public static NEWPRODUCTS fromJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        NEWPRODUCTS localItem = new NEWPRODUCTS();
        localItem.id = json.optInt("id");
        localItem.name = json.optString("name");
        localItem.shop_price = json.optString("shop_price");
        // optJSONObject yields null for a missing img, and that null is handed on to
        // PHOTO.fromJson.
        localItem.img = PHOTO.fromJson(json.optJSONObject("img"));
        return localItem;
    }
}
