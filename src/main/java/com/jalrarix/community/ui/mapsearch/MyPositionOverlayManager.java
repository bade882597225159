/*
 * Keeps a single map marker for the user's own position. Each setLocation call clears the option
 * list and adds one marker built from the configured drawable. The base OverlayManager reads that
 * list through getOverlayOptions, so the list never holds more than one entry. The marker's title
 * tag distinguishes it from shop markers.
 */
package com.jalrarix.community.ui.mapsearch;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.community.R;

import java.util.ArrayList;
import java.util.List;

public class MyPositionOverlayManager extends OverlayManager {
    public static final String MYPOSITION_OVERLAY = "myposition_overlay";

    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();

    /**
     * Drawable resource id used for the position marker icon.
     */
    private int marker;

    /**
     * 构造我的位置Marker管理器
     *
     * @param marker 位置Marker使用的图片资源
     * @param baiduMap 要管理Marker的BaiduMap对象
     */
    public MyPositionOverlayManager(Context context, int marker, BaiduMap baiduMap) {
        super(baiduMap);
        this.marker = marker;
    }

    /**
     * 构造我的位置Marker管理器，使用默认的位置图片
     *
     * @param baiduMap 要管理Marker的BaiduMap对象
     */
    public MyPositionOverlayManager(Context context, BaiduMap baiduMap) {
        super(baiduMap);
        this.marker = R.drawable.ico_location_marker;
    }

    /**
     * Reports every marker click as not handled by this manager.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    public void setLocation(double latitude, double longitude) {
        setLocation(new LatLng(latitude, longitude));
    }

    /**
     * Clearing before adding keeps the list at exactly one marker, however many times the location
     * is updated.
     */
    public void setLocation(LatLng location) {
        mOverlayOptions.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(marker);
        OverlayOptions oo = new MarkerOptions().position(location).icon(bitmap).title(MYPOSITION_OVERLAY);
        mOverlayOptions.add(oo);
    }


}
