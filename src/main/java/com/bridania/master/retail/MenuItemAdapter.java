/*
 * Binds each MapPinItem in a list row for a menu screen. getView inflates or recycles the row,
 * caches its child views in a MenuItemViewHolder tag, and fills in the image, name, description,
 * rating, price and subtype. The row's save and review state comes from a MapPinSavesSchema built
 * from the item id. That object is handed to a ReviewClickListener on the add button, so later
 * clicks and dialogs update the same state and redraw the row through bindAddButton and
 * bindTimesAdded. addMode decides whether the add button or the review button shows, and the
 * review button reports the item id to itemClickListener through MenuItemIdClickListener.
 */
package com.bridania.master.retail;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.StringRes;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

public final class MenuItemAdapter extends ArrayAdapter<MapPinItem>
{

    protected final LayoutInflater inflater;
    Context context;
    FragmentManager fragmentManager;
    private ImageLoader3 imageLoader;
    /**
     * Receives item ids from review-button clicks. The owner sets it after construction; while it
     * is null, those clicks do nothing.
     */
    public MenuItemSelectionListener itemClickListener;
    /**
     * Fixed at construction: true shows the add button and its times-added label, false shows the
     * review button instead.
     */
    private boolean addMode;

    public MenuItemAdapter(Context context, List<MapPinItem> items, FragmentManager fragmentManager, boolean addMode)
    {
        // The same layout id is given to ArrayAdapter and inflated in getView; the superclass
        // holds the items list.
        super(context, com.bridania.master.LayoutRes.poi_detail_menu_item, items);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.imageLoader = new ImageLoader3();
        this.fragmentManager = fragmentManager;
        this.addMode = addMode;
    }

    @Override
    public final long getItemId(int position)
    {
        // Row ids come from the model, so getItem must return a non-null item for every valid
        // position.
        return this.getItem(position).getId();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            // Only a freshly inflated view gets a holder here; recycled views keep theirs, so the
            // cast below relies on every row having passed through this branch once.
            view = inflater.inflate(com.bridania.master.LayoutRes.poi_detail_menu_item, null);
            view.setTag(new MenuItemViewHolder(view));
        }
        
        MapPinItem item = this.getItem(position);
        long modelId = item.getId();
        MenuItemViewHolder viewHolder = (MenuItemViewHolder) view.getTag();
        // The load is requested even when the item has no list image; the next line hides the
        // image view in that case.
        imageLoader.loadImage(item.listViewImageUrl, viewHolder.image);
        viewHolder.image.setVisibility(item.hasListViewImage() ? View.VISIBLE : View.GONE);
        // tries is the stored add count. For example, 4 tries with the item saved locally shows as
        // Added 5 Times.
        long accumAdds = item.tries;
        // The state is looked up by id on every bind, and this same object is later changed by the
        // click and confirm listeners.
        MapPinSavesSchema savedItem = new MapPinSavesSchema(modelId);
        // The stored count does not yet include a local add
        if (savedItem.saved || (savedItem.reviewed && savedItem.isDirty))
        {
            accumAdds++;
        }
        viewHolder.name.setText(item.getName());

        if (!TextUtils.isEmpty(item.getDescription()))
        {
            viewHolder.info.setText(item.getDescription());
        }
        else
        {
            viewHolder.info.setText(context.getString(StringRes.vendor_no_description));
        }

        viewHolder.reviewCount.setText("(" + item.numberOfReviews + ")");
        // The average is rounded before it is set, so 3.5 shows as 4 and 3.49 as 3.
        viewHolder.rating.setRating((int) Math.round(item.averageRating));

        if (item.getPriceRange() != null)
        {
            viewHolder.priceHolder.setVisibility(View.VISIBLE);
            viewHolder.price.setText(item.getPriceRange());
        }
        else
        {
            viewHolder.priceHolder.setVisibility(View.GONE);
        }

        // Both buttons carry the item id as a Long tag, for code that reads it back from the
        // clicked view.
        viewHolder.reviewButton.setTag(Long.valueOf(modelId));
        viewHolder.addButton.setTag(Long.valueOf(modelId));
        bindTimesAdded(viewHolder, accumAdds);

        if (this.addMode)
        {
            viewHolder.addButton.setVisibility(View.VISIBLE);
            viewHolder.reviewButton.setVisibility(View.GONE);
            viewHolder.addLabel.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.addLabel.setVisibility(View.GONE);
            viewHolder.reviewButton.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind, so a recycled row acts on the current item's
        // state, not the previous one's.
        viewHolder.addButton.setOnClickListener(new ReviewClickListener(this, savedItem, viewHolder, item));

        if (savedItem.hasReview())
        {
            viewHolder.addButtonIcon.setImageResource(com.bridania.master.DrawableRes.pencil_ic_small);
            viewHolder.addButtonText.setText(com.bridania.master.StringRes.my_menu_view);
        }
        else if (savedItem.reviewed)
        {
            viewHolder.addButtonIcon.setVisibility(View.GONE);
            viewHolder.addButtonText.setText(com.bridania.master.StringRes.my_menu_reviewed);
        }

        if (savedItem.hasReview())
        {
            viewHolder.reviewButtonText.setText(parent.getContext().getString(com.bridania.master.StringRes.my_menu_reviewed));
        }
        else
        {
            viewHolder.reviewButtonText.setText(parent.getContext().getString(com.bridania.master.StringRes.my_menu_review_btn_txt));
        }

        viewHolder.reviewButton.setOnClickListener(new MenuItemIdClickListener(this, modelId));
        // This runs after the branches above and sets the icon visibility, icon, text and
        // background again from saved and hasReview, so its result is what the row finally shows.
        this.bindAddButton(viewHolder,
                savedItem.saved,
                savedItem.hasReview());

        if (!TextUtils.isEmpty(item.getTypeNames()))
        {
            viewHolder.subtypeHolder.setVisibility(View.VISIBLE);
            viewHolder.subtype.setText(item.getTypeNames());
        }
        else
        {
            viewHolder.subtypeHolder.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Sets the add button's icon, label, text colour and background from the state. Reviewed shows
     * a pencil and a view label. Otherwise, a saved item gets a gray minus and a remove label, and
     * an unsaved one a plus tinted with the user's theme colour. getView calls it, and so do the
     * click and confirm listeners after the state changes, which updates the row without a full
     * rebind.
     */
    final void bindAddButton(MenuItemViewHolder holder, boolean addedToMyMenu, boolean reviewed)
    {
        int buttonRes;
        if (reviewed)
        {
            holder.addButtonIcon.setVisibility(View.VISIBLE);
            holder.addButtonIcon.setImageResource(DrawableRes.pencil_ic_small);
            holder.addButtonText.setText(com.bridania.master.StringRes.my_menu_view);
            buttonRes = DrawableRes.coachella_rectangle_bg_u;
        }
        else
        {
            holder.addButtonIcon.setVisibility(View.VISIBLE);
            holder.addButtonText.setText(addedToMyMenu ?
                    com.bridania.master.StringRes.my_menu_remove_btn_txt : com.bridania.master.StringRes.my_menu_add);
            holder.addButtonText
                    .setTextColor(addedToMyMenu ? context.getResources().getColorStateList(ColorRes.rectangle_btn_selector_s)
                            : context.getResources().getColorStateList(ColorRes.rectangle_btn_selector));
            holder.addButtonIcon.setImageResource(addedToMyMenu ?
                    DrawableRes.minus_ic_small : DrawableRes.plus_ic_small);

            if (addedToMyMenu)
            {
                // getDrawable returns the resource set just above, so the tint lands on the new
                // minus or plus icon.
                holder.addButtonIcon.getDrawable()
                        .setColorFilter(context.getResources().getColor(ColorRes.lt_gray), PorterDuff.Mode.SRC_ATOP);
            }
            else
            {
                holder.addButtonIcon.getDrawable()
                        .setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);
            }

            buttonRes = addedToMyMenu ? DrawableRes.coachella_rectangle_bg_gray : DrawableRes.coachella_rectangle_bg_u;
        }

        holder.addButton.setBackgroundResource(buttonRes);
    }

    /**
     * Negative counts show as zero. Only 1 gets the singular label; any other value, including 0,
     * gets the plural, so 0 gives Added 0 Times.
     */
    static void bindTimesAdded(MenuItemViewHolder holder, long timesAdded)
    {
        if (timesAdded < 0L)
        {
            timesAdded = 0L;
        }

        if (timesAdded == 1L)
        {
            holder.addLabel.setText("Added 1 Time");
        }
        else
        {
            holder.addLabel.setText("Added " + timesAdded + " Times");
        }
    }
}
