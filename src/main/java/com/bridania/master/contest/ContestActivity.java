package com.bridania.master.contest;

import android.os.Bundle;
import android.support.v4.app.ax;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;

public class ContestActivity extends BaseActivity implements ContestCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes.registration_title);

        final ax ft = getSupportFragmentManager().a();
        final ContestRootFragment fragment = ContestRootFragment.newInstance();

        ft.a(IdRes.content_frame, fragment);
        ft.b();
    }

    @Override
    public final void onFinish() {

    }

}
