/*
 * Shows a list of shops on a Baidu map and lets the user open a shop's details or start navigation
 * to it in an installed map app. preparedCreate reads the shop list, selected position and screen
 * type from the launching intent; initView wires the map, the overlays and a popup view; initData
 * draws one page of shops. Tapping a shop marker sets currentShop and anchors the popup at that
 * shop, and both popup actions then read currentShop. The navigation path runs getGuideLocation,
 * then doGuide, then getIntentName, then an external app.
 */
package com.jalrarix.community.ui.merchant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.task.LocationTask;
import com.jalrarix.community.tool.AppMethods;
import com.jalrarix.community.ui.dialog.ChoseGuideDialog;
import com.jalrarix.community.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.community.ui.mapsearch.ShopOverLay;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.core.activity.BaseBaiduMapActivity;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.view.LoadingDialog;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明： 第四屏本地商家，有地图模式时的地图类
 */
public class ShopMapActivity extends BaseBaiduMapActivity implements View.OnClickListener {
	private ShopOverLay shopOverLay;
	private BaiduMap mapController;
	private MapView mapView;

	private LinearLayout backLayout; // 返回按钮

	private TextView txtName;
	private TextView txtAddress;
	private TextView currrentLocation;// 当前位置
	/**
	 * Popup card inflated once and reused: showTopView attaches it to the map at the tapped shop,
	 * and the bottom-area click detaches it.
	 */
	private View view;
	/**
	 * Full shop list from the intent extra "list"; initMap draws only the 20-shop page that
	 * contains position.
	 */
	private List<Shop> list;
	/**
	 * Index into list of the shop the screen was opened for; defaults to 0 when the extra is
	 * absent.
	 */
	private int position;
	/**
	 * Zoom applied once by initMap; moveMapToPoint later zooms to 16.
	 */
	public final static int MAP_SECOND_ZOOM = 14;
	private MyPositionOverlayManager myPositionOverlay;
	/**
	 * Circle built on the first initOverlay call and then only re-centred on later calls.
	 */
	CircleOptions ooCircle;
	public final static int TYPE_DETAIL = 1;
	public final static int TYPE_LIST = 2;
	/**
	 * TYPE_DETAIL hides the back label text; any other value leaves it visible.
	 */
	private int type;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		SDKInitializer.initialize(CommunityApplication.getInstance());
		setContentView(R.layout.shop_map_layout);
		position = Integer.valueOf(getIntent().getIntExtra("position", 0));
		list = (List<Shop>) getIntent().getSerializableExtra("list");
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initView() {
		backLayout = (LinearLayout) findViewById(R.id.map_back);
		backLayout.setOnClickListener(this);
		if (type == TYPE_DETAIL)
			findViewById(R.id.map_back_text).setVisibility(View.GONE);
		currrentLocation = (TextView) findViewById(R.id.currrent_location);
		currrentLocation.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.mapview);
		mapController = mapView.getMap();
		// Both overlay managers draw onto the same BaiduMap.
		shopOverLay = new ShopOverLay(this, mapController);
		myPositionOverlay = new MyPositionOverlayManager(this, mapController);
		// Inflated with no parent, so it is not shown until showTopView adds it to mapView.
		view = getLayoutInflater().inflate(R.layout.map_marker, null);
		view.findViewById(R.id.map_layout_shop).setOnClickListener(this);
		view.findViewById(R.id.map_marker_shop_arrow).setOnClickListener(this);
		view.findViewById(R.id.map_layout_shop_boom).setOnClickListener(this);

		txtName = (TextView) view.findViewById(R.id.map_marker_shop_name);
		txtAddress = (TextView) view.findViewById(R.id.map_marker_shop_address);
		view.setVisibility(View.GONE);

		// Marker taps all go through clickTap, which skips the user's own position marker.
		mapController.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			public boolean onMarkerClick(Marker marker) {
				clickTap(marker);
				return false;
			}
		});

		mapController.setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {

			@Override
			public void onMapDoubleClick(LatLng arg0) {
				moveMapToPoint(arg0);
			}
		});
	}

	/**
	 * Checks two map-app packages and passes a code to the chooser dialog: 2 when only the first
	 * is installed, 1 when only the second is, 3 when both are. With neither installed it shows a
	 * toast and opens no dialog.
	 */
	private void doGuide(Location location) {
		// Installation is judged through the package manager.
		boolean isInstallBaidu = isInstallByread("com.baidu.BaiduMap");
		boolean isInstallGaode = isInstallByread("com.autonavi.minimap");
		int type = 0;
		if (isInstallBaidu && !isInstallGaode) {
			type = 2;
		} else if (!isInstallBaidu && isInstallGaode) {
			type = 1;
		} else if (isInstallBaidu && isInstallGaode) {
			type = 3;
		} else {
			ActivityUtil.showToast(this, "请先安装百度地图或高德地图");
			return;
		}
		ChoseGuideDialog choseGuideDialog=new ChoseGuideDialog(this, type);
		choseGuideDialog.setChoosePicListener(new ChoseGuideDialog.ChooseGuideListener() {

			@Override
			public void gaodeClickListener() {
				try {
					// Builds the navigation URI with code 2, which targets the shop's coordinates
					// only.
					Uri uri = Uri
							.parse(getIntentName(2, location));
					// The intent is pinned to that package, and any failure to start it shows the
					// upgrade toast.
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setPackage("com.autonavi.minimap");
					startActivity(intent); // 启动调用
				} catch (Exception e) {
					e.printStackTrace();
					ActivityUtil.showToast(ShopMapActivity.this, "当前高德地图版本不支持导航功能，请升级至最新版");
				}
			}

			@Override
			public void baiduClickListener() {
				try {
					Intent intent = Intent.getIntent(getIntentName(1, location));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent); // 启动调用
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}

		});
		choseGuideDialog.show();
	}

	private String getIntentName(int type, Location location) {
		StringBuffer name = new StringBuffer();
		if (type == 1) {
			name.append("intent://map/direction?")
					.append("origin=")
					.append("latlng:" + location.getLatitude() + "," + location.getLongitude() + "|name:" + "当前位置")
					.append("&destination=")
					.append("latlng:" + currentShop.getS_latitude() + "," + currentShop.getS_longitude() + "|name:"
							+ currentShop.getS_name()).append("&mode=").append("driving").append("&src=")
					.append("house365|365小区宝#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
		} else if (type == 2) {
			name.append("androidamap://navi?").append("sourceApplication=").append("365小区宝")
					.append("&lat=").append(currentShop.getS_latitude()).append("&lon=")
					.append(currentShop.getS_longitude()).append("&dev=").append("1").append("&style=").append("2");
		}
		return name.toString();
	}

	/**
	 * The loading dialog opens in onPreExecute and closes in onFinish, so it covers exactly the
	 * location lookup that precedes doGuide.
	 */
	private void getGuideLocation() {
		final LoadingDialog loadingDialog_location = new LoadingDialog(this, R.style.dialog,
				R.string.text_locationing);
		LocationTask locationTask = new LocationTask(this) {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog_location.show();
			}
		};
		locationTask.setLocationListener(new LocationTask.LocationListener() {
			@Override
			public void onFinish(Location location, boolean sameCity) {
				loadingDialog_location.dismiss();
				doGuide(location);
			}
		});
		locationTask.execute();
	}

	@SuppressLint("SdCardPath")
	private boolean isInstallByread(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Moves the position marker and recentres the map only when the task reports sameCity.
	 * Otherwise the map is left unchanged.
	 */
	private void getCurrentLocation() {
		LocationTask locationTask = new LocationTask(this);
		locationTask.setLocationListener(new LocationTask.LocationListener() {
			@Override
			public void onFinish(Location location, boolean sameCity) {
				if (sameCity) {
					// The old marker is removed first so repeated taps leave a single position
					// marker.
					myPositionOverlay.removeFromMap();
					myPositionOverlay.setLocation(location.getLatitude(), location.getLongitude());
					myPositionOverlay.addToMap();
					moveMapToPoint(new LatLng(location.getLatitude(), location.getLongitude()));
				}
			}
		});
		locationTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_layout_shop:// 跳到商家详情页
			// Type "3" plus the shop id route HomeJumpUtil to that shop's detail entrance.
			HomeEntrances item = new HomeEntrances();
			item.setE_did(currentShop.getS_id());
			item.setE_type("3");
			HomeJumpUtil.doWithEntrances(this, item);
			break;
		case R.id.map_marker_shop_arrow:// 箭头，启动导航
			getGuideLocation();
			break;
		case R.id.map_layout_shop_boom:
			// The popup stays inflated; the next marker tap re-adds it.
			mapView.removeView(view);
			break;
		case R.id.map_back:
			finish();
			break;
		case R.id.currrent_location:// 当前位置
			// When location is off, the settings prompt is shown instead of a lookup.
			if (!DeviceUtil.isOpenLoaction(this)) {
				AppMethods.showLocationSets(this);
				break;
			}
			getCurrentLocation();
			break;
		}
	}

	private void clickTap(Marker marker) {
		// Markers titled "myposition_overlay" are ignored. Every other marker must carry a Shop
		// under the "model" extra.
		if (marker.getTitle() == null || !marker.getTitle().equals("myposition_overlay")) {
			moveMapToPoint(marker.getPosition());
			currentShop = (Shop) marker.getExtraInfo().getSerializable("model");
			showTopView(currentShop);
		}
	}

	private Shop currentShop;

	private void showTopView(Shop currentShop) {
		txtName.setText(currentShop.getS_name());
		txtAddress.setText(currentShop.getS_address());
		// A View can have only one parent, so it is detached before being re-added at the new
		// position.
		mapView.removeView(view);
		MapViewLayoutParams.Builder lpbuilder = new MapViewLayoutParams.Builder();

		lpbuilder.width(ViewGroup.LayoutParams.WRAP_CONTENT);
		lpbuilder.height(ViewGroup.LayoutParams.WRAP_CONTENT);
		lpbuilder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
		lpbuilder.position(new LatLng(Double.parseDouble(currentShop.getS_latitude()), Double.parseDouble(currentShop
				.getS_longitude())));
		lpbuilder.align(16, 4);
		mapView.addView(view, lpbuilder.build());
		view.setVisibility(View.VISIBLE);

	}

	private void initMap() {
		shopOverLay.removeFromMap();
		if (mapController != null) {
			mapController.setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM));
		}
		// Pages hold 20 shops. For example, position 45 gives page 2 and indices 40 to 59; with 50
		// shops, endIdx is clamped to 49.
		int idx = position, page = idx / 20, startIdx = page * 20, endIdx = (page + 1) * 20 - 1;
		List<Shop> shops = new ArrayList<Shop>();
		if (endIdx > list.size() - 1) {
			endIdx = list.size() - 1;
		}
		// An empty list gives endIdx -1, which is raised to 0. The size check below then skips the
		// single iteration.
		if (endIdx < 0) {
			endIdx = 0;
		}

		for (int i = startIdx; i <= endIdx; i++) {
			if (list != null) {
				if (list.size() > 0 && list.get(i) != null) {
					Shop shop = list.get(i);
					// Each shop with both coordinates recentres the map in turn, so the last such
					// shop in the page decides the final view.
					boolean isfirst = shop.getS_latitude() != null && shop.getS_longitude() != null;
					if (isfirst) {
						moveMapToPoint(new LatLng(Double.parseDouble(shop.getS_latitude()), Double.parseDouble(shop
								.getS_longitude())));
					}
					// Only shops with an id go into the overlay.
					if (shop.getS_id() != null) {
						shops.add(shop);
					}
				}
			} else {
				showToast(R.string.text_no_result);
			}
		}
		if (shops != null && shops.size() > 0) {
			shopOverLay.setData(shops);
			shopOverLay.addToMap();
			// With a single shop, currentShop is preset so the popup actions work without a marker
			// tap.
			if (shops.size() == 1) {
				currentShop = shops.get(0);
			}
		}
	}

	@Override
	protected void initData() {
		initMap();
		// For a single shop, the popup opens immediately because no marker tap will set it up.
		if (list != null && list.size() == 1) {
			showTopView(list.get(0));
		}
	}

	@Override
	public MapView getMapView() {
		return mapView;
	}

	/**
	 * 移动地图到某点
	 * 
	 * @param latLng
	 */
	private void moveMapToPoint(LatLng latLng) {
		// Animates to the point at zoom 16, closer than the initial MAP_SECOND_ZOOM of 14.
		if (getMapView() != null) {
			getMapView().getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 16));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Result code 1 re-runs the current-location lookup when the returning screen reports
			// RESULT_OK.
			case 1:
				getCurrentLocation();
				break;
			}
		}
	}

	/**
	 * Clears every overlay, redraws the shop page through initData, then adds a 200-radius circle
	 * around the given location. The circle must be added after the clear, or clear would remove
	 * it.
	 */
	public void initOverlay(Location location) {
		mapController.clear();
		initData();
		if (ooCircle == null) {
			ooCircle = new CircleOptions().center(new LatLng(location.getLatitude(), location.getLongitude()))
					.stroke(new Stroke(10, getResources().getColor(R.color.orange)))
					.fillColor(getResources().getColor(R.color.gray)).radius(200);
		} else {
			ooCircle.center(new LatLng(location.getLatitude(), location.getLongitude()));
		}

		// 在地图上添加圆
		mapController.addOverlay(ooCircle);
	}

}
