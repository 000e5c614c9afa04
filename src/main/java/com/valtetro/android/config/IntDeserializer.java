package com.valtetro.android.config;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Maps loosely typed JSON to an int: numbers (decimals are cut), null or a blank string (0),
 * decimal strings, and colours written "#RRGGBB" (opaque) or "#AARRGGBB". Anything else fails the
 * parse, like LenientBooleanDeserializer.
 */
public final class IntDeserializer extends JsonDeserializer<Integer> {

    @Override
    public final Integer deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonToken t = jp.getCurrentToken();
        if (t == JsonToken.VALUE_NUMBER_INT || t == JsonToken.VALUE_NUMBER_FLOAT) {
            return Integer.valueOf(jp.getIntValue());
        }
        if (t == JsonToken.VALUE_NULL) {
            return Integer.valueOf(0);
        }
        if (t == JsonToken.VALUE_STRING) {
            String text = jp.getText().trim();
            try {
                if (text.length() == 0) {
                    return Integer.valueOf(0);
                }
                if (text.startsWith("#") && (text.length() == 7 || text.length() == 9)) {
                    long argb = Long.parseLong(text.substring(1), 16);
                    if (text.length() == 7) argb |= 0xFF000000L;
                    return Integer.valueOf((int) argb);
                }
                return Integer.valueOf(Integer.parseInt(text));
            } catch (NumberFormatException e) {
                throw ctxt.weirdStringException(Integer.class, "not a number or #colour");
            }
        }
        throw ctxt.mappingException(Integer.class);
    }
}
