/*
 * Landing screen for photo bingo that sends its button clicks to the host activity through
 * LandingCallbacks. The onCreate method starts the card fetch early, so the card lists may be
 * filled before the user picks a card. The onAttach method gets the host as the callback target,
 * and onViewCreated registers this fragment as the click listener for four buttons. The onClick
 * method sends each button to its callback. For the prizes button, a feature toggle decides
 * whether to call the host or show and hide the inline prizes list.
 */
package com.bridania.master.photobingo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;

public class PhotoBingoLandingFragment extends BaseFragment implements
        View.OnClickListener {

    //Activity
    private LandingCallbacks callbacks;

    //View
    private LinearLayout prizesList;

    public static PhotoBingoLandingFragment newInstance() {
        return new PhotoBingoLandingFragment();
    }

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach( activity );

        // Runs before any click can arrive, so callbacks is set before onClick uses it.
        this.callbacks = getHostActivity( LandingCallbacks.class );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( LayoutRes.photo_bingo_landing_fragment, container, false );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState );

        // If the prizes list id is absent from the generated resources, the error is only printed
        // and prizesList stays null.
        try {
            prizesList = (LinearLayout) view.findViewById( IdRes.photo_prizes_list );
        } catch ( NoSuchFieldError e ) {
            e.printStackTrace();
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        setClickListeners( new int[] {
                IdRes.btn_photobingo_official_rules
        } );

        setClickListeners( new int[] {
                IdRes.btn_photobingo_use_generated_card
        } );

        setClickListeners( new int[] {
                IdRes.btn_photobingo_use_offical_card
        } );

        setClickListeners( new int[] {
                IdRes.btn_photobingo_prizes
        } );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Uses getActivity, so this needs the fragment already attached, which onCreate follows.
        BingoCardStore.fetchCards(getActivity());
    }

    @Override
    public void onClick(View view) {
        // Calls the base handler first, so base click behaviour runs before the checks below.
        super.onClick(view);

        int id = view.getId();
        if (id == IdRes.btn_photobingo_use_offical_card) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString( StringRes.analytics_category_bingo ), getString( StringRes.analytics_action_view ), getString( StringRes.analytics_label_officail ) );
            callbacks.onClickUseOfficial( view );
        } else if (id == IdRes.btn_photobingo_use_generated_card) {
            AnalyticsTracker.trackEventWithLabel(getActivity(), getString( StringRes.analytics_category_bingo ), getString(StringRes.analytics_action_view), getString( StringRes.analytics_label_random ) );
            callbacks.onClickUseGenerated( view );
        }

        // A separate if, not part of the else chain above, so it runs after the card checks
        // without being skipped by them.
        if (id == IdRes.btn_photobingo_official_rules) {
            callbacks.onCardReset();
        }

        if (id == IdRes.btn_photobingo_prizes) {
            // With the prizes callback toggle on, the host handles prizes and the inline list is
            // never touched.
            if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_PHOTOBING_HAS_PRIZES_CALLBACK)) {
                callbacks.onClickPrizes(view);
            } else {
                // Visibility toggles between VISIBLE and INVISIBLE, so the list keeps its space in
                // the layout. GONE or any other state counts as hidden and becomes VISIBLE.
                switch (prizesList.getVisibility()) {
                    case View.VISIBLE:
                        prizesList.setVisibility(View.INVISIBLE);
                        break;
                    case View.INVISIBLE:
                        prizesList.setVisibility(View.VISIBLE);
                        break;
                    default:
                        prizesList.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }
}
