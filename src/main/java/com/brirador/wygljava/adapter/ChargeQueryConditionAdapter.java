/*
 * Shows charge query conditions in a RecyclerView list with a single selection. Each row shows the
 * condition Name and a one-character label derived from Flag. The row at selectPosition is drawn
 * in the action bar color with the orange background, and every other row in gray. Tapping a row
 * calls performSelect, which stores the position, redraws all rows and then tells the optional
 * OnSelectionListener. selectPosition starts at -1, meaning no row is selected.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.charge.ChargeQueryConditionE;

import java.util.List;

public class ChargeQueryConditionAdapter extends RecyclerView.Adapter<ChargeQueryConditionAdapter.ViewHolder>
{
	public interface OnSelectionListener
	{
		void select(int position);
	}

    private LayoutInflater inflater;
    private Context context;
    private List<ChargeQueryConditionE> list;
	private OnSelectionListener listener;
	private int selectPosition;

    public ChargeQueryConditionAdapter(Context context, List<ChargeQueryConditionE> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
		selectPosition = -1;
    }

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View v = inflater.inflate(R.layout.basic_list_item_charge_query_condition, null);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position)
	{
		viewHolder.bindData(position);
	}

	@Override
	public int getItemCount()
	{
		return list.size();
	}

	public int getSelectionPos() {
		return selectPosition;
	}

	public void performSelect(int position) {
		// An empty list forces -1 so that no row is marked. The listener still receives the raw
		// position passed in.
		selectPosition = list.isEmpty() ? -1 : position;
		// A full refresh is used because both the previously selected row and the newly selected
		// row change their look.
		notifyDataSetChanged();
		if (listener != null)
			listener.select(position);
	}

	public void setOnSelectionListener(OnSelectionListener listener) {
		this.listener = listener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
        public RelativeLayout rllBack;
		public TextView txvFlag;
        public TextView txvText;

		public ViewHolder(View itemView)
		{
			super(itemView);
            rllBack = (RelativeLayout)itemView.findViewById(R.id.rllBack);
            txvText = (TextView)itemView.findViewById(R.id.txvText);
			txvFlag = (TextView)itemView.findViewById(R.id.txvFlag);
		}

		public void bindData(final int position)
		{
			ChargeQueryConditionE t = list.get(position);

			txvText.setText(t.Name);
			// Flags 1, 2 and 3 each map to a fixed label. Any other value clears the label, so a
			// recycled holder does not keep an old one.
			if(t.Flag == 1){
				txvFlag.setText("业");
			}else if(t.Flag == 2){
				txvFlag.setText("租");
			}else if(t.Flag == 3){
				txvFlag.setText("代");
			}else{
				txvFlag.setText("");
			}
			if(position != selectPosition){
				txvText.setTextColor(Color.parseColor("#333333"));
				txvFlag.setBackgroundColor(Color.parseColor("#999999"));
				rllBack.setBackgroundResource(R.drawable.charge_pay_query_condition_bg_gray);
			}else{
				txvText.setTextColor(context.getResources().getColor(R.color.text_action_bar_color));
				txvFlag.setBackgroundColor(context.getResources().getColor(R.color.text_action_bar_color));
				rllBack.setBackgroundResource(R.drawable.charge_pay_query_condition_bg_orange);
			}
            // The listener is set again on every bind, so the captured position matches the data
            // now bound to this holder.
            rllBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					performSelect(position);
                }
            });
		}
	}
}
