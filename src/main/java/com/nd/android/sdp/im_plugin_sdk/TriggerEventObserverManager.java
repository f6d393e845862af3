/*
 * Links emitters and listeners by a string id through one PublishSubject per id, created on the
 * first getActionObservable call and reused after that. Events sent to an id nobody has asked for
 * are dropped. A subject delivers only to current subscribers, so events sent before a
 * subscription are not replayed.
 */
package com.nd.android.sdp.im_plugin_sdk;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum TriggerEventObserverManager {
    INSTANCE;

    private Map<String, PublishSubject<Map<String, Object>>> mActionsMap = new HashMap<>();

    public Observable<Map<String, Object>> getActionObservable(String linkId) {
        PublishSubject<Map<String, Object>> mapPublishSubject = mActionsMap.get(linkId);
        if (mapPublishSubject == null) {
            mapPublishSubject = PublishSubject.create();
            mActionsMap.put(linkId, mapPublishSubject);
        }
        return mapPublishSubject.asObservable();
    }

    public void notifyObservers(String linkId, Map<String, Object> param) {
        PublishSubject<Map<String, Object>> publishSubject = mActionsMap.get(linkId);
        // no observer registered for this key yet
        if (publishSubject == null) {
            return;
        }
        publishSubject.onNext(param);
    }
}
