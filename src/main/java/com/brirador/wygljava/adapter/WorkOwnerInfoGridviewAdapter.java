/*
 * Fills a nine-cell grid that summarises one owner's related records from a BOwnerInfoOtherQuery.
 * Each position pairs the label and icon at the same index with a detail text built from the
 * query. update stores the query and counts its HouseList entries by ResKind into House_Count and
 * Parking_Count, then refreshes the grid. getView reads those counts for the first two cells. The
 * constructor does not compute the counts, so they stay 0 until update runs, and a null query
 * gives an empty grid.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.util.Utils;

public class WorkOwnerInfoGridviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The label order defines what each position means, and the switch in getView depends on it;
     * icon must keep the same length and order.
     */
    private String[] strings = new String[]{"房产信息","车位信息","车辆信息","维修信息","投诉信息","建议信息",
            "物业服务费","代收费","押金"};
    private Integer[] icon = new Integer[]{R.drawable.icon_black_house,R.drawable.icon_black_parking,
            R.drawable.icon_black_car,R.drawable.icon_black_repair,R.drawable.icon_black_phone,
            R.drawable.icon_black_message, R.drawable.icon_black_service,R.drawable.icon_black_collect,
            R.drawable.icon_black_cash};

    private BOwnerInfoOtherQuery ownerInfoOtherQuery;
    /**
     * Both counts are filled only by update. Cell 0 reads House_Count and cell 1 reads
     * Parking_Count.
     */
    private Integer Parking_Count = 0;
    private Integer House_Count=0;

    public WorkOwnerInfoGridviewAdapter(Context context, BOwnerInfoOtherQuery ownerInfoOtherQuery) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.ownerInfoOtherQuery = ownerInfoOtherQuery;
    }

    @Override
    public int getCount() {
        // With no query there are no cells, so getView never dereferences a null
        // ownerInfoOtherQuery.
        if(ownerInfoOtherQuery == null){
            return 0;
        }
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled cells keep the visibility and paint flags left by the position they last
        // showed. Each case therefore sets the visibility of the views it uses.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.basic_grid_item_work_owner_info, null);
            viewHolder.infoImg = (ImageView) convertView.findViewById(R.id.infoImg);
            viewHolder.infoTxt = (TextView) convertView.findViewById(R.id.infoTxt);
            viewHolder.infoDetilTxt = (TextView) convertView.findViewById(R.id.infoDetilTxt);
            viewHolder.infoDetilChargeAreaTxt = (TextView) convertView.findViewById(R.id.infoDetilChargeAreaTxt);
            viewHolder.infoDetilNumTxt = (TextView) convertView.findViewById(R.id.infoDetilNumTxt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // setBackground exists only from API 16, so on older devices the icon is not set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            viewHolder.infoImg.setBackground(context.getResources().getDrawable(icon[position]));
        }
        viewHolder.infoTxt.setText(strings[position]);

        switch (position){
            case 0:
                // An owner with no counted houses gets the 无 placeholder. Otherwise the count is
                // shown as underlined text.
                if(House_Count == 0){
                    viewHolder.infoDetilTxt.setVisibility(View.VISIBLE);
                    viewHolder.infoDetilChargeAreaTxt.setVisibility(View.GONE);
                    viewHolder.infoDetilNumTxt.setVisibility(View.GONE);
                    viewHolder.infoDetilTxt.setText("无");
                }else {
                    viewHolder.infoDetilTxt.setVisibility(View.GONE);
                    viewHolder.infoDetilChargeAreaTxt.setVisibility(View.GONE);
                    viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                    viewHolder.infoDetilNumTxt.setText("共" + House_Count + "套");
                    // The underline bit is ORed onto the existing flags, so other flags are kept.
                    // Cell 8 clears the bit because a recycled view may still carry it.
                    viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                }
                break;
            case 1:
                // Three cases: no parking entries shows the placeholder, exactly one shows only
                // that entry's shortened name, and more than one shows the name and the count
                // together.
                if(Parking_Count==0){
                    viewHolder.infoDetilTxt.setVisibility(View.VISIBLE);
                    viewHolder.infoDetilNumTxt.setVisibility(View.GONE);
                    viewHolder.infoDetilTxt.setText("无");
                }else if(Parking_Count==1){
                    viewHolder.infoDetilTxt.setVisibility(View.VISIBLE);
                    viewHolder.infoDetilNumTxt.setVisibility(View.GONE);
                    // Finds the first HouseList entry with ResKind 9 or 13, the same kinds that
                    // update counts into Parking_Count.
                    for(int i=0;i<ownerInfoOtherQuery.HouseList.size();i++){
                        String type = ownerInfoOtherQuery.HouseList.get(i).ResKind;
                        if (type!=null && (type.equals("9") || type.equals("13"))){
                            // Keeps the last three "->" segments joined by "-". For example,
                            // "A->B->C->D" becomes "B-C-D". A shorter HouseName keeps all its
                            // segments.
                            String[] arr = ownerInfoOtherQuery.HouseList.get(i).HouseName.split("->");
                            String str = "";
                            // A HouseName with no "->" splits into one element, so this loop does
                            // not run and the whole name is kept.
                            for(int j=Math.max(0, arr.length-3);j<arr.length-1;j++){
                                str += arr[j] + "-";
                            }
                            str += arr[arr.length-1];

                            viewHolder.infoDetilTxt.setText(str);
                            // The count text is set here, but in this one-entry branch its view
                            // stays hidden.
                            viewHolder.infoDetilNumTxt.setText("共" + Parking_Count + "条");
                            // Stops at the first matching entry, so only one name is shown even
                            // when several exist.
                            break;
                        }
                    }
                    viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                }else {
                    viewHolder.infoDetilTxt.setVisibility(View.VISIBLE);
                    viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                    // Same search and name shortening as the single-entry branch, but the count
                    // view is visible here.
                    for(int i=0;i<ownerInfoOtherQuery.HouseList.size();i++){
                        String type = ownerInfoOtherQuery.HouseList.get(i).ResKind;
                        if (type!=null && (type.equals("9") || type.equals("13"))) {
                            String[] arr = ownerInfoOtherQuery.HouseList.get(i).HouseName.split("->");
                            String str = "";
                            for(int j=Math.max(0, arr.length-3);j<arr.length-1;j++){
                                str += arr[j] + "-";
                            }
                            str += arr[arr.length-1];

                            viewHolder.infoDetilTxt.setText(str);
                            viewHolder.infoDetilNumTxt.setText("共" + Parking_Count + "条");
                            break;
                        }
                    }
                    viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                }
                break;
            case 2:
                viewHolder.infoDetilTxt.setVisibility(View.VISIBLE);
                viewHolder.infoDetilNumTxt.setVisibility(View.GONE);
                // Only the first ParkingSpaceList entry is shown, as AutoID-AutoTypeName; any
                // further entries are not listed.
                if (ownerInfoOtherQuery.ParkingSpaceList.size() == 0){
                    viewHolder.infoDetilTxt.setText("无");
                }else {
                    viewHolder.infoDetilTxt.setText(ownerInfoOtherQuery.ParkingSpaceList.get(0).AutoID + "-" + ownerInfoOtherQuery.ParkingSpaceList.get(0).AutoTypeName);
                }
                break;
            case 3:
                viewHolder.infoDetilTxt.setVisibility(View.GONE);
                viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                // Cells 3 to 5 show counts taken directly from the query's service fields.
                viewHolder.infoDetilNumTxt.setText("共" + ownerInfoOtherQuery.ServiceRepaireCount + "条");
                viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                break;
            case 4:
                viewHolder.infoDetilTxt.setVisibility(View.GONE);
                viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                viewHolder.infoDetilNumTxt.setText("共" + ownerInfoOtherQuery.ServiceComplaintCount + "条");
                viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                break;
            case 5:
                viewHolder.infoDetilTxt.setVisibility(View.GONE);
                viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                viewHolder.infoDetilNumTxt.setText("共" + ownerInfoOtherQuery.ServiceConsultCount + "条");
                viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                break;
            case 6:
                viewHolder.infoDetilTxt.setVisibility(View.GONE);
                viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                // Cells 6 to 8 show charge totals passed through Utils.getRound with 2, with a 元
                // suffix.
                viewHolder.infoDetilNumTxt.setText("共" + Utils.getRound(ownerInfoOtherQuery.ChargeNeedPayGeneralTotal,2) + "元");
                viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                break;
            case 7:
                viewHolder.infoDetilTxt.setVisibility(View.GONE);
                viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                viewHolder.infoDetilNumTxt.setText("共" + Utils.getRound(ownerInfoOtherQuery.ChargeNeedPayDelegateTotal,2) +"元");
                viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                break;
            case 8:
                viewHolder.infoDetilTxt.setVisibility(View.GONE);
                viewHolder.infoDetilNumTxt.setVisibility(View.VISIBLE);
                viewHolder.infoDetilNumTxt.setText("共" + Utils.getRound(ownerInfoOtherQuery.ChargeDepositTotal,2) + "元");
                // The deposit total is the only count cell shown without an underline, so the bit
                // is cleared rather than set.
                viewHolder.infoDetilNumTxt.setPaintFlags(viewHolder.infoDetilNumTxt.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                break;
            // Not reached, because getCount returns at most strings.length, which is nine.
            default:
                break;
        }
        return convertView;
    }

    /**
     * infoDetilChargeAreaTxt is only ever hidden, and only in cell 0.
     */
    private static class ViewHolder {
        public ImageView infoImg;
        public TextView infoTxt;
        public TextView infoDetilTxt;
        public TextView infoDetilChargeAreaTxt;
        public TextView infoDetilNumTxt;
    }

    /**
     * A null query leaves the old counts as they are, but getCount then returns 0, so they are not
     * displayed.
     */
    public void update(BOwnerInfoOtherQuery ownerInfoOtherQuery) {
        this.ownerInfoOtherQuery = ownerInfoOtherQuery;
        if(this.ownerInfoOtherQuery != null){
            // The counts are reset before recounting, so calling update again does not add to the
            // earlier totals.
            House_Count=0;
            Parking_Count=0;
            for(int i = 0; i< ownerInfoOtherQuery.HouseList.size(); i++){
                String type = ownerInfoOtherQuery.HouseList.get(i).ResKind;
                if(type != null){
                    // Kinds 5 to 8 count as houses and kinds 9 and 13 as parking. Entries with
                    // other kinds or a null ResKind are not counted.
                    if(type.equals("5") || type.equals("6") || type.equals("7") || type.equals("8")){
                        House_Count++;
                    }
                    if (type.equals("9") || type.equals("13")){
                        Parking_Count++;
                    }
                }
            }
        }
        WorkOwnerInfoGridviewAdapter.this.notifyDataSetChanged();
    }
}
