/*
 * Shows a splash screen for 3000 ms and, meanwhile, starts background work: it hashes a device
 * identifier, begins periodic location fixes, and runs network fetches that refresh local caches
 * (a banner file, a play-together file, and event-category and action-type tables). Each location
 * fix is sent to the GeoCoder, and the reverse-geocode callback stores a short region label in
 * SharedPreferences "SP". When the delayed handler message arrives, the welcome flag and login
 * state in preferences choose the next screen, which is started before the splash finishes.
 * onDestroy removes the pending message and stops location updates, so leaving early cancels the
 * navigation.
 */
package com.calnenex.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calnenex.app.bean.ActionTypeStatus;
import com.calnenex.app.bean.EventCatStatus;
import com.calnenex.app.bean.HomeBannerData;
import com.calnenex.app.bean.PlaySingleUserData;
import com.calnenex.app.bean.PlayUserData;
import com.calnenex.app.net.HttpRequest;
import com.calnenex.app.net.ResponseXListener;
import com.calnenex.app.utils.DBManager;
import com.calnenex.app.utils.FileUtils;
import com.calnenex.app.utils.MD5;
import com.calnenex.app.utils.ObjectUtil;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.message.PushAgent;

public class LogoActivity extends SherlockFragmentActivity implements
		OnGetGeoCoderResultListener {

	private static int LOCATION_COUNTS = 0;
	
	/**
	 * Passed to setScanSpan, so location callbacks repeat every 5 s until the client is stopped in
	 * onDestroy.
	 */
	private static final int UPDATE_TIME = 5000; // 百度地图更新周期

	Context _context;
	private LocationClient locationClient = null; // 百度地图定位
	
	GeoCoder mSearch = null;
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;
	
	private SharedPreferences spd;
	
	/**
	 * Shortened "province city" or "city district" label written to "SP" under "address"; it keeps
	 * its previous value when neither shortening rule in onGetReverseGeoCodeResult matches.
	 */
	String addr;
	/**
	 * Full formatted address from the most recent successful reverse geocode.
	 */
	String addre;
	
	/**
	 * Runs when message 0 arrives. Without the welcome flag it opens WelcomeActivity. With the
	 * flag but no login it opens ThirdpartyActivity. Logged in, it opens HomeActivity unless
	 * getUserFlush is false and a setup step is missing, checked in order: no event, then
	 * GameChooseActivity; no tag, then TagChooseActivity; neither QQ nor Wx value, then
	 * GameNumberActivity. Example: welcome, logged in, flush false, event set, tag empty gives
	 * TagChooseActivity.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			spd = getSharedPreferences("xinPlusWelcome", MODE_PRIVATE);
			// Defaults to false, so a device without this key is sent to WelcomeActivity.
			boolean isWelcome = spd.getBoolean("isWelcomeFIFTEEN", false);
			
			Intent intent2 = new Intent(LogoActivity.this,HomeActivity.class);
			Intent intent1 = new Intent(LogoActivity.this,ThirdpartyActivity.class);
			Intent intent3 = new Intent(LogoActivity.this,WelcomeActivity.class);
			// Only the HomeActivity intent gets this flag; the replacement intents assigned below
			// are new objects without it.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// True when either account string is non-empty; only consulted after the event and tag
			// checks pass.
			boolean gameNumber = false;
			if(!TextUtils.isEmpty(Preferences.getInstance().getUserQQ())){
				gameNumber = true;
			} 
			if(!TextUtils.isEmpty(Preferences.getInstance().getUserWx())){
				gameNumber = true;
			}
			if(isWelcome){
				if(Preferences.getInstance().isLogin()){
					if(!Preferences.getInstance().getUserFlush()){
						if(TextUtils.isEmpty(Preferences.getInstance().getUserEvent())){
							intent2 = new Intent(LogoActivity.this,GameChooseActivity.class);
						} else if(TextUtils.isEmpty(Preferences.getInstance().getUserTag())){
							intent2 = new Intent(LogoActivity.this,TagChooseActivity.class);
						} else if(!gameNumber){
							intent2 = new Intent(LogoActivity.this,GameNumberActivity.class);
						} 
					}
					startActivity(intent2);
				}else{
					startActivity(intent1);
				}
			}
			if(!isWelcome){
				startActivity(intent3);
			}
			// Applies to whichever activity was just started; finish then removes the splash from
			// the back stack.
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); //设置过渡动画
			finish();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before content is set, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// Initialises the map SDK before the layout is inflated and before any map or search
		// object is created.
		SDKInitializer.initialize(getApplicationContext());
		
		_context = this;
		setContentView(R.layout.activity_logo);
		
		PushAgent mPushAgent = PushAgent.getInstance(_context);
		mPushAgent.enable();
		
		//获得设备唯一标识
		initDeviceInfo();
		
		//获得当前定位地址
		initLocation();
		
		//获得兴趣活动分类
		loadEventCat();
		
		//动作类型
		loadActionType();
		
		// 地址解析，从经纬度变成中文地址
		mSearch = GeoCoder.newInstance();
		// mSearch is assigned only after initLocation has started the client; a fix that arrives
		// earlier reaches the try block around reverseGeoCode.
		mSearch.setOnGetGeoCodeResultListener(this);

		// The next screen opens after 3000 ms whether or not the location and network calls below
		// have finished, unless the user leaves first. Callbacks that arrive later still run
		// against this activity.
		mHandler.sendEmptyMessageDelayed(0, 3000);
		
		// 初始化首页banner
		HttpRequest.executeAppBanner(new ResponseXListener<HomeBannerData>() {

			@Override
			public void onSuccess(HomeBannerData t) {
				// Only a non-null result overwrites the banner file; failures leave the earlier
				// file in place.
				if (t != null) {
					ObjectUtil.saveHomeBannerObjInFile(FileUtils.BANNER_PATH, t);
				}

			}

			@Override
			public void onFail(HomeBannerData t) {
			}

			@Override
			public void onError(HomeBannerData t) {
			}
		});
		
		//我来抛
        HttpRequest.executePlayTogether(new ResponseXListener<PlayUserData>() {
            @Override
            public void onSuccess(PlayUserData t) {
                if(t!=null){
                    // The red point is set when the first user_id differs from the cached file, or
                    // when there is no usable cache. With a cache, an empty new list clears it.
                    PlayUserData last=ObjectUtil.getPlayDataFromFile(FileUtils.PTO_PATH);  //判断更新数据user_id是否一致
                    // With no cached file, or a cached empty list, the red point is always set.
                    if(last!=null&&last.getList().size()>0){
                        String userId=last.getList().get(0).getUserId();
                        // An empty new list yields null here, which takes the else branch and
                        // clears the red point. Example: cached first user_id "12" and new first
                        // "15" set it; new "12" clears it.
                        PlaySingleUserData user=t.getList().isEmpty()?null:t.getList().get(0);
                        if(user!=null&&!userId.equals(user.getUserId())){
                            Preferences.getInstance().setFoundRedPoint(true);
                        }else{
                            Preferences.getInstance().setFoundRedPoint(false); 
                        }
                    }else{
                        Preferences.getInstance().setFoundRedPoint(true);
                    }
                        											
                    // The new data replaces the cache after the comparison, so the next launch
                    // compares against this response.
                    ObjectUtil.savePlayDataObjInFile(FileUtils.PTO_PATH,t);													
                }
            }
            @Override
            public void onFail(PlayUserData t) {
            }

            @Override
            public void onError(PlayUserData t) {
            }
        });

	}
	
	/**
	 * Joins the telephony device ID with the colon-free MAC address, MD5-hashes the result and
	 * stores it in Preferences. Example: MAC "AA:BB:CC" contributes "AABBCC". The stored string
	 * stays empty only when the joined text is empty.
	 */
	private void initDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceid = tm.getDeviceId();
		
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		
		if (!StringUtils.isEmpty(macAddress)) {
            macAddress = macAddress.replaceAll(":", "");
        } else {
        	macAddress = "";
        }
		
		String deviceInfo = deviceid + macAddress ;
		String deviceString = "";
		// Skips hashing for empty input so an empty string, not a hash of nothing, is stored.
		if(!TextUtils.isEmpty(deviceInfo)){
			deviceString = MD5.toMD5(deviceInfo);
		}
		Preferences.getInstance().setDeviceString(deviceString);
	}

	/**
	 * 根据经纬度定位地址
	 */
	private void initLocation() {
		
		// Configures a high-accuracy client that returns bd09ll coordinates with address and
		// direction, registers the fix listener, starts it and requests an immediate fix.
		locationClient = new LocationClient(this);      //声明LocationClient类
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.setScanSpan(UPDATE_TIME);//设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);//返回的定位结果包含手机机头的方向
		locationClient.setLocOption(option);
		
		locationClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				
				if (location != null) {
					// Builds a query-string fragment with a leading "&", e.g.
					// "&loctype=...&lat=...&lng=..."; the same text goes to Preferences and
					// Constant.USER_LOCATION.
					StringBuffer sb = new StringBuffer(256);
					sb.append("&loctype=");
					sb.append(location.getLocType()); // 定位类型
					sb.append("&lat=");
					sb.append(location.getLatitude()); // 纬度
					sb.append("&lng=");
					sb.append(location.getLongitude()); // 经度
					sb.append("&radius=");
					sb.append(location.getRadius()); // 半径
					sb.append("&province=");
					sb.append(location.getProvince()); // 省份
					sb.append("&city=");
					sb.append(location.getCity()); // 城市
					sb.append("&citycode=");
					sb.append(location.getCityCode()); // 城市编码
					sb.append("&district=");
					sb.append(location.getDistrict()); // 区
					sb.append("&street=");
					sb.append(location.getStreet()); // 街道
					sb.append("&addr=");
					sb.append(location.getAddrStr()); // 当前地址
					
					// A fix with zero latitude or longitude is not persisted, although it is still
					// copied to Constant.USER_LOCATION below.
					if(location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
						Preferences.getInstance().setLocation(sb.toString());
					}
					
					Constant.USER_LOCATION = sb.toString();
					
					try {
						LatLng ptCenter = new LatLng(location.getLatitude(),location.getLongitude());//定位点
						// The result arrives asynchronously in onGetReverseGeoCodeResult; any
						// exception thrown while issuing the request is swallowed so later fixes
						// keep coming.
						mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
					} catch (Exception e) {
						
					}
					
					Log.d("locdebug", "  location-->" + sb.toString());
				}
				
				
			}
		});

		locationClient.start();
		
		if (locationClient != null) {
			// Asks for one fix now rather than waiting for the first 5 s scan interval.
			locationClient.requestLocation();                    //发起定位
        } else
            Log.d("LocSDK4", "locClient is null or not started");
		
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Cancels the pending navigation, so a user who leaves within 3000 ms is not sent to the
		// next screen.
		mHandler.removeMessages(0);

		// The client is stopped and the GeoCoder destroyed only when the client reports it is
		// started; nulling the field prevents a second stop.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			mSearch.destroy();
			locationClient = null;
		}
		
	}
	
	/**
	 * get event type
	 */
	private void loadEventCat() {
		// On success the event-category table is cleared before the new list is added, so repeated
		// launches do not accumulate duplicates; on failure or error the old rows remain.
		HttpRequest.eventCatList(new ResponseXListener<EventCatStatus>() {
			@Override
			public void onSuccess(EventCatStatus t) {
				
				DBManager dbManager = new DBManager(BaseApp.getAppContext());
				dbManager.deleteAllEventCat();
				dbManager.add(t.getDoings());
				dbManager.closeDB();
				
			}

			@Override
			public void onFail(EventCatStatus t) {
			}

			@Override
			public void onError(EventCatStatus t) {
			}
		});
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// No forward geocode is issued in this activity; this callback only reports failures.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(LogoActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Null or error results show a toast and leave addr, addre and the stored address
		// unchanged.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(LogoActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		// 详细地址
		addre = result.getAddress();

		// 省地址
		String province = result.getAddressDetail().province;
		// 市地址
		String city = result.getAddressDetail().city;
		// 区地址
		String dir = result.getAddressDetail().district;

		Log.d("geodebug", " ------------------------ location-->" + result.getAddress());

		// Each name loses its last character. Equal province and city, e.g. "北京市","北京市","海淀区",
		// give "北京 海淀"; otherwise "广东省","深圳市" give "广东 深圳".
		if (province.equals(city) && !TextUtils.isEmpty(dir)) {
            addr = city.substring(0,city.length()-1) + " " + dir.substring(0,dir.length()-1);
      	} else if(!province.equals(city) && !TextUtils.isEmpty(city)) {
            addr = province.substring(0,province.length()-1) + " " + city.substring(0,city.length()-1);
        } 
		
		// commit writes synchronously, so the value is on disk before the callback returns.
		SharedPreferences sp = _context.getSharedPreferences("SP", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("address", addr);
		editor.commit();

	}
	
	private void loadActionType() {
		// On success the action-type table is cleared before the new list is added, so entries are
		// replaced, not appended; failures keep the old rows.
		HttpRequest.actionTypeList(new ResponseXListener<ActionTypeStatus>() {
					
					@Override
					public void onSuccess(ActionTypeStatus t) {
					    Log.e("xinplus", t.toString());
						DBManager dbManager = new DBManager(BaseApp.getAppContext());
						dbManager.deleteAllActionType();
						dbManager.addActionType(t.getDoings());
						dbManager.closeDB();
					}
					
					@Override
					public void onFail(ActionTypeStatus t) {
						
					}
					
					@Override
					public void onError(ActionTypeStatus t) {
						
					}
				});
	}
}
