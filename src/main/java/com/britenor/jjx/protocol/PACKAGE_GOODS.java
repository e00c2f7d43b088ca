/*
 * Carries a bundled-goods offer, an integer id plus eight strings for the activity, its time span
 * and its prices. It is converted to and from JSON under keys that match the field names.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PACKAGE_GOODS extends Model {
	/**
	 * id is parsed as an int, while act_id is kept as a string.
	 */
	public int id = 0;
	public String act_name;
	public String act_id;
	public String act_desc;
	public String start_time;
	public String end_time;
	public String subtotal;
	public String saving;
	public String package_price;
	public static PACKAGE_GOODS fromJson(JSONObject json) throws JSONException
	{
		if(json==null)
		{
			return null;
		}
		PACKAGE_GOODS localItem = new PACKAGE_GOODS();
		// optInt gives 0 for a missing or non-numeric id, and a numeric string such as "7" becomes
		// 7.
		localItem.id =json.optInt("id");
		localItem.act_name = json.optString("act_name");
		localItem.act_id = json.optString("act_id");
		localItem.act_desc = json.optString("act_desc");
		localItem.start_time = json.optString("start_time");
		localItem.end_time = json.optString("end_time");
		// Prices stay strings, so nothing is parsed or rounded here. For example, "99.50" is kept
		// exactly as sent.
		localItem.subtotal = json.optString("subtotal");
		localItem.saving = json.optString("saving");
		localItem.package_price = json.optString("package_price");
		
		
		return localItem;
	}

	//转换JSON数据
    public JSONObject toJson()throws JSONException
    {
        JSONObject localItemObject=new JSONObject();
        JSONArray localArray=new JSONArray();
        localItemObject.put("id",id);
        localItemObject.put("act_name",act_name);
        localItemObject.put("act_id",act_id);
        localItemObject.put("act_desc",act_desc);
        localItemObject.put("start_time",start_time);
        localItemObject.put("end_time",end_time);
        localItemObject.put("subtotal",subtotal);
        localItemObject.put("saving",saving);
        localItemObject.put("package_price",package_price);
        return localItemObject;

    }
}
