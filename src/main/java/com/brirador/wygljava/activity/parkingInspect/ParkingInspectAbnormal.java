/*
 * Shows one parking-inspection item so its remark and photos can be edited, and hands the edited
 * item back to the caller. The item comes from the "Item" extra, and its ItemResult is replaced by
 * the "ItemResult" extra; 1 or 2 sets the title and result colour. Photos are listed from
 * B_Photo_Sql by item ID and FILE_KIND into a GridImageAdapter. When the stored count differs from
 * item.FileCount, a download button replaces the grid until FileTask fetches the files. Saving
 * checks abnormal items, stores the photo list, updates the file count through
 * B_ParkingInspect_Sql and returns the item with RESULT_OK; going back returns RESULT_CANCELED.
 */
package com.brirador.wygljava.activity.parkingInspect;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.ParkingInspect.B_ParkingInspect_Sql;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.PhotoE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.parkingInspect.ParkingInspectItemE;
import com.brirador.wygljava.agent.helper.FileTask;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.List;

public class ParkingInspectAbnormal extends BaseActivity{
	/**
	 * The same kind value is used for every photo query, save, delete and download here, so these
	 * rows stay apart from other kinds stored under the same item ID.
	 */
	private final short FILE_KIND = 40;
	private TextView txvTopTitle,txvTopOp,txvItemName,txvItemContent,txvItemResult;
	private LinearLayout lnlTopBack,lnlTopOp;
	private EditText edtItemRemark;
	private MediaTakerGridView gvPhotos;
	private ImageButton imgDown;
	
	private FileTask fileTask;
	
	private GridImageAdapter adp;
	private LocationClient mLocationClient;
	/**
	 * Handed to the photo grid in initData; its Addr is later filled in on this same object by the
	 * location callback.
	 */
	private LocationE locationE = new LocationE();
	private B_ParkingInspect_Sql bllOff;
	private B_Photo_Sql bPhotoDB;
	
	private ParkingInspectItemE item;
	
	public ParkingInspectAbnormal() {
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_parkinginspect_abnormal);
		
		// Both database helpers must exist before initData, which reads photo names through
		// bPhotoDB.
		bllOff = new B_ParkingInspect_Sql(this);
		bPhotoDB = new B_Photo_Sql(this);
		
		initView();
		initData();
	}
	
	private void initView(){
		txvTopTitle = (TextView) findViewById(R.id.txvTopTitle);
        lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        lnlTopOp = (LinearLayout) findViewById(R.id.lnlTopOp);
        txvTopOp = (TextView) findViewById(R.id.txvTopOp);
        txvTopOp.setText("保存");
        txvItemName = (TextView) findViewById(R.id.txvItemName);
        txvItemContent = (TextView) findViewById(R.id.txvItemContent);
        txvItemResult = (TextView) findViewById(R.id.txvItemResult);
        edtItemRemark = (EditText) findViewById(R.id.edtItemRemark);
        imgDown = (ImageButton) findViewById(R.id.imgDown);
        gvPhotos = (MediaTakerGridView) findViewById(R.id.gvPhotos);
	}
	
	private void initData(){
		// The "Item" extra is required; without it, item is null and the next line throws.
		item = (ParkingInspectItemE) getIntent().getSerializableExtra("Item");
		// The caller's result overrides the one stored in the item; with the default 0, neither
		// branch below runs, so the title and result text keep their layout values.
		item.ItemResult = getIntent().getIntExtra("ItemResult", 0);
		// INVISIBLE, not GONE, keeps the save slot's space in the top bar when saving is not
		// allowed.
		lnlTopOp.setVisibility(getIntent().getBooleanExtra("IsCanSave", false) ? View.VISIBLE : View.INVISIBLE);
		
		if(item.ItemResult == 1){
			txvTopTitle.setText("正常");
			txvItemResult.setText("正常");
			txvItemResult.setTextColor(Color.BLACK);
		}else if(item.ItemResult == 2){
			txvTopTitle.setText("异常");
			txvItemResult.setText("异常");
			txvItemResult.setTextColor(Color.RED);
		}
		
		txvItemName.setText(item.ItemName);
		txvItemContent.setText(item.ItemContent);
		edtItemRemark.setText(item.ItemRemark == null ? "" : item.ItemRemark);
		// Places the cursor after any existing remark.
		edtItemRemark.setSelection(edtItemRemark.getText().toString().length());
		
		List<String> fileNames = bPhotoDB.GetPhotoNameList(item.ID, FILE_KIND);
        adp = new GridImageAdapter(this, fileNames);
        
        locationE.Name = LocalStoreSingleton.getInstance().getUserName();
        locationE.functionName = "园区巡查";
        locationE.projectName = LocalStoreSingleton.getInstance().getPrecinctName();
        
        gvPhotos.setMeidaAdapter(this, true, true, false, false,
				9, adp, 1, locationE, false);
        
        // Location starts before the file view is built, so an address can arrive while photos
        // load.
        getLocation();
        initFileView();
	}
	
	private void getLocation() {
		mLocationClient = mApplication.getLocationClient();
		mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
			@Override
			public void onLocationCallback(BDLocation location,
					String fromWhereTag, String callbackTag, String errMsg) {

				// The client is stopped on the first callback, so each opening of the screen takes
				// one location fix.
				mLocationClient.stop();

				// A non-empty errMsg clears Addr to null instead of keeping an older address.
				if (errMsg.equals("")) {
					Log.e("TAG", "-->" + location.getAddress().address);
					locationE.Addr = location.getAddress().address;
				} else {
					locationE.Addr = null;
				}
			}
		});
		
		mLocationClient.start();// 开启定位
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Listeners are set on every resume; each call replaces the earlier listener, so clicks
		// still run once.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		
		lnlTopOp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only an abnormal item (2) needs a remark and at least one photo; a normal
					// item can be saved with neither.
					if (item.ItemResult == 2) {
						if(edtItemRemark.getText().toString().trim().isEmpty()){
							toastShow("请输入问题描述",Toast.LENGTH_SHORT);
							return;
						}else if(adp.getFileNames().size() <= 0){
							toastShow("请添加附件",Toast.LENGTH_SHORT);
							return;
						}
					}
					
					item.ItemRemark = edtItemRemark.getText().toString().trim();
					
					// 附件保存
					PhotoE model = new PhotoE();
					model.ClientTableID = item.ID;
					model.ServerTableID = item.ID;
					model.IsUpLoad = 0;
					model.FileKind = FILE_KIND;
					// Photo rows are saved with IsUpLoad 0 under this item's ID. If Code is
					// negative, only the toast appears and FileCount is not updated, but the item
					// is still returned below.
					ReturnCodeE isSave = bPhotoDB.Save(model, adp.getFileNames());
					if (isSave.Code < 0) {
						toastShow("附件保存失败",Toast.LENGTH_SHORT);
					} else {
						// For example, three photos set FileCount to 3, the number initFileView
						// later compares with the stored list.
						item.FileCount = adp.getFileNames().size();
						bllOff.updateParkingInspectItemFileCount(item.ID, item.FileCount, isSave);
					}
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("Item", item);
					intent.putExtras(bundle);
					
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		
		imgDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Local photo rows and adapter entries are removed before the download, so the
				// files that arrive in onSucc do not sit beside the older ones.
				ReturnCodeE isDelete = new ReturnCodeE();
				bPhotoDB.delete(item.ID, FILE_KIND, isDelete);
				adp.RemoveAll();
				fileTask.downloadByFileID(item.ID, item.FileID, FILE_KIND);
			}
		});
	}
	
	private void initFileView(){
		// On a finished download, the names are added to the adapter, the download button is
		// hidden and the grid is shown.
		fileTask = new FileTask(this, mHttpTask, new FileTask.OnSuccListener() {
			@Override
			public void onSucc(List<String> listFileName) {
				adp.addItems(listFileName);
				adp.notifyDataSetChanged();
				imgDown.setVisibility(View.GONE);
				gvPhotos.setVisibility(View.VISIBLE);
			}
		}, null);
		
		// With no recorded files, the grid opens empty. Otherwise, if the item records 3 files but
		// only 1 is stored locally, just the download button is made visible, and the grid is
		// shown only after onSucc runs.
		if (item.FileCount == 0) {
			gvPhotos.setVisibility(View.VISIBLE);
		} else {
			List<String> fileNames = bPhotoDB.GetPhotoNameList(item.ID, FILE_KIND);
			if (fileNames.size() != item.FileCount) {
				imgDown.setVisibility(View.VISIBLE);
        	} else {
        		gvPhotos.setVisibility(View.VISIBLE);
        	}	
		}
	}
	
	@Override
	public void onBackPressed() {
		onBack();
	}
	
	private void onBack(){
		// Edits are not saved on this path, so the caller gets no item.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its requestCode, is passed to the photo grid, which handles the
		// picked or captured media.
		gvPhotos.getMeidaPath(requestCode, resultCode, data);
	}
}
