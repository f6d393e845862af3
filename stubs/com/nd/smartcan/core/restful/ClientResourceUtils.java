// Stand-in for the smartcan SDK's ClientResourceUtils: JSON text to objects, as ClientResource reads replies.
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public final class ClientResourceUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ClientResourceUtils() {
    }

    public static <T> T stringToObj(String json, Class<T> clazz) throws IOException {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        if (clazz == String.class) {
            return clazz.cast(json);
        }
        return MAPPER.readValue(json, clazz);
    }
}
