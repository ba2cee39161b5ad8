/*
 * Lists the filter groups, one row per FiltrateBean, and rebuilds each row's option views on every
 * getView call from the beans' selected flags. A tap changes only the data, the flags of that
 * group, and then asks for a redraw. The views therefore always follow the beans and hold no state
 * of their own. The list passed in is kept by reference, so flag changes are visible to whoever
 * else holds it.
 */
package com.brirador.wygljava.views.basic_views.PopFilterView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.List;

/**
 * 筛选弹窗的各组：组名一行，其下各选项。点一项选中它并取消同组其他项，再点一次取消。
 */
public class FlowPopListViewAdapter extends BaseAdapter {

    private Context context;
    private List<FiltrateBean> dictList;

    public FlowPopListViewAdapter(Context context, List<FiltrateBean> dictList) {
        this.context = context;
        this.dictList = dictList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty pop-up rather than failing.
        return dictList == null ? 0 : dictList.size();
    }

    @Override
    public Object getItem(int position) {
        return dictList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flow_pop_list_item, parent, false);
        }
        final FiltrateBean bean = dictList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type_name)).setText(bean.getTypeName());
        LinearLayout llChildren = (LinearLayout) convertView.findViewById(R.id.ll_children);
        // A recycled row still holds the options of the group it showed before, so clearing it
        // first keeps options from piling up or mixing between groups.
        llChildren.removeAllViews();
        if (bean.getChildren() != null) {
            for (final FiltrateBean.Children child : bean.getChildren()) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_pop_child_item, llChildren, false);
                tv.setText(child.getValue());
                tv.setSelected(child.isSelected());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: options A (selected) and B. Tapping B gives select true, clears
                        // both and sets B, so only B stays selected. Tapping A instead gives
                        // select false and clears all, so the group ends with nothing selected.
                        boolean select = !child.isSelected();
                        for (FiltrateBean.Children other : bean.getChildren()) {
                            other.setSelected(false);
                        }
                        child.setSelected(select);
                        // Rebuilds the rows so every option view picks up the new flags; the
                        // clicked view is not updated directly.
                        notifyDataSetChanged();
                    }
                });
                llChildren.addView(tv);
            }
        }
        return convertView;
    }
}
