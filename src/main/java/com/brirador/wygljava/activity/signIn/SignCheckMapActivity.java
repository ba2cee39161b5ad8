/*
 * Shows the allowed clock-in areas from the "CheckPlaceList" extra on a Baidu map, plus a marker
 * for the device's position. Each place gets a radius circle, a pin marker and a text label marker
 * rendered from a view built in code. Position comes from the application's shared LocationClient:
 * the registered callback stops the client after every result, so each getNowLocation call, on
 * open or from the locate button, gives one fix that creates or moves markerMe and pans to it.
 * MapView follows the activity lifecycle, finish stops the client, and onDestroy clears the
 * application callback.
 */
package com.brirador.wygljava.activity.signIn;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.brirador.delegate.globle.BDLocationCallback;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.signIn.PlaceE;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.List;

/**
 * 范围地图界面（如果有多个打卡地点范围 均显示）
 */

public class SignCheckMapActivity extends BaseActivity {

	private HomeTitleBar titleBar;//标题栏
	private MapView mapView;//地图控件
	private ImageView imvMyLocation;//定位图标
	private LocationClient locationClient;//百度定位服务
	private BaiduMap baiduMap;//百度地图
	private List<PlaceE> lstCheckPlace;//打卡地点信息
	/**
	 * Created on the first fix and only moved afterwards, so there is one marker for the device.
	 */
	private Marker markerMe;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_sign_check_map);
		initView();
		initData();
		initListener();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
		mapView = (MapView) findViewById(R.id.mapView);
		imvMyLocation = (ImageView) findViewById(R.id.imvMyLocation);
		
		titleBar.setCenterTitle("我的位置");
		titleBar.setLeftBtnVisibleFH(View.VISIBLE);
		
		// 不显示缩放控件
		mapView.showZoomControls(false);
		// 显示地图上比例尺  
		mapView.showScaleControl(true);  
		// logo显示在左下角  
		mapView.setLogoPosition(LogoPosition.logoPostionleftBottom);

		baiduMap = mapView.getMap();
		
		// 关闭我的位置
		baiduMap.setMyLocationEnabled(false);
		// Fixed close zoom level; gestures below cannot rotate or tilt the map.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(19.5f);
		baiduMap.setMapStatus(msu);
		
		// 旋转、俯视
		UiSettings uiSetting = baiduMap.getUiSettings();
		uiSetting.setRotateGesturesEnabled(false);//旋转
		uiSetting.setOverlookingGesturesEnabled(false);//俯视
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// 如果有范围 显示地点
		lstCheckPlace = (List<PlaceE>) getIntent().getSerializableExtra("CheckPlaceList");
		// 获取当前位置
		getNowLocation();
		// 显示地点范围
		setCheckPlaceView();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		imvMyLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNowLocation();
			}
		});
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	
	@Override
	public void finish() {
		// Stops location updates when leaving the screen.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			// Clears the application-held callback, which references this activity and its map.
			mApplication.setMyLocationListenerCallBack(null);
		}
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	/**
	 * 获取当前位置
	 */
	private void getNowLocation() {
		if (locationClient == null) {
			locationClient = mApplication.getLocationClient();
			// Interval of 5000 ms, though the callback stops the client after its first result.
			locationClient.getLocOption().setScanSpan(5000);

			mApplication.setMyLocationListenerCallBack(new BDLocationCallback() {
				
				@Override
				public void onLocationCallback(BDLocation location, String addr, String city,
						String errInfo) {
					// Stopping on every result turns each start into a single fix.
					locationClient.stop();
					if (TextUtils.isEmpty(errInfo)) {
						LatLng latlngMe= new LatLng(location.getLatitude(), location.getLongitude());
						setMyLocationView(latlngMe);
						moveToMyPosition();
					}else {
						toastShow(errInfo, Toast.LENGTH_SHORT);
					}
				}
			});
		}
		// Restarting forces a new request even if the client is already running.
		if (locationClient.isStarted()) {
			locationClient.stop();
		}
		locationClient.start();
	}
	
	/**
	 * 移到我的位置
	 */
	private void moveToMyPosition() {
        if (markerMe != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markerMe.getPosition());
            baiduMap.animateMapStatus(u);
        }
	}
	
	/**
	 * 显示我的位置
	 * @param latlngMe 我的坐标
	 */
	private void setMyLocationView(LatLng latlngMe) {
        // The first fix adds the marker; later fixes only move it.
        if (markerMe == null) {
            markerMe = addOverlayOptions(latlngMe, BitmapUtils.decodeSampledBitmapFromResource(getResources(),
                    R.drawable.icon_location_sign_me, Utils.dp2px(SignCheckMapActivity.this, 35.0f),
                    Utils.dp2px(SignCheckMapActivity.this, 45.0f)));
        }
        else {
            markerMe.setPosition(latlngMe);
        }
	}
	
	/**
	 * 显示打卡地点
	 */
	private void setCheckPlaceView() {
		if (lstCheckPlace != null) {
			for (PlaceE place : lstCheckPlace) { //加圆圈,（座标，半径，填充颜色，边框颜色）
				// CheckLat and CheckLng are strings; a non-numeric value throws
				// NumberFormatException.
				LatLng ll = new LatLng(Double.valueOf(place.CheckLat), Double.valueOf(place.CheckLng));
			    // Radius comes from Offset; the fill is the stroke blue with 0x33 alpha, about 20
			    // percent opaque.
			    CircleOptions circle = new CircleOptions()
			    		.center(ll).radius(place.Offset)
			    		.fillColor(Color.parseColor("#3373aaf7"))
			    		.stroke(new Stroke(1, Color.parseColor("#73aaf7")));
			    baiduMap.addOverlay(circle);  
			    
			    // 带logo地点覆盖物
			    addOverlayOptions(ll,BitmapUtils.decodeSampledBitmapFromResource(getResources(),
						R.drawable.icon_location_sign_place, Utils.dp2px(SignCheckMapActivity.this, 35.0f),
						Utils.dp2px(SignCheckMapActivity.this, 45.0f)));
			    
			    // 文字覆盖物 局部布局
			    LinearLayout lnl = new LinearLayout(SignCheckMapActivity.this);
			    LinearLayout.LayoutParams lnlLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			    lnl.setLayoutParams(lnlLP);
			    // Pin and label share the same coordinate, so 48 dp of bottom padding raises the
			    // bubble above the 45 dp pin.
			    lnl.setPadding(0, 0, 0, Utils.dp2px(SignCheckMapActivity.this, 48.0f));
				lnl.setOrientation(LinearLayout.VERTICAL);
				lnl.setGravity(Gravity.CENTER);
				// 文字
				TextView txv = new TextView(SignCheckMapActivity.this);
				txv.setLayoutParams(lnlLP);
				int padding = Utils.dp2px(SignCheckMapActivity.this, 8.0f);
				txv.setPadding(padding, padding, padding, padding);
				txv.setBackgroundResource(R.drawable.corner_bg);
				txv.setTextColor(Color.parseColor("#333333"));
				txv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				txv.setText("办公地点：" + place.CheckPlace);
				lnl.addView(txv);
				// 图片
				ImageView imv = new ImageView(SignCheckMapActivity.this);
				LinearLayout.LayoutParams imvLP = new LinearLayout.LayoutParams(Utils.dp2px(SignCheckMapActivity.this, 14f),
				        Utils.dp2px(SignCheckMapActivity.this, 9.0f));
				// The negative margin pulls the arrow 2 dp up into the bubble so they join.
				imvLP.topMargin = Utils.dp2px(SignCheckMapActivity.this, -2.0f);
				imv.setLayoutParams(imvLP);
				imv.setScaleType(ImageView.ScaleType.FIT_XY);
				imv.setImageResource(R.drawable.equip_top_down); 
				lnl.addView(imv);
				// 添加到地图
				addOverlayOptions(ll, BitmapUtils.getBitmapFromView(lnl));
			}
		}
	}
	
	/**
	 * 添加覆盖物
	 */
	private Marker addOverlayOptions(LatLng ll,Bitmap bitMapDescriptor) {
		// addOverlay with MarkerOptions yields a Marker, which is what allows the cast.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bitMapDescriptor);
		//构建MarkerOption，用于在地图上添加Marker   
		OverlayOptions option = new MarkerOptions()
		    .icon(bitmap).animateType(MarkerOptions.MarkerAnimateType.grow)
		    .position(ll);
		//在地图上添加Marker，并显示   
		return (Marker)baiduMap.addOverlay(option);
	}
	
}
