/*
 * Tests automatic spell checking of a text field in two setups: an AutoSpellCheckEditText built in
 * code, and a plain EditText wired through Speller.with(...).checkStrategy(...).autoCheck(...).
 * RxJavaHooks routes the computation scheduler to a TestScheduler, so advancing it by 150 ms lets
 * the debounced check fire without real waiting. The io scheduler either runs at once or is held
 * in a second TestScheduler until finishChecks triggers it. The tests cover marks on misspelt
 * words, an underline only for the word at the cursor, discarded checks of text that was already
 * replaced, and recovery after a failing history lookup.
 */
package com.nd.sdp.android.check.spell.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.style.SuggestionSpan;
import android.widget.EditText;

import com.nd.sdp.android.check.spell.view.span.CustomUnderlineSpan;
import com.nd.sdp.android.spell.checker.SpellCheckDataServer;
import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.android.spell.checker.SpellTool;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class AutoSpellCheckEditTextTest {

    @After
    public void tearDown() {
        // Removes the scheduler hooks so they do not carry over into other tests.
        RxJavaHooks.reset();
    }

    @Test
    public void underlinesMisspeltWordOnceTypingPauses() {
        final TestScheduler debounce = new TestScheduler();
        // Debounce timing runs on the test scheduler, and io work runs at once, so each check ends
        // as soon as the debounce fires.
        RxJavaHooks.setOnComputationScheduler(s -> debounce);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        AutoSpellCheckEditText edit = new AutoSpellCheckEditText(activity); // built in code: the attribute's default strategy
        edit.setText("the sky is blue and the speling is hard "); // only the misspelt word is marked
        edit.setSelection(edit.length());
        // Advancing 150 ms releases the debounced check; idling the main looper then applies its
        // spans.
        debounce.advanceTimeBy(150, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        Editable text = edit.getText();
        SuggestionSpan[] suggestions = text.getSpans(0, text.length(), SuggestionSpan.class);
        assertEquals(1, suggestions.length);
        // The span covers exactly "speling": "the sky is blue and the " takes offsets 0 to 23, so
        // the word starts at 24 and ends before 31.
        assertEquals(24, text.getSpanStart(suggestions[0]));
        assertEquals(31, text.getSpanEnd(suggestions[0]));
        assertEquals("spelling", suggestions[0].getSuggestions()[0]);
        // The misspelt word carries both a suggestion span and one custom underline span.
        assertEquals(1, text.getSpans(0, text.length(), CustomUnderlineSpan.class).length);

        // the word at the cursor is only underlined, not checked yet
        edit.setText("wrld");
        // Puts the cursor at the end of "wrld", which makes it the word at the cursor.
        edit.setSelection(4);
        debounce.advanceTimeBy(150, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        text = edit.getText();
        // No suggestion span may cover "wrld", only the underline checked on the next line.
        assertArrayEquals(new SuggestionSpan[0], text.getSpans(0, 4, SuggestionSpan.class));
        assertEquals(1, text.getSpans(0, 4, CustomUnderlineSpan.class).length);
    }

    /**
     * Shared by editText, type and finishChecks; JUnit creates a new instance for each test, so
     * each test starts with fresh schedulers.
     */
    private final TestScheduler debounce = new TestScheduler();
    private final TestScheduler io = new TestScheduler();

    /** An edit text checked with that strategy; its checks wait for io.triggerActions(). */
    private EditText editText(SpellChecker.CheckStrategy strategy) {
        // The hooks are set before the activity and the field are built, so the checker uses the
        // test schedulers.
        RxJavaHooks.setOnComputationScheduler(s -> debounce);
        RxJavaHooks.setOnIOScheduler(s -> io);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditText edit = new EditText(activity);
        // Attaches automatic checking with the chosen strategy to a plain EditText.
        Speller.with(activity).checkStrategy(strategy).autoCheck(edit);
        return edit;
    }

    /** Types the text with the cursor at its end and lets typing pause. */
    private void type(EditText edit, String text) {
        edit.setText(text);
        edit.setSelection(edit.length());
        // Advances only the debounce scheduler; the checks it starts stay queued on io until
        // finishChecks.
        debounce.advanceTimeBy(150, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void finishChecks() {
        // Runs every io action now due, then lets the main looper deliver the results to the
        // field.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkOfEarlierTextIsDroppedAndLaterTextIsChecked() {
        EditText edit = editText(SpellChecker.CheckStrategy.CHECK_FROM_LOCAL);
        type(edit, "the sky is blue and the speling is hard ");
        // Replaces the text before the queued check of the long text runs, so that check's result
        // must leave "hi" unmarked.
        edit.setText("hi"); // deleted while the check of the longer text still runs
        finishChecks();
        assertEquals(0, edit.getText().getSpans(0, 2, SuggestionSpan.class).length);

        type(edit, "my speling ");
        finishChecks();
        SuggestionSpan[] marks = edit.getText().getSpans(0, edit.length(), SuggestionSpan.class);
        assertEquals(1, marks.length);
        // "my " takes offsets 0 to 2, so the mark on "speling" starts at 3.
        assertEquals(3, edit.getText().getSpanStart(marks[0]));
    }

    @Test
    public void failedServerCheckLeavesLaterTextChecked() {
        EditText edit = editText(SpellChecker.CheckStrategy.CHECK_SERIAL_FROM_LOCAL_TO_SERVER);
        // The checker whose data server is swapped for this test and reset in finally.
        SpellChecker checker = SpellTool.getInstance(edit.getContext());
        // A one-element array, because the anonymous class cannot assign a captured local
        // variable; it makes only the first history lookup throw.
        final boolean[] failed = new boolean[1];
        checker.setDataServer(new SpellCheckDataServer() {
            public Map<String, WordCheckResult> checkSpellFromHistory(List<String> words) {
                if (!failed[0]) {
                    failed[0] = true;
                    throw new IllegalStateException("history unavailable");
                }
                return new HashMap<>();
            }
            public Map<String, WordCheckResult> checkSpellFromServer(List<String> words) {
                return new HashMap<>();
            }
        });
        try {
            type(edit, "the sky is blue ");
            finishChecks();
            type(edit, "my speling ");
            finishChecks();
            // The check of the second text must still mark "speling" once, after the first check
            // failed.
            assertEquals(1, edit.getText().getSpans(0, edit.length(), SuggestionSpan.class).length);
        } finally {
            // Clears the data server so the failing stub does not outlive this test.
            checker.setDataServer(null);
        }
    }
}
