/*
 * Parses the order's payment details. Only pay_name is read, and it is an empty string when the
 * key is absent.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDER_INFO extends Model {
	public String pay_name;//支付方式

	public static ORDER_INFO fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		ORDER_INFO localItem = new ORDER_INFO();
		localItem.pay_name = json.optString("pay_name");
		return localItem;
	}
}
