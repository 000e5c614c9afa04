package com.bridania.master;

import android.content.Intent;

final class LaunchIntentCallback implements MapConfigurationCallback {

    final SplashPromoterActivity activity;

    LaunchIntentCallback(SplashPromoterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Intent intent = new Intent(activity, ActivityLauncher.getSplashActivityClass());
        intent.putExtras(activity.getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
