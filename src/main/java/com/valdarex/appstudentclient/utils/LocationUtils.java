/*
 * Gets the device location with a new Baidu LocationClient and sends the latitude and longitude to
 * the server through StudentApi.updateLocation. The client stays started until an upload's success
 * or failure callback stops it and removes the listener. Only success calls callBackInterface,
 * passing null.
 */
package com.valdarex.appstudentclient.utils;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valdarex.appstudentclient.activitys.BaseActivity;
import com.valdarex.appstudentclient.api.StudentApi;

public class LocationUtils {
	
	public static void getCurrentLocation(final Activity activity, final Dialog dialog, final CallBackInterface callBackInterface){
		final LocationClient mLocationClient = new LocationClient(activity);
		initLocationOption(mLocationClient);
		final BDLocationListener mDdLocationListener = new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation bdLocation) {
				// Inside the HTTP callback below, this refers to that callback, so the location
				// listener is kept here for unregistering.
				final BDLocationListener locationListener = this;
				// activity must be a BaseActivity for this cast. Each fix that arrives before an
				// upload's callback stops the client starts its own upload.
				StudentApi.updateLocation("" + bdLocation.getLatitude(), "" + bdLocation.getLongitude(), (BaseActivity) activity, 
						dialog, new HttpRequestCallBackInterface() {

					@Override
					public void requestSuccess(Object obj) {
						if(callBackInterface != null){
							callBackInterface.callBack(null);
						}
						unRegisterLocationListener(mLocationClient, locationListener);
					}
					
					@Override
					public void requestFailure() {
						unRegisterLocationListener(mLocationClient, locationListener);
					}
				}, "");
			}
		};
		mLocationClient.registerLocationListener(mDdLocationListener);
		mLocationClient.start();
	}
	
	/**
	 * A null client is ignored; otherwise the client is stopped before its listener is removed.
	 */
	private static void unRegisterLocationListener(LocationClient mLocationClient, BDLocationListener listener){
		if(mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(listener);
		}
	}
	
	private static void initLocationOption(LocationClient mLocationClient){
		LocationClientOption option = new LocationClientOption();
		//可选，设置定位模式，默认高精度
		//LocationMode.Hight_Accuracy：高精度；   
		//LocationMode. Battery_Saving：低功耗；  
		//LocationMode. Device_Sensors：仅使用设备；
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//可选，设置返回经纬度坐标类型，默认gcj02
		//gcj02：国测局坐标；
		//bd09ll：百度经纬度坐标；
		//bd09：百度墨卡托坐标；
		//海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
		option.setCoorType("gcj02");
 		//可选，设置是否需要地址信息，默认不需要
 		option.setIsNeedAddress(true);
		//可选，设置是否使用gps，默认false
		//使用高精度和仅用设备两种定位模式的，参数必须设置为true
		option.setOpenGps(true);
		mLocationClient.setLocOption(option);
	}

	
}
