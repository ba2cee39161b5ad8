/*
 * Drives a horizontal RecyclerView of news categories. Each item shows KindName, in MainColor when
 * its position equals selectedPosition and in the common text colour otherwise. A tap only calls
 * OnListListener with the item and its position. The adapter does not move the highlight itself;
 * the caller calls setSelectedPosition for that. update replaces the list and redraws, and a null
 * list gives no items.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.matter.BMatterNews;

import java.util.List;

/**
 * 新闻公告的横向类别栏：点一类即回调 OnListListener，选中的一类高亮。
 */
public class MatterHListADapter extends RecyclerView.Adapter<MatterHListADapter.Holder> {

    public interface OnListListener {
        void onListAction(BMatterNews bean, int pos);
    }

    private Context context;
    private List<BMatterNews> list;
    private OnListListener listener;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition = 0;

    public MatterHListADapter(Context context, List<BMatterNews> list, OnListListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void update(List<BMatterNews> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.a_matter_news_kind_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final BMatterNews bean = list.get(position);
        holder.txvKind.setText(bean.KindName);
        // Set on every bind, because a recycled holder would otherwise keep its previous colour.
        holder.txvKind.setTextColor(context.getResources().getColor(position == selectedPosition ? R.color.MainColor : R.color.text_common_common_color));
        // The captured position is the one at bind time. update and setSelectedPosition rebind
        // every item, so it stays current while the list changes only through them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onListAction(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the text view once for each created item view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView txvKind;

        Holder(View itemView) {
            super(itemView);
            txvKind = (TextView) itemView.findViewById(R.id.txvKind);
        }
    }
}
