package com.valtetro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CardTypeTest {

    @Test
    public void detectsTheBrandFromAFormattedOrPartialNumber() {
        assertEquals(CardType.VISA, CardType.detectFromNumber("4111 1111-1111 1111"));
        assertEquals(CardType.AMEX, CardType.detectFromNumber("3782 822463 10005"));
        assertEquals(CardType.DINERS_CLUB, CardType.detectFromNumber("3056 9309"));
        assertEquals(CardType.DISCOVER, CardType.detectFromNumber("6011"));
        // 50 and 56 are no MasterCard prefix; an empty number matches nothing.
        assertNull(CardType.detectFromNumber("5000 0000"));
        assertNull(CardType.detectFromNumber(" - "));
    }

    @Test
    public void recognisesAmexByAnyOfItsNames() {
        assertTrue(CardType.isAmex("amex"));
        assertTrue(CardType.isAmex("American Express"));
        assertTrue(CardType.isAmex("AMERICAN_EXPRESS"));
        assertFalse(CardType.isAmex("VISA"));
    }
}
