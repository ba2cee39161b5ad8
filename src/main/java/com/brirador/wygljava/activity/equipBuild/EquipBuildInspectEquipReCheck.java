/*
 * Lets the user record a recheck of a locally stored inspection item. The item details passed in
 * the intent are shown with two photo grids read from the local photo database: abnormal photos
 * (type 10), read-only, and recheck photos (type 11), editable. Saving needs a remark and more
 * than one item in the recheck adapter. It writes through B_InspectTask_Sql.SaveReCheck and
 * returns the remark to the caller with RESULT_OK. A location request started in initData fills in
 * the address of the LocationE given to the recheck photo grid.
 */
package com.brirador.wygljava.activity.equipBuild;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.bean.Photo.B_Photo_Sql;
import com.brirador.wygljava.agent.data.bean.equipBuild.B_InspectTask_Sql;
import com.brirador.wygljava.agent.data.entity.common.LocationE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;
import com.brirador.wygljava.agent.data.entity.equipBuild.CheckItemInspectE;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;
import com.brirador.wygljava.views.basic_views.popupMenu.PhotoShowViewActivity;

import java.util.ArrayList;
import java.util.List;

public class EquipBuildInspectEquipReCheck extends BaseActivity {

	LinearLayout lnlTopBack;
	Button btnSave;
	TextView txvItemName, txvEquipName, txvOpUserName, txvItemRemark, txvOpDate;
	EditText txtReCheckRemark;
	GridView gvPhotos;
	MediaTakerGridView gvReCheckPhotos;
	GridImageAdapter adpAbnormal, adpReCheck;
	B_Photo_Sql bPhotoDB;
	B_InspectTask_Sql bllOff;
	String equipName, itemName, opDate, opUserName, itemRemark, recheckRemark;
	/**
	 * Read from intent extras, defaulting to 0 when absent. clientID gates the photo lookup in
	 * initData.
	 */
	long inspectPlanID, id, clientID;
	private LocationE locationE = new LocationE();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_equip_build_inspect_equip_recheck);

		bPhotoDB = new B_Photo_Sql(this);
		bllOff = new B_InspectTask_Sql(this);

		// initView must run first, because initData writes to the views it finds.
		initView();
		initData();
	}

	private void initView() {
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
		btnSave = (Button) findViewById(R.id.btnSave);
		txvItemName = (TextView) findViewById(R.id.txvItemName);
		txvEquipName = (TextView) findViewById(R.id.txvEquipName);
		txvOpUserName = (TextView) findViewById(R.id.txvOpUserName);
		txvItemRemark = (TextView) findViewById(R.id.txvItemRemark);
		txvOpDate = (TextView) findViewById(R.id.txvOpDate);
		txtReCheckRemark = (EditText) findViewById(R.id.txtReCheckRemark);
		gvPhotos = (GridView) findViewById(R.id.gvPhotos);
		gvReCheckPhotos = (MediaTakerGridView) findViewById(R.id.gvReCheckPhotos);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are attached in onResume, so each resume replaces them with equal new ones.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// position indexes the abnormal adapter's file name list, and that path is passed
				// to PhotoShowViewActivity through a static setter before it starts.
				PhotoShowViewActivity.setPaperSource(adpAbnormal.getFileNames().get(position));
				Intent objIntent = new Intent(EquipBuildInspectEquipReCheck.this, PhotoShowViewActivity.class);
				startActivity(objIntent);
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckItemInspectE oRecord = new CheckItemInspectE();
				oRecord.ID = id;
				oRecord.ClientID = clientID;
				oRecord.InspectPlanID = inspectPlanID;
				// Every save uses fixed status 2 and the logged-in user's id.
				oRecord.RecheckStatus = 2;
				oRecord.RecheckUserID = LocalStoreSingleton.getInstance().getUserId();
				oRecord.RecheckRemark = txtReCheckRemark.getText().toString().trim();

				// The remark is trimmed first, so a remark of only spaces is rejected.
				if (oRecord.RecheckRemark == null || oRecord.RecheckRemark.isEmpty()) {
					toastShow("请输入复检结果！", 0);
					return;
				}

				// The recheck adapter must report more than one item; a count of 0 or 1 blocks
				// saving.
				if (adpReCheck.getCount() <= 1) {
					toastShow("请上传附件！", 0);
					return;
				}

				// The record and the recheck file names are saved in one call. A Code above zero
				// counts as success, and anything else shows the returned Summary.
				ReturnCodeE oResult = bllOff.SaveReCheck(oRecord, adpReCheck.getFileNames());

				if (oResult.Code > 0) {
					toastShow("操作成功！", 0);
					Intent intent = new Intent();
					// The remark is returned under "RecheckRemark", the same key initData reads it
					// from.
					intent.putExtra("RecheckRemark", oRecord.RecheckRemark);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					toastShow("操作失败！原因：" + oResult.Summary, 0);
				}
			}
		});
	}

	private void initData() {
		// Starts an asynchronous location request. Its callback writes the address into locationE,
		// the same object handed to the recheck grid below.
		getLocation();
		Intent intent = getIntent();
		equipName = intent.getStringExtra("EquipName");
		itemName = intent.getStringExtra("ItemName");
		opDate = intent.getStringExtra("OpDate");
		opUserName = intent.getStringExtra("OpUserName");
		itemRemark = intent.getStringExtra("ItemRemark");
		recheckRemark = intent.getStringExtra("RecheckRemark");
		inspectPlanID = intent.getLongExtra("InspectPlanID", 0);
		id = intent.getLongExtra("ID", 0);
		clientID = intent.getLongExtra("ClientID", 0);
		txvItemName.setText(itemName);
		txvEquipName.setText(equipName);
		txvItemRemark.setText(itemRemark);
		txvOpUserName.setText(opUserName);
		// Reformats the timestamp to drop the seconds field.
		txvOpDate.setText(DataUtils.getDateStrFormat(opDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
		txtReCheckRemark.setText(recheckRemark);
		adpAbnormal = new GridImageAdapter(this, new ArrayList<Integer>(), 80, 80);
		adpReCheck = new GridImageAdapter(this);

		gvPhotos.setAdapter(adpAbnormal);
		// Only the third argument differs between the two calls. It depends on whether app setting
		// 43 equals 0.
		if(LocalStoreSingleton.getInstance().getAppSettingByIndex(43) == 0){
			gvReCheckPhotos.setMeidaAdapter(this, true, true, false, false
					, 3, adpReCheck, 1, locationE, false);
		}
		else{
			gvReCheckPhotos.setMeidaAdapter(this, true, false, false, false
					, 3, adpReCheck, 1, locationE, false);
		}

		List<String> fileNames = new ArrayList<String>();
		List<String> fileNamesReCheck = new ArrayList<String>();
		// Stored photos are loaded only when clientID is positive. Otherwise both grids start
		// empty, except for any items the adapters add themselves.
		if (clientID > 0) {
			fileNames = bPhotoDB.GetPhotoNameList(clientID, id, (short) 10);
			fileNamesReCheck = bPhotoDB.GetPhotoNameList(clientID, id, (short) 11);
		}
		for (String fileName : fileNames) {
			adpAbnormal.addOneItem(fileName);
		}

		for (String fileName : fileNamesReCheck) {
			adpReCheck.addOneItem(fileName);
		}
		adpAbnormal.notifyDataSetChanged();
		adpReCheck.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is forwarded to the recheck grid, which handles media it started.
		gvReCheckPhotos.getMeidaPath(requestCode, resultCode, data);
	}

	private void getLocation() {
		locationE.functionName = "设备巡检";
		locationE.Name = LocalStoreSingleton.getInstance().getUserName();
		locationE.projectName = LocalStoreSingleton.getInstance().getDepartmentName();
		// 获取百度定位客户端
		final LocationClient mLocationClient = mApplication.getLocationClient();
		// 注册监听函数
		mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {

			@Override
			public void onLocationCallback(BDLocation location, String jsonData, String resultCode, String msg) {
				// The client is stopped on the first callback, so only one fix is taken.
				mLocationClient.stop();

				// An error message or an empty address string leaves a fixed placeholder text as
				// the address.
				if (!TextUtils.isEmpty(msg) || TextUtils.isEmpty(location.getAddrStr())) {
					locationE.Addr = "未获取到当前定位信息";
					return;
				}

				locationE.Addr = location.getAddrStr();
			}
		});

		// The client is started only after the callback is registered, so the first result is
		// delivered to it.
		mLocationClient.start();
	}
}
