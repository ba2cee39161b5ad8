/*
 * Shows images in a GridView from a list of server file IDs. Each cell is an 80dp square ImageView
 * loaded through Universal Image Loader, with one placeholder shown while loading, for an empty
 * URI and on failure. setOnItemClickCommonListener makes a tap open ImageActivity with all IDs and
 * the tapped index. RemoveOneItem edits the shared list without redrawing, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid图片适配器：按服务器文件ID显示图片，点开后大图浏览
 */
public class GridHttpImgAdapter extends BaseAdapter {

	private final Context context;
	/** 文件ID列表，按引用保存，删除会改到调用方的列表 */
	private final List<Long> lstFileID;
	private final ImageLoader mImageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options;
	private final int imgSize;

	public GridHttpImgAdapter(Context context, List<Long> lstFileID) {
		this.context = context;
		this.lstFileID = lstFileID;
		// Converts 80dp to pixels. For example, density 2.0 gives 160 px cells, and the cast drops
		// any fraction.
		imgSize = (int) (80 * context.getResources().getDisplayMetrics().density);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.service_load_img)
				.showImageForEmptyUri(R.drawable.service_load_img).showImageOnFail(R.drawable.service_load_img).build();
	}

	@Override
	public int getCount() {
		return lstFileID.size();
	}

	@Override
	public Long getItem(int position) {
		return lstFileID.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are the bare ImageViews made below, so the cast holds. Their size and
		// scale type from creation stay in place.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(imgSize, imgSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The loader replaces whatever a recycled view showed with this position's image, showing
		// the placeholder until it arrives.
		mImageLoader.displayImage(MenuUtils.GetImageUrlByFileID(lstFileID.get(position)), imageView, options);
		return imageView;
	}

	/**
	 * 点击图片时大图浏览全部图片（ImgUrls 为逗号分隔的文件ID）
	 */
	public void setOnItemClickCommonListener(GridView gridView) {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Joins all IDs in list order, so [12, 34, 56] becomes "12,34,56". Position
				// indexes the items of this string.
				StringBuilder imgUrls = new StringBuilder();
				for (Long fileID : lstFileID) {
					if (imgUrls.length() > 0) {
						imgUrls.append(",");
					}
					imgUrls.append(fileID);
				}
				// The list is read at tap time, so items removed earlier are already left out.
				Intent intent = new Intent(context, ImageActivity.class);
				intent.putExtra("Position", position);
				intent.putExtra("ImgUrls", imgUrls.toString());
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Removes by index, through List.remove(int) and not by Long value, and throws when out of
	 * range. The view is not notified here.
	 */
	public void RemoveOneItem(int position) {
		lstFileID.remove(position);
	}
}
