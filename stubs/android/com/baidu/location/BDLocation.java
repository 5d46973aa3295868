// Stand-in for the Baidu location SDK's BDLocation: a fix of Android's LocationManager, without address.
package com.baidu.location;

import android.location.Location;

public class BDLocation extends Location {

	BDLocation(Location location) {
		super(location == null ? new Location("none") : location);
	}

	/** 61: a GPS fix; 62: no fix. */
	public int getLocType() {
		return getProvider().equals("none") ? 62 : 61;
	}

	public float getRadius() {
		return getAccuracy();
	}

	/**
	 * Always null here; the Baidu SDK fills the province when an address was requested.
	 */
	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getCityCode() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}

	public String getAddrStr() {
		return null;
	}
}
