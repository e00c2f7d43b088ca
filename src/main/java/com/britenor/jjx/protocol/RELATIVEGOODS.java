/*
 * Maps a related-goods entry between JSON and a row in table RELATIVEGOODS. The id is stored in
 * the unique column SIMPLEGOODS_id, and price, name and thumbnail are kept as strings.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="RELATIVEGOODS")
public class RELATIVEGOODS extends Model {
	//相关商品信息
		@Column(name="SIMPLEGOODS_id", unique=true)
		public int id = 0;//商品id
		@Column(name="shop_price")
		public String shop_price;//商城价格
		@Column(name="market_price")
		public String market_price;//商场价格
		@Column(name="goods_name")
		public String goods_name;//商品名称
		@Column(name="goods_thumb")
		public  String goods_thumb;//商品缩略图
		
		public static RELATIVEGOODS fromJson(JSONObject json) throws JSONException
		{
			if(json==null)
			{
				return null;
			}
			RELATIVEGOODS localItem = new RELATIVEGOODS();
				// optInt gives 0 for a missing or non-numeric id, so two parsed goods without ids
				// both carry 0 in that unique column.
				localItem.id =json.optInt("id");
				// Both prices stay strings such as "128.00", so formatting is kept and no
				// arithmetic happens here.
				localItem.shop_price = json.optString("shop_price");
				localItem.market_price = json.optString("market_price");
				localItem.goods_name = json.optString("goods_name");
				localItem.goods_thumb = json.optString("goods_thumb");

				return localItem;
		}
		
		//转换JSON数据
		public JSONObject toJson()throws JSONException
		{

			JSONObject localItemObject=new JSONObject();

			JSONArray localArray=new JSONArray();
			// Keys match those read in fromJson, so the output parses back to the same values. The
			// id goes out as a JSON number.
			localItemObject.put("id",id);
			localItemObject.put("shop_price", shop_price);
			localItemObject.put("market_price", market_price);
			localItemObject.put("goods_name", goods_name);
			localItemObject.put("goods_thumb", goods_thumb);
			
			return localItemObject;

		}
}
