/*
 * Hosts the photo bingo screens in the content_frame container and switches between them. On first
 * creation the BINGO_01 preference flag picks the landing fragment or the card fragment. Landing
 * callbacks replace the landing page with a card fragment in mode 0 (official) or 1 (generated),
 * and onCardsChanged swaps the landing page back in. onCardReset shows the official rules either
 * as a web page or as a dialog, depending on a configured integer mode. onClickPrizes opens the
 * prizes screen only in one configured mode.
 */
package com.bridania.master.photobingo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.StyleRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.settings3.ContentMode;
import com.bridania.master.settings3.LinkOpenMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.web.WebActivity;

/**
 * Hosting {@link android.app.Activity} for photo bingo. Responsible for navigation between the landing page and
 * actual choice of using a pre-set (official card) or generated card.
 */
public class PhotoBingoActivity extends BaseActivity implements BingoViewCallbacks, LandingCallbacks {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(StringRes.photobingo_interior_title);
        // A non-null saved state means the fragment manager is restoring the earlier fragment;
        // adding one here too would stack a second fragment in the frame.
        if (savedInstanceState == null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();

            /*
             * if no card has been generated yet, it'll send them to the landing page
             * if yes, it just takes them into photo bingo
             */
            if (!PreferencesRegistry.getGeneralPrefs().getFlag("BINGO_01")) {
                trans.add(IdRes.content_frame, PhotoBingoLandingFragment.newInstance());
            } else {
                trans.add(IdRes.content_frame, PhotoBingoFragment.newInstance());
            }
            trans.commit();
        }
    }

    /**
     * {@inheritDoc}
     * Used as a callback from the initial landing-page.
     */
    @Override
    public void onClickUseOfficial(final View view) {
        showCardFragment(0);
    }

    /**
     * {@inheritDoc}
     * Used as a callback from the initial landing-page.
     */
    @Override
    public void onClickUseGenerated(final View view) {
        showCardFragment(1);
    }

    /**
     * The mode reaches the fragment through newInstanceForMode's arguments; replace removes the
     * landing page so only the card shows.
     */
    private void showCardFragment(final int cardMode) {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        tran.replace(IdRes.content_frame, PhotoBingoFragment.newInstanceForMode(cardMode));
        tran.commit();
    }

    @Override
    public void onClickPrizes(final View view) {
        // Only the ACTIVITY content mode opens the prizes screen; every other mode ignores the
        // click.
        switch (ContentMode.fromCode(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_PHOTOBING_PRIZES_MODE))) {
            case ACTIVITY:
                startActivity(new Intent(this, PhotoBingoPrizesActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCardReset() {
        // WEB opens the configured rules URL with its title in WebActivity. DIALOG shows a bundled
        // rules layout. Any other mode does nothing.
        switch (LinkOpenMode.fromCode(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_PHOTO_BINGO_OFFICIAL_RULES_MODE))) {
            case WEB:
                startActivity(WebActivity.createIntent(this,
                        getString(StringRes.AP_PHOTO_BINGO_OFFICIAL_RULES_URL),
                        getString(StringRes.photo_bingo_official_rules_title)));
                break;
            case DIALOG:
                final View view = LayoutInflater.from(this).inflate(LayoutRes.photobingo_official_rules_dialog, null);
                final Dialog dialog = new Dialog(this, StyleRes.Theme_Dialog_Backgroundless);

                // Window features must be requested before setContentView, so this order is
                // required.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(view);
                // Not cancelable, so back and outside touches leave it open; the cancel button's
                // DialogCancelListener is the way out.
                dialog.setCancelable(false);

                View cancel = view.findViewById(IdRes.photo_bingo_rules_cancel_btn);
                cancel.setOnClickListener(new DialogCancelListener(PhotoBingoActivity.this, dialog));

                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the user back to the landing page, replacing whatever fragment is in the frame.
     */
    @Override
    public final void onCardsChanged() {
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        tr.replace(IdRes.content_frame, PhotoBingoLandingFragment.newInstance());
        tr.commit();
    }
}
