package com.calnenex.app.net;

public interface ResponseXListener<T> {

	/** The server accepted the request. */
	void onSuccess(T t);

	/** The server refused the request; t holds its answer. */
	void onFail(T t);

	/** The request itself failed; t.errmsg says why. */
	void onError(T t);
}
