/*
 * Immutable value for one location fix: the location library's address object together with the
 * latitude and longitude passed in, exposed only through getters.
 */
package com.valdarex.baselibrary2.utils.Location;

import com.baidu.location.Address;

/**
 * 一次定位的结果
 */
public class LocationBean {

    private final Address address;
    private final double latitude;
    private final double longitude;

    public LocationBean(Address address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
