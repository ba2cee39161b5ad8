/*
 * Collects a reason text for a service record and submits it either as a void (style 1) or as a
 * transfer to group (style 2), chosen by the EXTRA_STYLE extra. The transfer goes through
 * CommonModel with its own callback. The void request is built through B_Service and sent by
 * mHttpTask, and its reply arrives in onHttpSuccess under response id "602013". A success dialog
 * sets RESULT_OK and finishes when confirmed, so the caller can refresh.
 */
package com.brirador.wygljava.activity.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.core.http.observer.HttpObserver;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.mvpmodule.ui.CommonModel;

import java.util.List;

/** 流程作废取消理由
 */

public class ServiceCancel extends BaseActivity {
    public static final String EXTRA_SERVICE_ID = "ServiceID";
    public static final String EXTRA_STYLE = "extra_style";

    private EditText etRemark;
    private TextView tvTitle;
    private LinearLayout llBack;
    private TextView btnConfirm;
    /**
     * Defaults to 0 when the intent has no service id extra.
     */
    private long mServiceId;
    /**
     * Stays 1 when the extra is absent; any value other than 1 or 2 leaves the default title and
     * makes the confirm button do nothing after the empty check.
     */
    private int mStyle = 1;

    /**
     * Kept across replies; only the two recognised response codes update it.
     */
    private ReturnCodeE rc = new ReturnCodeE();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_service_cancel);
        mServiceId = getIntent().getLongExtra(EXTRA_SERVICE_ID, 0);
        mStyle = getIntent().getIntExtra(EXTRA_STYLE, mStyle);
        initView();
        initListener();
    }

    private void initView() {
        llBack = findViewById(R.id.lnlTopBack);
        btnConfirm = findViewById(R.id.btnTopMore);
        etRemark = findViewById(R.id.edtExplain);
        tvTitle = findViewById(R.id.txvTopTitle);
        switch (mStyle) {
            case 1:
                tvTitle.setText("作废原因");
                break;
            case 2:
                tvTitle.setText("转单原因");
                break;
        }
    }

    private void initListener() {
        llBack.setOnClickListener(v -> finish());

        btnConfirm.setOnClickListener(v -> {
            String remark = etRemark
                    .getText()
                    .toString()
                    .trim();
            // The text is trimmed first, so a whitespace-only reason is rejected like an empty
            // one.
            if (TextUtils.isEmpty(remark)) {
                toastShow("请输入原因说明", Toast.LENGTH_SHORT);
                return;
            }
            switch (mStyle) {
                case 1:
                    runRunnableCancel(remark);
                    break;
                case 2:
                    runTransferToGroup(remark);
                    break;
            }
        });
    }

    /**
     * Sends the current user id from LocalStoreSingleton; both callbacks dismiss the loading
     * dialog shown here.
     */
    private void runTransferToGroup(String remark) {
        showLoadingMessage();
        CommonModel mM = new CommonModel();
        mM.transferToGroup(
                mServiceId, LocalStoreSingleton
                        .getInstance()
                        .getUserId(), remark, new HttpObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        dialogDismiss();
                        showConfirmDialog("提醒", "转单成功", "确定", null, true, new OnDialogListener() {
                            @Override
                            public void confirm() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        dialogDismiss();
                        toastShow("转单失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Only builds and queues the request; the result is handled in onHttpSuccess.
     */
    private void runRunnableCancel(String remark) {
        showLoadingMessage();
        BaseRequestBean REQ = new BaseRequestBean<>();
        B_Service service = new B_Service();
        REQ.t = service;
        REQ.Data = service.serviceCancel(mServiceId, remark);
        mHttpTask.doRequest(REQ);
    }

    @Override
    public void onHttpSuccess(BaseResponseData responseData, String responseID) {
        super.onHttpSuccess(responseData, responseID);
        // "-999" maps to Code -999 and "0000" to Code 1; any other code leaves rc as an earlier
        // reply set it. A Code of 0 or below shows Summary as a toast and stops.
        if (responseData.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = responseData.NWErrMsg;
        } else if (responseData.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = responseData.NWErrMsg;
        }
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            return;
        }
        // Only the void request's response id is handled here; the transfer reply goes through its
        // own callback.
        if (responseID.equals("602013")) {
            final List qRecord = responseData.Record;
            if (qRecord != null && responseData.records != null) {
                // Needs both Record and records non-null; the first record's Code is cast to
                // Integer, and 0 or above (for example 0) counts as success.
                int kValue = ((Integer) ((JSONObject) qRecord.get(0)).get("Code")).intValue();
                String strS = ("作废失败");
                if (kValue >= 0) {
                    strS = ("作废成功");
                }
                showConfirmDialog("提醒", strS, "确定", null, true, new OnDialogListener() {
                    @Override
                    public void confirm() {
                        // Re-reads the code so that after a failure, confirming only closes the
                        // dialog and the screen stays open for a retry.
                        if (((Integer) ((JSONObject) qRecord.get(0)).get("Code")).intValue() >= 0) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                toastShow("作废失败", Toast.LENGTH_SHORT);
            }
        }
    }
}
