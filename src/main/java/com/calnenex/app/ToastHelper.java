/*
 * Shows short toasts on BaseApp's context, so no activity is needed. Both methods do exactly the
 * same.
 */
package com.calnenex.app;

import android.widget.Toast;

public class ToastHelper {

	public static void showShortCompleted(String text) {
		Toast.makeText(BaseApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showShortError(String text) {
		Toast.makeText(BaseApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}
}
