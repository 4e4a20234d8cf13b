package com.wellelio.app.secret

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.imagepicker.GlideLoader
import com.dordatra.baselib.imagepicker.ImagePicker
import com.dordatra.baselib.utils.AMapLocationUtils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.view.addimg.AddImgAdapter
import com.dordatra.baselib.view.addimg.ImageResponse
import com.dordatra.baselib.view.addimg.OnAddImgClick
import com.wellelio.app.secret.action.SecrectPublishAction
import com.wellelio.app.utils.UploadImgUtils
import com.owu.owu.R
import org.greenrobot.eventbus.EventBus

/**
 * 发布秘密：文字、可选图片，带上当前位置和地址
 */
@Route(path = SecrectPublishActivity.OPEN_ACTIVITY_ROUTE)
class SecrectPublishActivity : AbsTitleFragmentActivity() {

    private val mAddImgAdapter = AddImgAdapter()

    override fun getContentView(): Int = R.layout.activity_secrect_publish

    override fun initView(savedInstanceState: Bundle?) {
        setTopBarTitle("发布秘密")
        addRightTextButton("发布", R.id.qmui_right_view_id).setOnClickListener { onPublish() }
        findViewById<TextView>(R.id.tv_address).text = AMapLocationUtils.getUserLocationInfo()?.address
        val rvImg = findViewById<RecyclerView>(R.id.rv_img)
        rvImg.layoutManager = GridLayoutManager(this, 3)
        rvImg.adapter = mAddImgAdapter
        mAddImgAdapter.setOnAddImgClick(object : OnAddImgClick {
            override fun click() {
                ImagePicker.getInstance().setTitle("选择图片").showCamera(false).showImage(true).showVideo(false).filterGif(false)
                    .setMaxCount(mAddImgAdapter.MAX - mAddImgAdapter.imgList.size).setSingleType(true).setImagePaths(arrayListOf())
                    .setImageLoader(GlideLoader()).start(this@SecrectPublishActivity, REQUEST_SELECT_IMG_CODE)
            }

            override fun delete(postion: Int) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_IMG_CODE && resultCode == Activity.RESULT_OK) {
            val list = ArrayList(mAddImgAdapter.imgList)
            data?.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS)?.forEach { list.add(ImageResponse(it)) }
            mAddImgAdapter.setDataList(list)
        }
    }

    private fun onPublish() {
        val content = findViewById<EditText>(R.id.et_content).text.toString().trim()
        if (content.isEmpty()) {
            QMUITipDialogUtils.showQMUITipFailDialog(this, "说点你的秘密吧")
            return
        }
        showLoadDialog("")
        UploadImgUtils.upload(this, mAddImgAdapter.imgList.map { it.mPath }) { onPublish(content, it.joinToString(",")) }
    }

    private fun onPublish(content: String, annex: String) {
        val action = SecrectPublishAction.newInstance(content, "" + AMapLocationUtils.getUserLatitude(), "" + AMapLocationUtils.getUserLongitude(),
            AMapLocationUtils.getUserLocationInfo()?.address ?: "", annex)
        onNetRequest(action, object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(response: AbsResponse) {
                dismissLoadDialog()
                EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_PUBLISH_SECRECT_EVENT))
                QMUITipDialogUtils.showQMUITipSuccessDialog(this@SecrectPublishActivity, "发布成功！", Runnable { finish() })
            }

            override fun onError(code: Int, e: Throwable) {
                onFail(e.message)
            }
        })
    }

    private fun onFail(msg: String?) {
        dismissLoadDialog()
        QMUITipDialogUtils.showQMUITipFailDialog(this, msg)
    }

    companion object {
        // The route table keeps this spelling
        const val OPEN_ACTIVITY_ROUTE = "/secret/SecrectPublishActiity"
        const val REQUEST_SELECT_IMG_CODE = 0x2001
    }
}
