/*
 * Shows one piece of equipment, whose ID comes from the launching intent, as a set of swipeable
 * pages. Network replies arrive in onHttpSuccess and are routed by action code. Under action 2037
 * the first record is parsed into eiE and runGetEquipParam is sent. Under an action ending in 9904
 * a parameter value is read and initPageMenu builds the pager, the navigation bar and the text
 * fields. Each inflated page view lives in mPageList, and the tab click handlers in onResume find
 * their page by looking that view up in the list. A title-bar action can open a repair report for
 * this equipment.
 */
package com.brirador.wygljava.activity.equip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.adapter.SimpleListAdapter;
import com.brirador.delegate.widget.XTextView;
import com.brirador.delegate.widget.navigation.NavigationAdapter;
import com.brirador.delegate.widget.navigation.NavigationBar;
import com.brirador.delegate.widget.navigation.NavigationViewHolder;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.service.ServiceAddFlowstyleW;
import com.brirador.wygljava.agent.data.bean.equip.B_InspectTask;
import com.brirador.wygljava.agent.data.entity.common.MenuE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equip.EquipDocBean;
import com.brirador.wygljava.agent.data.entity.equip.EquipInfoE;
import com.brirador.wygljava.agent.data.entity.equip.InspectPlanE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainFaultE;
import com.brirador.wygljava.agent.data.entity.equip.MaintainPlanE;
import com.brirador.wygljava.agent.data.entity.equip.SubordinateEquipBean;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity requires initView to run before any reply arrives, because the reply handlers fill
 * the views and list adapters that initView creates.
 */
public class EquipInfo extends BaseActivity {
    private ListView lsvInspect, lsvMaintain;
    private LinearLayout lnlTopBack;
    private TextView txvAncestorName,
            txvLocation, txvIncumbentName, txvSpecifications,
            txvDepict, txvMadeCompany, txvAnnualDate,
            txvQualityDate, txvMaintainCyale, txvSpecifiedVoltage,
            txvSpecifiedCurrent, txvFrequency, txvPower,
            txvRuntime, txvTotalPower, txvDoupCompanyName,
            txvDoupBeginEndDate, txvLinkName, txvLinkTel, tvEquipDoc, tvEmptyDoc, tvEmptyNode;

    private TextView txvNoMaintain, txvNoInspect, txvNoMaintainFault;

    private TextView txvTopTitle, txvEquipCode, txvEquipName, txvStatusName;
    private TextView txvBasic, txvMaintain, txvInspect, txvRepair;
    private LinearLayout llEquipModel;
    private ListView lsvMaintainFault;

    private View mViewEquipDoc;
    private View mViewMaintain, mViewInspect, mViewRepair, mViewEquipRecord;
    private ViewPager viewPager;

    /**
     * Outcome of the latest reply. It is a field, so a reply that matches none of the code
     * branches in onHttpSuccess keeps the code left by the previous reply.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Starts as an empty entity and is replaced when the 2037 reply is parsed. bindInfo reads it,
     * and the repair-report intent serializes it.
     */
    private EquipInfoE eiE = new EquipInfoE();
    /**
     * Read from the "EquipID" extra, which defaults to 0 when the extra is missing. It is also
     * sent again when the document request is made from initPageMenu.
     */
    private long mEquipId;
    /**
     * Pages in display order. EquipPagerAdapter holds this same list, so index i here is pager
     * position i, and the tab handlers find their page with indexOf.
     */
    private List<View> mPageList = new ArrayList<>();
    private ListView listViewDoc;
    /**
     * Backing list of the document adapter. It is cleared and refilled in place so the adapter
     * built in initView keeps pointing at it.
     */
    private List<EquipDocBean> mListDoc = new ArrayList<>();
    private SimpleListAdapter<EquipDocBean> mEquipDocAdapter;

    private ImageView imvCursor;
    private Bitmap cursor;
    private Animation animation;
    private int currentItem;
    /**
     * 动画图片偏移量
     */
    private int offSet;
    /**
     * 动画图片宽度
     */
    private int bmWidth;
    private View mViewNextEquipNode;
    private ListView listViewNextEquipNode;
    private SimpleListAdapter<SubordinateEquipBean> mNextEquipNodeAdapter;
    /**
     * Filled from eiE.SubordinateEquipList in initPageMenu, and only when EquipType is 2.
     */
    private List<SubordinateEquipBean> mNextEquipNodeList;
    private NavigationBar nbIndicator;
    /**
     * Titles for the navigation bar. They are added in step with mPageList, so mPageMenu.get(i)
     * names page i.
     */
    private List<String> mPageMenu;
    private NavigationAdapter<String> mNavigationAdapter;

    /**
     * Builds the pages in a fixed order: record, subordinate equipment (only for EquipType 2),
     * repair, maintenance, inspection, and documents (only when paramValue is "1"). For example,
     * EquipType 2 with paramValue "1" gives six pages, while any other type with "0" gives four.
     */
    private void initPageMenu(String paramValue) {
        mPageMenu = new ArrayList<>();

        // EquipType 2 changes only the first title. The record page itself is always first.
        if (eiE.EquipType == 2) {
            mPageMenu.add("设备房信息");
        } else {
            mPageMenu.add("设备台账");
        }
        mPageList.add(mViewEquipRecord);

        if (eiE.EquipType == 2) {
            mPageMenu.add("下级设备");
            mPageList.add(mViewNextEquipNode);
            // The list is cleared and refilled in place because mNextEquipNodeAdapter was built on
            // this list object in initView.
            mNextEquipNodeList.clear();
            if (eiE.SubordinateEquipList != null) {
                mNextEquipNodeList.addAll(eiE.SubordinateEquipList);
            }
            mNextEquipNodeAdapter.notifyDataSetChanged();
        }
        mPageMenu.add("维修记录");
        mPageList.add(mViewRepair);
        mPageMenu.add("维保记录");
        mPageList.add(mViewMaintain);
        mPageMenu.add("巡检记录");
        mPageList.add(mViewInspect);
        // With "1", the document page is added and the documents are requested using the ID taken
        // from the intent.
        if ("1".equals(paramValue)) {
            mPageMenu.add("设备文档");
            mPageList.add(mViewEquipDoc);

            runGetEquipDoc(mEquipId);
        }
        // The adapter is created only after every page is in mPageList. Its page count, which is
        // the list size, also sets how the cursor is spaced.
        EquipPagerAdapter pagerAdapter = new EquipPagerAdapter(mPageList);
        viewPager.setAdapter(pagerAdapter);
        initCursor(pagerAdapter.getCount());

        nbIndicator = findViewById(R.id.nb_indicator);
        // Each bar item draws its underline in the main colour when its position matches the
        // current position, and in white otherwise.
        mNavigationAdapter = new NavigationAdapter<String>(mContext, mPageMenu, R.layout.adapter_navigation_bar_equip) {
            @Override
            protected void convert(NavigationViewHolder viewHolder, String item, int position, int currPosition) {
                XTextView textView = (XTextView) viewHolder.getView(R.id.tv_name);
                textView.setText(item);

                textView.setLineColor(EquipInfo.this.getResources().getColor(position == currPosition ? R.color.main_color : R.color.white));
            }
        };
        nbIndicator.setAdapter(mNavigationAdapter);
        // A tap on a bar item moves the pager. The pager's page listener in onResume then moves
        // the highlight, so the bar and the pager stay in step.
        mNavigationAdapter.setOnItemClickListener(new NavigationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        mNavigationAdapter.setCurrPosition(0);

        // The text fields are filled last, once eiE holds the parsed record and the pages exist.
        bindInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_equip_info);

        // initView must come first: initData starts the request whose replies fill the views and
        // adapters that initView creates.
        initView();
        initData();
    }

    private void initView() {
        lnlTopBack = findViewById(R.id.lnlTopBack);
        txvTopTitle = findViewById(R.id.txvTopTitle);
        txvTopTitle.setText("设备信息");

        tvEquipDoc = findViewById(R.id.tv_equip_doc);

        txvBasic = findViewById(R.id.txvBasic);
        txvMaintain = findViewById(R.id.txvMaintain);
        txvInspect = findViewById(R.id.txvInspect);
        txvRepair = findViewById(R.id.txvRepair);

        viewPager = findViewById(R.id.viewPager);

        imvCursor = findViewById(R.id.imvCursor);

        LayoutInflater mLi = getLayoutInflater();
        // All six page views are inflated up front, even when a page is later left out. This keeps
        // every findViewById below valid.
        mViewEquipRecord = mLi.inflate(R.layout.basic_viewpager_equip_info_1, null);
        mViewMaintain = mLi.inflate(R.layout.basic_viewpager_equip_info_2, null);
        mViewInspect = mLi.inflate(R.layout.basic_viewpager_equip_info_3, null);
        mViewRepair = mLi.inflate(R.layout.basic_viewpager_equip_info_4, null);
        mViewEquipDoc = mLi.inflate(R.layout.basic_viewpager_equip_info_5, null);
        mViewNextEquipNode = mLi.inflate(R.layout.basic_viewpager_equip_info_6, null);

        llEquipModel = (LinearLayout) mViewEquipRecord.findViewById(R.id.ll_equip_model);

        txvEquipCode = mViewEquipRecord.findViewById(R.id.txvEquipCode);
        txvEquipName = mViewEquipRecord.findViewById(R.id.txvEquipName);
        txvStatusName = mViewEquipRecord.findViewById(R.id.txvStatusName);

        txvAncestorName = mViewEquipRecord.findViewById(R.id.txvAncestorName);
        txvLocation = mViewEquipRecord.findViewById(R.id.txvLocation);
        txvIncumbentName = mViewEquipRecord.findViewById(R.id.txvIncumbentName);
        txvSpecifications = mViewEquipRecord.findViewById(R.id.txvSpecifications);
        txvDepict = mViewEquipRecord.findViewById(R.id.txvDepict);
        txvMadeCompany = mViewEquipRecord.findViewById(R.id.txvMadeCompany);
        txvAnnualDate = mViewEquipRecord.findViewById(R.id.txvAnnualDate);
        txvQualityDate = mViewEquipRecord.findViewById(R.id.txvQualityDate);
        txvMaintainCyale = mViewEquipRecord.findViewById(R.id.txvMaintainCyale);
        txvSpecifiedVoltage = mViewEquipRecord.findViewById(R.id.txvSpecifiedVoltage);
        txvSpecifiedCurrent = mViewEquipRecord.findViewById(R.id.txvSpecifiedCurrent);
        txvFrequency = mViewEquipRecord.findViewById(R.id.txvFrequency);
        txvPower = mViewEquipRecord.findViewById(R.id.txvPower);
        txvRuntime = mViewEquipRecord.findViewById(R.id.txvRuntime);
        txvTotalPower = mViewEquipRecord.findViewById(R.id.txvTotalPower);
        txvDoupCompanyName = mViewEquipRecord.findViewById(R.id.txvDoupCompanyName);
        txvDoupBeginEndDate = mViewEquipRecord.findViewById(R.id.txvDoupBeginEndDate);
        txvLinkName = mViewEquipRecord.findViewById(R.id.txvLinkName);
        txvLinkTel = mViewEquipRecord.findViewById(R.id.txvLinkTel);

        lsvMaintain = mViewMaintain.findViewById(R.id.lsvMaintain);
        txvNoMaintain = mViewMaintain.findViewById(R.id.txvNoMaintain);

        lsvInspect = mViewInspect.findViewById(R.id.lsvInspect);
        txvNoInspect = mViewInspect.findViewById(R.id.txvNoInspect);

        lsvMaintainFault = mViewRepair.findViewById(R.id.lsvMaintainFault);
        txvNoMaintainFault = mViewRepair.findViewById(R.id.txvNoMaintainFault);

        listViewDoc = mViewEquipDoc.findViewById(R.id.list_view_doc);
        tvEmptyDoc = mViewEquipDoc.findViewById(R.id.tv_empty_doc);
        // The empty-text view shows whenever mListDoc is empty, for example before the document
        // reply arrives.
        listViewDoc.setEmptyView(tvEmptyDoc);

        listViewDoc.setAdapter(mEquipDocAdapter = new SimpleListAdapter<EquipDocBean>(mContext, mListDoc, R.layout.adapter_equip_doc) {
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, EquipDocBean item, int position) {
                holder.setText(R.id.tv_equip_doc, item.Title);
            }
        });
        // Builds a read-only page address from the server root, the clicked item's KnowledgeID,
        // the stored ext ID and the user token passed as session. It then opens that address
        // through the menu web-view intent.
        listViewDoc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StringBuffer url = new StringBuffer();
                url.append(LocalStoreSingleton.Server_ROOT);
                url.append("/Mobile/KnowledgeReadOnly.aspx?id=");
                url.append(mListDoc.get(position).KnowledgeID);
                url.append("&NWExID=");
                url.append(LocalStoreSingleton.getInstance().getExtID());
                url.append("&session=");
                url.append(LocalStoreSingleton.getInstance().getUserToken());

                MenuE menuE = new MenuE();
                menuE.WebURL = url.toString();

                Log.e("TAG", "-->" + mListDoc.get(position).KnowledgeID);

                Intent intent = MenuUtils.GetWebviewIntent(mContext, menuE);
                startActivity(intent);
            }
        });

        listViewNextEquipNode = mViewNextEquipNode.findViewById(R.id.list_view_node);
        tvEmptyNode = mViewNextEquipNode.findViewById(R.id.tv_empty_node);
        mNextEquipNodeList = new ArrayList<>();
        listViewNextEquipNode.setAdapter(mNextEquipNodeAdapter = new SimpleListAdapter<SubordinateEquipBean>(mContext, mNextEquipNodeList, R.layout.adapter_next_equip_node){
            @Override
            public void convert(com.brirador.delegate.adapter.ViewHolder holder, SubordinateEquipBean item, int position) {
                holder.setText(R.id.tv_equip_code, item.EquipID);
                holder.setText(R.id.tv_equip_name, item.EquipName);
                holder.setText(R.id.tv_equip_ancestor_name, item.AncestorName);
            }
        });

        // The report button is set up only when isPackageHengDa is false. Elsewhere
        // tvTitleRightMenu stays null, which is why bindInfo checks it for null.
        if(!GlobalApplication.getInstance().isPackageHengDa(mContext)){
            tvTitleRightMenu = findViewById(R.id.tv_title_right_menu);
            tvTitleRightMenu.setVisibility(View.VISIBLE);
            tvTitleRightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ServiceAddFlowstyleW.class);
                    Bundle bundle = new Bundle();

                    // ServiceKind is put only when isYangGuangCheng is true. Otherwise the extra
                    // is left out.
                    boolean isYangGuangCheng = GlobalApplication.getInstance().isYangGuangCheng(mContext);
                    if (isYangGuangCheng) {
                        intent.putExtra("ServiceKind", 1);
                    }

                    intent.putExtra("from_equip", true);

                    // The whole parsed entity travels in the bundle, so the report screen receives
                    // the equipment as it was loaded here.
                    bundle.putSerializable("extra_equip_repair", eiE);
                    intent.putExtras(bundle);

                    intent.putExtra("FlowStyleID", "w");
                    // The request code lets onActivityResult recognise that this screen has
                    // returned.
                    startActivityForResult(intent, RESULT_REPORT_SERVICE_SUCCESS);
                }
            });
        }
    }

    /**
     * Request code shared by the report launch and onActivityResult.
     */
    private static final int RESULT_REPORT_SERVICE_SUCCESS = 100;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_REPORT_SERVICE_SUCCESS:
                // Once a report succeeds, the button is hidden for the rest of this screen's life.
                if (resultCode == RESULT_OK) {
                    tvTitleRightMenu.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Centres the cursor bitmap in the first of count equal slots across the screen width. For
     * example, a width of 1080, a bitmap 60 wide and 5 pages give (1080 - 300) / 10 = 78 pixels.
     * Integer division drops any remainder.
     */
    private void initCursor(int count) {
        cursor = BitmapFactory.decodeResource(getResources(),
                R.drawable.cursor4);
        bmWidth = cursor.getWidth();
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        offSet = (dm2.widthPixels - bmWidth * count) / (count * 2);
        imvCursor.setTranslationX(offSet);
    }

    /**
     * This starts the reply chain: the equipment record, then the parameter, then the pages and
     * documents.
     */
    private void initData() {
        mEquipId = getIntent().getLongExtra("EquipID", 0);

        runRunnable(mEquipId);
    }

    /**
     * A loading message is shown before the request is sent. Its reply is handled in
     * onHttpSuccess.
     */
    private void runRunnable(long equipId) {
        showLoadingMessage();

        @SuppressWarnings({"rawtypes", "unchecked"})
        BaseRequestBean<B_InspectTask> brb = new BaseRequestBean();
        B_InspectTask B_InspectTask_ = new B_InspectTask();
        brb.t = B_InspectTask_;
        brb.Data = B_InspectTask_.getEquipInfo(equipId);
        mHttpTask.doRequest(brb);
    }

    /**
     * Its reply is handled under action 204001, which refills mListDoc. It is called from two
     * places: the 9904 handler with eiE.ID, and initPageMenu with mEquipId.
     */
    private void runGetEquipDoc(long equipId) {
        @SuppressWarnings({"rawtypes", "unchecked"})
        BaseRequestBean<B_InspectTask> brb2 = new BaseRequestBean();
        B_InspectTask B_InspectTask_ = new B_InspectTask();
        brb2.t = B_InspectTask_;
        brb2.Data = B_InspectTask_.getEquipDoc(equipId);
        mHttpTask.doRequest(brb2);
    }

    /**
     * Its reply is handled under the action ending in 9904, which is where initPageMenu gets
     * paramValue.
     */
    private void runGetEquipParam() {
        @SuppressWarnings({"rawtypes", "unchecked"})
        BaseRequestBean<B_InspectTask> brb2 = new BaseRequestBean();
        B_InspectTask B_InspectTask_ = new B_InspectTask();
        brb2.t = B_InspectTask_;
        brb2.Data = B_InspectTask_.getParamType("304568");
        mHttpTask.doRequest(brb2);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // These listeners are registered again on every resume. Each call replaces the previous
        // listener, so they do not pile up.
        lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipInfo.this.finish();
            }
        });

        // The record page is always at 0. The other tabs look up their page in mPageList, because
        // the subordinate and document pages are not always present.
        txvBasic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewPager.setCurrentItem(0);
            }
        });
        // Before initPageMenu runs, mPageList is empty and indexOf returns -1 here.
        txvMaintain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewPager.setCurrentItem(mPageList.indexOf(mViewMaintain));
            }
        });
        txvInspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewPager.setCurrentItem(mPageList.indexOf(mViewInspect));
            }
        });

        tvEquipDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int index = mPageList.indexOf(mViewEquipDoc);
                if (index >= 0) {
                    viewPager.setCurrentItem(index);
                }
            }
        });

        txvRepair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                viewPager.setCurrentItem(mPageList.indexOf(mViewRepair));
            }
        });

        // The navigation bar highlight follows every page change, whether it comes from a swipe, a
        // tab or a bar tap.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                mNavigationAdapter.setCurrPosition(index);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    /**
     * Sets rc from the reply code: "-999" becomes -999, "0000" becomes 1, and a null records field
     * becomes -998. A null Record list then forces -997. Any code of zero or below shows a dialog
     * that closes the screen when confirmed, and nothing after that runs.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void onHttpSuccess(BaseResponseData br, String action) {
        super.onHttpSuccess(br, action);

        // The branches are checked in order. The null-records check runs only when the code is
        // neither "-999" nor "0000".
        if (br.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = br.NWErrMsg;
        } else if (br.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = br.NWErrMsg;
        } else if (br.records == null) {
            rc.Code = -998;
            rc.Summary = "没有查询到该设备信息";
        }
        // A null list overrides whatever the branches above set, including 1 from "0000".
        List list = br.Record;
        if (list == null) {
            rc.Code = -997;
            rc.Summary = "没有查询到该设备信息";
        }
        if (rc.Code <= 0) {
            showConfirmDialog("提醒", rc.Summary, "确定", null, true, new OnDialogListener() {
                @Override
                public void confirm() {
                    EquipInfo.this.finish();
                }

                @Override
                public void cancel() {

                }
            });
            return;
        }
        // Only the first record is used. It is parsed into eiE before the parameter request is
        // sent, because initPageMenu and bindInfo later read eiE.
        if (action.equals("2037")) {
            JSONObject jsonObject = (JSONObject) list.get(0);
            eiE = JSON.parseObject(jsonObject.toJSONString(), EquipInfoE.class);

            runGetEquipParam();
        }else if (action.equals("204001")){
            mListDoc.clear();
            mListDoc.addAll(JSONArray.parseArray(list.toString(), EquipDocBean.class));

            Log.e("TAG", "---> " + mListDoc.toString());

            mEquipDocAdapter.notifyDataSetChanged();
        }else if (action.endsWith("9904")){

            // This stays "0" when there is no record or reading it throws, so the document page is
            // then left out.
            String paramValue = "0";
            try {
                // The parameter value is read only when a record exists. The pages are built
                // once, after this block.
                if (br.Record!=null && !br.Record.isEmpty()){
                    paramValue = ((JSONObject) br.Record.get(0)).getString("ParamValue");

                    // When the parameter record exists, the documents are requested here using the
                    // ID from the parsed entity.
                    runGetEquipDoc(eiE.ID);
                }
            } catch (Exception e) {

            }
            initPageMenu(paramValue);
        }
    }

    /**
     * This is null unless initView set it up. The bind and result code check it or only use it
     * after a report has started.
     */
    private View tvTitleRightMenu;

    /**
     * Copies eiE into the record page's text fields and builds the three history list adapters. It
     * must run after eiE has been parsed and after initView has looked up the views.
     */
    private void bindInfo() {
        // RunningState 2 hides the report button. EquipType 2 hides the model block.
        if(eiE.RunningState == 2 && tvTitleRightMenu != null){
            tvTitleRightMenu.setVisibility(View.GONE);
        }

        if(eiE.EquipType == 2){
            llEquipModel.setVisibility(View.GONE);
        }

        txvEquipCode.setText(eiE.EquipID);
        txvEquipName.setText(eiE.EquipName);
        txvStatusName.setText(eiE.StatusName);

        txvAncestorName.setText(eiE.AncestorName);
        txvLocation.setText(eiE.Location);
        txvIncumbentName.setText(eiE.IncumbentName);
        txvSpecifications.setText(eiE.Specifications);
        txvDepict.setText(eiE.Depict);
        txvMadeCompany.setText(eiE.MadeCompany);
        // getYear counts from 1900, so a negative value means a year before 1900. Such a date is
        // shown as empty, and any other date is shown in the short format.
        Date date = DataUtils.getDate(eiE.AnnualDate);
        txvAnnualDate.setText(date.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(eiE.AnnualDate));
        date = DataUtils.getDate(eiE.QualityDate);
        txvQualityDate.setText(date.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(eiE.QualityDate));
        txvMaintainCyale.setText(eiE.MaintainCycle);
        txvSpecifiedVoltage.setText(eiE.SpecifiedVoltage);
        txvSpecifiedCurrent.setText(eiE.SpecifiedCurrent);
        txvFrequency.setText(eiE.Frequency);
        txvPower.setText(eiE.Power);
        txvRuntime.setText(eiE.Runtime);
        txvTotalPower.setText(eiE.TotalPower);
        txvDoupCompanyName.setText(eiE.DoupCompanyName);
        Date start = DataUtils.getDate(eiE.DoupBeginDate);
        Date end = DataUtils.getDate(eiE.DoupEndDate);
        String beginDate = start.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(eiE.DoupBeginDate);
        String endDate = end.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(eiE.DoupEndDate);
        // The tilde appears only when at least one side has a date. For example, a start date with
        // no end date shows the start date followed by "~", and two empty dates show nothing.
        String link = "";
        if (!(beginDate.isEmpty() && endDate.isEmpty())) {
            link = "~";
        }
        txvDoupBeginEndDate.setText(beginDate + link + endDate);
        txvLinkName.setText(eiE.LinkName);
        txvLinkTel.setText(eiE.LinkTel);

        // A null or empty list is replaced with a new empty list, so the adapter never gets null,
        // and the matching "no records" text is shown.
        if (eiE.InspectList == null || eiE.InspectList.isEmpty()) {
            eiE.InspectList = new ArrayList<InspectPlanE>();
            txvNoInspect.setVisibility(View.VISIBLE);
        }
        if (eiE.MaintainList == null || eiE.MaintainList.isEmpty()) {
            eiE.MaintainList = new ArrayList<MaintainPlanE>();
            txvNoMaintain.setVisibility(View.VISIBLE);
        }
        if (eiE.MaintainFaultList == null || eiE.MaintainFaultList.isEmpty()) {
            eiE.MaintainFaultList = new ArrayList<MaintainFaultE>();
            txvNoMaintainFault.setVisibility(View.VISIBLE);
        }

        InspectAdapter inspectAdapter = new InspectAdapter(EquipInfo.this, eiE.InspectList);
        MaintainAdapter maintainAdapter = new MaintainAdapter(EquipInfo.this, eiE.MaintainList);
        MaintainFaultAdapter maintainFaultAdapter = new MaintainFaultAdapter(EquipInfo.this, eiE.MaintainFaultList);
        lsvInspect.setAdapter(inspectAdapter);
        lsvMaintain.setAdapter(maintainAdapter);
        lsvMaintainFault.setAdapter(maintainFaultAdapter);
    }

    /**
     * Rows for inspection plans. Each row shows a 1-based index, the plan date, status, operator
     * and cycle. Tapping its right-hand area opens the detail list for that plan.
     */
    private class InspectAdapter extends ArrayAdapter<InspectPlanE> {
        List<InspectPlanE> lst;
        final Context context;
        private LayoutInflater INFLATER;

        public InspectAdapter(Context context, List<InspectPlanE> objects) {
            super(context, 0, objects);
            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
            lst = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final InspectPlanE plan = getItem(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = INFLATER.inflate(
                        R.layout.basic_list_item_equip_info, parent, false);
                holder = new ViewHolder();
                // The holder is stored under the layout ID as a tag key, and it is read back with
                // the same key when the row is reused.
                convertView.setTag(R.layout.basic_list_item_equip_info, holder);

                holder.lnlRight = (LinearLayout) convertView
                        .findViewById(R.id.lnlRight);
                holder.txvIdx = (TextView) convertView
                        .findViewById(R.id.txvIdx);
                holder.txvPlanDate = (TextView) convertView
                        .findViewById(R.id.txvPlanDate);
                holder.txvPlanStatusName = (TextView) convertView
                        .findViewById(R.id.txvPlanStatusName);
                holder.txvOpUserName = (TextView) convertView
                        .findViewById(R.id.txvOpUserName);
                holder.txvCycleTypeName = (TextView) convertView
                        .findViewById(R.id.txvCycleTypeName);
            } else {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.basic_list_item_equip_info);
            }

            // Row numbers start at 1, so position 0 shows "1".
            holder.txvIdx.setText(String.valueOf(position + 1));
            Date date = DataUtils.getDate(plan.PlanDate);
            holder.txvPlanDate.setText(date.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(plan.PlanDate));
            holder.txvPlanStatusName.setText(plan.PlanStatusName);
            holder.txvOpUserName.setText(plan.OpUserName);
            holder.txvCycleTypeName.setText(plan.CycleTypeName);

            // Status 2 is shown in grey, and every other status in red.
            if (plan.PlanStatus == 2) {
                holder.txvPlanStatusName.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.txvPlanStatusName.setTextColor(Color.RED);
            }

            holder.lnlRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    // The equipment name and plan ID are sent as strings by joining them to an
                    // empty string, so a null value arrives as the text "null". The counts and
                    // seconds are sent as they are.
                    Intent intent = new Intent();
                    intent.setClass(EquipInfo.this, InspectListActivity.class);
                    intent.putExtra("extra_equip_name", "" + eiE.EquipName);
                    intent.putExtra("extra_inspect_id", "" + plan.ID);
                    intent.putExtra("extra_check_item_count", plan.CheckItemCount);
                    intent.putExtra("extra_complete_count", plan.CompleteCount);
                    intent.putExtra("extra_seconds", plan.Seconds);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public LinearLayout lnlRight;
            public TextView txvIdx, txvPlanDate, txvPlanStatusName, txvOpUserName,
                    txvCycleTypeName;
        }
    }

    /**
     * Rows for maintenance plans, using the same row layout as inspection. The columns are the
     * begin date, status name, person in charge and cycle class. These rows have no click action.
     */
    private class MaintainAdapter extends ArrayAdapter<MaintainPlanE> {
        List<MaintainPlanE> lst;
        final Context context;
        private LayoutInflater INFLATER;

        public MaintainAdapter(Context context, List<MaintainPlanE> objects) {
            super(context, 0, objects);
            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
            lst = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MaintainPlanE plan = getItem(position);
            ViewHolder holder;

            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_equip_info, parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_list_item_equip_info, holder);

                holder.txvIdx = convertView.findViewById(R.id.txvIdx);
                holder.txvPlanDate = convertView.findViewById(R.id.txvPlanDate);
                holder.txvPlanStatusName = convertView.findViewById(R.id.txvPlanStatusName);
                holder.txvOpUserName = convertView.findViewById(R.id.txvOpUserName);
                holder.txvCycleTypeName = convertView.findViewById(R.id.txvCycleTypeName);
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_equip_info);
            }
            holder.txvIdx.setText(String.valueOf(position + 1));
            Date date = DataUtils.getDate(plan.BeginDate);
            holder.txvPlanDate.setText(date.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(plan.BeginDate));
            holder.txvPlanStatusName.setText(plan.StatusName);
            holder.txvOpUserName.setText(plan.ChargeUserName);
            holder.txvCycleTypeName.setText(plan.CycClassName);
            // Here the status is a string, and only the exact value "2" is shown in grey.
            if (plan.Status.equals("2")) {
                holder.txvPlanStatusName.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.txvPlanStatusName.setTextColor(Color.RED);
            }


            return convertView;
        }

        private class ViewHolder {
            public TextView txvIdx, txvPlanDate, txvPlanStatusName, txvOpUserName,
                    txvCycleTypeName;
        }
    }

    /**
     * Rows for repair records, with their own layout. Each shows a 1-based index, fault date,
     * reporter, content, completion date and maintenance company.
     */
    private class MaintainFaultAdapter extends ArrayAdapter<MaintainFaultE> {
        List<MaintainFaultE> lst;
        final Context context;
        private LayoutInflater INFLATER;

        public MaintainFaultAdapter(Context context,
                                    List<MaintainFaultE> objects) {
            super(context, 0, objects);
            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
            lst = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MaintainFaultE plan = getItem(position);

            ViewHolder holder;
            if (convertView == null) {
                convertView = INFLATER.inflate(R.layout.basic_list_item_equip_info_maintain_fault, parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_list_item_equip_info_maintain_fault, holder);


                holder.txvIdx = convertView.findViewById(R.id.txvIdx);
                holder.txvFaultDate = convertView.findViewById(R.id.txvFaultDate);
                holder.txvFaultUserName = convertView.findViewById(R.id.txvFaultUserName);
                holder.txvContent = convertView.findViewById(R.id.txvContent);
                holder.txvCompletedDate = convertView.findViewById(R.id.txvCompletedDate);
                holder.txvMaintainCompanyName = convertView.findViewById(R.id.txvMaintainCompanyName);
            } else {
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_equip_info_maintain_fault);
            }

            holder.txvIdx.setText(String.valueOf(position + 1));

            Date date = DataUtils.getDate(plan.FaultDate);
            holder.txvFaultDate.setText(date.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(plan.FaultDate));
            holder.txvFaultUserName.setText(plan.FaultUserName);
            holder.txvContent.setText(plan.FaultContent);
            // Each of the two dates is blanked on its own when its year is before 1900.
            Date completedDate = DataUtils.getDate(plan.CompletedDate);
            holder.txvCompletedDate.setText(completedDate.getYear() < 0 ? "" : DataUtils.getDateTimeFormatShort(plan.CompletedDate));
            holder.txvMaintainCompanyName.setText(plan.MaintainCompanyName);

            return convertView;
        }

        private class ViewHolder {
            public TextView txvIdx, txvFaultDate, txvFaultUserName, txvContent,
                    txvCompletedDate, txvMaintainCompanyName;
        }
    }

    /**
     * Serves the pre-inflated views in mPageList directly. Each page object is its own view, so
     * isViewFromObject compares by reference.
     */
    public class EquipPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public EquipPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is added to the container and also returned as the page key. destroyItem
            // removes that same view, so it can be added again later.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
