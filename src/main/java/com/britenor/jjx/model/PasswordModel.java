package com.britenor.jjx.model;

import android.content.Context;

import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the sign-in password; the reply's data.info is "ok" or why not.
 */
public class PasswordModel extends BaseModel {
    public PasswordModel(Context context) {
        super(context);
    }

    /** data holds oldpasswd_user and passwd_user; the session is added to it. */
    public void updatePasswordPwd(JSONObject data) {
        try {
            // put adds to the caller's object and returns it, so data itself gains the session,
            // replacing any earlier "session" key.
            post(ProtocolConst.PASSWORD_PWD, data.put("session", session()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
