package com.bridania.master.settings3;

/**
 * Switch cases for the news source kinds, indexed by OptionKind minus 1.
 */
public final class EnumSwitchMaps {
    public static final int[] optionKindCases = new int[OptionKind.values().length];

    static {
        optionKindCases[OptionKind.OFFICIAL_NEWS - 1] = 1;
        optionKindCases[OptionKind.TWITTER - 1] = 2;
        optionKindCases[OptionKind.FACEBOOK - 1] = 3;
        optionKindCases[OptionKind.INSTAGRAM - 1] = 4;
    }

    private EnumSwitchMaps() {
    }
}
