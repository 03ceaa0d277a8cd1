/*
 * Plain holder of two String fields, hi and en, each filled by Gson from the JSON key of the same
 * name.
 */
package com.renrolia.music.fragments.audio.models.AudioDashboard;

import java.io.Serializable;

public class AudioDashboardDataRecentlyPlayedNameModel implements Serializable {
	public String hi;
	public String en;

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
