package com.bridania.master.retail.whatshot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.retail.RatingHolder;

/**
 * Renderer for a what's hot entry separator whose content varies with the map pin item rating.
 */
public final class EntryRatingSeparatorRenderer implements SectionRenderer {

    @Override
    public final View bindView(final Object item, final View convertView) {
        View result;
        WhatsHotEntry whatsHotEntry;
        int rating;
        RatingHolder ratingHolder;

        whatsHotEntry = (WhatsHotEntry) item;

        // A recycled view is reused as is. Only its rating is rebound.
        if (convertView == null) {
            result = inflater.inflate(LayoutRes.map_pin_item_ratings_separator, null);
        } else {
            result = convertView;
        }

        // The average is truncated, so 3.8 becomes 3. The tag holds that same int.
        rating = (int) whatsHotEntry.item.averageRating;
        ratingHolder = (RatingHolder) result.findViewById(IdRes.map_pin_item_sep_rating);
        ratingHolder.setRating(rating);
        result.setTag(Integer.valueOf(rating));

        return result;
    }

    @Override
    public final boolean isSameSection(final Object pEntry,
                                          final Object entry) {
        boolean result = false;
        WhatsHotEntry a;
        WhatsHotEntry b;

        a = (WhatsHotEntry) pEntry;
        b = (WhatsHotEntry) entry;
        // Truncated ratings are compared, so 3.2 and 3.8 stay in one section, matching what
        // getView displays. A null previous entry starts a section. A null current entry returns
        // false.
        if (a == null || (b != null && (int) a.item.averageRating != (int) b.item.averageRating)) {
            result = true;
        }
        return result;
    }

    /**
     * Constructs a new instance.
     *
     * @param context the context which to create various resources.
     */
    public EntryRatingSeparatorRenderer(final Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The inflater that this renderer uses as the factory of view instances.
     */
    private final LayoutInflater inflater;
}
