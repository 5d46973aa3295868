/*
 * One play-list entry. Gson maps the JSON key user_id to userId, which is kept as a string.
 */
package com.calnenex.app.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlaySingleUserData implements Serializable {

	@SerializedName("user_id")
	private String userId;

	public String getUserId() {
		return userId;
	}
}
