/*
 * Parses the status block of every reply. BaseModel shows error_desc only when succeed is not 1
 * and the text is non-empty. An absent succeed reads as 0 and so counts as a failure.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class STATUS extends Model {
	public int succeed;//1成功 0失败
	public int error_code;
	public String error_desc;

	public static STATUS fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		STATUS localItem = new STATUS();
		localItem.succeed = json.optInt("succeed");
		localItem.error_code = json.optInt("error_code");
		localItem.error_desc = json.optString("error_desc");
		return localItem;
	}
}
