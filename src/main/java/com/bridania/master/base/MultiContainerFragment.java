/*
 * Hosts a list of child fragments in one container. It shows the first child when its view is
 * created and steps through the rest with a single shared ChildFragmentAdvancer. onAttach hands
 * that advancer to each child, so childFragments must be set before the fragment attaches.
 * showChild swaps the visible child with a replace transaction.
 */
package com.bridania.master.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;

import java.util.List;

/**
 * Fragment that has a list of contained {@link MultiContainerChildFragment}. Allows for internal
 * progression of child fragments.
 */
public class MultiContainerFragment extends BaseFragment {
    /**
     * Created lazily inside the onAttach loop, so it stays null when the child list is empty.
     */
    private FragmentAdvancer advancer;

    /**
     * Reference to child fragments to progress through
     */
    List<? extends MultiContainerChildFragment> childFragments;

    /**
     * @exclude
     */
    int currentIndex;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        for (MultiContainerChildFragment f: childFragments) {
            if (advancer == null) advancer = new ChildFragmentAdvancer(this);
            f.advancer = this.advancer;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup parent,
             Bundle savedInstanceState) {
        return inflator.inflate(LayoutRes.dual_fragment_container, parent, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resets to the first child whenever the view is created again, so progress made through
        // advance restarts at index 0.
        currentIndex = 0;
        Fragment childFragment = null;
        // With a null or empty list no child is picked, and showChild ignores the null.
        if (childFragments != null && childFragments.size() != 0 && currentIndex <= childFragments.size()) {
            childFragment = childFragments.get(currentIndex);
        }
        showChild(childFragment);
    }

    /**
     * @exclude
     */
    final void showChild(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction trans = getChildFragmentManager()
                .beginTransaction();
            // Replace removes whatever child was in the container, so only one child is shown at a
            // time.
            trans.replace(IdRes.dual_fragment_container_root, fragment);
            trans.commit();
        }
    }

    /**
     * Do not override. Disabled in this class.
     */
    @Override
    public final boolean shouldTrackScreen() {
        return false;
    }
}
