/*
 * Lets a user hand a service order to one other handler, with a written reason and an optional
 * copy-to user. On creation it requests the reason dictionary; the response branch for messageCode
 * 9904 fills lstDdE, which the reason picker turns into dialog choices. The top button checks that
 * a reason was entered and opens ServiceChooseUser; its result in onActivityResult checks the
 * number of chosen users and calls runRunnableTurn. That request sends the reason, the chosen
 * users and the copy-to user. Its reply, under messageCode 602009, shows a dialog and closes with
 * RESULT_OK on success. When the company ID is "248", isHuaShang switches every label and message
 * from the 转单 wording to the 派单 wording.
 */
package com.brirador.wygljava.activity.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 转单
 */
public class ServiceTurn extends BaseActivity {
    /**
     * Request code for ServiceChooseUser; onActivityResult uses it to tell the chooser's result
     * apart from the copy-to selection result.
     */
    private final int CHOOSE_NEXTUSER = 10;
    /**
     * Shared result holder that each response overwrites; onHttpSuccess reads its Code to decide
     * whether to toast an error or go on to the messageCode branches.
     */
    private ReturnCodeE rc = new ReturnCodeE();//接收返回

    private LinearLayout lnlTopBack;
    private TextView btnTopMore, txvExplain;
    private EditText edtExplain;

    /**
     * Reason entries from the dictionary response, read each time the reason picker is opened.
     */
    private List<DataDicE> lstDdE = new ArrayList<>();//数据字典

    /**
     * 选人控件所要用到的参数
     */
    private int StepID;
    private String HouseID;
    private String ToUserID;
    private long ServiceID;
    private long FlowID;
    private String Explain;
    private TextView txvTopTitle, tvTransferOrderReason;
    private boolean isHuaShang;
    private RelativeLayout rlCopyToUser;
    private TextView tvCopyToUser;
    /**
     * Request code for the copy-to user picker (TaskUserSelect), checked together with RESULT_OK
     * in onActivityResult.
     */
    private static final int RESULT_SELECT_COPY_TO_USER_SUCCESS = 10001; //选中抄送人
    private String mCopyUserName;
    /**
     * Integer rather than int, so it stays null and is passed as null to serviceTurn when no
     * copy-to user was chosen.
     */
    private Integer mCopyUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_turn);
        initView();
        initData();
        // Computed after initData has already sent the dictionary request, but before any reply
        // can be handled on this thread, so the response handlers see the right value.
        isHuaShang = LocalStoreSingleton.getInstance().getCompanyID().equals("248");
        tvTransferOrderReason = (TextView) findViewById(R.id.tv_transfer_order_reason);
        txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        if (isHuaShang) {
            tvTransferOrderReason.setText("派单原因");
            txvTopTitle.setText("派单原因");
        }
    }

    private void initView() {
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        btnTopMore = (TextView) findViewById(R.id.btnTopMore);
        txvExplain = (TextView) findViewById(R.id.txvExplain);
        edtExplain = (EditText) findViewById(R.id.edtExplain);
        rlCopyToUser = (RelativeLayout) findViewById(R.id.rl_copy_to_user);
        tvCopyToUser = (TextView) findViewById(R.id.tv_copy_to_user);
        // The copy-to row stays in its layout visibility unless isPackageYaZhuShou is true.
        if (GlobalApplication.getInstance().isPackageYaZhuShou(mContext))
            rlCopyToUser.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0 for the numeric ids and null for HouseID; these values are
        // later passed unchanged to the chooser and to the turn request.
        FlowID = intent.getLongExtra("FlowID", 0);
        HouseID = intent.getStringExtra("HouseID");
        ServiceID = intent.getLongExtra("ServiceID", 0);
        StepID = intent.getIntExtra("CurrStepID", 0);
        // Starts loading the reason dictionary as soon as the screen opens, so that the picker has
        // entries by the time the user taps it.
        runRunnableParamType("60203005");
    }

    /**
     * Listeners are set again on every resume; each call replaces the previous listener, so no
     * handler runs twice.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 返回
         */
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 原因说明
         */
        txvExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time from lstDdE. If the dictionary reply has not arrived or
                // failed, the array is empty, the dialog lists nothing and the reason must be
                // typed.
                final String[] items = new String[lstDdE.size()];
                for (int i = 0; i < lstDdE.size(); i++) {
                    items[i] = lstDdE.get(i).ParamValueName;
                }
                new AlertDialog.Builder(ServiceTurn.this)
                        .setTitle("请选择")
                        .setItems(items,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        txvExplain.setText(items[which]);
                                        // The chosen text goes into both the label and the
                                        // editable field, and the cursor moves to the end so the
                                        // user can append to it.
                                        edtExplain.setText(items[which]);
                                        edtExplain.setSelection(edtExplain
                                                .getText().length());// 把光标定位末尾
                                    }
                                }).show();
            }
        });

        /**
         * 转单
         */
        btnTopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a reason made only of spaces counts as empty and is rejected with a
                // toast.
                Explain = edtExplain.getText().toString().trim();
                if (null == Explain || Explain.isEmpty()) {
                    toastShow("请输入原因说明", Toast.LENGTH_SHORT);
                } else {
                    // Opens the handler chooser in turn mode (isTurn true, isNext false,
                    // IsGetCurrStepUser 1). The reply comes back to onActivityResult under
                    // CHOOSE_NEXTUSER.
                    Intent intent = new Intent(ServiceTurn.this, ServiceChooseUser.class);
                    intent.putExtra("title", "选择处理人");
                    intent.putExtra("FlowID", FlowID);
                    intent.putExtra("CurrStepID", StepID);
                    intent.putExtra("HouseID", HouseID);
                    intent.putExtra("IsGetCurrStepUser", 1);
                    intent.putExtra("isNext", false);
                    intent.putExtra("isTurn", true);
                    startActivityForResult(intent, CHOOSE_NEXTUSER);
                }
            }
        });
        rlCopyToUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, RESULT_SELECT_COPY_TO_USER_SUCCESS);
            }
        });
    }

    public void runRunnableParamType(String messageCode) {
        showLoadingMessage();
        BaseRequestBean brb = new BaseRequestBean();
        brb.t = new B_Service();
        brb.Data = ((B_Service) brb.t).getServiceParamType(messageCode);
        mHttpTask.doRequest(brb);
    }

    /**
     * Relies on the other steps running first: Explain is set by the top button, ToUserID by the
     * chooser result, and mCopyUserId stays null unless a copy-to user was picked.
     */
    public void runRunnableTurn() {
        showLoadingMessage();
        BaseRequestBean brb = new BaseRequestBean();
        brb.t = new B_Service();
        brb.Data = ((B_Service) brb.t).serviceTurn(ServiceID, StepID, Explain, ToUserID, mCopyUserId);
        mHttpTask.doRequest(brb);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpSuccess(BaseResponseData data, String messageCode) {
        super.onHttpSuccess(data, messageCode);

        // Only "-999" (Code -999) and "0000" (Code 1) update rc; any other response code leaves rc
        // as the previous reply set it.
        if (data.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        } else if (data.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        }

        // A code of 0 or below shows the server summary and skips both result branches.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
        } else if (messageCode.equals("9904")) {
            // Each record is written back to JSON text and parsed into a DataDicE. Entries are
            // appended without clearing lstDdE first.
            final List<JSONObject> qRecord = data.Record;
            if (null != qRecord && data.records != null) {
                for (int i = 0; i < qRecord.size(); i++) {
                    JSONObject o = qRecord.get(i);
                    DataDicE dde = JSON.parseObject(o.toJSONString(), DataDicE.class);
                    lstDdE.add(dde);
                }
            } else {
                if (isHuaShang) {
                    toastShow("派单原因获取失败，请手动输入", Toast.LENGTH_SHORT);
                } else {
                    toastShow("转单原因获取失败，请手动输入", Toast.LENGTH_SHORT);
                }
            }
        } else if (messageCode.equals("602009")) {
            final List<JSONObject> qRecord = data.Record;
            if (null != qRecord && data.records != null) {
                /**
                 * 转单成功后完成当前按钮，返回任务列表。
                 */
                int code = (int) qRecord.get(0).get("Code");
                String msg;
                if (code >= 0) {
                    // The server Summary is shown only on success when it is present and
                    // isYangGuangCheng is false; otherwise the fixed success text is used.
                    if (qRecord.get(0).get("Summary") == null || GlobalApplication.getInstance().isYangGuangCheng(mContext)) {
                        if (isHuaShang) {
                            msg = "派单成功";
                        } else {
                            msg = "转单成功";
                        }
                    } else {
                        msg = qRecord.get(0).get("Summary").toString();
                    }
                } else {
                    if (isHuaShang) {
                        msg = "派单失败";
                    } else {
                        msg = "转单失败";
                    }
                }
                // Confirm reads the Code again and closes with RESULT_OK only on success. After a
                // failure, confirming keeps the screen open so the user can retry.
                showConfirmDialog("提醒", msg, "确定", null, true, new OnDialogListener() {
                    @Override
                    public void confirm() {
                        if ((int) qRecord.get(0).get("Code") >= 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                if (isHuaShang) {
                    toastShow("派单失败", Toast.LENGTH_SHORT);
                } else {
                    toastShow("转单失败", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_NEXTUSER) {
            if (resultCode == RESULT_OK) {
                // Users is a comma-separated list. For example, "12,34" splits into 2 entries,
                // which triggers the one-handler warning and sends no request, unless the company
                // ID is "197"; "12" goes straight to runRunnableTurn.
                ToUserID = data.getStringExtra("Users");
                String[] arr = ToUserID.split(",");
                /**
                 * 转单或派单判断，处理人数量大于1时需要提示
                 */
                if (!"197".equals(LocalStoreSingleton.getInstance().getCompanyID()) && arr.length > 1) {
                    if (isHuaShang) {
                        showConfirmDialog("提醒", "派单只能选择一个处理人！", "确定", null, false, null);
                    } else {
                        showConfirmDialog("提醒", "转单只能选择一个处理人！", "确定", null, false, null);
                    }
                } else {
                    runRunnableTurn();
                }
            }
        } else if (requestCode == RESULT_SELECT_COPY_TO_USER_SUCCESS && resultCode == RESULT_OK) {
            // The id defaults to 0 if the extra is missing; the chosen name is shown in the
            // copy-to row.
            mCopyUserId = data.getIntExtra("UserID", 0);
            mCopyUserName = data.getStringExtra("UserName");
            tvCopyToUser.setText(mCopyUserName);
        }
    }

}
