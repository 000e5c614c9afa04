/*
 * Notified after a row tap has flipped a tag's registered flag.
 */
package com.bridania.master.push;

public interface TagListChangeListener {
    void onTagsChanged();
}
