/*
 * Holds one carousel promotion and copies its integer id and five strings to and from JSON, under
 * keys equal to the field names.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PROMOTION extends Model{
	public int id = 0;//活动id
	public  String act_name;//活动名称
	public  String url;//轮播图下载地址
	public  String time;//时间
	public  String type;//跳转类型
	public  String sort;//轮播图序列
	
	public static PROMOTION fromJson(JSONObject json) throws JSONException
	{
		if(json==null)
		{
			return null;
		}
		PROMOTION localItem = new PROMOTION();
			// optInt returns 0 for an absent id, so a promotion without an id reads the same as
			// one with id 0.
			localItem.id =json.optInt("id");
			localItem.act_name = json.optString("act_name");
			localItem.url = json.optString("url");
			localItem.time = json.optString("time");
			localItem.type = json.optString("type");
			localItem.sort = json.optString("sort");
			return localItem;
	}    
	
	//转换JSON数据
		public JSONObject toJson()throws JSONException
		{

			JSONObject localItemObject=new JSONObject();

			JSONArray localArray=new JSONArray();
			// JSONObject keys are unique, so putting a key again replaces its value rather than
			// adding a second entry.
			localItemObject.put("id",id);
			localItemObject.put("act_name", act_name);
			localItemObject.put("sort", sort);
			localItemObject.put("time", time);
			localItemObject.put("url", url);
			localItemObject.put("type", type);
			localItemObject.put("act_name", act_name);
			return localItemObject;

		}
	
}
