/*
 * Description text holding only an en value under the key "en". Unlike most sibling models it is
 * not Serializable.
 */
package com.renrolia.music.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardDataTrendingAudioDescModel{
	@SerializedName("en")
	@Expose
	public String en;


	public String getEn() {
		return en;
	}

	public void setEn(String en) {
		this.en = en;
	}

}
