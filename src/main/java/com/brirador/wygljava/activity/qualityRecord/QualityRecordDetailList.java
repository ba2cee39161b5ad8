/*
 * Shows one parent item of a quality-check record as a list of detail check items, lets the user
 * mark them and saves the parent's progress to local storage. onCreate reads the intent, initData
 * loads the parent row, and Bind loads its details into ItemAdapter, which shares the same list
 * object as parentE.RecordDetailList. Bulk buttons, item taps and the detail screen's result all
 * change entries of that list in place, then call notifyDataSetChanged and GetCompCount, which
 * recomputes the progress bar, the scores and the all-not-involved check box. Saving reads the
 * progress bar's max and progress, so GetCompCount must run after every change. An optional server
 * parameter request can hide the save button.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.widget.NoDoubleClickListener;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.bean.CheckParamBean;
import com.brirador.wygljava.agent.data.bean.qualityRecord.B_QualityRecord_Sql;
import com.brirador.wygljava.agent.data.entity.common.GetListByQueryE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailParentE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：QualityRecordDetailList<br>
 * 描述：品质核查详情列表<br>
 */
public class QualityRecordDetailList extends BaseActivity {

    /**
     * Integer intent extra, default 0; only the value 1 turns on the extra checks that may hide
     * the save button in initView.
     */
    public static final String EXTRA_CAN_SAVE = "extra_can_save";

    /**
     * 标题
     */
    TextView txvTitle;
    /**
     * 顶部右文本
     */
    TextView txvTopOp;
    /**
     * 顶部左布局
     */
    LinearLayout lnlTopBack, /**
     * 全部按钮
     */
    lnlTopOp;
    /**
     * 检查得分
     */
    TextView txvCheckScore;
    /**
     * 该条总分
     */
    TextView txvItemScore;
    /**
     * Its max is the number of detail items and its progress is the number of checked ones, both
     * set by GetCompCount; the save button and saveData read these values back as the item counts.
     */
    ProgressBar prgBar;
    /**
     * 全部未涉及切换
     */
    RelativeLayout rllAll;
    /**
     * Show the involved full-score total and the involved earned-score total from GetCompCount,
     * rounded to two decimals.
     */
    TextView tv_scoreall, tv_scoreget;
    /**
     * 保存按钮
     */
    Button btnSave;
    /**
     * 全部按钮
     */
    CheckBox cbAll;
    /**
     * 列表单项adp
     */
    ItemAdapter itemAdp;
    /**
     * 列表单项
     */
    ListView lsvItem;
    /**
     * Created once in initView and reused by ShowContent, which replaces its content view on each
     * show.
     */
    AlertDialog myDialog;

    // 进入详情请求码
    int WIN_MODEL_REQUEST_In = 566;
    /**
     * Taken from the intent in initData and concatenated into the parent query condition; 0 when
     * the extra is absent.
     */
    long recordID = 0, parentID = 0;
    /**
     * Local data access used for the parent query, the detail query and the parent update.
     */
    B_QualityRecord_Sql bllRecord;
    /**
     * The single parent row loaded in initData; it stays null if loading fails, and every click
     * listener and GetCompCount dereference it, so they depend on initData having found a row.
     */
    QualityRecordDetailParentE parentE;
    /**
     * 提交状态
     */
    short SumitStatus = 0;

    /**
     * Not read locally; forwarded unchanged, together with SumitStatus, to the detail screen in
     * gotoNextItem.
     */
    String SchduleRule = "", DepartmentName;
    /**
     * 返回码
     */
    ReturnCodeE rc = new ReturnCodeE();
    /**
     * Copy of the EXTRA_CAN_SAVE extra, read in onCreate before initView uses it.
     */
    private int mCanSave = 0;

    /**
     * Order matters: the layout and bllRecord must exist before initView, and initView must find
     * the views before initData binds data into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_qualityrecord_detail);

        bllRecord = new B_QualityRecord_Sql(this);

        mCanSave = getIntent().getIntExtra(EXTRA_CAN_SAVE, mCanSave);

        initView();

        initData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        this.txvTitle = (TextView) findViewById(R.id.txvTopTitle);
        this.txvTitle.setText("品质核查");
        this.lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        this.txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        this.lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        this.txvCheckScore = (TextView) findViewById(R.id.txvCheckScore);
        this.txvItemScore = (TextView) findViewById(R.id.txvItemScore);
        this.tv_scoreall = (TextView) findViewById(R.id.tv_scoreall);
        this.tv_scoreget = (TextView) findViewById(R.id.tv_scoreget);
        this.prgBar = (ProgressBar) findViewById(R.id.prgBar);
        this.rllAll = (RelativeLayout) findViewById(R.id.rllAll);
        this.cbAll = (CheckBox) findViewById(R.id.cbAll);
        this.btnSave = (Button) findViewById(R.id.btnSave);
        this.lsvItem = (ListView) findViewById(R.id.lstItem);
        myDialog = new AlertDialog.Builder(this).create();
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        // 顶部页面按钮
        this.txvTopOp.setText("全部合格");

        // When the company ID is "4" the total and earned score labels are hidden; they are still
        // filled in later, just not shown.
        if (LocalStoreSingleton.getInstance().getCompanyID().equals("4")) {
            txvCheckScore.setVisibility(View.GONE);
            txvItemScore.setVisibility(View.GONE);
        }

        // The save button starts visible. With mCanSave 1, a local setting equal to 1 hides it at
        // once; any other value asks the server, and onHttpSuccess may hide it later.
        btnSave.setVisibility(View.VISIBLE);
        if (mCanSave == 1) {
            if (LocalStoreSingleton.getInstance().getAppSettingByIndex(69) == 1) {
                btnSave.setVisibility(View.GONE);
            } else {
                runGetParam();
            }
        }
    }

    /**
     * Handles the parameter reply for request code "9904": it scans the returned records for the
     * first one whose ParamValueID is 70, hides the save button if its ParamValue is "1", and
     * stops at that record either way.
     */
    @Override
    public void onHttpSuccess(BaseResponseData data, String requestCode) {
        super.onHttpSuccess(data, requestCode);
        if (requestCode.equals("9904")) {
            List list = data.Record;
            if (list != null) {
                LogUtil.d(list.toString());
                for (Object item : list) {
                    JSONObject obj = (JSONObject) item;
                    if (obj.getIntValue("ParamValueID") == 70) {
                        String value = obj.getString("ParamValue");
                        if (value.equals("1")) {
                            btnSave.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Closes the loading message opened by runGetParam whether the request succeeded or failed.
     */
    @Override
    public void onHttpFinish() {
        super.onHttpFinish();
        this.dialogDismiss();
    }

    /**
     * Shows a loading message, then sends one request whose payload CheckParamBean builds from the
     * given service parameter type; the reply arrives in onHttpSuccess and onHttpFinish.
     */
    private void runGetParam() {
        showLoadingMessage();
        BaseRequestBean req = new BaseRequestBean();
        CheckParamBean data = new CheckParamBean();
        req.t = data;
        req.Data = data.getServiceParamType("30551210");
        mHttpTask.doRequest(req);
    }

    /**
     * The listeners are set here rather than in onCreate, so each resume replaces the previous
     * ones; all of them assume parentE and itemAdp were set by initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 顶部全部按钮
        this.lnlTopOp.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Only unchecked items change: each becomes checked and passed, with the full item
                // score and no revise limit. Items already checked, including failed or
                // not-involved ones, keep their values.
                for (int i = 0; i < parentE.RecordDetailList.size(); i++) {
                    QualityRecordDetailE detailE = parentE.RecordDetailList.get(i);
                    if (detailE.IsChecked == 0) {
                        detailE.IsChecked = 1;
                        detailE.CheckScore = detailE.ItemScore;
                        detailE.IsPass = (short) 1;// 合格
                        detailE.ReviseLimit = null;
                    }
                }
                itemAdp.notifyDataSetChanged();
                GetCompCount(parentE.RecordDetailList);
            }

        });
        // 顶部返回按钮
        this.lnlTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 保存按钮
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no detail items there is nothing to record, so the screen closes without
                // updating the parent.
                if (parentE.RecordDetailList == null || parentE.RecordDetailList.isEmpty()) {
                    finish();
                    return;
                }
                // Example: max 10 and progress 7 asks about 3 unchecked items. On confirm the
                // parent is saved as incomplete; upload is needed only if at least one item was
                // checked, so a save with zero checked items sets IsUpload to 1.
                if (prgBar.getMax() > prgBar.getProgress()) {
                    showConfirmDialog("提醒", "您还剩" + (prgBar.getMax() - prgBar.getProgress())
                                    + "项未核查，确认保存？",
                            "保存", "取消", false, new OnDialogListener() {

                                @Override
                                public void confirm() {
                                    if (prgBar.getProgress() > 0) {
                                        saveData(false, true);
                                    } else {
                                        saveData(false, false);
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                } else {
                    // All items are checked, so the parent is saved as complete and marked as
                    // needing upload.
                    saveData(true, true);
                }
            }
        });

        // 点击全部
        rllAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The box state is captured before the dialog, so the action follows what the box
                // showed when tapped, not any later change.
                final boolean isAllInvolve = cbAll.isChecked();

                showConfirmDialog("提醒", isAllInvolve ? "所有项目将置为未核查，是否继续？" : "所有项目将置为未涉及，是否继续？", new OnDialogListener() {

                    @Override
                    public void confirm() {
                        if (isAllInvolve)// 点击选择全选时 置成未核查（普通未检查）
                        {
                            // Only items with IsMustItem 0 are reset; others keep their state. The
                            // reset clears the checked, not-involved, pass and doubt flags and
                            // sets the score to 0.
                            for (QualityRecordDetailE detailE : parentE.RecordDetailList) {
                                if (detailE.IsMustItem == 0) {
                                    detailE.IsChecked = 0;
                                    detailE.IsInvolve = 0;// 勾上表示未涉及
                                    detailE.IsPass = 0;
                                    detailE.IsDoubt = 0;// 存疑
                                    detailE.CheckScore = 0;
                                    detailE.ReviseLimit = null;
                                }
                            }
                        } else // 去除选择全选时 置成未涉及（按照合格检查）
                        {
                            // Each item with IsMustItem 0 is marked checked, not involved and
                            // passed with its full item score, so it counts as done on the
                            // progress bar.
                            for (QualityRecordDetailE detailE : parentE.RecordDetailList) {
                                if (detailE.IsMustItem == 0) {
                                    detailE.IsChecked = 1;
                                    detailE.IsInvolve = 1;// 勾上表示未涉及
                                    detailE.IsPass = 1;
                                    detailE.IsDoubt = 0;// 存疑
                                    detailE.CheckScore = detailE.ItemScore;
                                    detailE.ReviseLimit = null;
                                }
                            }
                        }
                        itemAdp.notifyDataSetChanged();
                        GetCompCount(parentE.RecordDetailList);
                    }

                    @Override
                    public void cancel() {
                        // does nothing
                    }
                });
            }
        });
        // 跳转到修改页
        lsvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Opens the detail screen for the tapped row; gotoNextItem also refreshes the totals
            // first.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemAdp.gotoNextItem(position);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 接收数据
        Intent intent = getIntent();
        // Missing extras give 0 for the IDs and status, and null for the two strings.
        recordID = intent.getLongExtra("RecordID", 0);
        parentID = intent.getLongExtra("ParentID", 0);
        SumitStatus = intent.getShortExtra("SubmitStatus", (short) 0);
        SchduleRule = intent.getStringExtra("SchduleRule");
        DepartmentName = intent.getStringExtra("DepartmentName");
        // 调取获取数据的公共方法
        GetListByQueryE queryWhere = new GetListByQueryE();
        // The condition is built by string concatenation of the two long IDs; PageSize 1 means
        // only the first matching parent row is used.
        queryWhere.Condition = " and a.recordID=" + recordID + " and  a.parentID=" + parentID;
        queryWhere.PageIndex = 0;
        queryWhere.PageSize = 1;
        List<QualityRecordDetailParentE> recordDetailList = bllRecord.Parent_GetByQuery(queryWhere, rc);// 获取品质核查任务单
        // 显示
        if (rc.Code <= 0) {
            this.toastShow("操作失败！原因：" + rc.Summary, Toast.LENGTH_SHORT);
            finish();
        } else {
            if (recordDetailList != null && recordDetailList.size() > 0) {
                parentE = recordDetailList.get(0);
                Bind(parentE);
            } else {
                this.toastShow("无核查内容！", Toast.LENGTH_SHORT);
                finish();
            }
        }
    }

    /**
     * 明细绑定
     */
    private void Bind(QualityRecordDetailParentE parentE) {
        // 显示公共代码 项目分类名称
        txvTitle.setText(parentE.ParentItemName);
        // 显示公共代码 该条总分
        txvItemScore.setText("(共" + Utils.getRound(parentE.ItemScore, 2) + "分)");
        // 调取获取明细数据的公共方法
        GetListByQueryE queryWhere = new GetListByQueryE();
        queryWhere.Condition = " and a.PlanID=" + parentE.ID;
        queryWhere.PageIndex = 0;
        queryWhere.PageSize = 999;
        QualityRecordDetailE detailE = new QualityRecordDetailE();
        QualityRecordDetailE.QualityRecordDetailE_GetParentByID param = detailE.new QualityRecordDetailE_GetParentByID();
        param.ParentID = parentE.ParentID;
        param.QualityRecordID = parentE.RecordID;
        // Details are fetched by the parent's ParentID and RecordID; the queryWhere built just
        // above is not passed to this call.
        parentE.RecordDetailList = bllRecord.Detail_GetByParentID(param, rc);
        // An empty result only shows a message; the adapter is still bound, so the list is empty
        // and the progress bar gets max 0.
        if (parentE.RecordDetailList.size() <= 0) {
            toastShow("该核查暂无检查内容!", Toast.LENGTH_SHORT);
        }

        // The adapter wraps the same list object held by parentE, so later edits to that list show
        // up after notifyDataSetChanged.
        itemAdp = new ItemAdapter(this, parentE.RecordDetailList);
        lsvItem.setAdapter(itemAdp);
        // 评测数量
        GetCompCount(parentE.RecordDetailList);
    }

    /**
     * 评测数量
     */
    private int GetCompCount(List<QualityRecordDetailE> list) {
        int CompCount = 0;

        // 绑定进度条
        parentE.InvolveItemScore = 0;
        parentE.InvolveCheckScore = 0;

        int itemCount = list.size();
        int notInvolveCount = 0;
        int requiredCount = 0;
        float checkScore = 0;

        for (int i = 0; i < list.size(); i++) {
            QualityRecordDetailE detailE = list.get(i);
            // Example with four items worth 10 each: A checked and involved with 8, B checked and
            // not involved with 10, C and D unchecked. The result is CompCount 2, checkScore 18,
            // InvolveCheckScore 8, InvolveItemScore 30 (A, C and D).
            if (detailE.IsChecked == 1) {// 普通评测完成
                CompCount++;
                // checkScore includes not-involved items as well, so the total label and
                // parentE.CheckScore can exceed InvolveCheckScore.
                checkScore += detailE.CheckScore;
                short pass = detailE.IsPass;
                if (detailE.IsInvolve != 1)// 涉及项计分
                {
                    parentE.InvolveCheckScore += detailE.CheckScore;
                    parentE.InvolveItemScore += detailE.ItemScore;
                } else {
                    notInvolveCount++;
                }
            } else {
                // Unchecked items still add their full score to the involved total, because they
                // may yet be scored.
                parentE.InvolveItemScore += detailE.ItemScore;
            }
            // Counts items with IsMustItem 0, the only ones the all-not-involved action changes;
            // it is compared with notInvolveCount below.
            if (detailE.IsMustItem == 0)// 选检总数
            {
                requiredCount++;
            }
        }
        // 进度条
        tv_scoreall.setText(Utils.getRound(parentE.InvolveItemScore, 2));
        tv_scoreget.setText(Utils.getRound(parentE.InvolveCheckScore, 2));

        // saveData and the save button read these two values back, so they must stay the item
        // count and the checked count.
        prgBar.setMax(itemCount);
        prgBar.setProgress(CompCount);

        txvCheckScore.setText(Utils.getRound(checkScore, 2) + "分");
        parentE.CheckScore = checkScore;

        // The box is checked once not-involved items reach the count of IsMustItem 0 items; with
        // no such items, or an empty list, 0 >= 0 leaves it checked.
        cbAll.setChecked(notInvolveCount >= requiredCount);
        return CompCount;

    }

    /**
     * The dialog must be shown before setContentView, and the views are looked up through its
     * window; tapping the outer box closes it.
     */
    private void ShowContent(String title, String content) {
        myDialog.show();
        myDialog.setContentView(R.layout.equip_dialog_content);
        Window window = myDialog.getWindow();
        TextView txvTitle = (TextView) window.findViewById(R.id.txvTitle);
        TextView txvContent = (TextView) window.findViewById(R.id.txvContent);
        LinearLayout lnlBox = (LinearLayout) window.findViewById(R.id.lnlBox);
        txvTitle.setText(title);
        txvContent.setText(content);
        lnlBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * description: 单项保存
     *
     * @param isAllCompled 是否全部完成
     *                     isAllCompled == true 传值 isChecked == true
     *                     isAllCompled == false 传值 isChecked == false
     */
    private void saveData(boolean isAllCompled, boolean isNeedUpload) {
        // ItemCount comes from the progress bar max, that is, the number of detail items at the
        // last GetCompCount.
        parentE.ItemCount = prgBar.getMax();
        parentE.IsChecked = isAllCompled ? (short) 1 : 0;
        // IsUpload is the inverse of isNeedUpload: 1 when no upload is needed, otherwise 0.
        parentE.IsUpload = !isNeedUpload ? (short) 1 : 0;

        List<QualityRecordDetailParentE> list = new ArrayList<QualityRecordDetailParentE>();
        list.add(parentE);
        // The parent is wrapped in a one-element list for the batch update; this local rc hides
        // the rc field.
        ReturnCodeE rc = bllRecord.Parent_Update(list);
        if (rc.Code < 0) {
            this.toastShow("操作失败！原因：" + rc.Summary, Toast.LENGTH_SHORT);
        } else {
            this.toastShow("操作成功！", Toast.LENGTH_SHORT);
            finish();
        }
    }

    // ==============内部类==============
    public class ItemAdapter extends ArrayAdapter<QualityRecordDetailE> {
        /**
         * The same list object as parentE.RecordDetailList, so changes to it are seen by both.
         */
        List<QualityRecordDetailE> lst;
        private LayoutInflater INFLATER;
        Context CONTEXT;
        /**
         * Last item read by getView or gotoNextItem; gotoNextItem reads it right after setting it.
         */
        QualityRecordDetailE t;

        public ItemAdapter(Context context, List<QualityRecordDetailE> lst) {
            super(context, 0, lst);
            this.lst = lst;
            INFLATER = LayoutInflater.from(context);
            this.CONTEXT = context;
        }

        public List<QualityRecordDetailE> getList() {
            return lst;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is stored under the layout's ID as tag key and fetched with the same key
            // when a row view is recycled.
            t = getItem(position);
            QualityRecordDetailE item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = INFLATER.inflate(
                        R.layout.basic_list_item_qualityrecord_detail, parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_list_item_qualityrecord_detail, holder);
                holder.txvItemName = (TextView) convertView.findViewById(R.id.txvItemName);
                holder.txvCheckMethod = (TextView) convertView.findViewById(R.id.txvCheckMethod);
                holder.txvRight = (TextView) convertView.findViewById(R.id.txvRight);
                holder.txvCheckRemark2 = (TextView) convertView
                        .findViewById(R.id.txvCheckRemark2);
            } else {
                holder = (ViewHolder) convertView
                        .getTag(R.layout.basic_list_item_qualityrecord_detail);
            }
            // 公共code
            holder.txvItemName.setText(position + 1 + "、" + item.ItemName);
            // 判断是否是核心项:0=不是 1=是
            holder.txvItemName.setTextColor(item.IsRedLine == 1 ? Color.RED : Color.BLACK);
            // 显示公共代码 检查标准（检查方法
            String standard = "";
            // Falls back to the item name when the check method is null or empty.
            if (item.CheckMethod != null && !item.CheckMethod.isEmpty()) {
                standard = item.CheckMethod;
            } else {
                standard = item.ItemName;
            }
            holder.txvCheckMethod.setText(Utils.ToSBC(standard));
            // Check.备注
            if (item.CheckRemark2 != null && !item.CheckRemark2.equals("")) {
                holder.txvCheckRemark2.setVisibility(View.VISIBLE);
                holder.txvCheckRemark2.setText(item.CheckRemark2);
            } else {
                holder.txvCheckRemark2.setVisibility(View.GONE);
            }
            // 合格 不合格
            if (item.IsChecked == 1) {
                if (item.IsInvolve == 1) {
                    holder.txvRight.setTextColor(Color.BLACK);
                    holder.txvRight.setText("未涉及");
                } else {
                    if (item.IsDoubt == 1) {
                        holder.txvRight.setTextColor(Color.RED);
                        holder.txvRight.setText("问题项");
                    } else if (item.IsPass == 1) {
                        holder.txvRight.setTextColor(Color.BLACK);
                        holder.txvRight.setText("合格");
                    } else if (item.IsPass == 0) {
                        holder.txvRight.setTextColor(Color.RED);
                        holder.txvRight.setText("不合格");
                    }
                }
            } else {
                holder.txvRight.setTextColor(Color.parseColor("#F4700B"));
                holder.txvRight.setText("未核查");
            }
            return convertView;
        }

        /**
         * Refreshes the totals, then opens the detail screen for the item; the result returns to
         * onActivityResult under WIN_MODEL_REQUEST_In.
         */
        public void gotoNextItem(int position) {
            t = getItem(position);
            GetCompCount(lst);// 界面显示核查数量
            Intent intent = new Intent(CONTEXT, QualityRecordAbnormal.class);
            Bundle bundle = new Bundle();
            // Writes IsPass 2 into the unchecked list entry itself, not a copy, before it is
            // serialized, so the detail screen sees the item as unchecked.
            t.IsPass = t.IsChecked == 1 ? t.IsPass : (short) 2;// 未核查
            bundle.putSerializable("QualityRecordDetail", t);
            // The position is sent so the result can name which list entry to replace.
            bundle.putInt("Position", position);
            bundle.putString("SchduleRule", SchduleRule);
            bundle.putString("DepartmentName", DepartmentName);
            bundle.putShort("SubmitStatus", SumitStatus);
            intent.putExtras(bundle);
            startActivityForResult(intent, WIN_MODEL_REQUEST_In);

        }

        private class ViewHolder {
            /**
             * 检查项目
             */
            public TextView txvItemName, /**
             * 检查标准
             */
            txvCheckMethod;
            /**
             * 合格不合格
             */
            public TextView txvRight, /**
             * 备注
             */
            txvCheckRemark2;
        }
    }

    /**
     * Merges a finished detail screen back into the list and may chain straight to the next item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WIN_MODEL_REQUEST_In) {
            // Other results skip the replacement but still refresh the list below.
            if (resultCode == RESULT_OK) {
                // A missing position extra falls back to 0, the first row.
                int position = data.getIntExtra("Position", 0);
                if (parentE.RecordDetailList != null && parentE.RecordDetailList.get(position) != null) {
                    QualityRecordDetailE detailE2 = (QualityRecordDetailE) data
                            .getSerializableExtra("QualityRecordDetail");
                    // The returned object replaces the entry at that index; the old object is no
                    // longer in the list.
                    parentE.RecordDetailList.set(position, detailE2);
                }
                // Example: with 5 items, a result for position 4 shows the last-item message; for
                // position 2 the screen opens item 3 only if it is still unchecked, otherwise it
                // stays on the list.
                if (parentE.RecordDetailList == null || position + 1 >= parentE.RecordDetailList.size()) {
                    toastShow("已到最后一条", Toast.LENGTH_SHORT);
                } else if (parentE.RecordDetailList.get(position + 1).IsChecked != 1)// 与界面的最后一条做比较
                {
                    toastShow("进入下一条", Toast.LENGTH_SHORT);
                    itemAdp.gotoNextItem(position + 1);
                }
            }
            // Runs for every result code, so the list and totals are current even when nothing was
            // replaced.
            itemAdp.notifyDataSetChanged();
            GetCompCount(parentE.RecordDetailList);
        }
    }

}
