/*
 * Holds a minimum and a maximum price as integers and converts them to and from JSON under
 * price_min and price_max.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PRICE_RANGE extends Model {
	@Column(name="price_min")
	public  int price_min = 0;//最小价格
	@Column(name="price_max")
	public  int price_max = 0;//最大价格
	
	//加载JSON数据
	public static PRICE_RANGE fromJson(JSONObject json) throws JSONException
	{
					if (json == null) {
						return null;
					}

					PRICE_RANGE localItem = new PRICE_RANGE();
					// Each bound falls back to 0 when missing or not a number, and neither is
					// compared with the other. So {"price_max":50} gives the range 0 to 50.
					localItem.price_min = json.optInt("price_min");
					localItem.price_max = json.optInt("price_max");
		return localItem;
	}

	//转换JSON数据
	public JSONObject toJson()throws JSONException
	{

	JSONObject localItemObject=new JSONObject();

	JSONArray localArray=new JSONArray();
		localItemObject.put("price_min",price_min);
		localItemObject.put("price_max",price_max);
		return localItemObject;

	}
}
