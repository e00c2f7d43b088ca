/*
 * Converts one specification value to and from JSON with the keys id, label and price. price stays
 * a string as sent. An absent id reads as 0 and absent strings read as empty, and toJson writes
 * them back unchanged.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class SPECIFICATION_VALUE extends Model {
	public int id;
	public String label;//规格值名称
	public String price;//加价

	public static SPECIFICATION_VALUE fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		SPECIFICATION_VALUE localItem = new SPECIFICATION_VALUE();
		localItem.id = json.optInt("id");
		localItem.label = json.optString("label");
		localItem.price = json.optString("price");
		return localItem;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("label", label);
		localItemObject.put("price", price);
		return localItemObject;
	}
}
