/*
 * Turns a JSON value into a Boolean leniently, accepting the true and false literals, null,
 * integers and a few strings. For example, 2 and -1 give true, 0 gives false, the string " y "
 * gives true after trimming, and "" gives false. Any other string raises a weird-string error. Any
 * other token type, such as a float or an object, raises a mapping error, which fails the parse of
 * the enclosing object.
 */
package com.valtetro.android.config;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public final class LenientBooleanDeserializer extends JsonDeserializer<Boolean> {
    protected final Class type = Boolean.class;

    @Override
    public final Boolean deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken t = jp.getCurrentToken();
        if (t == JsonToken.VALUE_TRUE) {
            return Boolean.TRUE;
        }
        if (t == JsonToken.VALUE_FALSE) {
            return Boolean.FALSE;
        }
        if (t == JsonToken.VALUE_NULL) {
            return Boolean.FALSE;
        }
        // Any non-zero integer counts as true
        if (t == JsonToken.VALUE_NUMBER_INT) {
            return Boolean.valueOf(jp.getIntValue() != 0);
        }
        if (t == JsonToken.VALUE_STRING) {
            // Matching is case-sensitive after trimming, so "True" or "Y" is rejected.
            String text = jp.getText().trim();
            if ("true".equals(text)) {
                return Boolean.TRUE;
            } else if ("false".equals(text) || text.length() == 0) {
                return Boolean.FALSE;
            } else if ("n".equals(text) || text.length() == 0) {
                return Boolean.FALSE;
            } else if ("y".equals(text)) {
                return Boolean.TRUE;
            } else if ("1".equals(text)) {
                return Boolean.TRUE;
            } else if ("0".equals(text)) {
                return Boolean.FALSE;
            } else {
                throw ctxt.weirdStringException(type, "only \"true\" or \"false\" recognized");
            }
        }
        throw ctxt.mappingException(type);
    }
}
