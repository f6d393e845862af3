/*
 * Snaps a horizontal list to whole item boundaries when scrolling stops and reports the item it
 * settles on. Scroll distances come from the first child's position and width, assuming all items
 * are equally wide. Right-to-left layouts measure from the opposite edge and flip the scroll
 * direction. An idle stop mid-list starts a linear Scroller, and computeScroll feeds each of its
 * steps into scrollBy until it ends. The resulting index goes to the listener, and
 * resetRecordDistance restores a saved distance.
 */
package com.nd.sdp.android.module.fine.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.nd.sdp.android.module.fine.util.LayoutDirectionUtil;

public class AutoLeftJustifidRecyclerView extends RecyclerView {
    private final String TAG = this.getClass().getSimpleName();
    private Scroller mScroller = null;
    private int mLastx = 0;
    private int mIndex;
    /**
     * Snap speed in pixels per millisecond, e.g. a 50 px snap lasts 62 ms.
     */
    private float mPxPerMillsec = 0.8f;
    private ScrollRecordListner mScrollRecordListner;
    public interface ScrollRecordListner{
        void setRecord(int index,AutoLeftJustifidRecyclerView me);
    }
    public void setScrollRecordListner(ScrollRecordListner s){
        mScrollRecordListner = s;
    }
    public AutoLeftJustifidRecyclerView(Context context) {
        super(context);
        initData(context);
    }

    public AutoLeftJustifidRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public AutoLeftJustifidRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {

        mScroller = new Scroller(context, new Interpolator() {
            @Override
            public float getInterpolation(float t) {
                return t;
            }
        });
    }

    //停止滚动时，需要把滚动距离拉到标准格子上
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            // Zero remaining distance means the list is at its end, so no snap starts and the last
            // index is reported.
            if(getRemainDistance()!=0){
                autoAdjustScroll();
            }else {
                mIndex = getLayoutManager().getItemCount()-1;
            }
            // The target index is reported at once, before the snap animation finishes.
            if(mScrollRecordListner!=null){
                mScrollRecordListner.setRecord(mIndex,this);
            }

        }
    }

    //微调滑动距离
    private void autoAdjustScroll() {
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        View firstView = getChildAt(0);
        mIndex = layout.getPosition(firstView);
        int itemWidth = firstView.getWidth();
        int halfWidth = itemWidth / 2;
        int firstItemRight;
        int recycleViewwidth = getWidth();
        if(LayoutDirectionUtil.isRtl(getContext())){
            firstItemRight = recycleViewwidth - layout.getDecoratedLeft(firstView);
        }else {
            firstItemRight = layout.getDecoratedRight(firstView);
        }
        int distance = getScrolledDistance();
        int targetDistance = 0;
        // With width 200 at position 2, 150 px visible gives distance 450 and target 400, so the
        // item is shown whole; 80 px visible gives 520, target 600 and the next index.
        if (firstItemRight > halfWidth) {
            targetDistance = distance - (itemWidth - firstItemRight);
        } else {
            targetDistance = distance + firstItemRight;
            mIndex++;
        }
        autoAdjustScroll(distance, targetDistance);
    }

    private int getScrolledDistance(){
        int result = 0;
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        View firstView = getChildAt(0);
        if(firstView != null){
            int firstItemtPosition = layout.findFirstVisibleItemPosition();
            int itemwidth = firstView.getWidth();
            int firstItemRight;
            int recycleViewwidth = getWidth();
            if(LayoutDirectionUtil.isRtl(getContext())){
                firstItemRight = recycleViewwidth - layout.getDecoratedLeft(firstView);
            }else {
                firstItemRight = layout.getDecoratedRight(firstView);
            }
            // Hidden width before the first item's visible part, e.g. position 2, width 200, 150
            // visible: 3*200-150 = 450.
            result = (firstItemtPosition+1)*itemwidth - firstItemRight;
        }
        return result;
    }

    private int getRemainDistance(){
        LinearLayoutManager layout = (LinearLayoutManager) getLayoutManager();
        View firstView = getChildAt(0);
        int firstItemtPosition = layout.findFirstVisibleItemPosition();
        int itemCount = layout.getItemCount();
        int recycleViewwidth = getWidth();
        int itemwidth = firstView.getWidth();
        int firstItemRight ;
        if(LayoutDirectionUtil.isRtl(getContext())){
            firstItemRight = recycleViewwidth - layout.getDecoratedLeft(firstView);
        }else {
            firstItemRight = layout.getDecoratedRight(firstView);
        }
        // For 10 items, position 2, width 200, view 600 and 150 visible: 7*200-600+150 = 950 px
        // still to scroll.
        return (itemCount - firstItemtPosition - 1) * itemwidth - recycleViewwidth + firstItemRight;
    }


    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller != null && mScroller.computeScrollOffset()) {
            // The view scrolls by -dx in total, one slice per frame; postInvalidate keeps the
            // calls coming until the Scroller finishes.
            scrollBy(mLastx - mScroller.getCurrX(), 0);
            mLastx = mScroller.getCurrX();
            postInvalidate();
        }
    }
    /**
     * 自动调整滚动位置
     * @param start 开始滑动位置
     * @param end 结束位置
     */
    private void autoAdjustScroll(int start, final int end) {
        int duration = 0;
        if (mPxPerMillsec != 0) {
            duration = (int) (Math.abs(end - start) / mPxPerMillsec);
        }

        mLastx = start;
        int dx;
        // The sign is chosen so the content moves by end - start in LTR and start - end in RTL;
        // e.g. LTR 450 to 400 scrolls back 50 px.
        if(LayoutDirectionUtil.isRtl(getContext())){
            dx = end - start;
        }else {
            dx = start - end;
        }
        mScroller.startScroll(start, 0, dx, 0, duration);
        postInvalidate();
    }

    public void resetRecordDistance(int recordDistance){
        // With nothing recorded and nothing scrolled, the list smooth-scrolls to the start;
        // otherwise it jumps by the difference, e.g. recorded 400 while at 150 scrolls 250 px,
        // negated in RTL.
        if(recordDistance == 0&&getScrolledDistance()==0){
            smoothScrollToPosition(0);
        }else {
            int dx = recordDistance-getScrolledDistance();
            scrollBy(LayoutDirectionUtil.isRtl(getContext()) ? -dx : dx,0);

        }
    }
}
