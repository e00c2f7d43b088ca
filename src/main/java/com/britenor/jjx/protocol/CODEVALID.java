/*
 * Wraps a single code value, read from and written to the JSON key "code".
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CODEVALID extends Model {

	public String code;
	
	
	public static CODEVALID fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}

		CODEVALID localItem = new CODEVALID();
		// An absent key gives an empty string rather than null.
		localItem.code = json.optString("code");
		return localItem;
	}   
	
	//转换JSON数据
	public JSONObject toJson()throws JSONException
	{

		JSONObject localItemObject=new JSONObject();

		JSONArray localArray=new JSONArray();
		localItemObject.put("code",code);
		return localItemObject;

	}
}
