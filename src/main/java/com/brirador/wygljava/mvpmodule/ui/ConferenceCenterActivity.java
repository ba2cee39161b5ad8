/*
 * Meeting sign-in screen. It shows the conference name, the current user's name, department and
 * post, and a sign time captured when the view is built, then lets the user sign in or ask for
 * leave with a remark. initData first asks the presenter whether the user has already signed; if
 * so, or if the lookup fails, the screen closes. A successful sign-in or leave request ends in a
 * dialog whose confirm button posts a ConferenceEvent on the default EventBus before closing.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.AppManager;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.mvpmodule.bean.ConferenceEvent;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ConferenceCenterActivity extends BaseActivity implements ConferenceCenterContract.View {

    /**
     * Intent extra keys the launching screen must use for the conference name and the int ID.
     */
    public static final String EXTRA_CONFERENCE_NAME = "extra_conference_name";
    public static final String EXTRA_CONFERENCE_ID = "extra_conference_id";

    @InjectPresenter
    private ConferenceCenterPresenter mPresenter;

    CommonTitleView titleView;
    TextView tvConferenceTitle;
    XTextView tvName;
    XTextView tvPost;
    XTextView tvDepartment;
    XTextView tvSignTime;
    EditText etRemark;

    private String mConferenceName;
    private int mConferenceId;
    private Date mDate;

    @Override
    protected void initView() {
        titleView.setTitle("会议签到");
        mConferenceName = getIntent().getStringExtra(EXTRA_CONFERENCE_NAME);
        // Falls back to the field's current value, 0, when the extra is missing.
        mConferenceId = getIntent().getIntExtra(EXTRA_CONFERENCE_ID,mConferenceId);
        // Captured once. sign() reads this formatted time back from tvSignTime, so the submitted
        // time is when the screen opened, not when a button was pressed.
        mDate = new Date();
        tvConferenceTitle.setText(mConferenceName);

        tvName.setText(LocalStoreSingleton.getInstance().getUserName());
        tvDepartment.setText(LocalStoreSingleton.getInstance().getDepartmentName());
        tvPost.setText(LocalStoreSingleton.getInstance().getBusinessName());
        tvSignTime.setText(DataUtils.getDateStrFormat(mDate,"yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected void initData() {
        showLoading();
        mPresenter.loadMeetingStatus(LocalStoreSingleton.getInstance().getUserId(), mConferenceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_center;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_sign submits at once with status 1; tv_ask_for_leave asks for confirmation first
            // and then submits status 2.
            case R.id.tv_sign: {
                // 1: 签到
                sign(1);
                break;
            }
            case R.id.tv_ask_for_leave: {
                //请假
                DialogManager.getInstance().showConfirmTitleDialog(mContext, "温馨提示", "您好! 是否确认请假?", "确认", "关闭", new OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialog dlg, View view) {
                        dlg.dismiss();
                        // 2: 请假
                        sign(2);
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Both actions go through here and differ only in signTing; the time and remark are trimmed
     * before sending.
     */
    private void sign(int signTing) {
        showLoading();
        mPresenter.conferenceSign(LocalStoreSingleton.getInstance().getUserId(), mConferenceId,
                signTing, tvSignTime.getText().toString().trim(), etRemark.getText().toString().trim());
    }

    @Override
    public void onGetMeetingStatusSuccess(boolean isSign) {
        // When false the screen stays open for signing. When true it shows a notice, posts the
        // event and detaches the last activity, the same way onSignSuccess exits.
        if (isSign) {
            ToastUtil.show("您已签到，不能重复签到，谢谢！");
            EventBus.getDefault().post(new ConferenceEvent());
            AppManager.getInstance().detachLastActivity();
        }
    }

    @Override
    public void onGetMeetingStatusFailed(String msg) {
        // A failed status lookup also closes the screen, so signing is possible only after a
        // successful check.
        ToastUtil.show(msg);
        AppManager.getInstance().detachLastActivity();
    }

    @Override
    public void onSignSuccess() {
        DialogManager.getInstance().showConfirmTitleDialog(mContext, "温馨提示", "签到成功", "确认", "", false, new OnDialogClickListener() {
            @Override
            public void onClick(AlertDialog dlg, View view) {
                dlg.dismiss();
                EventBus.getDefault().post(new ConferenceEvent());
                AppManager.getInstance().detachLastActivity();
            }
        });
    }
}
