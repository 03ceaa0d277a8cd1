/*
 * Callbacks for reporting an error message or a loaded result object.
 */
package com.renrolia.music.fragments.home;

public interface PopularItemAdapterView {

    void showError(String error);

    void updateUi(Object object);
}
