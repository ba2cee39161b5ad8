/*
 * Lists the materials of a warehouse inbound bill, one row per WarehouseBillDataWithMaterialE,
 * with name, code, line total, an editable unit price and an editable amount. Price and amount
 * change by typing or by minus/plus buttons. Each change sets Balance to Amount times Price on the
 * shared list, and binding the last row reports the sum of all Balances to OnNumcChanged. The type
 * shapes the rows: 1 hides and disables the price buttons, and 2 always shows cost figures.
 * Otherwise, cost and price are masked as *** when the stored authority ID equals "1". The status
 * icon removes its row.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.warehouse.WarehouseBillDataWithMaterialE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库：入库物料列表
 */
public class WareHouseGoodsInStoreListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private float num = 0;
    /**
     * Set by the caller at construction; this adapter compares it only with 1 and 2, and any other
     * value follows the ordinary masking rules.
     */
    private int type;
    /**
     * The initial empty list is replaced by the constructor argument; the adapter edits whatever
     * list it holds in place, so the caller's list sees removals and edits.
     */
    private List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<>();
    private OnNumcChanged lisenter;

    public WareHouseGoodsInStoreListAdapter(Context context, List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs, OnNumcChanged lisenter, int type) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.type = type;
        this.billDataWithMaterialEs = billDataWithMaterialEs;
        this.lisenter = lisenter;
    }

    @Override
    public int getCount() {
        return billDataWithMaterialEs.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();
        // A new row is inflated on every call, so each EditText carries only the watcher added in
        // this call and none from an earlier bind.
        convertView = inflater.inflate(R.layout.a_list_item_warehouse_instore_goods, null);
        holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);

        holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);
        holder.tv_mid_1 = (TextView) convertView.findViewById(R.id.tv_mid_1);
        holder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1);

        holder.del1 = (TextView) convertView.findViewById(R.id.del1);
        holder.tv_price1 = (PreImeEditText) convertView.findViewById(R.id.tv_price1);
        holder.add1 = (TextView) convertView.findViewById(R.id.add1);
        //type为1时，不显示单价加减按钮
        if (type == 1) {
            holder.del1.setVisibility(View.INVISIBLE);
            holder.add1.setVisibility(View.INVISIBLE);
        } else {
            holder.del1.setVisibility(View.VISIBLE);
            holder.add1.setVisibility(View.VISIBLE);
        }

        holder.del2 = (TextView) convertView.findViewById(R.id.del2);
        holder.tv_price2 = (PreImeEditText) convertView.findViewById(R.id.tv_price2);
        holder.add2 = (TextView) convertView.findViewById(R.id.add2);
        convertView.setTag(holder);
        // num is recomputed on each getView call as the sum of every row's Balance, so it does not
        // depend on which rows are bound or in what order. Example: Balances 2.0, 3.5 and 1.5 report 7.0.
        num = 0;
        for (WarehouseBillDataWithMaterialE item : billDataWithMaterialEs) {
            num += item.Balance;
        }
        holder.tv_left1.setText(billDataWithMaterialEs.get(position).MaterialName);
        holder.tv_mid_1.setText(billDataWithMaterialEs.get(position).MaterialCode);
        //隐藏成本
        if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")) {
            // When getAuthorityControlID() returns "1", the line total and unit price are masked
            // as ***; any other value shows them.
            holder.tv_right1.setText("￥" + billDataWithMaterialEs.get(position).Balance);
        } else {
            holder.tv_right1.setText("￥***");
        }
        if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")) {
            holder.tv_price1.setText(billDataWithMaterialEs.get(position).Price + "");
        } else {
            holder.tv_price1.setText("***");
        }
        //type为2时，总价、单价始终显示
        if (type == 2) {
            // Type 2 overwrites the masking above, so totals and prices show whatever the
            // authority ID is.
            holder.tv_right1.setText("￥" + billDataWithMaterialEs.get(position).Balance);
            holder.tv_price1.setText(billDataWithMaterialEs.get(position).Price + "");
        }
        // Values are written before the watchers are attached below, so filling the fields during
        // binding does not trigger them or change the data.
        holder.tv_price2.setText(billDataWithMaterialEs.get(position).Amount + "");
        holder.iv_status.setTag(position);
        holder.iv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Removes the row by the index tagged during this bind. notifyDataSetChanged
                // redraws every remaining row; an empty list binds none, so its zero total is reported here.
                billDataWithMaterialEs.remove(position);
                if (billDataWithMaterialEs.isEmpty()) {
                    lisenter.Changed(0);
                }
                notifyDataSetChanged();
            }
        });
        // The total is reported only when the last position is bound, so a value typed into a
        // field reaches the listener only at the next bind of that last row.
        if (position == billDataWithMaterialEs.size() - 1) {
            lisenter.Changed(num);
        }

        //为EditText设置addTextChangedListener
        final TextWatcher ADD_WATCHER = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // Both watchers read the position from tv_price1's tag; both fields of a row
                    // are tagged with the same position, so this gives the current row.
                    int position = (int) holder.tv_price1.getTag();
                    try {
                        billDataWithMaterialEs.get(position).Amount = Float.parseFloat(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Example: an amount of 4 typed with Price 2.5 sets Balance to 10.0.
                    billDataWithMaterialEs.get(position).Balance = billDataWithMaterialEs.get(position).Amount * billDataWithMaterialEs.get(position).Price;
                    // Only the total label is refreshed here, without notifyDataSetChanged, so the
                    // field being typed in keeps its view and the listener's total is not resent.
                    if (type == 2) {
                        holder.tv_right1.setText("￥" + billDataWithMaterialEs.get(position).Balance);
                    } else {
                        //隐藏成本
                        if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")) {
                            holder.tv_right1.setText("￥" + billDataWithMaterialEs.get(position).Balance);
                        } else {
                            holder.tv_right1.setText("￥***");
                        }
                    }
                }
            }
        };

        // Attached to tv_price1, this watcher stores the typed unit price and recomputes Balance
        // the same way, with the same masking rules for the total label.
        TextWatcher ADD_WATCHER2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    int position = (int) holder.tv_price1.getTag();
                    try {
                        billDataWithMaterialEs.get(position).Price = Float.parseFloat(s.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    billDataWithMaterialEs.get(position).Balance = billDataWithMaterialEs.get(position).Amount * billDataWithMaterialEs.get(position).Price;
                    if (type == 2) {
                        holder.tv_right1.setText("￥" + billDataWithMaterialEs.get(position).Balance);
                    } else {
                        //隐藏成本
                        if (!LocalStoreSingleton.getInstance().getAuthorityControlID().equals("1")) {
                            holder.tv_right1.setText("￥" + billDataWithMaterialEs.get(position).Balance);
                        } else {
                            holder.tv_right1.setText("￥***");
                        }
                    }
                }
            }
        };

        //单价变动
        holder.del1.setTag(position);
        holder.del1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is also ignored when type is 1, matching the hidden buttons.
                if (type != 1)
                    addordelforPrice(v, -1);
            }
        });

        holder.add1.setTag(position);
        holder.add1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 1)
                    addordelforPrice(v, 1);
            }
        });
        holder.tv_price1.setTag(position);
        holder.tv_price1.addTextChangedListener(ADD_WATCHER2);

        //数量变动
        holder.del2.setTag(position);
        holder.del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addordelforAmount(v, -1);
            }
        });

        holder.add2.setTag(position);
        holder.add2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addordelforAmount(v, 1);
            }
        });
        holder.tv_price2.setTag(position);
        holder.tv_price2.addTextChangedListener(ADD_WATCHER);
        return convertView;
    }

    /**
     * Replaces the list reference and redraws; later edits and removals act on the new list.
     */
    public void update(List<WarehouseBillDataWithMaterialE> billDataWithMaterialEs) {
        this.billDataWithMaterialEs = billDataWithMaterialEs;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter edits in place, so it reflects typed values, button changes and
     * removals.
     */
    public List<WarehouseBillDataWithMaterialE> getBillDataWithMaterialEs() {
        return this.billDataWithMaterialEs;
    }

    //单价加减
    private void addordelforPrice(View v, int ordel) {
        // Adds ordel to the tagged row's Price, clamps it at zero, then recomputes Balance: Price
        // 0.5 minus 1 becomes 0 and Balance 0, while Price 2 plus 1 with Amount 3 gives Balance
        // 9.0. The rebind then reports the new total through the last row.
        int position = (int) v.getTag();
        if (billDataWithMaterialEs.get(position).Price + ordel >= 0) {
            billDataWithMaterialEs.get(position).Price += ordel;
        } else {
            billDataWithMaterialEs.get(position).Price = 0;
        }
        billDataWithMaterialEs.get(position).Balance = billDataWithMaterialEs.get(position).Amount * billDataWithMaterialEs.get(position).Price;
        notifyDataSetChanged();
    }

    //数量加减
    private void addordelforAmount(View v, int ordel) {
        // Same steps for Amount: Amount 0 minus 1 stays 0, and Amount 3 plus 1 with Price 2.5
        // gives Balance 10.0.
        int position = (int) v.getTag();
        if (billDataWithMaterialEs.get(position).Amount + ordel >= 0) {
            billDataWithMaterialEs.get(position).Amount += ordel;
        } else {
            billDataWithMaterialEs.get(position).Amount = 0;
        }
        billDataWithMaterialEs.get(position).Balance = billDataWithMaterialEs.get(position).Amount * billDataWithMaterialEs.get(position).Price;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        public ImageView iv_status;
        public TextView tv_left1;
        public TextView tv_mid_1;
        public TextView tv_right1;
        public TextView del1;
        public PreImeEditText tv_price1;
        public TextView add1;
        public TextView del2;
        public PreImeEditText tv_price2;
        public TextView add2;
    }

    public interface OnNumcChanged {
        void Changed(float num);
    }
}
