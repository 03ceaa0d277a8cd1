package com.renrolia.music.signup;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrolia.music.R;

/**
 * Shows the registration layout; this class defines no other behavior.
 */
public class RegistrationActivity extends AppCompatActivity{
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_registration);
    }
}
