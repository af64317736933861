// Stand-in for the Baidu location SDK's request options (LocationClientOption).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private boolean needAddress;
    private boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }
}
