/*
 * Reuses the Facebook screen and swaps the page resource before onCreate reads it.
 */
package com.alrivia.More_Activities;

import com.alrivia.R;

/**
 * Shows the app's Instagram page, as Facebook does for its own.
 */
public class Instagram extends Facebook {

    public Instagram() {
        page = R.string.instagram_page;
    }
}
