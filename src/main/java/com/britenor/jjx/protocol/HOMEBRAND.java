/*
 * Maps a home-page brand, an integer id plus a logo string, to and from JSON using the same keys
 * in both directions.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页品牌信息映射实体类
 * @ClassName: HOMEBRAND 
 */
public class HOMEBRAND extends Model {

	@Column(name="brand_id")
	public  int brand_id = 0;//品牌id
	@Column(name="brand_logo")
	public  String brand_logo;//品牌Logo	
	
	
	//加载JSON数据
		public static HOMEBRAND fromJson(JSONObject json) throws JSONException
		{
			if (json == null) {
				return null;
			}

			HOMEBRAND localItem = new HOMEBRAND();
			// optInt yields 0 when brand_id is missing or not a number, which matches the field's
			// default. A numeric string such as "12" is converted to 12.
			localItem.brand_id =json.optInt("brand_id");
			localItem.brand_logo = json.optString("brand_logo");
			return localItem;
		}   
		
		//转换JSON数据
		public JSONObject toJson()throws JSONException
		{

			JSONObject localItemObject=new JSONObject();

			JSONArray localArray=new JSONArray();
			localItemObject.put("brand_id",brand_id);
			localItemObject.put("brand_logo",brand_logo);
			return localItemObject;

		}
}
