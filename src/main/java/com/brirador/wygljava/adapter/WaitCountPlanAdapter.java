/*
 * Lists asset stocktaking plans waiting to be counted, one row per AssetsWarehouseCheckDataE,
 * showing plan name, date range, storehouse, types, status and manager. setWaitCountPlanAdapter
 * must be called first, since it supplies the inflater, activity and data that every other method
 * reads. Rows reuse recycled views through a ViewHolder. The status decides both the row styling
 * and what the action button does. A plan whose SchemeStatus is "未开盘" is handed to the
 * OnStartCountListener by position, while any other status opens AssetsWarehouseCheckActivity for
 * that plan.
 */
package com.brirador.wygljava.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseCheckActivity;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseCheckDataE;

import java.util.List;

/**
 * 资产盘点——待盘点
 */
public class WaitCountPlanAdapter extends BaseAdapter{

    private Fragment fragment;
    private Activity context;
    private LayoutInflater inflater;
    private List<AssetsWarehouseCheckDataE> waitCountPlanData;
    private OnStartCountListener listener;

    /**
     * Acts as the initializer and returns this so it can be chained when assigning the adapter;
     * the Fragment is stored alongside the activity and the list.
     */
    public WaitCountPlanAdapter setWaitCountPlanAdapter (Fragment fragment, Activity context, List<AssetsWarehouseCheckDataE> waitCountPlanData) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.waitCountPlanData = waitCountPlanData;
        this.fragment = fragment;
        return WaitCountPlanAdapter.this;
    }

    @Override
    public int getCount() {
        return waitCountPlanData.size();
    }

    @Override
    public Object getItem(int position) {
        return waitCountPlanData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so views are looked up only when
        // a new row is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wait_count_pan, parent, false);

            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_plan_name = (TextView) convertView.findViewById(R.id.tv_plan_name);
            holder.tv_asset_type = (TextView) convertView.findViewById(R.id.tv_asset_type);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_store_name = (TextView) convertView.findViewById(R.id.tv_store_name);
            holder.tv_start_count = (TextView) convertView.findViewById(R.id.tv_start_count);
            holder.tv_inventory_type = (TextView) convertView.findViewById(R.id.tv_inventory_type);
            holder.tv_scheme_status = (TextView) convertView.findViewById(R.id.tv_scheme_status);
            holder.tv_status_sign = (TextView) convertView.findViewById(R.id.tv_status_sign);
            holder.tv_manage_name = (TextView) convertView.findViewById(R.id.tv_manage_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listener below reads the plan bound at this position.
        final AssetsWarehouseCheckDataE assetsWarehouseCheckDataE = waitCountPlanData.get(position);

        // Shows a 1-based number: the addition runs before the string join, so position 4 displays
        // "5", not "41".
        holder.tvNum.setText(position + 1 + "");
        //计划名称
        holder.tv_plan_name.setText(assetsWarehouseCheckDataE.PlanName);
        //日期
        holder.tv_date.setText(assetsWarehouseCheckDataE.PlanBeginDate + " - " + assetsWarehouseCheckDataE.PlanEndDate);
        //仓库名称
        holder.tv_store_name.setText(assetsWarehouseCheckDataE.StoreHouseName);
        //盘点类型
        holder.tv_inventory_type.setText(assetsWarehouseCheckDataE.InventoryType);
        //资产类型
        holder.tv_asset_type.setText(assetsWarehouseCheckDataE.InventoryAssetType);
        //方案状态
        holder.tv_scheme_status.setText(assetsWarehouseCheckDataE.SchemeStatus);
        //仓库管理人
        holder.tv_manage_name.setText(assetsWarehouseCheckDataE.SHManageUserName);

        //页面加载时判断
        if ("未开盘".equals(assetsWarehouseCheckDataE.SchemeStatus)) {
            // Both branches set the same text, background and colour properties, so a recycled row
            // never keeps the styling of a plan with another status.
            holder.tv_start_count.setText("开始盘点");
            holder.tv_start_count.setBackgroundResource(R.drawable.hx_task_button_main_bg);
            holder.tv_status_sign.setText("未开盘");
            holder.tv_status_sign.setTextColor(context.getResources().getColor(R.color.red));
            holder.tv_status_sign.setBackgroundResource(R.drawable.bg_red_hollow_rectangle_no_corner);
        } else {
            holder.tv_start_count.setText("继续盘点");
            holder.tv_start_count.setBackgroundResource(R.drawable.assets_button_main_bg);
            // Any status other than "未开盘" is shown as it is, in the orange outline.
            holder.tv_status_sign.setText(assetsWarehouseCheckDataE.SchemeStatus);
            holder.tv_status_sign.setTextColor(context.getResources().getColor(R.color.text_needto_text_color));
            holder.tv_status_sign.setBackgroundResource(R.drawable.bg_orange_hollow_rectangle_no_corner);
        }
        holder.tv_start_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未开盘——开始盘点，其余——继续盘点
                if ("未开盘".equals(assetsWarehouseCheckDataE.SchemeStatus)) {
                    // Unstarted plans are not opened here; the position goes to the listener given
                    // through setOnStartCountListener, which must therefore be set before such a
                    // row can be clicked.
                    listener.onClick(position);
                } else {
                    // Plans already under way open the check screen directly, with the plan's
                    // detail ID, name, storehouse and status as extras.
                    Intent intent = new Intent();
                    intent.setClass(context, AssetsWarehouseCheckActivity.class);
                    intent.putExtra("PlanDetailID", assetsWarehouseCheckDataE.PlanDetailID);
                    intent.putExtra("PlanName", assetsWarehouseCheckDataE.PlanName);
                    intent.putExtra("StoreHouseName", assetsWarehouseCheckDataE.StoreHouseName);
                    intent.putExtra("SchemeStatus", assetsWarehouseCheckDataE.SchemeStatus);
                    // Started from the activity with request code 110, so the result arrives in
                    // that activity's onActivityResult, not in the fragment.
                    context.startActivityForResult(intent, 110);
                }
            }
        });
        return convertView;
    }

    /**
     * The only way to supply the listener used for unstarted plans.
     */
    public void setOnStartCountListener(OnStartCountListener listener) {
        this.listener = listener;
    }

    public interface OnStartCountListener {
        void onClick(int position);
    }

    private static class ViewHolder {
        public TextView tvNum;
        public TextView tv_plan_name;
        public TextView tv_date;
        public TextView tv_store_name;
        public TextView tv_start_count;
        public TextView tv_status_sign;
        public TextView tv_asset_type;
        public TextView tv_inventory_type;
        public TextView tv_scheme_status;
        public TextView tv_manage_name;
    }
}
