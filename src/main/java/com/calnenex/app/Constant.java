/*
 * Mutable static settings: the server base URL, which WithServer repoints, and the last location
 * string.
 */
package com.calnenex.app;

public class Constant {

	public static String SERVER_URL = "http://localhost:8080/";

	public static String USER_LOCATION;
}
