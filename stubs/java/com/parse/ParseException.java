// Stand-in for the Parse SDK's ParseException: a failed call to the Parse backend, with its code.
package com.parse;

public class ParseException extends Exception {
    private final int code;

    public ParseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
