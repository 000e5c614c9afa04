/*
 * Draws alphabetical section headers for a POI list. bindView shows the upper-cased initial of a
 * title. isSameSection tells the list where to put a new header by comparing the first letters of
 * neighbouring titles. Both skip a leading "the " so the headers line up with the name sort.
 */
package com.bridania.master.retail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.model.POI;

import java.util.Locale;

public final class POISectionHeaderAdapter implements SectionRenderer
{
    public POISectionHeaderAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    private final LayoutInflater inflater;

    @Override
    public final View bindView(Object item, View view)
    {
        POI poi = (POI) item;
        if (view == null) 
        {
            // A header row is inflated only when none is passed in for reuse; after that only its
            // text view is updated.
            view = inflater.inflate(LayoutRes.list_separator_default, null);
        }
        
        // Group by the first letter after a leading "the "
        String name = poi.getTitle();
        // Lower-casing is used only for the test, so "The" and "THE" are both stripped while the
        // remaining name keeps its own case.
        if (name.toLowerCase().startsWith("the ")) { name = name.substring(4); }
        
        // Requires a non-null title with at least one character left after the prefix is stripped;
        // otherwise the check above or charAt throws.
        char initial = Character.toUpperCase(name.charAt(0));      
        TextView text = (TextView) view.findViewById(IdRes.text);
        text.setText(String.valueOf(initial));
        
        return view;
    }

    // Returns true when the second POI starts a different section than the first
    @Override
    public final boolean isSameSection(Object item1, Object item2)
    {
        POI poi1 = (POI) item1; 
        POI poi2 = (POI) item2;
        // A null first item is treated as the top of the list, so a header is shown.
        if (poi1 == null)
            return true;
        
        String poi1name = poi1.getTitle();
        String poi2name = poi2.getTitle();
        
        // If either title is null, the two items are treated as one section and no header goes
        // between them.
        if (poi1name != null && poi2name != null) 
        {
            poi1name = poi1name.toLowerCase(Locale.US);
            poi2name = poi2name.toLowerCase(Locale.US);

            if (poi1name.startsWith("the ")) 
            { 
                poi1name = poi1name.substring(4); 
            }
            if (poi2name.startsWith("the ")) 
            { 
            	poi2name = poi2name.substring(4); 
            }
            
            // For example, "The Apple" and "apricot" both reduce to 'a' and share a section.
            if (poi1name.charAt(0) != poi2name.charAt(0)) 
            {
                return true;
            }
        }
        return false;
    }
}
