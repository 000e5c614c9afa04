/*
 * Shows either one FAQ or a category's question list, chosen by the screen extra that
 * FaqActivity.launchDetails sets. For SCREEN_DETAILS the id is an FAQ id loaded through
 * ModelManager. For SCREEN_QUESTIONS the id is a category id passed to FaqQuestionsFragment. As
 * the QuestionSelectionListener, it answers taps in the question list with showDetails, which
 * layers a details fragment over the list on the back stack.
 */
package com.bridania.master.social.faq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.bridania.master.IdRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.MenuMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.model.Faq;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.util.ArgumentUtils;

public class FaqDetailsActivity extends BaseActivity implements QuestionSelectionListener {

    private static final String TAG = FaqDetailsActivity.class.getSimpleName();

    public static final String INTENT_FAQ_ID = "id";
    public static final String INTENT_FAQ_TITLE = "title";
    public static final String INTENT_SCREEN = "screen";
    public static final int SCREEN_DETAILS   = 2;
    public static final int SCREEN_QUESTIONS = 1;

    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The casts expect a Long id, a String title and an Integer screen, matching what
        // launchDetails puts into the intent.
        long faqId = (Long) ArgumentUtils.getExtra(INTENT_FAQ_ID, extras);
        String faqTitle = (String) ArgumentUtils.getExtra(INTENT_FAQ_TITLE, extras);
        int screen = (Integer) ArgumentUtils.getExtra(INTENT_SCREEN, extras);
        com.crashlytics.android.Crashlytics.log("FaqId: " + faqId);

        setTitle(faqTitle);

        switch (screen) {
        case SCREEN_DETAILS:
            Faq faq;
            // Any exception while loading the model ends the activity, because there is then no
            // FAQ to show.
            try {
                setDrawersLocked(false);
                faq = (Faq) ModelManager.getInstance().getModel(ModelType.FAQ, faqId, true);
            } catch (Exception e) {
                Log.e(TAG, "Null Faq model returned from id " + faqId, e);
                finish();
                return;
            }
            currentFragment = FaqDetailsFragment.newInstance(faqTitle, faq);
            break;
        case SCREEN_QUESTIONS:
            // The drawers stay unlocked unless the menu mode is SLIDEIN, in which case they are
            // locked on the question list.
            if(PreferencesRegistry.getCorePrefs().getMenuMode() != MenuMode.SLIDEIN) {
                setDrawersLocked(false);
            } else {
                setDrawersLocked(true);
            }
            currentFragment = FaqQuestionsFragment.newInstance(faqTitle, faqId);
            break;
        default:
            // Any screen value other than 1 or 2 is rejected.
            throw new IllegalArgumentException("INTENT_SCREEN must be set to a valid value.");
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After re-creation, the fragment manager already holds the fragment that was added under
        // TAG. That fragment is reused and the one built above is dropped, so a second copy is
        // never added to the frame.
        Fragment restoredFragment = fragmentManager.findFragmentByTag(TAG);
        if (restoredFragment != null) {
            currentFragment = restoredFragment;
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(IdRes.content_frame, currentFragment, TAG);
        fragmentTransaction.commit();
    }

    @Override
    public final void showDetails(String title, long id) {
        Faq faq;
        try {
            // If the load fails, the tap is ignored and the list stays visible.
            faq = (Faq) ModelManager.getInstance().getModel(ModelType.FAQ, id, true);
        } catch (Exception e) {
            Log.e(TAG, "Null Faq model returned from id " + id, e);
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The list is hidden rather than replaced, so it stays alive. Pressing back pops this
        // transaction, which removes the details fragment and shows the list again.
        fragmentTransaction.hide(currentFragment);
        Fragment fragment = FaqDetailsFragment.newInstance(title, faq);
        fragmentTransaction.add(IdRes.content_frame, fragment);
        fragmentTransaction.setBreadCrumbTitle(title);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

}
