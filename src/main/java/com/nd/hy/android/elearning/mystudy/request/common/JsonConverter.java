/*
 * Retrofit converter built on Jackson that returns a response body as raw text when the target
 * type is String and hands every other type to Jackson.
 */
package com.nd.hy.android.elearning.mystudy.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {
    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
        // This changes the passed mapper itself, so every other user of the same ObjectMapper also
        // accepts control characters inside JSON strings.
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }
    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if(String.class.equals(type))
        {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                // Wrapping the read failure lets Retrofit report it as a conversion error.
                throw new ConversionException(e);
            }
        }
        return super.fromBody(body, type);
    }
}
