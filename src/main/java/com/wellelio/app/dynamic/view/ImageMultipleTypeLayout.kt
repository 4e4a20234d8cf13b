/*
 * A frame layout that shows a dynamic's pictures either as one large image or as a grid, depending
 * on how many URLs it is given. Every constructor inflates the same layout and hides both
 * children, so nothing is visible until setData runs. setData then shows exactly one child for a
 * non-empty list. Tapping any picture opens ImageViewPagerActivity with the full list, starting at
 * the tapped index.
 */
package com.wellelio.app.dynamic.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.dordatra.baselib.comm.ImageViewPagerActivity
import com.dordatra.baselib.utils.glide.GlideApp
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.RecyclerViewCommLayout
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.AppContext
import com.owu.owu.R

class ImageMultipleTypeLayout : FrameLayout {

    /**
     * The single-image view, made visible only when the list has exactly one URL.
     */
    val qm_img_dy_one: ImageView
    /**
     * The grid, made visible only when the list has two or more URLs.
     */
    val rv_img_dy_list : RecyclerViewCommLayout
    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_image_multiple_type, this)
        qm_img_dy_one = findViewById(R.id.qm_img_dy_one)
        rv_img_dy_list = findViewById(R.id.rv_img_dy_list)
        qm_img_dy_one.visibility = View.GONE
        rv_img_dy_list.visibility = View.GONE
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_image_multiple_type, this)
        qm_img_dy_one = findViewById(R.id.qm_img_dy_one)
        rv_img_dy_list = findViewById(R.id.rv_img_dy_list)
        qm_img_dy_one.visibility = View.GONE
        rv_img_dy_list.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_image_multiple_type, this)
        qm_img_dy_one = findViewById(R.id.qm_img_dy_one)
        rv_img_dy_list = findViewById(R.id.rv_img_dy_list)
        qm_img_dy_one.visibility = View.GONE
        rv_img_dy_list.visibility = View.GONE
    }

    /**
     * Both children are hidden and the grid's adapter is detached before choosing. This way a
     * reused layout that last showed a grid shows nothing for an empty list and keeps no old
     * adapter.
     */
    fun setData(mImgList: List<String>) {
        qm_img_dy_one.visibility = View.GONE
        rv_img_dy_list.visibility = View.GONE
        rv_img_dy_list.setAdapter(null)
        if (mImgList.size > 0) {
            if (mImgList.size > 1) {
                rv_img_dy_list.visibility = View.VISIBLE
                // Four images are laid out two per row, other counts three per row
                val spanCount = when (mImgList.size) {
                    // For example, two images give three columns with one empty cell, and five
                    // give three columns over two rows. Counts above nine fall to else and use two
                    // columns.
                    2,3->3
                    4->2
                    5,6,7,8,9->3
                    else->2
                }
                rv_img_dy_list.setAdapter(spanCount, mImgList,object : ItemViewDelegate<String> {
                    override fun getItemViewLayoutId(): Int {
                        return R.layout.layout_image_dy_multiple
                    }

                    override fun isForViewType(item: String, position: Int): Boolean {
                        return true
                    }

                    override fun onBindViewHolder(holder: ViewHolder, item: String, position: Int) {
                        // Each cell loads its URL through ImageUtils, unlike the single-image
                        // path, which uses Glide with a custom target.
                        var img: ImageView = holder.getView(R.id.qm_img_dy) as ImageView
                        ImageUtils.setImageUrl(img, item)
                        holder.itemView.setOnClickListener {
                            // Here position is the grid index, which matches the URL's index in
                            // mImgList, so the pager opens on the tapped picture.
                            ImageViewPagerActivity.openActivity(mImgList, position)
                        }
                    }
                })
            } else {
                qm_img_dy_one.visibility = View.VISIBLE
                // The image loads as a bitmap using the application context, so the Glide request
                // follows the application's lifecycle rather than an Activity's.
                // DynamicImgCustomTarget receives both the view and the URL.
                GlideApp.with(AppContext.getInstance()).asBitmap().load(mImgList?.get(0))
                        .into(DynamicImgCustomTarget(qm_img_dy_one, mImgList?.get(0)))
                qm_img_dy_one.setOnClickListener {
                    ImageViewPagerActivity.openActivity(mImgList, 0)
                }
            }
        }
    }

}
