/*
 * Nothing is shown or loaded here. onCreate starts MainActivity and calls finish() at once, so
 * Back from the home screen does not return to the splash.
 */
package com.welravio.latest.mehndidesigns.offiline.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the home screen and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
