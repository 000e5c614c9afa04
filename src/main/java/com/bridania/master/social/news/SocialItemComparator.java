package com.bridania.master.social.news;

import com.bridania.master.social.base.SpinnerItem;

import java.util.Comparator;

/** Comparator that orders the social items by their index. */
final class SocialItemComparator implements Comparator<SpinnerItem> {
    @Override
    public final int compare(SpinnerItem lhs, SpinnerItem rhs) {
        return lhs.getIndex() - rhs.getIndex();
    }
}
