package com.valtetro.android.rest;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Parses replies with Jackson into the type the API method names, ignoring keys the data
 * classes do not declare. A reply typed Object comes as its JSON text, which the callbacks read
 * themselves.
 */
final class ResponseConverter implements Converter {
    private final ObjectMapper mapper = new ObjectMapper();

    ResponseConverter() {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            InputStream in = body.in();
            try {
                if (type == Object.class) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    return out.toString("UTF-8");
                }
                return mapper.readValue(in, mapper.getTypeFactory().constructType(type));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray("application/json; charset=UTF-8", mapper.writeValueAsBytes(object));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
