/*
 * Parses one goods line of an order from JSON. goods_number and formated_shop_price stay strings
 * as sent. Absent keys read as empty strings, and an absent img object leaves img null.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_GOODS_LIST extends Model {
	public PHOTO img;
	public String name;
	public String formated_shop_price;
	public String goods_number;

	public static ORDER_GOODS_LIST fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		ORDER_GOODS_LIST localItem = new ORDER_GOODS_LIST();
		localItem.img = PHOTO.fromJson(json.optJSONObject("img"));
		localItem.name = json.optString("name");
		localItem.formated_shop_price = json.optString("formated_shop_price");
		localItem.goods_number = json.optString("goods_number");
		return localItem;
	}
}
