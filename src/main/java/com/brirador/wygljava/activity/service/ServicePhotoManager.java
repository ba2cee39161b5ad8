/*
 * Lets the user view, add and remove the attachments of one service ticket, then hands the edited
 * list back to the caller. It reads the ticket ID, online flag, photo type and photo list from the
 * launching Intent. It splits the photos between a local grid (gvPhotos with adp) and a wall of
 * uploaded photos loaded by ID, while lst holds the full list that both grids edit. New media
 * arrives through the media-take listener, local removals come through the remove listener, and
 * server removals go through a long-press dialog that also sends a delete request. Leaving by
 * either button or by back returns lst with RESULT_OK.
 */
package com.brirador.wygljava.activity.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.core.utils.LogUtil;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.delegate.utils.ToastUtil;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridHttpImgAdapter;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Delete;
import com.brirador.wygljava.agent.data.bean.service.B_Service_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.MediaTaker;
import com.brirador.wygljava.fragment.Service.ServiceDetailFragment;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.yazeed44.imagepicker.model.ImageEntry;

public class ServicePhotoManager extends BaseActivity {

	// UI
	private TextView txvTopTitle;
	private LinearLayout lnlTopBack;
	private Button btnSave;// 添加附件的保存按钮
	private MediaTakerGridView gvPhotos;
	private FullSizeGridView gvPhotoWall;
	private GridHttpImgAdapter mPhotoWallAdapter;

	// Service & Adapter
	private B_Service_Sql bllOff;
	private GridImageAdapter adp;

	// Params & Data
	private boolean isOnLine;
	private boolean IsNow;// 判断是不是添加的附件
	/**
	 * Set only when the camera returns a photo; onBack sends it back only when it is non-null.
	 */
	private Date takePhotoTime;
	/**
	 * IDs of uploaded photos shown on the wall; filled only when the ticket is online and not
	 * editable.
	 */
	private ArrayList<Long> mPhotoIdList = new ArrayList<>();

	private LocationE locationE; // 位置GPS
	private LocationClient mLocationClient;

	private long ServiceID;// 当前的报事单ID
	private String PhotoType;// 照片类别

	/**
	 * Every attachment, local and uploaded, plus anything added here; this is the list returned to
	 * the caller, so both grids must keep it in step.
	 */
	private ArrayList<PhotoE> lst = new ArrayList<PhotoE>();
	/**
	 * File paths shown in the local grid: every photo when offline or editable, otherwise only
	 * those with IsUpLoad 0.
	 */
	private ArrayList<String> lstName = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.a_service_manager_photo);
		
		bllOff = new B_Service_Sql(this);
		
		txvTopTitle = (TextView) this.findViewById(R.id.txvTopTitle);
		txvTopTitle.setText("图片管理");

		lnlTopBack = (LinearLayout) this.findViewById(R.id.lnlTopBack);

		btnSave = (Button) this.findViewById(R.id.btnSave);
		btnSave.setVisibility(View.GONE);

		gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
		gvPhotoWall = (FullSizeGridView) findViewById(R.id.gvPhotosUrl);

		initData();
	}

	private void initData() {
		ServiceID = getIntent().getLongExtra("ServiceID", 0);
		isOnLine = getIntent().getBooleanExtra("isOnLine", true);
		PhotoType = getIntent().getStringExtra("PhotoType");
		// The caller must supply PhotoList, because the loop below iterates it directly.
		lst = (ArrayList<PhotoE>) getIntent().getSerializableExtra("PhotoList");
		IsNow = getIntent().getBooleanExtra("IsNow", false);

		for (PhotoE item : lst) {
			// The test reduces to offline or editable. Online and editable puts every file in the
			// local grid; online and not editable sends IsUpLoad 0 to the grid and adds the ID of
			// any other photo to the wall.
			if ((isOnLine && bllOff.isEdit(ServiceID)) || !isOnLine) {
				lstName.add(item.FileName);
			} else {
				if (item.IsUpLoad == 0) {
					lstName.add(item.FileName);
				} else {
					mPhotoIdList.add(item.ID);
				}
			}
		}

		adp = new GridImageAdapter(ServicePhotoManager.this, lstName);
		// When not adding, the add tile is removed, so the grid can only show and remove existing
		// files.
		if (!IsNow) {
			adp.RemoveAddPhoto();
			btnSave.setVisibility(View.GONE);
		}

		// 是否需要打定位标签
		locationE = new LocationE();
		locationE.functionName = "报事报修";
		locationE.projectName = LocalStoreSingleton.getInstance().getServicePrecinctName();
		locationE.Name = LocalStoreSingleton.getInstance().getUserName();

		// The location lookup runs asynchronously, so Addr on locationE is filled by the callback
		// after gvPhotos has already received the object.
		if (ServiceDetail.getIsNeedPhotoLabel()) {
			getLocation();
			gvPhotos.setOption(1, locationE, false);
		}

		// 显示已有图片
		gvPhotos.setMeidaAdapter(this, ServiceDetailFragment.getAddPhotoMethod("take", PhotoType),
				ServiceDetailFragment.getAddPhotoMethod("pick", PhotoType), ServiceDetailFragment.getAddPhotoMethod("audio", PhotoType), false,
				ServiceDetailFragment.getAddPhotoMethod("draw", PhotoType), 99, adp, !IsNow);

		// 显示服务器已有图片
		mPhotoWallAdapter = new GridHttpImgAdapter(this, mPhotoIdList);
		mPhotoWallAdapter.setOnItemClickCommonListener(gvPhotoWall);
		gvPhotoWall.setAdapter(mPhotoWallAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});

		// 打开相册、拍照时回调
		gvPhotos.setOnMediaTakeListener(new MediaTaker.OnMediaTakeListener() {

			@Override
			public void pickImageResult(ArrayList<ImageEntry> entries) {
				// Each picked path is appended to lst one at a time, then all of them are added to
				// the grid in one call.
				List<String> pics = new ArrayList<>();

				for (ImageEntry item : entries) {
					pics.add(item.path);
					addFile(item.path);
				}

				adp.addItems(pics);
			}

			@Override
			public void takeImageResult(String filePath) {
				addFile(filePath);
				adp.addOneItem(filePath);
				// Only camera shots record a time; audio, video and drawings leave takePhotoTime
				// unchanged.
				takePhotoTime = new Date();
			}

			@Override
			public void audioRecordResult(String filePath) {
				addFile(filePath);
				adp.addOneItem(filePath);
			}

			@Override
			public void videoRecordResult(String filePath) {
				addFile(filePath);
				adp.addOneItem(filePath);
			}

			@Override
			public void drawResult(String filePath) {
				addFile(filePath);
				adp.addOneItem(filePath);
			}

			@Override
			public void onTakeFinish() {
				adp.notifyDataSetChanged();
			}
		});

		gvPhotos.setOnMediaRemoveListener(new MediaTakerGridView.OnRemoveListener() {

			@Override
			public void remove(int index) {
				// lst is updated by position among local files; the adapter's file name at index
				// is read as the argument before the adapter removes it.
				removeFile(index, true);
				adp.RemoveOneItem(adp.getFileName(index));
				adp.notifyDataSetChanged();
			}
		});

		gvPhotoWall.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(ServicePhotoManager.this).setTitle("提醒").setMessage("确认删除此附件").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// 直接删除服务器端图片,不需要删除本地图片
						removeFile(position, false);

						// 删除服务器端图片
						LogUtil.d("id = " + mPhotoIdList.get(position));
						// The ID is read at the same position that was just used to drop the entry
						// from lst, and is next used to remove the entry from the wall adapter.
						runDeleteServerFile(mPhotoIdList.get(position));

						// 更新缓存中已有数据的值
						mPhotoWallAdapter.RemoveOneItem(position);
						mPhotoWallAdapter.notifyDataSetChanged();
					}
				}).show();

				return true;
			}
		});

	}

	/**
	 *
	 * 方法功能描述：获取定位 <br>
	 * 输入参数:<br>
	 * 输出参数:void<br>
	 * 返回类型:void<br>
	 */
	private void getLocation() {
		mLocationClient = mApplication.getLocationClient();
		
		// The callback stops the client on its first fix, so only one location is taken. The
		// detailed address is stored only when the district is empty and an address string exists.
		mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
			
			@Override
			public void onLocationCallback(BDLocation location, String province, String city, String district) {
				mLocationClient.stop();
				
				// 区县为空时才记录详细地址
				if (TextUtils.isEmpty(district) && !TextUtils.isEmpty(location.getAddrStr())) {
					locationE.Addr = location.getAddrStr();
				}
			}
		});
		
		mLocationClient.start();
	}

	/**
	 *
	 * 方法功能描述：添加上传文件<br>
	 * 输入参数:@param FilePath 文件路径<br>
	 * 输出参数:void<br>
	 * 返回类型:void<br>
	 */
	private void addFile(String FilePath) {
		PhotoE item = new PhotoE();
		item.FileName = FilePath;
		item.PhotoType = PhotoType;
		lst.add(item);
	}

	/**
	 *
	 * 方法功能描述：删除文件<br>
	 * 输入参数:@param Index 需要删除的文件索引, 从0开始<br>
	 * 输出参数:void<br>
	 * 返回类型:void<br>
	 */
	private void removeFile(int Index, boolean isLocal) {
		// Index counts within one group: local files (IsUpLoad 0) when isLocal is true, uploaded
		// ones otherwise. For lst [uploaded A, local B, local C] with Index 1 and isLocal true, B
		// makes count 1 and C makes count 2, which equals Index + 1, so C at position 2 is
		// removed. Offline or editable, Index is used directly as a position in lst.
		int count = 0;

		if ((isOnLine && bllOff.isEdit(ServiceID)) || !isOnLine) {
			lst.remove(Index);
		} else {
			// 在本地或服务器文件中找到第Index个并删除
			for (int i = 0; i < lst.size(); i++) {
				PhotoE temp = lst.get(i);
				boolean flag = (temp.IsUpLoad == 0);
				if (flag == isLocal) {
					count++;
					if (count == Index + 1) {
						lst.remove(i);
						return;
					}
				}
			}
		}
	}
    /**
     * 运行删除服务器端文件
     */
    private void runDeleteServerFile(Long id) {
		// The loading dialog opened here is closed in onHttpFinish, whether the request succeeds
		// or fails.
		showLoadingMessage();
        BaseRequestBean<B_Photo_Delete> baseRequestBean = new BaseRequestBean<>();
        B_Photo_Delete t = new B_Photo_Delete();
        baseRequestBean.t = t;
        baseRequestBean.Data = t.deleteServerFileById(
                id);
        mHttpTask.doRequest(baseRequestBean);
    }

	@Override
	public void onHttpSuccess(BaseResponseData response, String tag) {
		super.onHttpSuccess(response, tag);
		switch (tag) {
		case "990202":
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onHttpFailure(BaseResponseData response, String tag) {
		super.onHttpFailure(response, tag);
		// Any failed request shows the delete-failed message, whatever its tag.
		ToastUtil.show("删除图片失败");
	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
		dialogDismiss();
	}

	/**
	 *
	 * 方法功能描述：返回按钮处理<br>
	 * 输入参数:<br>
	 * 输出参数:void<br>
	 * 返回类型:void<br>
	 */
	private void onBack() {
		Intent i = new Intent();
		// The edited list goes back under the same PhotoList key it arrived with.
		i.putExtra("PhotoList", lst);

		if (takePhotoTime != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("TakePhotoTime", takePhotoTime);
			i.putExtras(bundle);
		}
		// RESULT_OK is set on every exit, so the caller always receives the list, even when
		// nothing changed.
		ServicePhotoManager.this.setResult(RESULT_OK, i);
		ServicePhotoManager.this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back is routed through onBack, so leaving with the system back key still returns the
		// edited list.
		onBack();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the media screens go to gvPhotos, which resolves the file path from the
		// returned data.
		gvPhotos.getMeidaPath(requestCode, resultCode, data);
	}

}
