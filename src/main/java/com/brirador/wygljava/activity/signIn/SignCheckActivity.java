/*
 * Shows one clock-in record passed in through the intent and, in clock-in mode, submits it.
 * initData fills the screen from the CheckSaveE extra. In clock-in mode, autoCheck submits at once
 * for a normal, non-field record; otherwise the user taps the check row. doCheck starts the upload
 * only within five minutes of onCreate, and the Upload_* overrides supply the record, the optional
 * photo and the request. In viewing mode, showPhoto looks up the stored photo's server ID on a
 * worker thread and displays it through the UI handler.
 */
package com.brirador.wygljava.activity.signIn;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.BaseActivityUpload;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckSaveE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.UploadTask;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.application.GlobalApplication;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.yazeed44.imagepicker.model.ImageEntry;

/**
 * 打卡界面
 */

public class SignCheckActivity extends BaseActivityUpload {

    /**
     * Intent extra key for the name shown on the success dialog; a missing or empty value hides
     * the name there.
     */
    public static final String EXTRA_SING_NAME = "extra_sing_name";

	private HomeTitleBar titleBar;//标题栏
	private TextView txvTimeValue;//打卡时间
	private TextView txvCheckType3WaiQin;//外勤打卡
	private TextView txvCheckResult;//打卡结果
	private TextView txvLocationValue;//打卡地点
	private LinearLayout lnlWifi;//WiFi栏
	private TextView txvWifiValue;//WiFi
	private ImageView imvPhoto;//打卡照片
	private Drawable photoPlaceholder;//拍照占位图
	private EditText edtRemark;//备注
	private LinearLayout lnlCheck;//打卡
	/**
	 * Indexed directly by CheckSave.CheckResult, so only results 0 to 3 have a label; any other
	 * value throws ArrayIndexOutOfBoundsException in initData.
	 */
	private String[] checkResultStr = {"正常", "迟到", "早退", "缺卡"};
	private MediaTaker mediaTaker = new MediaTaker();
	/**
	 * Local path of the photo taken on this screen; null means no photo. Null makes a tap open the
	 * camera, makes a long press do nothing, and leaves Upload_GetFileList empty.
	 */
	private String mFilePath = null;
	/**
	 * File kind handed to runRunnableUpload for the clock-in photo.
	 */
	private static final short FILE_KIND = 93;
    private DisplayImageOptions options;
	private LinearLayout lnlRemark;
	/**
	 * Record from the "CheckSave" extra, shared by the display, the submit and the success dialog;
	 * its Remark is overwritten from the edit box before a manual submit.
	 */
	private CheckSaveE checkSave;
    private ReturnCodeE rc = new ReturnCodeE();
	private B_SignIn bllOn = new B_SignIn();
    /**
     * True gives clock-in mode (camera, delete, submit); false gives read-only viewing of an
     * existing record.
     */
    private boolean isCheckNow; //是否立刻打卡
	/**
	 * Compared with the current time in doCheck to enforce the five-minute limit.
	 */
	private long startPageTime;
    /**
     * Only hour and minute of CheckTime, e.g. 08:31:40 gives "08:31"; reused by the success
     * dialog.
     */
    private String checkHHmm = "";
    /**
     * Empty until the worker thread in showPhoto finishes; used for the image URL and as ImgUrls
     * for the full-screen viewer.
     */
    private String photoID = "";//用于保存打卡照片服务器ID
    private String signName = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sign_check);
		startPageTime = Calendar.getInstance().getTimeInMillis();
		initView();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		titleBar.setCenterTitle("打卡");
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		txvTimeValue = (TextView) findViewById(R.id.txvTimeValue);
		txvCheckType3WaiQin = (TextView) findViewById(R.id.txvCheckType3WaiQin);
		txvCheckResult = (TextView) findViewById(R.id.txvCheckResult);
		txvLocationValue = (TextView) findViewById(R.id.txvLocationValue);
		lnlWifi = (LinearLayout) findViewById(R.id.lnlWifi);
		txvWifiValue = (TextView) findViewById(R.id.txvWifiValue);
		edtRemark = (EditText) findViewById(R.id.edtRemark);
		imvPhoto = (ImageView) findViewById(R.id.imvPhoto);
		// Kept so that deleting the photo can restore the layout's original image.
		photoPlaceholder = imvPhoto.getDrawable();
		lnlCheck = (LinearLayout) findViewById(R.id.lnlCheck); 
		lnlRemark = (LinearLayout) findViewById(R.id.lnlRemark);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.service_load_img)
        .showImageForEmptyUri(R.drawable.service_load_img)
        .showImageOnFail(R.drawable.service_load_img)
        .build();
		
        isCheckNow = getIntent().getBooleanExtra("IsCheckNow", false);
        checkSave = (CheckSaveE) getIntent().getSerializableExtra("CheckSave");
        signName = getIntent().getStringExtra(EXTRA_SING_NAME);

        LogUtil.i("当前打卡人:" + signName);

		// Without a record nothing below is filled and no automatic submit happens.
		if(checkSave == null){
			return;
		}
        // When isPackageMD is true, results 1 and 2 hide the photo for both modes.
        if (GlobalApplication.getInstance().isPackageMD(this)
                && (checkSave.CheckResultLocal == 1 || checkSave.CheckResultLocal == 2)) {
			imvPhoto.setVisibility(View.GONE);
		}
        checkHHmm = DataUtils.getDateStrFormat(checkSave.CheckTime, "yyyy-MM-dd HH:mm:ss",
                "HH:mm");
        txvTimeValue.setText(checkHHmm);
        // LocationType 3 is the field type: it shows the field label and the remark row;
        // LocationType 1 shows the WiFi row instead.
        txvCheckType3WaiQin.setVisibility(checkSave.LocationType == 3 ? View.VISIBLE : View.GONE);
		lnlRemark.setVisibility(checkSave.LocationType == 3 ? View.VISIBLE : View.GONE);
        txvCheckResult.setText(checkResultStr[checkSave.CheckResult]);
        // Blue only for result 0, orange for every other result.
        txvCheckResult.setBackgroundResource(checkSave.CheckResult == 0 ? R.drawable.signin_check_result_back_blue : R.drawable.signin_check_result_back_orange);
        txvLocationValue.setText(checkSave.CheckAddress);
        lnlWifi.setVisibility(checkSave.LocationType == 1 ? View.VISIBLE : View.GONE);
        txvWifiValue.setText(checkSave.LocationType == 1 ? checkSave.CheckWIFI : "");
        edtRemark.setText(checkSave.Remark);
        if (isCheckNow) { //现在打卡
            lnlCheck.setVisibility(View.VISIBLE);
            autoCheck();
        }
        else { //查看打卡
            edtRemark.setEnabled(false);
            // CheckFileID 0 means no photo was attached, so the image is hidden instead of loaded.
            if(checkSave.CheckFileID == 0){
                imvPhoto.setVisibility(View.GONE);
            }else{
                showPhoto(checkSave.CheckFileID);
            }
        }
	}

    //显示打卡照片
    private void showPhoto(final long checkFileID) {
        // Placeholder stays until the lookup below completes.
        imvPhoto.setImageResource(R.drawable.service_load_img);
        final FileTask fileTask = new FileTask(this,mHttpTask);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network lookup runs off the UI thread; a null or empty list leaves photoID
                // empty.
                List<SystemFileE> fileList = fileTask.getFileList(checkFileID);
                photoID = fileList != null && !fileList.isEmpty() ? "" + fileList.get(0).ID
                        : "";
                // The image loader is driven from the UI thread, so the display is posted to
                // mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mImageLoader.displayImage(MenuUtils.GetImageUrlByID(photoID), imvPhoto, options);
                    }
                });
            }
        }).start();
    }

    protected void onResume() {
		super.onResume();
		titleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH()
        {

            @Override
            public void onAction()
            {
                finish();
            }
        });

        // Tap in clock-in mode opens the camera with no photo yet, or previews the local file; in
        // viewing mode opens the server photo by photoID.
        imvPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				if (isCheckNow) {
                    if (mFilePath == null) {
                        mediaTaker.takeImage(SignCheckActivity.this);
                    }
                    else {
                        PhotoShowViewActivity.setPaperSource(mFilePath);
                        Intent intent = new Intent(SignCheckActivity.this, PhotoShowViewActivity.class);
                        startActivity(intent);
                    }
                }
                else {
                    Intent intent = new Intent(SignCheckActivity.this, ImageActivity.class);
                    intent.putExtra("Position", 0);
                    intent.putExtra("ImgUrls", photoID);
                    startActivity(intent);
                }
			}
		});

        // Only in clock-in mode with a photo: confirming deletes the local file and clears
        // mFilePath, so no file is sent with the submit. Returning true consumes the press.
        imvPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isCheckNow && mFilePath != null) {
                    SignCheckActivity.this.showConfirmDialog("提醒", "确定要删除这张图片吗？",
                            new BaseActivity.OnDialogListener() {

                                @Override
                                public void confirm() {
                                    Utils.deleteFile(new File(mFilePath));
                                    mFilePath = null;
                                    imvPhoto.setImageDrawable(photoPlaceholder);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }
                
                return true;
            }
        });
		
		/**
		 * 拍照监听回调
		 */
		mediaTaker.setOnMediaTakeListener(new MediaTaker.OnMediaTakeListener() {
			
			@Override
			public void videoRecordResult(String arg0) {
				
			}
			
			@Override
			public void takeImageResult(String arg0) {
                mImageLoader.displayImage("file://" + arg0, imvPhoto, options);
				mFilePath = arg0;
			}
			
			@Override
			public void pickImageResult(ArrayList<ImageEntry> arg0) {
				
			}
			
			@Override
			public void onTakeFinish() {
				
			}
			
			@Override
			public void drawResult(String arg0) {
				
			}
			
			@Override
			public void audioRecordResult(String arg0) {
				
			}
		});
		
		//点击打卡 进行验证
		lnlCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View paramView) {
                //外勤打卡备注必填
                if (GlobalApplication.getInstance().isPackageMD(mContext)
                        && checkSave.LocationType == 3 && TextUtils.isEmpty(
                                edtRemark.getText().toString().trim())) {
                    ToastUtil.show("请填写备注!");
					return;
				}
				
				// The trimmed remark goes into the record so Upload_GetList sends it.
				checkSave.Remark = edtRemark.getText().toString().trim();
				doCheck();

			}
		});

	}

	/**
	 * 自动打卡（ 正常打卡且不是外勤打卡）
	 */
	private void autoCheck() {
        if (isCheckNow) {
            // Only a normal result (0) that is not field type submits without user action; its
            // remark row is hidden because no remark is expected.
            if (checkSave.CheckResult == 0 && checkSave.LocationType != 3) {
                lnlRemark.setVisibility(View.GONE);
			// The upload task is created here before doCheck, with this activity passed for all
			// three arguments.
			mHttpUpload = new UploadTask(this, this, this);
			doCheck();
		}
    }
    }
    
	/**
	 * 打卡（页面停留超过5分钟则需重新获取数据）
	 */
	private void doCheck() {
        // 300000 ms is five minutes: at 299999 ms after onCreate the upload starts; at 300000 the
        // dialog appears and confirming closes the screen.
        if (Calendar.getInstance().getTimeInMillis() - startPageTime < 300000L) {
            mHttpUpload.runRunnableUpload("正在打卡", 1, FILE_KIND);
        }
        else {
            this.showConfirmDialog("提醒", "页面停留时间过长，将重新获取数据", "确定",
                    null, true, new BaseActivity.OnDialogListener() {
                        @Override
                        public void confirm() {
                            finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
	}
	
	@Override
	public List Upload_GetList(ReturnCodeE rc4upload) {
		// Single-element list; Upload_Do reads element 0 as the record.
		List list = new ArrayList();
		list.add(checkSave);
		return list;
	}
	
	@Override
	public BaseResponseData Upload_Do(List list) {
		// Builds the request from the record and sends it synchronously on the calling thread,
		// returning the raw response.
		BaseRequestBean request = bllOn.doCheck((CheckSaveE) list.get(0));
		BaseResponseData ret = mHttpTask.doSyncRequest(request);
		return ret;
	}
	
	@Override
	public List<PhotoE> Upload_GetFileList(List list, int fileKind, ReturnCodeE rc4upload) {
		List<PhotoE> lst = new ArrayList<PhotoE>();
		// At most one photo is attached, linked to the record by its ID on both client and server,
		// marked not uploaded, at index 0.
		if (mFilePath != null) {
			PhotoE p = new PhotoE();
			p.FileName = mFilePath;
			p.FileKind = (short) fileKind;
			p.ClientTableID = checkSave.ID;
			p.ServerTableID = checkSave.ID;
			p.IsUpLoad = 0;
			p.FileIndex = 0;
			lst.add(p);
		}
		return lst;
	}
	
	@Override
	public ReturnCodeE Upload_CallBack(List list) {
		return super.Upload_CallBack(list);
	}
	
	@Override
	public void onUpload_Succ(String msg) {
		// Closes the progress dialog before showing the success dialog.
		dialogDismiss();
		showDialog();
	}

	@Override
	public void onUpload_Err(String failMsg) {
		dialogDismiss();
		this.showConfirmDialog("提醒", failMsg, "确定",
                null, true, null);
	}

	/**
	 * 弹出提示对话框
	 */
	private void showDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, 1);
		dialogBuilder.setCancelable(false);
		// setContentView is called after show(), so the custom view replaces the layout
		// AlertDialog installs when first shown.
		final AlertDialog dialog = dialogBuilder.create();
		dialog.show();
		View contentView = LayoutInflater.from(this).inflate(R.layout.basic_sign_in_dialog_check_succ, null);
		
		LinearLayout lnlBg = (LinearLayout) contentView.findViewById(R.id.lnlBg);
		ImageView imvLogo = (ImageView) contentView.findViewById(R.id.imvLogo);
		TextView txvBeginOrEndWork = (TextView) contentView.findViewById(R.id.txvBeginOrEndWork);
		TextView txvCheckTime = (TextView) contentView.findViewById(R.id.txvCheckTime);
		TextView txvWords = (TextView) contentView.findViewById(R.id.txvWords);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        TextView txvOk = (TextView) contentView.findViewById(R.id.txvOk);

        dialog.setContentView(contentView);
		
        // Result 0 gives green for field type and blue otherwise; any other result gives orange.
        lnlBg.setBackgroundResource(checkSave.CheckResult == 0 ? (checkSave.LocationType == 3 ? R.drawable.signin_check_dialog_bg_green : R.drawable.signin_check_dialog_bg_blue) : R.drawable.signin_check_dialog_bg_orange);
        imvLogo.setImageResource(checkSave.CheckResult == 0 ? R.drawable.signin_check_succ1 : R.drawable.signin_check_succ2);
        // InOff 1 labels start of work; any other value labels end of work.
        txvBeginOrEndWork.setText(checkSave.InOff == 1 ? "上班" : "下班");
        txvCheckTime.setText(checkHHmm);
        // Falls back to a fixed slogan when the record has none.
        txvWords.setText(TextUtils.isEmpty(checkSave.Slogan) ? "为自己美好的未来奋斗!" : checkSave.Slogan);
        if (!TextUtils.isEmpty(signName)) {
            tvName.setText(signName);
            tvName.setVisibility(View.VISIBLE);
        }
        else {
            tvName.setVisibility(View.GONE);
        }
        
        // The dialog is not cancelable, so OK is the only way out; it returns RESULT_OK to the
        // caller.
        txvOk.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to MediaTaker so it can handle the camera request it started.
		mediaTaker.getMediaTakeResult(SignCheckActivity.this, requestCode, resultCode, data);
	}
}
