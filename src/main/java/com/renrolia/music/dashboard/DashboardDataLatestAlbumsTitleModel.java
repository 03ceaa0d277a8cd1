/*
 * Section title in two languages, en and hi, read by Gson from JSON keys of the same names.
 */
package com.renrolia.music.dashboard;

import java.io.Serializable;

public class DashboardDataLatestAlbumsTitleModel implements Serializable {
	public String en;
	public String hi;

	public String getEn() {
		return en;
	}

	public String getHi() {
		return hi;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public void setHi(String hi) {
		this.hi = hi;
	}
}
