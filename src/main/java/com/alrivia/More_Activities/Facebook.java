/*
 * Loads the URL named by a string resource into a WebView, with an up arrow that finishes the
 * activity.
 */
package com.alrivia.More_Activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alrivia.R;

/**
 * Shows the app's page, the string resource {@link #page}, in a WebView.
 */
public class Facebook extends AppCompatActivity {

    /**
     * Holds a resource id, not the URL; subclasses set it in their constructor, which runs before
     * onCreate reads it.
     */
    int page = R.string.facebook_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = findViewById(R.id.web);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(page));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
