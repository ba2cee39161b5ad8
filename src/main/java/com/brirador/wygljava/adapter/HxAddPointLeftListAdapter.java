/*
 * Shows check point types in a list. The row at selectedPosition gets a white background and blue
 * text, the others a grey background and dark text. The selection is only an index, and both
 * setSelectedPosition and update redraw everything. update does not reset the index, so a new list
 * highlights the same position.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPointType;

import java.util.List;

/**
 * 选择检查点：左侧的检查点类型，选中的一项高亮
 */
public class HxAddPointLeftListAdapter extends BaseAdapter {
    private final Context context;
    private List<HxCheckPointType> list;
    /**
     * -1 means nothing is highlighted, since no row position equals it.
     */
    private int selectedPosition = -1;

    public HxAddPointLeftListAdapter(Context context, List<HxCheckPointType> list) {
        this.context = context;
        this.list = list;
    }

    public void update(List<HxCheckPointType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hx_add_point, parent, false);
        }
        TextView txvName = (TextView) convertView.findViewById(R.id.txvName);
        txvName.setText(list.get(position).PointTypeName);
        boolean selected = position == selectedPosition;
        // Both colours are set on every bind because rows are recycled. Setting only the selected
        // case would leave a reused row white.
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#eeeeee"));
        txvName.setTextColor(selected ? Color.parseColor("#008bec") : Color.parseColor("#333333"));
        return convertView;
    }
}
