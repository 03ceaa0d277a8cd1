package com.renrolia.music.comments;

/**
 * Reply of posting a comment, JSON {success}.
 */
public class PostCommentDataResponseModel {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
