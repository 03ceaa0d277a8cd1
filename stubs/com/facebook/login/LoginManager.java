// Stand-in for the Facebook SDK's LoginManager: the login is an Activity-for-result step that whoever plays the user answers.
//
// logInWithReadPermissions starts an Intent with action ACTION_LOGIN (extra "permissions": the
// asked permissions) for request code REQUEST_CODE. The result Intent carries the signed-in
// account as string extras: "token" (the access token), "userId", "email", "name". With a
// "token" the registered callback gets onSuccess with a LoginResult holding that token (its Graph
// "me" request answers with id = userId, email and name, those given); without one (or with no
// result Intent) it gets onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = data != null ? data.getStringExtra("token") : null;
                if (token == null) {
                    callback.onCancel();
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    profile.putOpt("id", data.getStringExtra("userId"));
                    profile.putOpt("email", data.getStringExtra("email"));
                    profile.putOpt("name", data.getStringExtra("name"));
                } catch (JSONException e) {
                    callback.onError(new FacebookException(e.toString()));
                    return;
                }
                callback.onSuccess(new LoginResult(new AccessToken(token, profile)));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The stand-in keeps no session between logins, so there is nothing to drop. */
    public void logOut() {
    }
}
