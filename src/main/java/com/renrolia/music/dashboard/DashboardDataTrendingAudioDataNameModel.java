/*
 * Bilingual track name with en and hi fields. Each is keyed explicitly by @SerializedName, so
 * renaming a field would not change the JSON key it reads.
 */
package com.renrolia.music.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashboardDataTrendingAudioDataNameModel implements Serializable{
	@SerializedName("en")
	@Expose
	public String en;
	@SerializedName("hi")
	@Expose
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
