/*
 * Registry of contact caches by type, turning a key into a display-name stream. Users load through
 * UCManager, groups first by getLocalGroupByGid and then by getGroup; agents and public accounts
 * share one cache whose loader returns null, so their names always miss. The three name methods
 * differ only in fallback and threading: the key itself on the main thread, an empty string on IO,
 * or the key first and then the name.
 */
package com.nd.module_im.contactCache;

import android.text.TextUtils;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import java.util.EnumMap;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 联系人缓存：用户（账号）、群组、应用号、公众号的信息与显示名
 */
public final class ContactCacheManager {
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();

    private final Map<ContactCacheType, ContactCache<?>> mCaches = new EnumMap<>(ContactCacheType.class);

    private ContactCacheManager() {
        mCaches.put(ContactCacheType.USER, new ContactCache<User>() {
            @Override
            protected User load(String key) throws Exception {
                // Keys must be numeric user ids; a parse failure is caught by the cache as a miss.
                return UCManager.getInstance().getUserById(Long.parseLong(key), null);
            }

            @Override
            protected CharSequence getName(User value) {
                return value.getNickName();
            }
        });
        mCaches.put(ContactCacheType.GROUP, new ContactCache<Group>() {
            @Override
            protected Group load(String key) throws Exception {
                long gid = Long.parseLong(key);
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                // The local copy wins; only a group missing locally goes to getGroup.
                return group != null ? group : _IMManager.instance.getMyGroups().getGroup(gid);
            }

            @Override
            protected CharSequence getName(Group value) {
                return value.getGroupName();
            }
        });
        ContactCache<String> byId = new ContactCache<String>() {
            @Override
            protected String load(String key) {
                // Never loads, so nothing enters this cache and get always emits an empty value.
                return null;
            }

            @Override
            protected CharSequence getName(String value) {
                return value;
            }
        };
        mCaches.put(ContactCacheType.AGENT, byId);
        mCaches.put(ContactCacheType.PSP, byId);
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> ContactCache<T> getCache(ContactCacheType type) {
        // Unchecked: the caller's T must match the cache registered for the type, or a cast fails
        // later at use.
        return (ContactCache<T>) mCaches.get(type);
    }

    /** 显示名，取不到时为 key 本身 */
    public Observable<CharSequence> getDisplayName(ContactCacheType type, final String key) {
        return name(type, key).map(new Func1<CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence name) {
                // Null or empty names fall back to the key, so an agent key comes back unchanged.
                return TextUtils.isEmpty(name) ? key : name;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /** 显示名，取不到时为空串 */
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key) {
        return name(type, key).map(new Func1<CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence name) {
                // Only null is replaced; an empty name passes through as is.
                return name == null ? "" : name;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /** 显示名（先给 key，取到后再给名字） */
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String key) {
        // Emits the key right away so the view has text, then the name on the main thread, which
        // may be empty.
        return Observable.<CharSequence>just(key).concatWith(getDisplayNameExceptKey(type, key).observeOn(AndroidSchedulers.mainThread()));
    }

    private <T> Observable<CharSequence> name(ContactCacheType type, String key) {
        final ContactCache<T> cache = getCache(type);
        return cache.get(key).map(new Func1<CacheValue<T>, CharSequence>() {
            @Override
            public CharSequence call(CacheValue<T> value) {
                // A null cache value turns into a null name here, which each caller then replaces.
                return cache.nameOf(value.getValue());
            }
        });
    }
}
