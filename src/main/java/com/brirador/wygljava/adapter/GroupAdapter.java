/*
 * Lists chat groups by name with a circular group icon and filters them by a search string. groups
 * holds the full list and groupsshow the list on screen. Both start as the same list passed to the
 * constructor. Every count, item and row lookup reads groupsshow. update rebuilds groupsshow from
 * groups and then refreshes the list.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.widget.GlideCircleTransform;
import com.brirador.wygljava.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
    private Context context;
    private List<EMGroup> groups;
    private List<EMGroup> groupsshow;
    
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    

    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public GroupAdapter(Context context, int res, List<EMGroup> groups) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        options =  new DisplayImageOptions.Builder()
               
                .displayer(new RoundedBitmapDisplayer(90)) // 设置成圆角图片
                .showImageOnFail(R.drawable.colleague_group) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build();// 构建完成
        this.groups = groups;
        this.groupsshow = groups;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 3;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.em_row_group, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(groupsshow.get(position).getGroupName());

        // Every row loads the same local drawable, cropped to a circle, so the group name is the
        // only data that differs per row.
        Glide.with(context)
                .load(R.drawable.colleague_group)
                .transform(new GlideCircleTransform(context))
                .into((ImageView) convertView.findViewById(R.id.avatar));
        return convertView;
    }

    public int getCount() {
        return groupsshow.size();
    }

    public Object getItem(int position) {
        return groupsshow.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    public void update(String searchstr){
    	List<EMGroup> groupsshow1 = new ArrayList<EMGroup>();
    	// Blank or whitespace-only text shows all groups. The match itself uses the untrimmed text
    	// with String.contains, so it is case-sensitive. For example, searching "ab" keeps "Lab
    	// team" but not "AB".
    	if(searchstr.trim().equals("")){
    		groupsshow1 = groups;
    	}else{
    		for(int i=0;i<groups.size();i++){
    			if(groups.get(i).getGroupName().contains(searchstr)){
    				groupsshow1.add(groups.get(i));
    			}
    		}
    	}
    	// groupsshow is replaced rather than edited, so groups stays the full source for later
    	// searches.
    	groupsshow = groupsshow1;
    	GroupAdapter.this.notifyDataSetChanged();
    }
}
