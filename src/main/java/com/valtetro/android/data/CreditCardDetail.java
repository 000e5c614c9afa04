/*
 * Holds a payment card's details. Jackson annotations map the three public fields to the JSON keys
 * card_number, expiration_date and card_type; name, zipCode and cardId are private and have no
 * accessors here. Equality and hashing use card number, expiration date, id, name and zip code but
 * leave out card type, so two cards differing only in type are equal.
 */
package com.valtetro.android.data;

import org.codehaus.jackson.annotate.JsonProperty;

public final class CreditCardDetail {

    private String name, zipCode, cardId;

	@JsonProperty("card_number")
    public String cardNumber;

	@JsonProperty("expiration_date")
    public String expirationDate;

	@JsonProperty("card_type")
    public String cardType;

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
		// Combines the five fields with multiplier 31, counting null as 0. These are the same
		// fields equals compares, so equal objects get equal hashes.
		result = prime * result + ((cardNumber == null) ? 0 : cardNumber.hashCode());
		result = prime * result + ((expirationDate == null) ? 0 : expirationDate.hashCode());
		result = prime * result + ((cardId == null) ? 0 : cardId.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((zipCode == null) ? 0 : zipCode.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
			return true;
		}
        if (obj == null) {
			return false;
		}
        // Comparing exact classes keeps equality symmetric; a subclass could not match here in any
        // case, because the class is final.
        if (getClass() != obj.getClass()) {
			return false;
		}
        CreditCardDetail other = (CreditCardDetail) obj;
        if (cardNumber == null) {
			if (other.cardNumber != null) {
				return false;
			}
		} 
        else if (!cardNumber.equals(other.cardNumber)) {
			return false;
		}
        if (expirationDate == null) {
			if (other.expirationDate != null) {
				return false;
			}
		} 
        else if (!expirationDate.equals(other.expirationDate)) {
			return false;
		}
        if (cardId == null) {
			if (other.cardId != null) {
				return false;
			}
		} 
        else if (!cardId.equals(other.cardId)) {
			return false;
		}
        if (name == null) {
			if (other.name != null) {
				return false;
			}
		} 
        else if (!name.equals(other.name)) {
			return false;
		}
        if (zipCode == null) {
			if (other.zipCode != null) {
				return false;
			}
		} 
        else if (!zipCode.equals(other.zipCode)) {
			return false;
		}
        return true;
    }

    @Override
    public final String toString() {
        return "CreditCardDetail [name=" + name + ", zip_code=" + zipCode + ", card_number="
                + cardNumber + ", expiration_date=" + expirationDate + ", id=" + cardId + "]";
    }

}
