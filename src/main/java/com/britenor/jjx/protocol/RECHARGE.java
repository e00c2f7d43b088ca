/*
 * Maps one recharge record between JSON and a model annotated for table ACCOUNT_LOG. It is shaped
 * like ACCOUNT_LOG but has status where that class has info, and time uses the JSON key "times" in
 * both directions.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值记录实体类
 * @ClassName: RECHARGE 
 */
@Table(name="ACCOUNT_LOG")
public class RECHARGE extends Model {

	@Column(name="time")
	public  String  time;//时间
	@Column(name="type")
	public String type; // 收入或者支出
	@Column(name="value")
	public String value; // 价格
	@Column(name="status")
	public String status; // 状态
	
	//加载JSON数据
	public static RECHARGE fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}

		RECHARGE localItem = new RECHARGE();
		// Missing keys give "", so a record without "times" has an empty time rather than null.
		localItem.time = json.optString("times");
		localItem.type = json.optString("type");
		localItem.value = json.optString("value");
		localItem.status = json.optString("status");

	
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
		localItemObject.put("status",status);
		return localItemObject;

	}
}
