/*
 * Shows the fixed about layout with an up arrow in the action bar; up finishes the activity and
 * returns to the screen that started it.
 */
package com.alrivia.More_Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrivia.R;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
