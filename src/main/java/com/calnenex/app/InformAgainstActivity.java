/*
 * An empty activity that the more screen opens to report a user, carrying the uid.
 */
package com.calnenex.app;

import android.app.Activity;

public class InformAgainstActivity extends Activity {
}
