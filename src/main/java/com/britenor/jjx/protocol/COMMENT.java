/*
 * Parses one goods comment from JSON. Text fields that are absent read as empty strings, and an
 * absent rank reads as 0, below the 1 to 5 range.
 */
package com.britenor.jjx.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods comment; rank is 1 to 5.
 */
public class COMMENT extends Model {
	public String author;
	public String content;
	public String create;//时间
	public int rank;

	public static COMMENT fromJson(JSONObject json) throws JSONException
	{
		if (json == null) {
			return null;
		}
		COMMENT localItem = new COMMENT();
		localItem.author = json.optString("author");
		localItem.content = json.optString("content");
		localItem.create = json.optString("create");
		localItem.rank = json.optInt("rank");
		return localItem;
	}
}
