/*
 * Shows a map for choosing or viewing a place. onCreate reads latitude, longitude and a behavior
 * code from the intent. When both coordinates exceed 0.1, it centers on them, adds a marker and
 * starts a reverse geocode. Otherwise it starts LocationClient so MapLocationListener can supply a
 * position. Behavior 1 hides the address field and OK button and skips the map-click listener; any
 * other value hides the top bar and lets MapClickListener2 handle taps. The map view, geocoder and
 * location client are released in onDestroy.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.syvario.log.AppUtils;
import com.syvario.yoyo.activity.widget.BaseActivity;

public class MapActivity extends BaseActivity{

    /** 地图界面的行为模式, 由启动时传入 */
    private int behavior = 0;
    /** 
     *  地图显示控件
     */
    private MapView mapView = null;
    BaiduMap baiduMap = null;
    /**
     * 地理编码及反查询工具
     */
    GeoCoder geoCoder = null;
    /** 经纬度 */
    double longitude;
    /**
     * Both coordinates default to 0 when the extras are missing, which sends onCreate to the
     * locate-by-device branch.
     */
    double latitude;
    /**
     * Holds the marker from the latest addMarker call. Each call adds a new overlay and overwrites
     * this reference.
     */
    Marker marker = null;
    /** 地址字符串 */ 
    String address = "";
	/** 后台定位SDK */
    public LocationClient locationClient = null;
	/** 定位事件回调 */
	public BDLocationListener locationListener = new MapLocationListener(this);
    
    /** 用户选择与显示的地点 */
    EditText addressEditText;
    /** 完成选择的按钮 */
    private TextView okButton;	
	
	/**
	 * Installed by addMarker only when behavior is not 1.
	 */
	BaiduMap.OnMapClickListener mapClickListener = new MapClickListener2(this);

	
	
	/**
	 * 行为模式为1时返回true, 此时只显示位置而不可选择
	 */
	private boolean isSelectMode(){
		// True only for behavior 1. In that case onCreate hides the address field and OK button,
		// and addMarker does not install the tap listener.
		return behavior == 1;
	}
	
	/**
	 * 配置定位参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Battery_Saving);
		option.setCoorType("bd09ll"); // 设置百度坐标类型
		option.setScanSpan(0); // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
		option.setIsNeedAddress(true); // 设置是否需要地址信息
		option.setOpenGps(true);
		option.setLocationNotify(false);
		option.setIsNeedLocationDescribe(true); //可选，是否需要位置描述信息
		option.setIsNeedLocationPoiList(false); //可选，是否需要周边POI信息
		option.setIgnoreKillProcess(false);//可选，设置是否在stop的时候杀死定位服务进程
		option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息
		option.setEnableSimulateGps(true);
		
		// Options are applied before start(), which onCreate calls only when no usable coordinates
		// were passed.
		locationClient.setLocOption(option);
	}
	
	/**
	 * 添加标志
	 * 
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public void addMarker(double latitude,double longitude){
		//定义Maker坐标点
		LatLng point = new LatLng(latitude, longitude);
		//构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.icon_marka);
		baiduMap.setTrafficEnabled(false);
		// The marker is drawn at zIndex 9 and can be dragged.
		MarkerOptions option = new MarkerOptions().position(point)
				.icon(bitmap).zIndex(9).draggable(true);
		//在地图上添加该Marker
		marker = (Marker) baiduMap.addOverlay(option);
		marker.setDraggable(true);
		MapStatusUpdate mapstatus = MapStatusUpdateFactory.newLatLng(point);
		//移动地图中心到该点
		baiduMap.animateMapStatus(mapstatus);
		
		
		// Repeated addMarker calls set the same listener again, so only one tap listener is ever
		// active.
		if(!isSelectMode()) {
			baiduMap.setOnMapClickListener(mapClickListener);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		
		// 获取传递过来的经纬度
		longitude = getIntent().getDoubleExtra("com.syvario.yoyo.activity.longitude", 0D);
		latitude = getIntent().getDoubleExtra("com.syvario.yoyo.activity.latitude", 0D);
		// 获取传递过来的行为模式
		behavior = getIntent().getIntExtra("com.syvario.yoyo.activity.behavior", 0);

		addressEditText = (EditText) findViewById(R.id.et_local);
		okButton = (TextView) findViewById(R.id.ok);

		// 为OK按钮添加监听器
		okButton.setOnClickListener(new ActivityPlaceClickListener(this));
		
		locationClient = new LocationClient(getApplicationContext());

		// 注册监听函数
		locationClient.registerLocationListener(locationListener);
		
		mapView= (MapView) findViewById(R.id.bmapView);
		
		baiduMap = mapView.getMap();
		baiduMap.showMapPoi(true);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener(this));
		
		//设置地图显示比例
		MapStatusUpdate mapstatus=MapStatusUpdateFactory.zoomTo(17.7f); 
		baiduMap.setMapStatus(mapstatus);
		setLocationOption();
		
		// The 0.1 threshold treats zero and negative values as no position. For example, an intent
		// with latitude 31.2 but no longitude still takes the locate branch, because longitude
		// defaults to 0.
		if(latitude > 0.1 && longitude > 0.1){
			Log.e(AppUtils.callerLocation(), "the modify mode: longitude:"+longitude+" latitude:"+latitude);
			//使用传入的经纬度
			LatLng llA = new LatLng(latitude, longitude);
			//以这个坐标为中心
			MapStatusUpdate mSU = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(llA).build());
			baiduMap.setMapStatus(mSU);
			baiduMap.animateMapStatus(mSU);//添加绑定图标
			addMarker(latitude, longitude);
			// The address for this point arrives asynchronously at GeoCodeResultListener.
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(llA));
		}else{
			locationClient.start();
		}
		
		RelativeLayout topbar = (RelativeLayout) findViewById(R.id.layout_top_bar);
		// Any behavior other than 1 hides the title bar and keeps the address field and OK button.
		if (!isSelectMode()) {
			topbar.setVisibility(View.GONE);
		} else {
			addressEditText.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
			ImageView leftImageView = (ImageView) findViewById(R.id.left_imageView);
			leftImageView.setOnClickListener(new CancelClickListener(this));
			TextView titleText = (TextView) findViewById(R.id.title_textView);
			titleText.setText("位置信息");
		}
	} 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		
		mapView.onDestroy();
		// stop() and unregister run whether or not start() was called in onCreate.
		geoCoder.destroy();
		baiduMap.setMyLocationEnabled(false);
		locationClient.stop();
		locationClient.unRegisterLocationListener(locationListener);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		mapView.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		mapView.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
