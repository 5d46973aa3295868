package com.calnenex.app.utils;

/** Files in the app's files folder. */
public class FileUtils {

	/**
	 * Plain names; ObjectUtil resolves them inside getFilesDir.
	 */
	public static final String BANNER_PATH = "banner.dat";

	public static final String PTO_PATH = "playtogether.dat";
}
