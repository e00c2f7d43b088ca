/*
 * Holds one specification, its name and its selectable values, and converts it to and from JSON.
 * The values keep the reply's order and are parsed and written by SPECIFICATION_VALUE, so the two
 * classes together round-trip the nested shape.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPECIFICATION extends Model {
	public String name;//规格名称
	/**
	 * This list is never null, so toJson writes an empty array when there are no values.
	 */
	public List<SPECIFICATION_VALUE> value = new ArrayList<SPECIFICATION_VALUE>();

	public static SPECIFICATION fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		SPECIFICATION localItem = new SPECIFICATION();
		localItem.name = json.optString("name");
		JSONArray subItemArray = json.optJSONArray("value");
		for (int i = 0; subItemArray != null && i < subItemArray.length(); i++) {
			localItem.value.add(SPECIFICATION_VALUE.fromJson(subItemArray.getJSONObject(i)));
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (SPECIFICATION_VALUE item : value) {
			itemJSONArray.put(item.toJson());
		}
		localItemObject.put("name", name);
		localItemObject.put("value", itemJSONArray);
		return localItemObject;
	}
}
