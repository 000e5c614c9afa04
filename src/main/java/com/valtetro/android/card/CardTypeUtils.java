package com.valtetro.android.card;

import com.valtetro.android.CardType;

/**
 * The short card-type code of a card number, as the host app's card form compares it.
 */
public final class CardTypeUtils {
    private CardTypeUtils() {
    }

    /**
     * VISA, MC, AMEX or DISC for those brands, the brand's name for the others, or an empty
     * string when no known brand matches.
     */
    public static String getCardType(String number) {
        CardType type = CardType.detectFromNumber(number);
        if (type == null) {
            return "";
        }
        switch (type) {
            case MASTERCARD:
                return "MC";
            case DISCOVER:
                return "DISC";
            default:
                return type.name();
        }
    }
}
