/*
 * Retrofit log sink whose log method drops every message it gets.
 */
package com.valtetro.android.rest;

import retrofit.RestAdapter;

final class SilentRestLog implements RestAdapter.Log {
    @Override
    public final void log(String message) {
    }
}
