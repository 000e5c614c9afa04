package ui.list.text;

/**
 * Stands in for the wheel picker library's item host (an unserved library): the view that shows a
 * text adapter's items, as the adapters' constructors take it.
 */
public interface ItemEnabler {
}
