package com.britenor.jjx.model;

import android.content.Context;

/**
 * Sends a message (type, title, content) to the shop's customer service.
 */
public class ServiceModel extends LeaveWordModel {
    /**
     * Adds nothing to LeaveWordModel: all sending and reply handling are inherited.
     */
    public ServiceModel(Context context) {
        super(context);
    }
}
