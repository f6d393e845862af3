package com.nd.hy.android.elearning.compulsorynew.data.common;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.mime.TypedInput;

/**
 * The e-learning Jackson converter (String results as the raw body), as my study has it; an
 * answer with no content is no data (null), which the calls check for.
 */
public class JsonConverter extends com.nd.hy.android.elearning.mystudy.request.common.JsonConverter {
    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        return body.length() == 0 ? null : super.fromBody(body, type);
    }
}
