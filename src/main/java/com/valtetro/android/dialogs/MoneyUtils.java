package com.valtetro.android.dialogs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Money arithmetic and display for the cart: amounts are BigDecimals, results are rounded half
 * up to cents, and amounts are shown in US dollars.
 */
public final class MoneyUtils {

    /** e.g. 1234.5 shows as "$1,234.50". */
    public static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    /**
     * The exact decimal of a value read from JSON or a data field, e.g. 0.0725 stays 0.0725.
     */
    public static BigDecimal toAmount(double value) {
        return BigDecimal.valueOf(value);
    }

    /** e.g. 20.00 x 0.075 = 1.50; 23.25 x 0.07 = 1.63 (1.6275). */
    public static BigDecimal multiply(BigDecimal amount, BigDecimal factor) {
        return amount.multiply(factor).setScale(2, RoundingMode.HALF_UP);
    }

    /** e.g. 15 percent of 23.25 is 3.49 (3.4875). */
    public static BigDecimal percentOf(BigDecimal amount, BigDecimal percent) {
        return amount.multiply(percent).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
    }
}
