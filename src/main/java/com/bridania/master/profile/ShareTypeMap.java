/*
 * Builds a static table sized to the number of ShareType values and indexed by a ShareType
 * constant minus one. The table numbers LINK, TEXT, SMS and INTENT from 1 to 4, and any slot left
 * unassigned stays 0.
 */
package com.bridania.master.profile;

import com.bridania.master.social.ShareType;

final class ShareTypeMap {
    static final int shareTypeOrdinals[] = new int[ShareType.values().length];

    static {
        try {
            // Each assignment sits in its own try, so a missing constant leaves its slot at 0
            // instead of stopping the rest.
            shareTypeOrdinals[ShareType.LINK - 1] = 1;
        }
        catch (NoSuchFieldError nosuchfielderror) {

        }
        try {
            shareTypeOrdinals[ShareType.TEXT - 1] = 2;
        }
        catch (NoSuchFieldError nosuchfielderror) {

        }
        try {
            shareTypeOrdinals[ShareType.SMS - 1] = 3;
        }
        catch (NoSuchFieldError nosuchfielderror) {

        }
        try {
            shareTypeOrdinals[ShareType.INTENT - 1] = 4;
        }
        catch (NoSuchFieldError nosuchfielderror) {

        }
    }
}
