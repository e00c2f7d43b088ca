/*
 * Parses the user record from the user info reply. The id is read as a string, not as a number,
 * absent keys give empty strings, and there is no toJson.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class USER extends Model {
	public String id;
	public String name;
	public String email;
	public String mobile;

	public static USER fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		USER localItem = new USER();
		localItem.id = json.optString("id");
		localItem.name = json.optString("name");
		localItem.email = json.optString("email");
		localItem.mobile = json.optString("mobile");
		return localItem;
	}
}
