/*
 * Checks the spelling of each word in a sentence with a local engine, with a data server (history
 * first, then the remote service), or with both, and returns maps from word key to
 * WordCheckResult. A raw sentence is first split by the SentenceLevelAdapter into a
 * SentenceTextInfoParams. The public sync and Observable entry points initialise
 * SpellCheckerManager, then switch on CheckStrategy to the engine path, the server path, a merged
 * serial path or a path that emits two separate maps. The engine and data server are shared
 * mutable fields that the setters can replace at any time, and they must be set before a check
 * that uses them runs. Engine and server results are passed, together with the sentence's link
 * items, to WordUtil.addLinkItems before they reach the caller.
 */
package com.nd.sdp.android.spell.checker;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.spell.checker.engine.SpellCheckEngine;
import com.nd.sdp.android.spell.checker.log.LoggerInstance;
import com.nd.sdp.android.spell.checker.model.SentenceTextInfoParams;
import com.nd.sdp.android.spell.checker.model.SentenceWordItem;
import com.nd.sdp.android.spell.checker.model.WordCheckResult;
import com.nd.sdp.android.spell.checker.util.WordUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Spell 检查器 <br/>
 *
 * 按语言检测句子中的单词，可通过 {@link CheckStrategy} 选择引擎检测、在线检测或两者结合。
 */
public class SpellChecker {

    /**
     * Used here only to initialise SpellCheckerManager at the start of each public check.
     */
    private Context mContext;
    private Locale mLocale;

    /**
     * Source of history and remote verdicts. It stays null after the two-argument constructor
     * until setDataServer is called; in that state the sync server path throws and the async
     * server path emits an empty map.
     */
    private SpellCheckDataServer mDataServer;
    /**
     * Local engine. It may be null after the two-argument constructor or after destroy, so any
     * engine-based check needs setEngine called first.
     */
    private SpellCheckEngine mEngine;
    /**
     * Splits raw sentences into word items for this checker's locale; it is created once in each
     * constructor and has no setter.
     */
    private SentenceLevelAdapter mAdapter;

    /**
     * 【内部方法】构造一个检测器
     * @param context                应用上下文对象
     * @param locale                 当前检测器的语言
     */
    SpellChecker(Context context, Locale locale) {
        this.mContext = context;
        this.mLocale = locale;
        mAdapter = new SentenceLevelAdapter(locale);
    }

    /**
     * 【内部方法】构造一个检测器
     * @param context                应用上下文对象
     * @param locale                 当前检测器的语言
     * @param engine                 当前检测器依赖的引擎
     * @param dataServer             当前检测器依赖的数据服务
     */
    SpellChecker(Context context, Locale locale, SpellCheckEngine engine, SpellCheckDataServer dataServer) {
        this.mContext = context;
        this.mLocale = locale;
        this.mEngine = engine;
        this.mDataServer = dataServer;
        mAdapter = new SentenceLevelAdapter(locale);
        // The engine must be non-null here, because toString is called on it for the log line.
        LoggerInstance.get().d("SpellCheckerManager", "SpellChecker init engine --> " + engine.toString());
    }

    /*------------------------- 对外 API 部分--------------------------------*/

    /**
     * 动态设置引擎
     * 当检测器已经初始化完成之后，进行引擎热切换
     * @param engine              {@link SpellCheckEngine}
     */
    public void setEngine(SpellCheckEngine engine) {
        // checkSpellByEngineSync reads mEngine again for every word, so later checks use the new
        // engine at once. This call also dereferences engine for logging, so null is not accepted.
        this.mEngine = engine;
        LoggerInstance.get().d("SpellCheckerManager", "SetEngine --> " + engine.toString());
    }

    /**
     * 动态设置数据服务提供者
     * @param dataServer {@link SpellCheckDataServer}
     */
    public void setDataServer(SpellCheckDataServer dataServer) {
        // Unlike setEngine, this does not dereference its argument, so null is accepted; the
        // server paths then fall back to their null handling (throw when sync, empty map when
        // async).
        this.mDataServer = dataServer;
    }

    /**
     * 检查一个完整的句子，句子内可以包括小写单词，大写单词，数字混合体。
     * @param sentence            用户输入的一个完整的句子
     */
    public Map<String, WordCheckResult> checkSpellSync(String sentence) {
        // Defaults to the engine-only strategy, so mEngine must be set before this is called.
        return this.checkSpellSync(sentence, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 检查一个完整的句子，句子内可以包括小写单词，大写单词，数字混合体。
     * @param sentenceTextInfoParams      经过拆解后的文本对象
     */
    public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams sentenceTextInfoParams) {
        // Same default as the String overload, but the caller supplies an already-split sentence,
        // so the adapter is not used.
        return this.checkSpellSync(sentenceTextInfoParams, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 检查一个完整的句子，句子内可以包括小写单词，大写单词，数字混合体。
     * @param sentence            用户输入的一个完整的句子
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(String sentence) {
        // Defaults to the engine-only strategy; the returned Observable does no work until it is
        // subscribed.
        return this.checkSpell(sentence, CheckStrategy.CHECK_FROM_LOCAL);
    }

    /**
     * 检查一个完整的句子，句子内可以包括小写单词，大写单词，数字混合体。
     * @param sentence            用户输入的一个完整的句子
     * @param checkStrategy       {@link CheckStrategy} 检测策略
     */
    public Map<String, WordCheckResult> checkSpellSync(String sentence,
                                                       CheckStrategy checkStrategy) {
        // Initialises the manager synchronously before any engine or server work; the same call is
        // repeated on every check.
        SpellCheckerManager.INSTANCE.init(mContext);
        Map<String, WordCheckResult> result = null;
        // A null strategy makes this switch throw NullPointerException before any checking
        // happens.
        switch (checkStrategy) {
            case CHECK_FROM_LOCAL:
                result = checkOnlyEngineSync(sentence);
                break;
            case CHECK_FROM_SERVER:
                result = checkOnlyServerSync(sentence);
                break;
            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                result = checkSerialFromEngineAndServerSync(sentence);
                break;
            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                // In the async path this strategy produces two separate maps, engine first and
                // server second. A single returned map cannot carry both, so the sync method
                // refuses it.
                throw new IllegalArgumentException("no support concurrency type in sync method");
            default:
                // None of the four current constants reaches this branch. It makes a future
                // constant return an empty map instead of the null that result starts with.
                result = new HashMap<>();
                break;
        }
        return result;
    }

    /**
     * 检查一个完整的句子，句子内可以包括小写单词，大写单词，数字混合体。
     * @param sentenceTextInfoParams      经过拆解后的文本对象
     * @param checkStrategy               {@link CheckStrategy} 检测策略
     */
    public Map<String, WordCheckResult> checkSpellSync(SentenceTextInfoParams sentenceTextInfoParams,
                                                       CheckStrategy checkStrategy) {
        // Same dispatch as the String overload, minus the splitting step; the caller's word items
        // and link items are used as given.
        SpellCheckerManager.INSTANCE.init(mContext);
        Map<String, WordCheckResult> result = null;
        switch (checkStrategy) {
            case CHECK_FROM_LOCAL:
                result = checkOnlyEngineSync(sentenceTextInfoParams);
                break;
            case CHECK_FROM_SERVER:
                result = checkOnlyServerSync(sentenceTextInfoParams);
                break;
            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                result = checkSerialFromEngineAndServerSync(sentenceTextInfoParams);
                break;
            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                throw new IllegalArgumentException("no support concurrency type in sync method");
            default:
                result = new HashMap<>();
                break;
        }
        return result;
    }

    /**
     * 检查一个完整的句子，句子内可以包括小写单词，大写单词，数字混合体。
     * @param sentenceTextInfoParams      经过拆解后的文本对象
     * @param checkStrategy               {@link CheckStrategy} 检测策略
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(final SentenceTextInfoParams sentenceTextInfoParams,
                                                               final CheckStrategy checkStrategy) {
        // A null or empty split result returns an empty map at once, without initialising the
        // manager.
        if (sentenceTextInfoParams == null || sentenceTextInfoParams.getSize() == 0) {
            return getEmptyResult();
        }

        // The strategy runs only after initAsync emits. No scheduler is set in this class, so the
        // checking work runs on the thread on which initAsync emits unless the caller adds one.
        return SpellCheckerManager.INSTANCE.initAsync(mContext)
                .flatMap(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(Boolean isOk) {
                        // The isOk flag is not consulted: the chosen strategy runs whether
                        // initialisation reports true or false.
                        Observable<Map<String, WordCheckResult>> result = null;

                        switch (checkStrategy) {
                            case CHECK_FROM_LOCAL:
                                result = checkOnlyEngine(sentenceTextInfoParams);
                                break;
                            case CHECK_FROM_SERVER:
                                result = checkOnlyServer(sentenceTextInfoParams);
                                break;
                            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                                result = checkSerialFromEngineAndServer(sentenceTextInfoParams);
                                break;
                            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                                result = checkConcurrencyFromEngineAndServer(sentenceTextInfoParams);
                                break;
                            default:
                                result = getEmptyResult();
                                break;
                        }

                        return result;
                    }
                });
    }

    /**
     * 检查一个完整的句子，句子内可以包括小写单词，大写单词，数字混合体。
     * @param sentence            用户输入的一个完整的句子
     * @param checkStrategy       {@link CheckStrategy} 检测策略
     */
    public Observable<Map<String, WordCheckResult>> checkSpell(final String sentence,
                                                               final CheckStrategy checkStrategy) {

        // TextUtils.isEmpty treats null and the empty string alike, so both return an empty map
        // without initialising the manager.
        if (TextUtils.isEmpty(sentence)) {
            return getEmptyResult();
        }

        return SpellCheckerManager.INSTANCE.initAsync(mContext)
                .flatMap(new Func1<Boolean, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(Boolean isOk) {
                        Observable<Map<String, WordCheckResult>> result = null;
                        switch (checkStrategy) {
                            case CHECK_FROM_LOCAL:
                                result = checkOnlyEngine(sentence);
                                break;
                            case CHECK_FROM_SERVER:
                                result = checkOnlyServer(sentence);
                                break;
                            case CHECK_SERIAL_FROM_LOCAL_TO_SERVER:
                                result = checkSerialFromEngineAndServer(sentence);
                                break;
                            case CHECK_CONCURRENCY_LOCAL_WITH_SERVER:
                                result = checkConcurrencyFromEngineAndServer(sentence);
                                break;
                            default:
                                result = getEmptyResult();
                                break;
                        }

                        return result;
                    }
                });
    }

    /**
     * 使用离线引擎检查器，检查句子中的每个单词
     * @param sentenceTextInfoParams
     */
    private Map<String, WordCheckResult> checkSpellByEngineSync(SentenceTextInfoParams sentenceTextInfoParams) {
        // Builds one result per word item, stored through WordUtil.put under the word. For
        // example, items teh and cat give two entries, each holding the word, its start and end,
        // the engine verdict and the engine suggestions.
        Map<String, WordCheckResult> result = new HashMap<>();
        for (SentenceWordItem item : sentenceTextInfoParams.getWordItems()) {
            // Both check and suggestion are called for every word, correct or not, so each word
            // costs two engine calls.
            boolean isCorrect = mEngine.check(item.getWord());
            String[] suggestions = mEngine.suggestion(item.getWord());
            WordCheckResult wordCheckResult = new WordCheckResult(item.getWord(), item.getStart(),
                    item.getEnd(), isCorrect, suggestions);
            WordUtil.put(result, item.getWord(), wordCheckResult);

            // The debug test avoids building the toString text when logging is off.
            if (LoggerInstance.get().isDebug()) {
                LoggerInstance.get().d("LocalCheck", wordCheckResult.toString());
            }
            // This call sits inside the loop, so it runs once per word item; with no word items it
            // is not called at all.
            WordUtil.addLinkItems(result, sentenceTextInfoParams.getLinkItems());
        }
        return result;
    }

    /**
     * 使用离线引擎检查器，检查句子中的每个单词
     * @param sentenceTextInfoParams
     */
    private Observable<Map<String, WordCheckResult>> checkSpellByEngine(
            final SentenceTextInfoParams sentenceTextInfoParams) {
        // Wraps the sync engine check so that it runs at subscription time rather than when this
        // method is called.
        return Observable.just(sentenceTextInfoParams)
                .map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(SentenceTextInfoParams textInfoParams) {
                        return checkSpellByEngineSync(textInfoParams);
                    }
                });
    }

    /**
     * 使用在线拼写检查器，会先读取历史记录数据，历史记录里面不存在的数据再到服务器端查
     * @param sentenceTextInfoParams
     */
    private Map<String, WordCheckResult> checkSpellByServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
        // The sync path fails hard with IllegalAccessError when no data server is set, whereas
        // checkSpellByServer emits an empty map in the same case.
        if (mDataServer == null) {
            throw new IllegalAccessError("please add spell-checker-data lib in project");
        }
        // Order matters: history fills in what it knows and marks it checked, so checkFromServer
        // sends only the words still unchecked. For example, with words lik and cats and only cats
        // in history, only lik goes to the server.
        Map<String, WordCheckResult> checkResultMap = convertToWordCheckResult(sentenceTextInfoParams);
        checkResultMap = checkFromHistory(checkResultMap);
        checkResultMap = checkFromServer(checkResultMap);

        if (LoggerInstance.get().isDebug()) {
            for (String key : checkResultMap.keySet()) {
                WordCheckResult item = checkResultMap.get(key);
                LoggerInstance.get().d("ServerCheck", item.toString());
            }
        }
        // Link items are added after the debug log, so the logged entries are the word results
        // only.
        WordUtil.addLinkItems(checkResultMap, sentenceTextInfoParams.getLinkItems());
        return checkResultMap;
    }


    /**
     * 将传入的参数转换为接口的返回值对象
     */
    private Map<String, WordCheckResult> convertToWordCheckResult(SentenceTextInfoParams sentenceTextInfoParams) {
        // Each entry carries only the word and its span. The verdict, suggestions and checked flag
        // are filled in later by checkFromHistory and checkFromServer.
        Map<String, WordCheckResult> wordCheckResults = new HashMap<>();
        for (SentenceWordItem item : sentenceTextInfoParams.getWordItems()) {
            WordCheckResult result = new WordCheckResult(item.getWord(), item.getStart(), item.getEnd());
            WordUtil.put(wordCheckResults, item.getWord(), result);
        }
        return wordCheckResults;
    }

    /**
     * 从本地历史中找
     */
    private Map<String, WordCheckResult> checkFromHistory(Map<String, WordCheckResult> checkResultMap) {
        // Asks history about every word in the map, then copies verdict and suggestions onto the
        // existing items by key. This keeps the start and end positions from the split.
        List<String> words = WordUtil.mapConvertToWordList(checkResultMap);
        Map<String, WordCheckResult> historyResult = mDataServer.checkSpellFromHistory(words);

        for (String key : checkResultMap.keySet()) {
            // Keys missing from the history result are left untouched and stay unchecked for the
            // server stage.
            if (historyResult.containsKey(key)) {
                WordCheckResult item = checkResultMap.get(key);
                WordCheckResult historyItem = historyResult.get(key);
                item.setCorrect(historyItem.isCorrect());
                item.setSuggestions(historyItem.getSuggestions());
                item.setChecked(true);
            }
        }
        return checkResultMap;
    }

    /**
     * 从网络找
     */
    private Map<String, WordCheckResult> checkFromServer(Map<String, WordCheckResult> checkResultMap) {
        // Collects the words whose entries are still unchecked. The list can be empty when history
        // covered every word, and it is still passed to the data server.
        List<String> needServerCheckWords = new ArrayList<>();
        for (String key : checkResultMap.keySet()) {
            WordCheckResult wordCheckResult = checkResultMap.get(key);
            if (!wordCheckResult.isChecked()) {
                needServerCheckWords.add(wordCheckResult.getWord());
            }
        }

        // 取服务器的数据
        try {
            Map<String, WordCheckResult> remoteResult =
                    mDataServer.checkSpellFromServer(needServerCheckWords);
            // 使用服务器的数据进行替换
            for (String key : checkResultMap.keySet()) {
                // Matches remote results by map key and mutates the existing items in place;
                // remote entries whose key is not in the map are ignored.
                if (remoteResult.containsKey(key)) {
                    WordCheckResult item = checkResultMap.get(key);
                    WordCheckResult remoteItem = remoteResult.get(key);
                    item.setCorrect(remoteItem.isCorrect());
                    item.setSuggestions(remoteItem.getSuggestions());
                    item.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkResultMap;
    }

    /**
     * 使用在线拼写检查器
     * @param sentenceTextInfoParams
     */
    private Observable<Map<String, WordCheckResult>> checkSpellByServer(
            final SentenceTextInfoParams sentenceTextInfoParams) {

        // With no data server, the async path emits one empty map instead of throwing. In the
        // serial strategy this lets the engine map pass through the merge unchanged.
        if (mDataServer == null) {
            return getEmptyResult();
        }

        // The three stages run in order on each subscription: convert builds a new map, then the
        // history and server stages mutate that same map and return it.
        return Observable.just(sentenceTextInfoParams)
                // 将传入的参数转换为接口的返回值对象
                .map(new Func1<SentenceTextInfoParams, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return convertToWordCheckResult(sentenceTextInfoParams);
                    }
                })
                // 本地缓存中找
                .map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(Map<String, WordCheckResult> checkResultMap) {
                        return checkFromHistory(checkResultMap);
                    }
                })
                // 网络中找
                .map(new Func1<Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
                    @Override
                    public Map<String, WordCheckResult> call(Map<String, WordCheckResult> checkResultMap) {
                        return checkFromServer(checkResultMap);
                    }
                })
                .doOnNext(new Action1<Map<String, WordCheckResult>>() {
                    @Override
                    public void call(Map<String, WordCheckResult> checkResultMap) {
                        // Link items are added before the debug log, so the log shows the map as
                        // addLinkItems leaves it.
                        WordUtil.addLinkItems(checkResultMap, sentenceTextInfoParams.getLinkItems());

                        if (LoggerInstance.get().isDebug()) {
                            for (String key : checkResultMap.keySet()) {
                                WordCheckResult item = checkResultMap.get(key);
                                LoggerInstance.get().d("ServerCheck", item.toString());
                            }
                        }
                    }
                });
    }

    /**
     * 当前SpellChecker只采用引擎检测
     * @param sentence
     */
    private Map<String, WordCheckResult> checkOnlyEngineSync(String sentence) {
        // Splits with the locale adapter and passes the result straight to the engine check, with
        // no empty-input test of its own.
        return checkSpellByEngineSync(mAdapter.getSplitWords(sentence));
    }

    /**
     * 当前SpellChecker只采用引擎检测
     * @param sentenceTextInfoParams
     */
    private Map<String, WordCheckResult> checkOnlyEngineSync(SentenceTextInfoParams sentenceTextInfoParams) {
        return checkSpellByEngineSync(sentenceTextInfoParams);
    }

    /**
     * 当前SpellChecker只采用引擎检测
     * @param sentence
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyEngine(String sentence) {
        // The split happens inside the stream at subscription time, so a splitting error reaches
        // the subscriber through onError.
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    @Override
                    public SentenceTextInfoParams call(String inputText) {
                        return mAdapter.getSplitWords(inputText);
                    }
                })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByEngine(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 当前SpellChecker只采用引擎检测
     * @param sentenceTextInfoParams
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyEngine(SentenceTextInfoParams sentenceTextInfoParams) {
        // Defers the engine check to subscription time; the caller's params are used as given.
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams textInfoParams) {
                        return checkSpellByEngine(textInfoParams);
                    }
                });
    }

    /**
     * 当前SpellChecker只采用在线拼写检验
     */
    private Map<String, WordCheckResult> checkOnlyServerSync(String sentence) {
        // Splits first, then runs the sync server pipeline, which throws when no data server is
        // set.
        return checkSpellByServerSync(mAdapter.getSplitWords(sentence));
    }

    /**
     * 当前SpellChecker只采用在线拼写检验
     */
    private Map<String, WordCheckResult> checkOnlyServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
        return checkSpellByServerSync(sentenceTextInfoParams);
    }

    /**
     * 当前SpellChecker只采用在线拼写检验
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyServer(String sentence) {
        // Splitting and the server check both run at subscription time; a missing data server
        // yields an empty map.
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    @Override
                    public SentenceTextInfoParams call(String inputText) {
                        return mAdapter.getSplitWords(inputText);
                    }
                })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByServer(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 当前SpellChecker只采用在线拼写检验
     */
    private Observable<Map<String, WordCheckResult>> checkOnlyServer(SentenceTextInfoParams sentenceTextInfoParams) {
        // Defers the server pipeline to subscription time without splitting again.
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSpellByServer(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 引擎与在线拼写检验的数据融合
     * @param engineResult  引擎检测结果
     * @param serverResult  在线检测结果
     * @return 融合后的结果。
     *         优先取在线检测到结果，当在线检测的结果为未检测时，补充上引擎检测的结果
     */
    private Map<String, WordCheckResult> zipEngineAndServerData(Map<String, WordCheckResult> engineResult,
                                                                Map<String, WordCheckResult> serverResult) {
        // Walks only the engine keys, mutating engineResult in place. A server entry replaces the
        // engine entry when the key exists on both sides and the server entry is checked. Example:
        // engine {lik: wrong}, server {lik: checked, wrong, [like]} keeps the server item; if the
        // server call failed and lik stayed unchecked, the engine item remains. Keys that exist
        // only on the server side are dropped.
        for (String key : engineResult.keySet()) {
            if (serverResult.containsKey(key)) {
                if (serverResult.get(key).isChecked()) {
                    engineResult.put(key, serverResult.get(key));
                }
            }
        }
        return engineResult;
    }

    /**
     * 先经过引擎检验数据。
     * 再使用在线检测的结果融合引擎检测的结果
     * @return 融合后的结果。
     *         优先取在线检测到结果，当在线检测的结果为未检测时，补充上引擎检测的结果
     */
    private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(String sentence) {
        // The sentence is split once and the same params go to both checks, so their keys line up
        // for the merge. Java evaluates arguments left to right, so the engine finishes before the
        // server check starts.
        SentenceTextInfoParams sentenceTextInfoParams = mAdapter.getSplitWords(sentence);
        return zipEngineAndServerData(checkSpellByEngineSync(sentenceTextInfoParams),
                checkSpellByServerSync(sentenceTextInfoParams));
    }

    /**
     * 先经过引擎检验数据。
     * 再使用在线检测的结果融合引擎检测的结果
     * @return 融合后的结果。
     *         优先取在线检测到结果，当在线检测的结果为未检测时，补充上引擎检测的结果
     */
    private Map<String, WordCheckResult> checkSerialFromEngineAndServerSync(SentenceTextInfoParams sentenceTextInfoParams) {
        // Same merge as the String overload. A missing data server throws here rather than leaving
        // the engine result alone.
        return zipEngineAndServerData(checkSpellByEngineSync(sentenceTextInfoParams),
                checkSpellByServerSync(sentenceTextInfoParams));
    }

    /**
     * 先经过引擎检验数据。
     * 再使用在线检测的结果融合引擎检测的结果
     * @return 融合后的结果。
     *         优先取在线检测到结果，当在线检测的结果为未检测时，补充上引擎检测的结果
     */
    private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(String sentence) {
        // Splits at subscription time, then hands the params to the async serial merge.
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    @Override
                    public SentenceTextInfoParams call(String inputText) {
                        return mAdapter.getSplitWords(inputText);
                    }
                })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkSerialFromEngineAndServer(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 先经过引擎检验数据。
     * 再使用在线检测的结果融合引擎检测的结果
     * @return 融合后的结果。
     *         优先取在线检测到结果，当在线检测的结果为未检测时，补充上引擎检测的结果
     */
    private Observable<Map<String, WordCheckResult>> checkSerialFromEngineAndServer(
            final SentenceTextInfoParams sentenceTextInfoParams) {
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        // zip pairs the single map emitted by the engine source with the single
                        // map emitted by the server source. Because each source emits exactly one
                        // map, exactly one merged map comes out.
                        return Observable.zip(
                                checkSpellByEngine(sentenceTextInfoParams),
                                checkSpellByServer(sentenceTextInfoParams),
                                new Func2<Map<String, WordCheckResult>, Map<String, WordCheckResult>, Map<String, WordCheckResult>>() {
                                    @Override
                                    public Map<String, WordCheckResult> call(Map<String, WordCheckResult> engineResult,
                                                                             Map<String, WordCheckResult> serverResult) {
                                        return zipEngineAndServerData(engineResult, serverResult);
                                    }
                                }
                        ).doOnNext(new Action1<Map<String, WordCheckResult>>() {
                            @Override
                            public void call(Map<String, WordCheckResult> wordCheckResultMap) {
                                // addLinkItems runs again on the merged map; the engine map
                                // already received link items inside checkSpellByEngineSync.
                                WordUtil.addLinkItems(wordCheckResultMap, sentenceTextInfoParams.getLinkItems());
                            }
                        });
                    }
                });
    }

    /**
     * 先发出引擎检测的结果，再发出在线检测的结果，两者不做融合
     */
    private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(String sentence) {
        return Observable.just(sentence)
                .map(new Func1<String, SentenceTextInfoParams>() {
                    @Override
                    public SentenceTextInfoParams call(String inputText) {
                        return mAdapter.getSplitWords(inputText);
                    }
                })
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        return checkConcurrencyFromEngineAndServer(sentenceTextInfoParams);
                    }
                });
    }

    /**
     * 先发出引擎检测的结果，再发出在线检测的结果，两者不做融合
     */
    private Observable<Map<String, WordCheckResult>> checkConcurrencyFromEngineAndServer(
            final SentenceTextInfoParams sentenceTextInfoParams) {
        return Observable.just(sentenceTextInfoParams)
                .flatMap(new Func1<SentenceTextInfoParams, Observable<Map<String, WordCheckResult>>>() {
                    @Override
                    public Observable<Map<String, WordCheckResult>> call(SentenceTextInfoParams sentenceTextInfoParams) {
                        // concat subscribes to the server check only after the engine check
                        // completes. Subscribers therefore see the engine map first and the server
                        // map second, not merged, and each emission gets the link items. With no
                        // data server, the second emission is an empty map.
                        return Observable.concat(
                                checkSpellByEngine(sentenceTextInfoParams),
                                checkSpellByServer(sentenceTextInfoParams))
                                .doOnNext(new Action1<Map<String, WordCheckResult>>() {
                                    @Override
                                    public void call(Map<String, WordCheckResult> wordCheckResultMap) {
                                        WordUtil.addLinkItems(wordCheckResultMap, sentenceTextInfoParams.getLinkItems());
                                    }
                                });
                    }
                });
    }

    /**
     * 拆分句子中的单词
     * @param sentence 用户输入的一个完整的句子
     * @return 拆解后的文本对象
     */
    public SentenceTextInfoParams getSplitFilterWords(String sentence) {
        // Exposes the same split the checks use, so a caller can split once and pass the result to
        // the SentenceTextInfoParams overloads.
        return mAdapter.getSplitWords(sentence);
    }

    private Observable<Map<String, WordCheckResult>> getEmptyResult() {
        // A new map is built per call, so callers may mutate the result without affecting other
        // calls.
        Map<String, WordCheckResult> emptyList = new HashMap<>();
        return Observable.just(emptyList);
    }

    /**
     * 销毁当前引擎
     */
    public void destroy() {
        // mEngine is null afterwards, so any engine-based check, or a second destroy, needs
        // setEngine called first.
        mEngine.destroy();
        mEngine = null;
    }

    /**
     * CHECK_FROM_LOCAL uses only the engine. CHECK_FROM_SERVER uses history and then the remote
     * service. The serial strategy merges both, preferring server entries that are marked checked.
     * The concurrency strategy emits the two results separately and is only accepted by the
     * Observable methods.
     */
    public enum CheckStrategy {
        CHECK_FROM_LOCAL,
        CHECK_FROM_SERVER,
        CHECK_SERIAL_FROM_LOCAL_TO_SERVER,
        CHECK_CONCURRENCY_LOCAL_WITH_SERVER
    }
}
