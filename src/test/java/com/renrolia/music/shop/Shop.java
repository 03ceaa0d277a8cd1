package com.renrolia.music.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrolia.music.AppHarness;
import com.renrolia.music.retrofit.RestClient;
import com.renrolia.music.utils.CommonData;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Steps the shop tests share: a user's own calls to the stub, and taps on lists and popups. */
final class Shop {
    private Shop() {
    }

    /** POSTs to the stub's API as the logged-in user; form is name, value, name, value... */
    static String post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url(AppHarness.backend().baseUrl() + "api/v1/" + path)
                .header("Authorization", CommonData.getToken()).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    static String get(String path) throws IOException {
        Request request = new Request.Builder().url(AppHarness.backend().baseUrl() + "api/v1/" + path)
                .header("Authorization", CommonData.getToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * The condition, checked once no call of the app to its backend is running and their answers
     * have reached the main thread (the cart screen loads twice as it opens).
     */
    static BooleanSupplier settled(BooleanSupplier condition) {
        return () -> {
            Dispatcher calls = ((OkHttpClient) RestClient.getRetrofitBuilder().callFactory()).dispatcher();
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                return false;
            }
            AppHarness.idle();
            return condition.getAsBoolean();
        };
    }

    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at a position, after laying the list out as a phone screen would. */
    static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(Activity activity, int id, int position) {
        row(activity, id, position).performClick();
        AppHarness.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the item at a position of the popup menu on screen. */
    static void tapPopupItem(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        AppHarness.idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
