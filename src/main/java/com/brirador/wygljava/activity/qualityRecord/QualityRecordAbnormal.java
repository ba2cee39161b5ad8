/*
 * Edits one quality-check item received through the intent. The user picks a result (rb1 pass, rb2
 * fail, rb3 not involved, rb4 doubt), adjusts a score, writes a remark and a rectification
 * requirement and deadline, and attaches photos. initData loads the item and the starting radio
 * state, then setViewStateChanged redraws the tag, the rectification rows and the margins. The
 * score buttons, the score text watcher and the radio listener all write into the shared detail
 * object and trigger each other through setCheckScore and setIsPassByScore. On save, scoreRule and
 * schduleRuleLimit validate the item, photo names go to the local photo table, and the updated
 * detail is returned as the activity result with its list position.
 */
package com.brirador.wygljava.activity.qualityRecord;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.qualityRecord.QualityRecordDetailE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;
import com.brirador.wygljava.views.basic_views.PreImeEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QualityRecordAbnormal extends BaseActivity {

    /**
     * This default instance is replaced in initData by the intent extra. Every listener reads and
     * writes that same object, and it is serialized back to the caller on save.
     */
    QualityRecordDetailE detail = new QualityRecordDetailE();

    LinearLayout lnlScore, lnlTopBack, lnlTopTitle;
    private LinearLayout lnlNumber, lnlReviseRequirement, lnlReviseLimit;
    RelativeLayout rllTag;
    TextView txvTitle, tv_date, txvRemark, txvTag, txvMaxScore, txvScoreSmall, txvScoreBig, tvStandard;
    EditText txtRemark, txtReviseRequirement;
    PreImeEditText txtScoreCount;
    Button btnSave;
    /**
     * List index taken from the intent and returned unchanged, so the caller can find the row it
     * passed in.
     */
    int position;
    private GridImageAdapter adp;
    MediaTakerGridView gvPhotos;
    private B_Photo_Sql bPhotoDB;
    /**
     * Tags this screen's photos in the local table and in downloads; save, delete, lookup and
     * download all pass this same value.
     */
    short FILE_KIND = 80;
    ImageButton imgDown;
    private FileTask fileTask;
    RadioGroup rdgIsPass;
    RadioButton rb1, rb2, rb3, rb4;
    View rgDivider1, rgDivider2, rgDivider3;
    String SchduleRule = "";//规则：空或不足四位时默认为0011；四位按顺序分别为：合格时+描述、合格时+照片、不合格时+描述、不合格时+照片，1表示必须填写或上传
    private Calendar cal;
    /**
     * True when the stored company ID equals "4". It selects the layout variant: rb2 and the
     * number row are hidden, rb4 is shown, the second tag view is used, and the tag margin is
     * applied to the remark instead of the score row.
     */
    private boolean isGuBei;
    /**
     * Item score times PassScoreRate, for example 10 * 0.6 = 6. A value of 0 switches off every
     * pass-threshold rule below.
     */
    float passScore;
    private AlertDialog titleDialog;
    /**
     * Read from app setting index 22. When it equals 1, a typed score can switch the selection
     * between rb1 and rb2.
     */
    private boolean isAutoPassByScore;

    private LocationClient mLocationClient;
    /**
     * initData fills in the function, user and project fields, and the location callback later
     * fills in Addr. The object is handed to the photo grid.
     */
    private LocationE locationE = new LocationE();
    private String DepartmentName;
    private TextView itemNatureTextView;

    /**
     * Display format for the deadline. detail.ReviseLimit itself is stored as "yyyy-MM-dd HH:mm".
     */
    private String dateFormat = "yyyy-MM-dd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_qualityrecord_abnormal);

        // Created before initData, which reads the existing photo names from it.
        this.bPhotoDB = new B_Photo_Sql(this);

        isGuBei = LocalStoreSingleton.getInstance().getCompanyID().equals("4");
        isAutoPassByScore = LocalStoreSingleton.getInstance().getAppSettingByIndex(22) == 1;

        // initView must run before initData, because initData writes into the views found there.
        initView();
        initData();

        // Started after initData, so locationE already holds its other fields when the address
        // arrives.
        getLocation();
    }

    private void initView() {
        txvTitle = (TextView) findViewById(R.id.txvTopTitle);
        txvTitle.setSingleLine(true);
        txvTitle.setEllipsize(TruncateAt.END);
        btnSave = (Button) findViewById(R.id.btnSave);

        txvRemark = (TextView) findViewById(R.id.txvRemark);
        txtRemark = (EditText) findViewById(R.id.txtRemark);
        txtReviseRequirement = (EditText) findViewById(R.id.txtReviseRequirement);

        imgDown = (ImageButton) findViewById(R.id.imgDown);

        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopTitle = (LinearLayout) findViewById(R.id.lnlTopTitle);

        rdgIsPass = (RadioGroup) findViewById(R.id.rdgIsPass);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        rb4 = (RadioButton) findViewById(R.id.rb4);// 此项活古北特有
        rgDivider1 = findViewById(R.id.rgDivider1);
        rgDivider2 = findViewById(R.id.rgDivider2);
        rgDivider3 = findViewById(R.id.rgDivider3);

        lnlScore = (LinearLayout) findViewById(R.id.lnlScore);
        //分数标签
        txvMaxScore = (TextView) findViewById(R.id.txvMaxScore);
        txvScoreSmall = (TextView) findViewById(R.id.txvScoreSmall);
        txvScoreBig = (TextView) findViewById(R.id.txvScoreBig);
        txtScoreCount = (PreImeEditText) findViewById(R.id.txtScoreCount);

        tv_date = (TextView) findViewById(R.id.tv_date);
        lnlNumber = (LinearLayout) findViewById(R.id.lnlNumber);
        lnlReviseRequirement = (LinearLayout) findViewById(R.id.lnlReviseRequirement);
        lnlReviseLimit = (LinearLayout) findViewById(R.id.lnlReviseLimit);

        tvStandard = (TextView) findViewById(R.id.tv_standard);
        itemNatureTextView = (TextView) findViewById(R.id.item_nature_text_view);
        titleDialog = new AlertDialog.Builder(this).create();
        titleDialog.setCancelable(true);
        titleDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Registers a callback on the application's shared location client and starts the client. The
     * first result stops it, and Addr is copied only when there is no error and the address is
     * non-empty.
     */
    private void getLocation() {
        //位置参数
        mLocationClient = mApplication.getLocationClient();
        mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
            @Override
            public void onLocationCallback(BDLocation location, String locationName, String addrStr, String errorMsg) {
                // The client is stopped before the result is checked, so a failed fix also ends
                // tracking.
                mLocationClient.stop();
                if (TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(location.getAddrStr())) {
                    locationE.Addr = location.getAddrStr();
                }
            }
        });
        mLocationClient.start();
    }


    /**
     * Listeners are attached here rather than in onCreate. As a result, the setChecked and
     * setCheckScore calls made in initData run before the radio listener and the text watcher
     * exist, and cannot reset the loaded score or selection.
     */
    @Override
    protected void onResume() {

        super.onResume();

        lnlTopBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lnlTopTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows CheckMethod, or ItemName when CheckMethod is null or empty.
                ShowContent("品质核查", (detail.CheckMethod == null || detail.CheckMethod.isEmpty()) ? detail.ItemName : detail.CheckMethod);
            }
        });

        txvScoreSmall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // For a pass with a threshold, the score never drops below passScore. Example:
                // passScore 6 and score 6.5 gives 5.5 <= 6, so the score becomes 6. Otherwise the
                // score decrements without a floor and can go negative until save rejects it.
                if (detail.IsPass == 1f && passScore != 0)
                    detail.CheckScore = detail.CheckScore - 1 <= passScore ? passScore : (detail.CheckScore - 1);
                else
                    detail.CheckScore = detail.CheckScore - 1;

                // Rewriting the text fires the watcher, which parses it again and may switch the
                // radio through setIsPassByScore.
                setCheckScore(detail.CheckScore);
            }
        });

        txvScoreBig.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // For a fail with a threshold, the score stays just below passScore. Example:
                // passScore 6 and score 5.5 gives 6.5 >= 6, so the score becomes 5.99. Otherwise
                // it is capped at ItemScore.
                if (detail.IsPass == 0f && passScore != 0)
                    detail.CheckScore = detail.CheckScore + 1 >= passScore ? passScore - 0.01f : (detail.CheckScore + 1);
                else
                    detail.CheckScore = detail.CheckScore + 1 >= detail.ItemScore ? detail.ItemScore : (detail.CheckScore + 1);

                setCheckScore(detail.CheckScore);
            }
        });

        txtScoreCount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the text is rewritten from detail.CheckScore through
                // setCheckScore.
                if (!hasFocus) {
                    setCheckScore(detail.CheckScore);
                }
            }
        });

        TextWatcher textWatch = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                // Reads the field rather than s. Empty or unparsable text such as "" or "-" makes
                // Float.valueOf throw, and the score falls back to 0.
                String temp = txtScoreCount.getText().toString();

                try {
                    detail.CheckScore = Float.valueOf(temp);
                } catch (Exception e) {
                    detail.CheckScore = 0f;
                }

                setIsPassByScore(detail.CheckScore, detail.ItemScore);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        txtScoreCount.addTextChangedListener(textWatch);

        rdgIsPass.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Resets the label to problem wording. Only the rb1 branch switches it back to
                // pass wording.
                setRemarkText(false);

                // Not involved counts as a pass and clears the doubt flag and the deadline. Doubt
                // sets IsPass 2 and leaves ReviseLimit as it was. Fail sets the deadline to now.
                // Pass clears the deadline.
                if (checkedId == rb3.getId()) {// 非考核项
                    detail.IsInvolve = 1;
                    detail.IsDoubt = 0;
                    detail.IsPass = 1;
                    detail.ReviseLimit = null;
                } else {
                    detail.IsInvolve = 0;

                    if (checkedId == rb4.getId()) {// 存疑
                        detail.IsDoubt = 1;
                        detail.IsPass = 2;
                    } else {
                        detail.IsDoubt = 0;

                        if (checkedId == rb2.getId()) {
                            detail.IsPass = 0;
                            detail.ReviseLimit = DataUtils.getNowToFormatNormal();//默认显示整改日期当前日期
                        } else {
                            detail.ReviseLimit = null;

                            setRemarkText(true);

                            detail.IsPass = 1;
                        }
                    }
                }

                // Redraws the tag and the rectification rows for the new selection, without
                // repeating the one-time variant setup.
                setViewStateChanged(false);

                // The tag is set by setIsPassByScore and consumed once here, so a typed score
                // survives the switch. A manual selection resets the score to 0 for fail or doubt,
                // and to ItemScore for pass or not involved.
                if ("DisableAutoFormatScore".equals(findViewById(checkedId).getTag())) {
                    findViewById(checkedId).setTag(null);
                } else {
                    setCheckScore(checkedId == rb2.getId() || checkedId == rb4.getId() ? 0F : detail.ItemScore);
                }
            }
        });

        imgDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // 重新同步数据之前，先清空所有数据
                bPhotoDB.delete(detail.ID, FILE_KIND, new ReturnCodeE());
                adp.RemoveAll();

                fileTask.downloadByFileID(detail.ID, detail.FileID, FILE_KIND);
            }
        });

        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // At least one radio must be checked. Validation runs only after this.
                if (!rb1.isChecked() && !rb2.isChecked() && !rb3.isChecked() && !rb4.isChecked()) {
                    toastShow("请选择状态！", Toast.LENGTH_SHORT);
                    return;
                }

                if (!prepareToSave()) {
                    return;
                }

                /**  2、执行保存 **/
                PhotoE photo = new PhotoE();
                photo.ClientTableID = detail.ID;
                photo.ServerTableID = detail.ID;
                photo.IsUpLoad = 0;
                photo.FileKind = FILE_KIND;

                ReturnCodeE ret = bPhotoDB.Save(photo, adp.getFileNames());

                // A Code of 0 or less counts as a failure. The activity stays open and shows
                // Summary.
                if (ret.Code <= 0) {
                    toastShow("操作失败！原因：" + ret.Summary, Toast.LENGTH_SHORT);
                    return;
                }

                Intent i = new Intent();
                Bundle bundle = new Bundle();
                // Marks the item checked and zeroes both counters before it goes back to the
                // caller.
                detail.IsChecked = 1;
                detail.PassCount = 0;
                detail.AllCount = 0;

                // The remark and requirement are copied into detail only here. Edits made in those
                // fields are not written earlier.
                detail.CheckRemark = txtRemark.getText().toString().trim();
                detail.ReviseRequirement = txtReviseRequirement.getText().toString().trim();

                bundle.putSerializable("QualityRecordDetail", detail);
                bundle.putInt("Position", position);
                i.putExtras(bundle);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        });

        tv_date.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker starts at the time in the activity's cal. The selected date is shown
                // in the short format, while ReviseLimit keeps the date-and-time format.
                new DateTimerPicker().pickDate(mContext, cal, cal.getTime().getTime(), -1L, new DateTimerPicker.OnSelectedDateListener() {
                    @Override
                    public void onSelected(Calendar cal) {
                        tv_date.setText(DataUtils.getDateStrFormat(cal.getTime(), dateFormat));
                        detail.ReviseLimit = DataUtils.getDateStrFormat(cal.getTime(), "yyyy-MM-dd HH:mm");
                    }
                });
            }
        });

        tvStandard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The standard dialog opens only when DeductMethod has text.
                if (detail == null || TextUtils.isEmpty(detail.DeductMethod)) {
                    return;
                }
                ShowContent("扣分标准", detail.DeductMethod);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Requires the "QualityRecordDetail" extra. Without it detail is null and the passScore
        // calculation below throws.
        detail = (QualityRecordDetailE) intent.getSerializableExtra("QualityRecordDetail");
        position = intent.getIntExtra("Position", 0);
        SchduleRule = intent.getStringExtra("SchduleRule");
        DepartmentName = intent.getStringExtra("DepartmentName");

        cal = Calendar.getInstance();

        // A missing or short rule falls back to "0011", so later charAt(0..3) calls are always in
        // range.
        if (SchduleRule == null || SchduleRule.length() < 4) {
            SchduleRule = "0011";
        }

        passScore = detail.ItemScore * detail.PassScoreRate;

        txvTitle.setText(detail.ItemName);

        locationE.functionName = "品质核查";
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        locationE.projectName = DepartmentName;

        // For an unchecked item, only rb3 may be preselected. For a checked item the priority is
        // not involved, then doubt, then pass, then fail. Any other IsPass value leaves no radio
        // checked.
        if (detail.IsChecked == 0) {
            rdgIsPass.clearCheck();

            if (detail.IsInvolve == 1) {
                rb3.setChecked(true);
            }
        } else {
            if (detail.IsInvolve == 1) {
                rb3.setChecked(true);
            } else if (detail.IsDoubt == 1) {
                rb4.setChecked(true);
            } else if (detail.IsPass == 1) {
                setRemarkText(true);
                rb1.setChecked(true);
            } else if (detail.IsPass == 0) {
                rb2.setChecked(true);
            }
        }

        // Runs after the radios are set so the tag matches them. In the isGuBei variant it also
        // overwrites CheckScore with ItemScore before the next line displays the score.
        setViewStateChanged(true);

        itemNatureTextView.setText(detail.ItemNatureStr);
        txvMaxScore.setText(Utils.getRound(detail.ItemScore, 2));
        // No text watcher is attached yet, so this does not trigger setIsPassByScore.
        setCheckScore(detail.CheckScore);

        txtRemark.setText(detail.CheckRemark);
        txtReviseRequirement.setText(detail.ReviseRequirement);

        // A value starting with "/" is treated as empty. If parsing fails, tv_date keeps its
        // layout text and ReviseLimit is kept. In the empty case today's date is shown, but
        // ReviseLimit stays null until a date is picked or fail is selected.
        if (!TextUtils.isEmpty(detail.ReviseLimit) && !detail.ReviseLimit.startsWith("/")) {
            try {
                Date temp = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(detail.ReviseLimit);
                String str = new SimpleDateFormat(dateFormat).format(temp);
                tv_date.setText(str);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tv_date.setText(DataUtils.getDateStrFormat(cal.getTime(), dateFormat));
            detail.ReviseLimit = null;//把老版本的占位符 “/” 去掉，空格认为没有填写日期
        }

        // Loads the locally stored photo names for this item and file kind into the grid's
        // adapter.
        List<String> photos = bPhotoDB.GetPhotoNameList(detail.ID, FILE_KIND);
        adp = new GridImageAdapter(this, photos);

        gvPhotos.setMeidaAdapter(this, true, LocalStoreSingleton.getInstance().getAppSettingByIndex(32) == 0, false, false, 9, adp, 1, locationE, true);

        initFileView();

        // The deduction standard link is visible only when the item has a DeductMethod.
        if (!TextUtils.isEmpty(detail.DeductMethod)) {
            tvStandard.setVisibility(View.VISIBLE);
        }

    }

    //下载照片
    private void initFileView() {

        // When a download succeeds, the paths are appended to the adapter, the download button is
        // hidden and the grid is shown.
        this.fileTask = new FileTask(this, mHttpTask,
                new FileTask.OnSuccListener() {
                    @Override
                    public void onSucc(List<String> pathList) {
                        adp.addItems(pathList);
                        adp.notifyDataSetChanged();
                        imgDown.setVisibility(View.GONE);
                        gvPhotos.setVisibility(View.VISIBLE);
                    }
                }, null);

        // The download button appears only when the server count is larger than the local count.
        // Example: FileIDCount 3 with 1 local photo shows imgDown, while 3 local photos shows the
        // grid.
        if (detail == null || detail.FileIDCount == 0) {
            gvPhotos.setVisibility(View.VISIBLE);
        } else {
            int count = adp.getFileNames().size();
            if (detail.FileIDCount > 0 && count < detail.FileIDCount) {
                imgDown.setVisibility(View.VISIBLE);
            } else {
                gvPhotos.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rewrites the field and puts the cursor at the end. Once the watcher is attached, each call
     * parses the text again and may switch the selection.
     */
    private void setCheckScore(float score) {
        txtScoreCount.setText(Utils.getRound(score, 2));
        txtScoreCount.setSelection(txtScoreCount.getText().toString().length());
    }

    /**
     * Changes only the label and the hint. The remark text is left as it is.
     */
    private void setRemarkText(boolean isPass) {
        if (isPass) {
            txvRemark.setText("合格描述");
            txtRemark.setHint("请输入合格描述...");
        } else {
            txvRemark.setText("问题描述");
            txtRemark.setHint("请输入问题描述...");
        }
    }

    //根据选中的状态刷新标签、整改区域和边距
    private void setViewStateChanged(boolean isInit) {

        if (isInit) {
            if (isGuBei) {
                detail.CheckScore = detail.ItemScore;

                rb2.setVisibility(View.GONE);
                rb2.setChecked(false);
                rgDivider2.setVisibility(View.GONE);
                lnlNumber.setVisibility(View.GONE);

                // The isGuBei variant uses the second tag view, and the other variant uses the
                // first.
                rllTag = (RelativeLayout) findViewById(R.id.rllTag2);
                txvTag = (TextView) findViewById(R.id.txvTag2);
            } else {
                rb4.setVisibility(View.GONE);
                rb4.setChecked(false);
                rgDivider3.setVisibility(View.GONE);
                rb3.setBackgroundResource(R.drawable.tab_bg_right_check);

                rllTag = (RelativeLayout) findViewById(R.id.rllTag1);
                txvTag = (TextView) findViewById(R.id.txvTag1);
            }

            setIsInvolveEnable();
        }

        rllTag.setVisibility(View.VISIBLE);
        // The margin is 0 while a tag is shown and 12dp when nothing is checked and the tag is
        // hidden.
        int margin = Utils.dp2px(this, 0);
        String text = "";

        // Each branch requires the button to be visible, so a hidden button never supplies the
        // tag, even if it is checked.
        if (rb1.getVisibility() == View.VISIBLE && rb1.isChecked()) {
            text = rb1.getText().toString();
            txvTag.setBackgroundColor(Color.parseColor("#009933"));

            lnlReviseRequirement.setVisibility(View.GONE);
            lnlReviseLimit.setVisibility(View.GONE);
        } else if (rb2.getVisibility() == View.VISIBLE && rb2.isChecked()) {
            text = rb2.getText().toString();
            txvTag.setBackgroundColor(Color.parseColor("#ff6600"));

            lnlReviseRequirement.setVisibility(View.VISIBLE);
            lnlReviseLimit.setVisibility(View.VISIBLE);
        } else if (rb3.getVisibility() == View.VISIBLE && rb3.isChecked()) {
            text = rb3.getText().toString();
            txvTag.setBackgroundColor(Color.parseColor("#999999"));

            lnlReviseRequirement.setVisibility(View.GONE);
            lnlReviseLimit.setVisibility(View.GONE);
        } else if (rb4.getVisibility() == View.VISIBLE && rb4.isChecked()) {
            text = rb4.getText().toString();
            txvTag.setBackgroundColor(Color.parseColor("#ff6600"));

            lnlReviseRequirement.setVisibility(View.VISIBLE);
            lnlReviseLimit.setVisibility(View.GONE);
        } else {
            rllTag.setVisibility(View.GONE);
            margin = Utils.dp2px(this, 12);
            txvTag.setBackgroundColor(Color.WHITE);
        }

        txvTag.setText(text);

        // The margin goes to the remark field in the isGuBei variant and to the score row
        // otherwise.
        if (isGuBei) {
            LinearLayout.LayoutParams txtRemarkParam = (LinearLayout.LayoutParams) txtRemark.getLayoutParams();
            txtRemarkParam.setMargins(txtRemarkParam.leftMargin, txtRemarkParam.topMargin, margin,
                    txtRemarkParam.bottomMargin);
            txtRemark.setLayoutParams(txtRemarkParam);
        } else {
            LinearLayout.LayoutParams scoreParam = (LinearLayout.LayoutParams) lnlScore.getLayoutParams();
            scoreParam.setMargins(scoreParam.leftMargin, scoreParam.topMargin, margin,
                    scoreParam.bottomMargin);
            lnlScore.setLayoutParams(scoreParam);
        }


    }

    /**
     * 设置不适用选项不能点
     */
    private void setIsInvolveEnable() {
        // For a must item, rb3 is greyed out and its touches are consumed with a toast, so the
        // user cannot tap it. initData can still check it in code.
        if (detail.IsMustItem == 1) {
            rb3.setTextColor(Color.parseColor("#999999"));
            rb3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    toastShow("必做项不可设置为未涉及", 0);
                    return true;
                }
            });
        }
    }

    /**
     * 标准查看弹框
     *
     * @param title
     * @param content
     */
    private void ShowContent(String title, String content) {
        // The dialog instance is shared, so each call replaces the title and content on the same
        // window. Tapping lnlBox dismisses it.
        titleDialog.show();
        titleDialog.setContentView(R.layout.equip_dialog_content);
        Window window = titleDialog.getWindow();
        TextView txvTitle = (TextView) window.findViewById(R.id.txvTitle);
        TextView txvContent = (TextView) window.findViewById(R.id.txvContent);
        LinearLayout lnlBox = (LinearLayout) window.findViewById(R.id.lnlBox);

        txvTitle.setText(title);
        txvContent.setText(content);

        lnlBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                titleDialog.dismiss();
            }
        });
    }

    /**
     * Does nothing for not-involved or doubtful items, so typing a score there never changes the
     * selection.
     */
    private void setIsPassByScore(float checkScore, float itemScore) {
        if (isAutoPassByScore && detail.IsInvolve == 0 && detail.IsDoubt == 0) {
            // Any score below the pass score (or the item score when passScore is 0) selects rb2,
            // and any other score selects rb1. For example, with passScore 6, typing 5.5 checks
            // rb2 and typing 8 checks rb1. The tag must be set before
            // setChecked, because the group listener runs during that call and reads it. The tag
            // is only set when the check actually changes, so it never lingers.
            RadioButton current = checkScore < (passScore != 0 ? passScore : itemScore) ? rb2 : rb1;
            if (!current.isChecked()) {
                current.setTag("DisableAutoFormatScore");
                current.setChecked(true);
            }
        }
    }

    /**
     * Rewrites the score text from detail first. Returns true only when the score rule and then
     * the description and photo rule both pass, and each failing check shows its own toast.
     */
    private boolean prepareToSave() {
        setCheckScore(detail.CheckScore);
        if (scoreRule()) {
            if (schduleRuleLimit()) {
                return true;
            }
        } else if (scoreRule()) {
            return true;
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera and gallery results to the grid, which adds the picked media.
        gvPhotos.getMeidaPath(requestCode, resultCode, data);
    }

    /**
     * 评分规则
     */
    private boolean scoreRule() {
        // A null or unrecognised item nature returns false without a toast, so save is blocked
        // silently.
        if (detail.ItemNatureStr == null) {
            return false;
        }
        switch (detail.ItemNatureStr.trim()) {
            case "一般检查项":
                return itemNatureA();
            case "减分检查项":
            case "加分检查项":
                return itemNatureB();
        }
        return false;
    }

    /**
     * 一般检查项
     */
    private boolean itemNatureA() {
        // A pass (this also covers not involved, whose IsPass is 1) needs passScore <= score <=
        // ItemScore. Example: ItemScore 10 and passScore 6 reject 5 and accept 7. With passScore
        // 0, only the maximum is checked.
        if (detail.IsPass == 1) {// 合格
            if (passScore == 0) {// 没有参与计分
                return highestScoreLimit();
            } else if (detail.CheckScore < passScore) {
                toastShow("得分不能低于" + Utils.getRound(passScore, 2) + "分", 0);
                return false;
            }

            return highestScoreLimit();
        }

        // Fail and doubt (IsPass 0 or 2) need a score below passScore. Example: passScore 6
        // rejects 6 and accepts 5.99. With passScore 0, only the maximum is checked.
        if (passScore == 0) {// 没有参与计分
            return highestScoreLimit();
        } else if (detail.CheckScore >= passScore) {
            toastShow("得分不能高于或等于" + Utils.getRound(passScore, 2) + "分", 0);
            return false;
        }

        return true;
    }

    /**
     * 减分检查项及加分检查项
     */
    private boolean itemNatureB() {
        // Both bounds must hold, so 0 up to ItemScore inclusive is accepted.
        if (highestScoreLimit() && scorePositiveLimit()) {
            return true;
        }

        return false;
    }

    /**
     * 最高分限制
     */
    private boolean highestScoreLimit() {
        // Equal to ItemScore passes. Only a strictly higher score is rejected.
        if (detail.CheckScore > detail.ItemScore) {
            toastShow("得分不能超过最高分", 0);
            return false;
        }
        return true;
    }

    /**
     * 得分为正数限制
     */
    private boolean scorePositiveLimit() {
        if (detail.CheckScore < 0f) {
            toastShow("得分必须为正数", 0);
            return false;
        }
        return true;
    }

    /**
     * 异常描述和异常照片判读
     */
    private boolean schduleRuleLimit() {
        // Positions 0 and 1 of SchduleRule apply to an involved pass. Not involved skips both
        // checks. Fail and doubt use positions 2 and 3. Example: with the default "0011", saving a
        // fail with an empty remark stops at the description toast.
        if (detail.IsPass == 1) {
            if (detail.IsInvolve == 0) {
                if (SchduleRule.charAt(0) == '1') {
                    if (txtRemark.getText().toString().trim().isEmpty()) {
                        toastShow("请输入问题描述", 0);
                        return false;
                    }
                }

                if (SchduleRule.charAt(1) == '1') {
                    // Counts the names in the adapter, which includes photos just taken but not
                    // yet saved to the local table.
                    if (adp.getFileNames().size() <= 0) {
                        toastShow("请上传照片", 0);
                        return false;
                    }
                }
            }
        } else {
            if (SchduleRule.charAt(2) == '1') {
                if (txtRemark.getText().toString().trim().isEmpty()) {
                    toastShow("请输入问题描述", 0);
                    return false;
                }
            }

            if (SchduleRule.charAt(3) == '1') {
                if (adp.getFileNames().size() <= 0) {
                    toastShow("请上传照片", 0);
                    return false;
                }
            }
        }

        return true;
    }
}
