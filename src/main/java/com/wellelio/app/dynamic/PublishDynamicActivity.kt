package com.wellelio.app.dynamic

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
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
import com.dordatra.baselib.view.addimg.DeleteImgBottomLayout
import com.dordatra.baselib.view.addimg.ImageResponse
import com.dordatra.baselib.view.addimg.OnAddImgClick
import com.wellelio.app.dynamic.action.PublishDynamicAction
import com.wellelio.app.utils.UploadImgUtils
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import org.greenrobot.eventbus.EventBus

/**
 * 发布动态：文字和图片（先逐张上传，再把地址以逗号相连发布），带上当前位置和城市
 */
@Route(path = PublishDynamicActivity.OPEN_ACTIVITY_ROUTE)
class PublishDynamicActivity : AbsTitleFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/PublishDynamicActivity"
        const val PUBLISH_TYPE = "PUBLISH_TYPE"
        const val IMGS_KEY = "IMGS_KEY"
        /**
         * This code tells the image picker's result apart from other results in onActivityResult.
         */
        const val REQUEST_SELECT_IMGS_CODE = 1003
    }

    @Autowired(name = PUBLISH_TYPE)
    @JvmField
    var publishType = 0

    /** Paths of pictures already picked before the screen opened. */
    @Autowired(name = IMGS_KEY)
    @JvmField
    var imgs: ArrayList<String>? = null

    private val mAddImgAdapter = AddImgAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setBackImageResource(R.mipmap.ic_g_back)
        setTopBarTitle("发布动态", Color.parseColor("#A493FF"))
        addRightTextButton("发布", R.id.topbar_right_tv).setOnClickListener { onPublish() }
        findViewById<TextView>(R.id.tv_city).text = AMapLocationUtils.getUserCity()
        val rvImgList = findViewById<RecyclerView>(R.id.rv_img_list)
        // Three picture columns per row.
        rvImgList.layoutManager = GridLayoutManager(this, 3)
        rvImgList.adapter = mAddImgAdapter
        findViewById<DeleteImgBottomLayout>(R.id.layout_delete).mAddImgAdapter = mAddImgAdapter
        mAddImgAdapter.setOnAddImgClick(object : OnAddImgClick {
            override fun click() {
                ImagePicker.getInstance()
                    .setTitle("选择图片")
                    .showCamera(false)
                    .showImage(true)
                    .showVideo(false)
                    .filterGif(false)
                    .setMaxCount(mAddImgAdapter.MAX - mAddImgAdapter.imgList.size)
                    .setSingleType(true)
                    .setImagePaths(ArrayList())
                    .setImageLoader(GlideLoader())
                    .start(this@PublishDynamicActivity, REQUEST_SELECT_IMGS_CODE)
            }

            override fun delete(postion: Int) {
            }
        })
        // Pictures passed in by the route fill the grid before the user adds more.
        imgs?.let { mAddImgAdapter.setDataList(it.map { path -> ImageResponse(path) }) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paths = data?.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS)
        if (requestCode == REQUEST_SELECT_IMGS_CODE && resultCode == Activity.RESULT_OK && paths != null) {
            // New paths are appended after the existing pictures, not replacing them.
            mAddImgAdapter.setDataList(mAddImgAdapter.imgList + paths.map { ImageResponse(it) })
        }
    }

    fun onPublish() {
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        val paths = mAddImgAdapter.imgList.map { it.mPath }
        // Trimming is used only for this check, and the untrimmed content is what gets sent. A
        // post needs text or at least one picture.
        if (TextUtils.isEmpty(content.trim()) && paths.isEmpty()) {
            QMUITipDialogUtils.showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, "说点什么吧")
            return
        }
        showLoadDialog("")
        // Uploaded URLs are joined with commas, so "u1" and "u2" become "u1,u2".
        UploadImgUtils.upload(this, paths) { onPublish(content, it.joinToString(",")) }
    }

    private fun onPublish(content: String, annex: String) {
        onNetRequest(PublishDynamicAction.newInstance(content, annex), object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(absResponse: AbsResponse) {
                dismissLoadDialog()
                // The feeds and my posts reload on 83.
                EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_DYNAMIC_DELETE_EVENT))
                // The screen closes only after the success dialog is dismissed.
                QMUITipDialogUtils.showQMUITipSuccessDialog(this@PublishDynamicActivity, "发布成功！") { finish() }
            }

            override fun onError(code: Int, throwable: Throwable) {
                dismissLoadDialog()
                // On error the screen stays open with the text and pictures intact, so the user
                // can try again.
                QMUITipDialogUtils.showQMUITipFailDialog(this@PublishDynamicActivity, throwable.message)
            }
        })
    }

    override fun getContentView(): Int {
        return R.layout.activity_publish_dynamic
    }

    override fun supportARouter(): Boolean {
        return true
    }
}
