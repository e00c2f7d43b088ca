/*
 * Fetches a goods' comments a page at a time for one sort_by value, keeping the current page in a
 * field that both entry points share. getCommentList restarts at page 1 and getCommentsMore moves
 * on one page; both post through fetch, and a successful reply fills comment_list.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.COMMENT;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A goods' comments, all or by rank (high 4-5, general 3, low 1-2), a page at a time.
 */
public class CommentModel extends BaseModel {
    public static final String SORTBY_ALL = "all";
    public static final String SORTBY_HIGH = "high";
    public static final String SORTBY_GENERAL = "general";
    public static final String SORTBY_LOW = "low";

    public ArrayList<COMMENT> comment_list = new ArrayList<COMMENT>();
    /**
     * Changed before the request is sent and read again when the reply arrives, so a second call
     * made before the first reply lands changes which flag that reply is filled with.
     */
    private int page = 1;

    public CommentModel(Context context) {
        super(context);
    }

    public void getCommentList(int goods_id, String sort_by) {
        page = 1;
        fetch(goods_id, sort_by);
    }

    public void getCommentsMore(int goods_id, String sort_by) {
        page++;
        fetch(goods_id, sort_by);
    }

    private void fetch(int goods_id, String sort_by) {
        try {
            post(ProtocolConst.COMMENTS, new JSONObject().put("goods_id", goods_id).put("sort_by", sort_by)
                    .put("pagination", pagination(page)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.COMMENTS) && responseStatus.succeed == 1) {
            Rows.fill(comment_list, jo.optJSONArray("data"), page == 1, COMMENT::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
