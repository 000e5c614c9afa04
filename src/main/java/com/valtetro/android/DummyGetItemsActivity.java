package com.valtetro.android;

public class DummyGetItemsActivity extends BaseActivity {
}
