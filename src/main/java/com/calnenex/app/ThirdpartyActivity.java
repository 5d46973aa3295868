/*
 * An empty activity that the splash opens for users who have seen the welcome but are not logged
 * in.
 */
package com.calnenex.app;

import android.app.Activity;

public class ThirdpartyActivity extends Activity {
}
