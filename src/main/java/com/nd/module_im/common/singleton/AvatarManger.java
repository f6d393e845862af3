/*
 * Routes avatar display, avatar clicks, bitmap lookup and cache removal to an IAvatarManager
 * chosen by MessageEntity type. The managers live in one map on an enum singleton and are
 * registered once in a static block. PERSON avatars are drawn directly through
 * ContentServiceAvatarManager using a numeric id. Other types go through their registered manager,
 * and a null or unregistered type falls back to a default image shown through Universal Image
 * Loader. getAvatarBitmapObservable builds on getAvatarBitmap and getDisplayUri: when the first
 * bitmap is unusable, it clears the memory-cache entry for the display uri and looks the bitmap up
 * again.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.module_im.R;
import com.nd.module_im.im.widget.CircleProcessor;
import com.nd.module_im.psp.IMRelevant.PspAvatarManager;
import com.nd.module_im.viewInterface.common.AgentAvatarManager;
import com.nd.module_im.viewInterface.common.FriendAvatarManager;
import com.nd.module_im.viewInterface.common.GroupAvatarManager;
import com.nd.module_im.viewInterface.common.IAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;

public enum AvatarManger{
    instance;

    /**
     * One manager per entity type; several agent types share the same instance, and a lookup for
     * any type not registered here returns null, which every public method treats as the
     * default-avatar case.
     */
    private HashMap<MessageEntity, IAvatarManager> mManagerMap = new HashMap<>();
    
    /**
     * Options for a circular default avatar: the same circle placeholder is used for the stub,
     * empty-uri and failure states, and CircleProcessor runs on the image before it is cached in
     * memory and on disk.
     */
    private DisplayImageOptions mCircleDisplayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .preProcessor(new CircleProcessor())
            .build();
    /**
     * Options for a non-circular default avatar: no memory or disk caching, and the view keeps its
     * current image while loading instead of being cleared.
     */
    private DisplayImageOptions mNormalDisplayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)
            .resetViewBeforeLoading(false)
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .build();
    
    static {
        // Runs once, when the enum class is initialised, so every entry exists before any public
        // method can be called.
        instance.registerAvatarManager(MessageEntity.PERSON, new FriendAvatarManager(R.drawable.contentservice_ic_circle_default));
        instance.registerAvatarManager(MessageEntity.GROUP, new GroupAvatarManager(R.drawable.chat_group_face));
        // One AgentAvatarManager, with the system-message drawable as its default, serves all five
        // agent and assistant types below.
        AgentAvatarManager agentAvatarManager = new AgentAvatarManager(R.drawable.chat_system_message);
        instance.registerAvatarManager(MessageEntity.APP_AGENT, agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.FRIEND_AGENT, agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.GROUP_AGENT, agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.PSP_AGENT, agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.FILE_ASSISTANT, agentAvatarManager);
        instance.registerAvatarManager(MessageEntity.PUBLIC_NUMBER, new PspAvatarManager(R.drawable.im_psp_default_circle));
    }

    /**
     * The first registration for a type wins; a later call with the same type is ignored rather
     * than replacing the existing manager.
     */
    public void registerAvatarManager(MessageEntity pEntity, IAvatarManager pManager) {
        if (!mManagerMap.containsKey(pEntity)) {
            mManagerMap.put(pEntity, pManager);
        }
    }

    /**
     * 显示头像
     * @param pEntity
     * @param uri
     * @param view
     * @param isCircle
     */
    public void displayAvatar(MessageEntity pEntity, String uri, ImageView view, boolean isCircle) {
        displayAvatar(pEntity, uri, view, isCircle, null);
    }
    
    /**
     * 使用自定义displayImageOption显示头像
     * @param pEntity
     * @param uri
     * @param view
     * @param isCircle
     * @param options
     */
    public void displayAvatar(MessageEntity pEntity, String uri, ImageView view, boolean isCircle, DisplayImageOptions options) {
        displayAvatar(pEntity, uri, view, isCircle, null, options);
    }

    /**
     * 显示头像
     * @param uri
     * @param view
     * @param isCircle 是否圆形
     * @param size 头像大小, 通讯录头像为空时默认80
     */
    public void displayAvatar(MessageEntity pEntity, String uri, ImageView view, boolean isCircle, CsManager.CS_FILE_SIZE size, DisplayImageOptions options) {

        // A null type shows the default avatar, choosing the circle or normal options from
        // isCircle unless the caller passed its own options.
        if (pEntity == null) {
            displayDefaultAvatar(view, isCircle, options);
        }

        // PERSON is handled here even though a FriendAvatarManager is registered for it, so that
        // manager is used only by the click, bitmap, cache and display-uri methods.
        if (MessageEntity.PERSON == pEntity) {
            if (TextUtils.isEmpty(uri)) {
                // An empty uri becomes "0" so that it still parses as a numeric id below.
                uri = "0";
            }

            if (size == null) {
                // Defaults to the 80 size when the caller gave none, as promised in the method's
                // javadoc.
                size = CsManager.CS_FILE_SIZE.SIZE_80;
            }
            
            try {
                // The uri must be a decimal user id; for example "abc" throws
                // NumberFormatException and the view gets the default avatar instead.
                ContentServiceAvatarManager.displayAvatar(Long.parseLong(uri), view, size);
            } catch (NumberFormatException nfe) {
                displayDefaultAvatar(view, isCircle, options);
            }
            
        } else {
            // Every non-PERSON type is delegated with all of the caller's arguments, including a
            // size that may still be null.
            IAvatarManager display = mManagerMap.get(pEntity);
            if (display == null) {
                displayDefaultAvatar(view, isCircle, options);
            } else {
                display.displayAvatar(uri, view,isCircle, size, options);
            }
        }
    }

    /**
     * 点击查看头像时调用
     * @param pEntity
     * @param uri
     * @param context
     */
    public void clickAvatar(MessageEntity pEntity, String uri, Context context) {
        if (pEntity == null) {
            return;
        }
        
        IAvatarManager display = mManagerMap.get(pEntity);
        if (display == null) {
            return;
        }
        
        // The third argument to the manager is always null from this entry point.
        display.clickAvatar(context, uri, null);
        
    }

    /**
     * 获取通讯录头像Bitmap
     * @param pEntity
     * @param context
     * @param uri
     * @return
     */
    public Bitmap getAvatarBitmap(final MessageEntity pEntity, Context context, String uri) {
        // A null or unregistered type returns the application icon as a bitmap instead of null.
        if (pEntity == null) {
            return getDefaultAvatarBitmap(context);
        }
        
        IAvatarManager display = mManagerMap.get(pEntity);
        if (display == null) {
            return getDefaultAvatarBitmap(context);
        }
        
        return display.getAvatarBitmap(context, uri);
    }

    /**
     * 获取通讯录头像Bitmap的Observable
     * 不会为空或回收的bitmap
     * @param pEntity
     * @param context
     * @param uri
     * @return
     */
    public Observable<? extends Bitmap> getAvatarBitmapObservable(final MessageEntity pEntity,
            final Context context, final String uri) {
        // The application context is captured up front so that the deferred lookup does not depend
        // on the caller's context for its first attempt.
        final Context appContext = context.getApplicationContext();
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Runs on whichever thread subscribes, because no scheduler is applied here.
                Bitmap bitmap = getAvatarBitmap(pEntity, appContext, uri);
                // A missing or recycled bitmap may come from a stale memory-cache entry, so that
                // entry is removed under the same display uri the manager reports, and the lookup
                // is repeated.
                if (bitmap == null || bitmap.isRecycled()) {
                    // bitmap无效时先清除内存缓存再重新获取
                    String displayUri = getDisplayUri(pEntity, uri);
                    MemoryCacheUtils.removeFromCache(displayUri, ImageLoader.getInstance().getMemoryCache());
                    bitmap = getAvatarBitmap(pEntity, context, uri);
                }
                
                // As a last resort, the bitmap of the circle placeholder drawable is emitted, so
                // subscribers always receive exactly one non-null bitmap followed by completion.
                if (bitmap == null || bitmap.isRecycled()) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.contentservice_ic_circle_default);
                    bitmap = ((BitmapDrawable)drawable).getBitmap();
                }
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 删除头像缓存
     * @param pEntity
     * @param uri
     */
    public void removeCache(MessageEntity pEntity, String uri) {
        // Null or unregistered types have no cache to clear, so the call does nothing.
        if (pEntity == null) {
            return;
        }

        IAvatarManager display = mManagerMap.get(pEntity);
        if (display == null) {
            return;
        }

        display.removeCache(uri);
    }
    
    private Bitmap getDefaultAvatarBitmap(Context context) {
        // 使用应用图标作为默认头像
        Drawable drawable =  ContextCompat.getDrawable(context, context.getApplicationInfo().icon);
        return ((BitmapDrawable)drawable).getBitmap();
        
    }
    
    private void displayDefaultAvatar(ImageView view, boolean isCircle, DisplayImageOptions pOptions) {
        // Precedence: caller-supplied options override both built-in sets; otherwise isCircle
        // picks the circle or the normal options.
        DisplayImageOptions options = mCircleDisplayOptions;
        if (!isCircle) {
            options = mNormalDisplayOptions;
        }
        if (pOptions != null) {
           options = pOptions;
        }
        
        // An empty uri makes the image loader show the showImageForEmptyUri drawable from the
        // chosen options.
        ImageLoader.getInstance().displayImage("", view, options);
    }

    /**
     * Returns an empty string for an unregistered type; getAvatarBitmapObservable uses this value
     * as the memory-cache key it clears.
     */
    public String getDisplayUri(MessageEntity pEntity, String uri) {
        IAvatarManager display = mManagerMap.get(pEntity);
        if (display == null) {
            return "";
        }

        return display.getDisplayUri(uri);
    }
    
    /**
     * Same as the two-argument form but also passes a size to the manager, returning an empty
     * string for an unregistered type.
     */
    public String getDisplayUri(MessageEntity pEntity, String uri, CsManager.CS_FILE_SIZE size) {
        IAvatarManager display = mManagerMap.get(pEntity);
        if (display == null) {
            return "";
        }

        return display.getDisplayUri(uri, size);
    } 

}
