/*
 * Hosts the FAQ category list and, as its FaqSelectionListener, turns selections into launches of
 * FaqDetailsActivity. onCreate places a FaqCategoriesFragment in the content frame. openDetails
 * and openQuestions both delegate to launchDetails and differ only in the screen constant they
 * pass. The id extra therefore means an FAQ id for SCREEN_DETAILS and a category id for
 * SCREEN_QUESTIONS.
 */
package com.bridania.master.social.faq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;

public class FaqActivity extends BaseActivity implements FaqSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(StringRes.AP_SOCIAL_TITLE_FAQ));

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is created without arguments, so acquire finds no FAQ_CAT_FILTER and lists
        // every category.
        Fragment fragment = Fragment.instantiate(this, FaqCategoriesFragment.class.getName());
        fragmentTransaction.replace(IdRes.content_frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public final void openDetails(String title, long id) {
        launchDetails(title, id, FaqDetailsActivity.SCREEN_DETAILS);
    }

    @Override
    public final void openQuestions(String title, long categoryId) {
        launchDetails(title, categoryId, FaqDetailsActivity.SCREEN_QUESTIONS);
    }

    /**
     * These three extras are the keys that FaqDetailsActivity.onCreate reads to choose and fill
     * its screen.
     */
    private void launchDetails(String title, long id, int screen) {
        Intent intent = new Intent(this, FaqDetailsActivity.class);
        intent.putExtra(FaqDetailsActivity.INTENT_FAQ_ID, id);
        intent.putExtra(FaqDetailsActivity.INTENT_FAQ_TITLE, title);
        intent.putExtra(FaqDetailsActivity.INTENT_SCREEN, screen);
        startActivity(intent);
    }

}
