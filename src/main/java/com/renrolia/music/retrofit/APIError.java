/*
 * Carries a failed call's status code and message; getMessage returns a fixed default text when
 * the message is null.
 */
package com.renrolia.music.retrofit;

public class APIError {
    private final int statusCode;
    private final String message;

    public APIError(int statusCode, String message) {
        this.message = message;
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message == null ? "Something went wrong. Please try again later": message;
    }

    public int getStatusCode() {
        return statusCode == 0 ? 0 : statusCode;
    }
}
