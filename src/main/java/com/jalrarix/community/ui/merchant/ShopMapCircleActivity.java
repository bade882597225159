/*
 * Shows a block of shops from an intent-supplied list as markers on a Baidu map, together with the
 * device's own position and a 300-radius circle around it. preparedCreate reads the list, start
 * position and type from the intent. initView wires the map, a location client polling every
 * second and a reusable info popup, and initData then plots the shops. The first location fix
 * redraws the position overlay, the circle and the shops through initOverlay. Tapping a shop
 * marker fills the popup and sets currentShop, which the popup's buttons use to open the shop's
 * details or to start navigation in an installed map app.
 */
package com.jalrarix.community.ui.merchant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.task.LocationTask;
import com.jalrarix.community.ui.dialog.ChoseGuideDialog;
import com.jalrarix.community.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.community.ui.mapsearch.ShopOverLay;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseBaiduMapActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.LoadingDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class ShopMapCircleActivity extends BaseBaiduMapActivity implements View.OnClickListener {
	
	/**
	 * Zoom level applied in initMap before the shops are plotted; moveMapToPoint then animates to
	 * level 16.
	 */
	public static final int MAP_SECOND_ZOOM = 14;
	public static final int TYPE_DETAIL = 1,TYPE_LIST = 2;
	private BaiduMap mapController;
	private MyPositionOverlayManager myPositionOverlay;
	private MapView mapView;
    // 定位相关
	private LocationClient mLocClient;
	/**
	 * Kept as a field so onDestroy can unregister the same instance that initView registered.
	 */
	public MyLocationListenner myListener ;
	private Topbar topbar;
	private ShopOverLay shopOverLay;
	private int type;
	private TextView currrentLocation;
	private LinearLayout backLayout;
	/**
	 * Index into list; initMap uses it to choose which block of 20 shops to plot.
	 */
	private int position;
	/**
	 * Info popup inflated once in initView and re-added to the map view each time a shop is shown.
	 */
	private View view;
	private TextView txtName,txtAddress;
	/**
	 * Shop whose popup is shown; set by clickTap, or by initMap when exactly one shop is plotted,
	 * and read by onClick and getIntentName.
	 */
	private Shop currentShop;
	
	private List<Shop> list;
	/**
	 * Built on the first initOverlay call and only re-centred afterwards, so its stroke, fill and
	 * radius are set once.
	 */
	CircleOptions ooCircle;
	/**
	 * Cleared by the first location callback so that only that fix triggers initOverlay and the
	 * initial camera move.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		// The SDK is initialised before setContentView, which inflates the layout holding the
		// MapView.
		SDKInitializer.initialize(CommunityApplication.getInstance());
		setContentView(R.layout.shop_map_layout);
		// Defaults to 0, which selects the first block of 20 shops.
		position =
 Integer.valueOf(getIntent().getIntExtra("position", 0));
		// Unchecked cast: the sender must put a serializable List<Shop> under "list".
		list = (List<Shop>) getIntent().getSerializableExtra("list");
		this.type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("商户");
		topbar.setLeftText("列表");
		findViewById(R.id.back).setVisibility(View.GONE);
		// With the back button hidden, the left topbar text returns to the list by finishing this
		// activity.
		findViewById(R.id.left_text).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShopMapCircleActivity.this.finish();
			}
		});
		
        myListener = new MyLocationListenner(this);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener( myListener );
        
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms; each fix reaches onReceiveLocation until onDestroy stops
        // the client.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        
		mapView = (MapView) findViewById(R.id.mapview);
		
		mapController = mapView.getMap();
		shopOverLay = new ShopOverLay(this, mapController);
		myPositionOverlay = new MyPositionOverlayManager(this, mapController);
		
		// Inflated without a parent and hidden; it is attached to the map only in showTopView.
		view = getLayoutInflater().inflate(R.layout.map_marker, null);
		view.findViewById(R.id.map_layout_shop).setOnClickListener(this);
		view.findViewById(R.id.map_marker_shop_arrow).setOnClickListener(this);
		view.findViewById(R.id.map_layout_shop_boom).setOnClickListener(this);
		txtName = (TextView) view.findViewById(R.id.map_marker_shop_name);
		txtAddress = (TextView) view.findViewById(R.id.map_marker_shop_address);
		view.setVisibility(View.GONE);
		
		// Every marker tap goes through clickTap, which ignores the own-position marker.
		mapController.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				clickTap(marker);
				return false;
			}
			
		});
		// A double tap centres the map on the tapped point at zoom 16.
		mapController.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
			
			@Override
			public void onMapDoubleClick(LatLng latlng) {
				moveMapToPoint(latlng);
			}
		});
	}
	/**
	 * Chooses which navigation options to offer from the installed apps: 1 for only
	 * com.autonavi.minimap, 2 for only com.baidu.BaiduMap, 3 for both; with neither it shows a
	 * toast and opens no dialog. Each dialog callback builds a URI to currentShop with
	 * getIntentName and launches the matching app.
	 */
	private void doGuide(final Location location){
		boolean isInstallBaidu = isInstallByread("com.baidu.BaiduMap");
		boolean isInstallGaode = isInstallByread("com.autonavi.minimap");
		int type;
		if(isInstallBaidu && !isInstallGaode){
			type = 2;
		}else if(!isInstallBaidu && isInstallGaode){
			type = 1;
		}else if(isInstallBaidu && isInstallGaode){
			type = 3;
		}else{
			ActivityUtil.showToast(this, "请先安装百度地图或高德地图");
			return;
		}
		ChoseGuideDialog choseGuideDialog = new ChoseGuideDialog(this, type);
		choseGuideDialog.setChoosePicListener(new ChoseGuideDialog.ChooseGuideListener() {
			
			@Override
			public void gaodeClickListener() {
				try  
			    {  
			             Uri uri = Uri.parse(getIntentName(2,location));  
			             Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
			             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
			             intent.setPackage("com.autonavi.minimap");  
			             startActivity(intent);
			             startActivity(intent);
			     }  
			     catch (Exception e) {  
			             e.printStackTrace();  
			             ActivityUtil.showToast(ShopMapCircleActivity.this, "当前高德地图版本不支持导航功能，请升级至最新版");
			    }
			}
			
			@Override
			public void baiduClickListener() {
				try {
		        	Intent intent = Intent.getIntent(getIntentName(1,location));
		        	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		                  startActivity(intent);
		        } catch (URISyntaxException e) {
		        		e.printStackTrace();
		        }
			}
		});
		choseGuideDialog.show();
	}
	
	/**
	 * Type 1 builds a driving-direction URI from the given device location to currentShop; type 2
	 * builds a navi URI that carries only the shop's coordinates, e.g. a shop at 32.05,118.78
	 * gives ...&lat=32.05&lon=118.78&dev=1&style=2. Any other type returns an empty string.
	 * currentShop must be non-null.
	 */
	private String getIntentName(int type,Location location){
		StringBuffer name = new StringBuffer();
		if(type == 1){
			name.append("intent://map/direction?")
			.append("origin=").append("latlng:" + location.getLatitude() + "," + location.getLongitude() + "|name:当前位置"
					)
			.append("&destination=").append("latlng:" + currentShop.getS_latitude() + "," + currentShop.getS_longitude() + "|name:" + currentShop.getS_name())
			.append("&mode=").append("driving")
			.append("&src=").append("house365|365小区宝#" +"Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		}else if(type == 2){
			name.append("androidamap://navi?")
			.append("sourceApplication=").append("365小区宝")
			.append("&lat=").append(currentShop.getS_latitude())
			.append("&lon=").append(currentShop.getS_longitude())
			.append("&dev=").append("1")
			.append("&style=").append("2");
		}
		return name.toString();
	}
	/**
	 * Gets a fresh Location from LocationTask, showing a loading dialog from onPreExecute until
	 * onFinish, then opens the navigation chooser with it; the sameCity flag is ignored.
	 */
	private void getGuideLocation(){
		final LoadingDialog loadingDialog_location = new LoadingDialog(this,
				R.style.dialog, R.string.text_locationing);
		LocationTask locationTask = new LocationTask(this) {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog_location.show();
			}
		};
		
		locationTask
				.setLocationListener(new LocationTask.LocationListener() {

					@Override
					public void onFinish(Location location, boolean sameCity) {
						loadingDialog_location.dismiss();
						doGuide(location);
					}
				});
		
		locationTask.execute();
	}
	
	 /**
	  * An app counts as installed if PackageManager returns its package info;
	  * NameNotFoundException means it is not installed.
	  */
	 @SuppressLint("SdCardPath") private boolean isInstallByread(String packageName) {   
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	@Override
	protected void initData() {
		initMap();
		// Only a single-shop list opens its popup at once; with more shops the user picks a
		// marker.
		if(list != null && list.size() == 1)
			showTopView(list.get(0));
	}
	
	@Override
	public MapView getMapView() {
		return mapView;
	}
	/**
	 * Centres at zoom 16, and does nothing while no map view is bound.
	 */
	private void moveMapToPoint(LatLng latlng){
		if(getMapView() != null)
			getMapView().getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, 16));
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers destruction before initView has created the client; unregistering
		// first stops further callbacks into this activity.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_layout_shop:
			// The detail screen depends on the application's city code: nj and wh open
			// ShopDetailActivity, hf opens ShopDetailActivityHf, and any other code gets a toast.
			// currentShop must already be set by a marker tap or by initMap.
			if (((CommunityApplication)mApplication).getCity().equals("nj")) {
				Intent intent = new Intent(this, ShopDetailActivity.class);
				intent.putExtra("shopId", currentShop.getS_id());
				startActivity(intent);
			} else if (((CommunityApplication)mApplication).getCity().equals(
					"hf")) {
				Intent intent = new Intent(this, ShopDetailActivityHf.class);
				intent.putExtra("shopId", currentShop.getS_id());
				startActivity(intent);
			} else if (((CommunityApplication)mApplication).getCity().equals(
					"wh")) {
				Intent intent = new Intent(this, ShopDetailActivity.class);
				intent.putExtra("shopId", currentShop.getS_id());
				startActivity(intent);
			}else {
				ActivityUtil.showToast(this, "该城市不支持此功能");
			}
			
			break;
		case R.id.map_marker_shop_arrow:
			getGuideLocation();
			break;
		case R.id.map_layout_shop_boom:
			// Detaches the popup from the map; showTopView re-adds it for the next shop.
			mapView.removeView(view);
			break;
		}
		
	}
	
	/**
	 * Centers on a tapped shop marker and shows its info popup;
	 * taps on the own-position marker are ignored.
	 */
	private void clickTap(Marker marker){
		// Markers with a null title count as shop markers, and the own-position marker is
		// recognised by its title; a shop marker must carry its Shop under the "model" key in its
		// extra info.
		if(marker.getTitle() == null || !marker.getTitle().equals("myposition_overlay")){
			moveMapToPoint(marker.getPosition());
			currentShop = (Shop) marker.getExtraInfo().getSerializable("model");
			showTopView(currentShop);
		}
	}
	private void showTopView(Shop currentShop) {
		txtName.setText(currentShop.getS_name());
		txtAddress.setText(currentShop.getS_address());
		// Removing the popup before adding it keeps it from being attached twice; the coordinates
		// are parsed from strings, so latitude and longitude must be numeric.
		mapView.removeView(view);
		MapViewLayoutParams.Builder lpbuilder = new MapViewLayoutParams.Builder();
		lpbuilder.width(LayoutParams.WRAP_CONTENT);
		lpbuilder.height(LayoutParams.WRAP_CONTENT);
		lpbuilder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
		lpbuilder.position(new LatLng(Double.parseDouble(currentShop.getS_latitude()), Double.parseDouble(currentShop.getS_longitude())));
		lpbuilder.align(16, 4);
		mapView.addView(view, lpbuilder.build());
		
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Plots the block of 20 shops that contains position. For example, position 45 gives block 2
	 * and indices 40..59, and a 50-shop list clamps lastIndex to 49. Each shop with coordinates
	 * moves the camera, so the view ends on the last located shop, and only shops with an id reach
	 * the overlay.
	 */
	private void initMap() {
		// Old shop markers are removed first because initData runs again from initOverlay after
		// the first fix.
		shopOverLay.removeFromMap();
		if (mapController != null)
			mapController.setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM) );
		int pageSize = 20;
		int first_index = position/pageSize;
		int startIndex = first_index * pageSize;
		int lastIndex = (first_index+1) *pageSize - 1;
		List<Shop> shops = new ArrayList<Shop>();
			
		if(lastIndex > list.size() -1)
			lastIndex = list.size()-1;
		if(lastIndex < 0 )
			lastIndex = 0;
		for (int i = startIndex; i <= lastIndex; i++) {
			if(list != null){
				// With an empty list lastIndex is clamped to 0, so the loop can still run once for
				// index 0; the size check here skips the get.
				if(list.size() > 0 && list.get(i) != null){
					Shop shop = list.get(i);
					boolean isfirst = shop.getS_latitude() != null && shop.getS_longitude() != null;
			
					if (isfirst) {
						moveMapToPoint(new LatLng(Double.parseDouble(shop
								.getS_latitude()), Double.parseDouble(shop
								.getS_longitude())));
					}
					if (shop.getS_id() != null)
						shops.add(shop);
				}
			}else{
				showToast(R.string.text_no_result);
			}
		}
		if(shops != null && shops.size() > 0){
			shopOverLay.setData(shops);
			shopOverLay.addToMap();
			// Setting currentShop for a lone shop lets the popup buttons work without a marker
			// tap.
			if(shops.size() == 1)
				currentShop = shops.get(0);
		}
	}
	/**
	 * Every fix updates the map's my-location data; only the first also redraws the overlays and
	 * zooms to four levels below the map maximum.
	 */
	public class MyLocationListenner implements BDLocationListener {
		private ShopMapCircleActivity demo;
	    
	    public MyLocationListenner(ShopMapCircleActivity demo){
	    	this.demo = demo;
	    }
	    
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Skips null fixes and any callback that arrives before the map view is bound.
			if (location == null || mapView == null){
				return;
			}
			
			MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			.direction(100).latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();
			
			
			mapController.setMyLocationData(locData);

			
			if (isFirstLoc) {
				// Cleared before initOverlay so that its isFirstLoc check reloads the shops that
				// mapController.clear() removes.
				isFirstLoc = false;
				//添加定位图层
				demo.initOverlay(location);
				
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				
				// For example, a maximum zoom of 21 gives level 17 here.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, mapController.getMaxZoomLevel()-4);
				mapController.animateMapStatus(u);
			}
			
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	/**
	 * Redraws the own-position marker and the surrounding circle at the given location.
	 */
	public void initOverlay(BDLocation location) {
		// clear() removes every overlay, shop markers included, so the shops are re-plotted
		// whenever isFirstLoc is already false, as it is when the listener calls this.
		mapController.clear();
		if (isFirstLoc == false) {
			initData();
		}
		myPositionOverlay.removeFromMap();
		myPositionOverlay.setLocation(location.getLatitude(),
				location.getLongitude());
		myPositionOverlay.addToMap();
		moveMapToPoint(new LatLng(location.getLatitude(), location
				.getLongitude()));
		
		// Later calls only move the centre, then re-add the circle, because clear() removed the
		// previous one.
		if (ooCircle == null) {
			ooCircle = new CircleOptions().center(new LatLng(location.getLatitude(),
	                location.getLongitude())).stroke(new Stroke(10, getResources().getColor(R.color.map_or)))
	                .fillColor(getResources().getColor(R.color.half_gray)).radius(300);
		}else{
			ooCircle.center(new LatLng(location.getLatitude(),
	                location.getLongitude()));
		}
		mapController.addOverlay(ooCircle);
	}
}
