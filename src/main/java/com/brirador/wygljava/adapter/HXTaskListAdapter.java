/*
 * Binds task details to list rows showing class type, status, code, a one-line summary, a delay
 * tag and an optional photo grid. getView reuses rows through a ViewHolder stored in the view tag.
 * Taps on the row body and on empty grid space both go through doOnClick to the optional item
 * listener, carrying the row position.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskDetailE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.ClickableGridView;

import java.util.ArrayList;
import java.util.List;

public class HXTaskListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<HXTaskDetailE> lst;

    public HXTaskListAdapter(Context context, List<HXTaskDetailE> lst) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lst = lst;
    }

    @Override
    public int getCount() {
        return lst.size();
    }

    @Override
    public Object getItem(int position) {
        return lst.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HXTaskDetailE c = lst.get(position);

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.basic_list_item_hx_task, null);
            holder.txvClassType = (TextView) convertView.findViewById(R.id.txvClassType);
            holder.txvTaskStatus = (TextView) convertView.findViewById(R.id.txvTaskStatus);
            holder.txvInfo = (TextView) convertView.findViewById(R.id.txvInfo);
            holder.txvIsDelay = (TextView) convertView.findViewById(R.id.txvIsDelay);
            holder.txvTaskContent = (TextView) convertView.findViewById(R.id.txvTaskContent);
            holder.gvPhotos = (ClickableGridView) convertView.findViewById(R.id.gvPhotos);
            holder.lnlItem = (LinearLayout) convertView.findViewById(R.id.lnlItem);
            holder.txvTaskCode = (TextView) convertView.findViewById(R.id.txvTaskCode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txvClassType.setText(c.ClassTypeName);
        holder.txvTaskStatus.setText(c.TaskStatusName);
        holder.txvTaskCode.setText(c.TaskCode);

        // Index 0 is the empty fallback; indexes 1 to 3 label the task tag as general, important
        // and urgent.
        String[] ss = new String[]{"", "一般", "重要", "紧急"};
        // Builds "creator | created date | tag | source". TaskTag 2 picks "重要", while a TaskTag
        // outside 1..3, such as 0 or 5, selects the empty label and never indexes out of bounds.
        StringBuilder sb = new StringBuilder()
                .append(c.CreateUserName).append(" | ")
                .append(DataUtils.getDateTimeFormatLong(c.CreateDate)).append(" | ")
                .append(ss[c.TaskTag > 0 && c.TaskTag <= 3 ? c.TaskTag : 0]).append(" | ")
                .append(c.TaskSourceName);
        holder.txvInfo.setText(sb);
        // The delay tag shows only when IsDelay is 1 and TaskStatus is below 2. Otherwise it is
        // GONE, which also clears it on a recycled row.
        holder.txvIsDelay.setVisibility(c.IsDelay == 1 && c.TaskStatus < 2 ? View.VISIBLE : View.GONE);
        holder.txvTaskContent.setText(c.TaskContent);

        // Collects only the photo IDs and hands them to a new GridHttpImgAdapter on each bind. A
        // null or empty FileList hides the grid instead.
        if (null != c.FileList && !c.FileList.isEmpty()) {
            List<Long> list = new ArrayList<Long>();
            for (PhotoE photoE : c.FileList) {
                list.add(photoE.ID);
            }

            imgAdapter = new GridHttpImgAdapter(context, list);
            imgAdapter.setOnItemClickCommonListener(holder.gvPhotos);
            holder.gvPhotos.setAdapter(imgAdapter);
            holder.gvPhotos.setVisibility(View.VISIBLE);
        } else
            holder.gvPhotos.setVisibility(View.GONE);

        // A touch on grid space without a photo counts as a tap on the whole row, so the grid does
        // not swallow row clicks.
        holder.gvPhotos.setOnTouchBlankPositionListener(new ClickableGridView.OnTouchBlankPositionListener() {

            @Override
            public void onTouchBlank(MotionEvent event) {
                doOnClick(position);
            }
        });

        holder.lnlItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doOnClick(position);
            }
        });

        // Every row sets its bottom margin so that a recycled former last row loses its spacing.
        // The last position gets 10 dp and all others get 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.lnlItem.getLayoutParams();
        params.setMargins(0, 0, 0, Utils.dp2px(context, position == lst.size() - 1 ? 10 : 0));
        holder.lnlItem.setLayoutParams(params);
        holder.txvClassType.requestLayout();
        return convertView;
    }

    /**
     * Holds only the image adapter created by the most recent bind that had photos.
     */
    private GridHttpImgAdapter imgAdapter;

    private class ViewHolder {
        public TextView txvClassType;
        public TextView txvTaskStatus;
        public TextView txvInfo;
        public TextView txvIsDelay;
        public TextView txvTaskContent;
        public ClickableGridView gvPhotos;
        public LinearLayout lnlItem;
        public TextView txvTaskCode;
    }

    /**
     * A tap with no listener set is ignored.
     */
    private void doOnClick(int position) {
        if (null != listener)
            listener.onClick(position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
