/*
 * Holds brand details from a goods detail page and copies its four string fields to and from JSON,
 * under keys equal to the field names.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: BRANDS
 * @Description: 商品详情页，品牌信息
 */
public class BRANDS extends Model {

	public String url; //品牌链接地址
	public String brand_name; //品牌名称
	public String brand_id; //品牌id
	public String brand_banner;//品牌展示图
	
	public static BRANDS fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}

		BRANDS localItem = new BRANDS();
		// optString fills "" for absent keys, so toJson on a parsed object writes all four keys. A
		// field left null elsewhere is dropped, because put with null removes the key.
		localItem.url = json.optString("url");
		localItem.brand_name = json.optString("brand_name");
		localItem.brand_id = json.optString("brand_id");
		localItem.brand_banner = json.optString("brand_banner");
		return localItem;
	}   
	
	//转换JSON数据
	public JSONObject toJson()throws JSONException
	{

		JSONObject localItemObject=new JSONObject();
		localItemObject.put("url", url);
		localItemObject.put("brand_name", brand_name);
		localItemObject.put("brand_id", brand_id);
		localItemObject.put("brand_banner", brand_banner);
	 
		return localItemObject;

	}
	
}
