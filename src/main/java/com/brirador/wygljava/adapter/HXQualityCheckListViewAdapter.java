/*
 * Binds quality-check records to list rows and picks which action buttons a row shows from the
 * record's IsChecked state. Each button is wired to one listener with an action code. getView
 * reuses rows through a ViewHolder kept in the view tag, so each bind sets widget visibility again
 * per state rather than relying on layout defaults. Click handlers look the record up by position
 * in whatever list is current at click time, and update() can swap that list. Binding also writes
 * a cycle label back into each record's CycleName.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.quality.HX_B_QualityCheck;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;

import java.util.List;

public class HXQualityCheckListViewAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<HX_B_QualityCheck> hx_b_qualityChecks;
	private Context context;
	/**
	 * Receives every button press as an action code plus its record. The click handlers call it
	 * directly, so it must be supplied at construction.
	 */
	private OnClickListener onHxPopListener;
	
	public HXQualityCheckListViewAdapter(Activity context, List<HX_B_QualityCheck> hx_b_qualityChecks, OnClickListener onHxPopListener) {
		inflater = LayoutInflater.from(context);
		this.hx_b_qualityChecks = hx_b_qualityChecks;
		this.context = context;
        this.onHxPopListener = onHxPopListener;
	
	}

	@Override
	public int getCount() {
		return hx_b_qualityChecks.size();
	}

	@Override
	public Object getItem(int position) {
		return hx_b_qualityChecks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder;
		// convertView is null only for a freshly inflated row; recycled rows carry their
		// ViewHolder in the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.a_hx_quality_check_listview_item, null);
			holder.ItemCode = (TextView) convertView.findViewById(R.id.ItemCode);
			holder.CheckedNum = (TextView) convertView.findViewById(R.id.CheckedNum);
			holder.ItemName = (TextView) convertView.findViewById(R.id.ItemName);
			holder.change_num = (TextView) convertView.findViewById(R.id.change_num);
			holder.IsDelay = (TextView) convertView.findViewById(R.id.IsDelay);
			holder.IsChecked = (TextView) convertView.findViewById(R.id.IsChecked);
			holder.ClassTypeName = (TextView) convertView.findViewById(R.id.ClassTypeName);
			holder.PlanStartDate = (TextView) convertView.findViewById(R.id.PlanStartDate);
			holder.PlanEndDate = (TextView) convertView.findViewById(R.id.PlanEndDate);
			holder.CycleName = (TextView) convertView.findViewById(R.id.CycleName);
			holder.timeComplete = (LinearLayout) convertView.findViewById(R.id.timeComplete);
			holder.lnlBottom = (LinearLayout) convertView.findViewById(R.id.lnlBottom);
			holder.used_time = (TextView) convertView.findViewById(R.id.used_time);
			holder.HouseName = (TextView) convertView.findViewById(R.id.HouseName);
			holder.changeRL = (RelativeLayout) convertView.findViewById(R.id.changeRL);
			holder.finishRL = (RelativeLayout) convertView.findViewById(R.id.finishRL);
			holder.startRL = (RelativeLayout) convertView.findViewById(R.id.startRL);
			holder.continueCheckRl = (RelativeLayout) convertView.findViewById(R.id.continue_check_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.lnlBottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		holder.ItemCode.setText(hx_b_qualityChecks.get(position).ItemCode);
		holder.ItemName.setText(hx_b_qualityChecks.get(position).ItemName);
		if (hx_b_qualityChecks.get(position).IsDelay == 1) {
			holder.IsDelay.setVisibility(View.VISIBLE);
		} else {
			holder.IsDelay.setVisibility(View.GONE);
		}
		
		// State 0 (pending check) shows only the start button and hides the elapsed-time block and
		// the other buttons.
		if (hx_b_qualityChecks.get(position).IsChecked == 0) {
			holder.IsChecked.setText("待检查");
			holder.timeComplete.setVisibility(View.GONE);
			holder.changeRL.setVisibility(View.GONE);
			holder.finishRL.setVisibility(View.GONE);
			holder.startRL.setVisibility(View.VISIBLE);
			holder.continueCheckRl.setVisibility(View.GONE);
		}
		// State 1 (checked) shows the elapsed time between CheckStart and CheckEnd. The continue
		// button appears only when the stored company ID equals "186".
		if (hx_b_qualityChecks.get(position).IsChecked == 1) {
			holder.IsChecked.setText("已检查");
			holder.timeComplete.setVisibility(View.VISIBLE);
			holder.used_time.setText(DataUtils.getTimeDifference(hx_b_qualityChecks.get(position).CheckStart,
					hx_b_qualityChecks.get(position).CheckEnd));
			holder.finishRL.setVisibility(View.GONE);
			holder.startRL.setVisibility(View.GONE);
			if ((LocalStoreSingleton.getInstance().getCompanyID()).equals("186")) {
				holder.continueCheckRl.setVisibility(View.VISIBLE);
			} else {
				holder.continueCheckRl.setVisibility(View.GONE);
			}
			holder.change_num.setText("" + hx_b_qualityChecks.get(position).ReviseCount);
			// With no revisions changeRL becomes INVISIBLE rather than GONE, so it still keeps its
			// space in the row.
			if (hx_b_qualityChecks.get(position).ReviseCount > 0) {
				holder.changeRL.setVisibility(View.VISIBLE);
			} else {
				holder.changeRL.setVisibility(View.INVISIBLE);
			}
		}
		// State 2 (checking) shows only the finish button.
		if (hx_b_qualityChecks.get(position).IsChecked == 2) {
			holder.IsChecked.setText("检查中");
			holder.timeComplete.setVisibility(View.GONE);
			holder.changeRL.setVisibility(View.GONE);
			holder.finishRL.setVisibility(View.VISIBLE);
			holder.startRL.setVisibility(View.GONE);
			holder.continueCheckRl.setVisibility(View.GONE);
		}
		// The progress counter appears for every state except 0; for example, CheckCount 3 and
		// ItemCount 10 give "(3/10)".
		if (hx_b_qualityChecks.get(position).IsChecked == 0) {
			holder.CheckedNum.setVisibility(View.GONE);
		} else {
			holder.CheckedNum.setVisibility(View.VISIBLE);
			holder.CheckedNum.setText("(" + hx_b_qualityChecks.get(position).CheckCount + "/"
					+ hx_b_qualityChecks.get(position).ItemCount + ")");
		}
		holder.ClassTypeName.setText(hx_b_qualityChecks.get(position).ClassTypeName);
		holder.PlanStartDate.setText(DataUtils.getDateTimeFormatCustom(hx_b_qualityChecks.get(position).PlanStartDate,
				"yyyyMMdd"));
		holder.PlanEndDate
				.setText(DataUtils.getDateTimeFormatCustom(hx_b_qualityChecks.get(position).PlanEndDate, "yyyyMMdd"));
		holder.HouseName.setText(hx_b_qualityChecks.get(position).HouseName);
		// Maps CycleType 1 to 8 to day, week, two weeks, half month, month, quarter, half year and
		// year. Any other value leaves the record's existing CycleName untouched.
		switch (hx_b_qualityChecks.get(position).CycleType) {
		case 1:
			hx_b_qualityChecks.get(position).CycleName = "日";
			break;
		case 2:
			hx_b_qualityChecks.get(position).CycleName = "周";
			break;
		case 3:
			hx_b_qualityChecks.get(position).CycleName = "双周";
			break;
		case 4:
			hx_b_qualityChecks.get(position).CycleName = "半月";
			break;
		case 5:
			hx_b_qualityChecks.get(position).CycleName = "月";
			break;
		case 6:
			hx_b_qualityChecks.get(position).CycleName = "季";
			break;
		case 7:
			hx_b_qualityChecks.get(position).CycleName = "半年";
			break;
		case 8:
			hx_b_qualityChecks.get(position).CycleName = "年";
			break;
		default:
			break;
		}
		// Joins count, cycle name and value, then appends "次". For example, CycleCount 2,
		// CycleType 2 and CycleValue 3 give "2周3次".
		holder.CycleName.setText(hx_b_qualityChecks.get(position).CycleCount + hx_b_qualityChecks.get(position).CycleName
				+ hx_b_qualityChecks.get(position).CycleValue + "次");
		// Listeners are reassigned on every bind so that a recycled row reports its current
		// position rather than the one it was first built for.
		holder.startRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHxPopListener.onClickAction(0,hx_b_qualityChecks.get(position));

			}
		});
		holder.changeRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHxPopListener.onClickAction(1,hx_b_qualityChecks.get(position));

			}
		});
		holder.finishRL.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onHxPopListener.onClickAction(2,hx_b_qualityChecks.get(position));

			}
		});
		holder.continueCheckRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the record to state 2 before notifying, so the listener receives it already
				// marked as checking.
				hx_b_qualityChecks.get(position).IsChecked = 2;
				onHxPopListener.onClickAction(3,hx_b_qualityChecks.get(position));

			}
		});
		holder.ItemName.requestLayout();
		return convertView;
	}
	
	/**
	 * Replaces the backing list by reference and redraws. Later clicks resolve their positions
	 * against the new list.
	 */
	public void update(List<HX_B_QualityCheck> hx_b_qualityChecks ) {
		this.hx_b_qualityChecks = hx_b_qualityChecks;
		notifyDataSetChanged();
	}
	
	/**
	 * Action codes are 0 from startRL, 1 from changeRL, 2 from finishRL and 3 from
	 * continueCheckRl.
	 */
	public interface OnClickListener {
		void onClickAction(int action, HX_B_QualityCheck hx_b_qualityCheck);
	}
	
	
	/**
	 * Caches a row's widgets so findViewById runs only once per inflated row.
	 */
	private static class ViewHolder {
		TextView CheckedNum;
		TextView ItemCode;
		TextView IsDelay;
		TextView ItemName;
		TextView change_num;
		TextView IsChecked;
		TextView ClassTypeName;
		TextView PlanStartDate;
		TextView PlanEndDate;
		TextView CycleName;
		TextView used_time;
		TextView HouseName;
		LinearLayout timeComplete;
		LinearLayout lnlBottom;
		RelativeLayout changeRL;
		RelativeLayout finishRL;
		RelativeLayout startRL;
		RelativeLayout continueCheckRl;
	}

}
