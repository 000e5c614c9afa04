/*
 * Linkify match filter that rejects a match when the eight characters ending one before it read
 * "<a href=" in any case; for a match starting at 20 it compares characters 11 to 18.
 */
package com.bridania.master.social.news;

import android.text.util.Linkify;

final class LinkFilter implements Linkify.MatchFilter {
    final NewsDetailFragment fragment;

    LinkFilter(NewsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean acceptMatch(CharSequence s, int start, int end) {
        return start < 9 || !s.subSequence(start - 9, start - 1).toString().equalsIgnoreCase("<a href=");
    }
}
