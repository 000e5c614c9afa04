package c.a.a;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ui.list.text.ItemEnabler;
import ui.list.text.adapter.AbstractTextAdapter;
import widget.picker.listener.PickerIndexListener;
import widget.picker.listener.PickerListener;

/**
 * Stands in for the wheel picker view (an unserved library), under the name its callers use: it
 * lists its adapter's items around the current one (shown selected), keeps the current one, and
 * tells its listeners when a scroll moves it. Scrolling by touch is not emulated; setCurrentItem is
 * the scroll.
 */
public class f extends LinearLayout implements ItemEnabler {
    private final List<PickerIndexListener> changingListeners = new ArrayList<PickerIndexListener>();
    private final List<PickerListener> scrollingListeners = new ArrayList<PickerListener>();
    private AbstractTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (adapter == null || currentItem >= adapter.getItemCount()) {
                currentItem = 0;
            }
            rebuild();
        }
    };

    public f(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public f(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractTextAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentItem = 0;
        rebuild();
    }

    /** Adds a listener told the index the wheel settles on. */
    public void a(PickerIndexListener listener) {
        changingListeners.add(listener);
    }

    /** Adds a listener told when the wheel starts and stops scrolling. */
    public void a(PickerListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemCount() || index == currentItem) {
            return;
        }
        for (PickerListener listener : scrollingListeners) {
            listener.onScrollingStarted();
        }
        currentItem = index;
        rebuild();
        for (PickerIndexListener listener : changingListeners) {
            listener.onIndexSelected(index);
        }
        for (PickerListener listener : scrollingListeners) {
            listener.onScrollingFinished();
        }
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int first = Math.max(0, Math.min(currentItem - visibleItems / 2, count - visibleItems));
        for (int i = first; i < count && i < first + visibleItems; i++) {
            View item = adapter.getItem(i, i == currentItem, this);
            item.setSelected(i == currentItem);
            addView(item);
        }
    }
}
