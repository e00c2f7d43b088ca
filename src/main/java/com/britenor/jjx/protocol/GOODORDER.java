/*
 * Parses one order, with its payment info and its goods lines, from the server's JSON for display;
 * it only reads. Amounts and fees come through as strings formatted by the server, so no
 * arithmetic happens here. Absent keys give empty strings or 0.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order as the order detail screen shows it; order_time is epoch milliseconds.
 */
public class GOODORDER extends Model {
	public String order_status;
	public String consignee;
	public String mobile;
	public String address;
	public String inv_payee;
	public String goods_amount;
	public String order_sn;
	public String formated_shipping_fee;
	public String total_fee;
	public long order_time;
	public ORDER_INFO order_info;
	public List<ORDER_GOODS_LIST> goods_list = new ArrayList<ORDER_GOODS_LIST>();

	public static GOODORDER fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		GOODORDER localItem = new GOODORDER();
		localItem.order_status = json.optString("order_status");
		localItem.consignee = json.optString("consignee");
		localItem.mobile = json.optString("mobile");
		localItem.address = json.optString("address");
		localItem.inv_payee = json.optString("inv_payee");
		localItem.goods_amount = json.optString("goods_amount");
		localItem.order_sn = json.optString("order_sn");
		localItem.formated_shipping_fee = json.optString("formated_shipping_fee");
		localItem.total_fee = json.optString("total_fee");
		localItem.order_time = json.optLong("order_time");
		// This is null when the reply has no order_info object, so readers must check it before
		// reading pay_name.
		localItem.order_info = ORDER_INFO.fromJson(json.optJSONObject("order_info"));
		// Goods lines keep the reply's order. An absent array leaves the list empty, and an
		// element that is not an object throws and fails the whole parse.
		JSONArray subItemArray = json.optJSONArray("goods_list");
		for (int i = 0; subItemArray != null && i < subItemArray.length(); i++) {
			localItem.goods_list.add(ORDER_GOODS_LIST.fromJson(subItemArray.getJSONObject(i)));
		}
		return localItem;
	}
}
