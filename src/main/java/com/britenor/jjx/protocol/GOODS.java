/*
 * Reads a goods detail from the server's JSON and writes it back in the same shape. Fittings are
 * themselves GOODS, so both methods recurse into goods_fittings, while links are handed to
 * RELATIVEGOODS. Prices stay strings, and both the raw and the formatted promote price are kept.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods detail: prices, photo, fittings and related goods.
 */
public class GOODS extends Model {
	public int id;
	public String goods_name;
	public PHOTO img;
	public String shop_price;
	public String market_price;
	public String promote_price;
	public String formated_promote_price;
	/**
	 * Both lists start empty and are never null, so toJson iterates them without checks.
	 */
	public List<GOODS> goods_fittings = new ArrayList<GOODS>();
	public List<RELATIVEGOODS> links = new ArrayList<RELATIVEGOODS>();

	public static GOODS fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		GOODS localItem = new GOODS();
		localItem.id = json.optInt("id");
		localItem.goods_name = json.optString("goods_name");
		// img is null when the reply has no img object, and toJson then leaves the key out.
		localItem.img = PHOTO.fromJson(json.optJSONObject("img"));
		localItem.shop_price = json.optString("shop_price");
		localItem.market_price = json.optString("market_price");
		localItem.promote_price = json.optString("promote_price");
		localItem.formated_promote_price = json.optString("formated_promote_price");
		// Both lists are read the same way: an absent array adds nothing, and an element that is
		// not an object throws.
		JSONArray subItemArray = json.optJSONArray("goods_fittings");
		for (int i = 0; subItemArray != null && i < subItemArray.length(); i++) {
			localItem.goods_fittings.add(GOODS.fromJson(subItemArray.getJSONObject(i)));
		}
		subItemArray = json.optJSONArray("links");
		for (int i = 0; subItemArray != null && i < subItemArray.length(); i++) {
			localItem.links.add(RELATIVEGOODS.fromJson(subItemArray.getJSONObject(i)));
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		// Both arrays are built from the current lists, so an empty list is written as an empty
		// array, not left out.
		JSONArray fittings = new JSONArray();
		for (GOODS item : goods_fittings) {
			fittings.put(item.toJson());
		}
		JSONArray links = new JSONArray();
		for (RELATIVEGOODS item : this.links) {
			links.put(item.toJson());
		}
		localItemObject.put("id", id);
		localItemObject.put("goods_name", goods_name);
		if (img != null) {
			localItemObject.put("img", img.toJson());
		}
		localItemObject.put("shop_price", shop_price);
		localItemObject.put("market_price", market_price);
		localItemObject.put("promote_price", promote_price);
		localItemObject.put("formated_promote_price", formated_promote_price);
		localItemObject.put("goods_fittings", fittings);
		localItemObject.put("links", links);
		return localItemObject;
	}
}
