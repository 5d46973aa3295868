package com.calnenex.app;

import android.app.Activity;

// A screen of the larger program; its own features are not part of this project.
public class InformAgainstActivity extends Activity {
}
