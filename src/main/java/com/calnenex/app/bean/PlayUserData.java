/*
 * Play-together answer holding a user list; ObjectUtil caches it to a file.
 */
package com.calnenex.app.bean;

import java.util.List;

public class PlayUserData extends BaseObject {

	private List<PlaySingleUserData> list;

	public List<PlaySingleUserData> getList() {
		return list;
	}
}
