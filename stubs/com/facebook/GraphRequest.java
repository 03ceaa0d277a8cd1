// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers, on the main Looper, with the profile fields the login carried.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers with the profile fields the login carried; when a "fields" parameter is set, only
     * those of them that are asked for.
     */
    public void executeAsync() {
        final JSONObject object = new JSONObject();
        String fields = parameters.getString("fields");
        JSONObject profile = accessToken.getProfile();
        try {
            for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (fields == null || ("," + fields.replace(" ", "") + ",").contains("," + key + ",")) {
                    object.put(key, profile.get(key));
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.toString());
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(object, new GraphResponse(object));
            }
        });
    }
}
