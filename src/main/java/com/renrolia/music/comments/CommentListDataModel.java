package com.renrolia.music.comments;

import java.io.Serializable;
import java.util.List;

/**
 * One comment, JSON {username, date, comment, photo, replies:[same shape]}.
 * level is set by the list adapter (0 for a comment, 1 for a reply) and is not in the JSON.
 */
public class CommentListDataModel implements Serializable {

    public String username;
    public String date;
    public String comment;
    public String photo;
    public List<CommentListDataModel> replies;
    public int level;

    public String getUsername() {
        return username;
    }

    public String getDate() {
        return date;
    }

    public String getComment() {
        return comment;
    }

    public List<CommentListDataModel> getReplies() {
        return replies;
    }
}
