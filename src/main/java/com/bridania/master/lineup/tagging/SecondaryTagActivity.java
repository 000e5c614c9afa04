/*
 * Hosts the tag screen for the tag id passed by createIntent: it titles itself with the tag's
 * display name and shows RootTagFragment for a root tag or SecondaryTagFragment for any other,
 * both given the id under "tag_id".
 */
package com.bridania.master.lineup.tagging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;

public class SecondaryTagActivity extends BaseActivity {

    private Long tagId;
    private SecondaryTagFragment fragment;

    private static final String TAG_ID = "tag_id";
    public static Intent createIntent(Context context, Long tagId) {
        Intent intent = new Intent(context, SecondaryTagActivity.class);
        intent.putExtra(TAG_ID, tagId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawersLocked(false);
        Intent intent = getIntent();
        // A missing extra reads as 0.
        tagId = intent.getLongExtra(TAG_ID, 0);

        // look up the tag to use its name as the title
        boolean isRoot = false;
        try {
            Model tag = ModelManager.getInstance().getModel(Model.ModelType.TAG, tagId, true);
            String tagDisplayName = ((Tag)tag).displayName;
            setTitle(tagDisplayName);
            // A root tag lists its child tags, any other tag its events.
            isRoot = ((Tag) tag).isRoot;
        } catch (Exception e) {
            // If the lookup fails, the title stays unchanged and isRoot stays false, so the event
            // list fragment is shown.
            e.printStackTrace();
        }


        // On recreation the fragment manager restores the fragment it already holds, so one is
        // added only on a first create.
        if (fragment == null && savedInstanceState == null) {
            fragment = SecondaryTagFragment.newInstance();
            Bundle args = new Bundle();
            args.putLong("tag_id", intent.getLongExtra(TAG_ID, 0));
            fragment.setArguments(args);

            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // For a root tag the prepared SecondaryTagFragment is discarded and
                // RootTagFragment is created with the same arguments.
                fragmentTransaction.add(IdRes.content_frame, isRoot ? Fragment.instantiate(this, RootTagFragment.class.getName(), args) : fragment);
                fragmentTransaction.commit();
            }
        }

    }
}
