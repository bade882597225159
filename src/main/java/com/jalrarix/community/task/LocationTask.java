/*
 * Finds the device's location and its city, and reports them in an optional status view and to a
 * LocationListener. onPreExecute raises the static isdoing flag, shows the locating text and
 * checks whether location service is on, opening the settings screen if not. onDoInBackgroup asks
 * MyLocation for a fix only when the service is on, reads the city from the fix's extras and sets
 * stauts. onAfterDoInBackgroup compares that city with the application's city, updates the view or
 * shows a toast, calls the listener and clears isdoing.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.community.R;
import com.jalrarix.community.tool.AppMethods;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.lbs.MyLocation;

public class LocationTask extends CommonAsyncTask<Location> {

    private String locationCity;
    private boolean gps_open;
    private boolean sameCity;
    private LocationListener locationListener;
    private Context context;
    /**
     * Starts at STATUS_SUCCESS, so a run that skips the lookup still reads success;
     * onAfterDoInBackgroup therefore also requires a non-null result.
     */
    private int stauts=STATUS_SUCCESS;
    private MyLocation myLocation;
    /**
     * locationing and locationText are set together only by the third constructor; the code checks
     * locationing alone before writing to locationText.
     */
    private View  locationing;
    private TextView locationText;
    public static final int STATUS_SUCCESS=1;
    public static final int STATUS_FAILURE=2;
    public static final int STATUS_ERROR =-1;
    public static final int STATUS_CANCLE=3;
    public static final int STATUS_OUTCITYLIST=4;


    /**
     * Static, so every instance shares it; it is true from onPreExecute until onAfterDoInBackgroup
     * finishes.
     */
    public static boolean isdoing;

    /**
     * Stored for callers; nothing in this class reads it.
     */
    private int tag;
    public LocationTask(Context context) {
        super(context);
        this.context = context;
        myLocation=new MyLocation(context);
    }

    public LocationTask(Context context,int resID) {
        super(context);
        this.context = context;
        this.loadingresid=resID;
        myLocation=new MyLocation(context);
    }

    public LocationTask(Context context, View locationing, TextView locationText) {
        super(context);
        this.context = context;
        this.locationing = locationing;
        this.locationText=locationText;
        myLocation=new MyLocation(context);
    }

    public LocationListener getLocationListener() {
        return locationListener;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        isdoing=true;
        if (locationing !=null){
            locationing.setVisibility(View.VISIBLE);
            locationText.setText("正在定位...");
        }
        gps_open = DeviceUtil.isOpenLoaction(context);
      // With the service off, the settings screen opens and the background step returns null
      // without any lookup.
      if(!gps_open){
          AppMethods.showLocationSets(context);
          gps_open=false;
      }else {
          gps_open=true;
      }
    }

    @Override
    public Location onDoInBackgroup() {
        Location location=null;

        try {
            if(gps_open){
                location = myLocation.getLocationByBaiduLocApi(true, 10000L, true);
                if (location != null) {
                    // A fix with a null extras bundle throws a NullPointerException here, which
                    // the catch turns into STATUS_ERROR.
                    locationCity = location.getExtras().getString("city");
                    if (!TextUtils.isEmpty(locationCity)) {
                        stauts = STATUS_SUCCESS;
                    }else {
                        stauts = STATUS_FAILURE;
                    }

                    // The location is stored in the application even when the city is empty and
                    // stauts is STATUS_FAILURE.
                    mApplication.setLocation(location);
                }else{
                          stauts=STATUS_FAILURE;
                    }
                }
        } catch (Exception e) {
            CorePreferences.ERROR(e);
            stauts=STATUS_ERROR;
            location=null;
    }
        return location;
    }

    @Override
    public void onAfterDoInBackgroup(Location result) {
        // With the service off, the result is null while stauts is still success, so this branch
        // is skipped and the toast asks the user to turn on location service.
        if (result!=null&&stauts==STATUS_SUCCESS) {

            // contains makes the match one-way: a located city "Hangzhou City" matches an
            // application city "Hangzhou", but not the reverse.
            sameCity=locationCity.contains(mApplication.getCityName());
            if (locationing != null) {
                if (sameCity) {
                    locationText.setText("当前位置: "+result.getExtras().getString("addr"));
                } else {
                    locationText.setText("当前位置: "+result.getExtras().getString("addr"));
                }
            }
        } else {

            if (!gps_open) {
                Toast.makeText(context, "请打开位置服务", Toast.LENGTH_SHORT).show();

            }else {
                Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
            }
            if (locationing != null) {
                locationText.setText("定位失败,请重新定位");

            }


        }
        if (locationListener!=null){
            locationListener.onFinish(result,sameCity);
        }
        isdoing=false;

    }

    /**
     * Does not call super; tells the listener about a null location, with sameCity as last
     * computed (false on a fresh task).
     */
    @Override
    protected void onNetworkUnavailable() {


        if (locationing != null) {
            locationText.setText("定位失败,请重新定位");
        }
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
        if (locationListener!=null){
            locationListener.onFinish(null,sameCity);
        }
    }

    @Override
    protected void onHttpRequestError() {
        super.onHttpRequestError();

        if (locationing != null) {
            locationText.setText("定位失败,请重新定位");
        }
    }

    @Override
    protected void onParseError() {
        super.onParseError();
        if (locationing != null) {
            locationText.setText("定位失败,请重新定位");
        }
    }

    public interface LocationListener{
        public void onFinish(Location location,boolean sameCity);
    }

}
