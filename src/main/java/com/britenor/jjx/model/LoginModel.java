/*
 * Sends sign-in, open sign-in and sign-up requests, and handles all three replies the same way: on
 * success it reads uid and sid from data.session and saves them with saveSession. Open sign-in
 * sends whatever key-value pairs the caller supplies.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in by name and password, open (third-party) sign-in, and sign-up. A successful reply
 * keeps the session in "userInfo".
 */
public class LoginModel extends BaseModel {
    public LoginModel(Context context) {
        super(context);
    }

    public void login(String name, String password) {
        try {
            post(ProtocolConst.SIGNIN, new JSONObject().put("name", name).put("password", password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void loginOpen(HashMap<String, String> params) {
        try {
            JSONObject json = new JSONObject();
            // Each map entry becomes a top-level field of the request, so the caller picks the
            // keys the LOGIN path expects; an empty map sends an empty object.
            for (Map.Entry<String, String> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue());
            }
            post(ProtocolConst.LOGIN, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void signup(String name, String password, String email) {
        try {
            post(ProtocolConst.SIGNUP, new JSONObject().put("name", name).put("password", password).put("email", email));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if ((url.endsWith(ProtocolConst.SIGNIN) || url.endsWith(ProtocolConst.LOGIN) || url.endsWith(ProtocolConst.SIGNUP))
                && responseStatus.succeed == 1) {
            // getJSONObject and getString throw JSONException if data, session, uid or sid is
            // missing; in that case no session is saved and super is not called.
            JSONObject session = jo.getJSONObject("data").getJSONObject("session");
            saveSession(session.getString("uid"), session.getString("sid"));
        }
        super.OnMessageResponse(url, jo, status);
    }
}
