/*
 * Event-category answer: errcode and errmsg, plus the Doing list that Gson fills.
 */
package com.calnenex.app.bean;

import java.util.List;

public class EventCatStatus extends BaseObject {

	private List<Doing> doings;

	public List<Doing> getDoings() {
		return doings;
	}
}
