/*
 * Holds the result of fetching comments: the comment list in data and a success flag.
 * CommentActivity reads only data, and a null or empty list there shows the no-comments heading.
 */
package com.renrolia.music.comments;

import java.io.Serializable;
import java.util.List;

public class CommentDataResponse implements Serializable {

    public List<CommentListDataModel> data;
    public boolean success;

    public List<CommentListDataModel> getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(List<CommentListDataModel> data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
