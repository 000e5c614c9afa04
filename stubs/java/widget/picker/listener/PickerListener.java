package widget.picker.listener;

/**
 * Stands in for the wheel picker library's scroll listener (an unserved library): told when a
 * wheel starts and stops scrolling.
 */
public interface PickerListener {
    default void onScrollingStarted() {
    }

    default void onScrollingFinished() {
    }
}
