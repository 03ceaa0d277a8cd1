package shared.outline.common.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndToString(StringBuilder builder, long value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
