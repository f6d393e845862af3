/*
 * Adds live spell checking to a TextView by putting spans on its editable text. Text changes are
 * debounced by 150 ms and split into words on the main thread. Once the cursor has moved past a
 * word, splitSentence queues it and the switchMap step tags it with a TagSpan, so later splits
 * skip it. The word under the cursor is underlined and held in activeItem until a later change
 * sends it for checking too. Checks run on the io scheduler through the SpellChecker from
 * SpellTool, and span changes all happen on the main thread. onDestroy ends the pipeline and
 * empties the TextLine static cache by reflection.
 */
package com.nd.sdp.android.check.spell.view;

import android.graphics.Color;
import android.os.Looper;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuggestionSpan;
import android.util.Log;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nd.sdp.android.check.spell.view.span.CustomForegroundColorSpan;
import com.nd.sdp.android.check.spell.view.span.CustomSuggestionSpan;
import com.nd.sdp.android.check.spell.view.span.CustomUnderlineSpan;
import com.nd.sdp.android.check.spell.view.span.SpellSpan;
import com.nd.sdp.android.check.spell.view.span.TagSpan;
import com.nd.sdp.android.lifecycle.manager.DefaultLifecycleTracker;
import com.nd.sdp.android.spell.checker.SpellChecker;
import com.nd.sdp.android.spell.checker.SpellTool;
import com.nd.sdp.android.spell.checker.log.LoggerInstance;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The view's text must be a SpannableStringBuilder, because setup and every span method cast
 * getText or getEditableText to it.
 */
class SpellCheckViewHelper extends DefaultLifecycleTracker {
    private TextView textView;
    private SpellChecker.CheckStrategy checkStrategy;
    private SpannableStringBuilder textBuffer;
    /**
     * Set by splitSentence to the word under or just before the cursor. The switchMap step appends
     * it to the next non-empty check list and clears it, or just clears it when a queued word
     * starts at the same offset.
     */
    private SentenceWordItem activeItem;       // 用户当前编辑的词语引用
    /**
     * Holds the single text-change pipeline. onDestroy unsubscribes it and sets this to null, so a
     * second onDestroy skips that step.
     */
    private CompositeSubscription subscriptions;

    private SpellCheckViewHelper(TextView textView) {
        this.textView = textView;
        subscriptions = new CompositeSubscription();
        setup();
    }

    public static SpellCheckViewHelper create(TextView textView) {
        return new SpellCheckViewHelper(textView);
    }

    /**
     * Read at each checkSpell call, so a new strategy applies to checks started afterwards. setup
     * sets CHECK_CONCURRENCY_LOCAL_WITH_SERVER as the default.
     */
    public void setCheckStrategy(SpellChecker.CheckStrategy checkStrategy) {
        this.checkStrategy = checkStrategy;
    }

    private void subscribeToTextChanges() {
        // debounce emits only the last text of a typing burst, on RxJava's computation scheduler.
        // The filter then drops blank text and any change seen while no checker is available.
        Subscription subscription = RxTextView.textChanges(textView).debounce(150, TimeUnit.MILLISECONDS)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        LoggerInstance.get().d("RxSchedulers", "filter is mainThread = " + (Looper.getMainLooper() == Looper
                                .myLooper()));
                        return getSpellChecker() != null && charSequence.toString().trim().length() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<CharSequence, Observable<SentenceTextInfoParams>>() {
            @Override
            public Observable<SentenceTextInfoParams> call(CharSequence text) {
                LoggerInstance.get().d("RxSchedulers", "flatMap is mainThread = " + (Looper.getMainLooper() == Looper
                        .myLooper()));

                // Runs on the main thread because splitSentence reads the selection and edits
                // spans on the view's text.
                return Observable.just(splitSentence(text));
            }
        }).filter(new Func1<SentenceTextInfoParams, Boolean>() {

            @Override
            public Boolean call(SentenceTextInfoParams sentenceTextInfoParams) {
                LoggerInstance.get().d("RxSchedulers", "filter is mainThread = " + (Looper.getMainLooper() == Looper
                        .myLooper()));
                // The list is empty, for example, while the cursor sits at the end of the last
                // word and every earlier word is already tagged, so no check starts.
                return !sentenceTextInfoParams.getWordItems().isEmpty();
            }
        }).switchMap(new Func1<SentenceTextInfoParams, Observable<SentenceTextInfoParams>>() {
            @Override
            public Observable<SentenceTextInfoParams> call(SentenceTextInfoParams sentenceTextInfoParams) {
                LoggerInstance.get().d("RxSchedulers", "switchMap is mainThread = " + (Looper.getMainLooper() == Looper
                        .myLooper()));
                // Each queued word loses its old spell spans and gains a TagSpan before it is
                // checked, so splitSentence will not queue it again.
                for (SentenceWordItem item : sentenceTextInfoParams.getWordItems()) {
                    // A queued word starting where the active word starts already covers it, so
                    // activeItem is dropped to avoid checking it twice.
                    if (activeItem != null && item.getStart() == activeItem.getStart()) {
                        activeItem = null;
                    }
                    removeSpellSpansAt(item, null);
                    addTagSpan(item);

                }
                // The appended active word gets no TagSpan, so it stays eligible for later splits.
                if (activeItem != null && !sentenceTextInfoParams.getWordItems().contains(activeItem)) {
                    // 将当前正在编辑的词加入待检查列表
                    sentenceTextInfoParams.getWordItems().add(activeItem);
                    // 重置
                    activeItem = null;
                }
                // The inner Observable completes at once, so this switchMap cancels no earlier
                // check; checks run in the next flatMap and are never cancelled by newer text.
                return Observable.just(sentenceTextInfoParams);
            }
        }).observeOn(Schedulers.io())
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
            @Override
            public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams param) {
                LoggerInstance.get().d("RxSchedulers", "flatMap is mainThread = " + (Looper.getMainLooper() == Looper
                        .myLooper()));
                for (SentenceWordItem item : param.getWordItems()) {
                    LoggerInstance.get().d("RxSchedulers", "WordChecker --> [" + item
                            .getWord() + ", " + item.getStart() + ", " + item.getEnd() + "]");
                }
                // Runs on the io scheduler; no view access is allowed from here until the next
                // observeOn. A failed check ends only itself, not the checking of later text.
                return getSpellChecker().checkSpell(param, checkStrategy)
                        .onErrorResumeNext(Observable.<Map<String, WordCheckResult>>empty());
            }
        }).flatMap(new Func1<Map<String, WordCheckResult>, Observable<WordCheckResult>>() {
            @Override
            public Observable<WordCheckResult> call(Map<String, WordCheckResult> resultMap) {
                LoggerInstance.get().d("RxSchedulers", "map is mainThread = " + (Looper.getMainLooper() == Looper
                        .myLooper()));
                // Splits the result map into single results, so each one is tested against the
                // current text and marked on its own.
                return Observable.from(WordUtil.mapConvertToList(resultMap));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WordCheckResult>() {
            @Override
            public void call(WordCheckResult result) {
                LoggerInstance.get().d("RxSchedulers", "subscribe is mainThread = " + (Looper.getMainLooper() ==
                        Looper
                        .myLooper()));
                LoggerInstance.get().d("RxSchedulers", "word --> " + result.getWord());
                // A result for text changed since its check is dropped unless its word still stands
                // at its offsets.
                if (result != null && !result.isCorrect() && textView.getText().toString()
                        .regionMatches(result.getStart(), result.getWord(), 0, result.getWord().length())) {
                    // For example, a result for "wrld" at 5 is marked only while the text still
                    // has "wrld" at offset 5. regionMatches returns false when the offset plus the
                    // word length runs past the end of the text.
                    markMisspelledWord(result, null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error outside a check ends this subscription, so later text changes are no
                // longer checked.
                LoggerInstance.get().d("SpellCheckViewHelper", throwable.toString());
            }
        });
        // Kept in the composite so onDestroy can end it.
        subscriptions.add(subscription);
    }


    /**
     * 给词语添加TagSpan标记，颜色为当前文字颜色
     */
    private void addTagSpan(SentenceWordItem item) {
        // With exclusive flags, text typed at either edge stays outside the tag. The colour stored
        // is the view's text colour at this moment.
        SpannableStringBuilder spannable = (SpannableStringBuilder) textView.getEditableText();
        spannable.setSpan(new TagSpan(textView.getCurrentTextColor()), item.getStart(), item.getEnd(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //************************************************************************
    // 拆分文本，找出光标处正在编辑的词语，返回其余需要检查的词语
    //************************************************************************
    private SentenceTextInfoParams splitSentence(CharSequence text) {
        SentenceTextInfoParams sentenceParams;

        SpellChecker spellChecker = getSpellChecker();
        if (spellChecker == null) {
            // With no checker, no word is returned, so the next filter drops the change.
            sentenceParams = new SentenceTextInfoParams("", new ArrayList<SentenceWordItem>(),
                    new ArrayList<SentenceWordItem>());
        } else {
            // The checker returns the words to check and the link items. Spell marks inside link
            // ranges are removed before anything else.
            SentenceTextInfoParams params = spellChecker.getSplitFilterWords(text.toString());

            List<SentenceWordItem> words = params.getWordItems();
            List<SentenceWordItem> links = params.getLinkItems();

            SpannableStringBuilder spannable = (SpannableStringBuilder) textView.getEditableText();

            // 移除链接相关的Spell span
            if (!links.isEmpty()) {
                removeSpellSpans(links, spannable);
            }

            // The cursor offset picks one of the three cases below, each measured against the last
            // word's end.
            int selectionStart = Selection.getSelectionStart(text);
            List<SentenceWordItem> newList = new ArrayList<>();


            if (!words.isEmpty()) {
                int lastIndex = words.size() - 1;

                // Case 1, the cursor is past the last word, for example at 10 in "helo wrld " with
                // words [0,4) and [5,9). Every untagged word is queued, last word first.
                if (selectionStart > words.get(lastIndex).getEnd()) {  // 整句处于未编辑状态
                    for (int i = lastIndex; i >= 0; --i) {
                        SentenceWordItem item = words.get(i);
                        if (!hasTagSpan(spannable, item)) {     // 句子中间有些词已经被标记TagSpan，则不用再检查
                            newList.add(item);
                        }
                    }
                } else if (selectionStart != words.get(lastIndex).getEnd()) { // 选择的是中间的词语
                    // 找到光标所在的词语，标记为正在编辑并加下划线；
                    // 光标之前的其余词语须检查
                    for (SentenceWordItem item : words) {
                        // Case 2, the cursor is inside the text. The first word whose range holds
                        // or touches the cursor becomes active; for example, cursor 7 in "helo
                        // wrld" picks [5,9) after queuing [0,4) if it is untagged. Words after the
                        // active one are not examined.
                        if (item.getEnd() == selectionStart
                                || ((item.getStart() < selectionStart && item.getEnd() > selectionStart))
                                || item.getStart() == selectionStart) {
                            activeItem = item;
                            // Old marks are cleared so a corrected word is not left red while it
                            // is being typed.
                            removeSpellSpansAt(item, spannable);
                            spannable.setSpan(new CustomUnderlineSpan(), item.getStart(), item.getEnd(),
                                    Spannable
                                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        } else {
                            // 只检查未添加TagSpan的词语
                            if (hasTagSpan(spannable, item)) {
                                continue;
                            }
                            newList.add(item);
                        }
                    }
                } else {
                    // 句尾
                    SentenceWordItem item = words.get(lastIndex);
                    // Case 3, the cursor is exactly at the last word's end, for example 9 in "helo
                    // wrld". That word becomes active and underlined, and nothing is queued. Its
                    // old spell marks are cleared only when it already carries a TagSpan.
                    if (hasTagSpan(spannable, item)) {
                        removeSpellSpansAt(item, spannable);
                    }
                    activeItem = item;
                    spannable.setSpan(new CustomUnderlineSpan(), item.getStart(),
                            item.getEnd(), Spannable
                                    .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Carries the full text, only the queued words, and the original link items.
            sentenceParams = new SentenceTextInfoParams(text.toString(), newList, params.getLinkItems());
        }
        return sentenceParams;
    }

    /**
     * 移除链接词语范围内的SpellSpan
     */
    private void removeSpellSpans(List<SentenceWordItem> links, SpannableStringBuilder spannable) {
        SpellSpan[] spans;
        for (SentenceWordItem item : links) {
            // Removes every SpellSpan that overlaps the link's range.
            spans = spannable.getSpans(item.getStart(), item.getEnd(), SpellSpan.class);
            for (SpellSpan span : spans) {
                spannable.removeSpan(span);
            }
        }
    }

    /**
     * 判断词语起始处是否已有TagSpan标记
     */
    private boolean hasTagSpan(SpannableStringBuilder spannable,
            SentenceWordItem item) {
        // A zero-length query at the word's start. Only a tag covering or touching that offset
        // counts; a tag lying wholly later inside the word does not.
        TagSpan[] spans = spannable.getSpans(item.getStart(),
                item.getStart(), TagSpan.class);
        return spans != null && spans.length > 0;
    }

    /**
     * 将拼写检查结果应用于输入框
     */
    private void markMisspelledWord(WordCheckResult result,
            SpannableStringBuilder editable) {

        if(editable == null) {
            editable = (SpannableStringBuilder) textView.getEditableText();
        }

        // Adds red text, an underline and a suggestion span holding the checker's suggestions. The
        // suggestion span uses Locale.US and is flagged for easy correction. All three cover the
        // result's range and are exclusive at both edges.
        CustomUnderlineSpan underlineSpan = new CustomUnderlineSpan();
        ForegroundColorSpan textColorSpan = new CustomForegroundColorSpan(Color.RED);

        editable.setSpan(textColorSpan, result.getStart(),
                result.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.setSpan(underlineSpan, result.getStart(),
                result.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.setSpan(new CustomSuggestionSpan(Locale.US,
                        result.getSuggestions(), SuggestionSpan.FLAG_EASY_CORRECT),
                result.getStart(), result.getEnd(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * 去除输入框已存在的拼写检查展示
     * @param result 检查过的词语对象
     */
    private SpannableStringBuilder removeSpellSpansAt(SentenceWordItem result,
            SpannableStringBuilder editable) {

        if(editable == null) {
            editable = (SpannableStringBuilder) textView.getEditableText();
        }

        // Point queries at the start and at the end find spans touching either edge. A span lying
        // wholly inside the word touches neither, so it stays.
        CharacterStyle[] startOldSpan = editable.getSpans(result.getStart(),
                result.getStart(), CharacterStyle.class);
        CharacterStyle[] endOldSpan = editable.getSpans(result.getEnd(),
                result.getEnd(), CharacterStyle.class);

        List<CharacterStyle> oldSpans = new ArrayList<>();
        Collections.addAll(oldSpans, startOldSpan);
        // A span touching both edges is listed twice; removing it a second time has no effect.
        Collections.addAll(oldSpans, endOldSpan);
        if (oldSpans != null && oldSpans.size() > 0) {
            for (CharacterStyle span : oldSpans) {
                // Only SpellSpan instances are removed; other character styles at these offsets
                // stay.
                if (span instanceof SpellSpan) {
                    editable.removeSpan(span);
                }
            }
        }
        // Returns the editable that was used, which is the view's own when null was passed in.
        return editable;
    }


    private void setup() {
        // 关闭系统输入建议
        textView.setInputType(textView.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        textBuffer = (SpannableStringBuilder) textView.getText();
        // The pipeline is built before the default strategy is set and SpellTool is initialised.
        // The checker test in the first filter drops any change seen while getInstance returns
        // null.
        subscribeToTextChanges();
        setCheckStrategy(SpellChecker.CheckStrategy.CHECK_CONCURRENCY_LOCAL_WITH_SERVER);
        SpellTool.init(textView.getContext()); // 初始化拼写检查器
    }

    private SpellChecker getSpellChecker() {
        // Fetched from SpellTool on every call, so each stage uses whatever instance SpellTool
        // returns at that moment.
        return SpellTool.getInstance(textView.getContext());
    }

    @Override
    public void onDestroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        Log.d(SpellCheckViewHelper.class.getSimpleName(), "onDestroy");
        // The cache is cleared even when subscriptions was already null.
        clearTextLineCache();
    }

    // 通过反射清空系统TextLine的静态缓存
    private void clearTextLineCache() {
        Field cachedField = null;
        // If the class or field lookup fails, the stack trace is printed and nothing is cleared.
        try {
            Class textLine = Class.forName("android.text.TextLine");
            cachedField = textLine.getDeclaredField("sCached");
            cachedField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cachedField != null) {
            Object cache = null;
            try {
                // A static field, so it is read with a null receiver.
                cache = cachedField.get(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cache != null) {
                // Every slot of the static array is set to null, so its entries no longer refer to
                // anything. The array itself stays in place.
                int length = Array.getLength(cache);
                for (int i = 0; i < length; i++) {
                    Array.set(cache, i, null);
                }
            }
        }
    }
}
