// Stand-in for the Umeng push service's PushAgent: enabling does nothing.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static final PushAgent instance = new PushAgent();

	public static PushAgent getInstance(Context context) {
		return instance;
	}

	public void enable() {
	}
}
