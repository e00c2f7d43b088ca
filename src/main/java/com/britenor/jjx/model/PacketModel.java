package com.britenor.jjx.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.insthub.BeeFramework.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet: the reply's data[0] has the balances (allprice, kprice, wprice, which the screens
 * read themselves) and the bound card, mobile and whether a wallet password is set.
 */
public class PacketModel extends BaseModel {
    public String bank;//开户银行
    public String bank_account;//卡号
    public String bank_name;//持卡人
    public String mobile_phone;
    /**
     * "0" until packet info arrives or a password is set.
     */
    public String pwd_wallet = "0";//"1" 已设置支付密码

    public PacketModel(Context context) {
        super(context);
    }

    public void getPacketInfo(String uid) {
        try {
            post(ProtocolConst.PACKET_INFO, new JSONObject().put("session", session()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** oldPassword: the current wallet password, checked when one is set ("" for the first one). */
    public void setWalletPassword(String uid, String oldPassword, String password) {
        try {
            // old_password is always sent, "" when no wallet password is set yet.
            post(ProtocolConst.WALLET_PASSWORD, new JSONObject().put("session", session()).put("old_password", oldPassword)
                    .put("password", password));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(ProtocolConst.PACKET_INFO) && responseStatus.succeed == 1) {
            // data is an array, and only its first entry is read; an empty array throws and every
            // field keeps its value.
            JSONObject info = jo.getJSONArray("data").getJSONObject(0);
            bank = info.optString("bank");
            bank_account = info.optString("bank_account");
            bank_name = info.optString("bank_name");
            mobile_phone = info.optString("mobile_phone");
            // A reply without pwd_wallet sets it to "", not "0".
            pwd_wallet = info.optString("pwd_wallet");
        } else if (url.endsWith(ProtocolConst.WALLET_PASSWORD) && responseStatus.succeed == 1) {
            // A successful change marks the password as set without fetching the info again.
            pwd_wallet = "1";
        }
        super.OnMessageResponse(url, jo, status);
    }
}
