// Stand-in for the Baidu location SDK's BDLocation: a fix of Android's LocationManager, without address.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final Location location;

	BDLocation(Location location) {
		this.location = location == null ? new Location("none") : location;
	}

	/** 61: a GPS fix; 62: no fix. */
	public int getLocType() {
		return location.getProvider().equals("none") ? 62 : 61;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getRadius() {
		return location.getAccuracy();
	}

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
