/*
 * Builds one map marker per shop, with each shop stored in the marker's extra info Bundle under
 * "model". Each marker takes the next value of a running z-index counter. bringToFront uses the
 * same counter to raise a tapped marker above all others. setData only rebuilds the option list
 * that the base OverlayManager reads through getOverlayOptions.
 */
package com.jalrarix.community.ui.mapsearch;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.community.R;
import com.jalrarix.community.model.Shop;

import java.util.ArrayList;
import java.util.List;

public class ShopOverLay extends OverlayManager {
    public static final String SHOP_OVERLAY = "shop_overlay";

    private List<OverlayOptions> mOverlayOptions = new ArrayList<OverlayOptions>();
    /**
     * Next z-index to hand out. It is never reset, so it keeps growing across setData and
     * bringToFront calls.
     */
    private int mMaxZIndex = 0;

    private int marker;

    /**
     * 构造商户Marker管理器
     *
     * @param marker 商户Marker使用的图片资源
     * @param baiduMap 要管理Marker的BaiduMap对象
     */
    public ShopOverLay(Context context, int marker, BaiduMap baiduMap) {
        super(baiduMap);
        this.marker = marker;
    }

    /**
     * 构造商户Marker管理器，使用默认的图片
     *
     * @param baiduMap 要管理Marker的BaiduMap对象
     */
    public ShopOverLay(Context context, BaiduMap baiduMap) {
        super(baiduMap);
        this.marker = R.drawable.icon_location;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        return mOverlayOptions;
    }

    /**
     * The old options are replaced, and an empty list leaves no shop markers. Latitude and
     * longitude are parsed from strings, so a non-numeric value throws NumberFormatException and
     * stops the loop.
     */
    public void setData(List<Shop> list) {
        mOverlayOptions.clear();
        for (Shop shop : list) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", shop);
            LatLng location = new LatLng(Double.parseDouble(shop.getS_latitude()), Double.parseDouble(shop.getS_longitude()));
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(marker);
            // Post-increment gives three shops z-indexes 0, 1 and 2 and leaves the counter at 3,
            // so later shops draw over earlier ones.
            OverlayOptions oo = new MarkerOptions().position(location).icon(bitmap).extraInfo(bundle).zIndex(mMaxZIndex++)
                    .title(SHOP_OVERLAY);
            mOverlayOptions.add(oo);
        }
    }

    /**
     * Gives the marker the current counter value, which is higher than any index issued so far.
     * For example, after three shops the marker gets 3 and the counter moves to 4.
     */
    public void bringToFront(final Marker target) {
        target.setZIndex(mMaxZIndex++);
    }


}
