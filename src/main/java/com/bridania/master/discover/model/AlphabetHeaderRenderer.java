/*
 * Produces alphabet separator headers for a sectioned list of DiscoverModels. bindView shows a
 * label's first letter, ignoring a leading "the ". isSameSection compares two adjacent items'
 * first letters the same way, reporting whether they differ.
 */
package com.bridania.master.discover.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;

import java.util.Locale;

public final class AlphabetHeaderRenderer implements SectionRenderer {

    private final LayoutInflater inflater;


    @Override
    public final View bindView(Object item, View convertView) {

        DiscoverModel modelModel = (DiscoverModel) item;
        if (convertView == null) {
            // The separator layout is inflated only when there is no view to reuse. Otherwise only
            // its text is replaced.
            convertView = inflater.inflate(LayoutRes.list_separator_default, null);
        }

        String name = modelModel.getLabel();
        name = name.toLowerCase(Locale.getDefault());
        // The label is lower-cased before this check, so "The Band" and "the band" both drop to
        // "band" and show "B".
        if (name.startsWith("the ")) {
            name = name.substring(4);
        }
        // Needs at least one character once any "the " is removed. A label of exactly "the "
        // leaves an empty string here.
        char first = Character.toUpperCase(name.charAt(0));

        TextView tv = (TextView) convertView.findViewById(IdRes.text);
        tv.setText(String.valueOf(first));

        return convertView;
    }

    @Override
    public final boolean isSameSection(Object item1, Object item2) {

        DiscoverModel modelModel1 = (DiscoverModel) item1;
        DiscoverModel modelModel2 = (DiscoverModel) item2;

        // A null first item, such as when there is no earlier item, returns true.
        if (modelModel1 == null) {
            return true;
        }

        String name1 = modelModel1.getLabel();
        String name2 = modelModel2.getLabel();
        if (name1 == null || name2 == null) {
            return false;
        } else {

            name1 = name1.toLowerCase(Locale.US);
            name2 = name2.toLowerCase(Locale.US);

            if (name1.startsWith("the ")) {
                name1 = name1.substring(4);
            }
            if (name2.startsWith("the ")) {
                name2 = name2.substring(4);
            }
            // Returns true when the first letters differ. For example, "The Apple" and "avenue"
            // both start with 'a', so the result is false, while "Apple" and "Bean" give true.
            return name1.charAt(0) != name2.charAt(0);
        }
    }

    public AlphabetHeaderRenderer(Context context) {
        this.inflater = LayoutInflater.from(context);
    }
}
