/*
 * Callback interface that receives one integer level through onPosition.
 */
package com.bridania.master.social.news;

public interface PositionListener {
    public abstract void onPosition(int level);
}
