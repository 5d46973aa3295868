// Stand-in for the Baidu map SDK's GeoCoder: reverse geocoding hands on to Android's own Geocoder.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Geocoder geocoder = new Geocoder(SDKInitializer.getContext());
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		try {
			// This stub looks up synchronously through Android's Geocoder and only posts the
			// result. The Baidu SDK searches through its network service.
			List<Address> found = geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1);
			if (found != null && !found.isEmpty()) {
				Address address = found.get(0);
				result.address = address.getAddressLine(0);
				result.addressDetail.province = address.getAdminArea();
				result.addressDetail.city = address.getLocality();
				result.addressDetail.district = address.getSubLocality();
				result.error = SearchResult.ERRORNO.NO_ERROR;
			}
		} catch (Exception e) {
			// not found
		}
		handler.post(() -> {
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
