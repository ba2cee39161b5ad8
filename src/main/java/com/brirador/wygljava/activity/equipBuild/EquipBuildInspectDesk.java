/*
 * Lists the abnormal check items waiting for recheck in the stored precinct, and sends one item's
 * recheck at a time. onCreate requests 203125, and onHttpSuccess turns each returned item into a
 * row of the shared rows list. Tapping a row stores it in openedRow, fills in its local ClientID
 * and starts the recheck screen for a result. On RESULT_OK the row's item takes the returned
 * remark and is uploaded through the Upload_ hooks, which all work on that single item.
 */
package com.brirador.wygljava.activity.equipBuild;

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
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_EquipBuildInspect;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼宇设备巡检 (menu 7726A): the property's abnormal check items waiting for their recheck
 * (203125); an item opens its recheck (EquipBuildInspectEquipReCheck) on the item's row kept on
 * the phone, and the recheck result comes back into the list and goes to the server (203126) with
 * its photos.
 */
public class EquipBuildInspectDesk extends BaseActivityUpload {
    private static final int RECHECK = 1;
    /**
     * Photo kind handed to runRunnableUpload; Upload_GetFileList picks unsent photos by the kind
     * it receives.
     */
    private static final short FILE_KIND_RECHECK = 11;

    /**
     * Rows shared with the adapter: each map holds the parsed item under "item" and the "title"
     * and "text" strings that the two-line layout shows. Every change to the list needs
     * notifyDataSetChanged.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    /**
     * Row of the last tapped item. onActivityResult and all three upload hooks read it, so a row
     * must have been tapped before a recheck result arrives.
     */
    private Map<String, Object> openedRow;
    private B_InspectTask_Sql bllOff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_item_list);
        bllOff = new B_InspectTask_Sql(this);

        ((TextView) findViewById(R.id.txvTopTitle)).setText("楼宇设备巡检");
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
        lsvItem.setEmptyView(findViewById(R.id.txvEmpty));
        lsvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openedRow = rows.get(position);
                CheckItemInspectE item = (CheckItemInspectE) openedRow.get("item");
                // The ClientID is looked up on each tap and stored in the item, so the recheck
                // screen and the later photo query use the same key.
                item.ClientID = bllOff.getClientID(item);
                Intent intent = new Intent(EquipBuildInspectDesk.this, EquipBuildInspectEquipReCheck.class);
                intent.putExtra("EquipName", item.EquipName);
                intent.putExtra("ItemName", item.ItemName);
                intent.putExtra("OpDate", item.OpDate);
                intent.putExtra("OpUserName", item.OpUserName);
                intent.putExtra("ItemRemark", item.ItemRemark);
                intent.putExtra("RecheckRemark", item.RecheckRemark);
                intent.putExtra("InspectPlanID", item.InspectPlanID);
                intent.putExtra("ID", item.ID);
                intent.putExtra("ClientID", item.ClientID);
                // The item's fields go as separate extras, not as one object. Only RecheckRemark
                // comes back, and the rest of the item stays here in openedRow.
                startActivityForResult(intent, RECHECK);
            }
        });

        BaseRequestBean bean = new BaseRequestBean();
        B_EquipBuildInspect bEquipBuildInspect = new B_EquipBuildInspect();
        bean.t = bEquipBuildInspect;
        bean.Data = bEquipBuildInspect.getReCheckList(LocalStoreSingleton.getInstance().getPrecinctID());
        mHttpTask.doRequest(bean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String api) {
        // Only a 203125 response with a non-null record list rebuilds the rows; an empty list
        // clears them, and the txvEmpty view then shows.
        if ("203125".equals(api) && data.Record != null) {
            rows.clear();
            for (CheckItemInspectE item : JSON.parseArray(data.Record.toString(), CheckItemInspectE.class)) {
                Map<String, Object> row = new HashMap<>();
                row.put("item", item);
                row.put("title", item.EquipName + "  " + item.ItemName);
                row.put("text", item.ItemRemark);
                rows.add(row);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unmatched result changes nothing and starts no upload.
        if (requestCode == RECHECK && resultCode == RESULT_OK) {
            CheckItemInspectE item = (CheckItemInspectE) openedRow.get("item");
            item.RecheckRemark = data.getStringExtra("RecheckRemark");
            // RecheckStatus 2 and the current user id are written into the item that the upload
            // will send; the row text is rebuilt as 复检： plus the remark.
            item.RecheckStatus = 2;
            item.RecheckUserID = LocalStoreSingleton.getInstance().getUserId();
            openedRow.put("text", "复检：" + data.getStringExtra("RecheckRemark"));
            adapter.notifyDataSetChanged();
            mHttpUpload.runRunnableUpload("正在上传复检结果", 1, FILE_KIND_RECHECK);
        }
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        // The list always has one element, the opened row's item, which is why Upload_Do and
        // Upload_GetFileList read index 0.
        return Collections.singletonList(openedRow.get("item"));
    }

    @Override
    public BaseResponseData Upload_Do(List list) {
        BaseRequestBean bean = new BaseRequestBean();
        B_EquipBuildInspect bEquipBuildInspect = new B_EquipBuildInspect();
        bean.t = bEquipBuildInspect;
        bean.Data = bEquipBuildInspect.saveReCheck((CheckItemInspectE) list.get(0));
        // doSyncRequest returns the response directly and hands it back to the upload runnable.
        return mHttpTask.doSyncRequest(bean);
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE rc) {
        return new B_Photo_Sql(this).GetUnUploaded(((CheckItemInspectE) list.get(0)).ClientID, fileKind);
    }
}
