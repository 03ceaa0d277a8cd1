/*
 * Helpers the shop tests share for reading RecyclerView rows, text labels and popup menus. row
 * forces a layout at a fixed phone size, so view holders exist even though Robolectric draws
 * nothing. tapRow and tapPopupItem click and then let AppHarness run pending work, so the caller
 * sees the result at once.
 */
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

import org.robolectric.RuntimeEnvironment;

/** Steps the shop tests share: taps on lists and popups. */
final class Shop {
    private Shop() {
    }

    /**
     * Returns -1 when the list is missing or has no adapter yet, so a wait for 0 rows only passes
     * on a loaded, empty list.
     */
    static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at a position, after laying the list out as a phone screen would. */
    static View row(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        // Measuring and laying out at 1080×1920 creates view holders; without this step
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The position must fall inside the laid-out area; otherwise the holder is null and
        // reading itemView throws.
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
        // Acts on whichever popup window opened last, so the tap that opens the menu must come
        // just before this call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // getView builds a fresh row view to pass as the clicked view; the position also serves as
        // the item id.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        AppHarness.idle();
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null when the
     * tree has none.
     */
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
