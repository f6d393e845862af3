/*
 * Exercises SpellChecker with a fake data server, so each verdict can be traced to its source: the
 * local engine, the history lookup or the server. checkSpell returns an observable of result maps,
 * one per stage, and the tests read the last map as the final verdict; checkSpellSync returns a
 * single map. Each test gets the checker from SpellTool after init and plugs in a new Server, and
 * tearDown removes it again.
 */
package com.nd.sdp.android.spell.checker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;


import com.nd.sdp.android.spell.checker.SpellChecker.CheckStrategy;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SpellCheckerTest {

    /** Words the server knows; any other word it is asked about is wrong. History knows "ndapp". */
    static class Server implements SpellCheckDataServer {
        final Set<String> known = new HashSet<>(Arrays.asList("i", "have", "a", "error", "in", "ndapp"));
        /**
         * Each server call appends its word list, so tests can see which words reached the server
         * and on which call.
         */
        final List<List<String>> asked = new ArrayList<>();
        boolean fail;

        @Override
        public Map<String, WordCheckResult> checkSpellFromHistory(List<String> words) {
            Map<String, WordCheckResult> map = new HashMap<>();
            if (words.contains("ndapp")) {
                map.put("ndapp", new WordCheckResult("ndapp", 0, 0, true, new String[0]));
            }
            return map;
        }

        @Override
        public Map<String, WordCheckResult> checkSpellFromServer(List<String> words) {
            // The words are recorded before the failure check, so a failing call is still counted.
            asked.add(words);
            if (fail) {
                throw new IllegalStateException("offline");
            }
            Map<String, WordCheckResult> map = new HashMap<>();
            for (String w : words) {
                boolean ok = known.contains(w.toLowerCase());
                // A wrong word always carries the one suggestion spelling, which the tests read
                // back as the first suggestion.
                map.put(w, new WordCheckResult(w, 0, 0, ok, ok ? new String[0] : new String[]{"spelling"}));
            }
            return map;
        }
    }

    private SpellChecker checker;
    private Server server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        SpellTool.init(app);
        checker = SpellTool.getInstance(app);
        server = new Server();
        checker.setDataServer(server);
    }

    @After
    public void tearDown() {
        checker.setDataServer(null);
    }

    /**
     * The maps arrive in stage order, so the last one holds the verdict after every stage has run.
     */
    private static Map<String, WordCheckResult> last(List<Map<String, WordCheckResult>> maps) {
        return maps.get(maps.size() - 1);
    }

    @Test
    public void checkSpellFindsMisspeltWordUnderEachStrategy() {
        // The strategy name is the assertion message, so a failure names the strategy that broke.
        for (CheckStrategy strategy : CheckStrategy.values()) {
            List<Map<String, WordCheckResult>> maps =
                    checker.checkSpell("I have a speling error", strategy).toList().toBlocking().single();
            WordCheckResult speling = last(maps).get("speling");
            assertFalse(strategy.name(), speling.isCorrect());
            // Offsets are character positions with an exclusive end: the word starts after the 9
            // characters before it, and its 7 letters end at 16.
            assertEquals(strategy.name(), 9, speling.getStart());
            assertEquals(strategy.name(), 16, speling.getEnd());
            assertEquals(strategy.name(), "spelling", speling.getSuggestions()[0]);
            assertTrue(strategy.name(), last(maps).get("error").isCorrect());
        }
    }

    @Test
    public void engineSkipsLinksChineseAndNumbers() {
        Map<String, WordCheckResult> result =
                checker.checkSpellSync("see http://example.com/x 你好 wrld 42abc");
        // The link and the token that starts with digits come back marked correct, the Chinese
        // text gets no entry, and only the plain English word is judged.
        assertTrue(result.get("http://example.com/x").isCorrect());
        assertTrue(result.get("42abc").isCorrect());
        assertFalse(result.containsKey("你好"));
        WordCheckResult wrld = result.get("wrld");
        assertFalse(wrld.isCorrect());
        // Start 28 counts 4 characters for see and its space, 20 for the link, 1 space, 2 Chinese
        // characters and 1 more space.
        assertEquals(28, wrld.getStart());
        assertTrue(Arrays.asList(wrld.getSuggestions()).contains("world"));
        // Empty input still emits exactly one map, and that map is empty.
        assertTrue(checker.checkSpell("").toBlocking().single().isEmpty());
    }

    @Test
    public void serverVerdictWinsOnlyWhereChecked() {
        // the engine does not know "ndapp"; history does, so the server is asked the rest only
        Map<String, WordCheckResult> serial =
                checker.checkSpellSync("ndapp speling", CheckStrategy.CHECK_SERIAL_FROM_LOCAL_TO_SERVER);
        assertTrue(serial.get("ndapp").isCorrect());
        assertFalse(serial.get("speling").isCorrect());
        // History already answered ndapp, so the first server call held only speling.
        assertEquals(Arrays.asList("speling"), server.asked.get(0));

        // server down: history still answers, the rest keeps the engine verdict
        server.fail = true;
        serial = checker.checkSpellSync("ndapp speling have", CheckStrategy.CHECK_SERIAL_FROM_LOCAL_TO_SERVER);
        assertTrue(serial.get("ndapp").isCorrect());
        assertFalse(serial.get("speling").isCorrect());
        // When the server throws, each remaining word keeps its engine verdict: have stays correct
        // and speling stays wrong.
        assertTrue(serial.get("have").isCorrect());
        // With the server as the only source and the server failing, the word comes back unchecked
        // rather than wrong.
        assertFalse(checker.checkSpellSync("speling", CheckStrategy.CHECK_FROM_SERVER).get("speling").isChecked());

        // concurrency: two maps, engine first
        server.fail = false;
        List<Map<String, WordCheckResult>> maps = checker.checkSpell("ndapp",
                CheckStrategy.CHECK_CONCURRENCY_LOCAL_WITH_SERVER).toList().toBlocking().single();
        assertEquals(2, maps.size());
        // The first map comes from the engine, which does not know ndapp; the second carries the
        // verdict from history.
        assertFalse(maps.get(0).get("ndapp").isCorrect());
        assertTrue(maps.get(1).get("ndapp").isCorrect());
    }

    @Test
    public void unsupportedPathsFail() {
        try {
            // The synchronous call rejects the concurrent strategy with IllegalArgumentException.
            checker.checkSpellSync("speling", CheckStrategy.CHECK_CONCURRENCY_LOCAL_WITH_SERVER);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        checker.setDataServer(null);
        try {
            // Without a data server, a synchronous server-only check throws IllegalAccessError,
            // while the asynchronous check below emits one empty map.
            checker.checkSpellSync("speling", CheckStrategy.CHECK_FROM_SERVER);
            fail();
        } catch (IllegalAccessError expected) {
        }
        assertTrue(checker.checkSpell("speling", CheckStrategy.CHECK_FROM_SERVER).toBlocking().single().isEmpty());
        // The default strategy works with no data server, and a correct word gets an empty,
        // non-null suggestion array.
        assertArrayEquals(new String[0], checker.checkSpellSync("have").get("have").getSuggestions());
    }
}
