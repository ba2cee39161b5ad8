/*
 * Fills rows of item_arrears_record from a list of follow-up records. Each row gets its text
 * fields and, when the record has files, a grid of photos given by their IDs.
 * setArrearsRecordAdapter sets the context and list and returns the adapter for chaining; it must
 * run before the list view asks for counts or rows. Rows are reused through convertView, so every
 * text field and the grid's visibility are set on each bind.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordDataWithMaterial;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;

import java.util.ArrayList;
import java.util.List;

/**
 * 催缴记录: each follow-up with its stage, result, reason, who and when, and its photos.
 */
public class ArrearsRecordAdapter extends BaseAdapter {
    private Context context;
    private List<ArrearsRecordDataWithMaterial> list;

    /**
     * Stores the caller's list itself, so later changes to it show after notifyDataSetChanged.
     */
    public ArrearsRecordAdapter setArrearsRecordAdapter(Context context, List<ArrearsRecordDataWithMaterial> list) {
        this.context = context;
        this.list = list;
        return this;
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
        // The position doubles as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot false takes layout params from parent without adding the view, which
            // the list view does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_arrears_record, parent, false);
        }
        ArrearsRecordDataWithMaterial item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_user_date)).setText(item.UserName + "  " + (item.OperatorDate == null ? "" : item.OperatorDate));
        ((TextView) convertView.findViewById(R.id.tv_progress_status)).setText("催缴阶段：" + item.ProgressStatusName);
        ((TextView) convertView.findViewById(R.id.tv_reminder_result)).setText("催缴结果：" + item.ReminderResultName);
        ((TextView) convertView.findViewById(R.id.tv_reject_reason)).setText("拒缴原因：" + item.RejectReasonTypeName);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.DetailReason);
        GridView gvPhotos = (GridView) convertView.findViewById(R.id.gvPhotos);
        // When a record has no files the grid is hidden rather than emptied, so a recycled row's
        // earlier photos do not show.
        if (item.FileList != null && !item.FileList.isEmpty()) {
            List<Long> ids = new ArrayList<Long>();
            // Photo IDs are collected in file order; for example, files with IDs 11 and 12 give
            // [11, 12].
            for (PhotoE photo : item.FileList) {
                ids.add(photo.ID);
            }
            // A new image adapter is made on each bind, so a reused row never keeps an earlier
            // record's photos.
            GridHttpImgAdapter imgAdapter = new GridHttpImgAdapter(context, ids);
            imgAdapter.setOnItemClickCommonListener(gvPhotos);
            gvPhotos.setAdapter(imgAdapter);
            gvPhotos.setVisibility(View.VISIBLE);
        } else {
            gvPhotos.setVisibility(View.GONE);
        }
        return convertView;
    }
}
