package com.brirador.wygljava.fragment.Service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.brirador.delegate.widget.XTextView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.service.ServiceDetail;
import com.brirador.wygljava.activity.service.ServiceUpgradePopWindow;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.service.B_Service;
import com.brirador.wygljava.agent.data.entity.service.ServiceDetailE;
import com.brirador.wygljava.agent.data.entity.service.ServiceLevelE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.fragment.BaseFragmentUpload;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.List;

public class ServiceDetailFragment extends BaseFragmentUpload implements ServiceUpgradePopWindow.UpgradeImplements {
    /** 是否保质内 */
    private LinearLayout llIsWarranty;// 1、保质内保外选择布局
    /** 是否保质内 */
    private TextView tvIsWarranty;// 1、保质内保外
    private XTextView tvComplaintIsWarranty;// 1、接待/投诉是否保外
    private XTextView tvAdvisoryIsWarranty;// 1、是否保修报修
    /**
     * 投诉等级
     */
    private TextView tvComplaintLevel;// 1、投诉等级

    /**
     * 是否在线
     */
    private boolean isOnLine;
    private boolean isLvDiQuan;
    private boolean isHd;
    private boolean isYJL;
    private View mRootView;
    /**
     * 是否可操作
     */
    private boolean mCanOperate;
    private FrameLayout flToolBar;

    public ServiceDetailE sdE;


    private B_Photo_Sql bPhotoSql;
    private FileTask fileTask;
    private DisplayImageOptions options;
    private ServiceDetail activity;
    private List<ServiceLevelE> mServiceLevelList;
private void initWarranty() {
    llIsWarranty = (LinearLayout) mRootView.findViewById(R.id.ll_is_warranty);
    tvIsWarranty = (TextView) mRootView.findViewById(R.id.tv_is_warranty);
    tvComplaintIsWarranty = (XTextView) mRootView.findViewById(R.id.tv_complaint_is_warranty);
    tvAdvisoryIsWarranty = (XTextView) mRootView.findViewById(R.id.tv_advisory_is_warranty);

    // The warranty views are only made visible for this company, but their click listeners are
    // attached for all.
    if (GlobalApplication.getInstance().isCompanyHuaShang()) {
        llIsWarranty.setVisibility(View.VISIBLE);
        tvComplaintIsWarranty.setVisibility(View.VISIBLE);
        tvAdvisoryIsWarranty.setVisibility(View.VISIBLE);
    }
    tvIsWarranty.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //选择保内保外弹窗
            updateIsWarranty();
        }
    });
    tvComplaintIsWarranty.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //选择保内保外弹窗
            updateIsWarranty();
        }
    });
    tvAdvisoryIsWarranty.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            //选择保内保外弹窗
            updateIsWarranty();
        }
    });

    // A null IsWarranty, or any value other than 1 or 2, leaves all three labels with their layout
    // text.
    if (sdE.IsWarranty != null) {
        switch (sdE.IsWarranty) {
            // Code 1 shows "否" and code 2 shows "是", matching which + 1 in updateIsWarranty.
            case 1:
                tvIsWarranty.setText("否");
                tvComplaintIsWarranty.setText("否");
                tvAdvisoryIsWarranty.setText("否");
                break;
            case 2:
                tvIsWarranty.setText("是");
                tvComplaintIsWarranty.setText("是");
                tvAdvisoryIsWarranty.setText("是");
                break;
        }
    }
}

    /**
     * All three warranty labels and sdE.IsWarranty are updated together, so they always show the
     * same choice.
     */
    private void updateIsWarranty() {
        final String[] items = new String[]{"否", "是"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dialog index 0 ("否") stores 1 and index 1 ("是") stores 2, so stored codes stay
                // in the 1..2 range that initWarranty reads.
                sdE.IsWarranty = which + 1;// 用户选择
                tvIsWarranty.setText(items[which]);
                tvComplaintIsWarranty.setText(items[which]);
                tvAdvisoryIsWarranty.setText(items[which]);
            }
        });
        dialog.show();
    }

    private void initComplaintLevel() {
        tvComplaintLevel = (TextView) mRootView.findViewById(R.id.tv_complaint_level);
        if (GlobalApplication.getInstance().isCompanyShengGao()) {
            tvComplaintLevel.setVisibility(View.VISIBLE);

            tvComplaintLevel.setText(TextUtils.isEmpty(sdE.LevelName) ? "" : sdE.LevelName);
            tvComplaintLevel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // mServiceLevelList must be assigned before the first click, because it is
                    // dereferenced here.
                    if (mServiceLevelList.isEmpty()) {
                        toastShow("没有可选项", Toast.LENGTH_SHORT);
                        return;
                    }

                    // The names are added in list order, so the dialog index also indexes
                    // mServiceLevelList.
                    List<String> nameList = new ArrayList<String>();
                    for (ServiceLevelE se : mServiceLevelList) {
                        nameList.add(se.LevelName);
                    }
                    final String[] items = nameList.toArray(new String[nameList.size()]);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle("请选择").setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sdE.ServiceLevel = mServiceLevelList.get(which).LevelID;// 用户选择
                            sdE.LevelName = mServiceLevelList.get(which).LevelName;// 用户选择
                            tvComplaintLevel.setText(sdE.LevelName);
                        }
                    });
                    dialog.show();
                }
            });

            // The loading message is shown before the level request is sent. The list of levels
            // comes back through mHttpTask.
            showLoadingMessage();
            runRunnableLevel(sdE.StyleID);
        }
    }


    /** 查询业主投诉等级 */
    public void runRunnableLevel(String styleId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        B_Service bService = new B_Service();
        baseRequestBean.t = bService;
        baseRequestBean.Data = bService.getServiceLevel(styleId);
        mHttpTask.doRequest(baseRequestBean);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basic_viewpager_service_detail_1, container, false);
        // The host activity must be a ServiceDetail, or this cast throws ClassCastException.
        activity = (ServiceDetail) getActivity();
        isOnLine = activity.isOnLine;
        // getCompanyID() is dereferenced here, so it must not return null.
        isLvDiQuan = LocalStoreSingleton.getInstance().getCompanyID().equals("167");
        isHd = GlobalApplication.getInstance().isPackageHengDa(getContext());
        isYJL = GlobalApplication.getInstance().isPackageYaZhuShou(getActivity());

        bPhotoSql = new B_Photo_Sql(activity);
        fileTask = new FileTask(activity, mHttpTask);
        // The same placeholder is used for empty URIs, while loading, and on failure.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.service_load_img)
                .showImageOnLoading(R.drawable.service_load_img).showImageOnFail(R.drawable.service_load_img).build();

        // Without arguments, mCanOperate stays false but flToolBar is never looked up, so the
        // toolbar stays visible and the field stays null.
        if (getArguments() != null) {
            mCanOperate = getArguments().getBoolean("extra_can_operate", mCanOperate);

            flToolBar = (FrameLayout) view.findViewById(R.id.fl_tool_bar);
            if (!mCanOperate) {
                // 2、不可操作，隐藏下方工具栏
                flToolBar.setVisibility(View.GONE);
            }
        }

        initFrameFragment(view);
        initView(view);
        initData();
        listenerLay();
        listenerToolBar();
        listenerDoStep();

        // mRootView is assigned only here, after the init calls above. initWarranty and
        // initComplaintLevel look views up through it, so they must run after this line.
        mRootView = view;

        initOperateMore();

        if(LocalStoreSingleton.getInstance().getCompanyID().equals("248")){
            updateTransferOrderName();
        }

        return view;
    }


}
