package com.britenor.jjx.model;

import android.content.Context;

import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a message (type, title, content) to the shop's customer service.
 */
public class ServiceModel extends BaseModel {
    public ServiceModel(Context context) {
        super(context);
    }

    public void leaveAdd(int msg_type, String title, String content) {
        try {
            post(ProtocolConst.LEAVEWORD_ADD, new JSONObject().put("session", session()).put("msg_type", msg_type)
                    .put("msg_title", title).put("msg_content", content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
