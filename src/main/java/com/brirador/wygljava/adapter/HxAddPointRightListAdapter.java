/*
 * Shows the check points of the current type and keeps the selection apart from the shown list, so
 * update can switch lists while picks from other types stay. setSelect(point) toggles one point
 * and, in single-select mode, clears the others first. setSelect(list) replaces the whole
 * selection. Neither setSelect method redraws, so the caller must call notifyDataSetChanged for
 * the ticks to change.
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
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择检查点：右侧的检查点，单选或多选，选中的点在切换类型后仍保留
 */
public class HxAddPointRightListAdapter extends BaseAdapter {
    private final Context context;
    private List<HxCheckPoint> list;
    private final boolean isMultiSelect;
    /**
     * Owned by the adapter. getSelect returns this live list, so changes made through it alter the
     * selection.
     */
    private final List<HxCheckPoint> lstSelect = new ArrayList<>();

    public HxAddPointRightListAdapter(Context context, List<HxCheckPoint> list, boolean isMultiSelect) {
        this.context = context;
        this.list = list;
        this.isMultiSelect = isMultiSelect;
    }

    public void update(List<HxCheckPoint> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<HxCheckPoint> getSelect() {
        return lstSelect;
    }

    /** 点一个点：选中或取消；单选时只保留这一个 */
    public void setSelect(HxCheckPoint point) {
        int index = indexOf(point);
        if (index >= 0) {
            lstSelect.remove(index);
        } else {
            // In single-select mode with selection {A}, tapping B clears A and gives {B}. Tapping
            // B again finds it and leaves {}.
            if (!isMultiSelect) lstSelect.clear();
            lstSelect.add(point);
        }
    }

    /** 用查询页选出的点替换选择 */
    public void setSelect(List<HxCheckPoint> points) {
        lstSelect.clear();
        if (points != null) lstSelect.addAll(points);
    }

    private int indexOf(HxCheckPoint point) {
        for (int i = 0; i < lstSelect.size(); i++) {
            // Returns the first index whose ID matches, or -1 when none does.
            if (lstSelect.get(i).ID == point.ID) return i;
        }
        return -1;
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
        // Recomputed from the selection on each bind, so the tick and colour follow picks made
        // while other lists were shown.
        boolean selected = indexOf(list.get(position)) >= 0;
        txvName.setText((selected ? "✓ " : "") + list.get(position).CheckPointName);
        txvName.setTextColor(selected ? Color.parseColor("#008bec") : Color.parseColor("#333333"));
        return convertView;
    }
}
