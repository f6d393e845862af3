package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** The store rules modules rely on through ClientResource: ids, paging, filters, merge, errors, and a later run. */
public class LocalServerStoreTest {
    @After
    public void tearDown() {
        LocalServer.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void storeKeepsItemsAcrossRunsAndAnswersErrorsWithTheirBody() throws Exception {
        File dir = Files.createTempDirectory("store").toFile();
        LocalServer.start(dir);
        String base = LocalServer.configuredBaseUrl() + "/notes";
        for (String tag : new String[]{"a", "b", "a"}) {
            new ClientResource(base).post("{\"tag\":\"" + tag + "\"}", Map.class);
        }
        Map<String, Object> page = new ClientResource(base + "?&tag=a&$offset=1&$limit=5&$orderby=id desc").get(Map.class);
        assertEquals(2, page.get("count"));
        assertEquals(1, ((Map<String, Object>) ((List<?>) page.get("items")).get(0)).get("id"));
        assertEquals("c", new ClientResource(base + "/2").patch("{\"tag\":\"c\"}", Map.class).get("tag"));
        new ClientResource(base + "/1").delete();

        LocalServer.start(dir);
        assertEquals(2, new ClientResource(base).get(Map.class).get("count"));
        try {
            new ClientResource(base + "/1").get(Map.class);
            fail();
        } catch (ResourceException e) {
            assertEquals(404, e.getStatus().getCode());
            assertEquals("LOCALSERVER/NOT_FOUND", e.getExtraErrorInfo().getCode());
        }
    }
}
