/*
 * Checks two helpers under Robolectric: ConvertUtils, which turns values into JSON strings for
 * storage and back, and AssetsUtil, which reads a bundled asset as text and copies it to a file.
 * Each test pairs a round trip with the null these helpers return for bad or missing input.
 */
package com.nd.sdp.android.spell.check.dictionary.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** DB strings through Jackson, and asset reading and copying. */
@RunWith(RobolectricTestRunner.class)
public class ConvertUtilsTest {

    @Test
    public void convertsDbStrings() {
        // A list is stored as compact JSON with no spaces, so the list 1, 2 becomes [1,2], and the
        // next call parses that back into Integers.
        String db = ConvertUtils.getDBValue(Arrays.asList(1, 2));
        assertEquals("[1,2]", db);
        List<Integer> list = ConvertUtils.getModelListValue(db, Integer.class);
        assertEquals(Arrays.asList(1, 2), list);
        assertEquals("b", ConvertUtils.getModelValue("{\"a\":\"b\"}", Map.class).get("a"));
        // Null, malformed JSON and an empty string each give null rather than an exception.
        assertNull(ConvertUtils.getDBValue(null));
        assertNull(ConvertUtils.getModelValue("{bad", Map.class));
        assertNull(ConvertUtils.getModelListValue("", Integer.class));
    }

    @Test
    public void readsAndCopiesAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String text = AssetsUtil.getStringFromFile(context, "spell/dictionary_en.json");
        File copy = AssetsUtil.copyToStorage(context, "spell/dictionary_en.json", new File(context.getFilesDir(), "d.json").getPath());
        // The copy keeps line breaks that the read text does not have, so they are stripped from
        // the copy before comparing.
        assertEquals(text, new String(Files.readAllBytes(copy.toPath())).replace("\n", "").replace("\r", ""));
        // A missing asset gives null from both helpers.
        assertNull(AssetsUtil.getStringFromFile(context, "no_such.json"));
        assertNull(AssetsUtil.copyToStorage(context, "no_such.json", new File(context.getFilesDir(), "x").getPath()));
    }
}
