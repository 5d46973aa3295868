// Replacement for the utdid library's StringUtils, which no registry serves.
package com.ta.utdid2.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
