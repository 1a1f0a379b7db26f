/*
 * Reuses the Upcoming list with its node set before onCreate runs.
 */
package com.alrivia;

/**
 * Lists the matches under the database node "Recent", as Upcoming does for its own.
 */
public class Recent extends Upcoming {

    public Recent() {
        node = "Recent";
    }
}
