/*
 * Parses a topic block (title, description, image and a list of simple goods) from JSON and writes
 * it back under the same four keys, handing each goods entry to SIMPLEGOODS.
 */
package com.britenor.jjx.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TOPIC {

	public List<SIMPLEGOODS> goodslist	= new ArrayList<SIMPLEGOODS>();
	public String description;
	public String topic_img;
	public String title;
	
	
	 public static TOPIC fromJson(JSONObject paramJSONObject)
		      throws JSONException
		  {
		    if (paramJSONObject == null) {
		      return null;
		    }
		    TOPIC localItem = new TOPIC();
		    // A missing or non-array goodslist leaves the list empty; an element that is not an
		    // object makes getJSONObject throw, which abandons the whole topic.
		    JSONArray subItemArray = paramJSONObject.optJSONArray("goodslist");
		    if (subItemArray != null) {
		      for (int i = 0; i < subItemArray.length(); i++) {
		        SIMPLEGOODS sub = SIMPLEGOODS.fromJson(subItemArray.getJSONObject(i));
		        localItem.goodslist.add(sub);
		      }
		    }
		    localItem.description = paramJSONObject.optString("description");
		    localItem.topic_img = paramJSONObject.optString("topic_img");
		    localItem.title = paramJSONObject.optString("title");
		    return localItem;
		  }
	 
	 public JSONObject toJson() throws JSONException {
	     JSONObject localItemObject = new JSONObject();
	     JSONArray itemJSONArray = new JSONArray();
	    
	     // Goods are written in list order, so a topic parsed and then re-serialised keeps its
	     // item order.
	     for (SIMPLEGOODS item : goodslist) {
	         itemJSONArray.put(item.toJson());
	       }
	     localItemObject.put("title", this.title);
	     localItemObject.put("description", this.description);
	     localItemObject.put("topic_img", this.topic_img);
	     localItemObject.put("goodslist", itemJSONArray);
	     return localItemObject;
	 }

}
