/*
 * Full-screen image viewer reached through an ARouter route. openActivity puts the image list and
 * start index under IMAGE_LIST and INDEX, and the two @Autowired fields receive them under the
 * same keys. initView builds a title bar with an "n/total" counter, gives the list to
 * ImagePagerAdapter, keeps the counter in step with page changes and then jumps to the start
 * index. The right button opens a bottom dialog whose save option loads the current page's image
 * as a Bitmap and passes it to ImageUtils.saveImageToSystemAlbum.
 */
package com.dordatra.baselib.comm

import android.graphics.Color
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.utils.glide.GlideApp
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.CustomDialog
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.wellelio.app.AppContext
import com.owu.owu.R
import kotlinx.android.synthetic.main.activity_image_view_pager.*

@Route(path = ImageViewPagerActivity.OPEN_ACTIVITY_ROUTE)
class ImageViewPagerActivity :AbsTitleFragmentActivity(){

    companion object{
        const val IMAGE_LIST ="IMAGE_LIST"
        const val INDEX ="INDEX"
        const val OPEN_ACTIVITY_ROUTE = "/comm/ImageViewPagerActivity"

        /**
         * The list is copied into an ArrayList because withStringArrayList takes that type; index
         * is passed on as given, with no range check here.
         */
        fun openActivity(imageList:List<String>,index:Int){
            val mImageList = ArrayList<String>()
            mImageList.addAll(imageList)
            ARouter.getInstance().build(OPEN_ACTIVITY_ROUTE)
                    .withStringArrayList(IMAGE_LIST,mImageList)
                    .withInt(INDEX,index)
                    .navigation()
        }
    }

    // @JvmField makes this a plain public field so ARouter can write it; if the extra is absent
    // the empty list stays.
    @JvmField
    @Autowired(name = IMAGE_LIST)
    var mImageList=ArrayList<String>()

    // Defaults to 0, the first image.
    @JvmField
    @Autowired(name = INDEX)
    var index =0
    var left_btn:Button? = null

    override fun supportARouter(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_image_view_pager
    }

    override fun initView(savedInstanceState: Bundle?) {
        setBackImageResource(R.mipmap.ic_left_black_back)
        //使用透明度，设置为白色
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#50ffffff"))
        left_btn = addLeftTextButton("", R.id.qmui_left_btn_id)
        left_btn?.setTextColor(Color.parseColor("#000000"))
        // The counter is 1-based: index 2 with 5 images shows "3/5". Setting it here also covers
        // the case where no page-change event fires for the start page.
        left_btn?.text = String.format("%s/%s", index + 1, mImageList.size)
        addRightImageButton(R.mipmap.ic_oneself_more, R.id.qmui_right_view_id).setOnClickListener {
            onSelectOprImg()
        }
        view_pager.setAdapter(ImagePagerAdapter(mImageList))
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                left_btn?.setText(String.format("%s/%s", position + 1, mImageList.size))
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Posted, so the jump runs on a later main-thread pass after initView returns;
        // onPageSelected then updates the counter.
        view_pager.post(Runnable { view_pager.setCurrentItem(index) })
    }

    override fun translucentFull(): Boolean {
        return true
    }

    /**
     * 操作更多点击操作
     */
    fun onSelectOprImg() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_img_op_more, null)
        val textView = view.findViewById<TextView>(R.id.tv_save_img)
        val dialog = CustomDialog.DialogUtil(this)
                .setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation)
                .setCustomLayout(view)
                .showBottom()
        // The dialog cannot be cancelled, so it closes only through the negative button or the
        // save option.
        dialog.setCancelable(false)
        view.findViewById<View>(R.id.dialog_button_negative).setOnClickListener { dialog.dismiss() }
        textView.setOnClickListener {
            dialog.dismiss()
            // The page is read when the option is tapped, so the image saved is the one currently
            // shown; loading uses the application context.
            GlideApp.with(AppContext.getInstance())
                    .asBitmap()
                    .load(mImageList[view_pager.currentItem]).into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            ImageUtils.saveImageToSystemAlbum(this@ImageViewPagerActivity,resource)
                        }

                        // The bitmap is used only inside onResourceReady and no reference to it is
                        // kept, so nothing needs releasing here.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
        }
    }
}
