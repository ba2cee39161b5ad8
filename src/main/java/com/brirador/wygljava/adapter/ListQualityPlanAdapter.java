/*
 * Binds a list of quality-inspection plans to list rows, one row per QualityPlanE, with child
 * views cached in a ViewHolder kept as the row's tag. getView reformats the plan's dates in place
 * on the model, then fills in names, rounded scores and a donut progress ring. IsChecked,
 * IsImprove and NoPassCount decide which status text and action buttons show. Taps on the two
 * buttons go to the OnClickListenerBtn given to the constructor, with 1 for scan and 2 for reform,
 * and a null listener hides each row's bottom bar. The public isOnline flag is read on every bind
 * and decides whether a checked plan shows the checker's name.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.util.Date;
import java.util.List;

public class ListQualityPlanAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private List<QualityPlanE> list;
    /**
     * Receives the action-button taps. It may be null: taps are then ignored and each row's bottom
     * bar is hidden.
     */
    private OnClickListenerBtn listenerBtn;

    private Context context;
    /**
     * Set by the owner of the adapter and read during each bind, so a change takes effect on rows
     * bound afterwards. Only when it is true does a checked plan make the checker's name visible.
     */
    public boolean isOnline;

    public ListQualityPlanAdapter(Context context, List<QualityPlanE> list, OnClickListenerBtn listener){

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The list is kept by reference, so the caller's later changes show once the list is
        // redrawn.
        this.list = list;
        this.listenerBtn = listener;
    }

    @Override
    public int getCount(){
        return list.size();
    }

    @Override
    public Object getItem(int position){
        return list.get(position);
    }

    @Override
    public long getItemId(int position){
        // The row id is just the position, so ids do not follow items when the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        final QualityPlanE model = list.get(position);
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are ignored
            // and the list supplies defaults.
            convertView = inflater.inflate(R.layout.basic_list_item_quality_plan, null);
            holder.txvPointName     = (TextView) convertView.findViewById(R.id.txvPointName);
            holder.txvItemName      = (TextView) convertView.findViewById(R.id.txvItemName);
            holder.txvPlanDate      = (TextView) convertView.findViewById(R.id.txvPlanDate);
            holder.txvCheckDate     = (TextView) convertView.findViewById(R.id.txvCheckDate);
            holder.tvCheckUserName  = (TextView) convertView.findViewById(R.id.tv_check_user_name);
            holder.txvHouseName     = (TextView) convertView.findViewById(R.id.txvHouseName);
            holder.txvCheckScore    = (TextView) convertView.findViewById(R.id.txvCheckScore);
            holder.txvItemScore     = (TextView) convertView.findViewById(R.id.txvItemScore);
            holder.prgBar           = (DonutProgress) convertView.findViewById(R.id.prgBar);

            holder.txvNoPassCount   = (TextView) convertView.findViewById(R.id.txvNoPassCount);
            holder.txvIsImprove     = (TextView) convertView.findViewById(R.id.txvIsImprove);
            // Captured once from the freshly inflated layout, so the unchecked state can restore
            // the original colours on a recycled row last coloured for another state.
            holder.isImproveDefaultColors = holder.txvIsImprove.getTextColors();
            holder.txvCycleName     = (TextView) convertView.findViewById(R.id.txvCycleName);
            holder.txvIdx           = (TextView) convertView.findViewById(R.id.txvIdx);
            holder.txvIsExamin      = (TextView) convertView.findViewById(R.id.txvIsExamin);
            holder.txvViewDetail    = (TextView) convertView.findViewById(R.id.txvViewDetail);
            holder.txvReform        = (TextView) convertView.findViewById(R.id.txvReform);
            holder.txvScanCheck     = (TextView) convertView.findViewById(R.id.txvScanCheck);
            holder.lnlBottom        = (LinearLayout) convertView.findViewById(R.id.lnlBottom);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The shown index is one-based: position 0 shows 1.
        holder.txvIdx.setText((position+1)+"");
        holder.txvPointName.setText(model.PointName);
        holder.txvItemName.setText(model.ItemName);

        // Values containing "Date" are reformatted and written back into the model, so the model
        // itself changes. A value without "Date" is shown as it is, and a null in any of these
        // three fields throws here.
        model.PlanDate = model.PlanDate.contains("Date")
                ? DataUtils.getDateTimeFormatShort(model.PlanDate)
                : model.PlanDate;
        model.PlanEndDate = model.PlanEndDate.contains("Date")
                ? DataUtils.getDateTimeFormatShort(model.PlanEndDate)
                : model.PlanEndDate;
        model.CheckDate = (model.CheckDate.contains("Date"))
                ?DataUtils.getDateTimeFormatNormal(model.CheckDate)
                :model.CheckDate;

        holder.txvPlanDate.setText(model.PlanDate+"~"+model.PlanEndDate);
        holder.txvCycleName.setText(model.CycleName);
        holder.txvCheckDate.setText("检查时间："+model.CheckDate);
        holder.tvCheckUserName.setText("检查人: "+model.CheckUserName);

        holder.txvHouseName.setText(model.HouseName);
        holder.txvNoPassCount.setText("不合格："+model.NoPassCount);
        // Rounds to one decimal: 87.46 becomes 874.6, rounds to 875, and 875/10f gives 87.5.
        holder.txvCheckScore.setText(""+Math.round(model.CheckScore*10)/10f);
        holder.txvItemScore.setText("共"+Math.round(model.ItemScore*10)/10f+"分");
        // Progress is CheckScore as a percentage of ItemScore, so 45 of 60 gives 75. An ItemScore
        // of 0 yields 0 instead of dividing by zero.
        holder.prgBar.setProgress(model.ItemScore==0?0:Math.round(model.CheckScore*100/model.ItemScore));
        holder.prgBar.setStartingDegree(-90);
        holder.prgBar.setTextColor(Color.parseColor("#ff6600"));
        // The ring's styling and 6 dp stroke widths are applied on every bind, not once at
        // inflation.
        holder.prgBar.setUnfinishedStrokeWidth(Utils.dp2px(context, 6));
        holder.prgBar.setFinishedStrokeWidth(Utils.dp2px(context, 6));
        // Only 0 and 1 are handled; any other IsExamin leaves whatever visibility the recycled row
        // had.
        if (model.IsExamin == 0){//当天计划中非定期检查
            holder.txvIsExamin.setVisibility(View.GONE);
        }else if (model.IsExamin == 1){
            holder.txvIsExamin.setVisibility(View.VISIBLE);
        }
        if (model.IsChecked == 0){//计划状态为'未检查'、Visible：[Scan按钮]
            holder.txvIsImprove.setText("未检查");
            holder.txvIsImprove.setTextColor(holder.isImproveDefaultColors);
            holder.txvScanCheck.setVisibility(View.VISIBLE);
            holder.txvReform.setVisibility(View.GONE);

            // The unchecked state hides every result field, so a row recycled from a checked plan
            // shows no old score, checker, date or fail count.
            holder.txvCheckScore.setVisibility(View.GONE);
            holder.tvCheckUserName.setVisibility(View.GONE);
            holder.txvCheckDate.setVisibility(View.GONE);
            holder.txvNoPassCount.setVisibility(View.GONE);
        }else if (model.IsChecked == 1){//计划状态为'已检查'
            // Both buttons start hidden, and the reform button is shown below only when there are
            // failures and no reform has been started.
            holder.txvScanCheck.setVisibility(View.GONE);
            holder.txvReform.setVisibility(View.GONE);

            if (model.IsImprove == 0 && model.NoPassCount != 0){//IsImprove为'否'并且不合格项不为0时Visible：[整改按钮]
                holder.txvReform.setVisibility(View.VISIBLE);
                holder.txvIsImprove.setText("需发起整改");
                holder.txvIsImprove.setTextColor(Color.parseColor("#ff0000"));
            }else {//无不合格项且IsImprove为'否'时提示“已检查”，否则提示“已发起整改”
                // Example: NoPassCount 0 with IsImprove 0 reads as checked, while IsImprove 1
                // reads as reform started whatever the failure count.
                if (model.NoPassCount == 0 && model.IsImprove == 0){
                    holder.txvIsImprove.setText("已检查");
                }else {
                    holder.txvIsImprove.setText("已发起整改");
                }
                holder.txvIsImprove.setTextColor(Color.parseColor("#999999"));
            }

            holder.txvCheckDate.setVisibility(View.VISIBLE);
            // The checker name is only ever made visible here, and only when online.
            if (isOnline)
                holder.tvCheckUserName.setVisibility(View.VISIBLE);

            holder.txvCheckScore.setVisibility(View.VISIBLE);
            holder.txvNoPassCount.setVisibility(View.VISIBLE);
        }

        // Listeners are reset on every bind so a recycled row reports its current position. The
        // item is fetched from the list at tap time, not captured at bind time.
        holder.txvReform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                if(listenerBtn != null)
                    listenerBtn.onClickActionBtn(2, list.get(position));
            }
        });

        holder.txvScanCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if(listenerBtn != null)
                    listenerBtn.onClickActionBtn(1, list.get(position));
            }
        });

        // Whole days until the plan end, truncated toward zero: an end 2.5 days away gives 2, and
        // anything from just under a day past to just under a day ahead gives 0. PlanEndDate is
        // parsed with the yyyy-MM-dd pattern after the reformatting above.
        Date crt_date = new Date();
        long days = (DataUtils.getDate(model.PlanEndDate, "yyyy-MM-dd").getTime() - crt_date.getTime()) / 3600 / 1000 / 24;
        // Negative values, meaning the end passed more than a day ago, fall into the days <= 5
        // branch.
        if(days == 0)
            holder.txvPlanDate.setTextColor(Color.parseColor("#ff0000"));
        else if(days <= 5)
            holder.txvPlanDate.setTextColor(Color.parseColor("#ff9900"));
        else
            holder.txvPlanDate.setTextColor(Color.parseColor("#cccccc"));

        // listenerBtn is fixed at construction, so every row of one adapter either hides its bar
        // or keeps it.
        if (listenerBtn == null)
            holder.lnlBottom.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once at inflation and stored as the row's tag for
     * reuse.
     */
    private static class ViewHolder{
        private TextView txvPointName;
        private TextView txvItemName;
        private TextView txvPlanDate;
        private TextView txvCheckDate;
        private TextView tvCheckUserName;
        private TextView txvHouseName;
        private TextView txvCheckScore;
        private TextView txvItemScore;
        private DonutProgress prgBar;

        private TextView txvNoPassCount;
        private TextView txvIsImprove;
        /**
         * The original text colours of txvIsImprove, used to undo the status colours.
         */
        private ColorStateList isImproveDefaultColors;
        private TextView txvCycleName;
        private TextView txvIdx;
        private TextView txvIsExamin;
        private TextView txvViewDetail;
        private TextView txvReform;
        private TextView txvScanCheck;

        private LinearLayout lnlBottom;
    }

    /**
     * Callback for the row buttons: getView passes 1 for the scan button and 2 for the reform
     * button, along with the row's current item.
     */
    public interface OnClickListenerBtn{
        void onClickActionBtn(int index, QualityPlanE model);
    }
}
