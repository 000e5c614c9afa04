/*
 * Base for spinner adapters: subclasses supply the closed-view text, the drop-down text and an
 * optional secondary line, and this class inflates and fills the views. The closed view uses
 * either the app's spinner_item layout or a platform layout styled from the theme, getTextSize and
 * Roboto Condensed. Drop-down rows use getDropDownLayout, which subclasses in this package can
 * replace.
 */
package com.bridania.master.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StyleAttrs;
import com.bridania.master.util.AppFonts;

public abstract class BaseSpinnerAdapter extends BaseAdapter {
    /**
     * Read only when a new closed view is inflated, so changing it does not restyle views that are
     * already recycled.
     */
    public boolean useCustomLayout;

    public abstract CharSequence getDropDownText(int i);

    public abstract CharSequence getSecondaryText(int i);

    public abstract CharSequence getText(int i);

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getDropDownLayout(), parent, false);
        }
        ((TextView) convertView.findViewById(IdRes.text1)).setText(getDropDownText(position));
        TextView text2View = (TextView) convertView.findViewById(IdRes.text2);
        CharSequence secondaryText = getSecondaryText(position);
        // A null secondary text hides the second line with GONE, so it takes no space; when text
        // returns, a recycled row is made VISIBLE again.
        if (secondaryText == null) {
            text2View.setVisibility(View.GONE);
        } else {
            text2View.setText(secondaryText);
            text2View.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Package-private hook; CheckedSpinnerAdapter overrides it with a layout that contains a check
     * box.
     */
    int getDropDownLayout() {
        return LayoutRes.spinner_dropdown_item;
    }

    /**
     * The default null leaves text2 empty; this is consulted only when the closed layout has a
     * text2 view.
     */
    public CharSequence getSubText(int position) {
        return null;
    }

    public View getView(int position, View convertView, ViewGroup container) {
        Context context = container.getContext();
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (useCustomLayout) {
                convertView = inflater.inflate(LayoutRes.spinner_item, container, false);
            } else {
                convertView = inflater.inflate(android.R.layout.simple_spinner_item, container, false);
                TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                TypedArray ta = context.obtainStyledAttributes(new int[]{StyleAttrs.actionBarTextColor});
                // When the theme lacks the attribute, the fallback is -1, which as an ARGB int is
                // opaque white; the TypedArray is recycled right after reading, as the framework
                // requires.
                int textColor = ta.getColor(0, -1);
                ta.recycle();
                textView.setTextColor(textColor);
                // Subclasses set the size in density-independent pixels through
                // getTextSize.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
                textView.setTypeface(AppFonts.ROBOTO_CONDENSED.getTypeface(context));
            }
        }
        TextView text1 = (TextView) convertView.findViewById(android.R.id.text1);
        text1.setText(getText(position));
        // In landscape the closed view shows no main text, only any text2 content.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            text1.setVisibility(View.GONE);
        }
        TextView text2 = (TextView) convertView.findViewById(android.R.id.text2);
        if (text2 != null) {
            text2.setText(getSubText(position));
        }
        return convertView;
    }

    public float getTextSize() {
        return 14.0f;
    }
}
