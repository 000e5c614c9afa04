package com.valtetro.android.callbacks;

/**
 * A two-way choice, e.g. pay with the saved card (primary) or enter another (secondary).
 */
public interface ActionCallback {
    void onPrimaryAction();

    void onSecondaryAction();
}
