package com.wellelio.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.json.JSON;
import com.google.gson.JsonObject;
import com.wellelio.app.login.response.UserInfoResponse;
import com.wellelio.app.utils.PermsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import server.ApiServer;
import server.Db;

/**
 * Base of the tests that drive screens against the API server stand-in: starts it with empty
 * data and grants the permissions the app asks for at start, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start();
        Db.reset();
        // background work (requests, image work) runs on the calling thread: Robolectric's graphics
        // don't support drawing off the main thread
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermsUtils.Companion.getInitPerms());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * Gives the device a location fix in the city, as the host's location start does: AMap's
     * client (its stand-in listens to Android's LocationManager) gets this Location, with its
     * address in the extras; waits until the app has stored the fix.
     */
    public static void locate(double latitude, double longitude, String city) {
        locate(latitude, longitude, city, null);
    }

    /** A location fix with the street address the location service gives it. */
    public static void locate(double latitude, double longitude, String city, String street) {
        AMapLocationUtils.getInstance().startLocation();
        moveTo(latitude, longitude, city, street);
    }

    /** The device reaches the place: its location service reports it to whoever listens. */
    public static void moveTo(double latitude, double longitude, String city, String street) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        if (street != null) {
            address.setAddressLine(0, street);
        }
        Bundle extras = new Bundle();
        extras.putParcelable("address", address);
        location.setExtras(extras);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        waitUntil("the location fix", () -> AMapLocationUtils.getUserLocationInfo() != null
                && AMapLocationUtils.getUserLocationInfo().latitude == latitude);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (Db.class) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A user on the server with a complete profile. */
    public static JsonObject newUser(String mobile, String password, String nickName) {
        JsonObject user = Db.newUser(mobile, password);
        user.addProperty("nickName", nickName);
        user.addProperty("sexCode", 1);
        user.addProperty("birthDay", "1995-06-01");
        user.addProperty("isImproveInformation", true);
        return user;
    }

    /** Signs the user in on the server and stores it on the device, as a login does. */
    public static UserInfoResponse signIn(JsonObject user) {
        Db.signIn(user);
        UserInfoResponse info = JSON.parseObject(Db.view(user, user).toString(), UserInfoResponse.class);
        AccountManager.loginSucceed(info);
        return info;
    }
}
