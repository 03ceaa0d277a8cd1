package com.renrolia.music.adapter.seeall.video;

/**
 * Callbacks through which SeeAllVideoAdapterInteractorImpl reports to a see-all video adapter.
 */
public interface SeeAllVideoAdapterView {
    void showProgressBar(boolean show);

    void updateUi(Object object);

    void showError(String message);
}
