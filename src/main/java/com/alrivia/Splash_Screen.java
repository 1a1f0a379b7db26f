/*
 * Shows a splash layout, then finishes itself after SPLASH_TIME milliseconds through a delayed
 * post on the main thread.
 */
package com.alrivia;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the logo over the home screen while it loads its data, then closes itself.
 */
public class Splash_Screen extends AppCompatActivity {

    /**
     * In milliseconds, so 2000 is two seconds; tests idle the looper by exactly this much.
     */
    static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The no-argument Handler binds to the calling thread's looper, here the main one, so
        // finish runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SPLASH_TIME);
    }
}
