/*
 * Thread factory that gives each new thread the configured priority and a name made of the prefix
 * and a running count.
 */
package com.bridania.master.util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    private final String namePrefix;
    private final int priority;
    private int threadCount;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadCount = 0;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Prefix "io" yields "io-0" and then "io-1", because the count grows only after naming.
        thread.setName(this.namePrefix + "-" + this.threadCount);
        thread.setPriority(this.priority);
        this.threadCount++;
        return thread;
    }
}
