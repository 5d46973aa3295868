/*
 * Sends each request as a POST of form text to Constant.SERVER_URL plus the endpoint name, on a
 * new thread. It parses the JSON reply with Gson into the given BaseObject subclass and hands it
 * to exactly one listener callback on the main looper. That callback is onError when nothing was
 * parsed, onSuccess when errcode is 0, and onFail otherwise. The list calls send an empty body;
 * the relation calls send user_id and uid.
 */
package com.calnenex.app.net;

import android.os.Handler;
import android.os.Looper;

import com.calnenex.app.Constant;
import com.calnenex.app.bean.*;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Calls the app's server; each answers its listener on the main thread. */
public class HttpRequest {

	public static void executeAppBanner(ResponseXListener<HomeBannerData> listener) {
		post("banner", "", HomeBannerData.class, listener);
	}

	public static void executePlayTogether(ResponseXListener<PlayUserData> listener) {
		post("play", "", PlayUserData.class, listener);
	}

	public static void eventCatList(ResponseXListener<EventCatStatus> listener) {
		post("eventcat", "", EventCatStatus.class, listener);
	}

	public static void actionTypeList(ResponseXListener<ActionTypeStatus> listener) {
		post("actiontype", "", ActionTypeStatus.class, listener);
	}

	public static void shield(int userId, int uid, ResponseXListener<BaseObject> listener) {
		post("shield", "user_id=" + userId + "&uid=" + uid, BaseObject.class, listener);
	}

	public static void deleteblack(int userId, int uid, ResponseXListener<BaseObject> listener) {
		post("deleteblack", "user_id=" + userId + "&uid=" + uid, BaseObject.class, listener);
	}

	public static void DeleteOrIgnoreFriend(int userId, int uid, ResponseXListener<BaseObject> listener) {
		post("deletefriend", "user_id=" + userId + "&uid=" + uid, BaseObject.class, listener);
	}

	private static <T extends BaseObject> void post(final String path, final String params, final Class<T> cls,
			final ResponseXListener<T> listener) {
		// Bound to the main looper, so callbacks run on the UI thread whatever thread made the
		// call.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				T answer = null;
				String error = "empty answer";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(Constant.SERVER_URL + path).openConnection();
					conn.setConnectTimeout(5000);
					conn.setDoOutput(true);
					// Because doOutput is set, opening the output stream makes this a POST, even
					// when the body is empty.
					conn.getOutputStream().write(params.getBytes("UTF-8"));
					// HTTP error statuses make getInputStream throw, so they end up in the catch
					// rather than being parsed.
					answer = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), cls);
				} catch (Exception e) {
					error = e.toString();
				}
				final boolean failed = answer == null;
				// Parsing "{}" gives errcode 0 and null fields, so onError always gets an object
				// that carries errmsg.
				final T t = failed ? new Gson().fromJson("{}", cls) : answer;
				if (failed) {
					t.errmsg = "网络错误: " + error;
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (failed) {
							listener.onError(t);
						} else if (t.errcode == 0) {
							listener.onSuccess(t);
						} else {
							listener.onFail(t);
						}
					}
				});
			}
		}).start();
	}
}
