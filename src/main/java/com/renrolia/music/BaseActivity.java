/*
 * Activity base that applies LocaleHelper's default language right after the framework onCreate,
 * for each subclass that calls super.onCreate.
 */
package com.renrolia.music;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrolia.music.language.LocaleHelper;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.setDefaultLang(BaseActivity.this);
    }
}
