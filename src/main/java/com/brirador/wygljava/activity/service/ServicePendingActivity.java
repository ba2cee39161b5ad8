/*
 * One screen serves three actions on a service record, chosen by EXTRA_TYPE: 1 suspend, 2 force
 * close, 3 add copy recipients. The title bar's confirm text validates the input, shows loading
 * and calls the matching presenter method. onPendingSuccess shows a toast, sets RESULT_OK and
 * calls AppManager.detachLastActivity. For type 3, the recipient view opens ServiceChooseUser, and
 * the IDs and names it returns are stored.
 */
package com.brirador.wygljava.activity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;

public class ServicePendingActivity extends BaseActivity implements ServicePendingContract.View {


    /**
     * These fields are package-visible because ServicePendingActivity_ViewBinding assigns them
     * directly.
     */
    CommonTitleView titleView;
    EditText etReason;
    XTextView tvCheckUser;


    /**
     * Request code for the recipient picker, checked in onActivityResult.
     */
    private static final int RESULT_CHECK_USER_SUCCESS = 200;

    public static final String EXTRA_SERVICE_ID = "extra_service_id";
    public static final String EXTRA_TYPE = "extra_type";

    @InjectPresenter
    private ServicePendingPresenter mPresenter;
    private long mServiceId;
    /**
     * Empty until the picker returns, and type 3 refuses to submit while it is empty.
     */
    private String mUserIds = "";
    private String mUserNames = "";

    /**
     * 1、暂挂；2、强制关单；3、新增抄送
     */
    private int mType = 1;

    @Override
    protected void initView() {

        // The type is read first because the recipient visibility and the title both depend on it.
        mType = getIntent().getIntExtra(EXTRA_TYPE, mType);
        tvCheckUser.setVisibility(mType == 3 ? View.VISIBLE : View.GONE);

        titleView.setRightText("确定").setTitle(parseTitle()).setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 checks for recipients before the reason, so a missing recipient is
                // reported first.
                if (mType == 3 && TextUtils.isEmpty(mUserIds)) {
                    ToastUtil.show("请选择被抄送人");
                    return;
                }

                String string = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(string)) {
                    ToastUtil.show(parseMsg());
                    return;
                }

                showLoading();
                switch (mType) {
                    case 1:
                        mPresenter.pendingService(mServiceId, string);
                        break;
                    case 2:
                        mPresenter.forceCloseService(mServiceId, string);
                        break;
                    case 3:
                        mPresenter.copySendService(mServiceId, mUserIds, string);
                        break;
                        default:
                            break;
                }
            }
        });

        // The click listener reads mServiceId only when clicked, so reading it after registration
        // still supplies the value.
        mServiceId = getIntent().getLongExtra(EXTRA_SERVICE_ID, mServiceId);
    }

    /**
     * The default branch covers type 1 and any unexpected value.
     */
    private String parseMsg() {

        switch (mType) {
            case 2:
                return "请输入强制关单原因";
            case 3:
                return "请输入抄送原因";
                default:
                    return "请输入暂挂原因";
        }
    }

    private String parseTitle() {
        switch (mType) {
            case 2:
                return "强制关单原因";
            case 3:
                return "新增抄送";
                default:
                    return "暂挂原因";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_pending;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPendingSuccess() {
        ToastUtil.show("操作成功");
        setResult(RESULT_OK);
        AppManager.getInstance().detachLastActivity();
    }


    public void onViewClicked() {
        // The current IDs and names are passed along with the request.
        Intent intent = new Intent(mContext, ServiceChooseUser.class);
        intent.putExtra("title", "选择被抄送人");
        intent.putExtra("extra_user_ids", mUserIds);
        intent.putExtra("extra_user_names", mUserNames);
        intent.putExtra("isTurn", true);
        startActivityForResult(intent, RESULT_CHECK_USER_SUCCESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_CHECK_USER_SUCCESS) {
                // The picker's result replaces the previous selection entirely.
                mUserIds = data.getStringExtra("Users");
                mUserNames = data.getStringExtra("names");
                tvCheckUser.setText(mUserNames);
            }
        }
    }

}
