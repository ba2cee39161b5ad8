/*
 * Shows one editable row per staff entry: a name, a remove button, and minus/plus buttons around a
 * work-hours field. Every change is written back into the shared PostStaffHoursBean list that was
 * passed in. Typing updates WorkHours through a TextWatcher, the buttons change it in steps of one
 * and rebind the list, and binding the last row hands the whole list to OnNumChanged. A remove
 * click forwards the row's CotorsId to StaffHoursActivity.getDelData and records the row index,
 * which removeDate later drops. The current user's own row hides its remove button.
 */
package com.brirador.wygljava.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.StaffHoursActivity;
import com.brirador.wygljava.agent.data.entity.service.PostStaffHoursBean;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;

/**
 * 名称：人员工时
 */
public class StaffHoursAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String PreInterfaceID;
    private int mPos;
    private StaffHoursActivity context;
    private ArrayList<PostStaffHoursBean> mData;
    private OnNumChanged listener;
    /**
     * Read once when the adapter is created; each bind compares it with a row's UserID to mark the
     * current user's row.
     */
    private int userId = LocalStoreSingleton.getInstance().getUserId();

    public StaffHoursAdapter(StaffHoursActivity context, ArrayList<PostStaffHoursBean> mData) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = mData;
    }

    /**
     * Only this constructor sets PreInterfaceID and the OnNumChanged listener, which getView and
     * the remove click read.
     */
    public StaffHoursAdapter(StaffHoursActivity context, String preInterfaceID, ArrayList<PostStaffHoursBean> mData, OnNumChanged listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.PreInterfaceID = preInterfaceID;
        this.mData = mData;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call instead of reusing convertView, so each field
        // carries exactly one TextWatcher and no listener left from another row.
        convertView = inflater.inflate(R.layout.item_staff_hours, parent, false);
        holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
        holder.etTimes = (PreImeEditText) convertView.findViewById(R.id.et_times);
        holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
        convertView.setTag(holder);
        if (mData.size() > 0 && mData != null) {
            if (userId == mData.get(position).UserID) {
                holder.tvName.setText(mData.get(position).UserName + "(本人)");
                holder.tvDel.setVisibility(View.INVISIBLE);
            } else {
                holder.tvName.setText(mData.get(position).UserName);
                holder.tvDel.setVisibility(View.VISIBLE);
            }
            // The text is set before the TextWatcher below is attached, so filling in the stored
            // value does not write back into the data or call the listener.
            holder.etTimes.setText(Utils.getRound(mData.get(position).WorkHours, 2));
        }
        // Binding the last position reports the whole list, so after any rebind the listener
        // receives the updated hours once the final row is drawn.
        if (position == mData.size() - 1) {
            listener.Changed(mData);
        }
        // 移除人员
        holder.tvDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removal runs only when PreInterfaceID does not contain "27"; otherwise the click
                // does nothing.
                if (!PreInterfaceID.contains("27")) {
                    if (userId == mData.get(position).UserID) {
                        ToastUtil.show("不能移除本人");
                    } else {
                        // The index is kept so that removeDate, called after getDelData, removes
                        // this same row.
                        mPos = position;
                        context.getDelData(mData.get(position).CotorsId);
                    }
                }
            }
        });

        //减少人工时数量
        holder.tvReduce.setTag(position);
        holder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upTimesData(v, -1);
            }
        });
        //增加人工时数量
        holder.tvAdd.setTag(position);
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upTimesData(v, +1);
            }
        });

        //为EditText设置addTextChangedListener
        holder.etTimes.setTag(position);
        holder.etTimes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    //输入的工时保留两位小数后写回数据
                    if (!TextUtils.isEmpty(s.toString().trim())) {
                        int position = (int) holder.etTimes.getTag();
                        // The text is parsed, passed through Utils.getRound with two decimals and
                        // parsed again, so WorkHours holds the rounded value; any parse error
                        // lands in the catch, shows a toast and leaves the data unchanged.
                        mData.get(position).WorkHours = Double.parseDouble(Utils.getRound(Double.parseDouble(s.toString().trim()), 2));
                        listener.Changed(mData);
                    }
                } catch (Exception e) {
                    ToastUtil.show("非法字符");
                }
            }
        });
        return convertView;
    }

    /**
     * Adds num to the tagged row's WorkHours and clamps at zero: 0.5 minus 1 gives 0, while 2.25
     * plus 1 gives 3.25. The rebind redraws the field and, through the last-row check in getView,
     * reports the new list.
     */
    private void upTimesData(View v, double num) {
        int position = (int) v.getTag();
        if (mData.get(position).WorkHours + num >= 0) {
            mData.get(position).WorkHours += num;
        } else {
            mData.get(position).WorkHours = 0;
        }
        StaffHoursAdapter.this.notifyDataSetChanged();
    }

    private static class ViewHolder {
        public TextView tvName;
        public TextView tvDel;
        public TextView tvReduce;
        public PreImeEditText etTimes;
        public TextView tvAdd;
    }

    /**
     * Removes the row at mPos, the index recorded by the last remove click, so it must follow such
     * a click.
     */
    public void removeDate() {
        mData.remove(mPos);
        notifyDataSetChanged();
    }

    public interface OnNumChanged {
        void Changed(ArrayList<PostStaffHoursBean> mData);
    }
}
