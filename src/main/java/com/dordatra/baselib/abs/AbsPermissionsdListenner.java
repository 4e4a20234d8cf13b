package com.dordatra.baselib.abs;

import android.content.Intent;

/**
 * <b>描述:</b>权限获取及页面返回结果的监听
 */
public abstract class AbsPermissionsdListenner {

    /**
     * Empty defaults let a subclass override only the callback it needs. This one runs only after
     * all permissions are granted.
     */
    public void onHasPermissionsdDo(String... permissions) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
