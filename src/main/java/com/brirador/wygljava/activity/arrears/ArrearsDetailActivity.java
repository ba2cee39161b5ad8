/*
 * Shows one arrears reminder letter, named by an intent extra, across three pager pages: a
 * follow-up form, the reminder history and the arrears list. Every server reply comes back through
 * onHttpSuccess and is routed by its API code. The history reply fills the form's header fields.
 * It also starts a chain, driven by the handler, that fetches each history record's attachments
 * one record at a time. The form's choice dialogs read labels that three dictionary lookups load
 * at start, and submitting hands the form to the upload base class, whose overrides post it and
 * then list its photos.
 */
package com.brirador.wygljava.activity.arrears;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.adapter.ArrearsRecordAdapter;
import com.brirador.wygljava.adapter.BasicPagerAdapter;
import com.brirador.wygljava.adapter.DelayRecordAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.arrears.ArrearsAbout;
import com.brirador.wygljava.agent.data.bean.maintain.MaintainBean;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsDelayItemE;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordDataWithMaterial;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsRecordItemE;
import com.brirador.wygljava.agent.data.entity.arrears.ArrearsSucc;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on the inherited mHttpTask for asynchronous and synchronous requests and on mHttpUpload
 * for the submit-with-photos flow, whose hooks are the Upload_ overrides below.
 */
public class ArrearsDetailActivity extends BaseActivityUpload {

    @BindView(R.id.txvTopTitle)
    TextView txvTopTitle;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.tlTab)
    TabLayout tlTab;

    /**
     * Written by Upload_Do with the server's reply to the submit and read afterwards by
     * Upload_GetFileList for the id that photos are filed under.
     */
    private ArrearsSucc arrearsSucc;

    private View view,view1,view2;
    private final int SELECT_CORRECTION_USER = 2;// 选择跟进人请求码
    /**
     * Passed to runRunnableUpload when the follow-up form is submitted.
     */
    private final short FILE_KIND = 110;// FileKind
    private TextView tv_customer_name;
    private TextView tv_customer_type;
    private TextView tv_house_name;
    private TextView tv_arrears;
    private TextView tv_mobile_phone;
    private TextView tv_follow_date;
    private TextView tv_user;
    private TextView tv_progress_status;
    private TextView tv_reminder_result;
    private TextView tv_reject_reason;
    private TextView empty_txt;
    private TextView empty_txt_delay;
    private EditText et_content;
    private LinearLayout lylt_follow_date;
    private LinearLayout lylt_progress_status;
    private LinearLayout lylt_reminder_result;
    private LinearLayout lylt_reject_reason;
    private LinearLayout lylt_user;
    private Button btn_post;
    private ImageView iv_phone;
    private MediaTakerGridView mediaTakerGridView;
    private Calendar cal;
    private PullToRefreshListView rv_arrears_record;
    private PullToRefreshListView rv_delay_record;
    /**
     * Order must match mList and the tab indexes 0, 1 and 2 used by the tab listener, initData and
     * onUpload_Succ.
     */
    private String[] mTitles = {"催缴跟进", "催缴记录", "欠费记录"};
    private List<View> mList = new ArrayList<>();
    /**
     * Holds the parsed history reply. Only element 0 is read, for the header fields, the phone
     * number and its ReminderRecord list.
     */
    private List<ArrearsRecordItemE> dataArrears = new ArrayList<>();
    private List<ArrearsDelayItemE> dataDelay = new ArrayList<>();
    /**
     * Backs recordAdapter. It is cleared and refilled in place, never replaced, because the
     * adapter keeps this same list.
     */
    private List<ArrearsRecordDataWithMaterial> dataRecord = new ArrayList<>();
    /**
     * Each dictionary is kept twice: a key/label list and a label array at the same indexes. A
     * dialog's chosen index i therefore reads its key from position i of the list.
     */
    private List<KeyValueE> stageAttr = new ArrayList<>();
    private List<KeyValueE> resultAttr = new ArrayList<>();
    private List<KeyValueE> reasonAttr = new ArrayList<>();
    private ArrearsRecordAdapter recordAdapter;
    private DelayRecordAdapter delayAdapter;
    private String[] stageAttr1;
    private String[] resultAttr1;
    private String[] reasonAttr1;
    /**
     * Stays 0 when the intent lacks the extra; every request below is built from this id.
     */
    private long ChargeReminderLetterID;
    private boolean isRecord;
    /**
     * ProgressStatus, ReminderResult and RejectResultType stay 0 until their dialogs set them, and
     * they are sent as they stand.
     */
    private int ProgressStatus;
    private int ReminderResult;
    private int RejectResultType;
    /**
     * Set from the user picker and reset to 0 when the chosen result hides the follow-up person
     * row.
     */
    private long DealUserID;
    private String dateFormat = "yyyy-MM-dd";
    private GridImageAdapter mPhotoAdapter;
    /**
     * Shared across all replies; onHttpSuccess overwrites Code and Summary on every call.
     */
    private ReturnCodeE rc = new ReturnCodeE();
    /**
     * Created on the main thread, so each message is handled after the current onHttpSuccess
     * returns. msg.what is a dataRecord index, and a matching index requests that record's file
     * list. An index past the end matches nothing, which ends the chain.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            for (int i = 0; i < dataRecord.size(); i++) {
                if (msg.what == i) {
                    getFileInfoByCode(dataRecord.get(i).FileID);
                }
            }
        }
    };
    /**
     * Index of the history record whose file list is being fetched; the 9902 reply attaches its
     * files to this position.
     */
    private int isMpos =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Starts three asynchronous dictionary lookups; the choice dialogs use their results once
        // they arrive.
        runGetFilter();
        if (getIntent().hasExtra("isRecord")) {
            isRecord = getIntent().getBooleanExtra("isRecord", false);
        }
        if (getIntent().hasExtra("ChargeReminderLetterID")) {
            ChargeReminderLetterID = getIntent().getLongExtra("ChargeReminderLetterID", 0);
        }
        // The tab listener is only attached in onResume, so this selection switches the page
        // without a reload; the history is requested explicitly below.
        if (isRecord){
            tlTab.getTabAt(1).select();
        }
        initFileView();
        runGetRecordList(true);
    }

    private void initView() {
        txvTopTitle.setText("欠费催缴");
        cal = Calendar.getInstance();
        view = LayoutInflater.from(this).inflate(R.layout.view_arrears_follow, null);
        view1 = LayoutInflater.from(this).inflate(R.layout.view_arrears_record, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.view_delay_record, null);
        mList.add(view);
        mList.add(view1);
        mList.add(view2);

        // The offscreen limit is set to the page count (3) so all pages stay alive and the views
        // looked up below keep showing their data.
        BasicPagerAdapter basePagerAdapter = new BasicPagerAdapter(mList, mTitles);
        vpPager.setAdapter(basePagerAdapter);
        //关联
        tlTab.setupWithViewPager(vpPager);
        // 设置ViewPager最大缓存的页面个数
        vpPager.setOffscreenPageLimit(mTitles.length);

        // These views live in the inflated pages, not the activity layout, so they are looked up
        // by hand instead of through ButterKnife.
        et_content = (EditText) view.findViewById(R.id.et_content);
        tv_arrears = (TextView) view.findViewById(R.id.tv_arrears);
        tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
        tv_customer_type = (TextView) view.findViewById(R.id.tv_customer_type);
        tv_house_name = (TextView) view.findViewById(R.id.tv_house_name);
        tv_mobile_phone = (TextView) view.findViewById(R.id.tv_mobile_phone);
        lylt_user = (LinearLayout) view.findViewById(R.id.lylt_user);
        mediaTakerGridView = (MediaTakerGridView) view.findViewById(R.id.gvPhotos);
        lylt_progress_status = (LinearLayout) view.findViewById(R.id.lylt_progress_status);
        lylt_reminder_result = (LinearLayout) view.findViewById(R.id.lylt_reminder_result);
        lylt_reject_reason = (LinearLayout) view.findViewById(R.id.lylt_reject_reason);
        lylt_follow_date = (LinearLayout) view.findViewById(R.id.lylt_follow_date);
        tv_user = (TextView) view.findViewById(R.id.tv_user);
        tv_reject_reason = (TextView) view.findViewById(R.id.tv_reject_reason);
        tv_reminder_result = (TextView) view.findViewById(R.id.tv_reminder_result);
        tv_progress_status = (TextView) view.findViewById(R.id.tv_progress_status);
        tv_follow_date = (TextView) view.findViewById(R.id.tv_follow_date);
        btn_post = (Button) view.findViewById(R.id.btn_post);
        iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
        rv_arrears_record = (PullToRefreshListView) view1.findViewById(R.id.rv_arrears_record);
        empty_txt = (TextView) view1.findViewById(R.id.empty_txt);
        rv_delay_record = (PullToRefreshListView) view2.findViewById(R.id.rv_delay_record);
        empty_txt_delay = (TextView) view2.findViewById(R.id.empty_txt_delay);

        // Each adapter is given the list object itself, so later clears and addAll calls followed
        // by notifyDataSetChanged update the lists on screen.
        recordAdapter = new ArrearsRecordAdapter().setArrearsRecordAdapter(this, dataRecord);
        rv_arrears_record.setAdapter(recordAdapter);
        rv_arrears_record.setEmptyView(empty_txt);
        recordAdapter.notifyDataSetChanged();

        delayAdapter = new DelayRecordAdapter().setDelayRecordAdapter(this,dataDelay);
        rv_delay_record.setAdapter(delayAdapter);
        rv_delay_record.setEmptyView(empty_txt_delay);
        delayAdapter.notifyDataSetChanged();

    }

    private void initFileView() {
        mPhotoAdapter = new GridImageAdapter(this);
        mediaTakerGridView.setVisibility(View.VISIBLE);
        // mPhotoAdapter is kept because Upload_GetFileList later reads the chosen file names from
        // it.
        mediaTakerGridView.setMeidaAdapter(this, true, true, false, false, 9, mPhotoAdapter);
    }

    @Override
    protected void onResume() {
        // Listeners are attached here and not in onCreate, so the tab selection done in initData
        // does not trigger the reload listener.
        super.onResume();

        //拨打电话
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Dials the number from the first history item, the same value shown in
                // tv_mobile_phone.
                intent.setData(Uri.parse("tel:" + dataArrears.get(0).MobilePhone));
                startActivity(intent);
            }
        });
        //选择用户
        lylt_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ArrearsDetailActivity.this, TaskUserSelect.class);
                i.putExtra("isUserSelect", true);
                // The chosen user returns in onActivityResult under this request code.
                startActivityForResult(i, SELECT_CORRECTION_USER);
            }
        });
        //输入内容
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_content.setCursorVisible(true);
            }
        });
        //选择催缴阶段
        lylt_progress_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ArrearsDetailActivity.this);
                builder.setTitle("催缴阶段");
                builder.setItems(stageAttr1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tv_progress_status.setText(stageAttr1[i]);
                        // The label at index i and the key at index i come from the same
                        // dictionary entry; the key is stored as a String and parsed to the int
                        // that is submitted.
                        ProgressStatus = Integer.valueOf((String) stageAttr.get(i).Key);
                    }
                });
                builder.create().show();
            }
        });
        //选择催缴结果
        lylt_reminder_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ArrearsDetailActivity.this);
                builder.setTitle("催缴结果");
                builder.setItems(resultAttr1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tv_reminder_result.setText(resultAttr1[i]);
                        ReminderResult = Integer.valueOf((String) resultAttr.get(i).Key);
                        // The comparison is on the displayed label text. For those two results the
                        // date and person rows are hidden and cleared, so the submit check skips
                        // them and an empty date with DealUserID 0 is sent.
                        if (resultAttr1[i].equals("同意缴纳") ||
                                resultAttr1[i].equals("已经缴纳")){
                            //同意缴纳 或者 已经缴纳 隐藏
                            lylt_follow_date.setVisibility(View.GONE);
                            lylt_user.setVisibility(View.GONE);
                            tv_follow_date.setText("");
                            DealUserID = 0;

                        }else {
                            //显示
                            lylt_follow_date.setVisibility(View.VISIBLE);
                            lylt_user.setVisibility(View.VISIBLE);
                        }
                    }
                });
                builder.create().show();
            }
        });
        //拒缴原因
        lylt_reject_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ArrearsDetailActivity.this);
                builder.setTitle("拒缴原因");
                builder.setItems(reasonAttr1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        tv_reject_reason.setText(reasonAttr1[i]);
                        RejectResultType = Integer.valueOf((String) reasonAttr.get(i).Key);
                    }
                });
                builder.create().show();
            }
        });
        //选择下次跟进时间
        lylt_follow_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateTimerPicker dtp = new DateTimerPicker();
                // The picked date is formatted with dateFormat, for example 2024-05-03, and that
                // text is what postArrearsFollowData sends as the follow-up date.
                dtp.pickDate(ArrearsDetailActivity.this, cal, DataUtils.getDate(DataUtils.getNowToFormatMilliseconds()).getTime(), -1L, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar date) {
                        tv_follow_date.setText(DataUtils.getDateStrFormat(date.getTime(), dateFormat));
                    }
                });
            }
        });
        //提交跟进
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证催缴阶段
                String status = tv_progress_status.getText().toString().trim();
                // Checks run in form order and stop at the first empty field, so only one toast
                // shows per tap.
                if (status.isEmpty()) {
                    Toast.makeText(ArrearsDetailActivity.this, "请选择催缴阶段", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证催缴结果
                String result = tv_reminder_result.getText().toString().trim();
                if (result.isEmpty()) {
                    Toast.makeText(ArrearsDetailActivity.this, "请选择催缴结果", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证拒缴原因
                String reason = tv_reject_reason.getText().toString().trim();
                // The reject reason is required unless the result is agreed-to-pay or already-paid.
                if (reason.isEmpty() && !result.equals("同意缴纳") && !result.equals("已经缴纳")) {
                    Toast.makeText(ArrearsDetailActivity.this, "请选择拒缴原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证下次跟进时间
                if (lylt_follow_date != null && lylt_follow_date.getVisibility() == View.VISIBLE) {
                    String folMsg = tv_follow_date.getText().toString().trim();
                    if (folMsg.isEmpty()) {
                        Toast.makeText(ArrearsDetailActivity.this, "请选择下次跟进时间", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //验证下次跟进人
                if (lylt_user != null && lylt_user.getVisibility() == View.VISIBLE) {
                    String userMsg = tv_user.getText().toString().trim();
                    if (userMsg.isEmpty()) {
                        Toast.makeText(ArrearsDetailActivity.this, "请选择下次跟进人", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Hands over to the upload base class, which collects the form through
                // Upload_GetList and posts it through Upload_Do.
                mHttpUpload.runRunnableUpload("正在提交催缴单", 1, FILE_KIND);
            }
        });
        //切换选项卡
        tlTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tabs 0 and 1 both reload the history, because its reply also fills the form's
                // header on tab 0. Tab 2 loads the arrears list.
                switch (position) {
                    case 0:
                        runGetRecordList(true);
                        break;
                    case 1:
                        runGetRecordList(true);
                        break;
                    case 2:
                        runGetDelayList(true);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    //获取催缴阶段、催缴结果、拒缴原因
    private void runGetFilter() {
        //催缴阶段
        new ParamDicTask(ArrearsDetailActivity.this, mHttpTask).getParamList("30352505", new ParamDicTask.OnReceiveDataListener() {
            // Each reply replaces the earlier list and array, so a repeated lookup does not
            // duplicate entries.
            @Override
            public void onReceive(List<ParamDicE> mList) {
                stageAttr.clear();
                for (ParamDicE m : mList) {
                    stageAttr.add(new KeyValueE(m.ParamValue, m.ParamValueName));
                }

                // Builds the label array shown by the stage dialog, in the same order as
                // stageAttr.
                stageAttr1 = new String[stageAttr.size()];
                for (int i = 0; i < stageAttr.size(); i++) {
                    stageAttr1[i] = (String) stageAttr.get(i).Value;
                }
            }
        });
        //催缴结果
        new ParamDicTask(ArrearsDetailActivity.this, mHttpTask).getParamList("30352506", new ParamDicTask.OnReceiveDataListener() {
            @Override
            public void onReceive(List<ParamDicE> mList) {
                resultAttr.clear();
                for (ParamDicE m : mList) {
                    resultAttr.add(new KeyValueE(m.ParamValue, m.ParamValueName));
                }
                resultAttr1 = new String[resultAttr.size()];
                for (int i = 0; i < resultAttr.size(); i++) {
                    resultAttr1[i] = (String) resultAttr.get(i).Value;
                }

            }
        });
        //拒缴原因
        new ParamDicTask(ArrearsDetailActivity.this, mHttpTask).getParamList("30352507", new ParamDicTask.OnReceiveDataListener() {
            @Override
            public void onReceive(List<ParamDicE> mList) {
                reasonAttr.clear();
                for (ParamDicE m : mList) {
                    reasonAttr.add(new KeyValueE(m.ParamValue, m.ParamValueName));
                }
                reasonAttr1 = new String[reasonAttr.size()];
                for (int i = 0; i < reasonAttr.size(); i++) {
                    reasonAttr1[i] = (String) reasonAttr.get(i).Value;
                }

            }
        });

    }

    /**
     * 获取催缴记录详情 （5203）
     */
    private void runGetRecordList(boolean showDialog) {
        // Only shows the loading message; it is dismissed on the reply path in the base class or
        // in onHttpSuccess on error.
        if (showDialog) {
            showLoadingMessage();
        }
        BaseRequestBean mRequestBean = new BaseRequestBean();
        ArrearsAbout arrearsAbout = new ArrearsAbout();
        mRequestBean.t = arrearsAbout;
        // The reply is handled in onHttpSuccess under API code 5203.
        mRequestBean.Data = arrearsAbout.queryArrearsDetailData(ChargeReminderLetterID);
        mHttpTask.doRequest(mRequestBean);
    }

    /**
     * 获取欠费跟踪列表 (5204)
     */
    private void runGetDelayList(boolean showDialog) {
        if (showDialog) {
            showLoadingMessage();
        }
        BaseRequestBean mRequsetBean = new BaseRequestBean();
        ArrearsAbout arrearsAbout = new ArrearsAbout();
        mRequsetBean.t = arrearsAbout;
        // The reply is handled in onHttpSuccess under API code 5204 and fills dataDelay.
        mRequsetBean.Data = arrearsAbout.queryArrearsDelayData(ChargeReminderLetterID);
        mHttpTask.doRequest(mRequsetBean);

    }

    /**
     * 提交跟进信息
     */
    private void postArrearsFollow() {
        BaseRequestBean mRequestBean = new BaseRequestBean();
        ArrearsAbout arrearsAbout = new ArrearsAbout();
        mRequestBean.t = arrearsAbout;
        // Sends the same fields, in the same order, as postArrearsFollowData, but through
        // ArrearsAbout on the asynchronous task instead of the upload flow.
        mRequestBean.Data = arrearsAbout.postArrearsFollowData(ChargeReminderLetterID, LocalStoreSingleton.getInstance().UserId,
                ProgressStatus, ReminderResult, RejectResultType, et_content.getText().toString().trim(),
                tv_follow_date.getText().toString().trim(), DealUserID);
        mHttpTask.doRequest(mRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String api) {
        // The base handler runs first; the code below then decides whether the reply is used or
        // shown as an error.
        super.onHttpSuccess(data, api);
        // rc is a field, so it keeps its value between responses. Every branch below sets it, so
        // each response is judged on its own code.
        if (data.NWRespCode.equals("-999")) {
            rc.Code = -999;
            rc.Summary = data.NWErrMsg;
        } else if (data.NWRespCode.equals("0000")) {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
        } else {
            rc.Code = 1;
            rc.Summary = data.NWErrMsg;
            // Any code other than -999 or 0000 counts as success unless records is null; the file
            // reply 9902 is exempt from that check. A null result gives code -998 and the toast
            // text for no records.
            if(data.records == null && !api.equals("9902")){
                rc.Code = -998;
                rc.Summary = "没有记录";
            }
        }
        // Codes -999 and -998 end here with a toast and a dismissed dialog, so no list is cleared
        // or changed.
        if (rc.Code <= 0) {
            toastShow(rc.Summary, Toast.LENGTH_SHORT);
            dialogDismiss();
            return;
        }
        // Both history lists are cleared first, so an empty reply empties the history page and
        // leaves the header as it was.
        if (api.equals("5203")) {
            //催缴记录
            dataArrears.clear();
            dataRecord.clear();
            List<JSONObject> getRecordList = data.Record;
            List<ArrearsRecordItemE> list = new ArrayList<ArrearsRecordItemE>();
            if (getRecordList != null && !getRecordList.isEmpty() && getRecordList.size() > 0) {
                list = JSON.parseArray(getRecordList.toString(), ArrearsRecordItemE.class);
            } else {
                list.clear();
            }
            dataArrears.addAll(list);
            if (!dataArrears.isEmpty()) {
                // dataRecord holds the reminder records nested in the first item only; any further
                // items add nothing to the history page.
                dataRecord.addAll(dataArrears.get(0).ReminderRecord);
            }
            recordAdapter.notifyDataSetChanged();

            //初始化控件的值
            if (dataArrears.size() > 0 && dataArrears != null ) {
                tv_customer_name.setText("客户：" + dataArrears.get(0).CustomerName);
                tv_customer_type.setText(dataArrears.get(0).CustomerTypeName);
                tv_house_name.setText("房产：" + dataArrears.get(0).HouseName);
                // The amount is rounded to 2 decimals by Utils.getRound and shown in red through
                // Html.fromHtml.
                tv_arrears.setText(Html.fromHtml("欠款：<font color='#ff0000'>" + Utils.getRound(dataArrears.get(0).LackChargeSum, 2) + "</font>"));
                // The call icon is shown when a number exists and is not hidden again here.
                if (dataArrears.get(0).MobilePhone != null && !dataArrears.get(0).MobilePhone.equals("")) {
                    iv_phone.setVisibility(View.VISIBLE);
                }
                tv_mobile_phone.setText("电话：" + dataArrears.get(0).MobilePhone);
            }

            //获取图片
            for (int i = 0; i < dataRecord.size(); i++) {
                // Starts the attachment chain at the first record with a positive FileID. For
                // FileIDs [0, 12, 0, 30] it sets isMpos to 1 and posts what=1, which requests file
                // 12.
                if (dataRecord.get(i).FileID > 0){
                    isMpos = i;
                    Message m = Message.obtain();
                    m.what =i;
                    handler.sendMessage(m);
                    break;
                }
            }
        }
        // Replaces the arrears list wholesale; an empty or missing Record leaves the page on its
        // empty view.
        if (api.equals("5204")) {
            //欠费记录
            dataDelay.clear();
            List<JSONObject> getDelayList = data.Record;
            List<ArrearsDelayItemE> list = new ArrayList<ArrearsDelayItemE>();
            if (getDelayList != null && !getDelayList.isEmpty()) {
                list = JSON.parseArray(getDelayList.toString(), ArrearsDelayItemE.class);
            } else {
                list.clear();
            }
            dataDelay.addAll(list);
            delayAdapter.notifyDataSetChanged();

        }
        if (api.equals("5205")) {
            //提交跟进成功
            Toast.makeText(ArrearsDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
        }
        // Reply to getFileInfoByCode for the record at isMpos. Its files are attached to that
        // record before the next one is requested.
        if (api.equals("9902")) {
            List<JSONObject> list = data.Record;
            List<PhotoE> fileList = new ArrayList<>();
            if (list != null && !list.isEmpty() && list.size() > 0) {
                fileList = JSON.parseArray(list.toString(), PhotoE.class);
            } else {
                fileList.clear();
            }
            // The chain only advances when the reply lists at least one file; with none, no next
            // request is posted.
            if (fileList.size() > 0) {
                for (int i = 0; i < dataRecord.size(); i++) {
                    if (isMpos == i) {
                        dataRecord.get(i).FileList = fileList;
                        isMpos++;
                        // Skips records without files. Continuing the example, after record 1 it
                        // passes index 2 (FileID 0) and stops at 3.
                        while (isMpos < dataRecord.size() && dataRecord.get(isMpos).FileID <= 0) {
                            isMpos++;
                        }
                        Message m = Message.obtain();
                        // Posts what=3, which requests file 30. After that reply isMpos becomes 4,
                        // equal to the size, so the handler finds no match and the chain ends.
                        m.what =isMpos;
                        handler.sendMessage(m);
                        recordAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }

        }

    }

    @OnClick({R.id.lnlTopBack})
    public void onViewClicked(View view) {
        // Only the back control in the top bar is bound, and it closes the screen.
        switch (view.getId()) {
            case R.id.lnlTopBack:
                finish();
                break;
        }
    }

    /**
     * 获取图片信息
     *
     */
    public void getFileInfoByCode(long id) {
        // Builds a file-info request for one FileID through MaintainBean; its reply arrives in
        // onHttpSuccess as API code 9902.
        BaseRequestBean bean = new BaseRequestBean();
        MaintainBean maintainBean = new MaintainBean();
        bean.t = maintainBean;
        bean.Data = maintainBean.getFileInfo(id);
        mHttpTask.doRequest(bean);

    }


    /**
     * 提交跟进信息(保存跟进数据)
     */
    public HashMap<String, String> postArrearsFollowData() {
        // Collects the form into the map that Upload_Do posts. The follow-up date is the displayed
        // text, empty when the row was hidden or left blank.
        ArrearsSucc arrearsSucc = new ArrearsSucc();
        return arrearsSucc.postArrearsFollowData(ChargeReminderLetterID, LocalStoreSingleton.getInstance().UserId,
                ProgressStatus, ReminderResult, RejectResultType, et_content.getText().toString().trim(),
                tv_follow_date.getText().toString().trim(), DealUserID);
    }


    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        // Returns a single map, so Upload_Do reads element 0.
        List list = new ArrayList();
        list.add(postArrearsFollowData());
        return list;
    }

    @Override
    public BaseResponseData Upload_Do(List list_t) {
        // Casts element 0 back to the map built by Upload_GetList.
        HashMap ht = (HashMap) list_t.get(0);
        BaseRequestBean bean = new BaseRequestBean();
        arrearsSucc = new ArrearsSucc();
        arrearsSucc.APICode = "5205";
        bean.t = arrearsSucc;
        bean.Data = ht;
        // Runs synchronously and returns the whole reply to the upload flow, whatever its code.
        BaseResponseData responseData = mHttpTask.doSyncRequest(bean);
        List<JSONObject> thumbList = responseData.Record;
        if (thumbList != null && !thumbList.isEmpty()) {
            // Replaces the request bean with the first returned record. If nothing came back,
            // arrearsSucc stays the bean built above, holding only APICode 5205.
            arrearsSucc = JSON.parseObject(thumbList.get(0).toJSONString(), ArrearsSucc.class);
        }
        return responseData;
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List list, int i, ReturnCodeE rc) {
        List<PhotoE> fileList = new ArrayList<>();
        // Needs Upload_Do to have run first. For a returned Code of 57 and three chosen photos, it
        // makes three entries indexed 0 to 2, each with client and server table id 57. A Code of 0
        // or less attaches no photos.
        long id = arrearsSucc.Code;
        if (id > 0) {
            for (int j = 0; j < mPhotoAdapter.getFileNames().size(); j++) {
                PhotoE photoE = new PhotoE();
                photoE.ClientTableID = id;
                photoE.ServerTableID = id;
                photoE.IsUpLoad = 0;
                photoE.FileIndex = j;//序号从0开始
                photoE.FileKind = (short) i;
                photoE.FileName = mPhotoAdapter.getFileName(j);
                fileList.add(photoE);
            }
        }
        return fileList;
    }

    @Override
    public void onUpload_Succ(String msg) {
        dialogDismiss();
        Toast.makeText(ArrearsDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
        // Switching to tab 1 fires the tab listener, which reloads the history so the new
        // follow-up appears.
        tlTab.getTabAt(1).select();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //照相&选择
        mediaTakerGridView.getMeidaPath(requestCode, resultCode, data);
        //选择跟进人员
        if (requestCode == SELECT_CORRECTION_USER && resultCode == RESULT_OK) {
            // The media grid has already seen this result above. Here only the picker's reply is
            // used, with the user id defaulting to 0 and stored as the next follow-up person.
            int UserID = data.getIntExtra("UserID", 0);
            String UserName = data.getStringExtra("UserName");
            DealUserID = UserID;
            tv_user.setText(UserName);
        }

    }

}
