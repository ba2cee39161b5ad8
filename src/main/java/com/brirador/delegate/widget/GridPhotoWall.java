/*
 * Shows a grid of image URLs: notifyData copies the URLs into mUrlList, hides the view when the
 * list is empty, builds the adapter on the first call and refreshes it on later calls. Each cell
 * loads its URL through ImageLoader, and a tap opens BigImageActivity at the tapped position with
 * the whole list. Detaching drops the adapter and the list, so the next notifyData rebuilds both.
 */
package com.brirador.delegate.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.R;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.adapter.ViewHolder;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.image.ImageLoader;
import com.brirador.delegate.ui.BigImageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GridPhotoWall extends GridViewOnScrollView {

    private List<String> mUrlList;
    private SimpleListAdapter<String> mAdapter;

    /**
     * -1 means unset; the sizes apply only when both are positive, and only to cells bound after
     * the call, since setItemSize refreshes nothing.
     */
    private int mItemWidth = -1, mItemHeight = -1;

    public GridPhotoWall(Context context) {
        super(context);
    }

    public GridPhotoWall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridPhotoWall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemSize(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
    }

    public void notifyData(String... showUrls) {
        List<String> ll = new ArrayList<>();
        for (String showUrl : showUrls) {
            ll.add(showUrl);
        }
        notifyData(ll);
    }

    public void notifyData(List<String> showUrls) {
        // A null list is treated as empty, which hides the view.
        if (showUrls == null) showUrls = new ArrayList<>();

        if (mUrlList == null) mUrlList = new ArrayList<>();

        // The list is cleared and refilled in place, not replaced, and the adapter built in
        // initAdapter was given this same list.
        mUrlList.clear();
        mUrlList.addAll(showUrls);

        if (mUrlList.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        if (mAdapter == null) {
            initAdapter();
            this.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // A new listener replaces the old one on every call; it reads mUrlList when tapped, so it
        // sends the latest URLs.
        setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 查看大图
                Activity lastActivity = AppManager.getInstance().getLastActivity();
                if (lastActivity == null) return;
                Intent intent = new Intent(lastActivity, BigImageActivity.class);
                intent.putExtra("extra_curr_page", position);
                intent.putExtra("extra_hint_title", true);

                Bundle bundle = new Bundle();
                // mUrlList is an ArrayList created in notifyData, so the cast to Serializable
                // holds.
                bundle.putSerializable("extra_url_list", (Serializable) mUrlList);
                intent.putExtras(bundle);
                lastActivity.startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        this.mAdapter = new SimpleListAdapter<String>(getContext(), mUrlList,
                R.layout.adapter_photo_wall) {
            @Override
            public void convert(ViewHolder holder, final String s, int position) {
                final ImageView imageView = (ImageView) holder.getView(R.id.iv_photo);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // Unless both sizes are set, the cell keeps the size from adapter_photo_wall.
                if (mItemWidth > 0 && mItemHeight > 0) {
                    params.width = mItemWidth;
                    params.height = mItemHeight;
                    imageView.setLayoutParams(params);
                }

                LogUtil.d("width = " + params.width + "  " + params.height);
                // The same placeholder is shown while loading and on failure, with disk caching
                // on.
                ImageLoader.with(imageView)
                        .placeholder(R.drawable.wo_placeholder)
                        .onError(R.drawable.wo_placeholder)
                        .diskCache()
                        .load(s)
                        .into(imageView)
                        .request();
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, notifyData finds a null list and adapter, so it builds and sets both again.
        mAdapter = null;
        if (mUrlList != null) {
            mUrlList.clear();
            mUrlList = null;
        }
    }
}
