/*
 * Parses one browse or collect record from the server's JSON and has no way back to JSON. Missing
 * keys read as 0 or as an empty string, and a missing img object leaves img null.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One record of the user's browse / collect list.
 */
public class BROWSE extends Model {
	public int rec_id;//记录id，删除时用
	public int goods_id;
	public String name;
	public String shop_price;
	public PHOTO img;

	public static BROWSE fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		BROWSE localItem = new BROWSE();
		localItem.rec_id = json.optInt("rec_id");
		localItem.goods_id = json.optInt("goods_id");
		localItem.name = json.optString("name");
		localItem.shop_price = json.optString("shop_price");
		localItem.img = PHOTO.fromJson(json.optJSONObject("img"));
		return localItem;
	}
}
