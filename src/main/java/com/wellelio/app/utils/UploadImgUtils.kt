package com.wellelio.app.utils

import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsThreadListener
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.FileUtils
import com.dordatra.baselib.utils.ImgCompressToBase64Utils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.wellelio.app.login.action.UploadBase64Action

/**
 * 图片逐张压缩成Base64上传，全部上传后按顺序回调地址；失败时关闭加载框并提示
 */
object UploadImgUtils {

    fun upload(activity: AbsFragmentActivity, paths: List<String>, onUploaded: (List<String>) -> Unit) {
        upload(activity, paths, ArrayList(), onUploaded)
    }

    private fun upload(activity: AbsFragmentActivity, paths: List<String>, urls: ArrayList<String>, onUploaded: (List<String>) -> Unit) {
        if (urls.size == paths.size) {
            onUploaded(urls)
            return
        }
        val path = paths[urls.size]
        activity.onRxLifeThreadTask(object : AbsThreadListener<String>() {
            override fun run(): String = ImgCompressToBase64Utils.compressImageToBase64(path)

            override fun onSucceed(base64: String) {
                activity.onNetRequest(UploadBase64Action.newInstance(base64, FileUtils.getFileName(path), "image"), object : OnResponseListener<AbsResponse>() {
                    override fun onSucceed(response: AbsResponse) {
                        urls.add(response.result)
                        upload(activity, paths, urls, onUploaded)
                    }

                    override fun onError(code: Int, e: Throwable) {
                        onFail(activity, e.message)
                    }
                })
            }

            override fun onError(e: Throwable?) {
                onFail(activity, "图片转Base64失败！")
            }
        })
    }

    private fun onFail(activity: AbsFragmentActivity, msg: String?) {
        activity.dismissLoadDialog()
        QMUITipDialogUtils.showQMUITipFailDialog(activity, msg)
    }
}
