/*
 * Binds a horizontal RecyclerView strip of subordinate users, each with a name and an avatar drawn
 * by ColorHeadPhotoUtils. A check icon marks the user whose UserID equals ChooseUserID. Taps are
 * passed to OnItemClickLitener with the item's position. update replaces the list and the selected
 * ID together and rebinds every item.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.dailyReport.mySubordinateE;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class dailyReportHorAdapter extends RecyclerView.Adapter<dailyReportHorAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<mySubordinateE> mySubordinateEList = new ArrayList<>();
    private Context mContext;
    private ColorHeadPhotoUtils colorHeadPhotoUtils;
    /**
     * The selection is held as a user ID, not a position, so it still marks the right user when
     * the list order changes. The constructor overwrites the -1 default.
     */
    private int ChooseUserID = -1;

    public dailyReportHorAdapter(Context context, List<mySubordinateE> list, int ChooseUserID, OnItemClickLitener setOnItemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mySubordinateEList = list;
        this.mContext = context;
        this.colorHeadPhotoUtils = new ColorHeadPhotoUtils();
        this.ChooseUserID = ChooseUserID;

        this.mOnItemClickListener = setOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view twice.
        View view = mInflater.inflate(R.layout.a_dailyreport_horlist_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The views are looked up once per holder, so onBindViewHolder can reuse them without
        // further findViewById calls.
        viewHolder.imvOrgBg = (CircleImageView) view.findViewById(R.id.imvOrgBg);
        viewHolder.owner = (TextView) view.findViewById(R.id.owner);
        viewHolder.isMyChecked_icon = (ImageView) view.findViewById(R.id.isMyChecked_icon);
        viewHolder.imvOrgTitle = (TextView) view.findViewById(R.id.imvOrgTitle);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // Visibility is set in both branches, because a recycled holder may still show the check
        // from another user.
        if (ChooseUserID == mySubordinateEList.get(pos).UserID) {
            holder.isMyChecked_icon.setVisibility(View.VISIBLE);
        } else {
            holder.isMyChecked_icon.setVisibility(View.GONE);
        }
        // Rows with UserID 0 skip name and photo binding and are cleared instead.
        if (mySubordinateEList.get(pos).UserID != 0) {

            holder.owner.setText(mySubordinateEList.get(pos).UserName);
            MenuUtils.GetImageUrlByFileID(mySubordinateEList.get(pos).PhotoID);
            colorHeadPhotoUtils.setPhoto(mySubordinateEList.get(pos).UserID, mySubordinateEList.get(pos).UserName, mySubordinateEList.get(pos).PhotoID, true, holder.imvOrgTitle,
                    holder.imvOrgBg, mySubordinateEList.get(pos).UserID);
        } else {
            // These rows are cleared, so a recycled holder does not keep the previous user's name,
            // initials or photo.
            holder.owner.setText("");
            holder.imvOrgTitle.setText("");
            holder.imvOrgBg.setImageDrawable(null);
            holder.imvOrgBg.setBackgroundResource(0);
        }

        // When no listener was given, no click handler is attached and taps do nothing.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos is the position captured when the item was bound. It is reported
                    // together with the item's root view.
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mySubordinateEList.size();
    }

    @Override
    public long getItemId(int position) {
        // The IDs equal the positions, so an item's ID changes when the list changes.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView imvOrgBg;
        public ImageView isMyChecked_icon;
        public TextView imvOrgTitle;
        public TextView owner;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Setting the list and the ID together keeps the check mark consistent with the new data.
     */
    public void update(List<mySubordinateE> list, int userID) {
        this.mySubordinateEList = list;
        this.ChooseUserID = userID;
        this.notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Set only through the constructor and may be null.
     */
    private OnItemClickLitener mOnItemClickListener;
}
