/*
 * Fetches the list of banks into banks_list and sends card bind and unbind requests to the same
 * BANK_BIND path; the two requests differ only in whether card details are included. Only a
 * successful BANK_LIST reply changes state here, and BANK_BIND replies go straight to the base
 * class.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.BANK;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The banks a card can be of, and binding (bind_type 0) or unbinding (1) the user's card; both
 * are answered on BANK_BIND.
 */
public class BankModel extends BaseModel {
    /**
     * Filled from the data array of a successful BANK_LIST reply, with true always passed to
     * Rows.fill, since getBankList asks for no page.
     */
    public ArrayList<BANK> banks_list = new ArrayList<BANK>();

    public BankModel(Context context) {
        super(context);
    }

    public void getBankList() {
        post(ProtocolConst.BANK_LIST, new JSONObject());
    }

    public void bindBank(int bind_type, String bank_name, String bank_num, String bank_username) {
        try {
            post(ProtocolConst.BANK_BIND, new JSONObject().put("session", session()).put("bind_type", bind_type)
                    .put("bank_name", bank_name).put("bank_num", bank_num).put("bank_username", bank_username));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void unbindBank(int bind_type) {
        try {
            // Sends only the session and bind_type, with no card fields.
            post(ProtocolConst.BANK_BIND, new JSONObject().put("session", session()).put("bind_type", bind_type));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The list is set before the super call, so whatever the base class does with the reply
        // sees it already updated.
        if (url.endsWith(ProtocolConst.BANK_LIST) && responseStatus.succeed == 1) {
            Rows.fill(banks_list, jo.optJSONArray("data"), true, BANK::fromJson);
        }
        super.OnMessageResponse(url, jo, status);
    }
}
