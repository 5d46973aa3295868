package com.calnenex.app.bean;

import java.io.Serializable;

/** What every server answer holds: errcode 0 when the server accepts, else its refusal and errmsg. */
public class BaseObject implements Serializable {

	public int errcode;

	public String errmsg;
}
