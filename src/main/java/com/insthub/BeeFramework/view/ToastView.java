package com.insthub.BeeFramework.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A short toast with a text given directly or as a string resource.
 */
public class ToastView {
    private final Toast toast;

    public ToastView(Context context, String text) {
        // Both constructors build the toast once with LENGTH_SHORT, so setGravity applies to the
        // following show().
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public ToastView(Context context, int resId) {
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }
}
