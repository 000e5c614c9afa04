/*
 * Serializable holder for a social list's selected index, page index and labels. It starts with
 * selectedIndex -1, page 0 and no labels.
 */
package com.bridania.master.social;

import java.io.Serializable;
import java.util.List;

public final class SocialListState implements Serializable {
    public int selectedIndex = -1;
    public int pageIndex = 0;
    public List<String> labels = null;
    public SocialListState() {

    }
    
}
