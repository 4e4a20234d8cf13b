/*
 * Shows the general settings screen under a purple title bar. The left text button carries a white
 * back icon, and it and the right text button both just close the activity. The base class
 * supplies the screen's content from getContentView.
 */
package com.wellelio.app.set

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.owu.owu.R

@Route(path = CommSetActivity.OPEN_ACTIVITY_ROUTE)
class CommSetActivity : AbsTitleFragmentActivity()
{

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#A493FF"))
        setStatusBarMode(true)
    }

    override fun initView(savedInstanceState: Bundle?)
    {
        // The default back image is hidden because the left text button shows its own back icon.
        mBackImage.visibility = View.GONE
        val imageBtn = addLeftTextButton("  通用设置", R.id.qmui_left_btn_id)
        imageBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_back_white, 0, 0, 0)
        imageBtn.setTextColor(Color.parseColor("#FFFFFF"))
        imageBtn.setOnClickListener {
            finish()
        }
        val tvText = addRightTextButton("保存", R.id.qmui_right_view_id)
        tvText.setTextColor(Color.parseColor("#FFFFFF"))
        // Closes the screen in the same way as the left button.
        tvText.setOnClickListener {
            finish()
        }
    }

    override fun getContentView(): Int
    {
        return R.layout.activity_comm_set
    }

    companion object
    {
        // Path used to open this screen through the router.
        const val OPEN_ACTIVITY_ROUTE = "/set/CommSetActivity"
    }
}
