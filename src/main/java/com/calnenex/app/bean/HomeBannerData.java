/*
 * Banner answer: a list of image and link pairs, Serializable so ObjectUtil can cache it in a
 * file.
 */
package com.calnenex.app.bean;

import java.io.Serializable;
import java.util.List;

public class HomeBannerData extends BaseObject {

	public List<Banner> list;

	public static class Banner implements Serializable {

		public String image;

		public String url;
	}
}
