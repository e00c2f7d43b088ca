/*
 * Carries one message and its reply, copying eight fields to and from JSON under keys equal to the
 * field names. Output of toJson can therefore be fed back into fromJson to rebuild the same
 * values.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LEAVEWORD
 * @Description: 留言实体类
 */
@Table(name="PRICE")
public class LEAVEWORD extends Model {

	public  int msg_type = 0;//类型
	public  String msg_title;//标题
	public  String msg_content;//内容
	public  String msg_time;//留言时间
	public  String message_img;//留言图片
	public  String re_user_name;//回复人名字
	public  String re_msg_time;//回复时间
	public  String re_msg_content;//回复内容
	
	//加载JSON数据
		public static LEAVEWORD fromJson(JSONObject json) throws JSONException
		{
			if (json == null) {
				return null;
			}

			LEAVEWORD localItem = new LEAVEWORD();
			// msg_type falls back to 0 when missing or non-numeric, and each string falls back to
			// "". So an empty object {} parses to a message of type 0 with every text field empty.
			localItem.msg_type=json.optInt("msg_type");
			localItem.msg_title=json.optString("msg_title");
			localItem.msg_content=json.optString("msg_content");
			localItem.msg_time=json.optString("msg_time");
			localItem.message_img=json.optString("message_img");
			localItem.re_user_name=json.optString("re_user_name");
			localItem.re_msg_time=json.optString("re_msg_time");
			localItem.re_msg_content=json.optString("re_msg_content");
			return localItem;
		}   
		
		//转换JSON数据
		public JSONObject toJson()throws JSONException
		{

			JSONObject localItemObject=new JSONObject();

			localItemObject.put("msg_type",msg_type);
			localItemObject.put("msg_title",msg_title);
			localItemObject.put("msg_content",msg_content);
			localItemObject.put("msg_time",msg_time);
			localItemObject.put("message_img",message_img);
			localItemObject.put("re_user_name",re_user_name);
			localItemObject.put("re_msg_time",re_msg_time);
			localItemObject.put("re_msg_content",re_msg_content);
			return localItemObject;

		}
}
