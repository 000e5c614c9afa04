package com.valtetro.android.callbacks;

import com.valtetro.android.CardType;

/**
 * Card helpers for the card dialogs.
 */
public final class CardUtils {
    private CardUtils() {
    }

    /**
     * The brand the number's prefix names (VISA, MASTERCARD, ...), or an empty string when no
     * known brand matches.
     */
    public static String getCardBrand(String cardNumber) {
        CardType type = CardType.detectFromNumber(cardNumber);
        return type != null ? type.name() : "";
    }
}
