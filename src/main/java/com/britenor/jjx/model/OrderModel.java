package com.britenor.jjx.model;

import android.content.Context;

/**
 * The orders of the shop's web pages; the JavaScript bridge only holds it.
 */
public class OrderModel {
    /**
     * Only keeps the context; nothing here sends a request.
     */
    protected Context mContext;

    public OrderModel(Context context) {
        mContext = context;
    }
}
