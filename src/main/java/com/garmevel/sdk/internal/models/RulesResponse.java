package com.garmevel.sdk.internal.models;

import org.joda.time.DateTime;

import java.util.ArrayList;

public class RulesResponse {

    private ArrayList<Rule> rules;

    public ArrayList<Rule> getRules() {
        return rules;
    }

    /**
     * A period during which Smart Listening listens; times are ISO 8601.
     */
    public static class Rule {
        private String start;
        private String end;

        public DateTime getStart() {
            return DateTime.parse(start);
        }

        public DateTime getEnd() {
            return DateTime.parse(end);
        }
    }
}
