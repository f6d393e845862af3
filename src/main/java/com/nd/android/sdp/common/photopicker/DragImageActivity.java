/*
 * Lets the user reorder picked photos by dragging them in a four-column grid, and returns them in
 * the new order. start sends the photos in and waits for a result. onCreate wraps each photo in a
 * PhotoWithPosition numbered from 1, and an ItemTouchHelper drag calls move, which reorders
 * mPhotos and numbers it again. The done button returns the photos under the same key with
 * RESULT_OK.
 */
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.nd.android.sdp.common.photopicker.adapter.DragImageListAdapter;
import com.nd.android.sdp.common.photopicker.entity.Photo;
import com.nd.android.sdp.common.photopicker.entity.PhotoWithPosition;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动排序已选图片; the result "photo_list" is the selection in the new order.
 */
public class DragImageActivity extends CommonBaseCompatActivity {

    public static final String KEY_PHOTO_LIST = "photo_list";

    /**
     * Shared with the adapter by reference, so reorders made here show in the grid once the
     * adapter is notified.
     */
    private final List<PhotoWithPosition> mPhotos = new ArrayList<>();

    public static void start(Activity activity, int requestCode, ArrayList<Photo> photos) {
        Intent intent = new Intent(activity, DragImageActivity.class);
        intent.putParcelableArrayListExtra(KEY_PHOTO_LIST, photos);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker's image loader is set up before the base class's onCreate runs.
        Utils.initLoader(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_drag_image);
        ArrayList<Photo> photos = getIntent().getParcelableArrayListExtra(KEY_PHOTO_LIST);
        // A missing extra leaves the list empty. Numbering starts at 1, so the photo at index 2
        // gets 3.
        for (int i = 0; photos != null && i < photos.size(); i++) {
            mPhotos.add(new PhotoWithPosition(photos.get(i), i + 1));
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.drag_list);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        final DragImageListAdapter adapter = new DragImageListAdapter(this, mPhotos);
        list.setAdapter(adapter);
        // Drag works in all four directions and swipe in none, so items can only be moved, never
        // removed.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int fromPos = from.getAdapterPosition();
                int toPos = to.getAdapterPosition();
                // A negative adapter position, such as -1 for a holder that is no longer bound, is
                // skipped both in move and in the notify call.
                move(fromPos, toPos);
                if (fromPos >= 0 && toPos >= 0) {
                    adapter.notifyItemMoved(fromPos, toPos);
                }
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // A full refresh after the drag ends rebinds each cell with its new number.
                adapter.notifyDataSetChanged();
            }

            // No swipe direction is enabled, so nothing happens here.
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(list);
        findViewById(R.id.drag_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the photos go back. The numbers are dropped, and the list order carries the
                // new order.
                ArrayList<Photo> sorted = new ArrayList<>();
                for (PhotoWithPosition item : mPhotos) {
                    sorted.add(item.photo);
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(KEY_PHOTO_LIST, sorted));
                finish();
            }
        });
    }

    /**
     * Moves one photo and numbers all again from 1.
     */
    void move(int from, int to) {
        // For example, move(0, 2) on A, B, C, D removes A and inserts it at index 2 of B, C, D.
        // That gives B, C, A, D, which is then numbered 1 to 4.
        if (from < 0 || to < 0) {
            return;
        }
        mPhotos.add(to, mPhotos.remove(from));
        for (int i = 0; i < mPhotos.size(); i++) {
            mPhotos.get(i).position = i + 1;
        }
    }
}
