package com.valtetro.android;

public class EventVenueDetailActivity extends BaseActivity {
}
