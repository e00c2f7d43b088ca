package com.britenor.jjx.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog shown while a share is running.
 */
public class ProgressDialogU {
	private static ProgressDialog dialog;

	public static void showProgressDialog(Activity activity, String title, String message) {
		// Dismissing first keeps at most one dialog open. Otherwise the earlier one would stay on
		// screen with nothing left to dismiss it.
		dismissDialog();
		dialog = ProgressDialog.show(activity, title, message);
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Cleared so a second dismiss does nothing.
			dialog = null;
		}
	}
}
