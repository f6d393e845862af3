/*
 * Backs the list of installed emotion packages, where a row is either removed or dragged to a new
 * place depending on the sorting flag. Data arrives through reload into mDatas; sort orders it by
 * saved position, moveItem reorders it during a drag, and updatePackageWrapPosition writes the
 * list order back through InstalledEmotionDao. Row buttons only hand their holder to the
 * OnStartDragRemoveListener, which decides when to drag or to call removeAt.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.emotion.db.installed.InstalledEmotionDao;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.PackageWrap;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDragRemoveListener;
import com.nd.module_emotionmall.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 已下载表情包列表：排序状态下拖动把手换位，否则可移除
 */
public class EmotionManagementAdapter extends RecyclerView.Adapter<EmotionManagementAdapter.PackageViewHolder> {
    private final Context mContext;
    private final OnStartDragRemoveListener mListener;
    private final List<PackageWrap> mDatas = new ArrayList<>();
    /**
     * Sorting mode shows the drag handle and hides the remove button on every row.
     */
    private boolean mIsSorting;
    /**
     * Whether the order in mDatas may differ from what was last saved; updatePackageWrapPosition
     * writes only when this is set or forced.
     */
    private boolean mDirty;

    public EmotionManagementAdapter(Context context, OnStartDragRemoveListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OnStartDragRemoveListener getListener() {
        return mListener;
    }

    public void reload(List<PackageWrap> packages, boolean dirty) {
        // The list is replaced, not merged, and dirty says whether this new order still needs
        // saving.
        mDatas.clear();
        mDatas.addAll(packages);
        mDirty = dirty;
        notifyDataSetChanged();
    }

    /** 按保存的位置排序 */
    public void sort(boolean notify) {
        // Ascending by each wrap's saved position; with notify false the data is reordered and
        // redrawing is left to the caller.
        Collections.sort(mDatas, new Comparator<PackageWrap>() {
            @Override
            public int compare(PackageWrap a, PackageWrap b) {
                return a.getPosition() - b.getPosition();
            }
        });
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public boolean isSorting() {
        return mIsSorting;
    }

    public void setmIsSorting(boolean isSorting) {
        mIsSorting = isSorting;
        // A full rebind is needed because every row switches between its remove button and its
        // drag handle.
        notifyDataSetChanged();
    }

    public void toggleSorting() {
        setmIsSorting(!mIsSorting);
    }

    public void setDirty(boolean dirty) {
        mDirty = dirty;
    }

    public void moveItem(int from, int to) {
        // Swaps the two entries and moves just that row; mDirty is left as it is, so a caller that
        // wants the new order stored sets it or forces the save.
        Collections.swap(mDatas, from, to);
        notifyItemMoved(from, to);
    }

    /** 把当前顺序保存为各表情包的位置（有改动或 force 时） */
    public void updatePackageWrapPosition(boolean force, long uid) {
        if (!mDirty && !force) {
            return;
        }
        String env = LocalPathUtil.getInstance().getEnv();
        // Position becomes the list index: for rows B, A, C, B is stored as 0, A as 1 and C as 2,
        // in the wrap and in the installed-emotion table for this uid and environment.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setPosition(i);
            InstalledEmotionDao.updateInstalledEmotionPosition(mContext, mDatas.get(i).getPkgId(), i, uid, env);
        }
        mDirty = false;
    }

    /** 移除表情包的安装记录 */
    public void removeAt(int position, long uid) {
        // Out-of-range positions, including -1, are ignored and nothing is deleted.
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        PackageWrap wrap = mDatas.remove(position);
        InstalledEmotionDao.deleteInstalledEmotion(mContext, wrap.getPkgId(), uid, LocalPathUtil.getInstance().getEnv());
        notifyItemRemoved(position);
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_item_management, parent, false));
    }

    @Override
    public void onBindViewHolder(final PackageViewHolder holder, int position) {
        PackageWrap wrap = mDatas.get(position);
        holder.nameView.setText(wrap.getPkgName());
        holder.introView.setText(wrap.getLabel());
        // A bare Package holding only the ID is built just to ask for the cover image URL.
        Package pkg = new Package();
        pkg.setPkgId(wrap.getPkgId());
        ImageUtils.displayImage(holder.imageView, EmotionMallHttpCom.getDownloadImageUrl(pkg, PackageFileType.COVER));
        holder.removeView.setVisibility(mIsSorting ? View.GONE : View.VISIBLE);
        holder.dragView.setVisibility(mIsSorting ? View.VISIBLE : View.GONE);
        // Listeners take the holder, not the bound position, so the receiver can read the row's
        // current place after moves.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onStartRemove(holder);
            }
        });
        holder.dragView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mListener.onStartDrag(holder);
                }
                // Only ACTION_DOWN starts the drag; returning false leaves the event unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView introView;
        TextView removeView;
        ImageView dragView;

        PackageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_package);
            nameView = (TextView) itemView.findViewById(R.id.tv_package_name);
            introView = (TextView) itemView.findViewById(R.id.tv_package_intro);
            removeView = (TextView) itemView.findViewById(R.id.tv_remove);
            dragView = (ImageView) itemView.findViewById(R.id.iv_drag);
        }
    }
}
