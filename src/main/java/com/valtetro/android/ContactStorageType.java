/*
 * Selects whether contact info is read or stored as an email address or a mobile number.
 */
package com.valtetro.android;

public enum ContactStorageType {
	UserEmailStoringType(0),
	UserMobileStoringType(1);
    
	private int type = 0;
	
	ContactStorageType(int type) {
		this.type = type;
	}
}
