/*
 * Only logs sessions and page views, where the library tracker stores hits and sends them to
 * analytics.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics tracker, which no registry serves; the analytics service is not
 * rebuilt. It logs what it would send, under the tag "analytics".
 */
public class GoogleAnalyticsTracker {

    private static final String TAG = "analytics";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private String account;

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(String accountId, int dispatchPeriod, Context context) {
        account = accountId;
        Log.i(TAG, "session " + accountId + ", sent every " + dispatchPeriod + " s");
    }

    public void trackPageView(String page) {
        Log.i(TAG, "page view " + page + " for " + account);
    }

    public void stopSession() {
        Log.i(TAG, "session stopped for " + account);
        account = null;
    }
}
