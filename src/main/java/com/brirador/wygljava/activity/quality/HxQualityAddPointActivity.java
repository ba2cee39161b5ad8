/*
 * Lets the user pick quality check points for one task item and hands them back to the calling
 * screen. The item, check content, task and precinct ids come in as intent extras. Categories load
 * from local SQLite on an io thread, with an extra "全部" entry of type 0 put first, and then the
 * first category's points fill the right-hand list. Category taps reload or reuse the points
 * cached on that category. Row taps and search results change the right adapter's selection, which
 * drives the bottom bar, and confirming returns the chosen points with RESULT_OK. A separate flow
 * inserts a new point locally and reloads the list.
 */
package com.brirador.wygljava.activity.quality;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.HxAddPointLeftListAdapter;
import com.brirador.wygljava.adapter.HxAddPointRightListAdapter;
import com.brirador.wygljava.agent.data.bean.quality.Hx_B_QualityPlan_Sql;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPoint;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckPointType;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.SearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HxQualityAddPointActivity extends BaseActivity {

    // 左侧检查点类别
    private FullSizeListView leftListView;
    private HxAddPointLeftListAdapter leftListAdapter;
    // 右侧检查点列表
    private FullSizeListView rightListView;
    private HxAddPointRightListAdapter rightListAdapter;
    
    // 进入查询的部件
    private SearchView search_content;
    
    private RelativeLayout edit_RL;
    private LinearLayout llCreateCheckPoint;
    private LinearLayout lnlAction;
    private TextView txvInfo;
    private Button btnOK;

    private HomeTitleBar title_lay;

    // 缓存数据
    private List<HxCheckPointType> leftListData = new ArrayList<HxCheckPointType>();
    /**
     * Type of the selected category, used as the query filter. 0 means the "全部" entry, which also
     * hides the create-point row.
     */
    private int mPointType;
    /**
     * Index into leftListData of the selected category. It starts at 0 to match the default
     * selection, and tapping that same index again does nothing.
     */
    private int LeftPos = 0;

    /**
     * Points currently shown on the right. Each query replaces it with a new list, which is also
     * stored on the category, so row positions are looked up in whichever list was assigned last.
     */
    private ArrayList<HxCheckPoint> checkRightList = new ArrayList<HxCheckPoint>();
    private String NewpointName = "";
    private Hx_B_QualityPlan_Sql bSql;
    /**
     * -99 marks a missing extra. initView checks this sentinel for all four ids.
     */
    private int ItemID = -99;
    private int CheckContentID = -99;
    private int QualityTaskID = -99;
    private int PrecinctID = -99;
    /**
     * Comes from the caller and is passed unchanged to both the point query and the search screen.
     */
    private String existPointGuids = "";
    private boolean isMultiSelect = false;

    /**
     * Request codes that tell onActivityResult which screen replied: 99 for the create dialog, 88
     * for search.
     */
    private static int createpoint = 99;
    private static int searchpoint = 88;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bSql must be set before initView, because initLeftList's background work queries through
        // it.
        bSql = Hx_B_QualityPlan_Sql.getInstance(this);
        setContentView(R.layout.a_hx_quality_add_checkpoint);
        initView();
    }

    private void initView() {
        ItemID = getIntent().getIntExtra("ItemID", -99);
        CheckContentID = getIntent().getIntExtra("CheckContentID", -99);
        // The task id arrives under the key "ID", not under a task-specific name.
        QualityTaskID = getIntent().getIntExtra("ID", -99);
        PrecinctID = getIntent().getIntExtra("PrecinctID", -99);
        isMultiSelect = getIntent().getBooleanExtra("isMultiSelect", false);
        existPointGuids = getIntent().getStringExtra("existPointGuids");// 已存在的点
        if (ItemID == -99 || CheckContentID == -99 || QualityTaskID == -99 || PrecinctID == -99) {
            toastShow("数据错误", Toast.LENGTH_SHORT);
            finish();
        }

        title_lay = (HomeTitleBar) findViewById(R.id.title_lay);
        title_lay.setLeftBtnVisibleFH(View.VISIBLE);
        title_lay.setCenterTitle("选择检查点");
        
        edit_RL = (RelativeLayout) findViewById(R.id.edit_RL);
        search_content = (SearchView) findViewById(R.id.search_content);
        // Turning off the cursor and input type makes the search box act as a button. Its click
        // listener, set in onResume, opens the search screen.
        search_content.setCursorVisible(false);
        search_content.setHint("请输入搜索关键字 ");
        search_content.setInputType(InputType.TYPE_NULL);
        llCreateCheckPoint = (LinearLayout) findViewById(R.id.ll_create_check_point);
        lnlAction = (LinearLayout) findViewById(R.id.lnlAction);
        txvInfo = (TextView) findViewById(R.id.txvInfo);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setText("确定");

        rightListView = (FullSizeListView) findViewById(R.id.rightListView);
        // The adapter is told whether several points may be chosen. It keeps the selection state,
        // which the rest of this class reads through getSelect.
        rightListAdapter = new HxAddPointRightListAdapter(HxQualityAddPointActivity.this, checkRightList, isMultiSelect);
        rightListView.setAdapter(rightListAdapter);

        leftListView = (FullSizeListView) findViewById(R.id.leftListView);
        leftListAdapter = new HxAddPointLeftListAdapter(HxQualityAddPointActivity.this, leftListData);
        leftListView.setAdapter(leftListAdapter);

        initLeftList();
    }

    /**
     * Loads the categories off the main thread, then selects the first one, which in turn loads
     * its points through runRunnable.
     */
    private void initLeftList() {
        showLoadingMessage();
        // 子线程获取数据
        Observable.create(new ObservableOnSubscribe<List<HxCheckPointType>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HxCheckPointType>> emitter) throws Exception {
                // 查询本地SQLite数据
                List<HxCheckPointType> list = bSql.getPointType(new ReturnCodeE());
                // Putting the synthetic type-0 entry at index 0 means the default selection below
                // is always "全部", so the first point query runs unfiltered by type.
                HxCheckPointType checkPointType = new HxCheckPointType();
                checkPointType.PointType = 0;
                checkPointType.PointTypeName = "全部";
                list.add(0, checkPointType);

                emitter.onNext(list);
            }
        })
                .subscribeOn(Schedulers.io()) // 设置被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread()) // 设置观察者的工作线程
                .subscribe(new Consumer<List<HxCheckPointType>>() {
                    @Override
                    public void accept(List<HxCheckPointType> list) throws Exception {
                        // UI线程
                        if (list.isEmpty()) {
                            dialogDismiss();
                        } else {
                            // 默认选中第一个类别
                            leftListData.addAll(list);
                            leftListAdapter.update(list);
                            leftListAdapter.setSelectedPosition(0);
                            mPointType = leftListData.get(0).PointType;
                            LeftPos = 0;
                            // The loading dialog shown by initLeftList is closed only when
                            // runRunnable's subscriber finishes.
                            runRunnable(true);
                        }
                    }
                });
    }

    /**
     * Queries points for the current mPointType on an io thread and caches them on the category at
     * LeftPos. On the main thread it then shows the list and sets whether the create-point row is
     * visible. mPointType and LeftPos are read when the background work runs, not when this method
     * is called.
     */
    private void runRunnable(boolean showProgressDialog) {
        showLoadingMessage();
        // 创建被观察者，在子线程中查询数据，并传递到主线程展示数据(子线程和主线程的切换交由RxJava自己完成)
        Observable.create(new ObservableOnSubscribe<ArrayList<HxCheckPoint>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<HxCheckPoint>> emitter) throws Exception {
                // 查询本地SQLite数据
                checkRightList = bSql.getPointListByType("", mPointType, QualityTaskID, ItemID, existPointGuids, new ReturnCodeE());
                // Caching the points on the category lets a later tap on it skip the query.
                leftListData.get(LeftPos).points = checkRightList;
                emitter.onNext(checkRightList);
            }
        })
                .subscribeOn(Schedulers.io()) // 设置被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread()) // 设置观察者的工作线程
                .subscribe(new Consumer<ArrayList<HxCheckPoint>>() {
                    @Override
                    public void accept(ArrayList<HxCheckPoint> list) throws Exception {
                        dialogDismiss();
                        rightListAdapter.update(list);
                        llCreateCheckPoint.setVisibility(mPointType == 0 ? View.GONE : View.VISIBLE);// 只有选择某个具体类型时才允许添加检查点
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The listeners are attached on each resume. Attaching them again just replaces the
        // previous ones.
        search_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HxQualityAddPointActivity.this, HxQualityAddPointSearchActivity.class);
                Bundle extras = new Bundle();
                // The current selection goes to the search screen. The multi-select flag is sent
                // under "IsMultiSelect", capitalised unlike the incoming "isMultiSelect".
                extras.putSerializable("LstSelect", (Serializable) rightListAdapter.getSelect());
                intent.putExtras(extras);
                intent.putExtra("IsMultiSelect", isMultiSelect);// 区分是否多选
                intent.putExtra("ItemID", ItemID);// 传项ID
                intent.putExtra("CheckContentID", CheckContentID);// 传关联检查项ID
                intent.putExtra("ID", QualityTaskID);// 传关联任务ID
                intent.putExtra("PrecinctID", PrecinctID);// 传关联小区
                intent.putExtra("existPointGuids", existPointGuids);// 传递已存在的Guid
                startActivityForResult(intent, searchpoint);
            }
        });
        
        // 左侧检查点类别
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the category that is already selected changes nothing.
                if (i == LeftPos) {
                    return;
                }
                leftListAdapter.setSelectedPosition(i);
                LeftPos = i;
                mPointType = leftListData.get(LeftPos).PointType;
                // The "全部" entry is always queried again, and so is any category with no cached
                // points. For example, the first tap on a specific category queries SQLite, while
                // returning to it later reuses its cached list.
                if (leftListData.get(LeftPos).points.size() == 0 || leftListData.get(LeftPos).PointType == 0) {
                    runRunnable(true);
                } else {
                    checkRightList = leftListData.get(LeftPos).points;
                    rightListAdapter.update(checkRightList);
                    llCreateCheckPoint.setVisibility(mPointType == 0 ? View.GONE : View.VISIBLE);// 只有选择某个具体类型时才允许添加检查点
                }
            }
        });
        
        // 右侧检查点列表
        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row positions index checkRightList, so that list has to be the one the right
                // adapter is showing.
                onSelectByItemClick(checkRightList.get(i));
            }
        });
        
        // 新建检查点
        llCreateCheckPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HxQualityAddPointActivity.this, HxAddPointDialog.class);
                intent.putExtra("ItemID", ItemID);
                // The dialog gets only the item and task ids. The new point takes its category
                // from mPointType when the result comes back.
                intent.putExtra("TaskID", QualityTaskID);
                startActivityForResult(intent, createpoint);
            }
        });
        
        // 下方确定按钮
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, the button does nothing and no dialog opens.
                final List<HxCheckPoint> lstSelect = rightListAdapter.getSelect();
                if (!lstSelect.isEmpty()) {
                    StringBuilder str = new StringBuilder();
                    StringBuilder strShow = new StringBuilder();
                    // For each selected point this appends its id to str, comma-separated, and a
                    // numbered line to strShow. For example, points A and B give "\n1、A\n2、B" in
                    // the confirm message.
                    for (int i = 0; i < lstSelect.size(); i++) {
                        if (i > 0) {
                            str.append(",");
                        }
                        str.append(lstSelect.get(i).CheckPointID);
                        strShow.append("\n");
                        strShow.append(i + 1);
                        strShow.append("、");
                        strShow.append(lstSelect.get(i).CheckPointName);
                    }
                    showConfirmDialog("提醒", "确定要添加以下检查点吗：" + strShow.toString(), new OnDialogListener() {
                        @Override
                        public void confirm() {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The caller receives the selected points under "Points", along with
                            // CheckContentID.
                            bundle.putSerializable("Points", (Serializable) lstSelect);
                            intent.putExtras(bundle);
                            intent.putExtra("CheckContentID", CheckContentID);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onHttpSuccess(BaseResponseData dataRsp, String apiID) {
        super.onHttpSuccess(dataRsp, apiID);
        // Only a reply for this one API id shows the success toast and reloads the point list.
        if (apiID.equals("6131")) {
            toastShow("添加成功", Toast.LENGTH_SHORT);
            runRunnable(true);
        }
    }

    // 点击列表项选择
    private void onSelectByItemClick(HxCheckPoint hxCheckPoint) {
        // The adapter applies the tapped point to its selection. The list is redrawn, and the
        // bottom bar is then recomputed from the new selection.
        rightListAdapter.setSelect(hxCheckPoint);
        rightListAdapter.notifyDataSetChanged();
        setBottomBar();
    }

    // 使用搜索返回的选择结果
    private void onSelectBySearch(List<HxCheckPoint> lstPoint) {
        // Search results replace or merge into the adapter's selection according to
        // setSelect(List), then the bar refreshes.
        rightListAdapter.setSelect(lstPoint);
        rightListAdapter.notifyDataSetChanged();
        setBottomBar();
    }

    // 设置下方的已选信息和确定按钮
    private void setBottomBar() {
        List<HxCheckPoint> lstSelect = rightListAdapter.getSelect();
        btnOK.setText("确定");
        // Zero selected points gives a grey, disabled button. One shows that point's name, and
        // more show a count, for example 3 gives "已选：3个检查点".
        if (lstSelect.size() == 0) {
            btnOK.setBackgroundResource(R.drawable.matter_owner_pay_button_gray_bg);
            btnOK.setEnabled(false);
            txvInfo.setText("已选：");
        } else {
            btnOK.setBackgroundResource(R.drawable.matter_owner_pay_button_main_bg);
            btnOK.setEnabled(true);
            if (lstSelect.size() == 1) {
                txvInfo.setText("已选：" + lstSelect.get(0).CheckPointName);
            } else {
                txvInfo.setText("已选：" + lstSelect.size() + "个检查点");
            }
        }
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == createpoint) && (resultCode == Activity.RESULT_OK)) {
            // The new point gets a random UUID guid plus the current category type, item id and
            // task id. It is inserted synchronously into SQLite on the main thread.
            NewpointName = data.getStringExtra("pointName");
            showLoadingMessage();
            HxCheckPoint hxCheckPoint = new HxCheckPoint();
            hxCheckPoint.PointGuid = UUID.randomUUID().toString();
            hxCheckPoint.CheckPointName = NewpointName;
            hxCheckPoint.PointType = mPointType;
            hxCheckPoint.ItemID = ItemID;
            hxCheckPoint.TaskID = QualityTaskID;
            ReturnCodeE returnCode = new ReturnCodeE();
            returnCode = bSql.addNewPoint(hxCheckPoint, returnCode);
            // A positive Code means the insert succeeded, so the list is reloaded. Otherwise the
            // returned Summary is shown as a toast.
            if (returnCode.Code > 0) {
                runRunnable(true);
                toastShow("创建成功", Toast.LENGTH_SHORT);
            } else {
                toastShow(returnCode.Summary, Toast.LENGTH_SHORT);
            }
            // Whatever the outcome, the loading dialog is closed 500 ms later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogDismiss();
                }
            }, 500);
        }
        if ((requestCode == searchpoint) && (resultCode == Activity.RESULT_OK)) {
            // The search screen returns its picks under "Point" (singular), and they are applied
            // as the new selection.
            List<HxCheckPoint> lstCheckpoint = (List) data.getSerializableExtra("Point");// 查询出的结果
            onSelectBySearch(lstCheckpoint);
        }
    }

}
