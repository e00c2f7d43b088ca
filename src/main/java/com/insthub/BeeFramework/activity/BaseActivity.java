package com.insthub.BeeFramework.activity;

import android.app.Activity;
import android.os.Message;

import com.insthub.BeeFramework.model.BusinessMessage;

import org.json.JSONException;

/**
 * The Activity most screens extend; the two hooks below are overridden by screens that take part
 * in message handling and call through super.
 */
public class BaseActivity extends Activity {

    public boolean handleMessage(Message msg) {
        // False means the message was not handled here.
        return false;
    }

    public void OnMessageResponse(BusinessMessage message) throws JSONException {
    }
}
