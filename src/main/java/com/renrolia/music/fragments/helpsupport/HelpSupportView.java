/*
 * Callbacks through which HelpSupportInteractorImpl reports progress, errors and results to the
 * screen.
 */
package com.renrolia.music.fragments.helpsupport;

public interface HelpSupportView {
    void showError(String message);
    void showProgressBar(boolean show);
    void updateUi(Object object);
    void updateReason(String reason);
}
