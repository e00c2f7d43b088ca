/*
 * Holds the three image addresses of one picture and converts them to and from JSON with the same
 * keys. Parsed values are never null, so a round trip writes all three keys; a photo built by hand
 * with null fields writes fewer keys.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class PHOTO extends Model {
	public String thumb;
	public String small;
	public String url;

	public static PHOTO fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		PHOTO localItem = new PHOTO();
		localItem.thumb = json.optString("thumb");
		localItem.small = json.optString("small");
		localItem.url = json.optString("url");
		return localItem;
	}

	public JSONObject toJson() throws JSONException
	{
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("thumb", thumb);
		localItemObject.put("small", small);
		localItemObject.put("url", url);
		return localItemObject;
	}
}
