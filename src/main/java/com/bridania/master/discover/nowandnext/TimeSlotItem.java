/*
 * Holds one row of the now-and-next list: id, title, kind, start time, end time, duration, sort
 * order, subtitle and a highlight flag.
 */
package com.bridania.master.discover.nowandnext;

public final class TimeSlotItem {
    final NowAndNextAdapter fragment;
    boolean highlighted;
    long id;
    String title;
    long endTime;
    long time;
    private long duration;
    int kind;
    long sortOrder;
    String subtitle;

    public TimeSlotItem(NowAndNextAdapter fragment, long id, String title, int kind, int highlighted, long time, long duration, long endTime, long sortOrder, String subtitle) {
        this.fragment = fragment;
        // The highlight flag arrives as an int. Only exactly 1 sets it, so 0, 2 and -1 all give
        // false.
        if (highlighted == 1) {
            this.highlighted = true;
        } else {
            this.highlighted = false;
        }
        this.id = id;
        this.title = title;
        this.endTime = endTime;
        this.time = time;
        this.duration = duration;
        this.kind = kind;
        this.sortOrder = sortOrder;
        this.subtitle = subtitle;
    }
}
