/*
 * Leaves layouts and binding to subclasses: onCreateViewHolder inflates getLayoutId(viewType), and
 * onBindViewHolder passes the item at the same position to convert. Rows use the default view type
 * unless a subclass overrides getItemViewType. The click handler is attached once, when each
 * holder is created, and reads mOnItemClickListener at click time, so the listener can be set or
 * changed after the list is shown.
 */
package com.brirador.rcwz.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list over the caller's data, one layout for each view type; a click on a row tells its
 * position in the RecyclerView's adapter (in an XRecyclerView, data starts at 1).
 */
public abstract class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected final Context mContext;
    protected final List<T> mData;
    private OnItemClickListener mOnItemClickListener;

    public MultiRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    /** The layout of rows of this view type. */
    protected abstract int getLayoutId(int viewType);

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean isEmpty() {
        return mData == null || mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so onBindViewHolder is then never called.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a moved row reports where it is now;
                // NO_POSITION, for a row being removed or not yet laid out, is skipped.
                if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mData.get(position), position);
    }
}
