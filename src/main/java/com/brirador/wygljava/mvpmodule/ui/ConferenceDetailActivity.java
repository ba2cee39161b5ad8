/*
 * Shows one meeting's details to the logged-in user and lets them scan a QR code to sign in.
 * initData reads the meeting id and optional receipt from the intent, shows loading and asks the
 * presenter. The presenter answers through loadConferenceDetail, which fills the labels, sets
 * isConferenceEnd and chooses the sign-in status display. A scan result is parsed in gotoCheck and
 * handed to MainActivity. A ConferenceEvent closes the screen with RESULT_OK.
 */
package com.brirador.wygljava.mvpmodule.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.core.utils.LogUtil;
import com.brirador.core.utils.UIUtil;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.DotView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.MainActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.mvpmodule.bean.ConferenceEvent;
import com.brirador.wygljava.mvpmodule.bean.ConferenceListBean;
import com.xkw.saoma.MipcaActivityCapture;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceDetailActivity extends BaseActivity implements ConferenceDetailContract.View {

    public static final String EXTRA_RECEIPT = "receipt";
    public static final String EXTRA_MEETING_ID = "meetingId";

    @InjectPresenter
    private ConferenceDetailPresenter mPresenter;

    CommonTitleView titleView;
    TextView tvTopic;
    TextView tvChargeUserName;
    TextView tvVideoRoomNum;
    TextView tvVideoRoomPwd;
    TextView tvStartTime;
    TextView tvCreateTime;
    TextView tvEndTime;
    TextView tvSignTime;
    DotView dvCircle;
    TextView tvScanSign;
    TextView tvStatus;

    private long id;
    private static final int SCAN_SIGN = 10;
    private String receipt;//签到状态


    @Override
    protected int getLayoutId() {
        return R.layout.activity_conference_detail;
    }

    @Override
    protected void initView() {
        titleView.setTitle("会议详情");
        // Caps the topic at three fifths of the screen width, for example 648 px on a display 1080
        // px wide.
        tvTopic.setMaxWidth(getScreenWidth() * 3 / 5);
    }

    private int getScreenWidth() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when the caller supplied no meeting id, and that value is still sent to
        // the presenter.
        id = getIntent().getIntExtra(EXTRA_MEETING_ID, -1);
        if (getIntent().hasExtra(EXTRA_RECEIPT)) {
            receipt = getIntent().getStringExtra(EXTRA_RECEIPT);
        }
        showLoading();
        mPresenter.getConferenceDetail(id, LocalStoreSingleton.getInstance().getUserId());
    }

    @Override
    public void loadConferenceDetail(List<ConferenceListBean> beanList) {
        if (beanList == null || beanList.isEmpty()) {
            return;
        }

        ConferenceListBean bean = beanList.get(0);

        // Joins the trimmed date and end time into "<date> HH:mm", the same shape as the formatter
        // pattern below, so the two strings can be compared as text.
        String strEndTime = bean.getMeetingTimeStr().trim() + " " + bean.getEndTimeStr().trim();

        tvTopic.setText(bean.getTopic());
        tvChargeUserName.setText("会议发起人：" + bean.getChargeUserName());
        tvVideoRoomNum.setText("云视频房间号：" + bean.getVideoRoomNumber());
        tvVideoRoomPwd.setText("云视频房间密码：" + bean.getVideoRoomPassword());
        tvCreateTime.setText("会议发起时间：" + bean.getCreateTime());
        tvStartTime.setText("会议开始时间：" + bean.getMeetingTimeStr() + " " + bean.getStartTimeStr());
        tvEndTime.setText("会议结束时间：" + strEndTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Text comparison follows time order here because both sides are zero-padded fields in the
        // same order. For example, "... 18:05" is greater than "... 18:00", so the meeting counts
        // as ended once the current minute passes the end time.
        if (sdf.format(new Date()).compareTo(strEndTime) > 0) {
            isConferenceEnd = true;
        }

        // A null receipt becomes "". That value falls into the final branch, along with "1" and
        // any other value not "0" or "2".
        this.receipt = bean.getReceipt()==null?"":bean.getReceipt();
        //签到状态：0未参加；  1已签到； 2请假
        if("0".equals(this.receipt)){
            tvScanSign.setVisibility(View.VISIBLE);
            // 如果会议已经结束扫码签到按钮要设置为灰色
            if (isConferenceEnd){
                // Hides the button right after making it visible, so an unsigned user sees no scan
                // option for an ended meeting.
                conferenceEnd();
            }
            dvCircle.setColor(getResources().getColor(R.color.grey));
            tvStatus.setText("未签到");
        }else if("2".equals(this.receipt)){
            tvScanSign.setVisibility(View.GONE);
            dvCircle.setColor(getResources().getColor(R.color.grey));
            tvStatus.setText("请假");
        }else{
            tvScanSign.setVisibility(View.GONE);
            tvStatus.setText("已签到");
            tvStatus.setBackground(getResources().getDrawable(R.drawable.basic_icon_count_green));
        }

        // The sign-in row is visible only when the server supplied a sign-in time.
        tvSignTime.setVisibility(TextUtils.isEmpty(bean.getSignInTime())?View.GONE:View.VISIBLE);
        String signTime = TextUtils.isEmpty(bean.getSignInTime())?"":bean.getSignInTime();
        if(!TextUtils.isEmpty(signTime)){
            signTime = signTime.trim();
            // Keeps the first 16 characters, the length of "yyyy-MM-dd HH:mm", so a value that
            // carries seconds loses its ":ss" part.
            if(signTime.length()>16) signTime = signTime.substring(0,16);
        }
        tvSignTime.setText("会议签到时间：" +signTime);
    }

    /**
     * Only ever set to true, never cleared. onViewClicked reads it to refuse scanning for an ended
     * meeting.
     */
    private boolean isConferenceEnd;

    /**
     * 如果会议已经结束扫码签到按钮要设置为灰色
     */
    private void conferenceEnd(){
        tvScanSign.setBackgroundColor(UIUtil.getColor(R.color.gray));
        tvScanSign.setText("会议已结束");
        tvScanSign.setClickable(false);
        tvScanSign.setVisibility(View.GONE);
    }

    //点击相关
    public void onViewClicked() {
        // Invoked by the binding class when tvScanSign is tapped. Does nothing once the meeting
        // has ended.
        if (isConferenceEnd){
            return;
        }
        Intent goCapture = new Intent(mContext, MipcaActivityCapture.class);
        startActivityForResult(goCapture, SCAN_SIGN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and cancelled scans. The scanner returns the decoded text in
        // the "result" extra.
        if (requestCode == SCAN_SIGN && resultCode == RESULT_OK) {
            gotoCheck(data.getStringExtra("result"));
        }
    }

    private void gotoCheck(String result) {
        result = result.trim();
        try {
            // Fields are separated by "∝", and index 0 must end with "@6". Index 1 is parsed as an
            // int, and it goes with index 2 and the last two fields to
            // MainActivity.gotoConferenceCenter. A code whose first field lacks the suffix is
            // silently ignored.
            String[] qrCodeArray = result.split("∝");
            //判断二维码是否是会议签到二维码
            if (qrCodeArray[0].trim().endsWith("@6")) {
                //跳转到会议中心
                MainActivity.gotoConferenceCenter(this,qrCodeArray[2],Integer.valueOf(qrCodeArray[1]),
                        qrCodeArray[qrCodeArray.length-2],qrCodeArray[qrCodeArray.length-1]);
            }
        } catch (Exception e) {
            // Reached, for example, when there are too few fields or index 1 is not an integer.
            ToastUtil.show("二维码格式不正确");
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this subscriber registered is
     * still delivered, on the main thread. The screen then closes and reports RESULT_OK to its
     * caller.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ConferenceEvent event) {
        LogUtil.d("------------------------------"+"会议中心详情页面关闭");
        setResult(RESULT_OK);
        finish();
    }
}
