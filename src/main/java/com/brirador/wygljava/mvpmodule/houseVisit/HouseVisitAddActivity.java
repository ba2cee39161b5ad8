/*
 * Drives a house-visit entry form. On start it opens SettingPrecinctActivity to pick a house and
 * closes itself if no house comes back. The chosen house id goes to HouseVisitAddPresenter, whose
 * reply arrives in loadVisitCustomerInfo and fills the form with the plan name, owner details and
 * the located address. In parallel, getLocation starts the application's shared location client
 * and keeps the first fix in fields. The start-survey button sends the form values to the
 * presenter, finishAddCustomer then opens HouseVisitSurveyActivity, and the return from that
 * screen closes this one with RESULT_OK.
 */
package com.brirador.wygljava.mvpmodule.houseVisit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.mvp.annotation.InjectPresenter;
import com.brirador.delegate.base.BaseActivity;
import com.brirador.delegate.bean.house_visit.HouseVisitBean;
import com.brirador.delegate.bean.house_visit.HouseVisitGetInfoBean;
import com.brirador.delegate.dialog.AlertDialog;
import com.brirador.delegate.dialog.DialogManager;
import com.brirador.delegate.dialog.listener.OnDialogClickListener;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.widget.CommonTitleView;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.ArrayList;
import java.util.List;

public class HouseVisitAddActivity extends BaseActivity implements HouseVisitAddContract.View {
    /**
     * These request codes tell the two child activities apart in onActivityResult.
     */
    private static final int SELECT_PRECINCT_DETAIL = 101;
    private static final int STARTY_SURVEY = 102;
    /**
     * Holds at most one bean, because it is cleared before each add. onViewClicked and
     * onRadioCheckLiveState treat an empty list as "customer info not loaded yet".
     */
    private List<HouseVisitGetInfoBean> mBeanList;
    @InjectPresenter
    HouseVisitAddPresenter mPresenter;
    CommonTitleView titleView;
    XTextView tvHouseName;
    XTextView tvPrecinctName;
    XTextView tvVisitPeople;
    XTextView tvVisitDate;
    TextView tvLocation;
    RadioGroup rdgLiveState;
    RadioGroup rdgCustomerType;
    EditText etCustomerName;
    EditText etCustomerPhone;

    /**
     * Addr holds either the located address or fallback text, and it is copied to tvLocation only
     * inside loadVisitCustomerInfo.
     */
    private LocationE locationE;
    /**
     * The three Survey* location fields stay null until a successful fix and are passed to
     * startCustomerSurvey as they are.
     */
    private String SurveyLat;
    private String SurveyLng;
    private String SurveyLocation;
    private String CustomerName;
    /**
     * onRadioCheckLiveState sets CustomerType to 1 for owner and 2 for tenant, and sets
     * HouseStatus to 0 for in use and 1 for idle. Both stay at 0 until a radio callback runs.
     */
    private int CustomerType;
    private String MobilePhone;
    private int HouseStatus;
    private int HouseID;
    private int SurveyPlanID;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_visit_add;
    }

    @Override
    protected void initView() {
        mBeanList = new ArrayList<>();
        locationE = new LocationE();
        // The picker is launched right away, so the form only becomes usable after a house is
        // returned.
        selectPrecinctDetail();
    }

    /**
     * 选择房号
     */
    private void selectPrecinctDetail() {
        Intent intent = new Intent(this, SettingPrecinctActivity.class);
        intent.putExtra("isSelectPrecinctDetail", true);
        intent.putExtra("isExistDefaultPrecinct", true);
        intent.putExtra("isSavePrecinct", false);
        // The result comes back in onActivityResult under SELECT_PRECINCT_DETAIL, both at start
        // and when the house name is tapped again.
        startActivityForResult(intent, SELECT_PRECINCT_DETAIL);
    }

    @Override
    protected void initData() {
        getLocation();
    }

    private void getLocation() {
        // The client is final so the callback below can stop it, and it is shared through
        // GlobalApplication rather than owned here.
        final LocationClient mLocationClient = GlobalApplication.getInstance().getLocationClient();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation bdLocation, String mLat, String mLng, String mErrCode) {
                // Stopping on the first callback means only one fix is taken per getLocation call.
                mLocationClient.stop();
                // A fix counts as successful only with an empty error code and a non-empty
                // address. Otherwise the coordinates keep their earlier values and only Addr gets
                // the fallback text.
                if (TextUtils.isEmpty(mErrCode) && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                    //定位成功
                    locationE.Addr = bdLocation.getAddrStr();
                    SurveyLat = mLat;
                    SurveyLng = mLng;
                    SurveyLocation = bdLocation.getAddrStr();
                } else {
                    locationE.Addr = "未获取到当前定位信息";
                }
            }
        });
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared client and clearing the callback keeps the application-wide client
        // from calling back into this finished activity.
        GlobalApplication.getInstance().getLocationClient().stop();
        GlobalApplication.getInstance().setMyLocationListenerCallBack(null);
        super.onDestroy();
    }

    /**
     * 查询到住户信息
     */
    @Override
    public void loadVisitCustomerInfo(HouseVisitGetInfoBean bean) {
        // Replacing the list's contents means picking another house swaps in the new customer's
        // details.
        mBeanList.clear();
        mBeanList.add(bean);
        titleView.setTitle(bean.SurveyPlanName);
        tvVisitPeople.setText(bean.OpName);//提交人
        tvVisitDate.setText(DataUtils.getDateTimeFormatNormal(bean.OpDate));//提交时间
        tvLocation.setText(locationE.Addr);//定位地址

        // These preselect "in use" and "owner" as the form defaults.
        rdgLiveState.check(R.id.rb_live);//否闲置
        rdgCustomerType.check(R.id.rb_owner);//业主
        etCustomerName.setText(mBeanList.get(0).OwnerName);
        etCustomerPhone.setText(mBeanList.get(0).OwnerMobilePhone);
        // Kept for the later startCustomerSurvey call.
        SurveyPlanID = bean.SurveyPlanID;
    }

    /**
     * 启动调查问卷
     */
    @Override
    public void finishAddCustomer(HouseVisitBean bean) {
        Intent intent = new Intent();
        intent.setClass(HouseVisitAddActivity.this, HouseVisitSurveyActivity.class);
        // SurveyObjectID comes from the presenter's reply and identifies the visit for the survey
        // screen.
        intent.putExtra("SurveyObjectID", bean.SurveyObjectID);//拜访id
        startActivityForResult(intent, STARTY_SURVEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_PRECINCT_DETAIL:
                // Result code 1 means a house was chosen, and any other result, including backing
                // out, closes this screen.
                if (resultCode == 1) {
                    //选择房号成功
                    String house_ids = data.getStringExtra("ResIDs");
                    String house_name = data.getStringExtra("ResNamesDetail");
                    tvPrecinctName.setText(LocalStoreSingleton.getInstance().getPrecinctName());
                    tvHouseName.setText(house_name);
                    // Integer.valueOf needs ResIDs to be a single integer, for example "12"
                    // becomes 12, and otherwise it throws NumberFormatException.
                    mPresenter.getVisitCustomerInfo(Integer.valueOf(house_ids));
                    HouseID = Integer.valueOf(house_ids);
                } else {
                    //未选择房号，关闭页面
                    finish();
                }
                break;
            // Any return from the survey, whatever its result code, ends this screen with
            // RESULT_OK.
            case STARTY_SURVEY:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_house_name:
                //点击了房号
                selectPrecinctDetail();
                break;
            case R.id.btn_start_survey:
                //开始调查
                if (mBeanList.isEmpty()) {
                    break;
                }
                // When IsSurveied is 1, the survey starts only if the user confirms, and the
                // fields are read at confirm time, so edits made while the dialog is open are
                // included.
                if (mBeanList.get(0).IsSurveied == 1){//已有拜访记录
                    //提示是否继续调查
                    DialogManager.getInstance().showConfirmNoTitleDialog(mContext, "该客户已存在拜访记录，是否继续调查？",
                            new OnDialogClickListener() {
                                @Override
                                public void onClick(AlertDialog dialog, View view) {
                                    CustomerName = etCustomerName.getText().toString().trim();
                                    MobilePhone = etCustomerPhone.getText().toString().trim();
                                    mPresenter.startCustomerSurvey(SurveyPlanID, HouseID, CustomerName, CustomerType, MobilePhone, HouseStatus, SurveyLat, SurveyLng, SurveyLocation);
                                }
                            });
                    return;
                }

                // Name and phone are trimmed, while CustomerType and HouseStatus come from the
                // radio callbacks.
                CustomerName = etCustomerName.getText().toString().trim();
                MobilePhone = etCustomerPhone.getText().toString().trim();
                mPresenter.startCustomerSurvey(SurveyPlanID, HouseID, CustomerName, CustomerType, MobilePhone, HouseStatus, SurveyLat, SurveyLng, SurveyLocation);
                break;
        }
    }

    /**
     * One handler serves both radio groups and tells the buttons apart by id. Because the uncheck
     * callback also arrives here, each branch acts only when mIsCheck is true.
     */
    public void onRadioCheckLiveState(CompoundButton view, boolean mIsCheck) {
        switch (view.getId()) {
            case R.id.rb_live:
                //是否闲置---否
                if (mIsCheck) {
                    HouseStatus = 0;
                }
                break;
            case R.id.rb_idle:
                //是否闲置---是
                if (mIsCheck) {
                    HouseStatus = 1;
                }
                break;
            case R.id.rb_owner:
                //业主
                if (mIsCheck && !mBeanList.isEmpty()) {
                    etCustomerName.setText(mBeanList.get(0).OwnerName);
                    etCustomerPhone.setText(mBeanList.get(0).OwnerMobilePhone);
                    //业主
                    CustomerType = 1;
                }
                break;
            case R.id.rb_tenant:
                //租户
                if (mIsCheck && !mBeanList.isEmpty()) {
                    etCustomerName.setText(mBeanList.get(0).TenantName);
                    etCustomerPhone.setText(mBeanList.get(0).TenantMobilePhone);
                    CustomerType = 2;
                }
                break;
        }
    }


}
