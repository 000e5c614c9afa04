/*
 * List adapter that shows one row per AppConfiguration: an uppercase name, details in the
 * configured color, a background looked up by drawable name with a darkened pressed state, and a
 * logo found the same way. Positions serve as item ids, and the caller's list is kept by
 * reference, so its size and order drive the rows.
 */
package com.bridania.master.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.util.DateFormatter;

import java.util.List;
import java.util.Locale;

public final class AppListAdapter extends EmptyBaseAdapter {
    private List<AppConfiguration> items;

    public final Object getItem(int i)
    {
        return getAppAt(i);
    }

    public AppListAdapter(List<AppConfiguration> list) {
        this.items = list;
    }

    public final int getCount() {
        return this.items.size();
    }

    private AppConfiguration getAppAt(int i) {
        return this.items.get(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        AppConfiguration appAt = getAppAt(i);
        // A recycled row is reused when one is passed in; otherwise app_list_view is inflated
        // without attaching it to the parent.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.app_list_view, viewGroup, false);
        }
        TextView nameView = (TextView) view.findViewById(android.R.id.text1);
        if (nameView != null) {
            // A fixed English locale keeps the uppercase result independent of the device locale.
            nameView.setText(appAt.displayName.toUpperCase(Locale.ENGLISH));
        }
        TextView detailsView = (TextView) view.findViewById(android.R.id.text2);
        if (detailsView != null) {
            detailsView.setText(appAt.details);
            // parseColor expects a form such as "#RRGGBB"; an unparsable value throws from
            // getView, because this call sits outside the try blocks below.
            detailsView.setTextColor(Color.parseColor(appAt.textColor));
        }
        try {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Resources resources = viewGroup.getContext().getResources();
            // getIdentifier returns 0 when the app package has no drawable with that name.
            int identifier = resources.getIdentifier(appAt.backgroundDrawableName, "drawable", viewGroup.getContext().getApplicationInfo().packageName);
            if (identifier != 0) {
                Drawable drawable = resources.getDrawable(identifier);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable);
                // For the pressed state, "#50000000" lays black at alpha 0x50 (80 of 255) over the
                // same drawable, which darkens it.
                Drawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, new ColorDrawable(Color.parseColor("#50000000"))});
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
                DateFormatter.setBackground(view, stateListDrawable);
            } else {
                // Clears the background so that a recycled row does not keep the previous item's
                // drawable.
                view.setBackgroundResource(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Unlike the background block, failures while setting the logo are ignored without
        // logging.
        try {
            int identifier = viewGroup.getContext().getResources().getIdentifier(appAt.logoDrawableName, "drawable", viewGroup.getContext().getApplicationInfo().packageName);
            ((ImageView) view.findViewById(IdRes.app_list_logo)).setImageResource(identifier);
        } catch (Exception e) {
        }
        view.invalidate();
        return view;
    }
}
