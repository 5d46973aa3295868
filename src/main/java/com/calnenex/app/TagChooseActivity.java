/*
 * An empty activity that the splash opens once userEvent is stored but no userTag.
 */
package com.calnenex.app;

import android.app.Activity;

public class TagChooseActivity extends Activity {
}
