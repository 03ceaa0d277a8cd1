package com.renrolia.music.dashboard;

/**
 * Reply of the home dashboard call, JSON {success, data}.
 */
public class DashboardResponseModel {

    public DashboardDataModel data;

    public DashboardDataModel getData() {
        return data;
    }
}
