package com.calnenex.app.net;

public interface ResponseXListener<T> {

	/**
	 * Called when the answer parsed and its errcode is 0.
	 */
	void onSuccess(T t);

	/** The server refused; t holds its answer. */
	void onFail(T t);

	/** The request failed; t.errmsg says why. */
	void onError(T t);
}
