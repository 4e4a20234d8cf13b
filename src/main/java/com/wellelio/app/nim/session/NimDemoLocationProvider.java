package com.wellelio.app.nim.session;

import android.content.Context;

import com.dordatra.baselib.utils.AMapLocationUtils;
import com.wellelio.app.main.response.UserLocationInfo;
import com.netease.nim.uikit.api.model.location.LocationProvider;

/**
 * 聊天中的位置：取当前定位结果，没有定位时不回调
 */
public class NimDemoLocationProvider implements LocationProvider {

    @Override
    public void requestLocation(Context context, Callback callback) {
        UserLocationInfo location = AMapLocationUtils.getUserLocationInfo();
        if (location != null && callback != null) {
            callback.onSuccess(location.longitude, location.latitude, location.address);
        }
    }

    @Override
    public void openMap(Context context, double longitude, double latitude, String address) {
    }
}
