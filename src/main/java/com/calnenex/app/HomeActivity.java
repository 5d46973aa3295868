/*
 * An empty activity that the splash opens when userQQ is stored or userFlush is true.
 */
package com.calnenex.app;

import android.app.Activity;

public class HomeActivity extends Activity {
}
