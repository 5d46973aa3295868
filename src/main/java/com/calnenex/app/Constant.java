package com.calnenex.app;

public class Constant {

	/** The app's server; the README's replacement server listens here by default. */
	public static String SERVER_URL = "http://localhost:8080/";

	public static String USER_LOCATION;
}
