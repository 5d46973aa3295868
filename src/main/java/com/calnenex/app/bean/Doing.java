package com.calnenex.app.bean;

import java.io.Serializable;

/** An event category or an action type. */
public class Doing implements Serializable {

	public int id;

	public String name;
}
