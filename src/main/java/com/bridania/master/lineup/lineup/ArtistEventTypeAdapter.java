/*
 * Renders section headers for a list of Artist objects by showing each artist's event type name in
 * a separator view. It decides where a section boundary falls by comparing those names between
 * neighbouring artists.
 */
package com.bridania.master.lineup.lineup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.model.Artist;

import java.util.Locale;

public final class ArtistEventTypeAdapter implements SectionRenderer {

    private final LayoutInflater inflater;

    public ArtistEventTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View bindView(Object modelObject, View header) {
        Artist current = (Artist) modelObject;

        if (header == null) {
            // Only a missing header is inflated; a recycled one is reused, and its text is
            // overwritten below in both cases.
            header = inflater.inflate(LayoutRes.list_separator_default, null);
        }

        String eventTypeName = current.metadata.eventTypeName;

        TextView textView = (TextView) header.findViewById(IdRes.text);
        textView.setText(eventTypeName);

        return header;
    }

    @Override
    public final boolean isSameSection(Object thisModelObject, Object thatModelObject) {
        Artist artistA = (Artist) thisModelObject;
        Artist artistB = (Artist) thatModelObject;

        // Returns true when the first artist is null, or when both names exist and differ ignoring
        // case; a null second artist, a null name on either side, or equal names such as "Jazz"
        // and "JAZZ" yield false.
        boolean differentName = artistA == null;

        if (!differentName && artistB != null) {
            String nameA = artistA.metadata.eventTypeName;
            String nameB = artistB.metadata.eventTypeName;

            if (nameA != null && nameB != null) {
                nameA = nameA.toLowerCase(Locale.US);
                nameB = nameB.toLowerCase(Locale.US);

                differentName = nameA.toLowerCase().compareTo(nameB.toLowerCase()) != 0;
            }
        }

        return differentName;
    }
}
