package com.wellelio.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;

import com.alibaba.android.arouter.utils.Consts;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.wellelio.app.main.FiltersActivity;
import com.wellelio.app.main.response.FiltersResponse;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import sun.misc.Unsafe;

/**
 * The app's Application for Robolectric (robolectric.properties: application=...).
 * ARouter finds its route tables by scanning classes.dex, which Robolectric has none of. As a
 * device's dex scan would, this lists the classes of package com.alibaba.android.arouter.routes
 * into the cache ARouter reads in release mode (SharedPreferences SP_AROUTER_CACHE / ROUTER_MAP,
 * valid while LAST_VERSION_NAME and LAST_VERSION_CODE equal the package's), before ARouter.init.
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        // The route cache must be in SharedPreferences before super.onCreate runs ARouter.init,
        // which reads it there instead of scanning dex.
        seedARouterCache(this);
        rearmARouter();
        // Runs before super.onCreate, so the app starts each test from cleared static state.
        freshProcess();
        super.onCreate();
    }

    /**
     * Robolectric runs every test in one JVM, so what the app keeps in static fields would outlive
     * the test's process: clear it, as a new process starts without it.
     */
    static void freshProcess() {
        try {
            set(AccountManager.class, "mUserInfoResponse", null);
            set(AccountManager.class, "token", "");
            set(AMapLocationUtils.class, "mAMapLocation", null);
            set(AMapLocationUtils.class, "mUserLocationInfo", null);
            set(AMapLocationUtils.class, "instance", null);
            // Set through the Kotlin companion setter, to an empty response rather than one left
            // by an earlier test.
            FiltersActivity.Companion.setMFiltersResponse(new FiltersResponse());
            // QMUI draws views into one Canvas kept for the process, whose native object Robolectric frees
            Field canvas = QMUIDrawableHelper.class.getDeclaredField("sCanvas");
            // The field is written through Unsafe, by its static base and offset, which skips the
            // access and final checks of Field.set.
            Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Unsafe unsafe = (Unsafe) unsafeField.get(null);
            // A new Canvas for each test, so QMUI never draws into one whose native object was
            // already freed.
            unsafe.putObject(unsafe.staticFieldBase(canvas), unsafe.staticFieldOffset(canvas), new Canvas());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Static fields only: the null receiver of Field.set is valid only for a static field.
     */
    private static void set(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * ARouter keeps its state in static fields and Robolectric reuses loaded classes from test to
     * test, so ARouter.init would run for the first test's Application only. Clearing the two
     * hasInit flags makes it run again for each test's Application.
     */
    static void rearmARouter() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                // Each of the two classes declares its own hasInit, so both are cleared.
                java.lang.reflect.Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void seedARouterCache(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // commit returns once the values are stored, before ARouter.init reads them.
        context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses())
                .putString(Consts.LAST_VERSION_NAME, info.versionName)
                .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                .commit();
    }

    private static Set<String> routeClasses() {
        Set<String> classes = new HashSet<>();
        // For example, "com.alibaba.android.arouter.routes" becomes
        // "com/alibaba/android/arouter/routes".
        String path = Consts.ROUTE_ROOT_PAKCAGE.replace('.', '/');
        try {
            // Every classpath root that holds the package is returned, so route classes from
            // several modules are gathered into one set.
            Enumeration<URL> dirs = TestAppContext.class.getClassLoader().getResources(path);
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                // Only directories on disk are listed. A jar: URL gives null and adds nothing.
                String[] names = "file".equals(dir.getProtocol()) ? new File(dir.toURI()).list() : null;
                for (String name : names == null ? new String[0] : names) {
                    if (name.endsWith(".class")) {
                        // Drops the six characters of ".class": "X.class" becomes
                        // "com.alibaba.android.arouter.routes.X".
                        classes.add(Consts.ROUTE_ROOT_PAKCAGE + "." + name.substring(0, name.length() - 6));
                    }
                }
            }
        } catch (Exception e) {
            // A failed scan stops the app here rather than letting it start with no routes.
            throw new IllegalStateException(e);
        }
        return classes;
    }
}
