/*
 * Requests one device location fix through the Baidu location SDK and hands the result to a
 * LocationCallback. getCurrentLocation creates a new LocationClient, configures it through
 * initLocationOption, then registers a listener and starts the client. When a result arrives, the
 * listener builds a LocationBean from the address, latitude and longitude. It then stops the
 * client and unregisters itself, so each call delivers at most one fix.
 */
package com.valdarex.baselibrary2.utils.Location;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valdarex.baselibrary2.log.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LocationUtils {


    public static void getCurrentLocation(Activity activity, final Dialog mLoadingDialog, final LocationCallback locationCallback) {
        // 声明LocationClient类
        final LocationClient mLocationClient = new LocationClient(activity);
        // Options are applied before the listener is registered and the client started, so the
        // first fix already uses high accuracy, GCJ-02 coordinates and address lookup.
        initLocationOption(mLocationClient);
        //声明定位回调监听器
        BDLocationListener myListener = new BDLocationListener() {
            @Override
            @Instrumented
            public void onReceiveLocation(BDLocation location) {
                VdsAgent.onReceiveLocation(this, location);
                LogUtils.print("地理位置信息：【" +  location.getLatitude() + " , " +  location.getLongitude() +"】" +
                        location.getAddrStr());
                // With a null callback the fix is only logged, but the client is still stopped and
                // unregistered below.
                if (locationCallback != null) {
                    Address address = location.getAddress();
                    LocationBean locationBean = new LocationBean(address, location.getLatitude(), location.getLongitude());
                    locationCallback.getLocationCallback(locationBean);
                }

                // 只需定位一次，收到结果后停止并注销监听
                unRegisterLocationListener(mLocationClient, this);
            }
        };

        //注册监听函数
        mLocationClient.registerLocationListener(myListener);

        mLocationClient.start();
    }

    /**
     * Stopping comes before unregistering so no further fixes are produced. A null client makes
     * this a no-op.
     */
    private static void unRegisterLocationListener(LocationClient mLocationClient , BDLocationListener myListener) {
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
        }
    }



    private static void initLocationOption(LocationClient mLocationClient) {
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回经纬度坐标类型
        option.setCoorType("gcj02");
        //设置是否返回地址信息
        option.setIsNeedAddress(true);
        // Allows GPS as a positioning source for the high-accuracy mode.
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
    }
}
