/*
 * An empty activity that the splash routes a logged-in user to when no userEvent is stored.
 */
package com.calnenex.app;

import android.app.Activity;

public class GameChooseActivity extends Activity {
}
