/*
 * Holds the common envelope of a server reply: a message, a status code kept as text, and an
 * untyped data payload that toResponseModel turns into a concrete model class.
 */
package com.renrolia.music.retrofit;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("message") @Expose
    private String message;

    @SerializedName("statusCode") @Expose
    private String statusCode;

    @SerializedName("data") @Expose
    private Object data;

    public String getMessage() {
        return this.message;
    }

    public String getStatusCode() {
        return this.statusCode;
    }

    /**
     * Gson reads the untyped data as generic maps and lists, so it is written back to JSON and
     * parsed again into clazz; null data gives null.
     */
    public <T> T toResponseModel(Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this.data), clazz);
    }

    @Override
    public String toString() {
        return statusCode + " " + message + "\n" + data;
    }
}
