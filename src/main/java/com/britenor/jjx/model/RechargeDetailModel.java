/*
 * Wraps five requests around one send helper that always adds the session and the current page,
 * plus at most one extra field. Replies are sorted by path: PACKET_INFO fills the card fields from
 * data[0], RECHARGE fills recharge_list, and GET_ALIPAYURL sets dataString to data on success and
 * clears it on failure.
 */
package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.protocol.RECHARGE;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Withdrawals and adding money: the bound card, a withdrawal, the records of one type
 * (1 = withdrawals) and the payment page for adding money.
 */
public class RechargeDetailModel extends BaseModel {
    public String bank_num;//卡号
    public String bank_username;//持卡人
    public String dataString = "";//支付页面
    public ArrayList<RECHARGE> recharge_list = new ArrayList<RECHARGE>();
    private int page = 1;

    public RechargeDetailModel(Context context) {
        super(context);
    }

    public void getPacketInfo() {
        // With a null key, putOpt adds nothing, so this request carries only the session and the
        // pagination.
        send(ProtocolConst.PACKET_INFO, null, null);
    }

    public void commitRecharge(String uid, String amount) {
        send(ProtocolConst.COMMIT_RECHARGE, "amount", amount);
    }

    public void getAlipayUrl(String uid, String amount) {
        send(ProtocolConst.GET_ALIPAYURL, "amount", amount);
    }

    public void getRechargeDetail(int type) {
        page = 1;
        send(ProtocolConst.RECHARGE, "type", type);
    }

    public void getRechargeMore(int type) {
        page++;
        send(ProtocolConst.RECHARGE, "type", type);
    }

    private void send(String path, String key, Object value) {
        try {
            // Every path gets a pagination field, even those without pages, and it uses whatever
            // page the RECHARGE calls last set.
            post(path, new JSONObject().put("session", session()).put("pagination", pagination(page)).putOpt(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        boolean ok = responseStatus.succeed == 1;
        if (url.endsWith(ProtocolConst.PACKET_INFO) && ok) {
            JSONObject info = jo.getJSONArray("data").getJSONObject(0);
            bank_num = info.optString("bank_account");
            bank_username = info.optString("bank_name");
        } else if (url.endsWith(ProtocolConst.RECHARGE) && ok) {
            Rows.fill(recharge_list, jo.optJSONArray("data"), page == 1, RECHARGE::fromJson);
        } else if (url.endsWith(ProtocolConst.GET_ALIPAYURL)) {
            dataString = ok ? jo.optString("data") : "";
        }
        super.OnMessageResponse(url, jo, status);
    }
}
