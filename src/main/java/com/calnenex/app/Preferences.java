/*
 * Singleton access to the "user" SharedPreferences file. Getters return a default when a key is
 * missing: false, 0 or null. Setters write synchronously with commit. Each call reaches the
 * preferences through BaseApp's static context, so Application.onCreate must have run first.
 */
package com.calnenex.app;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	private static final Preferences instance = new Preferences();

	public static Preferences getInstance() {
		return instance;
	}

	private SharedPreferences sp() {
		return BaseApp.getAppContext().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public boolean isLogin() {
		return sp().getBoolean("isLogin", false);
	}

	public int getUserId() {
		return sp().getInt("userId", 0);
	}

	public String getUserQQ() {
		return sp().getString("userQQ", null);
	}

	public String getUserWx() {
		return sp().getString("userWx", null);
	}

	public boolean getUserFlush() {
		return sp().getBoolean("userFlush", false);
	}

	public String getUserEvent() {
		return sp().getString("userEvent", null);
	}

	public String getUserTag() {
		return sp().getString("userTag", null);
	}

	/**
	 * commit blocks until the value is written and returns whether it worked; that result is
	 * dropped here.
	 */
	public void setFoundRedPoint(boolean foundRedPoint) {
		sp().edit().putBoolean("foundRedPoint", foundRedPoint).commit();
	}

	public void setDeviceString(String deviceString) {
		sp().edit().putString("deviceString", deviceString).commit();
	}

	public void setLocation(String location) {
		sp().edit().putString("location", location).commit();
	}
}
