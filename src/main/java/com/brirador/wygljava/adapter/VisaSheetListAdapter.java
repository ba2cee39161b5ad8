/*
 * Shows maintenance visa sheets with number, state, room, content and date per row. A ViewHolder
 * kept in each row's tag means findViewById runs only when a row is first inflated. There is no
 * update method. The caller owns the list and must call notifyDataSetChanged after changing it.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.maintenanceVisaSheet.MaintenanceVisaSheetListData;

import java.util.List;

/**
 * 名称：维保修签证单列表. Keeps the caller's list, so the caller edits it and notifies.
 */
public class VisaSheetListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must not be null, because getCount reads its size directly.
     */
    private List<MaintenanceVisaSheetListData> mData;

    public VisaSheetListAdapter(Context context, List<MaintenanceVisaSheetListData> mData) {
        this.inflater = LayoutInflater.from(context);
        this.mData = mData;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_visa_sheet_list, parent, false);
            holder = new ViewHolder();
            holder.tvVisaNo = (TextView) convertView.findViewById(R.id.tv_visa_no);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvRoomName = (TextView) convertView.findViewById(R.id.tv_room_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            // Without this tag, a recycled row would give a null holder in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MaintenanceVisaSheetListData data = mData.get(position);
        // All five fields are reset on each bind, so a recycled row shows nothing of its previous
        // sheet.
        holder.tvVisaNo.setText(data.VisaNo);
        holder.tvState.setText(data.ServiceStateName);
        holder.tvRoomName.setText(data.RoomName);
        holder.tvContent.setText(data.Content);
        holder.tvDate.setText(data.CreateDate);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvVisaNo, tvState, tvRoomName, tvContent, tvDate;
    }
}
