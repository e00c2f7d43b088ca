/*
 * Fetches a goods list a page at a time from whichever path the caller passes, remembering that
 * path and the page number between request and reply. fetchPreSearch starts at page 1 and
 * fetchPreSearchMore moves on one page.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.FILTER;
import com.britenor.jjx.protocol.SIMPLEGOODS;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A paged goods list from one of the list paths (SEARCH, HOT_LIST, NEW_LIST) with a FILTER.
 */
public class GoodsListModel extends BaseModel {
    /** FILTER.sort_by values. */
    public static final String SALESNUM = "salesnum";

    public ArrayList<SIMPLEGOODS> simplegoodsList = new ArrayList<SIMPLEGOODS>();
    private String path = "";
    private int page = 1;

    public GoodsListModel(Context context) {
        super(context);
    }

    public void fetchPreSearch(String url, FILTER filter) {
        page = 1;
        fetch(url, filter);
    }

    public void fetchPreSearchMore(String url, FILTER filter) {
        page++;
        fetch(url, filter);
    }

    /**
     * path is overwritten on every call, so once another path has been requested, a reply for the
     * earlier path no longer fills the list.
     */
    private void fetch(String url, FILTER filter) {
        path = url;
        try {
            // filter.toJson() is called without a null check, so filter must not be null.
            post(url, new JSONObject().put("filter", filter.toJson()).put("pagination", pagination(page)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // Only a successful reply whose URL ends with the remembered path fills simplegoodsList,
        // with the flag true only for page 1.
        if (url.endsWith(path) && responseStatus.succeed == 1) {
            Rows.fill(simplegoodsList, jo.optJSONArray("data"), page == 1, SIMPLEGOODS::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
