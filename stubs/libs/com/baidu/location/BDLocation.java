// Stand-in for the Baidu location SDK's fix (BDLocation): coordinates and the address, as a test sets them.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;

    private double latitude;
    private double longitude;
    private int locType = TypeGpsLocation;
    private Address address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address;
    }

    /** The joined address line, or null when the fix has no address. */
    public String getAddrStr() {
        return address == null ? null : address.address;
    }
}
