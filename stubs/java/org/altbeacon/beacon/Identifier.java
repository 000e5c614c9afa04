package org.altbeacon.beacon;

import java.math.BigInteger;
import java.util.Locale;

/**
 * Stands in for the AltBeacon library's beacon identifier (not served here): a UUID, or a number
 * given in decimal or as 0x hex; two identifiers are equal when they name the same value.
 */
public class Identifier {
    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String id) {
        if (id.startsWith("0x")) {
            return new Identifier(new BigInteger(id.substring(2), 16).toString());
        }
        return new Identifier(id.toLowerCase(Locale.US));
    }

    public static Identifier fromInt(int value) {
        return new Identifier(String.valueOf(value));
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
