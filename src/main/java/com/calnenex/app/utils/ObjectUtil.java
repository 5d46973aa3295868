/*
 * Caches server answers by Java serialization in files under getFilesDir, named by the caller's
 * path. Each save truncates and replaces the file. Write failures are only printed. On reading,
 * any failure gives null, including a missing file or a file holding another type.
 */
package com.calnenex.app.utils;

import com.calnenex.app.BaseApp;
import com.calnenex.app.bean.HomeBannerData;
import com.calnenex.app.bean.PlayUserData;

import java.io.*;

public class ObjectUtil {

	public static void saveHomeBannerObjInFile(String path, HomeBannerData data) {
		save(path, data);
	}

	public static void savePlayDataObjInFile(String path, PlayUserData data) {
		save(path, data);
	}

	/** The saved list, or null when there is no usable file. */
	public static PlayUserData getPlayDataFromFile(String path) {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file(path)))) {
			return (PlayUserData) in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	private static void save(String path, Object data) {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(path)))) {
			out.writeObject(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs BaseApp's context, so it works only after the Application has been created.
	 */
	private static File file(String path) {
		return new File(BaseApp.getAppContext().getFilesDir(), path);
	}
}
