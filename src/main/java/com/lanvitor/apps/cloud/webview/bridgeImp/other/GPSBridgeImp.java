/*
 * Answers a web page's location request by first asking at runtime for storage and location
 * permissions, plus phone state below API 29. On a full grant it asks the LocationSDK singleton
 * for an AMap fix and hands city, province, longitude and latitude back through the tower. On a
 * non-permission SDK error it sends the last location saved in BraceSpf instead. Refused or
 * partial permissions, and SDK permission errors, end in a ResultGPSItem carrying
 * PERMISSION_ERROR. The code list parameter is not read.
 */
package com.lanvitor.apps.cloud.webview.bridgeImp.other;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.lanvitor.android.sdk.gps.LocationError;
import com.lanvitor.android.sdk.gps.LocationSDK;
import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.bean.ResultGPSItem;
import com.lanvitor.apps.brace.sdk.bracespf.BraceSpf;
import com.lanvitor.apps.brace.sdk.bracespf.dao.LocationDAO;
import com.lanvitor.apps.destiny.utils.LogUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.other.GPSBridge;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class GPSBridgeImp implements GPSBridge {

    /**
     * Sent as the only content of a ResultGPSItem for refused, partly granted or SDK-reported
     * permission problems, so the page can tell these apart from a real location.
     */
    private static final String PERMISSION_ERROR = "ERROR_PERMISSION_DEFINE";

    @Override
    public void gpsBridge(Context context, final Tower<Void, ResultGPSItem> tower, List<Integer> code) {

        String[] permissions;
        // SDK_INT above 28 means API 29 or newer; there READ_PHONE_STATE is left out, so the list
        // holds four permissions instead of five.
        if(Build.VERSION.SDK_INT > 28) {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
        }


        // Effectively final copy so the grant lambda can compare the granted count with the
        // requested count.
        final String[] finalPermissions = permissions;
        AndPermission.with(context).runtime()
                .permission(permissions)
                .onGranted(permissions1 -> {
                            // Goes on only when every requested permission came back granted; for
                            // example 4 granted of 4 on API 29 fetches a location, while 3 of 4
                            // reports PERMISSION_ERROR.
                            if (permissions1.size() == finalPermissions.length) {
                                realGetLocation(tower);
                            } else {
                                tower.setResult(new ResultGPSItem(PERMISSION_ERROR));
                            }
                        }
                )
                .onDenied((permissions1) -> {
                    tower.setResult(new ResultGPSItem(PERMISSION_ERROR));
                })
                .start();
    }

    /**
     * Registers a listener with the LocationSDK singleton; the result reaches the page only
     * through the tower in the callbacks below, never by return value.
     */
    private void realGetLocation(Tower<Void, ResultGPSItem> tower) {
        LocationSDK.getInstance().requestAMapLocation(new LocationSDK.SCLocationListener() {
            @Override
            public void onAMapLocation(AMapLocation aMapLocation) {
                LogUtil.i("----> 强制定位：" + aMapLocation.toString());
                // Coordinates become strings by concatenation with an empty string, so the page
                // receives decimal text such as 120.15 rather than numbers.
                ResultGPSItem resultGPSItem = new ResultGPSItem(aMapLocation.getCity(),
                        aMapLocation.getProvince(),
                        "" + aMapLocation.getLongitude(),
                        "" + aMapLocation.getLatitude());
                tower.setResult(resultGPSItem);
            }

            @Override
            public void onOriginLocation(Location location) {
            }

            @Override
            public void onError(LocationError locationError) {
                LogUtil.e(locationError.toString());
                LogUtil.e("location error!");

                // The permission branch is chosen by testing whether the error's text occurs
                // inside the literal PERMISSION; every other error goes to the saved-location
                // branch.
                if ("PERMISSION".contains(locationError.toString())) {//没权限

                    tower.setResult(new ResultGPSItem(PERMISSION_ERROR));

                } else {//使用上次保存的定位

                    // Values come from whatever was stored earlier, so the page may receive an
                    // older city and older coordinates than the current position.
                    LocationDAO lastLocation = BraceSpf.getInstance().getLocation();
                    ResultGPSItem resultGPSItem = new ResultGPSItem(lastLocation.getCityName(),
                            lastLocation.getProvinceName(),
                            "" + lastLocation.getLnt(),
                            "" + lastLocation.getLat());
                    tower.setResult(resultGPSItem);
                }
            }
        });
    }

}
