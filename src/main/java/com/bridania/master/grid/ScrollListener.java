package com.bridania.master.grid;

/**
 * Notified whenever a synced view scrolls horizontally or vertically.
 */
public interface ScrollListener {

    /**
     * x and y are the offsets the source scrolled to, ready to pass to scrollTo.
     */
    void onHorizontalScrolled(HorizExtScrollView source, int x, int y);
    void onVerticalScrolled(VertExtScrollView source, int x, int y);

}
