package com.calnenex.app.bean;

import java.io.Serializable;

/** Every server answer: errcode 0 when the server accepts. */
public class BaseObject implements Serializable {

	/**
	 * Stays 0 if the answer lacks errcode; HttpRequest then reports success.
	 */
	public int errcode;

	public String errmsg;
}
