package com.renrolia.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Steps the browse tests share: the dashboard as the app opens it, taps on rows, started screens. */
final class Browse {
    private Browse() {
    }

    /** DashboardActivity as the launcher and the login screen start it (no extras), with home loaded. */
    static ActivityController<DashboardActivity> dashboard() throws IOException {
        AppHarness.backend();
        ActivityController<DashboardActivity> controller = AppHarness.launch(DashboardActivity.class, new Intent());
        assertTrue(AppHarness.idleUntil(() -> hasRows(controller.get(), R.id.rvDashBoardTrendingAudio), 10_000));
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        next();
        return controller;
    }

    static boolean hasRows(android.app.Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    }

    /** The fragment shown in the dashboard's frame once it is of the given type. */
    static <T extends Fragment> T shown(DashboardActivity dashboard, Class<T> type) {
        assertTrue(AppHarness.idleUntil(() -> type.isInstance(
                dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout)), 5_000));
        return type.cast(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    /** The next screen the app started, passing over the system's permission requests. */
    static Intent next() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** The next screen started, which must be of the given class. */
    static Intent started(Class<?> type) {
        Intent next = next();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** The row at a position, after laying the list out as a phone screen would. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    /** Taps a tile as the user does: its picture where that is what listens, else the tile. */
    static void tap(android.app.Activity activity, int listId, int position) {
        View row = row(activity.findViewById(listId), position);
        View picture = row.findViewById(R.id.imgDashboardPopulamAlbumItem);
        if (picture == null) {
            picture = row.findViewById(R.id.imgCategoryProductsItem);
        }
        if (picture != null && picture.hasOnClickListeners()) {
            picture.performClick();
        } else {
            row.performClick();
        }
        AppHarness.idle();
    }

    /** A backend answer read into the app's own model, as the stub gives it now. */
    static <T> T get(String path, Class<T> type) throws IOException {
        return new Gson().fromJson(json(path), type);
    }

    static JsonObject json(String path) throws IOException {
        return call(new Request.Builder().url(AppHarness.backend().baseUrl() + "api/v1/" + path).build());
    }

    /** A POST with no body, as the app's search sends it. */
    static <T> T post(String path, Class<T> type) throws IOException {
        return new Gson().fromJson(call(new Request.Builder().url(AppHarness.backend().baseUrl() + "api/v1/" + path)
                .post(RequestBody.create(null, new byte[0])).build()), type);
    }

    private static JsonObject call(Request request) throws IOException {
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
