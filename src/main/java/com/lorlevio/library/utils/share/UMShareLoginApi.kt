/*
 * Wraps the Umeng UMShareAPI in one process-wide instance so that share and login calls reuse a
 * single cached API object. Each method receives an Activity and uses it to fetch the API lazily
 * on first use. onDestroy releases the API and clears the cache, so the next call fetches a fresh
 * one.
 */
package com.lorlevio.library.utils.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareLoginApi private constructor() {

    private var umShareAPI: UMShareAPI? = null

    /**
     * Fetches through UMShareAPI.get using whichever context arrives first; later contexts are
     * ignored until onDestroy clears the cache.
     */
    fun getUMShareAPI(mContext: Context): UMShareAPI? {
        if (umShareAPI == null) umShareAPI = UMShareAPI.get(mContext)
        return umShareAPI
    }

    companion object {
        private var mInstance: UMShareLoginApi? = null

        @Synchronized
        fun getInstance(): UMShareLoginApi {
            if (mInstance == null) mInstance = UMShareLoginApi()
            return mInstance!!
        }
    }

     fun onDestroy(mActivity: Activity) {
        // A null API raises NullPointerException here instead of being skipped.
        getUMShareAPI(mActivity)?.release() ?: throw NullPointerException()
        umShareAPI = null
    }

     fun isInstall(mActivity: Activity, share_media: SHARE_MEDIA): Boolean {
        return getUMShareAPI(mActivity)!!.isInstall(mActivity, share_media)
    }

     fun getPlatformInfo(mActivity: Activity, share_media: SHARE_MEDIA, mListener: UMAuthListener) {
        getUMShareAPI(mActivity)?.getPlatformInfo(mActivity, share_media, mListener) ?: throw NullPointerException()
    }

     fun onActivityResult(mActivity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        getUMShareAPI(mActivity)?.onActivityResult(requestCode, resultCode, data) ?: throw NullPointerException()
    }

}
