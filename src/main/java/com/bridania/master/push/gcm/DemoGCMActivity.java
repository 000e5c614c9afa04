/*
 * Demo screen that inflates the GCM layout, looks up the status text field, and on onClickRegister
 * starts the background server registration and push-device sync through PushRegistrar.
 */
package com.bridania.master.push.gcm;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseActivity;

public class DemoGCMActivity extends BaseActivity {

    private EditText statusText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.gcm_demo_activity);

        statusText = (EditText) findViewById(IdRes.gcm_push_status_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClickRegister(View v) {

        // This sends whatever id is already stored and does not fetch a new token.
        PushRegistrar.registerInBackground();
    }
}
