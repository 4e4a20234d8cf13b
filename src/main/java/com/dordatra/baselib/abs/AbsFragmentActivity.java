package com.dordatra.baselib.abs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordatra.baselib.api.OnResponseListener;
import com.dordatra.baselib.api.RequestBean;
import com.dordatra.baselib.api.RequestTaskUtils;
import com.dordatra.baselib.api.SchedulerUtils;
import com.dordatra.baselib.utils.QMUITipDialogUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <b>描述:</b>Activity基类：透明状态栏、路由参数注入、EventBus、加载框、请求及权限
 */
public abstract class AbsFragmentActivity extends AppCompatActivity {

    /**
     * 权限请求码
     */
    private static final int REQUEST_PERMISSIONS_CODE = 16060;
    /**
     * 应用设置页面的请求码
     */
    public static final int REQUEST_APP_SETTINGS_CODE = 16061;

    protected int permsType;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private QMUITipDialog mLoadDialog;
    private AbsPermissionsdListenner mAbsPermissionsdListenner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        if (supportARouter()) {
            // Injection fills @Autowired fields from the Intent extras. If supportARouter returns
            // false, those fields keep their defaults.
            ARouter.getInstance().inject(this);
        }
        if (supportEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean supportARouter() {
        return false;
    }

    protected boolean supportEventBus() {
        return false;
    }

    public void setStatusBarMode(boolean lightMode) {
        if (lightMode) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
    }

    public void showLoadDialog(String tip) {
        // Dismisses any earlier dialog first, so only one loading dialog is ever tracked and none
        // is left showing.
        dismissLoadDialog();
        mLoadDialog = QMUITipDialogUtils.showLoading(this, tip);
    }

    public void dismissLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        // Reset even when the dialog was not showing, so a later dismiss does nothing.
        mLoadDialog = null;
    }

    public <T extends AbsResponse> void onNetRequest(RequestBean action, OnResponseListener<T> listener) {
        // Disposed in onDestroy, so the listener is never called on a destroyed activity.
        onRxLifeCycle(RequestTaskUtils.post(action, listener));
    }

    public void onRxLifeCycle(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public <T> void onRxLifeThreadTask(AbsThreadListener<T> task) {
        onRxLifeCycle(runThreadTask(task));
    }

    /**
     * 子线程执行任务，主线程回调结果（结果可以为null）
     */
    static <T> Disposable runThreadTask(AbsThreadListener<T> task) {
        // run() is wrapped in a one-element list because RxJava does not allow null items. This
        // lets a task return null; onSucceed unwraps it with get(0).
        return Observable.fromCallable(() -> Collections.singletonList(task.run()))
                .compose(SchedulerUtils.applySchedulers())
                .subscribe(result -> task.onSucceed(result.get(0)), task::onError);
    }

    public void setAbsPermissionsdListenner(AbsPermissionsdListenner listenner) {
        mAbsPermissionsdListenner = listenner;
    }

    /**
     * 请求权限，全部获取后回调onHasPermissionsdDo
     */
    public void requiresPermission(String[] perms) {
        // If even one permission is missing, the whole array is requested again.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSIONS_CODE);
                return;
            }
        }
        // Reached only when every permission is already granted. The callback then runs
        // synchronously, before this method returns.
        onHasPermissionsdDo(perms);
    }

    public void onHasPermissionsdDo(String... perms) {
        if (mAbsPermissionsdListenner != null) {
            mAbsPermissionsdListenner.onHasPermissionsdDo(perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to subclasses.
        if (requestCode != REQUEST_PERMISSIONS_CODE) {
            return;
        }
        boolean permanentlyDenied = false;
        // a cancelled request comes back with no results
        boolean granted = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A denied permission that needs no rationale is treated as "don't ask again",
                // which leads to the settings dialog.
                permanentlyDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        // A plain denial that can still be asked again does nothing here; the caller may request
        // once more.
        if (granted) {
            onHasPermissionsdDo(permissions);
        } else if (permanentlyDenied) {
            showAppSettingsDialog();
        }
    }

    /**
     * 权限被永久拒绝时，引导去应用设置页面开启
     */
    private void showAppSettingsDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("应用缺少必要的权限，请到设置中开启")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "去设置", QMUIDialogAction.ACTION_PROP_POSITIVE, (dialog, index) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    // The result returns through onActivityResult to the listener with
                    // REQUEST_APP_SETTINGS_CODE. Permissions are not rechecked here.
                    startActivityForResult(intent, REQUEST_APP_SETTINGS_CODE);
                })
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded, so the listener must filter by requestCode.
        if (mAbsPermissionsdListenner != null) {
            mAbsPermissionsdListenner.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away so the dialog's window is not leaked.
        dismissLoadDialog();
        // Disposes pending requests and thread tasks so their callbacks never touch a destroyed
        // activity.
        mCompositeDisposable.clear();
        if (supportEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
