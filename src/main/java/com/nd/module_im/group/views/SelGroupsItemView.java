/*
 * Renders one row of a group-selection list: avatar, name, a checkbox and a disabled state.
 * setData binds a group id, and the order of its steps matters because setAvatar compares against
 * the previously bound id stored in mGid. The name arrives asynchronously from the contact cache,
 * so the previous subscription is cancelled on each bind and on detach to keep a recycled row from
 * showing an older group's name. Whether the row can be checked depends on comparing the group's
 * role with the role required by SelGroupsParam.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.bean.SelGroupsParam;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

public class SelGroupsItemView extends RelativeLayout {

    private CheckBox mCbCheck;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvCount;
    private ImageView mIvCantCheck;
    private ImageView mIvAvatarCover;
    private String mGid;
    /**
     * Pending display-name subscription for the group bound last.
     */
    private Subscription mGetNameSub;

    public SelGroupsItemView(Context context) {
        super(context);
    }

    public SelGroupsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelGroupsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCbCheck = (CheckBox) findViewById(R.id.cb_check);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCount = (TextView) findViewById(R.id.tv_count);
        mIvCantCheck = (ImageView) findViewById(R.id.iv_cant_check);
        mIvAvatarCover = (ImageView) findViewById(R.id.iv_avatar_cover);
    }

    public void setData(SelGroupsParam param, String gid) {
        setAvatar(gid);
        setCheck(param, gid);
        setName(gid);
        setCount(gid);
        // Stored last so setAvatar above still sees the previous gid.
        mGid = gid;
    }

    private void setAvatar(String gid) {
        // Skips reloading the avatar when the same group is bound again.
        if (!gid.equals(mGid)) {
            AvatarManger.instance.displayAvatar(MessageEntity.GROUP, gid, mIvAvatar, true);
        }
    }

    private void setName(String gid) {
        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }

        // Each emitted name replaces the text; errors are ignored, leaving the previous text in
        // place.
        mGetNameSub = ContactCacheManager.getInstance().getDisplayNameKeepAction(ContactCacheType.GROUP, gid)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence s) {
                        mTvName.setText(s);
                    }
                });
    }

    private void setCheck(SelGroupsParam param, String gid) {
        // gid must be a decimal long; Long.parseLong throws NumberFormatException otherwise.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        // Selectable only when the group is in the local cache and its role value is at least the
        // required one, e.g. required 2 with role 3 passes and role 1 fails.
        if (group != null && param.getSelRole().getIntValue() <= group.getRole().getIntValue())
        {
            mCbCheck.setVisibility(VISIBLE);
            mIvCantCheck.setVisibility(GONE);
            mIvAvatarCover.setVisibility(GONE);

            // The checkbox mirrors the shared selection, so a row recycled for another group does
            // not keep the old check.
            if(param.isContainCurSelGids(gid)){
                mCbCheck.setChecked(true);
            }
            else{
                mCbCheck.setChecked(false);
            }
            mTvName.setTextColor(getContext().getResources().getColor(R.color.im_chat_search_group_result_name_color));

        } else {
            // Unselectable rows are forced unchecked and hidden, with a cover and a cannot-check
            // icon over the avatar and the name drawn in the disabled color.
            mCbCheck.setChecked(false);
            mCbCheck.setVisibility(GONE);
            mIvAvatarCover.setVisibility(VISIBLE);
            mIvCantCheck.setVisibility(VISIBLE);
            mTvName.setTextColor(getContext().getResources().getColor(R.color.im_chat_sel_group_item_unable_text_color));
        }
    }

    private void setCount(String gid) {
        // The count is hidden whatever the gid is.
        mTvCount.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }
    }
}
