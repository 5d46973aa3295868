// Stand-in for the Baidu location SDK's LocationClient: takes its fix from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/** Delivers the last fix, again every scan span while started. */
	private final Runnable deliver = new Runnable() {

		@Override
		public void run() {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			BDLocation location = new BDLocation(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(location);
			}
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * In this stub start only sets the flag, and nothing is delivered until requestLocation. The
	 * Baidu SDK's start begins locating on its own.
	 */
	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started) {
			handler.removeCallbacks(deliver);
			handler.post(deliver);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}
}
