// Stand-in for codemybrainsout's RatingDialog 1.0.8 (built on the old support library): an AppCompatDialog with a RatingBar, made with the builder members the app calls.
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Shows "How was your experience with us?" with five stars, "Never" and "Maybe Later". A rating at
 * or above the threshold opens the app's store page; a lower one turns the dialog into a feedback
 * form whose text goes to the form listener. show() shows the dialog only on every session-th call
 * (counted in SharedPreferences), and never again once the user has rated or chosen "Never".
 */
public class RatingDialog extends AppCompatDialog {

    private static final String PREFS = "RatingDialog";
    private static final String KEY_SESSION_COUNT = "session_count";
    private static final String KEY_SHOW_NEVER = "show_never";

    private final Builder builder;
    private final SharedPreferences preferences;

    private RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getContext();
        int padding = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));

        final LinearLayout ratingPart = new LinearLayout(context);
        ratingPart.setOrientation(LinearLayout.VERTICAL);
        // Every text in this dialog is a fixed string in this stub, whereas the library's builder
        // also lets the title, the button texts and the feedback hint be set.
        ratingPart.addView(title("How was your experience with us?"));
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.CENTER_HORIZONTAL;
        ratingPart.addView(ratingBar, barParams);
        LinearLayout ratingButtons = buttonRow();
        ratingButtons.addView(button("Never", builder.negativeButtonTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences.edit().putBoolean(KEY_SHOW_NEVER, true).apply();
                dismiss();
            }
        }));
        ratingButtons.addView(button("Maybe Later", builder.positiveButtonTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        ratingPart.addView(ratingButtons);
        root.addView(ratingPart);

        final LinearLayout feedbackPart = new LinearLayout(context);
        feedbackPart.setOrientation(LinearLayout.VERTICAL);
        feedbackPart.setVisibility(View.GONE);
        feedbackPart.addView(title("Feedback"));
        final EditText feedback = new EditText(context);
        feedback.setHint("Suggest us what went wrong and we'll work on it!");
        feedback.setMinLines(3);
        feedback.setGravity(Gravity.TOP | Gravity.START);
        feedbackPart.addView(feedback);
        LinearLayout feedbackButtons = buttonRow();
        feedbackButtons.addView(button("Cancel", builder.negativeButtonTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        feedbackButtons.addView(button("Submit", builder.positiveButtonTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = feedback.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    feedback.setError("Please write your feedback");
                    return;
                }
                if (builder.ratingDialogFormListener != null) {
                    builder.ratingDialogFormListener.onFormSubmitted(text);
                }
                dismiss();
            }
        }));
        feedbackPart.addView(feedbackButtons);
        root.addView(feedbackPart);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                preferences.edit().putBoolean(KEY_SHOW_NEVER, true).apply();
                if (rating >= builder.threshold) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    dismiss();
                } else {
                    ratingPart.setVisibility(View.GONE);
                    feedbackPart.setVisibility(View.VISIBLE);
                }
            }
        });

        setContentView(root);
    }

    /** Shows the dialog on every session-th call only, and not at all once the user has rated or chosen "Never". */
    @Override
    public void show() {
        if (preferences.getBoolean(KEY_SHOW_NEVER, false)) {
            return;
        }
        int count = preferences.getInt(KEY_SESSION_COUNT, 0) + 1;
        if (count < builder.session) {
            preferences.edit().putInt(KEY_SESSION_COUNT, count).apply();
            return;
        }
        preferences.edit().putInt(KEY_SESSION_COUNT, 0).apply();
        super.show();
    }

    private TextView title(String text) {
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 0, 0, dp(16));
        return title;
    }

    private LinearLayout buttonRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.END);
        row.setPadding(0, dp(16), 0, 0);
        return row;
    }

    private TextView button(String text, int colorRes, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setAllCaps(true);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        if (colorRes != 0) {
            button.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        button.setClickable(true);
        button.setOnClickListener(listener);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public static class Builder {

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        private int positiveButtonTextColor;
        private int negativeButtonTextColor;
        /** Ratings at or above this open the store page; lower ones ask for feedback. */
        private float threshold = 1;
        /** The dialog shows on every session-th call of show(). */
        private int session = 1;
        private RatingDialogFormListener ratingDialogFormListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** @param color a colour resource id */
        public Builder positiveButtonTextColor(int color) {
            this.positiveButtonTextColor = color;
            return this;
        }

        /** @param color a colour resource id */
        public Builder negativeButtonTextColor(int color) {
            this.negativeButtonTextColor = color;
            return this;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener ratingDialogFormListener) {
            this.ratingDialogFormListener = ratingDialogFormListener;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }
    }
}
