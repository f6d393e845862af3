/*
 * Builds the content of a system notification for one incoming chat message and hands it over as
 * an observable map. getNotificationInfo joins four observables (avatar bitmap, body text, title
 * and the intent that opens the chat) and packs their latest values, plus a vibrate flag, into an
 * ArrayMap under fixed string keys. Subclasses must supply the body text and the chat activity
 * class, and may override the default title and intent. Both the avatar and the intent look up the
 * message's conversation and fall back to the sender when the conversation is not found.
 */
package com.nd.module_im.notification.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.singleton.CommonConfig;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.notification.IMsgNotification;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func4;

/**
 * 消息通知基类
 */
public abstract class BaseMsgNotification implements IMsgNotification {

	protected ISDPMessage mMessage;

	public BaseMsgNotification(ISDPMessage message) {
		mMessage = message;
	}

	@Override
	public Observable<ArrayMap<String, Object>> getNotificationInfo(final Context context) {
		// combineLatest emits nothing until every one of the four sources has emitted at least
		// once; after that, it builds a fresh map each time any source emits. The default title
		// and intent sources each emit one value and then complete.
		return Observable.combineLatest(getLargeIcon(context),
				getContent(context), getTitle(context), getIntent(context),
				new Func4<Bitmap, CharSequence, CharSequence, Intent, ArrayMap<String, Object>>() {

					@Override
					public ArrayMap<String, Object> call(Bitmap bitmap,
							CharSequence content, CharSequence title,
							Intent intent) {
						// Shake messages always vibrate. Any other message vibrates only when the
						// global setting equals NOTICE_VIBRATE.
						boolean isVibrate = (CommonConfig.getInstance().getVibrate() == CommonConfig.NOTICE_VIBRATE)
								|| MessageUtils.isShakeMessage(mMessage);
						// The keys below are the contract with whatever reads this map, so
						// renaming one silently drops that field.
						ArrayMap<String, Object> infoMap = new ArrayMap<String, Object>();
						infoMap.put("content", content);
						infoMap.put("intent", intent);
						infoMap.put("title", title);
						infoMap.put("large_icon", bitmap);
						infoMap.put("is_vibrate", isVibrate);
						return infoMap;
					}
				});
	}

	protected Observable<Intent> getIntent(final Context context) {
		// The conversation lookup runs at subscribe time, not when getIntent is called.
		return Observable.create(new Observable.OnSubscribe<Intent>() {
			@Override
			public void call(Subscriber<? super Intent> subscriber) {
				String conversationId = mMessage.getConversationId();
				IConversation conversation = _IMManager.instance.getConversation(conversationId);

				// When no conversation is found, the sender is used as the chat target, so the
				// notification still opens a one-to-one chat with that sender.
				String chatterURI = conversation == null ? mMessage.getSender() : conversation.getChatterURI();
				Intent intent = ActivityUtil.getChatIntent(context, chatterURI, conversationId, null, getChatClass());

				subscriber.onNext(intent);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Must emit at least one value, or combineLatest never emits and no notification info is
	 * produced.
	 */
	protected abstract Observable<CharSequence> getContent(Context context);

	/**
	 * Activity class that the chat intent is built for.
	 */
	protected abstract Class<?> getChatClass();

	private Observable<? extends Bitmap> getLargeIcon(
			final Context context) {

		// Unlike getIntent, this lookup runs as soon as getNotificationInfo is called.
		String conversationId = mMessage.getConversationId();
		IConversation conversation = _IMManager.instance.getConversation(conversationId);
		String chatterURI = conversation == null ? mMessage.getSender() : conversation.getChatterURI();
		// An unknown conversation is treated as a person, which matches the sender fallback for
		// the URI.
		MessageEntity entity = conversation == null ? MessageEntity.PERSON : conversation.getChatterEntity();
		return AvatarManger.instance.getAvatarBitmapObservable(entity, context, chatterURI);

	}

	protected Observable<CharSequence> getTitle(final Context context) {
		return Observable.create(new Observable.OnSubscribe<CharSequence>() {

			@Override
			public void call(Subscriber<? super CharSequence> subscriber) {
				// The title shows the total unread count across conversations, not just this
				// message's conversation.
				int unreadMessageCount = ConversationUtils.getUnreadMessageCount();
				CharSequence title = context.getString(R.string.im_chat_notify_remain,
						unreadMessageCount);
				subscriber.onNext(title);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public ISDPMessage getMessage() {
		return mMessage;
	}

}
