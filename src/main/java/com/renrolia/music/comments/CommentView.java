/*
 * Callbacks that CommentsInteractor uses to report progress, errors, and fetched or posted
 * results.
 */
package com.renrolia.music.comments;

public interface CommentView {
    void showError(String msg);

    void showProgressBar(boolean isDisplay);
    void updateUi(Object object);
}
