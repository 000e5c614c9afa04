package com.bridania.master;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's activity base: an action bar activity whose screens report themselves to
 * {@link com.bridania.master.analytics.AnalyticsTracker}.
 */
public class AnalyticActivity extends AppCompatActivity {
}
