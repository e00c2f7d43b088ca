/*
 * Maps a red packet record between JSON and a row in table REDPAPER_INFO. Two fields use other
 * names in JSON: money is read from and written to "value", and cutdate to "times". The rest use
 * their own names.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="REDPAPER_INFO")
public class REDPAPER_INFO extends Model {
	
	@Column(name="r_id")
	public  String  r_id;
	@Column(name="money")
	public String money; //价值
	@Column(name="type")
	public String type; // 类型
	@Column(name="cutdate")
	public String cutdate; // 日期
	@Column(name="info")
	public String info; // 信息
	@Column(name="status")
	public String status; // 状态
	

	//加载JSON数据
	public static REDPAPER_INFO fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}

		REDPAPER_INFO localItem = new REDPAPER_INFO();
		// Every field is a string, and an absent key becomes "". For example, {"value":"5"} parses
		// to money "5" with all other fields empty.
		localItem.r_id = json.optString("r_id");
		localItem.money = json.optString("value");
		localItem.type = json.optString("type");
		localItem.cutdate = json.optString("times");
		localItem.info = json.optString("info");
		localItem.status = json.optString("status");

	
		return localItem;
	}   
	
	//转换JSON数据
	public JSONObject toJson()throws JSONException
	{

		JSONObject localItemObject=new JSONObject();

		JSONArray localArray=new JSONArray();
		localItemObject.put("r_id",r_id);
		// Writes the renamed keys back, so toJson output parses again with fromJson to the same
		// values.
		localItemObject.put("value",money);
		localItemObject.put("type",type);
		localItemObject.put("times",cutdate);
		localItemObject.put("info",info);
		localItemObject.put("status",status);
		return localItemObject;

	}
}
