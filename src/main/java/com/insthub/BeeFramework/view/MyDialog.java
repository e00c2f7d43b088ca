/*
 * A Dialog subclass whose one constructor only passes the context on.
 */
package com.insthub.BeeFramework.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog type.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }
}
