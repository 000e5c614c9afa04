package com.bridania.master;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's activity base: an action bar activity. It reports nothing itself; its screens report
 * to {@link com.bridania.master.analytics.AnalyticsTracker} from their own code.
 */
public class AnalyticActivity extends AppCompatActivity {
}
