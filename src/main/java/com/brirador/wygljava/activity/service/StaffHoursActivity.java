/*
 * Edits the staff working hours for one service order. It first loads the existing entries, always
 * putting the current user in the list, and lets the user add collaborators picked in
 * TaskUserSelect. The adapter shares the same mData list and reports hour edits through Changed,
 * which keeps the displayed total in allUserTime up to date. Confirming submits the whole list on
 * a worker thread; the Handler then returns the joined user names and the total hours to the
 * caller. ButterKnife binds the views in onCreate before initData touches them, and onDestroy
 * unbinds them.
 */
package com.brirador.wygljava.activity.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.adapter.StaffHoursAdapter;
import com.brirador.wygljava.agent.data.bean.service.B_StaffHours;
import com.brirador.wygljava.agent.data.entity.service.PostStaffHoursBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class StaffHoursActivity extends BaseActivityUpload implements StaffHoursAdapter.OnNumChanged {

    /**
     * Request code for the collaborator picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_USER_SELECT = 100;

    CommonTitleView titleView;
    TextView tvAllTime;
    ListView listView;
    Button btnOk;

    private Unbinder bind;
    /**
     * Read once when the activity object is constructed; these values are used to add the current
     * user when the loaded list lacks them.
     */
    private int userId = LocalStoreSingleton.getInstance().getUserId();
    private String userName = LocalStoreSingleton.getInstance().getUserName();

    private StaffHoursAdapter staffHoursAdapter;
    private ArrayList<PostStaffHoursBean> mData = new ArrayList<>();
    private String PreInterfaceID;
    private long ServiceID;
    /**
     * Scratch flag shared by the load response and the picker result, set while scanning mData for
     * a matching UserID.
     */
    private boolean isUserID = false;
    /**
     * Sum of WorkHours from the last Changed call; it stays 0 if the adapter never reports a
     * change, and it is returned as STAFF_HOURS_TIME.
     */
    private double allUserTime;

    /**
     * Created by the no-argument Handler constructor on the thread that builds the activity, so
     * messages from the submit thread are handled there. what 2 means the save succeeded and
     * returns the result; what 3 toasts the error text carried in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    dialogDismiss();
                    setResultActivity();
                    break;
                case 3:
                    dialogDismiss();
                    ToastUtil.show((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_staff_hours);
        // Must come before initData, which writes to tvAllTime, titleView and btnOk.
        bind = ButterKnife.bind(this);

        initData();
        initListView();
        initListener();

        getListData(ServiceID);
    }

    private void initData() {
        PreInterfaceID = getIntent().getStringExtra("PREINTERFACE_ID");
        // -9999 marks a missing service id and is sent as-is to the list request.
        ServiceID = getIntent().getLongExtra("SERVICE_ID", -9999);
        tvAllTime.setText("共计：0.00小时");

        titleView.setTitle("人员工时")
                .setRightText("确定")
                .setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty list blocks submission with a toast, so the server never
                        // receives an empty save.
                        if (mData != null && mData.size() > 0) {
                            runStaffHours(mData);
                        } else {
                            ToastUtil.show("请选择协作人员");
                        }
                    }
                });

        // This is a substring test, so any PreInterfaceID containing "27" (for example "127")
        // hides both the add button and the title's confirm text, leaving the list without those
        // controls.
        if (PreInterfaceID.contains("27")) {
            btnOk.setVisibility(View.GONE);
            titleView.hintRightText();
        }
    }

    /**
     * The adapter holds this same list instance, so later adds to mData appear after
     * notifyDataSetChanged. The activity itself is passed as the OnNumChanged callback.
     */
    private void initListView() {
        mData.clear();
        staffHoursAdapter = new StaffHoursAdapter(this, PreInterfaceID, mData, this);
        listView.setAdapter(staffHoursAdapter);
    }

    private void initListener() {
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(StaffHoursActivity.this, TaskUserSelect.class);
                i.putExtra("isUserSelect", true);
                startActivityForResult(i, REQUEST_CODE_USER_SELECT);
            }
        });
    }

    private void getListData(long ServiceID) {
        showLoadingMessage();
        BaseRequestBean brb = new BaseRequestBean();
        brb.t = new B_StaffHours();
        brb.Data = ((B_StaffHours) brb.t).getListData(ServiceID);
        mHttpTask.doRequest(brb);
    }

    /**
     * Asks for confirmation before sending the delete request for the given entry id; the reply is
     * handled under messageCode 252008's sibling branch, 252010.
     */
    public void getDelData(final long id) {
        new AlertDialog.Builder(this)
                .setTitle("确定移除该协作人")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingMessage();
                        BaseRequestBean brb = new BaseRequestBean();
                        brb.t = new B_StaffHours();
                        brb.Data = ((B_StaffHours) brb.t).getDelData(id);
                        mHttpTask.doRequest(brb);
                    }
                })
                .show();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpSuccess(BaseResponseData responseData, String messageCode) {
        super.onHttpSuccess(responseData, messageCode);

        if (messageCode.equals("252008")) {
            // Record is turned into JSON text and parsed as a list of PostStaffHoursBean. For
            // example, if entries for users 5 and 7 come back while the current user is 9, mData
            // becomes 9 (0 hours), 5, 7.
            List<PostStaffHoursBean> staffHoursBeans = JSON.parseArray(responseData.Record.toString(), PostStaffHoursBean.class);
            //判断当前用户是否已在工时列表中
            if (staffHoursBeans.size() > 0) {
                for (int i = 0; i < staffHoursBeans.size(); i++) {
                    if (staffHoursBeans.get(i).UserID == userId) {
                        isUserID = true;
                    }
                }
                if (isUserID) {
                    mData.addAll(staffHoursBeans);
                } else {
                    PostStaffHoursBean bean = new PostStaffHoursBean();
                    bean.UserName = userName;
                    bean.UserID = userId;
                    bean.ServiceID = ServiceID;
                    bean.WorkHours = 0d;
                    mData.add(bean);
                    mData.addAll(staffHoursBeans);
                }
            } else {
                // With no saved entries, the list holds only the current user at 0 hours.
                staffHoursBeans.clear();
                PostStaffHoursBean bean = new PostStaffHoursBean();
                bean.UserName = userName;
                bean.UserID = userId;
                bean.ServiceID = ServiceID;
                bean.WorkHours = 0d;
                mData.add(bean);
            }
            staffHoursAdapter.notifyDataSetChanged();
        } else if (messageCode.equals("252010")) {
            ToastUtil.show("移除协作人成功!");
            // The list change after a removal is left to the adapter's removeDate.
            staffHoursAdapter.removeDate();
        }
    }

    /**
     * Dismisses the loading dialog after each asynchronous request. The synchronous save dismisses
     * its dialog through the Handler instead.
     */
    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        this.dialogDismiss();
    }

    @Override
    public void onHttpFailure(BaseResponseData responseData, String messageCode) {
        super.onHttpFailure(responseData, messageCode);

    }

    /**
     * The local userName shadows the field. A pick is added at 0 hours only if no entry has the
     * same UserID; otherwise the user is told the collaborator already exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_USER_SELECT && resultCode == RESULT_OK) {
            isUserID = false;
            int userID = data.getIntExtra("UserID", 0);
            String userName = data.getStringExtra("UserName");

            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).UserID == userID) {
                    isUserID = true;
                }
            }

            if (!isUserID) {
                PostStaffHoursBean bean = new PostStaffHoursBean();
                bean.UserID = userID;
                bean.UserName = userName;
                bean.ServiceID = ServiceID;
                bean.WorkHours = 0d;
                mData.add(bean);
                staffHoursAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show("协作人已存在!");
            }
        }
    }

    /**
     * doSyncRequest blocks, so the save runs on a new thread and hands its outcome back through
     * the Handler rather than touching views directly.
     */
    private void runStaffHours(final ArrayList<PostStaffHoursBean> beans) {
        showLoadingMessage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                B_StaffHours b_staffHours = new B_StaffHours();
                BaseRequestBean brb = b_staffHours.getStaffHours(beans);
                BaseResponseData brd = mHttpTask.doSyncRequest(brb);
                if (brd.isSuccess()) {
                    LogUtil.i("------>成功" + brd.NWRespCode);
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    LogUtil.i("------>失败" + brd.NWErrMsg);
                    msg.what = 3;
                    msg.obj = brd.NWErrMsg;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Names are joined with a trailing space after each one, e.g. "A B ", and returned with the
     * current allUserTime before the activity closes.
     */
    private void setResultActivity() {
        Intent i = new Intent();
        StringBuffer sbContent = new StringBuffer();
        for (int j = 0; j < mData.size(); j++) {
            sbContent.append(mData.get(j).UserName + " ");
        }
        i.putExtra("STAFF_HOURS_USER", sbContent.toString());
        i.putExtra("STAFF_HOURS_TIME", allUserTime);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        bind.unbind();
    }

    /**
     * The parameter shadows the field of the same name. The hours are summed from scratch on each
     * call; for example, 1.5 and 2.25 give 3.75, which is passed to Utils.getRound with 2 for the
     * label.
     */
    @Override
    public void Changed(ArrayList<PostStaffHoursBean> mData) {
        allUserTime = 0;
        for (int i = 0; i < mData.size(); i++) {
            allUserTime = allUserTime + mData.get(i).WorkHours;
        }
        tvAllTime.setText("共计：" + Utils.getRound(allUserTime, 2) + "小时");
    }
}
