/*
 * Shows the members of a group in a list and opens a member's own album when one is tapped. The
 * member list is fetched from the IM component through an Rx chain, using a group id parsed from
 * mOwnerUri. The result replaces the contents of mMembers, the list given to the adapter, and the
 * adapter is then told to redraw.
 */
package com.nd.module_cloudalbum.ui.Fragment.group.member;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.Fragment.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupMemberListAdapter;
import com.nd.module_cloudalbum.ui.util.ImGroupUtil;
import com.nd.module_cloudalbum.ui.util.RxUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * 同学页：群成员（由 IM 组件查询），点开进该成员的相册
 */
public class CloudalbumGroupMemberContainerFragment extends CloudalbumAbsFragment {
    /**
     * Created once and passed to the adapter; updates clear and refill it rather than replacing
     * it.
     */
    private final List<GroupMember> mMembers = new ArrayList<>();
    private GroupMemberListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloudalbum_fragment_group_member, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_group_member);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GroupMemberListAdapter(getActivity(), mMembers);
        mAdapter.setOnItemClickListener(new GroupMemberListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupMemberListAdapter.ViewHolder vHolder, int position, Object tag) {
                // Position indexes mMembers directly; the member's uri becomes the owner, with the
                // user owner type.
                CloudalbumMainActivity.launch(getActivity(), mMembers.get(position).getUri(), "owner_type_user");
            }
        });
        list.setAdapter(mAdapter);
        Observable.fromCallable(new Callable<List<GroupMember>>() {
            @Override
            public List<GroupMember> call() throws Exception {
                // A non-numeric owner uri throws here; fromCallable passes that to the error
                // action, which leaves the list empty.
                return ImGroupUtil.getGroupMembersFromIM(getActivity(), Long.parseLong(mOwnerUri));
            }
        }).compose(RxUtil.<List<GroupMember>>subscribeOnNewThreadAndObserveOnAndroidMainThread())
                .subscribe(new Action1<List<GroupMember>>() {
                    @Override
                    public void call(List<GroupMember> members) {
                        // Clearing first makes a repeated query replace the list rather than
                        // append to it; a null result shows an empty list.
                        mMembers.clear();
                        if (members != null) {
                            mMembers.addAll(members);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; nothing is shown to the user.
                        throwable.printStackTrace();
                    }
                });
        return view;
    }
}
