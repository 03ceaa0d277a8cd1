package com.renrolia.music.dashboard;

/**
 * Callbacks through which ads.DashboardInteractorImpl reports the birthday data to the dashboard.
 */
public interface DashboardView {
    void showError(String message);

    void showProgressBar(boolean show);

    void updateUi(Object object);
}
