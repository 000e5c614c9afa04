package com.bridania.master.util;

import java.util.Random;

/**
 * Picks a random share of the devices, e.g. for spreading load.
 */
public final class SamplingUtil {
    private static final Random random = new Random();

    private SamplingUtil() {
    }

    /**
     * True for one call in rate on average: isSampled(100) is true about once in a hundred.
     */
    public static boolean isSampled(int rate) {
        return rate > 0 && random.nextInt(rate) == 0;
    }
}
