package widget.picker.listener;

/**
 * Stands in for the wheel picker library's change listener (an unserved library): told the index
 * a wheel settles on.
 */
public interface PickerIndexListener {
    void onIndexSelected(int index);
}
