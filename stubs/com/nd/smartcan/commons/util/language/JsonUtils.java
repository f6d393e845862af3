/* Stand-in for the smartcan commons JSON helper: JSON text to Map/List over Jackson. */
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class JsonUtils {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonUtils() {
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2map(String json) throws IOException {
        return MAPPER.readValue(json, Map.class);
    }

    public static List<Object> json2list(String json) throws IOException {
        return MAPPER.readValue(json, List.class);
    }
}
