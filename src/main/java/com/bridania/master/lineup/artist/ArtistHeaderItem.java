package com.bridania.master.lineup.artist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.model.Artist;

import java.util.Locale;

/**
 * Section header titled with the first letter of the artist's title, a leading "the " dropped, as
 * the lineup sorts its artists.
 */
public final class ArtistHeaderItem implements SectionRenderer {

    private final LayoutInflater inflater;

    public ArtistHeaderItem(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View bindView(Object modelObject, View header) {
        if (header == null) {
            header = inflater.inflate(LayoutRes.list_separator_default, null);
        }

        TextView textView = (TextView) header.findViewById(IdRes.text);
        textView.setText(String.valueOf(Character.toUpperCase(firstLetter(((Artist) modelObject).getTitle()))));

        return header;
    }

    @Override
    public final boolean isSameSection(Object thisModelObject, Object thatModelObject) {
        // A null first artist starts the first section; a missing title on either side starts none.
        if (thisModelObject == null) {
            return true;
        }
        String nameA = ((Artist) thisModelObject).getTitle();
        String nameB = ((Artist) thatModelObject).getTitle();
        if (nameA == null || nameB == null) {
            return false;
        }
        return firstLetter(nameA) != firstLetter(nameB);
    }

    private static char firstLetter(String name) {
        name = name.toLowerCase(Locale.US);
        if (name.startsWith("the ")) {
            name = name.substring(4);
        }
        return name.charAt(0);
    }
}
