/*
 * Shows a pull-to-refresh list of users, given by uid, and marks each one that is no longer found
 * among a group's members. freshData builds one MemberIncludeIsExit per uid from the group's
 * locally stored member list, binds a new GroupReadAdapter to those entries, and registers a
 * member-change observer with the IM SDK. The observer flips the exit flags of the shared
 * mMemberIncludeIsExits entries in place as members are added, removed or quit, then redraws the
 * list. A pull gesture only asks the RefreshCallback to reload; the host then calls freshData
 * again and should call destroy when the view is discarded.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.adapter.GroupReadAdapter;
import com.nd.module_im.group.util.GroupUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

public class MsgReadMemberView extends RelativeLayout {
    private SwipeRefreshLayout mSrLayout;
    private ListView mListView;
    private RefreshCallback mCallback;
    /**
     * Observer for the data set currently shown; it is replaced on each freshData and unregistered
     * by destroy.
     */
    private IGroupMemberChangedObserver mMemberChangedObserver;
    /**
     * One entry per uid passed to the last freshData, in the same order; the observer mutates
     * these objects directly.
     */
    private List<MemberIncludeIsExit> mMemberIncludeIsExits;

    /**
     * Must be set before the user can pull to refresh, because onRefresh calls the callback
     * directly.
     */
    public void setCallback(RefreshCallback callback) {
        mCallback = callback;
    }

    public MsgReadMemberView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The inflater is themed with the IM module style so the layout's theme attributes resolve
        // against it; inflating with this as root attaches the content to this view.
        LayoutInflater layoutInflater = StyleUtils.getThemeInflater(context,
                R.style.im_chat_IMModuleTheme);
        layoutInflater.inflate(R.layout.im_chat_view_msg_read_member, this);
        mSrLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        mSrLayout.setColorSchemeResources(R.color.chat_refresh_layout_scheme_color);
        mListView = (ListView) findViewById(R.id.msg_read_member_recycler_view);
        initEvent();
    }

    private void initEvent() {
        mSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The view never reloads anything itself; the callback is expected to fetch data
                // and call freshData or stopFresh to end the spinner.
                mCallback.fresh();
            }
        });
    }

    public boolean isFreshing() {
        return mSrLayout != null && mSrLayout.isRefreshing();
    }

    /**
     * The observer is held by the SDK's group manager, so without this call it keeps receiving
     * events after the view is gone.
     */
    public void destroy() {
        if (mMemberChangedObserver != null) {
            _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mMemberChangedObserver);
        }
    }

    public void freshData(final List<String> uids, long gid) {
        // The new list replaces the old one, so an observer still bound to the previous list would
        // update stale entries; the old observer is removed below.
        mMemberIncludeIsExits = isExitGroup(uids,gid);
        final GroupReadAdapter adapter = new GroupReadAdapter(
                getContext(), mMemberIncludeIsExits);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes uids directly, which works because the adapter entries are
                // built one per uid in the same order.
                ActivityUtil.goChatActivity(getContext(), uids.get(position), null, "", false);
            }
        });

        // Ends the pull-to-refresh spinner once the new data is bound.
        mSrLayout.setRefreshing(false);

        // unregister the observer of the previous data set before registering a new one
        if (mMemberChangedObserver != null) {
            _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mMemberChangedObserver);
        }

        mMemberChangedObserver = new IGroupMemberChangedObserver() {
            @Override
            public void onGroupMemberInit(long gid, List<GroupMember> groupMembers) {

            }

            @Override
            public void onAddGroupMember(long gId, List<GroupMember> groupMembers) {
                for (GroupMember groupMember : groupMembers) {
                    // Members without a uri cannot be matched to any uid, so they are skipped.
                    if(null == groupMember || TextUtils.isEmpty(groupMember.getUri())){
                        continue;
                    }
                    for (MemberIncludeIsExit memberIncludeIsExit: mMemberIncludeIsExits) {
                        if(null == memberIncludeIsExit || TextUtils.isEmpty(memberIncludeIsExit.getUid())
                                || !memberIncludeIsExit.getUid().equals(groupMember.getUri())){
                            continue;
                        }

                        // A user who rejoins is shown as present again; every entry with that uid
                        // is cleared, e.g. duplicate uids ["a","a"] both reset.
                        memberIncludeIsExit.setExit(false);
                    }
                }
                // Entries are changed in place, so the adapter only needs to redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onInviteGroupMemberAccept(long gId, GroupMember groupMember) {

            }

            @Override
            public void onRemoveGroupMember(long gId, List<String> uris) {
                // Each removed uri marks every matching entry as exited; uris not in the list
                // change nothing.
                for (String uri : uris) {
                    for (MemberIncludeIsExit memberIncludeIsExit: mMemberIncludeIsExits) {
                        if(memberIncludeIsExit.getUid().equals(uri)){
                            memberIncludeIsExit.setExit(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupMemberQuit(long gid, String uri) {
                for (MemberIncludeIsExit memberIncludeIsExit: mMemberIncludeIsExits) {
                    if(memberIncludeIsExit.getUid().equals(uri)){
                        memberIncludeIsExit.setExit(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupMemberRoleChange(long gid, List<String> uids, GroupMemberRole role) {

            }
        };
        // Registered after the old observer is removed, so at most one observer from this view is
        // active at a time.
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mMemberChangedObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void stopFresh() {
        mSrLayout.setRefreshing(false);
    }


    /**
     * Pairs a uid with whether that user was not found among the group's members.
     */
    public class MemberIncludeIsExit{
        private boolean isExit;
        private String uid;

        public boolean isExit() {
            return isExit;
        }

        public void setExit(boolean exit) {
            isExit = exit;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }



    /**
     * Returns entries in uids order, flagged exited when the uid is missing from the members
     * loaded from the database. For example, uids ["a","b"] with stored members containing only
     * "a" yield a=false, b=true. If loading throws ResourceException, membersLoaded is false and
     * every entry is flagged present, so a failed load never marks users as gone.
     */
    private List<MemberIncludeIsExit> isExitGroup(List<String> uids,long gid){
        List<MemberIncludeIsExit> memberIncludeIsExits = new ArrayList<MemberIncludeIsExit>();
        List<GroupMember> members = new ArrayList<GroupMember>();
        boolean membersLoaded = true;
        try {
            members.addAll(_IMManager.instance.getMyGroups().getLocalGroupByGid(gid).getMembersAllFromDb());
        } catch (ResourceException e) {
            e.printStackTrace();
            membersLoaded = false;
        }
        for (String uid : uids) {
            MemberIncludeIsExit memberIncludeIsExit = new MemberIncludeIsExit();
            memberIncludeIsExit.setExit(membersLoaded && GroupUtil.uidIndexOf(members,uid) < 0);
            memberIncludeIsExit.setUid(uid);
            memberIncludeIsExits.add(memberIncludeIsExit);
        }
        return memberIncludeIsExits;
    }

    /**
     * Implemented by the host to reload data after a pull gesture.
     */
    public interface RefreshCallback {
        void fresh();
    }
}
