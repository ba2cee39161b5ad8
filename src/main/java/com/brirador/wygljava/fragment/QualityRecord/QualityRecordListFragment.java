/*
 * Lists the current user's check records, filtered by submit status, and drives the check flow.
 * Tapping a record requests its categories (6303). A category already stored locally opens
 * QualityRecordDetailList at once; otherwise its items are downloaded (6304) and saved first.
 * Submitting uploads the unsent local results (6305), marks them in the local database, then
 * submits the record (6306) and reloads. current and currentParent carry the record and category
 * from a request to its reply, so a second tap before the reply changes which record that reply is
 * applied to.
 */
package com.brirador.wygljava.fragment.QualityRecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.activity.qualityRecord.QualityRecordDetailList;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailParentE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordE;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品质核查：我的核查单。点一单选分类，分类的检查项下载到本地后在 QualityRecordDetailList 核查；
 * 提交时先上传本地核查结果再提交核查单。
 */
public class QualityRecordListFragment extends QualityRecordPageFragment {

    private B_QualityRecord_Sql bllRecord;
    private QualityRecordE current;
    private List<QualityRecordDetailParentE> lstParent = new ArrayList<>();
    private QualityRecordDetailParentE currentParent;

    @Override
    protected HashMap<String, String> request(B_QualityRecord bean, int isDone, int pageIndex) {
        // Returns null because loadData is overridden with its own request. Since loadPage never
        // runs here, apiCode stays null, the base reply handler never matches, and hasMore stays
        // false, so scroll paging never starts.
        return null;
    }

    @Override
    protected void loadData() {
        QualityRecordE.QualityRecordE_GetByUserID data = new QualityRecordE().new QualityRecordE_GetByUserID();
        data.CheckUserID = LocalStoreSingleton.getInstance().getUserId();
        // isDone from the radio group becomes the SubmitStatus filter: 0 for unsubmitted records,
        // 1 for submitted ones, as stateText reads them.
        data.SubmitStatus = isDone;
        mHttpTask.doRequest(new B_QualityRecord().getRecordList(data));
    }

    @Override
    protected String stateText(QualityRecordE record) {
        return record.SubmitStatus == 1 ? "已提交" : "未提交";
    }

    @Override
    protected void bindAction(TextView txvAction, final QualityRecordE record) {
        // Rows are recycled, so visibility is set both ways on every bind. Submitted records hide
        // the submit button.
        txvAction.setVisibility(record.SubmitStatus == 1 ? View.GONE : View.VISIBLE);
        txvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(record);
            }
        });
    }

    private B_QualityRecord_Sql db() {
        // Created on first use because it needs the attached activity.
        if (bllRecord == null) bllRecord = new B_QualityRecord_Sql(getActivity());
        return bllRecord;
    }

    // 选一单：取其分类
    @Override
    protected void onRecordClick(QualityRecordE record) {
        current = record;
        QualityRecordDetailE.QualityRecordDetailE_GetParentIDsByRecordID data = new QualityRecordDetailE().new QualityRecordDetailE_GetParentIDsByRecordID();
        data.QualityRecordID = record.ID;
        mHttpTask.doRequest(new B_QualityRecord().getParentIDsByRecordID(data));
    }

    // 选一分类：本地已有则直接核查，否则先下载其检查项
    private void openParent(QualityRecordDetailParentE parent) {
        currentParent = parent;
        // A category already downloaded for this record is opened without any request.
        if (db().Parent_Exists(current.ID, parent.ParentID)) {
            gotoDetail();
            return;
        }
        QualityRecordDetailE.QualityRecordDetailE_GetParentByID data = new QualityRecordDetailE().new QualityRecordDetailE_GetParentByID();
        data.QualityRecordID = current.ID;
        data.ParentID = parent.ParentID;
        mHttpTask.doRequest(new B_QualityRecord().getParentByID(data));
    }

    private void gotoDetail() {
        Intent intent = new Intent(getActivity(), QualityRecordDetailList.class);
        intent.putExtra("RecordID", current.ID);
        intent.putExtra("ParentID", currentParent.ParentID);
        intent.putExtra("SubmitStatus", current.SubmitStatus);
        intent.putExtra("SchduleRule", current.SchduleRule);
        intent.putExtra("DepartmentName", current.DepartmentName);
        // EXTRA_CAN_SAVE is 0 for a submitted record and 1 otherwise.
        intent.putExtra(QualityRecordDetailList.EXTRA_CAN_SAVE, current.SubmitStatus == 1 ? 0 : 1);
        startActivity(intent);
    }

    // 提交：上传本地核查结果后提交核查单
    private void submit(QualityRecordE record) {
        current = record;
        List<QualityRecordDetailE> details = db().Detail_GetUpload(record.ID, new ReturnCodeE());
        // An empty list means there are no local results to send, so the record is submitted
        // directly.
        if (details.isEmpty()) {
            submitRecord();
            return;
        }
        List<QualityRecordDetailE.QualityRecordDetailE_Save> data = new ArrayList<>();
        for (QualityRecordDetailE d : details) {
            // Each check field is copied by hand, so a new field on QualityRecordDetailE is
            // uploaded only if it is also copied here.
            QualityRecordDetailE.QualityRecordDetailE_Save s = d.new QualityRecordDetailE_Save();
            s.ID = d.ID;
            s.CheckScore = d.CheckScore;
            s.IsPass = d.IsPass;
            s.PassCount = d.PassCount;
            s.AllCount = d.AllCount;
            s.CheckRemark = d.CheckRemark;
            s.IsDoubt = d.IsDoubt;
            s.IsInvolve = d.IsInvolve;
            s.IsChecked = d.IsChecked;
            s.CheckDate = d.CheckDate;
            s.ReviseRequirement = d.ReviseRequirement;
            data.add(s);
        }
        mHttpTask.doRequest(new B_QualityRecord().upload(data));
    }

    private void submitRecord() {
        QualityRecordE.QualityRecordE_Submit s = current.new QualityRecordE_Submit();
        s.ID = current.ID;
        // 1 is the status that stateText shows as submitted.
        s.SubmitStatus = 1;
        List<QualityRecordE.QualityRecordE_Submit> data = new ArrayList<>();
        data.add(s);
        mHttpTask.doRequest(new B_QualityRecord().submit(data));
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String apiName) {
        super.onHttpSuccess(response, apiName);
        // An empty ArrayList prints as [], which parses to an empty list, so a missing Record
        // behaves like an empty one in every case.
        List records = response.Record == null ? new ArrayList() : response.Record;
        switch (apiName) {
            case "6302":
                // The whole list is replaced; this path ignores the base class's page index.
                lstRecord.clear();
                lstRecord.addAll(JSON.parseArray(records.toString(), QualityRecordE.class));
                adapter.notifyDataSetChanged();
                break;
            case "6303":
                lstParent = JSON.parseArray(records.toString(), QualityRecordDetailParentE.class);
                if (lstParent.isEmpty()) {
                    toastShow("无核查内容！", Toast.LENGTH_SHORT);
                    return;
                }
                String[] names = new String[lstParent.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = lstParent.get(i).ParentItemName;
                }
                // Dialog item positions match lstParent positions, so which indexes the category
                // directly.
                new AlertDialog.Builder(getActivity()).setTitle(current.RecordName).setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openParent(lstParent.get(which));
                    }
                }).show();
                break;
            case "6304":
                // The record ID is set on the category before saving so the stored rows belong to
                // that record. A Code above 0 counts as success.
                currentParent.RecordID = current.ID;
                ReturnCodeE rc = db().Save_Download(currentParent, JSON.parseArray(records.toString(), QualityRecordDetailE.class));
                if (rc.Code > 0) {
                    gotoDetail();
                } else {
                    toastShow("操作失败！原因：" + rc.Summary, Toast.LENGTH_SHORT);
                }
                break;
            case "6305":
                // Runs only after the upload reply, so the record submit always follows a
                // successful details upload.
                db().Callback_Upload(current.ID);
                submitRecord();
                break;
            case "6306":
                toastShow("提交成功", Toast.LENGTH_SHORT);
                // Reloads so the list shows the new status and the submit button is hidden.
                loadData();
                break;
        }
    }
}
