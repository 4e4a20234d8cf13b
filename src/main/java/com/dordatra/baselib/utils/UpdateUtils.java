/*
 * Checks a server for a newer version code and, when one exists, shows an update dialog that
 * downloads the APK, verifies it and hands it to the system installer. One shared instance holds a
 * weak reference to the Context last passed to instance(), and every later step (dialog,
 * permission callback, install intent) runs against that Context, so callers go through instance()
 * before chkUpdate(). chkUpdate posts VersionAction and calls showCustomDialog on a higher
 * versionCode. The update button requests storage permissions through AbsFragmentActivity, clears
 * the old download and starts a DownloadTask. On completion onApkDownSuccess checks the package
 * name before install() either opens the installer or, on Android O and later without install
 * permission, sends the user to settings and resumes from onActivityResult.
 */
package com.dordatra.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.dordatra.baselib.abs.AbsFragmentActivity;
import com.dordatra.baselib.abs.AbsPermissionsdListenner;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.dordatra.baselib.api.SchedulerUtils;
import com.dordatra.baselib.comm.OnDownloadListener;
import com.dordatra.baselib.utils.updateapp.VersionAction;
import com.dordatra.baselib.utils.updateapp.VersionResponse;
import com.dordatra.baselib.view.CustomDialog;
import com.dordatra.baselib.view.webview.CommWebView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.owu.owu.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * UpdateUtils 下载更新版本
 */
public class UpdateUtils {

    /**
     * Request code for the unknown-sources settings screen; onActivityResult proceeds to install
     * only when the result carries this code together with RESULT_OK.
     */
    public static final int INSTALL_PERMISS_CODE = 65281;
    /**
     * Created lazily and never replaced, so the fields below carry over between checks and between
     * callers.
     */
    private static UpdateUtils instance;
    /**
     * Weak so the shared instance does not keep an Activity alive; chkUpdate, showCustomDialog and
     * onApkDownSuccess return early when it is null or cleared.
     */
    WeakReference<Context> mWeakReference;
    /**
     * The current APK download; it is cancelled before a new dialog or a new download starts, so
     * only one task writes the file.
     */
    DownloadTask mDownloadTask;
    /**
     * True gives an interactive check with a loading dialog and an "already latest" notice; false
     * gives a silent check that shows UI only when an update exists.
     */
    private boolean isShowLoading;


    /**
     * Loading dialog opened by chkUpdate and dismissed in both the success and the error callback.
     */
    private QMUITipDialog tipDialog = null;


    /**
     * Reuses the single instance but rebinds it to the given Context and loading flag on every
     * call.
     */
    public static UpdateUtils instance(Context context, boolean isShowLoading) {

        if (instance == null) {
            instance = new UpdateUtils();
        }

        // Replaces the earlier reference, so callbacks of a check started earlier will also use
        // this Context.
        instance.mWeakReference = new WeakReference<>(context);
        instance.isShowLoading = isShowLoading;
        return instance;
    }


    /**
     * 检查版本更新
     */
    public void chkUpdate() {
        if (mWeakReference == null || mWeakReference.get() == null) {
            return;
        }
        if (isShowLoading) {
            tipDialog = QMUITipDialogUtils.showLoading(mWeakReference.get(), "正在获取...");
        }

        RequestTaskUtils.post(VersionAction.newInstance(), new OnResponseListener<VersionResponse>() {
            @Override
            public void onSucceed(VersionResponse versionResponse) {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                // Offers an update only when the server versionCode is strictly greater: local 12
                // against server 13 opens the dialog, while 13 against 13 does not.
                if (PackageUtils.getSelfVersionCode() < versionResponse.versionCode) {
                    FileUtils.getAvailaleSize();
                    showCustomDialog(versionResponse);
                } else if (isShowLoading) {
                    QMUITipDialogUtils.showQMUITipDialog(mWeakReference.get(), QMUITipDialog.Builder.ICON_TYPE_INFO, "已经是最新版");
                }
            }

            @Override
            public void onError(int code, Throwable throwable) {
                // Request errors only close the loading dialog; no message is shown.
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }


    /**
     * Passed to every FileUtils.getUpdateApkPath call, so the download target and the install
     * lookups resolve to the same file.
     */
    boolean isForceUpdate;

    public void showCustomDialog(VersionResponse updateInfo) {
        try {
            // Cancels a dialog left open by an earlier call, so two update dialogs never stack.
            if (mCustomDialogWeakReference != null && mCustomDialogWeakReference.get() != null && mCustomDialogWeakReference.get().isShowing()) {
                mCustomDialogWeakReference.get().cancel();
                mCustomDialogWeakReference.clear();
                mCustomDialogWeakReference = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mWeakReference == null || mWeakReference.get() == null) {
            return;
        }

        try {
            // Stops a download that belongs to the previous dialog, whose progress views are being
            // replaced.
            if (mDownloadTask != null) {
                mDownloadTask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View updateVersionFooter = LayoutInflater.from(mWeakReference.get()).inflate(R.layout.layout_update_version_head, null);

        View ivClose = updateVersionFooter.findViewById(R.id.iv_close);
        final TextView tvUpdate = updateVersionFooter.findViewById(R.id.tv_update);
        final TextView tvInstall = updateVersionFooter.findViewById(R.id.tv_install);
        TextView tvVersionName = updateVersionFooter.findViewById(R.id.tv_version_name);
        final CommWebView tvContent = updateVersionFooter.findViewById(R.id.tv_content);
        final QMUIProgressBar rectProgressBar = updateVersionFooter.findViewById(R.id.rectProgressBar);
        // Progress is reported as a 0–100 percentage computed in progress() below.
        rectProgressBar.setMaxValue(100);

        tvVersionName.setText(String.valueOf(updateInfo.versions));
        tvContent.setText(updateInfo.msg);

        CustomDialog dialog = new CustomDialog.DialogUtil(mWeakReference.get()).setAnimStyleResId(R.style.WmDialog_Window_Center).setCustomLayout(updateVersionFooter).showCenter();
        mCustomDialogWeakReference = new WeakReference<>(dialog);


        // Back presses cannot close the dialog, so it is closed through the close icon or the host
        // finishing.
        dialog.setCancelable(false);
        ivClose.setOnClickListener(v -> {
            // upLevel 1 marks a forced update: the close icon finishes the host
            // AbsFragmentActivity instead of dismissing the dialog.
            if (updateInfo.upLevel == 1) {
                //强制更新  关闭app
                if (mWeakReference == null || mWeakReference.get() == null) {
                    return;
                }
                if (mWeakReference.get() instanceof AbsFragmentActivity) {
                    ((AbsFragmentActivity) mWeakReference.get()).finish();
                }
            } else {
                dialog.dismiss();
            }
        });

        //隐藏
        tvInstall.setVisibility(View.GONE);
        // Initial state: only the message and the update button are visible.
        tvContent.setVisibility(View.VISIBLE);
        tvUpdate.setVisibility(View.VISIBLE);
        rectProgressBar.setVisibility(View.GONE);



        // Lets the user retry verification and installation of an already downloaded file.
        tvInstall.setOnClickListener(view -> {
            onApkDownSuccess(tvUpdate, tvInstall, tvContent, rectProgressBar);
        });
        tvUpdate.setOnClickListener(view -> {

            // The update flow needs an AbsFragmentActivity, because the permission request and its
            // result listener go through it.
            if (mWeakReference != null && mWeakReference.get() != null) {
                if (mWeakReference.get() instanceof AbsFragmentActivity) {
                    AbsFragmentActivity fragmentActivity = (AbsFragmentActivity) mWeakReference.get();
                    //获取权限
                    fragmentActivity.setAbsPermissionsdListenner(new AbsPermissionsdListenner() {
                        @Override
                        public void onHasPermissionsdDo(String... permissions) {
                            // Runs once the storage permissions from getWriteReadRPerms are
                            // granted.
                            final QMUITipDialog loadingDialog = QMUITipDialogUtils.showLoading(mWeakReference.get(), "");
                            // Deletes the previous download path inside an Observable composed
                            // with SchedulerUtils' schedulers, then starts the new download in the
                            // subscriber.
                            Observable.just("")
                                    .map(s -> {
                                        try {
                                            FileUtils.delFileOrDirectory(new File(FileUtils.getDownloadApkPath(mWeakReference.get())));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        return "";
                                    })
                                    .compose(SchedulerUtils.applySchedulers())
                                    .subscribe(s -> {
                                        loadingDialog.dismiss();
                                        // Accepts only links that start with "http"; every https
                                        // link also passes the first test.
                                        if (!TextUtils.isEmpty(updateInfo.link) && (updateInfo.link.startsWith("http") || updateInfo.link.startsWith("https"))) {

                                            try {
                                                if (mDownloadTask != null) {
                                                    mDownloadTask.cancel();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            // The progress bar takes the place of the update
                                            // button while downloading.
                                            rectProgressBar.setVisibility(View.VISIBLE);
                                            rectProgressBar.setProgress(0, false);
                                            tvUpdate.setVisibility(View.INVISIBLE);
                                            mDownloadTask = new DownloadTask.Builder(updateInfo.link, new File(FileUtils.getUpdateApkPath(mWeakReference.get(), isForceUpdate))).build();
                                            mDownloadTask.enqueue(new OnDownloadListener() {


                                                @Override
                                                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @androidx.annotation.Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                                                    // Any other end cause, such as an error or a cancel,
                                                    // restores the update button with a retry message.
                                                    if (cause == EndCause.COMPLETED) {
                                                        tvInstall.setVisibility(View.VISIBLE);
                                                        tvUpdate.setVisibility(View.GONE);
                                                        rectProgressBar.setVisibility(View.GONE);
                                                        // Goes straight on to verification and installation
                                                        // after a completed download.
                                                        onApkDownSuccess(tvUpdate, tvInstall, tvContent, rectProgressBar);
                                                    } else {
                                                        rectProgressBar.setVisibility(View.GONE);
                                                        rectProgressBar.setProgress(0, false);
                                                        tvUpdate.setVisibility(View.VISIBLE);
                                                        tvUpdate.setText("下载失败，请重新点击升级");
                                                    }
                                                }

                                                @Override
                                                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                                                    // An unknown or zero length gives no usable
                                                    // percentage, so the bar is left unchanged.
                                                    if (totalLength <= 0) return;
                                                    // For example, 512 of 2048 bytes gives round(51200 /
                                                    // 2048) = 25.
                                                    int percent = Math.round((100f * currentOffset) / totalLength);
                                                    rectProgressBar.setProgress(percent);
                                                }

                                            });
                                            // Dismissing the dialog, for example with the close
                                            // icon on an optional update, stops the download.
                                            dialog.setOnDismissListener(d -> {
                                                mDownloadTask.cancel();
                                            });
                                        } else {
                                            ToastUtil.show("下载地址有误！");
                                        }

                                    }, e -> {
                                        loadingDialog.dismiss();
                                    });

                        }

                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            // Returning from the unknown-sources settings with RESULT_OK re-reads
                            // the downloaded APK and installs it.
                            if ((resultCode == Activity.RESULT_OK) && requestCode == INSTALL_PERMISS_CODE) {
                                PackageManager pm = mWeakReference.get().getPackageManager();
                                PackageInfo info = pm.getPackageArchiveInfo(getApkPath(isForceUpdate), PackageManager.GET_ACTIVITIES);
                                if (info != null) {
                                    String packageName = info.packageName;
                                    install(packageName);
                                }
                            } else {
                                // On any other result a forced update re-runs a silent check,
                                // which reopens the dialog while the server version is still
                                // higher.
                                if (updateInfo.upLevel == 1) {
                                    //强制更新，返回再次判断是否版本号大于实际版本号
                                    UpdateUtils.instance(mWeakReference.get(), false).chkUpdate();
                                }
                            }
                        }
                    });
                    // Starts the permission request; the outcome is delivered to the listener set
                    // just above.
                    fragmentActivity.requiresPermission(getWriteReadRPerms());

                } else {
                    QMUITipDialogUtils.showQMUITipDialog(mWeakReference.get(), QMUITipDialog.Builder.ICON_TYPE_FAIL, "Context isn't  AbsFragmentActivity,can't get permissions");
                }
            }


        });


    }


    private WeakReference<CustomDialog> mCustomDialogWeakReference;


    /**
     * Returns write-storage access, plus read-storage access on API 16 and later.
     */
    public static String[] getWriteReadRPerms() {
        List<String> pList = new ArrayList<>();
        pList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            pList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return pList.toArray(new String[pList.size()]);
    }


    /**
     * Verifies a download before installing: it moves the file from the cache path to the APK path
     * and reads its package info. It installs only when the package name matches the running app;
     * otherwise it deletes the file, shows a failure and puts the update button back.
     */
    final void onApkDownSuccess(TextView tvUpdate, TextView tvInstall, CommWebView tvContent, QMUIProgressBar rectProgressBar) {

        if (mWeakReference == null || mWeakReference.get() == null) {
            return;
        }
        if (mWeakReference.get() instanceof AbsFragmentActivity) {
            FileUtils.moveFile(getCachePath(), getApkPath(isForceUpdate));
            PackageInfo pi = mWeakReference.get().getPackageManager().getPackageArchiveInfo(getApkPath(isForceUpdate), PackageManager.GET_ACTIVITIES);

            //如果Apk下载不完整则无法获取信息
            //获取下载apk的包名
            if (pi != null) {
                String packageName = pi.packageName;
                // The comparison ignores case; a different package is never installed.
                if (packageName.equalsIgnoreCase(mWeakReference.get().getPackageName())) {
                    //跳转安装
                    install(packageName);
                } else {
                    // Removes the mismatched file so that a retry starts from an empty path.
                    File file = new File(getApkPath(isForceUpdate));
                    if (file.isFile() && file.exists()) {
                        try {
                            file.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    QMUITipDialogUtils.showQMUITipDialog(mWeakReference.get(), QMUITipDialog.Builder.ICON_TYPE_FAIL, "包名不一致，更新失败！");
                    tvInstall.setVisibility(View.GONE);
                    tvContent.setVisibility(View.GONE);
                    tvUpdate.setVisibility(View.VISIBLE);
                    rectProgressBar.setVisibility(View.VISIBLE);
                }
            } else {
                File file = new File(getApkPath(isForceUpdate));
                if (file.isFile() && file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                QMUITipDialogUtils.showQMUITipDialog(mWeakReference.get(), QMUITipDialog.Builder.ICON_TYPE_FAIL, "无法获取安装包信息，可能不是安卓安装文件或者文件已损坏，更新失败！");
                tvInstall.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
                rectProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            QMUITipDialogUtils.showQMUITipDialog(mWeakReference.get(), QMUITipDialog.Builder.ICON_TYPE_FAIL, "Context isn't  AbsFragmentActivity,can't get permissions");
        }

    }

    /**
     * The same isForceUpdate flag is used for download, verification and install, so all three
     * refer to one file.
     */
    final String getApkPath(boolean isForceUpdate) {
        return FileUtils.getUpdateApkPath(mWeakReference.get(), isForceUpdate);
    }


    private String getCachePath() {

        return FileUtils.getUpdateCachePath(mWeakReference.get());
    }


    /**
     * Deletes the update cache entry only when it exists as a regular file.
     */
    private void cleanUpdateCache() {
        String path = FileUtils.getUpdateCachePath(mWeakReference.get());

        File file = new File(path);
        if (file.isFile() && file.exists()) {
            FileUtils.deleteFile(path);
        }
    }

    /**
     * From Android O an app needs canRequestPackageInstalls before it may open the installer;
     * without it the user is sent to settings, and the flow resumes through onActivityResult with
     * INSTALL_PERMISS_CODE.
     */
    final void install(String packageName) {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (!mWeakReference.get().getPackageManager().canRequestPackageInstalls()) {
                toInstallPermissionSettingIntent(packageName);
            } else {
                openApk();

            }
        } else {
            openApk();

        }
    }


    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void toInstallPermissionSettingIntent(String packageName) {
        // The cast holds because install() is reached only from flows that began with an
        // AbsFragmentActivity.
        AbsFragmentActivity fragmentActivity = (AbsFragmentActivity) mWeakReference.get();
        // The package: URI opens the settings entry of this app's own package.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        fragmentActivity.startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }


    /**
     * Opens the system installer for the verified APK, or shows a toast when the file is missing.
     */
    public void openApk() {

        AbsFragmentActivity fragmentActivity = (AbsFragmentActivity) mWeakReference.get();
        File file = new File(getApkPath(isForceUpdate));
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The installer runs as a separate task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                //7.0处理
                uri = FileProvider.getUriForFile(fragmentActivity, String.format("%s.%s", "com.owu.owu", "fileProvider"), file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            fragmentActivity.startActivity(intent);
        } else {
            // Reached when the file was deleted or never written, for example after a failed
            // verification.
            Toast.makeText(fragmentActivity, "未找到下载的AP文件,请手动安装", Toast.LENGTH_SHORT).show();
        }
    }


}
