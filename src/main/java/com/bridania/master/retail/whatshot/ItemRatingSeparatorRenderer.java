package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.retail.RatingHolder;

/**
 * Renderer for a what's hot item separator whose content varies with the map pin rating.
 */
public final class ItemRatingSeparatorRenderer implements SectionRenderer {

    @Override
    public final View bindView(final Object item, final View convertView) {
        final View result;
        final WhatsHotItem whatsHotItem;
        final int rating;
        final RatingHolder ratingHolder;

        whatsHotItem = (WhatsHotItem) item;

        // A recycled view is reused as is. Only its rating is rebound.
        if (convertView == null) {
            result = inflater.inflate(LayoutRes.map_pin_item_ratings_separator, null);
        } else {
            result = convertView;
        }

        // The average is truncated, so 3.8 becomes 3. The tag holds that same int.
        rating = (int) whatsHotItem.pinItem.averageRating;
        ratingHolder = (RatingHolder) result.findViewById(IdRes.map_pin_item_sep_rating);
        ratingHolder.setRating(rating);
        result.setTag(Integer.valueOf(rating));

        return result;
    }

    @Override
    public final boolean isSameSection(final Object pItem,
                                          final Object item) {
        boolean result;
        final WhatsHotItem a;
        final WhatsHotItem b;

        a = (WhatsHotItem) pItem;
        b = (WhatsHotItem) item;
        // A null previous item means this is the first one, so a separator is always drawn there.
        // Truncated averages are compared, so 3.2 followed by 3.8 is no change since both
        // display 3. item must not be null.
        if (a == null || (int) a.pinItem.averageRating != (int) b.pinItem.averageRating) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Constructs a new instance.
     *
     * @param context the context which to create various resources.
     */
    public ItemRatingSeparatorRenderer(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The inflater that this renderer uses as the factory of view instances.
     */
    private final LayoutInflater inflater;
}
