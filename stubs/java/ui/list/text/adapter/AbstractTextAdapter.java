package ui.list.text.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.list.text.ItemEnabler;

/**
 * Stands in for the wheel picker library's text adapter (an unserved library): subclasses give the
 * item count and each item's text; the adapter makes the item views from a layout, styled with the
 * text colours and sizes its callers set.
 */
public abstract class AbstractTextAdapter {
    protected final Context context;
    protected final ItemEnabler enabler;
    private final DataSetObservable observable = new DataSetObservable();
    private int itemResourceId;
    private int itemTextResourceId;
    public int textColor = 0xFF000000;
    public int selectedTextColor = 0xFF000000;
    public int textSize = 18;
    public int selectedTextSize = 18;

    protected AbstractTextAdapter(Context context) {
        this(context, null);
    }

    protected AbstractTextAdapter(Context context, ItemEnabler enabler) {
        this.context = context;
        this.enabler = enabler;
    }

    public abstract int getItemCount();

    protected abstract CharSequence getItemText(int index);

    /** Layout of each item; 0 makes a plain TextView. */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    /** Id of the TextView inside the item layout. */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public View getItem(int index, boolean selected, ViewGroup parent) {
        View view;
        TextView text;
        if (itemResourceId != 0) {
            view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            text = (TextView) (itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view);
        } else {
            text = new TextView(context);
            view = text;
        }
        text.setText(getItemText(index));
        text.setTextColor(selected ? selectedTextColor : textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataChanged() {
        observable.notifyChanged();
    }
}
