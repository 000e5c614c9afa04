/*
 * Jackson-bound reply holding the venue list and a welcome text, with value equality over both
 * fields in which a null field matches only another null.
 */
package com.valtetro.android.data;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("FieldCanBeLocal")
public final class VenueList
{

    @JsonProperty("venues")
    public ArrayList<Venue> venues;

    @JsonProperty("welcome_text")
    private String welcomeText;

    @Override
    public final int hashCode() {
        final int prime = 31;

        int result = 1;

        // A null field adds 0, so with both fields null the hash is 31*(31*1+0)+0 = 961.
        result = prime * result + ((this.venues == null) ? 0 : this.venues.hashCode());

        result = prime * result + ((this.welcomeText == null) ? 0 : this.welcomeText.hashCode());

        return result;
    }

    @Override
    public final boolean equals(Object obj) {

        boolean retval = true;

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        VenueList other = (VenueList) obj;
        // List equality compares the venues pairwise in order through their own equals, and lists
        // of different length never match.
        if (this.venues == null) {
            if (other.venues != null) {
                return false;
            }
        } else if (!this.venues.equals(other.venues)) {
            return false;
        }
        if (this.welcomeText == null) {
            if (other.welcomeText != null) {
                return false;
            }
        } else if (!this.welcomeText.equals(other.welcomeText)) {
            return false;
        }
        return retval;
    }
}
