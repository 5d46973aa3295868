/*
 * An empty activity that the splash opens first, before the welcome flag is stored.
 */
package com.calnenex.app;

import android.app.Activity;

public class WelcomeActivity extends Activity {
}
