/*
 * Records the result of one quality-check item: the launching Intent supplies the item name, pass
 * flag and remark, and the user can edit the remark and attach photos through a
 * MediaTakerGridView. Save checks the remark and photo rules, stores the photo names locally with
 * B_Photo_Sql, and returns ID, IsPass, Position and the trimmed remark to the caller. In read-only
 * mode the editing controls are hidden; if a positive file id is given, an HTTP request fetches
 * image ids, which are shown in a separate grid that opens ImageActivity when tapped. initView
 * must run before initData, and the save listener set in onResume relies on the adapter that
 * initData creates.
 */
package com.brirador.wygljava.activity.quality;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.task.B_Task;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.common.SystemFileE;
import com.brirador.wygljava.agent.data.entity.quality.QualityPlanDetailE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.ImageActivity;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.List;

public class QualityAbnormal extends BaseActivity {
	/**
	 * Used both when loading stored photo names in initData and when saving PhotoE, so the two
	 * must match for saved photos to reappear.
	 */
	private final short FILE_KIND = 60; //图片

	private LinearLayout lnlTopBack;
	private TextView txvTitle, txvItemName;
	private Button btnSave;
	private EditText etRemark;
	private RelativeLayout rlBottom;
	private MediaTakerGridView gvPhotos;
	private LocationE locationE = new LocationE();
	private GridImageAdapter adp;
	private int position;
	private String pointName;
	private String addrStr;
	private B_Photo_Sql bPhotoDB;
	private QualityPlanDetailE detail = new QualityPlanDetailE();
	/**
	 * Four '0'/'1' flags: remark required on pass, photo required on pass, remark required on
	 * fail, photo required on fail.
	 */
	private String SchduleRule = "";  //根据调度单规则控制上传的现实

	public static final String EXTRA_READ_ONLY = "extra_read_only";
	public static final String EXTRA_IS_CHECK = "extra_is_check";
	public static final String EXTRA_FILE_ID = "extra_file_id";
	private boolean isReadOnly;

	private int mIsChecked = 0;
	/**
	 * Stays -1 when the extra is absent, and only a value above zero starts the image request.
	 */
	private long mFileId = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_quality_abnormal);
		bPhotoDB = new B_Photo_Sql(this);

		initView();
		initData();

		// Read after initData, so read-only mode only changes a screen that has already been
		// filled in.
		isReadOnly = getIntent().getBooleanExtra(EXTRA_READ_ONLY, isReadOnly);

		if(isReadOnly) {
			mIsChecked = getIntent().getIntExtra(EXTRA_IS_CHECK, mIsChecked);
			// Replaces the pass or fail title that initData set.
			if (mIsChecked == 0) txvTitle.setText("未检查");

			rlBottom.setVisibility(View.GONE);
			etRemark.setHint("");
			etRemark.setCursorVisible(false);
			etRemark.setFocusable(false);
			etRemark.setFocusableInTouchMode(false);
			// The photo taker is hidden here; gridViewPhotoWall becomes visible only after the
			// server reply arrives.
			gvPhotos.setVisibility(View.GONE);

			mFileId = getIntent().getLongExtra(EXTRA_FILE_ID, mFileId);
			if(mFileId > 0) {
				runGetFile();
			}
		}
	}

	/**
	 * Shows the loading dialog, and the reply comes back through onHttpSuccess.
	 */
	private void runGetFile(){
		showLoadingMessage();

		BaseRequestBean requestBean;
		requestBean = new BaseRequestBean<>();

		B_Task bTask = new B_Task();
		requestBean.t = bTask;
		// The request body is built by B_Task.getStepImage from mFileId.
		requestBean.Data = bTask.getStepImage(mFileId);

		mHttpTask.doRequest(requestBean);
	}

	@Override
	public void onHttpSuccess(BaseResponseData response, String ReturnCode) {
		super.onHttpSuccess(response, ReturnCode);
		// Only return code "9902" is handled here; other codes get just the base class handling.
		switch(ReturnCode) {
			case "9902":
				List<?> lstServer = response.Record;
				final List<Long> fileIds = new ArrayList<Long>();
				for (int i = 0; i < lstServer.size(); i++) {
					// Each record is turned back into JSON text and parsed as SystemFileE only to
					// read its ID.
					fileIds.add(Long.valueOf(JSON.parseObject(((JSONObject) lstServer.get(i)).toJSONString(), SystemFileE.class).ID));
				}
				//display files
				gridViewPhotoWall.setVisibility(View.VISIBLE);
				gridViewPhotoWall.setAdapter(new GridHttpImgAdapter(mContext, fileIds));
				gridViewPhotoWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Joins every id with commas, so ids 5, 8 and 13 give "5,8,13";
						// ImageActivity gets the whole set plus the tapped position.
						String str = "";
						for (int i = 0; i < fileIds.size(); i++) {
							if (i == 0) str = String.valueOf(fileIds.get(i));
							else str = str + "," + String.valueOf(fileIds.get(i));
						}
						Intent intent = new Intent(mContext, ImageActivity.class);
						intent.putExtra("Position", position);
						intent.putExtra("ImgUrls", str);
						startActivity(intent);
					}
				});
				break;
		}
	}

	/**
	 * Closes the loading dialog from runGetFile once the request ends.
	 */
	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
		dialogDismiss();
	}

	private GridView gridViewPhotoWall;
	private void initView() {
		gridViewPhotoWall = (GridView) findViewById(R.id.grid_view_photo_wall);
		txvTitle = (TextView) findViewById(R.id.txvTopTitle);
		btnSave = (Button)findViewById(R.id.btnSave);
		etRemark = (EditText)findViewById(R.id.txtRemark);
		gvPhotos = (MediaTakerGridView)findViewById(R.id.gvPhotos);
		txvItemName = (TextView)findViewById(R.id.txvItemName);
		lnlTopBack = (LinearLayout)findViewById(R.id.lnlTopBack);
		rlBottom = (RelativeLayout)findViewById(R.id.rlBottom);
		
		Intent intent = this.getIntent();
		// Missing extras fall back to 0 or null, and IsPass 0 shows the fail title.
		detail.ID = intent.getIntExtra("ID", 0);
		position = intent.getIntExtra("Position", 0);
		pointName = intent.getStringExtra("PointName");
		addrStr = intent.getStringExtra("AddrStr");
		detail.ItemName = intent.getStringExtra("ItemName");
		detail.CheckRemark = intent.getStringExtra("CheckRemark");
		detail.IsPass = intent.getIntExtra("IsPass", 0);
		SchduleRule = intent.getStringExtra("SchduleRule");
		// A missing or short rule becomes "0011", so no check is needed on pass, while on fail a
		// remark and a photo are both needed.
		if (SchduleRule == null || SchduleRule.length() < 4)
		{
			SchduleRule = "0011";
		}
		
		//输入框文字长度限制
		etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text over 300 characters is cut to the first 300. setText runs this watcher
                // again, but the length is now 300, so it stops there, and the cursor is moved to
                // the end.
                if (s.toString().length() > 300) {
                	String tmp = s.toString().substring(0, 300);
                	ToastUtil.show("超出字数限制");
                	etRemark.setText(tmp);
                	etRemark.setSelection(tmp.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
	}

	@Override
	protected void onResume() {
		super.onResume();
			
		// Listeners are set again on every resume, and each replaces the one before.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
				
		});

		btnSave.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// For example, with rule "0011" and IsPass 0, both the remark check and the photo
				// check apply; with IsPass 1, neither does.
				if (detail.IsPass == 1)
				{
					if (SchduleRule.charAt(0) == '1'){
						if(etRemark.getText().toString().trim()
								.isEmpty()){
							toastShow("请输入问题描述", Toast.LENGTH_SHORT);
							return;
						}
					}
					if (SchduleRule.charAt(1) == '1'){
						// Counts the photos currently held by the adapter, including any loaded
						// from the local store.
						if(adp.getFileNames().size() <= 0){
							toastShow("请上传照片", Toast.LENGTH_SHORT);
							return;
						}
					}
				}
				else{
					if (SchduleRule.charAt(2) == '1'){
						if(etRemark.getText().toString().trim()
								.isEmpty()){
							toastShow("请输入问题描述", Toast.LENGTH_SHORT);
							return;
						}
					}
					if (SchduleRule.charAt(3) == '1'){
						if(adp.getFileNames().size() <= 0){
							toastShow("请上传照片", Toast.LENGTH_SHORT);
							return;
						}
					}
				}
				
				
				// Links the photos to the detail ID as both the client and server table id, and
				// marks them as not yet uploaded.
				PhotoE photoE = new PhotoE();
				photoE.ClientTableID = detail.ID;
				photoE.ServerTableID = detail.ID;
				photoE.IsUpLoad = 0;
				photoE.FileKind = FILE_KIND;
				
				// A Code above zero counts as success; only then is the result sent back and the
				// screen closed.
				ReturnCodeE retE = bPhotoDB.Save(photoE, adp.getFileNames());
				if(retE.Code > 0){
					Intent i = new Intent();
					i.putExtra("ID", detail.ID);
					i.putExtra("IsPass", detail.IsPass);
					i.putExtra("Position", position);
					i.putExtra("CheckRemark", etRemark.getText().toString().trim());
					setResult(RESULT_OK, i);
					finish();
				}else{
					// On failure the screen stays open and shows the store's Summary.
					String reMsg = "操作失败！原因：" + retE.Summary;
					toastShow(reMsg,Toast.LENGTH_SHORT);
				}
				
			}	
		});

	}
	
	private void initData() {
		
		txvTitle.setText((detail.IsPass == 1)? "合格":"不合格");

		
		txvItemName.setText(detail.ItemName);
		
		etRemark.setText(detail.CheckRemark);
		
		//GPS
		locationE.projectName = LocalStoreSingleton.getInstance().getPrecinctName();
		locationE.functionName = "品质检查";
		locationE.Name = LocalStoreSingleton.getInstance().getUserName();
		// An empty address is stored as null.
		locationE.Addr = TextUtils.isEmpty(addrStr) ? null : addrStr;
		
        //权限设置
        String photoControl = LocalStoreSingleton.getInstance()
                .getQualityPhotoControl();
        // Three flags: index 0 allows taking photos, index 1 the camera, and index 2 picking
        // photos. A missing or short value enables all three.
        if(photoControl == null || photoControl.length() < 3) photoControl = "111";
        char[] control = photoControl.toCharArray();

        boolean canCamera = false, canTakePhoto = false, canSelectPhoto = false;
        if (String.valueOf(control[1]).equals("1")) canCamera = true;
        if (String.valueOf(control[0]).equals("1")) canTakePhoto = true;
        if (String.valueOf(control[2]).equals("1")) canSelectPhoto = true;
		
		// Photos already saved for this detail ID preload the adapter, so reopening the item shows
		// them.
		List<String> img_paths = bPhotoDB.GetPhotoNameList(detail.ID, FILE_KIND);
		adp = new GridImageAdapter(this, img_paths);
		// Caps the grid at six images.
		int maxImg = 6;
		gvPhotos.setMeidaAdapter(
				this,
				canCamera, //isCameraCanUse
				canTakePhoto, //isTakePhotoCanUse
				false,         //isTakeVideoCanUse
				canSelectPhoto,    //isSelectPhotoCanUse
				maxImg,           //限制照片基数
				adp,              //设配器
				Integer.valueOf(1),     //条数
				locationE,      //水印
				Boolean.valueOf(true)
				);

	}
	
    @Override 
    protected void onActivityResult(final int requestCode, final int resultCode,final Intent intent) { 	
    	// Every activity result is passed to gvPhotos so it can add the media that was captured or
    	// picked.
    	gvPhotos.getMeidaPath(requestCode, resultCode, intent);
    }
}
