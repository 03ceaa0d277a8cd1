/*
 * Callbacks FavoritesInteractorImpl uses to report progress, errors and results to a screen.
 */
package com.renrolia.music.fragments.favorites;

public interface FavoritesView {

    void showError(String txt);

    void showProgressBar(boolean isShow);

    void updateUi(Object object);
}
