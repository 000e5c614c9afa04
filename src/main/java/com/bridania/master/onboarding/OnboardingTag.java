/*
 * Declares no methods; a class implementing it only gains this type.
 */
package com.bridania.master.onboarding;

public interface OnboardingTag {

}
