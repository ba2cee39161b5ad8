/*
 * Shows the rows of an outbound warehouse bill and lets the user remove a row or step its quantity
 * up or down within the stock still available. Edits go into temporaryAmount on the caller's own
 * list objects, and getBillDataWithMaterialEs later copies them into Amount and Balance. The
 * listener is told the bill total in three ways: getView sends the sum of temporaryAmount times
 * Price when the last row is bound, getCount sends 0 while the list is empty, and removing the
 * final row sends -9999.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.List;

public class WareHouseGoodsOutStoreListAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list reference, so removals and quantity changes made here act
     * on the caller's list.
     */
    private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    /**
     * The listener must not be null, because getCount, getView and the remove handler call it
     * without a check.
     */
    public WareHouseGoodsOutStoreListAdapter(Context context, List<WarehouseBillDataWithMaterialE> list,
                                             OnChangNumedLisenter onChangNumed) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.billDataWithMaterialEs = list;
        this.onChangNumedLisenter = onChangNumed;
    }

    private OnChangNumedLisenter onChangNumedLisenter;

    @Override
    public int getCount() {
        // The framework can ask for the count many times, so an empty list may report a total of 0
        // repeatedly.
        if (billDataWithMaterialEs.size() == 0) {
            onChangNumedLisenter.OnChanged(0);
        }
        return billDataWithMaterialEs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the row object, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Commits the pending quantities: for example, temporaryAmount 3 at Price 2.5 gives Amount 3
     * and Balance 7.5. upTimesData reads Amount as part of the stock limit, so any edits made
     * after this call are checked against the committed quantity.
     */
    public List<WarehouseBillDataWithMaterialE> getBillDataWithMaterialEs() {
        for (WarehouseBillDataWithMaterialE item : billDataWithMaterialEs) {
            item.Amount = item.temporaryAmount;
            item.Balance = item.temporaryAmount * item.Price;
        }
        return billDataWithMaterialEs;
    }


    /**
     * Bill total. It is computed over every row when the last row is drawn, and reported then.
     */
    private float sum;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        viewHolder = new ViewHolder();


        // A new row is inflated on every call and convertView is ignored, so the holder is rebuilt
        // each time.
        convertView = inflater.inflate(R.layout.a_list_item_warehouse_outstore_goods, null);
        viewHolder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
        viewHolder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
        viewHolder.tv_mid_1 = (TextView) convertView.findViewById(R.id.tv_mid_1);
        viewHolder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1);
        viewHolder.tv_left2 = (TextView) convertView.findViewById(R.id.tv_left2);
        viewHolder.tv_right2 = (TextView) convertView.findViewById(R.id.tv_right2);
        viewHolder.tv_left3 = (TextView) convertView.findViewById(R.id.tv_left3);
        viewHolder.del = (TextView) convertView.findViewById(R.id.del1);
        viewHolder.add = (TextView) convertView.findViewById(R.id.add1);

        convertView.setTag(viewHolder);


        final WarehouseBillDataWithMaterialE messageItem = billDataWithMaterialEs.get(position);

        // Clears the running total when the first row is bound; the last-row block below
        // recomputes it in full anyway.
        if (position == 0)  sum = 0;

        viewHolder.tv_left1.setText(messageItem.MaterialName);
        viewHolder.tv_mid_1.setText(messageItem.MaterialCode);
        // When AuthorityControlID is "1", money values are masked with ***. Otherwise the line
        // amount is the pending quantity times Price, so 2 at 3.5 shows the product, 7.0.
        if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")){
            viewHolder.tv_right1.setText("￥" + messageItem.temporaryAmount * messageItem.Price);//1数量*2单价
        }else{
            viewHolder.tv_right1.setText("￥" + "***");//1数量*2单价
        }

        if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")){
            viewHolder.tv_left2.setText("入库单价:" + messageItem.Price);
        }else{
            viewHolder.tv_left2.setText("入库单价:" + "***");
        }

        // Shows the pending temporaryAmount, not the committed Amount.
        viewHolder.tv_right2.setText("" + messageItem.temporaryAmount);//number
        viewHolder.tv_left3.setText("入库批次:" + messageItem.BatchNo);
        // The row index travels in the view tag so the shared click handler knows which row to
        // remove.
        viewHolder.iv_status.setTag(position);
        viewHolder.iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = (int) v.getTag();
                // Removal shifts later rows down. notifyDataSetChanged rebinds them, so their tags
                // match their new positions again.
                billDataWithMaterialEs.remove(i);
                notifyDataSetChanged();//刷新
                if (billDataWithMaterialEs.size() == 0) {
                    // -9999 tells the listener that the list was emptied by a removal, which is
                    // different from a real total of 0.
                    onChangNumedLisenter.OnChanged(-9999);
                }
            }
        });


        viewHolder.del.setTag(position);
        viewHolder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upTimesData(v, -1);
            }
        });
        viewHolder.add.setTag(position);
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upTimesData(v, 1);
            }
        });

        // The last row totals every row and passes the total to the listener.
        if (position == billDataWithMaterialEs.size() - 1) {
            // The total is rebuilt from every row, so it does not depend on which rows were drawn
            // before this one.
            sum = 0;
            for (WarehouseBillDataWithMaterialE item : billDataWithMaterialEs) {
                sum += item.temporaryAmount * item.Price;
            }
            Log.d("OMG", sum + "");
            onChangNumedLisenter.OnChanged(sum);
        }
        return convertView;
    }

    public void update(List<WarehouseBillDataWithMaterialE> list) {
        this.billDataWithMaterialEs = list;
        this.notifyDataSetChanged();
    }

    /**
     * factory is +1 or -1. If the new quantity would be above 1, it is checked against Amount
     * minus GetAmount: with 10 and 7, three are available, so going from 3 to 4 shows a toast and
     * changes nothing. A result of 1 or less is clamped to 1 with Balance equal to Price, and that
     * path skips the stock check.
     */
    private void upTimesData(View v, float factory) {
        int i = (int) v.getTag();
        if (billDataWithMaterialEs.get(i).temporaryAmount + factory > 1) {

            if(billDataWithMaterialEs.get(i).temporaryAmount + factory > billDataWithMaterialEs.get(i).Amount - billDataWithMaterialEs.get(i).GetAmount){
                ToastUtil.show("库存不够");
            }else {
                billDataWithMaterialEs.get(i).temporaryAmount += factory;
                billDataWithMaterialEs.get(i).Balance = billDataWithMaterialEs.get(i).temporaryAmount * billDataWithMaterialEs.get(i).Price;
                notifyDataSetChanged();//刷新
            }
        } else {
            billDataWithMaterialEs.get(i).temporaryAmount = 1;
            billDataWithMaterialEs.get(i).Balance = billDataWithMaterialEs.get(i).Price;
            notifyDataSetChanged();//刷新
        }
    }

    private static class ViewHolder {
        public ImageView iv_status;
        public TextView tv_left1;
        public TextView tv_mid_1;
        public TextView tv_right1;

        public TextView tv_left2;
        public TextView tv_right2;
        public TextView tv_left3;

        public TextView del;
        public TextView add;
    }

    /**
     * Receives the bill total, 0 for an empty list, or -9999 after the last row is removed.
     */
    public interface OnChangNumedLisenter {
        void OnChanged(float number);
    }
}
