/*
 * Binds a mixed list of question-and-answer rows into a RecyclerView through the header/footer
 * adapter's intermediary interface. Each QaItem carries a type that picks the layout and holder
 * fields: 0 is a group row showing a date and a question count, 1 is a question row showing
 * content, last answer time and a module label. The adapter asks getItemViewType, then
 * getViewHolder, then populateViewHolder, and all three read the same private copy of the list.
 * The click listener is read when a holder is built, so it must be set before the first holders
 * are created.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.exception.NullException;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.model.QaItem;
import com.nd.hy.android.sdp.qa.view.model.QaItemGroup;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.FromHtmlUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 列表每个itemView的实现
 */
public class QaIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaIntermediary.ItemViewHolder> {

    private static final String TAG = QaIntermediary.class.getSimpleName();

    /**
     * Private copy of the rows; replaced, never edited in place, so changes to the caller's list
     * show only after setDatas.
     */
    private List<QaItem> mDatas;
    private boolean isFromCourse;

    public QaIntermediary(List<QaItem> datas, boolean isFromCourse) {
        // Copying the list means a null list throws NullPointerException here rather than later.
        mDatas = new ArrayList<>(datas);
        this.isFromCourse = isFromCourse;
    }

    public void setDatas(List<QaItem> datas) {
        mDatas = new ArrayList<>(datas);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView groupTimeView;
        private TextView groupCountView;
        private RelativeLayout dividerView;

        private TextView dateView;
        private TextView contentView;
        private TextView moduleView;

        public ItemViewHolder(View itemView, final int viewType) {
            super(itemView);
            bindViews(itemView, viewType);
            // The listener is checked once, at construction, so holders built before
            // setOnItemClickListener never get a click handler, and later changes of listener are
            // picked up only through the field the callback reads.
            if (onItemClickListener != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is passed, so the listener must resolve it against
                        // the same list that includes any header or footer offset.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
        }

        // type 0: group header, otherwise: question item
        private void bindViews(View view, int viewType) {
            if (viewType == 0) {
                groupTimeView = (TextView) view.findViewById(R.id.ele_qa_tv_group_time);
                groupCountView = (TextView) view.findViewById(R.id.ele_qa_tv_child_qa_count);
                dividerView = (RelativeLayout) view.findViewById(R.id.rl_divider);
            } else {
                dateView = (TextView) view.findViewById(R.id.tv_date);
                contentView = (TextView) view.findViewById(R.id.tv_content);
                moduleView = (TextView) view.findViewById(R.id.tv_module);
            }
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(AppContextUtil.getContext());
        if (viewType == 0) {
            // Inflated against the list, so the layout root's width and height attributes apply.
            view = inflater.inflate(R.layout.ele_qa_list_item_group_qa, viewGroup, false);
        } else if (1 == viewType) {
            view = inflater.inflate(R.layout.ele_qa_list_item_qa, viewGroup, false);
        }
        return new ItemViewHolder(view, viewType);
    }

    @Override
    public void populateViewHolder(ItemViewHolder viewHolder, int position) {
        // The type comes from getItemViewType, that is from the row's QaItem; types other than 0
        // and 1 are left unpopulated.
        int type = viewHolder.getItemViewType();
        if (type == 0) {
            // The cast assumes every type-0 row carries a QaItemGroup as its data; any other
            // object throws ClassCastException.
            QaItemGroup itemGroup = (QaItemGroup) mDatas.get(position).getData();
            viewHolder.groupTimeView.setText(itemGroup.getDate());
            // The count is formatted into a localized template, for example a count of 3 fills the
            // placeholder of the month-count string.
            viewHolder.groupCountView.setText(String.format(AppContextUtil.getString(R.string.ele_qa_question_month_cnt_x), itemGroup.getCnt()));
            // The divider is hidden only on the very first group of a non-course list; in a course
            // list even position 0 shows it.
            if (position == 0 && !isFromCourse) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (type == 1) {
            QuestionList.QuestionItem questionItem = (QuestionList.QuestionItem) mDatas.get(position).getData();
            // Text direction is set before the text so the layout direction applies to the new
            // content.
            LayoutDirectionUtil.setTextDirection(viewHolder.contentView);
            viewHolder.contentView.setText(FromHtmlUtil.fromHtml(questionItem.getContent()));
            // A missing answer time is logged, and the date view is cleared.
            try {
                viewHolder.dateView.setText(DateUtil.transferDate(questionItem.getLastAnswerTime()));
            } catch (NullException e) {
                viewHolder.dateView.setText("");
                Log.e(TAG, "date is null");
            }
            if (!isFromCourse) {
                // Hiding first means a recycled holder never keeps a label from a previous row; it
                // becomes visible only if a name is found.
                viewHolder.moduleView.setVisibility(View.GONE);
                // Target name wins over first module name; for example an empty target name and a
                // module name of "Unit 1" shows "Unit 1", and both empty leaves the view hidden.
                if (!TextUtils.isEmpty(questionItem.getTargetName())) {
                    viewHolder.moduleView.setText(questionItem.getTargetName());
                    viewHolder.moduleView.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(questionItem.getFirstModuleName())) {
                    viewHolder.moduleView.setText(questionItem.getFirstModuleName());
                    viewHolder.moduleView.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.moduleView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // This value is what the adapter later hands back as the viewType in getViewHolder and
        // through getItemViewType on the holder.
        return mDatas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }
}
