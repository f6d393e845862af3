/*
 * Lists emotion packages in the mall, each row with a cover, name, intro, an optional GIF tag and
 * a state view that shows and starts its download. Packages come in through addAll or
 * addAllNewData, which drop null packages and repeated package ids by using mIdSet. Each row is
 * drawn from the package and from the download record looked up for the current uid.
 * refreshDownloadEvent maps a download broadcast to a package id and redraws only that row:
 * directly on its visible holder when the RecyclerView given to setRecyclerView has one, otherwise
 * through notifyItemChanged. Tapping a state view either starts a download after a Wi-Fi prompt or
 * opens the payment screen.
 */
package com.nd.module_emotionmall.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.cs.emotion.EmotionDownloadInstallOperator;
import com.nd.module_emotionmall.cs.emotion.EmotionDownloadRecord;
import com.nd.module_emotionmall.sdk.EmotionMallHttpCom;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.util.LocalPathUtil;
import com.nd.module_emotionmall.ui.activity.EmotionPaymentActivity;
import com.nd.module_emotionmall.ui.widget.EmotionMultiStateView;
import com.nd.module_emotionmall.ui.widget.RoundCornerProgressBar.RoundCornerProgressBar;
import com.nd.module_emotionmall.ui.widget.helper.OnStartDownEmotionListener;
import com.nd.module_emotionmall.utils.CommonUtils;
import com.nd.module_emotionmall.utils.ImageUtils;
import com.nd.module_emotionmall.utils.JsonUtil;
import com.nd.module_emotionmall.utils.PackageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmotionMallMainListAdapter extends  RecyclerView.Adapter {
    private String TAG = EmotionMallMainListAdapter.class.getSimpleName();

    private Context mContext;
    private OnItemClickListener onItemClickLintener;
    /**
     * Packages in display order; mIdSet holds their ids, and every method here that changes one
     * list changes the other too.
     */
    private List<Package> mDatas;
    // 缓存传入上下文的pkgid
    private Set<String> mIdSet;

    // 用于实时获取RecyclerView的ViewHolder
    private RecyclerView recyclerView;

    // 当前用户的uid
    private long mUid = 0;

    /**
     * The uid decides whose download records are read when a row is drawn; setCurrentUid can
     * change it later.
     */
    public EmotionMallMainListAdapter(Context context, long uid) {
        mContext = context;
        mUid = uid;
        mDatas = new ArrayList<>();
        mIdSet = new HashSet<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.emotionmall_item, parent, false);
        return new PackageViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PackageViewHolder viewHolder = (PackageViewHolder) holder;
        final Package packages = mDatas.get(position);
        // 根据表情包数据及下载状态更新视图
        dispathchDownloadEvent(viewHolder, packages);
        // The click wiring comes first, then the status from the download record. Both hand this
        // package to the state view, so a recycled row never keeps the previous package.
        dispatchViewByDownloadState(viewHolder, packages);
        ImageUtils.displayImage(viewHolder.packageImageView, EmotionMallHttpCom.getDownloadImageUrl(packages, PackageFileType.COVER));
        viewHolder.introView.setText(packages.getLabel());
        viewHolder.packageNameView.setText(packages.getPkgName());

        // The tag appears only for an exact, case-sensitive "gif" extension. It is hidden in every
        // other case so that reused rows don't keep it.
        if (!TextUtils.isEmpty(packages.getSmileyExt()) && packages.getSmileyExt().equals("gif")) {
            viewHolder.labelView.setVisibility(View.VISIBLE);
            viewHolder.labelView.setText(R.string.emotionmall_gif);
        } else {
            viewHolder.labelView.setVisibility(View.GONE);
        }

        // With no listener set, no row click handler is attached; the position passed to it is the
        // one captured at bind time.
        if (onItemClickLintener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickLintener.onItemClickLintener(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == mDatas ? 0 : mDatas.size();
    }

    /**
     * Item点击回调
     */
    public interface OnItemClickListener {
        void onItemClickLintener(View view, int position);
    }

    private class PackageViewHolder extends RecyclerView.ViewHolder{

        TextView packageNameView;
        TextView introView;
        TextView labelView;
        TextView lineView;
        ImageView packageImageView;
        RoundCornerProgressBar progressBar;// 下载时进度条
        EmotionMultiStateView stateView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            packageNameView = (TextView) itemView.findViewById(R.id.tv_package_name);
            introView = (TextView) itemView.findViewById(R.id.tv_package_intro);
            labelView = (TextView) itemView.findViewById(R.id.tv_package_label);
            lineView = (TextView) itemView.findViewById(R.id.tv_line);
            packageImageView = (ImageView) itemView.findViewById(R.id.iv_package);
            progressBar = (RoundCornerProgressBar)itemView.findViewById(R.id.progressbar_round);
            stateView = (EmotionMultiStateView) itemView.findViewById(R.id.multi_state_view);
        }
    }

    /**
     * 设置默认Recycler,以便于下载进度回调时，能实时获取ItemView的ViewHolder
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        // Without this, every download refresh falls back to notifyItemChanged.
        this.recyclerView = recyclerView;
    }

    /**
     * 开始下载后，将列表项的进度重置为0
     * @param holder  被更新的列表项
     */
    private void dispatchViewWhenDownloadBegin(PackageViewHolder holder){
        holder.stateView.setProgress(0);
    }

    private void dispathchDownloadEvent(final PackageViewHolder viewHolder, final Package pkg){
        // A row whose layout lacks the state view gets no download action.
        if( viewHolder == null || pkg == null || viewHolder.stateView == null ){
            return;
        }
        viewHolder.stateView.setPackage(pkg);
        viewHolder.stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privilege check comes first, so a package that matches both checks downloads
                // instead of going to payment.
                if (PackageUtils.isTypePrivilege(pkg)) {
                    btnDownloadBegin(pkg,viewHolder);
                }
                else if (PackageUtils.isTypeShowMoney(pkg)) {
                    // 跳转到支付页面
                    EmotionPaymentActivity.start(mContext, null, pkg);
                } else {
                    // 默认下载
                    btnDownloadBegin(pkg,viewHolder);
                }
            }
        });
    }

    private void btnDownloadBegin(final Package pkg, final PackageViewHolder viewHolder){
        // The download starts only from the dialog's confirm callback, and an empty package id
        // makes confirm do nothing. The progress reset goes to the holder captured when the row
        // was bound.
        CommonUtils.showIsWiFiDownDialog(mContext, new OnStartDownEmotionListener() {
            @Override
            public void onStartDownEmotionListener() {
                String pkgID = pkg.getPkgId();
                if (!TextUtils.isEmpty(pkgID)) {
                    EmotionDownloadInstallOperator.downloadEmotion(pkgID);
                    dispatchViewWhenDownloadBegin(viewHolder);
                }
            }
        });

    }
    /**
     * 根据表情包的状态，更新显示的View
     *
     * @param holder 要更新的View
     * @param pkg 要转的Data
     */
    private void dispatchViewByDownloadState(PackageViewHolder holder, Package pkg){
        if (holder == null || pkg == null){
            return;
        }
        // The record is keyed by package id, current uid and the environment from LocalPathUtil,
        // so mUid must be current for the right state to show.
        EmotionDownloadRecord record = EmotionDownloadInstallOperator.findEmotionDownloadTaskRecord(mContext, pkg.getPkgId(), mUid, LocalPathUtil.getInstance().getEnv());
        holder.stateView.setPackage(pkg);
        holder.stateView.setStatus(record);
    }

    /**
     * 添加更多数据到列表
     * @param packages 获取的数据列表
     */
    public void addAll(List<Package> packages){
        // Null or empty input is ignored without a redraw. A package whose id is already listed is
        // skipped, so repeated items keep their first copy and position: ids A,B followed by B,C
        // give A,B,C. Because a HashSet accepts null, only one package without an id is kept.
        if (packages == null || packages.size() <= 0) return;
        for(Package pkg:packages){
            if (pkg == null) continue;
            String pkgId = pkg.getPkgId();
            if (!mIdSet.contains(pkgId)) {
                mDatas.add(pkg);
                mIdSet.add(pkgId);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置全新的数据源
     *
     * @param packages
     */
    public void addAllNewData(List<Package> packages) {
        // Null or empty input returns early and keeps the old contents. Unlike addAll, this sends
        // no notify, so the caller has to refresh the RecyclerView afterwards.
        if (packages == null || packages.size() <= 0) return;
        mDatas.clear();
        mIdSet.clear();
        for (Package pkg : packages) {
            if (pkg == null) continue;
            String pkgId = pkg.getPkgId();
            if (!mIdSet.contains(pkgId)) {
                mDatas.add(pkg);
                mIdSet.add(pkgId);
            }
        }
    }

    public void clear(){
        mDatas.clear();
        mIdSet.clear();
        notifyDataSetChanged();
    }

    public List<Package> getAllData(){
        return mDatas;
    }

    /**
     * 刷新列表中指定pkgId的item
     *
     * @param pkgId   指定表情包pkgId
     */
    public void refreshListItemDownloadStateByPackageId(String pkgId){
        refreshListItemDownloadStateByPackageId(pkgId, null);
    }

    /**
     * 刷新列表中指定pkgId的item
     *
     * @param pkgId   指定表情包pkgId
     * @param callback  Item刷新结束后，执行一些操作；
     */
    private void refreshListItemDownloadStateByPackageId(String pkgId ,PackageRefreshCallback callback){
        if (TextUtils.isEmpty(pkgId)){
            return;
        }
        // Linear search that stops after the first matching row; one row is enough because mIdSet
        // keeps ids unique within mDatas.
        for(int i = 0 ; i < mDatas.size() ; i++ ){

            Package pkg = mDatas.get(i);
            if (  pkg== null || TextUtils.isEmpty(pkg.getPkgId())){
                continue;
            }

            if (!pkgId.equals(pkg.getPkgId())) {
                continue;
            }

            //刷新列表项
            if(recyclerView != null){
                // Updating the visible holder directly refreshes the state view without a full
                // rebind. A row that is off screen or not yet laid out has no holder, so it falls
                // back to notifyItemChanged.
                RecyclerView.ViewHolder viewHolder= recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null && viewHolder instanceof PackageViewHolder) {
                    PackageViewHolder itemViewHolder = (PackageViewHolder) viewHolder;
                    dispatchViewByDownloadState(itemViewHolder, pkg);
                }else{
                    //无法实时获取ViewHolder，则直接更新当前列表
                    notifyItemChanged(i);
                }
            }else{
                //无法实时获取ViewHolder，则直接更新当前列表
                notifyItemChanged(i);
            }

            if (callback!=null){
                callback.onPackageRefreshed(pkg);
            }
            return;
        }
    }

    private interface PackageRefreshCallback{
        void  onPackageRefreshed(Package pkg);
    }

    /**
     * Same per-row redraw as the single-id refresh, applied to every row whose package id is not
     * empty.
     */
    public void refreshAllItem(){
        for(int i = 0 ; i < mDatas.size() ; i++ ){

            Package pkg = mDatas.get(i);
            if (  pkg== null || TextUtils.isEmpty(pkg.getPkgId())){
                continue;
            }

            //刷新列表项
            if(recyclerView != null){
                RecyclerView.ViewHolder viewHolder= recyclerView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null && viewHolder instanceof PackageViewHolder) {
                    PackageViewHolder itemViewHolder = (PackageViewHolder) viewHolder;
                    dispatchViewByDownloadState(itemViewHolder, pkg);
                }else{
                    //无法实时获取ViewHolder，则直接更新当前列表
                    notifyItemChanged(i);
                }
            }else{
                //无法实时获取ViewHolder，则直接更新当前列表
                notifyItemChanged(i);
            }

        }
    }

    /**
     * A refresh happens only for a Bundle whose "addition_info" string parses to a map with a
     * non-empty "emotion_pkg_id"; any other event is dropped silently.
     */
    public void refreshDownloadEvent(String name, Object data) {
        if(data == null || !(data instanceof Bundle)){
            return;
        }

        Bundle bundle = (Bundle) data;
        String additionStr = bundle.getString("addition_info");

        if(TextUtils.isEmpty(additionStr)){
            return;
        }

        Map<String, String> map = JsonUtil.jsonStr2Map(additionStr);
        if(map == null){
            return;
        }

        String pkgId = map.get("emotion_pkg_id");

        if(TextUtils.isEmpty(pkgId)){
            return;
        }

        // All five recognised action names redraw the row the same way, because the state view
        // reads the current status from the stored download record. Any other name is ignored.
        if("download.ACTION_START".equals(name)){

            refreshListItemDownloadStateByPackageId(pkgId);

        }  else if("download.ACTION_DOWNING".equals(name)){
            refreshListItemDownloadStateByPackageId(pkgId);
        } else if("download.ACTION_CANCEL".equals(name)){
            refreshListItemDownloadStateByPackageId(pkgId);
        } else if("download.ACTION_PRE_COMPELETE".equals(name)){

            refreshListItemDownloadStateByPackageId(pkgId);
        } else if("download.ACTION_COMPELETED".equals(name)){

            refreshListItemDownloadStateByPackageId(pkgId);
        }

    }

    /**
     * 设置当前用户ID
     * @param uid
     */
    public void setCurrentUid(long uid){
        // Rows already on screen keep the old user's state until they are redrawn, for example
        // through refreshAllItem.
        mUid = uid;
    }

    /**
     * Item点击接口
     * @param onItemClickLintener
     */
    public void setOnItemClickLintener(OnItemClickListener onItemClickLintener) {
        this.onItemClickLintener = onItemClickLintener;
    }

}
