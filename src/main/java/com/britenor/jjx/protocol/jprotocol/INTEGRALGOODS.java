/*
 * Maps one goods entry carrying an exchange_integral value between server JSON and the
 * ActiveAndroid table INTEGRALGOODS, with the nested image handled by PHOTO.
 */
package com.britenor.jjx.protocol.jprotocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.britenor.jjx.protocol.PHOTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "INTEGRALGOODS")
public class INTEGRALGOODS extends Model {
	/**
	 * Filled from the same goods_id key as goods_id, so both fields hold the same number after
	 * fromJson; this column is declared unique.
	 */
	@Column(name = "INTEGRALGOODS_id", unique = true)
	public int id;
	@Column(name = "exchange_integral")
	public String exchange_integral;
	@Column(name = "goods_brief")
	public String goods_brief;
	@Column(name = "name")
	public String name;
	@Column(name = "goods_id")
	public int goods_id;
	@Column(name = "img")
	public PHOTO img;
	@Column(name = "goods_name")
	public String goods_name;
	@Column(name = "type")
	public String type;
	public String watermark_img;

	public static INTEGRALGOODS fromJson(
			JSONObject paramJSONObject)
			throws JSONException {
		if (paramJSONObject == null) {
			return null;
		}
		INTEGRALGOODS localItem = new INTEGRALGOODS();
        localItem.id = paramJSONObject.optInt("goods_id");
        localItem.exchange_integral = paramJSONObject.optString("exchange_integral");
        localItem.goods_brief = paramJSONObject.optString("goods_brief");
        localItem.name = paramJSONObject.optString("name");
        localItem.goods_id = paramJSONObject.optInt("goods_id");
        localItem.goods_name = paramJSONObject.optString("goods_name");
        localItem.type = paramJSONObject.optString("type");
        localItem.watermark_img = paramJSONObject.optString("watermark_img");
       
        // optJSONObject gives null when img is absent or not an object, and that null is passed on
        // to PHOTO.fromJson.
        localItem.img = PHOTO.fromJson(paramJSONObject.optJSONObject("img"));
        return localItem;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
	    JSONArray itemJSONArray = new JSONArray();
	    // id goes out under the key id, but fromJson reads id from goods_id, so after a round trip
	    // id equals goods_id.
	    localItemObject.put("id", id);
	    localItemObject.put("exchange_integral", exchange_integral);
	    localItemObject.put("goods_brief", goods_brief);
	    localItemObject.put("name", name);
	    localItemObject.put("goods_id", goods_id);

	    // img is written only when present; null string fields are dropped as well, because
	    // org.json's put removes a key given null.
	    if (img != null) {
	    	localItemObject.put("img", img.toJson());
	     }
	    localItemObject.put("goods_name", goods_name);
	    localItemObject.put("type", type);
	    localItemObject.put("watermark_img",watermark_img);
	    return localItemObject;
	}


}
