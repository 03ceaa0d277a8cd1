package com.renrolia.music.library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.renrolia.music.AppHarness;
import com.renrolia.music.R;
import com.renrolia.music.dashboard.DashboardActivity;
import com.renrolia.music.payment.PaymentGatewayActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Steps the library tests share: the drawer, rows and popups. */
final class Library {
    private Library() {
    }

    /** Opens a drawer entry of the dashboard and returns the screen it starts. */
    static Activity fromDrawer(int item) {
        DashboardActivity dashboard = AppHarness.launch(DashboardActivity.class, new Intent()).get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // its own requests
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return AppHarness.follow();
    }

    static boolean await(BooleanSupplier condition) {
        return AppHarness.idleUntil(AppHarness.settled(condition), 5000);
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at a position, laid out as on a phone screen. */
    static View row(Activity activity, int id, int position) {
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drags a row by its handle down the given number of rows, half a row per move, laying the
     * list out after each move as a frame would.
     */
    static void drag(Activity activity, int id, int position, int rowsDown) {
        RecyclerView list = list(activity, id);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        View handle = row.findViewById(R.id.imgPlaylistSongsDrag);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 2 * rowsDown + 1; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE, x, y + step * row.getHeight() / 2f, 0));
            list(activity, id);
            AppHarness.idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, x, y + (2 * rowsDown + 1) * row.getHeight() / 2f, 0));
        list(activity, id);
        AppHarness.idle();
    }

    /** The song names shown by a list, row after row. */
    static String names(Activity activity, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(activity, id); i++) {
            names.add(((TextView) row(activity, id, i).findViewById(R.id.tvPlaylistSongsName)).getText().toString());
        }
        return names.toString();
    }

    /** The texts shown by a list, row after row. */
    static String shown(Activity activity, int id) {
        return AppHarness.texts(list(activity, id)).toString();
    }

    /** Whether Picasso puts a picture into the view, letting its delayed deliveries run. */
    static boolean pictured(ImageView view) {
        return AppHarness.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return view.getDrawable() != null;
        }, 5000);
    }

    /**
     * Opens the payment page the app asked for as the WebView would (it loads nothing here): asks
     * the stub's page with the app's headers and hands the page it redirects to to the activity's
     * client. Returns the activity, finished with its result.
     */
    static PaymentGatewayActivity pay(Intent request) throws IOException {
        PaymentGatewayActivity gateway = AppHarness.launch(PaymentGatewayActivity.class, request).get();
        WebView web = gateway.findViewById(R.id.paymentWebView);
        ShadowWebView page = shadowOf(web);
        Request.Builder ask = new Request.Builder().url(page.getLastLoadedUrl());
        page.getLastAdditionalHttpHeaders().forEach(ask::header);
        String redirect;
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(ask.build()).execute()) {
            redirect = response.header("Location");
        }
        page.getWebViewClient().shouldOverrideUrlLoading(web, redirect);
        return gateway;
    }

    /** The activity of the given type that the app started last, as the system gets it. */
    static Intent started(Class<? extends Activity> type) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
        return null;
    }

    /** The dialog on screen. */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        AppHarness.idle();
    }

    static void ok() {
        press(DialogInterface.BUTTON_POSITIVE);
    }
}
