/*
 * Lists the current property's inspection items and sends one item's abnormal report to the
 * server. onCreate asks for the items with the stored precinct ID; the 203150 reply is kept
 * locally and turned into rows, each holding its item object under "item". Tapping a row stores it
 * in openedRow and opens the report screen. When that screen returns OK, the row takes the edited
 * item and the upload run sends that single item, then its photos of file kind 40 found by the
 * item's ID.
 */
package com.brirador.wygljava.activity.parkingInspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect;
import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect_Sql;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 园区巡查 (menu 7722): the property's inspection items (203150), kept on the phone; an item
 * opens its abnormal report (ParkingInspectAbnormal), whose saved item comes back into the list
 * and goes to the server (203151) with its photos.
 */
public class ParkingInspectActivity extends BaseActivityUpload {
    private static final int ABNORMAL = 1;
    /**
     * Photo kind given to the upload run and handed back to Upload_GetFileList to select this
     * screen's photos.
     */
    private static final short FILE_KIND = 40;

    private final List<Map<String, Object>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * The row last opened; onActivityResult and Upload_GetList both read it, so it is set on the
     * tap before the report screen can return.
     */
    private Map<String, Object> openedRow;
    private B_ParkingInspect_Sql bllOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_item_list);
        bllOff = new B_ParkingInspect_Sql(this);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("园区巡查");
        findViewById(R.id.lnlTopBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lsvItem = (ListView) findViewById(R.id.lsvItem);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "text"}, new int[]{android.R.id.text1, android.R.id.text2});
        lsvItem.setAdapter(adapter);
        // While rows is empty the list shows txvEmpty in its place.
        lsvItem.setEmptyView(findViewById(R.id.txvEmpty));
        lsvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openedRow = rows.get(position);
                Intent intent = new Intent(ParkingInspectActivity.this, ParkingInspectAbnormal.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("Item", (ParkingInspectItemE) openedRow.get("item"));
                intent.putExtras(bundle);
                // The report screen opens with ItemResult 2, the value showItem reads as abnormal,
                // and with IsCanSave true.
                intent.putExtra("ItemResult", 2);
                intent.putExtra("IsCanSave", true);
                startActivityForResult(intent, ABNORMAL);
            }
        });

        BaseRequestBean bean = new BaseRequestBean();
        B_ParkingInspect bParkingInspect = new B_ParkingInspect();
        bean.t = bParkingInspect;
        bean.Data = bParkingInspect.getItemList(LocalStoreSingleton.getInstance().getPrecinctID());
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String api) {
        // A reply with no Record leaves the current rows as they are.
        if ("203150".equals(api) && data.Record != null) {
            rows.clear();
            List<ParkingInspectItemE> items = JSON.parseArray(data.Record.toString(), ParkingInspectItemE.class);
            // kept on the phone, where the abnormal report counts the item's photos
            bllOff.saveItems(items);
            for (ParkingInspectItemE item : items) {
                Map<String, Object> row = new HashMap<>();
                row.put("title", item.ItemName);
                showItem(row, item);
                rows.add(row);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private static void showItem(Map<String, Object> row, ParkingInspectItemE item) {
        row.put("item", item);
        // ItemResult 2 shows the remark after the abnormal label, so remark R gives "异常：R"; any
        // other result shows the item's content. Storing the item in the row makes later taps and
        // the upload use this copy.
        row.put("text", item.ItemResult == 2 ? "异常：" + item.ItemRemark : item.ItemContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ABNORMAL && resultCode == RESULT_OK) {
            // The returned item is a separate object read from the intent, so it replaces the
            // row's item; the upload then sends this edited copy.
            showItem(openedRow, (ParkingInspectItemE) data.getSerializableExtra("Item"));
            adapter.notifyDataSetChanged();
            mHttpUpload.runRunnableUpload("正在上传巡查结果", 1, FILE_KIND);
        }
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        // Only the item just reported is uploaded, not the whole list.
        return Collections.singletonList(openedRow.get("item"));
    }

    @Override
    public BaseResponseData Upload_Do(List list) {
        BaseRequestBean bean = new BaseRequestBean();
        B_ParkingInspect bParkingInspect = new B_ParkingInspect();
        bean.t = bParkingInspect;
        // Only element 0 is read, matching the one-element list from Upload_GetList; the server
        // reply is returned as the result.
        bean.Data = bParkingInspect.saveItem((ParkingInspectItemE) list.get(0));
        return mHttpTask.doSyncRequest(bean);
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE rc) {
        // Photos for the item's ID and the given file kind are read from the local photo store
        // through GetUnUploaded.
        return new B_Photo_Sql(this).GetUnUploaded(((ParkingInspectItemE) list.get(0)).ID, fileKind);
    }
}
