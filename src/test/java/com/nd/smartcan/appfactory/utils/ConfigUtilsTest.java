/*
 * Checks the ConfigUtils helpers on the app's real config file and on small hand-built maps. It
 * covers parsing, group access, JSON output, asset strategy comparison and language fallback for
 * component entries.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IGetAsertsStrategy;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Config helpers, on the app's own config file. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {

    @Test
    @SuppressWarnings("unchecked")
    public void configHelpers() throws Exception {
        Map<String, Object> config = ConfigUtils.parseAllConfig(RuntimeEnvironment.getApplication(), AppFactory.CONFIG_FILE);
        Map<String, Object> env = (Map<String, Object>) config.get("environment");
        assertEquals("zh-CN", ((List<Object>) env.get("language_enable")).get(0));
        // A config file that does not exist yields null, not an exception.
        assertNull(ConfigUtils.parseAllConfig(RuntimeEnvironment.getApplication(), "missing.json"));

        Map<String, Object> props = new Json2Std("{\"title\":\"t\",\"items\":[{\"k\":\"v\"}]}").getResultMap();
        assertEquals(1, ConfigUtils.getGroupItemCount(props, "items", "c"));
        assertEquals("v", ConfigUtils.getPropertyObject(props, "items", 0, "k", "c"));
        // An index past the end of the group yields null. It does not throw.
        assertNull(ConfigUtils.getPropertyObject(props, "items", 1, "k", "c"));
        // Only plain values are kept. The "items" list is dropped, and "title" remains.
        assertEquals(Collections.singletonMap("title", "t"), ConfigUtils.getAllSinglePro(props));
        JSONObject json = new JSONObject(ConfigUtils.toJsonString(props, "{}"));
        assertEquals("v", json.getJSONArray("items").getJSONObject(0).getString("k"));
        // An empty map gives "{}", whether serialised or taken from the default.
        assertEquals("{}", ConfigUtils.toJsonString(new HashMap<String, Object>(), "{}"));

        // With no current strategy, any new one is accepted.
        assertTrue(ConfigUtils.checkIGetAsertsStrategy(null, strategy("a")));
        // Same local config folder: no change is reported. A new strategy with an empty folder is
        // refused as well.
        assertFalse(ConfigUtils.checkIGetAsertsStrategy(strategy("a"), strategy("a")));
        assertFalse(ConfigUtils.checkIGetAsertsStrategy(strategy("a"), strategy("")));

        HashMap<String, List<ComponentEntry>> entries = new HashMap<String, List<ComponentEntry>>();
        List<ComponentEntry> en = Collections.singletonList(new ComponentEntry("x", "X", null, null));
        entries.put("en", en);
        // No entries exist for "fr", so the result is the only list there is, the one under "en".
        assertEquals(en, ConfigUtils.getComponentEntries(entries, "fr"));
    }

    private static IGetAsertsStrategy strategy(final String dir) {
        return new IGetAsertsStrategy() {
            @Override
            public String getLocalConfig() {
                return dir;
            }
        };
    }
}
