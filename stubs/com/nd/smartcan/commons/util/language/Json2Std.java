/* Stand-in for the smartcan commons JSON-to-standard-types parser: objects become Maps, arrays Lists. */
package com.nd.smartcan.commons.util.language;

import java.io.IOException;
import java.util.Map;

public class Json2Std {

    private Map<String, Object> mResultMap;

    public Json2Std(String json) {
        try {
            mResultMap = JsonUtils.json2map(json);
        } catch (IOException e) {
            mResultMap = null;
        }
    }

    public Map<String, Object> getResultMap() {
        return mResultMap;
    }
}
