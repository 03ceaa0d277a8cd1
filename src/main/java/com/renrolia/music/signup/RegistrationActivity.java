/*
 * Shows the registration screen by inflating its layout, with no other setup or logic here.
 */
package com.renrolia.music.signup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrolia.music.R;

public class RegistrationActivity extends AppCompatActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }
}
