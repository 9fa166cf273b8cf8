// Stand-in for the AMap location SDK's AMapLocation (a device-location service that cannot run
// here): a Location with the province and city it lies in.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String province;
    private String city;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "AMapLocation{province=" + province + ", city=" + city + ", lat=" + getLatitude()
                + ", lon=" + getLongitude() + "}";
    }
}
