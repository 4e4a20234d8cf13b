/*
 * Stand-in for AMap location's AMapLocationClient: the served jar runs here but never reports a
 * fix (its positioning and address lookup need the maker's service and servers). This one gets
 * its fixes from Android's LocationManager (every provider but the passive one; in tests
 * Robolectric's ShadowLocationManager feeds it). A fix's address is the android.location.Address
 * its provider put in the Location's extras under "address" (a test attaches one to the Location
 * it feeds); without one the fix has no address. With the cache option on, the newest last known
 * location is reported first. Without the location permission it reports error code 12.
 */
package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager locationManager;
    private final LocationListener updates = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private int notificationId;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Shows the notification that keeps locating alive in the background. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
    }

    public void startLocation() {
        started = true;
        Handler main = new Handler(Looper.getMainLooper());
        try {
            Location newest = null;
            for (String provider : locationManager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000, 0, updates, Looper.getMainLooper());
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                        newest = last;
                    }
                }
            }
            if (newest != null && option.locationCacheEnable) {
                Location cached = newest;
                main.post(() -> report(cached));
            }
        } catch (SecurityException e) {
            AMapLocation denied = new AMapLocation("lbs");
            denied.setErrorCode(12);
            main.post(() -> listener.onLocationChanged(denied));
        }
    }

    private void report(Location location) {
        if (!started) {
            return;
        }
        if (option.onceLocation) {
            stopLocation();
        }
        AMapLocation fix = new AMapLocation(location);
        Address address = option.needAddress && location.getExtras() != null ? location.getExtras().getParcelable("address") : null;
        if (address != null) {
            fix.setCountry(address.getCountryName());
            fix.setProvince(address.getAdminArea());
            fix.setCity(address.getLocality());
            fix.setDistrict(address.getSubLocality());
            fix.setStreet(address.getThoroughfare());
            fix.setPoiName(address.getFeatureName());
            fix.setAddress(address.getAddressLine(0));
        }
        listener.onLocationChanged(fix);
    }

    public void stopLocation() {
        started = false;
        locationManager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
    }
}
