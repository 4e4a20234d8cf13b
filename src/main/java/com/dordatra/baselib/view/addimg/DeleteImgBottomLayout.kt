/*
 * Acts as a drop zone for images dragged out of AddImgAdapter. Its delete label slides into view
 * while a drag runs, and dropping on this layout removes the dragged image. Each drag event's
 * local state is read as the dragged item view, and its tag is parsed as the adapter position for
 * changeShow or delete. mAddImgAdapter must be set by the owner first, or those calls are skipped.
 * showDeleteView moves the label by animating its top margin between two dimensions.
 */
package com.dordatra.baselib.view.addimg

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.owu.owu.R

class DeleteImgBottomLayout : RelativeLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * While this is null, drags still animate the label, but no image is hidden or deleted.
     */
    var mAddImgAdapter: AddImgAdapter? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The content is attached when this layout finishes inflating from XML. The label starts
        // at the dp_100 margin, its resting position.
        LayoutInflater.from(context).inflate(R.layout.layout_deleteimg_bottom, this)
        (findViewById<TextView>(R.id.tv_delete)?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            resources.getDimensionPixelOffset(R.dimen.dp_100)
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view receiving
        // the rest of the drag, drops included.
        setOnDragListener { view, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    showDeleteView(View.VISIBLE)
                    // localState is the item view that AddImgAdapter passed to startDragAndDrop,
                    // and its tag is that item's bound position.
                    val draggedView = event?.localState as View
                    findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_delete).text = "拖动到此处删除"
                    findViewById<TextView>(R.id.tv_delete).setBackgroundColor(Color.parseColor("#E57373"))
                    // Hides the dragged image in the grid so it appears lifted out.
                    mAddImgAdapter?.changeShow(draggedView.getTag().toString().toInt(), false)
                }
                DragEvent.ACTION_DROP -> {
                    val draggedView = event?.localState as View
                    // ACTION_DRAG_ENDED still follows a drop, and its changeShow call then makes
                    // every remaining image visible.
                    mAddImgAdapter?.delete(draggedView.getTag().toString().toInt())
                    showDeleteView(View.GONE)
                }
                // Leaving the drop zone restores the lighter color and the first label text while
                // the drag continues.
                DragEvent.ACTION_DRAG_EXITED -> {
                    showDeleteView(View.VISIBLE)
                    val draggedView = event?.localState as View
                    findViewById<TextView>(R.id.tv_delete).text = "拖动到此处删除"
                    findViewById<TextView>(R.id.tv_delete).setBackgroundColor(Color.parseColor("#E57373"))
                    mAddImgAdapter?.changeShow(draggedView.getTag().toString().toInt(), false)
                }
                // Entering the drop zone switches to the darker color and a different label text
                // to show that releasing here deletes.
                DragEvent.ACTION_DRAG_ENTERED -> {
                    showDeleteView(View.VISIBLE)
                    findViewById<TextView>(R.id.tv_delete).text = "松手即可删除"
                    findViewById<TextView>(R.id.tv_delete).setBackgroundColor(Color.parseColor("#D3504D"))
                    val draggedView = event?.localState as View
                    mAddImgAdapter?.changeShow(draggedView.getTag().toString().toInt(), false)
                }
                DragEvent.ACTION_DRAG_ENDED -> {
                    val draggedView = event?.localState as View
                    // This runs whether the drop landed here, elsewhere or was cancelled: all
                    // images become visible and the label slides back.
                    mAddImgAdapter?.changeShow(draggedView.getTag().toString().toInt(), true)
                    showDeleteView(View.GONE)
                }
            }
            // 返回 true 接收拖放事件
            true
        }
    }

    fun showDeleteView(visibility: Int) {
        val layoutParams = findViewById<TextView>(R.id.tv_delete)
            .layoutParams as ViewGroup.MarginLayoutParams
        // Only VISIBLE and GONE animate. Any other value yields null, and nothing changes.
        val valueAnimator = when (visibility) {
            View.VISIBLE -> {
                // With no target object, ofInt only produces values, for example from dp_100 down
                // to dp_50 over 200 ms, and the update listener applies them.
                ObjectAnimator.ofInt(
                    layoutParams.topMargin,
                    resources.getDimensionPixelOffset(R.dimen.dp_50)
                ).apply {
                    duration = 200
                }
            }
            View.GONE -> {
                ObjectAnimator.ofInt(
                    layoutParams.topMargin,
                    resources.getDimensionPixelOffset(R.dimen.dp_100)
                ).apply {
                    duration = 200
                }
            }
            else -> {
                null
            }
        }
        valueAnimator?.addUpdateListener {
            val animatedValue = it.animatedValue as Int
            (findViewById<TextView>(R.id.tv_delete)?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                animatedValue
            // Changing the margin field alone does not move the view, so a new layout pass is
            // requested on each frame.
            findViewById<TextView>(R.id.tv_delete).requestLayout()
        }
        valueAnimator?.start()
    }
}
