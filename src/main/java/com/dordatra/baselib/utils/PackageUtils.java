/*
 * Wraps PackageManager queries on installed apps: listing launcher, non-system and system
 * packages, reading versions, icons and manifest meta-data for a package, launching an app and
 * starting an APK install. The list methods retry once when an exception is thrown and return
 * whatever list they hold afterwards, possibly empty. Methods about the app itself read through
 * the AppContext singleton rather than a passed Context. Lookups of packages that are not
 * installed give 0, null or false instead of throwing.
 */
package com.dordatra.baselib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.wellelio.app.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    /**
     * The retry loops run while i <= RETRY, so RETRY = 1 allows up to two attempts.
     */
    private static final int RETRY = 1;
    private static final String CHANNEL = "UMENG_CHANNEL";
    private static final String OPENID = "OPENID";

    private static int PackageType = 1;

    /**
     * Finds apps through their launcher activities and keeps those without FLAG_SYSTEM. There is
     * one entry per launcher activity, so a package with several launcher activities appears more
     * than once.
     */
    public static List<PackageInfo> getNonSystemInstalledPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pkgList = new ArrayList<PackageInfo>();

        for (int i = 0; i <= RETRY; i++) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> appResolveInceInfos = pm.queryIntentActivities(intent, 0);

                // A retry starts again from an empty list.
                pkgList.clear();
                for (int j = 0; j < appResolveInceInfos.size(); j++) {
                    PackageInfo pi = pm.getPackageInfo(appResolveInceInfos.get(j).activityInfo.packageName, 0);
                    if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        pkgList.add(pi);
                    }
                }
                break;
            } catch (Exception e) {
            }
        }
        return pkgList;
    }

    /**
     * Package names of every launcher activity, system apps included; duplicates are possible as
     * above.
     */
    public static List<String> getAllPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> pkgList = new ArrayList<String>();

        for (int i = 0; i <= RETRY; i++) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> appResolveInceInfos = pm.queryIntentActivities(intent, 0);

                for (int j = 0; j < appResolveInceInfos.size(); j++) {
                    String pName = appResolveInceInfos.get(j).activityInfo.packageName;
                    pkgList.add(pName);
                }
                break;
            } catch (Exception e) {
            }
        }
        return pkgList;
    }

    /**
     * Unlike the two launcher-based lists, this one scans all installed applications, so system
     * apps without a launcher icon are included too.
     */
    public static List<String> getSystemPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> pkgList = new ArrayList<String>();

        for (int i = 0; i <= RETRY; i++) {
            try {
                List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                for (int j = 0; j < packages.size(); j++) {
                    ApplicationInfo inff = packages.get(j);
                    String pName = inff.packageName;
                    if ((inff.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        pkgList.add(pName);
                    }
                }
                break;
            } catch (Exception e) {
            }
        }
        return pkgList;
    }

    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (NameNotFoundException e) {
            // A package that is not installed reports version 0.
            return 0;
        }
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True only when getPackageInfo finds the package; any exception leaves false.
     */
    public static boolean isInstallAPK(Context context, String packageName) {
        boolean flag = false;
        try {
            flag = getPackageInfo(context, packageName) != null;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Returns null when the package is not installed.
     */
    public static Drawable loadIcon(Context context, String packageName) {

        Drawable d = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            d = applicationInfo.loadIcon(pm);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return d;
    }

    /**
     * Does nothing when the package has no launch intent; a failure to start the activity is
     * printed.
     */
    public static void startApp(Context context, String packageName) {
        Intent intent = getPackageIntent(context, packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when the package is not installed or has no launcher activity; otherwise
     * FLAG_ACTIVITY_NEW_TASK is added so a non-Activity context can start it.
     */
    public static Intent getPackageIntent(Context context, String packageName) {
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = pkgMag.getLaunchIntentForPackage(packageName);
        if (intent != null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * False when no install intent could be built or when startActivity throws; true means only
     * that the installer activity was started.
     */
    public static boolean installPackage(Context context, String apkPath) {
        try {
            Intent intent = PackageUtils.getPackageInstallIntent(apkPath);
            if (intent == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Intent getPackageInstallIntent(String apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The APK is passed as a file: Uri with the Android package archive MIME type.
            intent.setDataAndType(Uri.fromFile(new File(apkFile)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSelfPackName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the empty string if the app's own package info cannot be read.
     */
    public static String getSelfVersionName() {
        String pkName = AppContext.getInstance().getPackageName();
        String versionName = "";
        try {
            PackageInfo pi = AppContext.getInstance().getPackageManager().getPackageInfo(pkName, 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static long getSelfVersionCode() {
        String pkName = AppContext.getInstance().getPackageName();
        long versionCode = 0;
        try {
            versionCode = AppContext.getInstance().getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the string meta-data value for metaKey from this app's manifest. It is null when
     * context or metaKey is null, when the app has no meta-data, or when the key is missing or not
     * a string.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String wantVal = null;
        if (context == null || metaKey == null) {
            return wantVal;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                wantVal = metaData.getString(metaKey);
            }
        } catch (NameNotFoundException e) {
        }
        return wantVal;
    }

    /**
     * Reads the "UMENG_CHANNEL" manifest meta-data entry.
     */
    public static String getChannelValue(Context context) {
        String metaKey = CHANNEL;
        return getMetaValue(context, metaKey);
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * True when the device SDK level is at least VersionCode: asking for 23 on a device at 28
     * gives true.
     */
    public static boolean isMethodsCompat(int VersionCode) {
        int currentVersion = Build.VERSION.SDK_INT;
        return currentVersion >= VersionCode;
    }
}
