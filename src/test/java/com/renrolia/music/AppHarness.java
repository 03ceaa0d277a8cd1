package com.renrolia.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.renrolia.music.login.LoginResponseModel;
import com.renrolia.music.login.OAuthResponseModel;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the app as its host would: one backend stub per JVM, the app's hosts pointed at it, and
 * activities started the way the app starts them.
 */
public final class AppHarness {
    private static BackendStub backend;

    private AppHarness() {
    }

    /** Starts the backend stub once and points the app's three hosts at it. */
    public static synchronized BackendStub backend() throws IOException {
        if (backend == null) {
            pickAndroidPlatform();
            backend = BackendStub.start(0);
            System.setProperty("backend.url", backend.baseUrl() + "api/");
            System.setProperty("country.url", backend.baseUrl());
            System.setProperty("payment.url", backend.baseUrl() + "shop/api/v1/payment/do");
        }
        return backend;
    }

    /**
     * Retrofit answers on the main thread, as on a device, only when it sees Android's VM name as
     * it first picks its platform; else its callbacks run on OkHttp's threads.
     */
    static void pickAndroidPlatform() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Logs a phone user in as the app keeps it: credentials with their expiry, then the profile.
     * Returns the stub's user id.
     */
    public static String loginByPhone(String phone, boolean tokenExpired) throws IOException {
        BackendStub stub = backend();
        OkHttpClient client = new OkHttpClient();
        String api = stub.baseUrl() + "api/v1/";
        post(client, api + "sendOtp", new FormBody.Builder().add("phone", phone).build(), null);
        String token = post(client, api + "oauth/token", new FormBody.Builder()
                .add("client_id", "renrolia-android").add("client_secret", "renrolia-android-secret")
                .add("grant_type", "otp").add("phone", phone).add("otp", stub.lastOtp(phone)).build(), null);
        OAuthResponseModel cred = new Gson().fromJson(token, OAuthResponseModel.class);
        long lifetime = tokenExpired ? -60_000L : cred.getExpires_in() * 1000L;
        cred.setTokenExpireTime(System.currentTimeMillis() + lifetime);
        CommonData.saveLoginCred(cred);
        Request profile = new Request.Builder().url(api + "users/profile").header("Authorization", CommonData.getToken()).build();
        try (Response response = client.newCall(profile).execute()) {
            CommonData.saveLoginData(new Gson().fromJson(response.body().string(), LoginResponseModel.class));
        }
        return stub.userIdForPhone(phone);
    }

    private static String post(OkHttpClient client, String url, FormBody form, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(url).post(form);
        if (token != null) {
            request.header("Authorization", token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** Calls the stub's API as the logged-in user, if any; a form (name, value, ...) makes it a POST. */
    public static String api(String method, String path, String... form) throws IOException {
        Request.Builder request = new Request.Builder().url(backend().baseUrl() + "api/v1/" + path);
        if (CommonData.getToken() != null) {
            request.header("Authorization", CommonData.getToken());
        }
        if (method.equals("POST")) {
            FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The condition, checked once no call of the app to its backend is running or unanswered. */
    public static BooleanSupplier settled(BooleanSupplier condition) {
        return () -> {
            Dispatcher calls = ((OkHttpClient) RestClient.getRetrofit().callFactory()).dispatcher();
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                return false;
            }
            idle();
            return condition.getAsBoolean();
        };
    }

    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Launches the app and waits out the splash; returns the screen it lands on. */
    public static Activity start() throws Exception {
        backend();
        launch(SplashActivtiy.class, new Intent(Intent.ACTION_MAIN));
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        return follow();
    }

    /** Taps a drawer item of the dashboard. */
    public static void drawer(Activity dashboard, int item) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Launches the activity that the app started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(type, next).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting network answers arrive. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
