/*
 * Holds one category node and its subtree, read from and written back to the server's JSON shape.
 * fromJson recurses into children and toJson walks the same tree, so a parsed tree serializes to
 * the same keys with nested children arrays.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CATEGORY extends Model {
	public int id;
	public String name;
	public String photo_thumb;
	/**
	 * This list is never null, so toJson can always iterate it; a leaf has it empty.
	 */
	public List<CATEGORY> children = new ArrayList<CATEGORY>();

	public static CATEGORY fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		CATEGORY localItem = new CATEGORY();
		localItem.id = json.optInt("id");
		localItem.name = json.optString("name");
		localItem.photo_thumb = json.optString("photo_thumb");
		JSONArray subItemArray = json.optJSONArray("children");
		for (int i = 0; subItemArray != null && i < subItemArray.length(); i++) {
			// getJSONObject throws when an element is not an object, which fails the whole parse
			// rather than skipping that element.
			localItem.children.add(CATEGORY.fromJson(subItemArray.getJSONObject(i)));
		}
		return localItem;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		for (CATEGORY item : children) {
			itemJSONArray.put(item.toJson());
		}
		localItemObject.put("id", id);
		localItemObject.put("name", name);
		localItemObject.put("photo_thumb", photo_thumb);
		localItemObject.put("children", itemJSONArray);
		return localItemObject;
	}
}
