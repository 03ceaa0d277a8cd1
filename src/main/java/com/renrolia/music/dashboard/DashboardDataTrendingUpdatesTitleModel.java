package com.renrolia.music.dashboard;

/**
 * Title of a trending updates block, JSON {en, hi}. No field is read.
 */
public class DashboardDataTrendingUpdatesTitleModel {

}
