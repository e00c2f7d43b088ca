/*
 * Reads one row of a goods list from the server's JSON and writes it back with the same keys. id
 * and goods_id are kept separately, as the reply gives them, and prices stay strings. Promotions
 * are parsed by PROMOTION in the order of the reply.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods in a goods list.
 */
public class SIMPLEGOODS extends Model {
	public int id;
	public int goods_id;
	public String name;
	public String market_price;
	public String shop_price;
	public String promote_price;
	public PHOTO img;
	/**
	 * This list is never null. An absent promotion_info array leaves it empty, and toJson then
	 * writes an empty array.
	 */
	public List<PROMOTION> promotion_info = new ArrayList<PROMOTION>();

	public static SIMPLEGOODS fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		SIMPLEGOODS localItem = new SIMPLEGOODS();
		localItem.id = json.optInt("id");
		localItem.goods_id = json.optInt("goods_id");
		localItem.name = json.optString("name");
		localItem.market_price = json.optString("market_price");
		localItem.shop_price = json.optString("shop_price");
		localItem.promote_price = json.optString("promote_price");
		// img is null when the reply has no img object; toJson skips the key in that case, so a
		// round trip keeps it absent.
		localItem.img = PHOTO.fromJson(json.optJSONObject("img"));
		JSONArray subItemArray = json.optJSONArray("promotion_info");
		// An element that is not an object makes getJSONObject throw, which aborts the parse of
		// the whole row.
		for (int i = 0; subItemArray != null && i < subItemArray.length(); i++) {
			localItem.promotion_info.add(PROMOTION.fromJson(subItemArray.getJSONObject(i)));
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (PROMOTION item : promotion_info) {
			itemJSONArray.put(item.toJson());
		}
		localItemObject.put("id", id);
		localItemObject.put("goods_id", goods_id);
		localItemObject.put("name", name);
		localItemObject.put("market_price", market_price);
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("promote_price", promote_price);
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		localItemObject.put("promotion_info", itemJSONArray);
		return localItemObject;
	}
}
