package com.renrolia.music.dashboard;

import java.io.Serializable;

/**
 * Title of the trending audio section, JSON {en, hi}. No field is read.
 */
public class DashboardDataTrendingAudioTitleModel implements Serializable {

}
