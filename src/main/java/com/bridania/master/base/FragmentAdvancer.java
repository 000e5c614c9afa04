package com.bridania.master.base;

/**
 * Used for progressing to the next {@link MultiContainerChildFragment}
 */
public interface FragmentAdvancer {
    /**
     * Progress to the next child fragment in the {@link MultiContainerFragment}.
     */
    void advance();
}
