/*
 * Spinner adapter over a list of spinner items that the caller supplies and the adapter holds by
 * reference, so later changes to that list show on the next query. Item ids are just positions.
 */
package com.bridania.master.social.news;

import com.bridania.master.adapter.BaseSpinnerAdapter;
import com.bridania.master.social.base.SpinnerItem;

import java.util.List;
import java.util.Locale;

public final class SocialSectionAdapter extends BaseSpinnerAdapter {
    private List<SpinnerItem> socialItems;

    public SocialSectionAdapter(List<SpinnerItem> items) {
        socialItems = items;
    }

    @Override
    public final int getCount() {
        return socialItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return itemAt(position);
    }

    private SpinnerItem itemAt(int position) {
        return socialItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final CharSequence getDropDownText(int position) {
        // Locale.US keeps upper-casing the same under every device locale, for example Turkish,
        // where "i" would otherwise become a dotted capital. The closed spinner text uses the same
        // form.
        return itemAt(position).getTitle().toString().toUpperCase(Locale.US);
    }

    @Override
    public final CharSequence getSecondaryText(int position) {
        return null;
    }

    @Override
    public final CharSequence getText(int position) {
        return itemAt(position).getTitle().toString().toUpperCase(Locale.US);
    }
}
