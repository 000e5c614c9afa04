package c.a.a.a;

/**
 * Stands in for the wheel picker's text adapter (the item text view's id and its colours and
 * sizes), as AppUtils.applyTextStyle styles it. Only those members are here; the wheel itself and
 * the adapter's drawing belong with the seat and level screens.
 */
public abstract class b_2 {
    /** Text colour, and the colour of the selected item. */
    public int b;
    public int c;
    /** Text size, and the size of the selected item. */
    public int d;
    public int e;

    /** Id of the TextView inside each item layout. */
    protected int itemTextResourceId;

    public void c(int textViewResourceId) {
        itemTextResourceId = textViewResourceId;
    }
}
