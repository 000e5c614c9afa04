package com.valtetro.android;

/**
 * Order matters: detectFromNumber returns the first brand whose prefix pattern matches, so a
 * number fitting two patterns takes the earlier one.
 */
public enum CardType {

	VISA("^4\\d*$", 16),
	MASTERCARD("^5[1-5]\\d*$", 16),
	AMEX("^3[47]\\d*$", 15),
	DINERS_CLUB("^3(?:0[0-5]|[68][0-9])\\d*$", 14),
	DISCOVER("^6(?:011|5[0-9]{2})\\d*$", 16),
	JCB("^(?:2131|1800|35\\d{3})\\d*$", 16);

	private final String pattern;
	private final int length;

	CardType(String pattern, int length) {
		this.pattern = pattern;
		this.length = length;
	}
	
	/**
	 * Checks if given card name is an American Express card
	 * 
	 * @param cardName
	 * 		name of card
	 * @return
	 * 		true if card is Amex card
	 */
	public static final boolean isAmex(String cardName) {
		// Matches "AMEX", "AMERICAN EXPRESS" or "AMERICAN_EXPRESS" in any letter case; a null name
		// throws.
		return (cardName.toUpperCase().equalsIgnoreCase(CardType.AMEX.toString()) || cardName.equalsIgnoreCase("AMERICAN EXPRESS") || cardName.toUpperCase().equalsIgnoreCase("AMERICAN_EXPRESS"));
	}

	/**
	 * Detect card type from the pattern of a card number
	 * 
	 * @param number
	 * 			the card number
	 * @return
	 * 			the detected {@link CardType} or <code>null</code> if the card
	 * 			does not match the specified patterns
	 */
	public static CardType detectFromNumber(String number) {
		// Non-digits are stripped first, so "4111-1111" matches VISA. The patterns test only the
		// prefix, so a partial number already matches; an empty string matches none and returns
		// null.
		String justDigits = number.replaceAll("\\D", "");
		for (CardType t : values())
			if (justDigits.matches(t.pattern))
				return t;
		return null;
	}
}
