package com.bridania.master.base;

/**
 * A {@link BaseFragment} which must be hosted by a {@link MultiContainerFragment}.
 */
public class MultiContainerChildFragment extends BaseFragment {
    /**
     * @exclude
     */
    public FragmentAdvancer advancer;
}
