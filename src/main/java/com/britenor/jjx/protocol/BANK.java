/*
 * Maps a bank card entry between JSON and a row in table BANK. bank_id and bank_name are carried
 * under the JSON keys "id" and "name" in both directions.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name="BANK")
public class BANK extends Model {
	@Column(name="bank_id")
	public  String  bank_id;//银行卡的id
	@Column(name="bank_name")
	public  String  bank_name;//银行卡的名称
	
	//加载JSON数据
	public static BANK fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}

		BANK localItem = new BANK();
		// A missing key yields "", not null, so a parsed BANK always has both fields set.
		localItem.bank_id = json.optString("id");
		localItem.bank_name = json.optString("name");
		return localItem;
	}   
	
	//转换JSON数据
	public JSONObject toJson()throws JSONException
	{

		JSONObject localItemObject=new JSONObject();

		JSONArray localArray=new JSONArray();
		localItemObject.put("id",bank_id);
		localItemObject.put("name",bank_name);
		return localItemObject;

	}
}
