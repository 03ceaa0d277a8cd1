package com.renrolia.music.retrofit;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback used by every interactor. A 2xx response hands its parsed body to success; any other
 * response is read into an APIError with ErrorUtils and handed to failure, so callers see the
 * backend's own message (e.g. "Provided token is expired.").
 */
public abstract class ResponseResolver<T> implements Callback<T> {

    public abstract void success(T t);

    public abstract void failure(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            failure(ErrorUtils.parseError(response));
        }
    }

    /**
     * No response at all: a network problem gets its own text, anything else (e.g. a body that
     * could not be parsed) falls back to APIError's generic message.
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(new APIError(0, t instanceof IOException ? "Please check your internet connection" : null));
    }
}
