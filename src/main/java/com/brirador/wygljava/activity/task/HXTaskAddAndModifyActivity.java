/*
 * Builds one new task from user input and sends it to the server through the inherited upload
 * flow. The input covers a house or department, content text, photos, category, urgency, level,
 * expected end date, handler and current location. Two parameter dictionaries are fetched and
 * paired with Observable.zip before the level and category radio groups are filled. When
 * categories carry a parent level ID, picking a level narrows the categories. Picker screens
 * return through onActivityResult and write into the same shared HXTaskE. Upload_GetFileList
 * depends on the ID that Upload_Do writes back into that task.
 */
package com.brirador.wygljava.activity.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.activity.my.SettingPrecinctActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.task.HX_B_Task;
import com.brirador.wygljava.agent.data.entity.common.KeyValueE;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.ParamDicE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.task.HXTaskE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.helper.ParamDicTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.CustomRadioGroup;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HXTaskAddAndModifyActivity extends BaseActivityUpload implements HomeTitleBar.CommonTopbarRightBtnListenerXZ {
    /**
     * Fields also have initializers at their declarations; the constructor assigns fresh instances
     * again, so each activity instance starts with an empty task, empty option lists and an empty
     * location record.
     */
    public HXTaskAddAndModifyActivity() {
        task = new HXTaskE();
        lstClassType = new ArrayList<>();
        lstTaskTag = new ArrayList<>();
        lstTaskLayer = new ArrayList<>();
        locationE = new LocationE();
        mTotalTaskTypeList = new ArrayList<>();
    }

    /**
     * Tags every photo this screen saves, deletes or re-downloads in the local photo table and is
     * passed as the request code of the upload run, so bPhotoDB.Save, GetByQuery, delete and
     * downloadByFileID must all use this same value.
     */
    private final short FILE_KIND = 71; //新增任务

    private HX_B_Task taskBll;
    private B_Photo_Sql bPhotoDB;
    private EditText edtContent;
    private HomeTitleBar titleBar;
    private TextView txvHouse;
    private LinearLayout lnlHouse;
    private LinearLayout lnlDepartment;
    private TextView txvDepartment;
    private ImageButton imgDown;
    private MediaTakerGridView gvPhotos;
    private CustomRadioGroup crgClassType;
    private CustomRadioGroup crgTaskTag;
    private CustomRadioGroup crgTaskLayer;
    private TextView txvFollowUser;
    private TextView txvDate;
    private TextView txvLocation;
    private Button btnSave;
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, so the three
     * values must stay distinct.
     */
    private final int SELECT_PRECINCT = 10;
    private final int SELECT_DEPARTMENT = 12;
    private final int SELECT_USER = 11;
    private FileTask fileTask;
    private GridImageAdapter photoAdapter;
    /**
     * Date-only pattern used both to format EndDate and to parse StartDate before opening the date
     * picker.
     */
    private String dateFormat = "yyyy-MM-dd";
    /**
     * Starts at the current time in initData and is the calendar the date picker is opened with.
     */
    private Calendar cal;
    private HXTaskE task = new HXTaskE();
    private List<KeyValueE> lstClassType = new ArrayList<>();
    private List<KeyValueE> lstTaskTag = new ArrayList<>();
    private List<KeyValueE> lstTaskLayer = new ArrayList<>();
    private LocationE locationE = new LocationE();
    /**
     * Read from app setting index 4; only field visibility and the prompt text depend on it,
     * because doSave accepts a house or a department in every mode.
     */
    private int inputHouseDepartmentType; // 0或者其他： 房产部门都需要填；1：只需要填部门；2:只需要填房产
    /**
     * Shown by doSave when both HouseID and DepartmentID are zero or less; the text is chosen per
     * mode in setInputHouseDepartmentType.
     */
    private String inputHouseDepartmentMsg; // 请选择房产
    private LocationClient mLocationClient;

    /**
     * Unfiltered category list kept so filterTaskType can rebuild lstClassType from it on every
     * level change, since lstClassType itself is overwritten by filtering.
     */
    private List<KeyValueE> mTotalTaskTypeList = new ArrayList<>(); // 保存所有任务类型
    /**
     * Set by checkTaskType: true as soon as one loaded category has a non-zero parent ID, which
     * switches level selection into filtering mode.
     */
    private boolean mTaskTypeIsConnectLevel; // 任务类型和任务级别是否存在关联

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which changes view visibility and fills radio groups.
        // bPhotoDB must exist before initData reaches initFileView, which queries it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_hx_task_add_and_modify);

        bPhotoDB = new B_Photo_Sql(this);
        taskBll = new HX_B_Task();

        initView();
        initData();
        getLocation();
    }

    /**
     * Binds every view first. updatePageStyle needs titleBar and the three section containers to
     * be in the layout already.
     */
    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setCenterTitle("新增任务");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        lnlHouse = findViewById(R.id.lnlHouse);
        lnlDepartment = findViewById(R.id.lnlDepartment);
        txvHouse = findViewById(R.id.txvHouse);
        txvDepartment = findViewById(R.id.txvDepartment);
        edtContent = findViewById(R.id.edtContent);
        imgDown = findViewById(R.id.imgDown);
        gvPhotos = findViewById(R.id.gvPhotos);
        crgClassType = findViewById(R.id.crgClassType);
        crgTaskTag = findViewById(R.id.crgTaskTag);
        crgTaskLayer = findViewById(R.id.crgTaskLayer);
        txvDate = findViewById(R.id.txvDate);
        txvFollowUser = findViewById(R.id.txvFollowUser);
        txvLocation = findViewById(R.id.txvLocation);
        btnSave = findViewById(R.id.btnSave);

        updatePageStyle(true);

        initListener();
    }

    private void initListener() {
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Over-long input, e.g. a paste that makes 520 characters, is cut to the first 500
                // and the cursor moved to the end. The setText call re-enters this watcher with
                // length 500, which fails the check, so the cut happens only once.
                if (s.length() > 500) {
                    ToastUtil.show("最多输入500个字符");
                    edtContent.setText(s.subSequence(0, 500));
                    edtContent.setSelection(edtContent.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Fills defaults and option lists. The house and department mode comes first so setHouse can
     * pre-fill HouseID before setLocationProjectName reads the house label.
     */
    private void initData() {
        setInputHouseDepartmentType();

        // Urgency options are fixed locally with int keys 1 to 3. Type 2 makes the group listener
        // write TaskTag, and the default is position 1, key 2.
        lstTaskTag.add(new KeyValueE(1, "一般"));
        lstTaskTag.add(new KeyValueE(2, "重要"));
        lstTaskTag.add(new KeyValueE(3, "紧急"));
        setCustomRadioGroup(crgTaskTag, lstTaskTag, 2);
        this.task.TaskTag = (Integer) lstTaskTag.get(1).Key;
        crgTaskTag.setChecked(1);

        // Loads task levels. Each level keeps ParamValueID as its mParamValueId, which
        // filterTaskType matches against category parent IDs; the parent slot is fixed at 0.
        Observable<List<KeyValueE>> ob1 = Observable.create(new ObservableOnSubscribe<List<KeyValueE>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<KeyValueE>> emitter) throws Exception {
                new ParamDicTask(mContext, mHttpTask).getParamList("30551565", new ParamDicTask.OnReceiveDataListener() {
                    @Override
                    public void onReceive(List<ParamDicE> paramDicEList) {
                        lstTaskLayer.clear();
                        for (ParamDicE paramDicE : paramDicEList) {
                            lstTaskLayer.add(new KeyValueE(paramDicE.ParamValue, paramDicE.ParamValueName, Long.valueOf(paramDicE.ParamValueID), Long.valueOf(0L)));
                        }
                        emitter.onNext(lstTaskLayer);
                    }
                });
            }
        });

        // Loads categories, keeping only entries with Status 1. Each stores fatherParamTypeID as
        // its parent ID, later compared with a level's mParamValueId.
        Observable<List<KeyValueE>> ob2 = Observable.create(new ObservableOnSubscribe<List<KeyValueE>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<KeyValueE>> emitter) throws Exception {
                new ParamDicTask(mContext, mHttpTask).getParamList("30550615", new ParamDicTask.OnReceiveDataListener() {
                    @Override
                    public void onReceive(List<ParamDicE> paramDicEList) {
                        lstClassType.clear();
                        for (ParamDicE paramDicE : paramDicEList) {
                            if (paramDicE.Status == 1) {
                                lstClassType.add(new KeyValueE(paramDicE.ParamValue, paramDicE.ParamValueName, Long.valueOf(0L), paramDicE.fatherParamTypeID));
                            }
                        }
                        // The full list is copied and checkTaskType sets the linking flag before
                        // onNext, so the zip function below already sees the final flag and the
                        // unfiltered copy.
                        mTotalTaskTypeList.clear();
                        mTotalTaskTypeList.addAll(lstClassType);
                        checkTaskType();
                        emitter.onNext(lstClassType);
                    }
                });
            }
        });

        // zip runs the function only after both dictionaries have emitted; it reads the fields
        // rather than its arguments. observeOn affects only the empty consumer, so the group setup
        // runs on whichever thread delivers the later response.
        Observable.zip(ob1, ob2, new BiFunction<List<KeyValueE>, List<KeyValueE>, Boolean>() {
            @Override
            public Boolean apply(List<KeyValueE> keyValueEList, List<KeyValueE> keyValueEList2) throws Exception {

                setCustomRadioGroup(crgTaskLayer, lstTaskLayer, 3);

                crgTaskLayer.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(int position) {
                        // 任务级别选中的时候需要重置任务类型，过滤掉任务类型中的不是关联任务级别的类型
                        task.TaskLayer = Byte.valueOf(lstTaskLayer.get(position).Key.toString()).byteValue();

                        // Without parent links the categories stay as loaded, and a level change
                        // only updates TaskLayer.
                        if (!mTaskTypeIsConnectLevel) {
                            return;
                        }
                        // 过滤任务类型
                        filterTaskType(position);
                    }
                });

                // The first level becomes the default when the list is not empty; its key is cast
                // to String and parsed as an int.
                if (!lstTaskLayer.isEmpty()) {
                    task.TaskLayer = Integer.valueOf((String) lstTaskLayer.get(0).Key);
                    crgTaskLayer.setChecked(0);
                }

                // In linked mode filterTaskType(0) fills the category group for the default level,
                // so the unfiltered fill below is skipped by the early return.
                if (mTaskTypeIsConnectLevel) {
                    filterTaskType(0);
                    return true;
                }

                setCustomRadioGroup(crgClassType, lstClassType, 1);
                if (!lstClassType.isEmpty()) {
                    task.ClassType = lstClassType.get(0).Key.toString();
                    crgClassType.setChecked(0);
                }

                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
            }
        });

        // StartDate is today; the date picker later parses it with dateFormat.
        task.SendUserID = LocalStoreSingleton.getInstance().getUserId();
        task.StartDate = DataUtils.getNowToFormatShort();

        // At this point the house label may show the stored precinct from setHouse while the
        // department is still empty, so the project name is the house name alone.
        setLocationProjectName();
        locationE.functionName = "任务派发";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();

        //初始化照片数据
        List<String> lstPhoto = new ArrayList<>();
        photoAdapter = new GridImageAdapter(this, lstPhoto);
        gvPhotos.setMeidaAdapter(this, true, true, false, false, 9, photoAdapter, 1, locationE, true);
        // Must come after photoAdapter is created, because the FileTask success listener adds
        // names to it.
        initFileView();

        cal = Calendar.getInstance();
        // The expected end date defaults to today, formatted with the date-only pattern.
        task.EndDate = DataUtils.getDateStrFormat(cal.getTime(), dateFormat);
        txvDate.setText(task.EndDate);//设置出日期的默认值

        // Defaults the handler to the current user. For company "186", a handler lookup started in
        // setHouse can overwrite it when its response arrives.
        task.FollowUserID = LocalStoreSingleton.getInstance().getUserId();
        txvFollowUser.setText(LocalStoreSingleton.getInstance().getUserName());//设置处理人默认值
    }

    /**
     * Keeps only categories whose parent ID equals the chosen level's mParamValueId and drops
     * parent 0. Example: levels with IDs 10 and 20 and categories A (parent 10), B (20), C (0):
     * position 0 gives [A]. The group is rebuilt with type 1 and its first item chosen. With no
     * match, ClassType keeps its previous value.
     */
    private void filterTaskType(int position) {
        List<KeyValueE> tempList = new ArrayList<>();
        for (KeyValueE model : mTotalTaskTypeList) {
            if (model.mParentParamValueId == 0) {
                continue;
            }
            if (model.mParentParamValueId != lstTaskLayer.get(position).mParamValueId) {
                continue;
            }
            tempList.add(model);
        }

        lstClassType.clear();
        lstClassType.addAll(tempList);
        setCustomRadioGroup(crgClassType, lstClassType, 1);
        if (!lstClassType.isEmpty()) {
            task.ClassType = lstClassType.get(0).Key.toString();
            crgClassType.setChecked(0);
        }
    }

    private void setInputHouseDepartmentType() {
        inputHouseDepartmentType = LocalStoreSingleton.getInstance().getAppSettingByIndex(4);

        // Mode 1 shows only the department row; mode 2 shows only the house row; any other value
        // shows both. Only modes that show the house pre-fill it from the stored precinct.
        switch (inputHouseDepartmentType) {
            case 1: {
                lnlHouse.setVisibility(View.GONE);
                lnlDepartment.setVisibility(View.VISIBLE);

                inputHouseDepartmentMsg = "请选择受检部门";
                break;
            }
            case 2: {
                lnlHouse.setVisibility(View.VISIBLE);
                lnlDepartment.setVisibility(View.GONE);

                inputHouseDepartmentMsg = "请选择房产项目";
                setHouse();
                break;
            }
            default: {
                lnlHouse.setVisibility(View.VISIBLE);
                lnlDepartment.setVisibility(View.VISIBLE);

                inputHouseDepartmentMsg = "请选择项目或者部门";
                setHouse();
                break;
            }
        }
    }

    /**
     * A stored precinct ID of 0 or less leaves the house empty and skips the handler lookup.
     */
    private void setHouse() {
        int precinctId = LocalStoreSingleton.getInstance().getPrecinctID();
        if (precinctId > 0) {
            task.HouseID = precinctId;
            txvHouse.setText(LocalStoreSingleton.getInstance().getPrecinctName());
            getDealUser();
        }
    }

    /**
     * With isInit set, the label comes from app setting 49 (0 gives "简洁", anything else "详细");
     * otherwise the current label is flipped. A "详细" label hides the category, urgency and level
     * sections, e.g. setting 0 shows them until the first tap. Hiding does not clear selections.
     */
    private void updatePageStyle(boolean isInit) {
        if (!LocalStoreSingleton.getInstance().getCompanyID().equals("186")) {
            return;
        }

        if (isInit) {
            titleBar.setRightBtnVisibleXZ(View.VISIBLE);
            titleBar.setCommonTopbarRightBtnListenerXZ(this);
            if (LocalStoreSingleton.getInstance().getAppSettingByIndex(49) == 0) {
                titleBar.setRightBtnTextXZ("简洁");
            } else {
                titleBar.setRightBtnTextXZ("详细");
            }
        } else {
            if (titleBar.getRightBtnTextXZ().equals("详细")) {
                titleBar.setRightBtnTextXZ("简洁");
            } else {
                titleBar.setRightBtnTextXZ("详细");
            }
        }

        View llQuestionType = findViewById(R.id.ll_question_type);
        View llDegreeOfEmergency = findViewById(R.id.ll_degree_of_emergency);
        View llTaskLevel = findViewById(R.id.ll_task_level);
        if (titleBar.getRightBtnTextXZ().equals("详细")) {
            llQuestionType.setVisibility(View.GONE);
            llDegreeOfEmergency.setVisibility(View.GONE);
            llTaskLevel.setVisibility(View.GONE);
        } else {
            llQuestionType.setVisibility(View.VISIBLE);
            llDegreeOfEmergency.setVisibility(View.VISIBLE);
            llTaskLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Title-bar right-button callback, registered only for company "186"; each tap flips the
     * compact and detailed layout.
     */
    @Override
    public void onAction() {
        updatePageStyle(false);
    }

    @Override
    protected void onResume() {
        // Click listeners are registered on every resume; Android's setOnClickListener replaces
        // the previous listener, so repeated resumes add no duplicates.
        super.onResume();
        imgDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不管本地有没有下载成功，都删除本地旧的照片
                bPhotoDB.delete(task.ID, FILE_KIND, new ReturnCodeE());
                photoAdapter.RemoveAll();
                // Photo names downloaded for this task ID and kind come back through the FileTask
                // listener, which fills the adapter and shows the grid.
                fileTask.downloadByFileID(task.ID, task.FileID, FILE_KIND);
            }
        });

        txvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HXTaskAddAndModifyActivity.this, SettingPrecinctActivity.class);
                intent.putExtra("isCanClearPrecinct", true);    //允许清空当前房产
                startActivityForResult(intent, SELECT_PRECINCT);
            }
        });

        txvDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HXTaskAddAndModifyActivity.this, DepartmentSelectActivity.class);
                intent.putExtra("IsAllowNoChoice", true);
                startActivityForResult(intent, SELECT_DEPARTMENT);
            }
        });

        txvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on cal and passes StartDate, parsed with the same pattern, as epoch
                // milliseconds. Only EndDate and its label change on selection.
                new DateTimerPicker().pickDate(HXTaskAddAndModifyActivity.this, cal, DataUtils.getDate(task.StartDate, dateFormat).getTime(), -1L, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar calendar) {
                        task.EndDate = DataUtils.getDateStrFormat(calendar.getTime(), dateFormat);
                        txvDate.setText(task.EndDate);
                    }
                });
            }
        });

        txvFollowUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HXTaskAddAndModifyActivity.this, TaskUserSelect.class);
                intent.putExtra("isUserSelect", true);
                startActivityForResult(intent, SELECT_USER);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
    }

    /**
     * 获取处理人
     */
    private void runGetDealUser() {
        // Shows the loading dialog, which onHttpFinish dismisses. The precinct is read from the
        // local store's PrecinctID field, not from task.HouseID.
        showLoadingMessage();
        BaseRequestBean request = new BaseRequestBean();
        TaskDealUser taskDealUser = new TaskDealUser();
        request.t = taskDealUser;
        request.Data = taskDealUser.getDealUser(LocalStoreSingleton.getInstance().PrecinctID);
        mHttpTask.doRequest(request);
    }

    private void getDealUser() {
        // The handler lookup is limited to company "186"; for others the handler stays as set or
        // picked.
        if (!LocalStoreSingleton.getInstance().getCompanyID().equals("186")) {
            return;
        }

        runGetDealUser();
    }

    @Override
    public void onHttpSuccess(BaseResponseData response, String requestCode) {
        super.onHttpSuccess(response, requestCode);
        // For request code "6214" the first record becomes the handler. An empty or null list
        // clears both the label and FollowUserID, so doSave rejects until a user is picked.
        if (requestCode.equals("6214")) {
            List records = response.records;
            if (records != null && !records.isEmpty()) {
                TaskDealUser model = (TaskDealUser) records.get(0);
                int followUserId = model.UserId;
                String followUserName = model.UserName;
                txvFollowUser.setText(followUserName);
                task.FollowUserID = followUserId;
            } else {
                txvFollowUser.setText("");
                task.FollowUserID = 0;
            }
        }
    }

    @Override
    public void onHttpFinish() {
        // Every finished request dismisses the dialog after 500 ms through mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogDismiss();
            }
        }, 500L);
    }

    /**
     * 获取当前定位信息
     */
    private void getLocation() {
        // The callback stops the client on its first result. Success needs an empty errMsg and a
        // non-empty address; locationX goes to Latitude and locationY to Longitude. On failure
        // only the hint changes and the task coordinates stay unset.
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String locationX, String locationY, String errMsg) {
                mLocationClient.stop();
                if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(location.getAddrStr())) {
                    locationE.Addr = location.getAddrStr();
                    task.Latitude = locationX;
                    task.Longitude = locationY;
                    task.AddrStr = locationE.Addr;
                    txvLocation.setText(locationE.Addr);
                    txvLocation.setHint("");
                } else {
                    txvLocation.setHint("未获取到当前定位信息");
                }
            }
        });
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // Clears the callback on the shared application object so it no longer references this
        // activity after destruction.
        mApplication.setMyLocationListenerCallBack(null);
        super.onDestroy();
    }

    /**
     * 公用设置按钮
     */
    private void setCustomRadioGroup(CustomRadioGroup group, final List<KeyValueE> lst, final int type) {
        // type picks the task field the listener writes: 1 sets ClassType from the key text, 2
        // casts the key to Integer for TaskTag, 3 parses it as an int for TaskLayer. Only type 1
        // releases old buttons first, because the category group is rebuilt on filtering. The
        // listener reads lst by reference, and lstClassType is refilled in place.
        if (type == 1) {
            group.release();
        }
        String[] items = new String[lst.size()];
        for (int i = 0; i < lst.size(); i++) {
            items[i] = lst.get(i).Value.toString();
        }

        group.addButton(items, 13f, Color.parseColor("#333333"), -1, R.drawable.hx_task_radio_button_bg);
        group.setButtonLayoutParams(-1, 50, 8);
        group.setOnCheckedChangeListenerReturnPosition(new CustomRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                Object key = lst.get(position).Key;
                switch (type) {
                    case 1:
                        task.ClassType = key.toString();
                        break;
                    case 2:
                        task.TaskTag = (Integer) key;
                        break;
                    case 3:
                        task.TaskLayer = Integer.valueOf((String) key);
                        break;
                }
            }
        });
    }

    private void initFileView() {
        fileTask = new FileTask(this, mHttpTask, new FileTask.OnSuccListener() {
            @Override
            public void onSucc(List<String> names) {
                photoAdapter.addItems(names);
                photoAdapter.notifyDataSetChanged();
                imgDown.setVisibility(View.GONE);
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }, null);

        // When FileCount is non-zero, the grid appears only if the local photo rows for this ID
        // and kind match that count; otherwise the download button is shown. With zero files the
        // grid is shown directly.
        if (this.task != null && this.task.FileCount != 0) {
            //保存成功后，照片也下载成功了
            if (bPhotoDB.GetPhotoNameList(this.task.ID, FILE_KIND).size() == this.task.FileCount) {
                gvPhotos.setVisibility(View.VISIBLE);
            } else {
                //照片下载失败，置为可下载状态
                imgDown.setVisibility(View.VISIBLE);
            }
        } else {
            gvPhotos.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否可以保存
     */
    private void doSave() {
        // Checks run in order and the first failure shows its toast and stops. An attachment is
        // required only when app setting 18 is 0.
        if (this.task.HouseID <= 0 && this.task.DepartmentID <= 0) {
            toastShow(inputHouseDepartmentMsg, Toast.LENGTH_SHORT);
            return;
        }
        if (edtContent.getText().toString().trim().isEmpty()) {
            toastShow("请输入任务内容！", Toast.LENGTH_SHORT);
            return;
        }
        if (photoAdapter.getFileNames().isEmpty() && LocalStoreSingleton.getInstance().getAppSettingByIndex(18) == 0) {
            toastShow("请添加附件！", Toast.LENGTH_SHORT);
            return;
        }
        if (crgClassType.getSelectedPosition() < 0) {
            toastShow("请选择问题类别！", Toast.LENGTH_SHORT);
            return;
        }
        if (crgTaskTag.getSelectedPosition() < 0) {
            toastShow("请选择紧急程度！", Toast.LENGTH_SHORT);
            return;
        }
        if (crgTaskLayer.getSelectedPosition() < 0) {
            toastShow("请选择任务级别！", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(this.task.EndDate)) {
            toastShow("请选择期望完成时间！", Toast.LENGTH_SHORT);
            return;
        }
        if (this.task.FollowUserID <= 0) {
            toastShow("请选择处理人！", Toast.LENGTH_SHORT);
            return;
        }
        this.task.TaskContent = edtContent.getText().toString().trim();
        // Joins the user ID and device MAC with an underscore, e.g. user 35 gives "35_" followed
        // by the MAC.
        this.task.UserIDMac = LocalStoreSingleton.getInstance().getUserId() + "_" + LocalStoreSingleton.getInstance().getMacAddress();

        //保存到服务器
        mHttpUpload.runRunnableUpload("正在新增任务", 1, FILE_KIND);    //新增
    }

    /**
     * "A" and "B" give "A/B"; only one name gives that name alone; both empty gives null.
     */
    private void setLocationProjectName() {
        String precinctName = txvHouse.getText().toString();
        String departmentName = txvDepartment.getText().toString();
        if (!TextUtils.isEmpty(precinctName) && !TextUtils.isEmpty(departmentName)) {
            locationE.projectName = precinctName + "/" + departmentName;
        } else {
            if (TextUtils.isEmpty(precinctName) && TextUtils.isEmpty(departmentName)) {
                locationE.projectName = null;
            } else {
                locationE.projectName = precinctName + departmentName;
            }
        }
    }

    @Override
    public List Upload_GetList(ReturnCodeE rc) {
        // A one-element list holding this task itself, so the ID that Upload_Do writes to element
        // 0 lands on this.task.
        List list = new ArrayList();
        list.add(task);
        return list;
    }

    @Override
    public BaseResponseData Upload_Do(final List uploadList) {
        // Blocking request; the toast is posted with runOnUiThread. The returned Code becomes the
        // task ID even when it is 0 or negative, and the Summary is shown in that case.
        BaseRequestBean request = taskBll.addNewTask(uploadList);
        BaseResponseData response = mHttpTask.doSyncRequest(request);
        final HX_B_Task taskResult = (HX_B_Task) response.record;
        if (taskResult != null) {
            ((HXTaskE) uploadList.get(0)).ID = taskResult.Code;
            if (taskResult.Code <= 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastShow(taskResult.Summary, Toast.LENGTH_SHORT);
                    }
                });
            }
        }
        return response;
    }

    @Override
    public List<PhotoE> Upload_GetFileList(List uploadList, int requestCode, final ReturnCodeE rc) {
        List list = new ArrayList();
        long id = ((HXTaskE) uploadList.get(0)).ID;
        if (id > 0) {
            PhotoE photo = new PhotoE();
            photo.ClientTableID = id;
            photo.ServerTableID = id;
            photo.IsUpLoad = 0;
            photo.FileKind = (short) requestCode;
            final ReturnCodeE rcSave = bPhotoDB.Save(photo, photoAdapter.getFileNames());
            rc.Code = rcSave.Code;
            rc.Summary = rcSave.Summary;
            if (rc.Code <= 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastShow(rc.Summary, Toast.LENGTH_SHORT);
                    }
                });
            }
            list.addAll(bPhotoDB.GetByQuery(" and a.IsUpload=0 and a.ClientTableID = " + id + " and FileKind=" + requestCode, rc));
        }
        return list;
    }

    @Override
    public ReturnCodeE Upload_CallBack(List lst) {
        // Adds nothing to the base class behaviour.
        return super.Upload_CallBack(lst);
    }

    @Override
    public void onUpload_Succ(String code) {
        // The returned code is shown as the message. Confirming sets RESULT_OK so the calling
        // screen can refresh, then closes.
        showConfirmDialog("提醒", code, "确定", null, true, new BaseActivity.OnDialogListener() {
            @Override
            public void confirm() {
                //添加成功后返回刷新页面
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void cancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to the photo grid so camera and gallery picks are collected,
        // then this screen's own request codes are handled.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
        if (requestCode == SELECT_PRECINCT) {
            //选择房产回调
            if (resultCode == 1) {
                int houseId = data.getIntExtra("PrecinctID", 0);
                String houseName = data.getStringExtra("PrecinctName");

                txvHouse.setText(houseName);
                task.HouseID = houseId;

                setLocationProjectName();
                getDealUser();
            }
        } else if (requestCode == SELECT_USER) {
            //选择处理人回调
            if (resultCode == RESULT_OK) {
                int userId = data.getIntExtra("UserID", 0);
                String userName = data.getStringExtra("UserName");

                txvFollowUser.setText(userName);
                task.FollowUserID = userId;
            }
        } else if (requestCode == SELECT_DEPARTMENT) {
            if (resultCode == RESULT_OK) {
                String departmentId = data.getStringExtra("DepartmentID");
                String departmentName = data.getStringExtra("DepartmentName");
                // The department ID arrives as text and must be numeric for Long.valueOf. A
                // negative value is ignored, while 0 is stored.
                if (Long.valueOf(departmentId) >= 0) {
                    task.DepartmentID = Long.valueOf(departmentId);
                    task.DepartmentName = departmentName;
                    txvDepartment.setText(departmentName);
                    setLocationProjectName();
                }
            }
        }
    }

    /**
     * 如果服务器给过来的数据中：任务类型和任务级别存在关联
     *
     * @return true 存在 false 不存在
     */
    private boolean checkTaskType() {
        // Example: parents [0, 0, 15] set the flag on the third entry and stop. All zeros, or an
        // empty list, leave it false.
        mTaskTypeIsConnectLevel = false;
        for (KeyValueE model : lstClassType) {
            if (model.mParentParamValueId == 0) {
                continue;
            }
            mTaskTypeIsConnectLevel = true;
            break;
        }

        return mTaskTypeIsConnectLevel;
    }
}
