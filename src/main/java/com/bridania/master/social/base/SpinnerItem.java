/*
 * Describes one selectable section: its title, fragment class, arguments and index.
 */
package com.bridania.master.social.base;

import android.os.Bundle;

public interface SpinnerItem {

    public CharSequence getTitle();
    public Class<?> getType();
    public Bundle getArguments();
    public int getIndex();

}
