/*
 * Lists news items with a short publisher label, an avatar colour, the title, summary, date and an
 * unread mark. update supplies both the items and the publisher names that pick avatar colours.
 * Until update is called the names list is empty, so every avatar uses the first icon.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNewsQueryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻公告列表。发布人的头像按其在 names 中的位置取色，未读的标出。
 */
public class MatterListuQeryAdapter extends BaseAdapter {

    /**
     * Ten avatar drawables, picked by name index modulo the array length.
     */
    private int[] userIconArr = {R.drawable.user_icon_0, R.drawable.user_icon_1, R.drawable.user_icon_2,
            R.drawable.user_icon_3, R.drawable.user_icon_4, R.drawable.user_icon_5,
            R.drawable.user_icon_6, R.drawable.user_icon_7, R.drawable.user_icon_8, R.drawable.user_icon_9};

    private LayoutInflater inflater;
    private List<BMatterNewsQueryList> list;
    /**
     * Replaced by reference in update. It must not be null, because getView calls indexOf on it.
     */
    private List<String> names = new ArrayList<String>();

    public MatterListuQeryAdapter(Context context, List<BMatterNewsQueryList> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void update(List<BMatterNewsQueryList> list, List<String> names) {
        this.list = list;
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.basic_list_item_matter_news, parent, false);
        }
        BMatterNewsQueryList bean = list.get(position);
        TextView txvUser = (TextView) convertView.findViewById(R.id.txvUser);
        String name = bean.CreateUserName == null ? "" : bean.CreateUserName;
        // Keeps only the last two characters, so a three-character name shows its final two. A
        // null name shows as empty.
        txvUser.setText(name.length() > 2 ? name.substring(name.length() - 2) : name);
        // Looks up the raw field, null included. A name not found gives -1, which Math.max turns
        // into 0. For example, index 12 with 10 icons uses user_icon_2.
        int index = names.indexOf(bean.CreateUserName);
        ((ImageView) convertView.findViewById(R.id.imvUser)).setImageResource(userIconArr[Math.max(index, 0) % userIconArr.length]);
        ((TextView) convertView.findViewById(R.id.txvTitle)).setText(bean.Title);
        ((TextView) convertView.findViewById(R.id.txvContent)).setText(bean.Summary);
        ((TextView) convertView.findViewById(R.id.txvDate)).setText(bean.CreateDateTimeDisplayStr);
        // IsRead 0 shows the unread mark and any other value hides it. It is set on every bind
        // because rows are recycled.
        convertView.findViewById(R.id.imvUnread).setVisibility(bean.IsRead == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
