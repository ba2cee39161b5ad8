/*
 * Shows a walked route on a Baidu map from a serialized list of points passed in the intent under
 * "Points". After the views are set up, the list is read, the camera pans to the first point with
 * non-zero coordinates, listeners are attached, a marker is drawn for every point and a gray
 * polyline joins the valid ones. Each marker stores its list index in its extra info, so a tap on
 * a marker or on a row of the detail panel runs through selectMaker. That method pans the map and
 * then, after the same 150 ms as the pan, shows an info window and the detail panel. A tap on
 * empty map hides both.
 */
package com.brirador.wygljava.activity.quality;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.data.entity.quality.HxCheckDetailMapPointE;
import com.brirador.wygljava.agent.util.BitmapUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HXQualityCheckDetailMapPointListLay;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.util.ArrayList;
import java.util.List;

public class HXQualityCheckDetailMapActivity extends BaseActivity {

    private HomeTitleBar titleBar;

    private MapView mapView;
    private BaiduMap baiduMap;
    private HXQualityCheckDetailMapPointListLay lnlDetail;

    private List<HxCheckDetailMapPointE> lstPoint;

    /**
     * Length in ms of the pan animation, reused as the delay before the info window and detail
     * panel appear so they show once the pan has run.
     */
    private final int MAP_STATUS_ANIMATE_DELAY = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_hx_quality_check_detail_map);

        // initView must come first, because initData's overlays and listeners use the baiduMap and
        // lnlDetail fields assigned there.
        initView();

        initData();
    }

    private void initView(){
        titleBar = findViewById(R.id.title_lay);
        titleBar.setCenterTitle("行走路线");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);

        mapView = findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        baiduMap = mapView.getMap();

        baiduMap.setMyLocationEnabled(false);

        // The fixed zoom of 20.5 is set once here; moveMap later changes only the center, so this
        // zoom is kept.
        final MapStatusUpdate initLevel = MapStatusUpdateFactory.zoomTo(20.5f);
        baiduMap.setMapStatus(initLevel);

        UiSettings uiSetting = baiduMap.getUiSettings();
        uiSetting.setRotateGesturesEnabled(false); // 不允许地图旋转
        uiSetting.setOverlookingGesturesEnabled(false); // 不允许地图俯视

        lnlDetail = findViewById(R.id.lnlDetail);

        // Starts with no info window and with the detail panel hidden, without animation.
        hideOverlayWindow(false);
    }

    private void initData(){
        // Unchecked cast. A null or empty extra skips all drawing and shows an error dialog whose
        // confirm button closes the activity.
        lstPoint = (List<HxCheckDetailMapPointE>) getIntent().getSerializableExtra("Points");
        if(lstPoint != null && !lstPoint.isEmpty()){

            //移动地图到第一个（定位成功的）点
            moveToFirstPoint();

            // Listeners are attached only when points exist, since every handler indexes into
            // lstPoint.
            addMapListener();

            //添加图标
            addOverlayMark();

            //添加路线
            addOverlayLine();

        }
        else {
            showErrorDialog("无定位信息");
        }

    }

    /**
     * Walks the list in order and centers on the first point whose latitude and longitude are both
     * non-zero. For example, with (0, 0), (31.2, 0) and (31.2, 121.5) it picks the third point. If
     * no point qualifies, the error dialog is shown instead.
     */
    private void moveToFirstPoint() {
        LatLng point = null;
        for (HxCheckDetailMapPointE pointE : lstPoint) {
            LatLng latLng = getLatLng(pointE);
            if(isLatLngRegular(latLng)){
                point = latLng;
                break;
            }
        }

        if(point != null){
            moveMap(point);
        }
        else {
            showErrorDialog("异常的定位信息");
        }
    }

    /**
     * Hides the map, then shows a confirm dialog; confirming finishes the activity and cancelling
     * does nothing.
     */
    private void showErrorDialog(String msg){
        mapView.setVisibility(View.GONE);
        showConfirmDialog("提醒", msg, "确定", null, true, new OnDialogListener() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }


    /**
     * Builds one marker per point, invalid ones included, and puts it at that point's coordinates.
     * Each icon is a 45 by 42 dp layout that holds the pin image with the point's Tag centered on
     * it in white. For a point with a zero coordinate the layout gets no children, so its marker
     * carries an empty view's bitmap.
     */
    private void addOverlayMark(){
        for(int i = 0; i < lstPoint.size(); i++){
            HxCheckDetailMapPointE pointE = lstPoint.get(i);
            LatLng mLatLng = getLatLng(pointE);

            RelativeLayout flMarkLay = new RelativeLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.dp2px(this, 45), Utils.dp2px(this, 42));
            flMarkLay.setLayoutParams(params);

            ImageView imvBg = new ImageView(this);
            imvBg.setLayoutParams(params);
            imvBg.setScaleType(ImageView.ScaleType.FIT_XY);
            imvBg.setImageResource(R.drawable.icon_gcoding);


            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            // Bottom padding of 5 dp shifts the centered label upward within the pin image.
            tv.setPadding(0, 0, 0, Utils.dp2px(this, 5));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.white));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setText(pointE.Tag);

            if(isLatLngRegular(mLatLng)){
                flMarkLay.addView(imvBg);
                flMarkLay.addView(tv);
            }

            // The layout is rendered to a single bitmap, because a marker icon is one image rather
            // than live views.
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmapFromView(flMarkLay));

            //在地图上添加Marker，并显示
            MarkerOptions options = new MarkerOptions().icon(bd).position(mLatLng)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);

            Marker marker = (Marker) baiduMap.addOverlay(options);
            Bundle bundle = new Bundle();
            // Saves the list index so the marker click listener can find the matching point again.
            bundle.putInt("Position", i);
            marker.setExtraInfo(bundle);

            bd.recycle();

        }
    }


    /**
     * Joins only the points with both coordinates non-zero, in list order. Any exception while
     * building or adding the line is caught and printed, which leaves the map with markers only.
     */
    private void addOverlayLine(){
        List<LatLng> lineLatLngs = new ArrayList<>();
        for(HxCheckDetailMapPointE pointE : lstPoint){
            if(isLatLngRegular(getLatLng(pointE))){
                lineLatLngs.add(getLatLng(pointE));
            }
        }

        try {
            OverlayOptions mOverlayOptions = new PolylineOptions()
                    .width(Utils.dp2px(this, 4))
                    .color(Color.GRAY)
                    .points(lineLatLngs);
            baiduMap.addOverlay(mOverlayOptions);
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Inflates the popup layout, fills in the point's name and check-state text, renders the view
     * to a bitmap and shows it as the map's info window at the point with a y offset of -20 dp.
     */
    private void addOverlayWindow(int position){
        HxCheckDetailMapPointE pointE = lstPoint.get(position);

        View view = LayoutInflater.from(this).inflate(R.layout.hx_quality_check_detail_map_window, null);
        TextView txvName = view.findViewById(R.id.txvName);
        TextView txvInfo = view.findViewById(R.id.txvInfo);

        txvName.setText(pointE.PointName);
        txvInfo.setText(pointE.CheckStateStr);

        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(BitmapUtils.getBitmapFromView(view));

        int yOffset = Utils.dp2px(this, -20);

        InfoWindow window = new InfoWindow(bd, getLatLng(pointE), yOffset, null);

        baiduMap.showInfoWindow(window);

        bd.recycle();
    }

    /**
     * Rebinds the whole list to the panel on every selection, then shows the item at the given
     * index.
     */
    private void showDetailWindow(int position){
        lnlDetail.setAdapter(this, lstPoint);
        lnlDetail.showItem(position);
    }

    /**
     * Called at startup without animation and on map taps with animation.
     */
    private void hideOverlayWindow(boolean needAnimation){
        baiduMap.hideInfoWindow();
        lnlDetail.hide(needAnimation);
    }

    private void moveMap(LatLng latLng){
        MapStatusUpdate mapUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapUpdate, MAP_STATUS_ANIMATE_DELAY);
    }

    /**
     * Shared by marker taps and detail-list taps. For a valid point it hides the current info
     * window, starts the 150 ms pan, and posts the window and detail panel to show after the same
     * delay. For a point with a zero coordinate it only shows a toast.
     */
    private void selectMaker(final int position){
        LatLng selectLatLng = getLatLng(lstPoint.get(position));
        if(isLatLngRegular(selectLatLng)){
            baiduMap.hideInfoWindow();

            moveMap(selectLatLng);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addOverlayWindow(position);
                    showDetailWindow(position);
                }
            }, MAP_STATUS_ANIMATE_DELAY);

        }
        else {
            toastShow("异常的定位信息", 0);
        }
    }

    private LatLng getLatLng(HxCheckDetailMapPointE pointE){
        // Latitude comes first, then longitude.
        return new LatLng(pointE.PointLat, pointE.PointLng);
    }

    /**
     * A point is valid only if neither coordinate is exactly zero, so (0, 121.5) is rejected. This
     * test decides centering, marker icons, the route line and selection.
     */
    private boolean isLatLngRegular(LatLng latLng){
        return (latLng.latitude != 0 && latLng.longitude != 0);
    }

    private void addMapListener(){
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideOverlayWindow(true);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Reads back the index that addOverlayMark stored on this marker.
                Bundle bundle = marker.getExtraInfo();
                int position = bundle.getInt("Position");

                selectMaker(position);

                return false;
            }
        });

        lnlDetail.setOnItemClickListener(new HXQualityCheckDetailMapPointListLay.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectMaker(position);
            }
        });

    }




    @Override
    protected void onResume() {
        // The MapView receives each lifecycle call alongside the activity, as the Baidu map SDK
        // requires.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed and the field cleared before the super call, so nothing in
        // this activity may use mapView afterwards.
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }


}
