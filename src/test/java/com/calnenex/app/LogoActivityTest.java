/*
 * Robolectric tests of the splash LogoActivity against the local AppServer set up by WithServer.
 * They cover routing from stored preferences, the stored device string, list downloads into SQLite
 * and files, the red-point flag, a stopped server, and how location and address are stored. Each
 * test builds the activity and then uses settle, so that server replies posted to the main looper
 * arrive before the checks.
 */
package com.calnenex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.*;
import android.net.wifi.*;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calnenex.app.bean.*;
import com.calnenex.app.utils.*;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest extends WithServer {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences user = context.getSharedPreferences("user", 0);

	/**
	 * done is always true, so settle runs its minimum of 40 rounds (about 4 s). The method then
	 * checks that the splash finished itself and returns the class it started.
	 */
	private Class<?> launch() throws Exception {
		LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
		settle(() -> true);
		assertTrue(activity.isFinishing());
		return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void routesFromStoredValues() throws Exception {
		// Each later step keeps every key set before it, so each route is checked with all the
		// earlier keys present.
		assertEquals(WelcomeActivity.class, launch());
		context.getSharedPreferences("xinPlusWelcome", 0).edit().putBoolean("isWelcomeFIFTEEN", true).commit();
		assertEquals(ThirdpartyActivity.class, launch());
		user.edit().putBoolean("isLogin", true).commit();
		assertEquals(GameChooseActivity.class, launch());
		user.edit().putString("userEvent", "1").commit();
		assertEquals(TagChooseActivity.class, launch());
		user.edit().putString("userTag", "2").commit();
		assertEquals(GameNumberActivity.class, launch());
		user.edit().putString("userQQ", "10001").commit();
		assertEquals(HomeActivity.class, launch());
		// In the earlier state without a tag, the splash gave TagChooseActivity; with userFlush
		// true it now routes home instead.
		user.edit().remove("userQQ").remove("userTag").putBoolean("userFlush", true).commit();
		assertEquals(HomeActivity.class, launch());
	}

	@Test
	public void storesDeviceString() throws Exception {
		// Sets the device id and the Wi-Fi MAC from which the stored string is derived.
		shadowOf(context.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(context.getSystemService(WifiManager.class)).setConnectionInfo(info);
		launch();
		// md5("860000000000001aabbccddeeff")
		assertEquals("5dfb6a2603982bdbf1439a7ba187549d", user.getString("deviceString", null));
	}

	/**
	 * Joins a table's names with commas through group_concat. It gives null when the database file
	 * is missing and also when the table is empty.
	 */
	private String rows(String table) {
		File file = context.getDatabasePath("calnenex.db");
		if (!file.exists()) {
			return null;
		}
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, 0)) {
			return DatabaseUtils.stringForQuery(db, "SELECT group_concat(name) FROM " + table, null);
		}
	}

	private static void savePlayList(String firstUserId) {
		ObjectUtil.savePlayDataObjInFile(FileUtils.PTO_PATH,
				new Gson().fromJson("{\"list\":[{\"user_id\":\"" + firstUserId + "\"}]}", PlayUserData.class));
	}

	@Test
	public void downloadsReplaceStoredLists() throws Exception {
		// Seeds a stale eventcat row, so the exact match below proves the download replaced the
		// rows rather than appending.
		Doing old = new Doing();
		old.name = "旧";
		DBManager manager = new DBManager(context);
		manager.add(List.of(old));
		manager.closeDB();
		Robolectric.buildActivity(LogoActivity.class).setup();
		// Exact strings check both the order and that the stale row is gone. The data values come
		// from the server's data folder.
		assertTrue(settle(() -> user.getBoolean("foundRedPoint", false) && "约,抛".equals(rows("actiontype"))
				&& "篮球,足球,桌游".equals(rows("eventcat")) && new File(context.getFilesDir(), FileUtils.BANNER_PATH).exists()));
		assertEquals("2", ObjectUtil.getPlayDataFromFile(FileUtils.PTO_PATH).getList().get(0).getUserId());
	}

	@Test
	public void redPointFollowsFirstUserId() throws Exception {
		// A cached first user id of 2 matches the server's, which leaves foundRedPoint false. A
		// cached 9 differs and sets it true. An empty served list sets it false again.
		savePlayList("2");
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertTrue(settle(() -> !user.getBoolean("foundRedPoint", true)));
		savePlayList("9");
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertTrue(settle(() -> user.getBoolean("foundRedPoint", false)));
		// AppServer rereads its JSON on every request, so rewriting the test's data copy changes
		// the next answer.
		Files.writeString(data.resolve("play.json"), "{\"list\":[]}");
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertTrue(settle(() -> !user.getBoolean("foundRedPoint", true)));
	}

	@Test
	public void serverDownStoresNothing() throws Exception {
		// With every request failing, routing still works and nothing is stored.
		server.stop();
		assertEquals(WelcomeActivity.class, launch());
		assertFalse(user.contains("foundRedPoint"));
		assertNull(rows("eventcat"));
		assertFalse(new File(context.getFilesDir(), FileUtils.BANNER_PATH).exists());
	}

	/** Launches the splash at latitude, 116.30, where the geocoder finds the area (none without one). */
	private ActivityController<LogoActivity> locate(double latitude, String... area) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(116.30);
		shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
		var controller = Robolectric.buildActivity(LogoActivity.class).setup();
		Address address = new Address(Locale.CHINA);
		if (area.length > 0) {
			address.setAdminArea(area[0]);
			address.setLocality(area[1]);
			address.setSubLocality(area[2]);
		}
		// Reads the private geocoder field of the activity's mSearch by reflection, so the test
		// can script its answers.
		Geocoder geocoder = ReflectionHelpers.getField(controller.get().mSearch, "geocoder");
		shadowOf(geocoder).setFromLocation(area.length > 0 ? List.of(address) : List.of());
		// The first fix came during setup; the next one, a scan span later, finds the address.
		shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
		return controller;
	}

	/**
	 * Reads the address stored in the separate "SP" preferences file; null when there is none.
	 */
	private String address() {
		return context.getSharedPreferences("SP", 0).getString("address", null);
	}

	@Test
	public void storesLocationAndAddress() {
		// Province and city are both 北京, and the stored address shows "北京" once, then the
		// district, without the 市 and 区 suffixes.
		var controller = locate(39.98, "北京市", "北京市", "海淀区");
		// Type 61 marks a fix; 116.30 prints as 116.3.
		assertTrue(Constant.USER_LOCATION.startsWith("&loctype=61&lat=39.98&lng=116.3&"));
		assertEquals(Constant.USER_LOCATION, user.getString("location", null));
		assertEquals("北京 海淀", address());
		// Idling 10 s, twice the wait locate relies on for a second fix, must bring no new fix
		// once destroyed.
		controller.destroy();
		Constant.USER_LOCATION = null;
		shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
		assertNull(Constant.USER_LOCATION);
	}

	@Test
	public void addressRules() {
		// Here province and city differ, and the stored address keeps both without the district.
		locate(22.5, "广东省", "深圳市", "南山区");
		assertEquals("广东 深圳", address());
		user.edit().putString("location", "old").commit();
		// With no address found, a toast appears and the stored address and location stay as they
		// were. USER_LOCATION still takes the new fix.
		locate(0.0);
		assertEquals("抱歉，未能找到结果", ShadowToast.getTextOfLatestToast());
		assertEquals("广东 深圳", address());
		assertEquals("old", user.getString("location", null));
		assertTrue(Constant.USER_LOCATION.startsWith("&loctype=61&lat=0.0&"));
	}
}
