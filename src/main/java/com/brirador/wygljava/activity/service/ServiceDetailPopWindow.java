/*
 * A full-screen popup showing summary fields of a service detail, with a bottom panel that slides
 * in on show and out on dismissal. The constructor inflates the layout, sizes the window to match
 * its parent, finds the views and builds both translate animations from the display height.
 * showPopupWindow acts as a toggle: when hidden it adjusts titles, shows, animates and fills
 * fields via initData; when already showing it dismisses at once. dismissPopupWindow plays the out
 * animation and dismisses after a delay. The Edit button closes the window and then calls
 * OnActionListener.OnEdit.
 */
package com.brirador.wygljava.activity.service;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.bean.service.ServiceStyleType;
import com.brirador.wygljava.agent.data.entity.service.DataDicE;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;

import java.util.Date;
import java.util.List;

public class ServiceDetailPopWindow extends PopupWindow {
    private TextView txvClose, txvEdit;
    private LinearLayout lnlWindow, lnlDetail;
    private Activity context;
    private TextView txvTypeName, txvSources,txvSite, txvServiceKind,txvIsChargePay, txvAppointDate, txvExpectedDate, txvReceptionUserName, txvServicesID;
    private View mContentView;
    private TranslateAnimation tblIn, tblOut;
    private int width, height;
    private Handler handler = new Handler();
    /**
     * Indexed directly by sdE.ServiceKind: 3 shows "工程巡检", 2 shows an empty string, and values
     * outside 0..4 throw ArrayIndexOutOfBoundsException.
     */
    private String[] serviceKind={"客户报事","内部报事","","工程巡检","工程维保"};
    // 头部：投诉类别        如--服务投诉
    private LinearLayout llComplainType;
    private TextView tvComplainType;
    //投诉明细中的标题
    private TextView tvServiceTypeKey;
    private TextView tvServiceSourceKey;
    //投诉明细中,服务地点、服务分类的标题
    private TextView tvSiteKey;
    private TextView tvServiceKindKey;
    //处理人类型(客户报事、内部报事、工程维保、工程巡检)
    //如果是投诉工单,处理人类型会隐藏
    private LinearLayout llServiceType;
    //维修区域
    private LinearLayout llRepairArea;

    /**
     * Set by the caller before showing; showPopupWindow compares it with "8", and initData checks
     * it through ServiceStyleType.complain.
     */
    public String mStyleID;

    /**
     * Shared by both animations and by the dismiss delay, so the window closes after the slide-out
     * ends.
     */
    private int animDuration = 200;

    public ServiceDetailPopWindow(Activity context) {
        super();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mContentView = layoutInflater.inflate(R.layout.basic_pop_window_service_detail, null);
        this.context = context;
        Display display = context.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        // The display height is the slide distance for both animations.
        height = display.getHeight();
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Lets the window extend past the screen bounds so the full-screen overlay covers
        // everything.
        setClippingEnabled(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        // Outside-touchable together with the non-null background set below lets touches outside
        // the window dismiss it.
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.anim_pop_window);

        initView();
        initAnimation();
    }

    private void initView() {
        llComplainType=(LinearLayout)mContentView.findViewById(R.id.ll_complain_type);
        tvComplainType=(TextView)mContentView.findViewById(R.id.tv_complain_type);
        tvServiceTypeKey=(TextView)mContentView.findViewById(R.id.tv_service_type_key);
        tvServiceSourceKey=(TextView)mContentView.findViewById(R.id.tv_service_source_key);
        llServiceType=(LinearLayout)mContentView.findViewById(R.id.ll_service_type);
        llRepairArea=(LinearLayout)mContentView.findViewById(R.id.ll_repair_area);
        // In YangGuangCheng mode the handler-type and repair-area rows are hidden for the life of
        // this popup.
        if(GlobalApplication.getInstance().isYangGuangCheng(context)){
            llServiceType.setVisibility(View.GONE);
            llRepairArea.setVisibility(View.GONE);
        }
        tvSiteKey=(TextView)mContentView.findViewById(R.id.tv_site_key);
        tvServiceKindKey=(TextView)mContentView.findViewById(R.id.tv_service_kind_key);
        txvClose = (TextView) mContentView.findViewById(R.id.txvClose);
        txvEdit = (TextView) mContentView.findViewById(R.id.txvEdit);
        lnlWindow = (LinearLayout) mContentView.findViewById(R.id.lnlWindow);
        lnlDetail = (LinearLayout) mContentView.findViewById(R.id.lnlDetail);

        txvTypeName = (TextView) mContentView.findViewById(R.id.txvTypeName);
        txvSources = (TextView) mContentView.findViewById(R.id.txvSources);
        txvSite = (TextView) mContentView.findViewById(R.id.txvSite);
        txvServiceKind = (TextView) mContentView.findViewById(R.id.txvServiceKind);
        txvIsChargePay = (TextView) mContentView.findViewById(R.id.txvIsChargePay);
        txvAppointDate = (TextView) mContentView.findViewById(R.id.txvAppointDate);
        txvExpectedDate = (TextView) mContentView.findViewById(R.id.txvExpectedDate);
        txvReceptionUserName = (TextView) mContentView.findViewById(R.id.txvReceptionUserName);
        txvServicesID = (TextView) mContentView.findViewById(R.id.txvServicesID);

        txvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });

        txvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window starts closing before the listener runs, so the edit action begins
                // while the panel slides out.
                dismissPopupWindow();
                if (listener != null) {
                    listener.OnEdit();
                }
            }
        });

        // A tap on the outer overlay closes the popup with the slide-out animation.
        lnlWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
            }
        });
    }

    private void initData(ServiceDetailE sdE, List<DataDicE> lstDataDic, boolean isEidt) {
        // With a null sdE nothing is filled, and the views keep whatever the previous show set.
        if (sdE != null) {

            //指定公司且工单模板为投诉工单时,显示投诉分类
            if(GlobalApplication.getInstance().isCompanyShengGao()){
                // The complaint row is only ever made visible here, never hidden, so it stays
                // visible for later shows of this instance.
                if(ServiceStyleType.complain.isStyle(mStyleID)){
                    //显示投诉分类,设置投诉分类的值
                    llComplainType.setVisibility(View.VISIBLE);
                    tvComplainType.setText(TextUtils.isEmpty(sdE.MultiServiceTypeName)?"":sdE.MultiServiceTypeName);
                }
            }

            txvTypeName.setText(sdE.ServiceTypeName);

            // The source label comes from the dictionary entry of type "3015" whose value equals
            // sdE.Sources. If none matches, the old text stays; if several match, the last one
            // wins.
            if (lstDataDic != null) {
                for (DataDicE dataDicE : lstDataDic) {
                    if (dataDicE.ParamTypeID.equals("3015")) {
                        if (dataDicE.ParamValue.equals(sdE.Sources)) {
                            txvSources.setText(dataDicE.ParamValueName);
                        }
                    }
                }
            }

            // 公司197使用不同的地点名称
            if ("197".equals(LocalStoreSingleton.getInstance().getCompanyID())) {
                // Site 1 maps to the public-area label; any other value maps to the second label.
                txvSite.setText(sdE.Site == 1 ? "公区" : "室内");
            } else {
                txvSite.setText(sdE.Site == 1 ? "公共" : "业主");
            }
            txvServiceKind.setText(serviceKind[sdE.ServiceKind]);
            // 0 shows "无偿"; any other value shows "有偿".
            txvIsChargePay.setText(sdE.IsChargePay == 0 ? "无偿" : "有偿");

            String strAppointDate = "";

            Date dateAppointDate = DataUtils.getDate(sdE.AppointDate);
            // Date.getYear counts from 1900, so only dates in year 9999 skip formatting and leave
            // the field blank.
            if (dateAppointDate.getYear() != 8099) {
                strAppointDate = DataUtils.getDateTimeFormatNormal(sdE.AppointDate);
            }
            txvAppointDate.setText(strAppointDate);

            String strExpectedDate = "";

            Date dateExpectedDate = DataUtils.getDate(sdE.ExpectedDate);
            if (dateExpectedDate.getYear() != 8099) {
                strExpectedDate = DataUtils.getDateTimeFormatNormal(sdE.ExpectedDate);
            }
            txvExpectedDate.setText(strExpectedDate);

            txvReceptionUserName.setText(sdE.ReceptionUserName);
            txvServicesID.setText(sdE.ServicesID);

            // The edit button follows isEidt, except in YangGuangCheng mode, where it is always
            // hidden.
            txvEdit.setVisibility(isEidt ? View.VISIBLE : View.GONE);
            if(GlobalApplication.getInstance().isYangGuangCheng(context)){
                txvEdit.setVisibility(View.GONE);
            }

            // Any exception inside is caught and ignored, and changes made before the failing step
            // stay. For example, StyleSoures 0 indexes -1 after the titles and kind text have
            // already been replaced, so the site text keeps its earlier value. StyleSoures 1 maps
            // to index 0.
            try {
                if(GlobalApplication.getInstance().isCompanyShengGao() &&sdE.StyleID.toLowerCase().equals(ServiceStyleType.complain.mStyleCode)){
                    //当条件满足时，处理人类型隐藏
                    llServiceType.setVisibility(View.GONE);
                    //服务地点替换为投诉来源，同时显示的内容替换
                    tvSiteKey.setText("投诉来源");
                    //服务分类替换成投诉性质，并且显示的内容更改
                    tvServiceKindKey.setText("投诉性质");
                    txvServiceKind.setText(sdE.LevelName);
                    //显示不同的内容
                    txvSite.setText(ServiceAddFlowstyleW.mComplainSourceList[sdE.StyleSoures-1]);

                }
            }catch (Exception e){

            }
        }
    }

    private void initAnimation() {
        // Slides the panel up from one screen height below its place. fillAfter keeps each end
        // position, so after tblOut the panel stays off-screen until the window is dismissed.
        tblIn = new TranslateAnimation(0, 0, height, 0);
        tblIn.setDuration(animDuration);
        tblIn.setFillAfter(true);

        tblOut = new TranslateAnimation(0, 0, 0, height);
        tblOut.setDuration(animDuration);
        tblOut.setFillAfter(true);
    }

    private OnActionListener listener;

    public interface OnActionListener {
        void OnEdit();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void showPopupWindow(View parent, ServiceDetailE sdE, List<DataDicE> lstDataDic, boolean isEdit) {
        // Acts as a toggle: a call while showing dismisses right away with no slide-out.
        if (!this.isShowing()) {

            //指定公司且工单模板类型为投诉模板时,面板上服务类别和来源的标题改为投诉相关标题
            if(GlobalApplication.getInstance().isCompanyShengGao()){
                // The complaint titles are set but never restored, so they persist for later shows
                // of this instance.
                if(!TextUtils.isEmpty(mStyleID)&&mStyleID.equals("8")){
                    tvServiceTypeKey.setText("投诉归属");
                    tvServiceSourceKey.setText("投诉方式");
                }
            }

            if (Utils.checkDeviceHasNavigationBar(context)) {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            } else {
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
            // initData runs after the slide-in has started, so the fields are filled while the
            // panel animates.
            lnlDetail.startAnimation(tblIn);
            initData(sdE, lstDataDic, isEdit);
        } else {
            this.dismiss();
        }
    }

    public void dismissPopupWindow() {
        if (this.isShowing()) {
            lnlDetail.startAnimation(tblOut);
            // Waits animDuration plus 50, i.e. 250 ms, so the slide-out finishes before the window
            // is removed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceDetailPopWindow.this.dismiss();
                }
            }, animDuration + 50);
        }
    }
}
