/*
 * Supplies ViewPager pages that each show one image from a list of image strings in a zoomable
 * PhotoView, with a progress bar handed to GlideRequestListener while Glide loads it.
 * instantiateItem inflates a new page, starts the load and attaches the page to the container. The
 * page view itself is the page's key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.dordatra.baselib.comm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.viewpager.widget.PagerAdapter

import com.dordatra.baselib.imagepicker.listener.GlideRequestListener
import com.dordatra.baselib.utils.glide.GlideApp
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.github.chrisbanes.photoview.PhotoView
import com.wellelio.app.AppContext
import com.owu.owu.R

class ImagePagerAdapter(
        var mImageList:ArrayList<String>
) : PagerAdapter() {

    override fun getCount(): Int {
        return mImageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity works because instantiateItem returns the inflated page view as the key.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // Inflated with a null parent so it is not attached yet; the addView below attaches it
        // filling the container.
        val inflate = LayoutInflater.from(container.context).inflate(R.layout.layout_photoview, null)
        val mPhotoView = inflate.findViewById<PhotoView>(R.id.iv_photo_view)
        val loading_progress = inflate.findViewById<ProgressBar>(R.id.loading_progress)
        loading_progress.visibility =View.VISIBLE
        // Uses the application context, so the load is not tied to this pager's host, caches on
        // disk with the ALL strategy and asks for the image's original size rather than the
        // view's.
        GlideApp.with(AppContext.getInstance())
                .load(mImageList.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(GlideRequestListener(loading_progress))
                .override(SIZE_ORIGINAL,SIZE_ORIGINAL)
                .into(mPhotoView)
        container.addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return inflate
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
