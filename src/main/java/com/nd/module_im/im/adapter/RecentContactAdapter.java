/*
 * Shows recent conversations in a RecyclerView backed by a SortedList. Callers add, update or
 * remove items through getList(), and the list's callback issues the matching adapter
 * notifications. Order comes from the conversations' own compareTo, and equals decides both
 * whether two items are the same row and whether a row needs rebinding.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.util.SortedListAdapterCallback;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.SafeSortedList;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.RecentContactItemView;

/**
 * 最近联系人 Adapter
 */
public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactItemView> {
    private final Context mContext;

    private SortedList<IRecentConversation> mConversationSortedList;

    public RecentContactAdapter(Context context){
        mContext = context;
        mConversationSortedList = new SafeSortedList<>(IRecentConversation.class , getSortedListAdapterCallback());
    }


    @NonNull
    private SortedListAdapterCallback<IRecentConversation> getSortedListAdapterCallback() {
        // Wraps this adapter, so each change made through the sorted list is forwarded as an
        // insert, remove, move or change notification.
        return new SortedListAdapterCallback<IRecentConversation>(this) {
            @Override
            public int compare(IRecentConversation leftData, IRecentConversation rightData) {
                return leftData.compareTo(rightData);
            }

            @Override
            public boolean areContentsTheSame(IRecentConversation oldItem, IRecentConversation newItem) {

                // Returning true skips rebinding, and identity uses the same equals, so an item
                // replaced by an equal one keeps its old row without a refresh.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(IRecentConversation item1, IRecentConversation item2) {
                return item1.equals(item2);
            }
        };
    }

    /**
     * The returned list is the live backing store, and its changes reach the view only through the
     * callback above.
     */
    public SortedList<IRecentConversation> getList() {
        return mConversationSortedList;
    }

    @Override
    public RecentContactItemView onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_listitem_recentcontact, viewGroup, false);
        return new RecentContactItemView(view);
    }

    @Override
    public void onBindViewHolder(RecentContactItemView recentContactView, int i) {
        IRecentConversation recentConversation = mConversationSortedList.get(i);
        recentContactView.setData(recentConversation);
    }


    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so a row's id shifts whenever sorting moves items.
        return position;
    }

    @Override
    public int getItemCount() {
        return mConversationSortedList == null ? 0 : mConversationSortedList.size();
    }


}
