/*
 * Binds a list to RecyclerView rows. Each item's layout resource id serves as its view type, so
 * onCreateViewHolder can inflate that layout directly, and -1 is kept for the single empty row.
 * Subclasses choose a layout per item and fill the row in convert. The adapter adds a whole-row
 * click that reports to one listener.
 */
package com.brirador.delegate.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirador.delegate.R;

import java.util.List;

/**
 * A RecyclerView adapter whose rows may use several layouts; with an empty layout set, an empty
 * list shows that one row (its tv_empty holds the empty text). Positions handed on are the row's
 * layout position (one past the list index under an XRecyclerView, whose header comes first).
 */
public abstract class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_EMPTY = -1;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected Context mContext;
    protected List<T> mDataList;
    private int mEmptyLayoutId;
    private String mEmptyText;
    private OnItemClickListener mOnItemClickListener;

    public MultiRecyclerAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    /**
     * The row layout of an item.
     */
    protected abstract int getLayoutId(T item, int position);

    protected abstract void convert(ViewHolder holder, T item, int position);

    public void setEmptyLayout(int layoutId) {
        mEmptyLayoutId = layoutId;
        // Refreshes at once, so for an empty list the row count switches between zero and one.
        notifyDataSetChanged();
    }

    public void setEmptyText(String text) {
        mEmptyText = text;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean isEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isEmpty()) {
            // Without an empty layout (id 0), an empty list shows no rows at all.
            return mEmptyLayoutId != 0 ? 1 : 0;
        }
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmpty()) {
            return TYPE_EMPTY;
        }
        // Items that share a layout also share a view type, and so share recycled holders.
        return getLayoutId(mDataList.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_EMPTY ? mEmptyLayoutId : viewType;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (isEmpty()) {
            // For a layout without tv_empty this gives null, and the layout then shows as it is.
            TextView tvEmpty = holder.getView(R.id.tv_empty);
            if (tvEmpty != null && mEmptyText != null) {
                tvEmpty.setText(mEmptyText);
            }
            holder.itemView.setOnClickListener(null);
            return;
        }
        // The listener field and the position are read when the click happens. A listener set
        // after binding is still called, and a row that has moved since binding reports its
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder, holder.getLayoutPosition());
                }
            }
        });
        // convert gets the same layout position that the click reports, not the list index used to
        // fetch the item.
        convert(holder, mDataList.get(position), holder.getLayoutPosition());
    }
}
