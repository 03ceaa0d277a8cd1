/*
 * Turns a failed Retrofit response into an APIError, preferring the server's error body and
 * falling back to the HTTP status code and message.
 */
package com.renrolia.music.retrofit;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class ErrorUtils {
    private ErrorUtils() {
    }

    /**
     * The error body is converted with the shared Retrofit from getRetrofit, so APIError is
     * read with the same Gson setup as normal responses.
     */
    public static APIError parseError(Response<?> response) {
        Retrofit retrofit = RestClient.getRetrofit();
        Converter<ResponseBody, APIError> converter =
                retrofit
                        .responseBodyConverter(APIError.class, new Annotation[0]);

        APIError error;

        try {
            // With no error body only the status line is left, so its code and reason phrase
            // become the error.
            if (response.errorBody() != null) {
                error = converter.convert(response.errorBody());
            } else {
                error = new APIError(response.code(), response.message());
            }
        } catch (Exception e) {
            // A conversion failure is reported as an APIError rather than thrown, using the
            // response message or a generic text when that message is null or empty.
            error = new APIError(
                    response.code() != 0 ? response.code() : 0
                    , response.message() != null && !response.message().isEmpty()
                    ? response.message()
                    : "Something went wrong. Please try again later");
        }

        return error;
    }
}
