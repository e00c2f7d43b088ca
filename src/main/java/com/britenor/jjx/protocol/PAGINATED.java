/*
 * Parses the paging block that BaseModel reads from each reply. Absent keys read as 0, so a block
 * without more reports no further page.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class PAGINATED extends Model {
	public int total;
	public int count;
	public int more;//0 没有下一页

	public static PAGINATED fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		PAGINATED localItem = new PAGINATED();
		localItem.total = json.optInt("total");
		localItem.count = json.optInt("count");
		localItem.more = json.optInt("more");
		return localItem;
	}
}
