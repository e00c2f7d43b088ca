/*
 * Carries goods search conditions in both directions between the app and the server JSON. All four
 * fields are strings, the ids included.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods search conditions; empty fields do not filter.
 */
public class FILTER extends Model {
	public String keywords;
	public String category_id;
	public String brand_id;
	public String sort_by;

	/**
	 * Every field starts null, and toJson then writes none of them, because put with a null value
	 * drops the key.
	 */
	public FILTER()
	{
	}

	public static FILTER fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		FILTER localItem = new FILTER();
		// A parsed filter holds empty strings rather than nulls for absent keys, so it writes them
		// back as empty values.
		localItem.keywords = json.optString("keywords");
		localItem.category_id = json.optString("category_id");
		localItem.brand_id = json.optString("brand_id");
		localItem.sort_by = json.optString("sort_by");
		return localItem;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("keywords", keywords);
		localItemObject.put("category_id", category_id);
		localItemObject.put("brand_id", brand_id);
		localItemObject.put("sort_by", sort_by);
		return localItemObject;
	}
}
