/*
 * An empty activity that the splash opens once userEvent and userTag are stored but no userQQ.
 */
package com.calnenex.app;

import android.app.Activity;

public class GameNumberActivity extends Activity {
}
