package com.renrolia.music.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language, "en" (the default) or "hi": kept in the app's preferences and applied to
 * the resources of a screen when it is made, so its strings and the backend's texts
 * (TextModel.getDefault) follow it.
 */
public class LocaleHelper {

    private static final String PREFERENCES = "locale_helper";
    private static final String LANGUAGE = "language";
    private static final String DEFAULT_LANGUAGE = "en";

    public static String getLanguage(Context context) {
        return preferences(context).getString(LANGUAGE, DEFAULT_LANGUAGE);
    }

    /**
     * Stores the language and applies it to the context (and the application).
     */
    public static Context setLocale(Context context, String language) {
        preferences(context).edit().putString(LANGUAGE, language).apply();
        apply(context.getApplicationContext(), language);
        apply(context, language);
        return context;
    }

    /**
     * Applies the stored language to a screen; called from its onCreate before its views are made.
     */
    public static void setDefaultLang(Context context) {
        String language = getLanguage(context);
        apply(context.getApplicationContext(), language);
        apply(context, language);
    }

    private static void apply(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
