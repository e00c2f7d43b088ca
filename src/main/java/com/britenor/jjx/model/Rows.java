package com.britenor.jjx.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Fills a model's list, which screens hold, from the array of a reply.
 */
class Rows {
    interface Parser<T> {
        T fromJson(JSONObject json) throws JSONException;
    }

    /**
     * The list is cleared before reading, so with clear set and a null array it ends empty. A row
     * that fails to parse throws after the earlier rows were added.
     */
    static <T> void fill(List<T> list, JSONArray array, boolean clear, Parser<T> parser) throws JSONException {
        if (clear) {
            list.clear();
        }
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(parser.fromJson(array.getJSONObject(i)));
        }
    }
}
