/*
 * Maps one account record between a server JSON object and an ActiveAndroid row in table
 * ACCOUNT_LOG. fromJson and toJson use the same keys, and the time field is read from and written
 * to "times".
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="ACCOUNT_LOG")
public class ACCOUNT_LOG extends Model {
	@Column(name="time")
	public  String  time;//时间
	@Column(name="type")
	public String type; // 收入或者支出
	@Column(name="value")
	public String value; // 价格
	@Column(name="info")
	public String info; // 信息
	

	//加载JSON数据
	public static ACCOUNT_LOG fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}

		ACCOUNT_LOG localItem = new ACCOUNT_LOG();
		// optString gives "" for a missing key, so no field built here is null.
		localItem.time = json.optString("times");
		localItem.type = json.optString("type");
		localItem.value = json.optString("value");
		localItem.info = json.optString("info");

	
		return localItem;
	}   
	
	//转换JSON数据
	public JSONObject toJson()throws JSONException
	{

		JSONObject localItemObject=new JSONObject();

		JSONArray localArray=new JSONArray();
		localItemObject.put("times",time);
		localItemObject.put("type",type);
		localItemObject.put("value",value);
		localItemObject.put("info",info);
		return localItemObject;

	}
	
}
