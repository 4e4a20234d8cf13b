/*
 * Wraps a single AMap location client that runs with background location and a foreground
 * notification, and caches the latest successful fix. getInstance lazily builds and configures the
 * client, and startLocation requests updates. The listener stops the client on the first fix with
 * error code 0, so each start saves at most one fix. That fix is written as JSON to MMKV and kept
 * in static fields, and a sticky EventBus event then tells subscribers to read it through
 * getAMapLocation or the user getters. destroyLocation releases the client and clears the
 * singleton, so the next getInstance builds a fresh one.
 */
package com.dordatra.baselib.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dordatra.baselib.comm.MessageEvent;
import com.dordatra.baselib.utils.json.JSON;
import com.wellelio.app.AppContext;
import com.wellelio.app.main.response.UserLocationInfo;
import com.owu.owu.R;

import org.greenrobot.eventbus.EventBus;

public class AMapLocationUtils {
    /**
     * Created on the first getInstance call, with no synchronization, and set back to null by
     * destroyLocation.
     */
    private static AMapLocationUtils instance;
    private static final String NOTIFICATION_CHANNEL_NAME = "TuTu_Rider_Background_Location";
    /**
     * In-memory copy of the last saved fix, filled either by saveUserLocationInfo or lazily from
     * MMKV by getUserLocationInfo.
     */
    private static UserLocationInfo mUserLocationInfo;
    /**
     * MMKV key under which the last fix is stored as JSON.
     */
    private static final String USER_LOCATION_INFO = "USER_LOCATION_INFO";

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private NotificationManager notificationManager = null;
    /**
     * Ensures the notification channel is registered only once per instance; a new instance
     * created after destroyLocation registers it again.
     */
    private boolean isCreateChannel = false;

    public static AMapLocationUtils getInstance() {
        if (instance == null) {
            instance = new AMapLocationUtils();
            instance.initLocation();
        }
        return instance;
    }

    private void initLocation() {
        //初始化client
        //如果当前已经存在定位请求,则销毁现有定位请求
        destroyLocation();

        locationClient = new AMapLocationClient(AppContext.getInstance());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);

        // Background location runs with the notification from buildNotification shown in the
        // foreground.
        locationClient.enableBackgroundLocation(2001, buildNotification());
        // 设置定位监听
        locationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                try {
                    if (aMapLocation != null) {
                        // Fixes with a non-zero error code are ignored, and the client keeps
                        // running until one succeeds.
                        if (aMapLocation.getErrorCode() == 0) {
                            // 定位成功回调信息，设置相关消息
                            stopLocation();
                            // The fix is saved before the event is posted, so subscribers that
                            // read the getters see the new values.
                            saveUserLocationInfo(aMapLocation);
                            AMapLocationUtils.mAMapLocation=aMapLocation;
                            // The event is sticky, so a subscriber that registers after the fix
                            // still receives it.
                            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.APP_LOCATION_EVENT));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Holds only the most recent successful fix from this process; it is not restored from MMKV,
     * so it stays null until the listener fires.
     */
    private static AMapLocation mAMapLocation;
    public static AMapLocation getAMapLocation(){
        return  mAMapLocation;
    }


    private static void saveUserLocationInfo(final AMapLocation aMapLocation) {
        UserLocationInfo userLocationInfo = new UserLocationInfo();
        userLocationInfo.city = aMapLocation.getCity();
        userLocationInfo.adCode = aMapLocation.getAdCode();
        userLocationInfo.cityCode = aMapLocation.getCityCode();
        userLocationInfo.country = aMapLocation.getCountry();
        userLocationInfo.district = aMapLocation.getDistrict();
        userLocationInfo.street = aMapLocation.getStreet();
        userLocationInfo.provider = aMapLocation.getProvider();
        userLocationInfo.longitude = aMapLocation.getLongitude();
        userLocationInfo.latitude = aMapLocation.getLatitude();
        userLocationInfo.address = aMapLocation.getAddress();
        // Both the MMKV copy and the static cache are overwritten, so getUserLocationInfo returns
        // this fix without parsing JSON.
        MMKVUtil.setValue(USER_LOCATION_INFO, JSON.toJSONString(userLocationInfo));
        mUserLocationInfo = userLocationInfo;
    }


    public static UserLocationInfo getUserLocationInfo() {
        if (mUserLocationInfo == null) {
            try {
                // The stored JSON is read only while the cache is empty; an empty string means
                // nothing was saved, and the result stays null.
                String UserLocationInfoJson = (String) MMKVUtil.getValue(USER_LOCATION_INFO, "");
                if (!TextUtils.isEmpty(UserLocationInfoJson)) {
                    mUserLocationInfo = JSON.parseObject(UserLocationInfoJson, UserLocationInfo.class);
                }
            } catch (Throwable throwable) {
                // Parse errors are only printed, leaving the result null.
                throwable.printStackTrace();
            }
        }
        return mUserLocationInfo;
    }


    public static double getUserLongitude() {
        // Returns 0 when no fix has ever been saved, so 0 here also means unknown.
        return getUserLocationInfo() != null ? getUserLocationInfo().longitude : 0;//经度
    }

    public static double getUserLatitude() {
        return getUserLocationInfo() != null ? getUserLocationInfo().latitude : 0;//纬度
    }

    public static String getUserCity() {
        // Returns an empty string when no fix has been saved.
        return getUserLocationInfo() != null ? getUserLocationInfo().city : "";
    }


    public static String getUserCityCode() {
        return getUserLocationInfo() != null ? getUserLocationInfo().cityCode : "";
    }


    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        // Continuous mode; the single-fix behaviour comes from the listener calling stopLocation.
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // This protocol setter is static, so it applies to every AMap location client in the
        // process.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }

    /**
     * 获取前台通知的包装类
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android O
            if (notificationManager == null) {
                notificationManager = (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id.
            String channelId = AppContext.getInstance().getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//开启指示灯
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);//是否在桌面icon右上角展示小圆点
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(AppContext.getInstance(), channelId);
        } else {
            builder = new Notification.Builder(AppContext.getInstance());
        }
        builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon)
                .setContentTitle(AppContext.getInstance().getString(R.string.app_name))
                .setContentText("正在定位...")
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return builder.build();
        } else {
            return builder.build();
        }
    }


    public void startLocation() {
        try {
            // After destroyLocation has run on this instance the client is null; the resulting
            // exception is caught and printed, and nothing starts.
            locationClient.startLocation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        try {
            locationClient.stopLocation();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁定位
     *
     * 方法：
     * public void onDestroy()：销毁定位客户端，同时销毁本地定位服务。
     */
    public void destroyLocation() {
        if (locationClient != null) {//销毁单次定位中开启的定位
            stopLocation();
            //关闭后台定位
            locationClient.disableBackgroundLocation(true);
            //销毁定位客户端，同时销毁本地定位服务。
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
            // Clearing the singleton makes the next getInstance call create and configure a new
            // client instead of returning this disposed one.
            instance = null;
        }
    }

}
