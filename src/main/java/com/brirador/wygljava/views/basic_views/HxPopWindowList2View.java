/*
 * Builds a popup that lists the given items by name, with the chosen one marked, and reports each
 * choice or a clear to the listener. The list passed in is stored by reference, so taps rewrite
 * its isSelect flags and hand that same list back. createWindow must run before setShowClearView,
 * because the clear view is only looked up there.
 */
package com.brirador.wygljava.views.basic_views;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.HxPopLeftE;

import java.util.List;

/**
 * 下拉筛选弹窗：列出各项名称，点一项即选中它，并把名称与ID交给监听
 */
public class HxPopWindowList2View {

    public interface OnHxPopListener {
        void onMainAction(List<HxPopLeftE> mLeftList, String mSelectCode, int type, int selectFlag, int position);
    }

    private final int type;
    private final Context context;
    private final List<HxPopLeftE> mLeftList;
    private final OnHxPopListener listener;
    private Solve7PopupWindow window;
    private TextView txvClear;

    public HxPopWindowList2View(int type, Context context, List<HxPopLeftE> leftList, OnHxPopListener listener) {
        this.type = type;
        this.context = context;
        this.mLeftList = leftList;
        this.listener = listener;
    }

    public Solve7PopupWindow createWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_hx_list2, null);
        ListView lsvLeft = (ListView) view.findViewById(R.id.lsvLeft);
        txvClear = (TextView) view.findViewById(R.id.txvClear);
        // Each row shows the item's name rather than its toString, coloured by isSelect so the
        // current choice stands out from the rest.
        lsvLeft.setAdapter(new ArrayAdapter<HxPopLeftE>(context, android.R.layout.simple_list_item_1, mLeftList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setText(getItem(position).name);
                tv.setTextColor(getItem(position).isSelect ? Color.parseColor("#008bec") : Color.parseColor("#333333"));
                return tv;
            }
        });
        lsvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // At most one item stays selected: every flag is cleared before the tapped one is
                // set.
                for (HxPopLeftE e : mLeftList) {
                    e.isSelect = false;
                }
                HxPopLeftE selected = mLeftList.get(position);
                selected.isSelect = true;
                // window is assigned at the end of createWindow, before any tap can arrive. The
                // listener gets the name as mSelectCode and LeftItemId as selectFlag.
                window.dismiss();
                listener.onMainAction(mLeftList, selected.name, type, selected.LeftItemId, position);
            }
        });
        txvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (HxPopLeftE e : mLeftList) {
                    e.isSelect = false;
                }
                window.dismiss();
                // Clear reports an empty name, 0 as the id and -1 as the position, so the caller
                // can tell it from a real choice, whose position is 0 or more.
                listener.onMainAction(mLeftList, "", type, 0, -1);
            }
        });
        window = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        return window;
    }

    public void setShowClearView(boolean show) {
        // txvClear stays null until createWindow has run.
        txvClear.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
