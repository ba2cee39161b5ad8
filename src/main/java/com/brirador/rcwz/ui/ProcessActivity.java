/*
 * Starts an approval process for a bill. The bill number and process name arrive as intent extras;
 * the process name picks the subject text, and the current user's name is shown. An organization
 * list is requested at once and its first entry becomes the default. Tapping the organization row
 * opens SelectListActivity in organization mode, whose reply replaces the label and project code.
 * Submitting sends bill number, subject, project code and process name to the presenter, and
 * success shows a dialog that returns RESULT_OK to the caller.
 */
package com.brirador.rcwz.ui;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.brirador.rcwz.R;
import com.brirador.rcwz.base.BaseActivity;
import com.brirador.rcwz.bean.OrganizationBean;
import com.brirador.rcwz.dialog.AlertDialog;
import com.brirador.rcwz.dialog.DialogManager;
import com.brirador.rcwz.dialog.listener.OnDialogClickListener;
import com.brirador.rcwz.global.AppManager;
import com.brirador.rcwz.global.LocalManager;
import com.brirador.rcwz.mvp.annotation.InjectPresenter;
import com.brirador.rcwz.widget.CommonTitleView;
import com.brirador.rcwz.widget.XTextView;

import java.util.List;

/**
 * Describe: 发起流程
 */

public class ProcessActivity extends BaseActivity implements ProcessContract.View {
    @BindView(R.id.title_view)
    CommonTitleView titleView;
    @BindView(R.id.tv_theme)
    XTextView tvTheme;
    @BindView(R.id.tv_organization)
    XTextView tvOrganization;
    @BindView(R.id.tv_user)
    XTextView tvUser;
    @BindView(R.id.tv_submit)
    XTextView tvSubmit;

    /**
     * Request code that lets onActivityResult recognize the organization picker's reply.
     */
    private static final int RESULT_SELECT_ORGANIZATION_SUCCESS = 100;
    public static final String EXTRA_BILL_NO = "extra_bill_no";
    public static final String EXTRA_BPMNAME = "extra_bpmname";
    /**
     * Select type sent to SelectListActivity, where 3 is the organization mode. The reply must
     * carry the same type before its bean is read as an OrganizationBean.
     */
    private static final int ACTIVITY_RESULT_TYPE = 3;
    @InjectPresenter
    private ProcessPresenter mPresenter;
    private String billNo = "";
    private String title = "";
    /**
     * Stays empty until either the first loaded organization or a picked one supplies a code; an
     * empty value is sent if the user submits before that.
     */
    private String projectCode = "";
    private String bPMName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.wz_activity_process;
    }

    @Override
    protected void initView() {
        initListener();
    }

    @Override
    protected void initData() {
        titleView.setTitle("发起流程") .setTitleColor(R.color.wz_color_66645D).setTitleSize(15);
        billNo = getIntent().getStringExtra(EXTRA_BILL_NO);
        bPMName = getIntent().getStringExtra(EXTRA_BPMNAME);
        // Only these three process names produce a subject. Any other name leaves title empty, and
        // the empty title is still shown and submitted.
        if (bPMName.equals("MaterialApplyApprovalForm")) {
            title = LocalManager.getInstance().getUserName() + "发起的物料申领流程";
        } else if (bPMName.equals("PutHouseOrderApprovalForm")) {
            title = LocalManager.getInstance().getUserName() + "发起的采购入库流程";
        } else if (bPMName.equals("OtherWareHouseApprovalForm")) {
            title = LocalManager.getInstance().getUserName() + "发起的紧急出库流程";
        }
        tvTheme.setText(title);
        tvUser.setText(LocalManager.getInstance().getUserName());
        // An empty code is passed here; onGetOrganizationSuccess then takes the first returned
        // organization as the default selection.
        mPresenter.loadOrganization("");
    }

    private void initListener() {
        tvOrganization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SelectListActivity.class);
                intent.putExtra(SelectListActivity.EXTRA_PAGE_NAME, "切换组织");
                intent.putExtra(SelectListActivity.EXTRA_SELECT_TYPE, ACTIVITY_RESULT_TYPE);
                startActivityForResult(intent, RESULT_SELECT_ORGANIZATION_SUCCESS);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadProcess(billNo,title,projectCode,bPMName);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SELECT_ORGANIZATION_SUCCESS) {
            if (resultCode == RESULT_OK) {
                // -1 is the fallback when the reply has no type. It never equals
                // ACTIVITY_RESULT_TYPE, so such replies change nothing.
                int type = data.getIntExtra(SelectListActivity.EXTRA_RESULT_TYPE, -1);
                if (type == ACTIVITY_RESULT_TYPE) {
                    OrganizationBean bean = (OrganizationBean) data.getSerializableExtra(SelectListActivity.EXTRA_RESULT);
                    tvOrganization.setText(bean.ProjectName);
                    projectCode = bean.ProjectCode;
                }
            }
        }
    }

    @Override
    public void onGetProcessSuccess() {
        DialogManager.getInstance().showMessageDialog(mContext, "发起成功", new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View v) {
                dialog.dismiss();
                // The result is set before detaching, so the screen that started this one receives
                // RESULT_OK.
                setResult(RESULT_OK);
                AppManager.getInstance().detachLastActivity();
            }
        });
    }

    @Override
    public void showErrorMsg(String msg) {
        DialogManager.getInstance().showMessageDialog(mContext, msg, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dialog, View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onGetOrganizationSuccess(List<OrganizationBean> result) {
        // A null or empty list keeps the organization label and projectCode unchanged.
        if (result == null || result.isEmpty()) {
            return;
        }
        tvOrganization.setText(result.get(0).ProjectName);
        projectCode = result.get(0).ProjectCode;
    }

}
