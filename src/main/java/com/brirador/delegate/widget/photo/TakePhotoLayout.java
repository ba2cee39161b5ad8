/*
 * Shows photo paths in a four-column grid that measures all of its rows. The adapter reads
 * mFileList and mMaxCount on each call, so addPhoto and setMaxCount only change them and call
 * notifyDataSetChanged. A tap on a photo reaches the listener's onItemClick with its path. A tap
 * on the add cell reaches onTakePhotoClick with the current count and the limit; the listener then
 * takes or picks photos and hands each path back through addPhoto. With no listener set, taps do
 * nothing.
 */
package com.brirador.delegate.widget.photo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.core.utils.DensityUtil;
import com.brirador.delegate.widget.GridViewOnScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the photos taken, four a row, with an add cell while fewer than the most allowed; its
 * listener takes or picks photos and handles taps on them.
 */
public class TakePhotoLayout extends GridViewOnScrollView {

    private final ArrayList<String> mFileList = new ArrayList<>();
    private int mMaxCount = 9;
    private OnTakePhotoListener mListener;
    private final IEngine mEngine = new GlideTakePhotoEngine();
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // There is one extra add cell while the list is under the limit. With a limit of 9, 3
            // photos give 4 cells (the add cell at position 3), and 9 photos give 9 cells with no
            // add cell.
            return mFileList.size() + (mFileList.size() < mMaxCount ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position < mFileList.size() ? mFileList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a new view, 72 dp square; convertView is not reused.
            int size = DensityUtil.dp2px(getContext(), 72);
            View view;
            if (position < mFileList.size()) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mEngine.loadImage(mFileList.get(position), imageView);
                view = imageView;
            } else {
                TextView add = new TextView(getContext());
                add.setText("+ 添加");
                add.setGravity(Gravity.CENTER);
                add.setTextColor(Color.DKGRAY);
                add.setBackgroundColor(0xFFEFEFEF);
                view = add;
            }
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            return view;
        }
    };

    public TakePhotoLayout(Context context) {
        this(context, null);
    }

    public TakePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener == null) {
                    return;
                }
                // Positions below the list size are photos; the only other position is the add
                // cell.
                if (position < mFileList.size()) {
                    mListener.onItemClick(TakePhotoLayout.this, position, mFileList.get(position));
                } else {
                    mListener.onTakePhotoClick(TakePhotoLayout.this, mFileList.size(), mMaxCount);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns true, which consumes the long press, only on a photo cell and only when
                // the listener returns true; the add cell never takes a long press.
                return mListener != null && position < mFileList.size()
                        && mListener.onItemLongClick(TakePhotoLayout.this, position, mFileList.get(position));
            }
        });
    }

    public void addTakePhotoListener(OnTakePhotoListener listener) {
        mListener = listener;
    }

    public OnTakePhotoListener getTakePhotoListener() {
        return mListener;
    }

    public void setMaxCount(int maxCount) {
        // Lowering the limit below the current count still shows every photo and only removes the
        // add cell; after that, addPhoto refuses new paths.
        mMaxCount = maxCount;
        mAdapter.notifyDataSetChanged();
    }

    public void addPhoto(String path) {
        // A path past the limit is dropped without notice.
        if (mFileList.size() < mMaxCount) {
            mFileList.add(path);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The paths of the photos, in order.
     */
    public List<String> getFileList() {
        // This is the layout's own list, not a copy, so a caller's changes alter what the adapter
        // reads on its next refresh.
        return mFileList;
    }
}
