/*
 * Shows the picked images followed by an add tile while there are fewer than MAX images, and lets
 * a long press start a system drag on any image. Each image view stores its position as its tag
 * and passes itself as the drag's local state. DeleteImgBottomLayout reads these to call
 * changeShow while the drag runs and delete on a drop. Every data change redraws the whole list
 * with notifyDataSetChanged. Taps on the add tile and each removal are reported through
 * OnAddImgClick.
 */
package com.dordatra.baselib.view.addimg

import android.content.ClipData
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.dordatra.baselib.utils.glide.GlideApp
import com.annimon.stream.Stream
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.wellelio.app.AppContext
import com.owu.owu.R

class AddImgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mOnAddImgClick: OnAddImgClick? = null

    /**
     * Once imgList reaches this size, the add tile is no longer counted as an item.
     */
    var MAX = 5
    var imgList: MutableList<ImageResponse> = ArrayList()

    companion object {
        const val ADD_ITEM = 1001
    }

    var show = true


    fun changeShow(postion: Int, isShow: Boolean) {
        // An out-of-range position is caught and logged after the reset, so every flag stays true
        // and no redraw is requested.
        try {
            // Every image is made visible first, so at most one image is hidden at a time.
            Stream.of(imgList).forEach { it.show=true }
            imgList[postion].show = isShow
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * removeAt throws for an invalid position. The listener gets the removed index after the list
     * has already shrunk.
     */
    fun delete(postion: Int) {
        imgList.removeAt(postion)
        notifyDataSetChanged()
        mOnAddImgClick?.delete(postion)
    }

    fun setDataList(list: List<ImageResponse>) {
        imgList.clear()
        imgList.addAll(list)
        // New data always starts with every image visible.
        Stream.of(imgList).forEach { it.show=true }
        notifyDataSetChanged()
    }

    fun setOnAddImgClick(mOnAddImgClick: OnAddImgClick) {
        this.mOnAddImgClick = mOnAddImgClick
    }

    override fun getItemCount(): Int {
        // With MAX 5, three images give four items, the last being the add tile; five images give
        // five items and no tile.
        return if (imgList.size < MAX) {
            imgList.size + 1
        } else {
            imgList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the index just past the last image is the add tile, and that index exists only
        // while the list is below MAX.
        return if (position == imgList.size) {
            ADD_ITEM
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (ADD_ITEM == viewType) {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_add_img_layout, parent, false)
            AddImgHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_add_img_layout1, parent, false)
            ItemHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddImgHolder) {
            holder.itemView.findViewById<ImageView>(R.id.add_img).setOnClickListener {
                mOnAddImgClick?.click()
            }
        } else {
            GlideApp.with(AppContext.getInstance())
                .load(imgList[position].mPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.itemView.findViewById<ImageView>(R.id.item_img))

            // The tag holds the position at bind time. Each list change rebinds every row, so the
            // tag keeps matching the index in imgList.
            holder.itemView.setTag(position)
            // The drop handler reads the drag's local state, so the clip data carries nothing.
            var data = ClipData.newPlainText("", "")
            holder.itemView.setOnLongClickListener {
                // DRAG_FLAG_OPAQUE exists only from API 24; older versions drag with no flags.
                val dragFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    View.DRAG_FLAG_OPAQUE
                } else {
                    0
                }
                // The long-click listener returns whether the drag started, so a started drag
                // consumes the long press.
                ViewCompat.startDragAndDrop(
                    it,
                    data,
                    View.DragShadowBuilder(holder.itemView.findViewById<ImageView>(R.id.item_img)),
                    it,
                    dragFlags
                )
            }
            // INVISIBLE keeps the cell's space while its image is being dragged, so the other
            // items do not shift.
            if(imgList[position].show){
                holder.itemView.findViewById<ImageView>(R.id.item_img).visibility=View.VISIBLE
            }else{
                holder.itemView.findViewById<ImageView>(R.id.item_img).visibility=View.INVISIBLE
            }
        }
    }


    class AddImgHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
