/*
 * Shows each KeyValueEntity's value as a plain text row built in code, and reports taps with the
 * entity and its position. The list is the caller's and is read on each call, so the caller
 * changes it and then notifies the adapter.
 */
package com.brirador.rcwz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.rcwz.bean.KeyValueEntity;

import java.util.List;

/**
 * The choices of a dropdown, one text row each.
 */
public class DropdownSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(KeyValueEntity item, int pos);
    }

    private final Context mContext;
    private final List<KeyValueEntity> mData;
    private OnItemClickListener mListener;

    public DropdownSelectorAdapter(Context context, List<KeyValueEntity> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(mContext);
        // This converts 12 dp of padding to pixels, truncated: at density 1.5 it is 18 px, and at
        // 2.75 it is 33 px.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position).getValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so after inserts or
                // removals a tap still maps to the right entity. NO_POSITION means the row is
                // being removed or the data isn't laid out yet.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mData.get(pos), pos);
                }
            }
        });
    }
}
