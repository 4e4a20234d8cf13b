/*
 * Shows a titled screen whose body is a UserFlowersListFragment built from the user and post ids
 * that the ARouter injector writes into user_id and targetPostId. initView styles the top bar and
 * swaps the stock back image for a text button that finishes the screen. It then places the
 * fragment in fl_list.
 */
package com.wellelio.app.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.wellelio.app.details.fragment.UserFlowersListFragment
import com.owu.owu.R

@Route(path = FlowersRankActivity.OPEN_ACTIVITY_ROUTE)
class FlowersRankActivity : AbsTitleFragmentActivity() {
    companion object{
        const val OPEN_ACTIVITY_ROUTE = "/dynamic/FlowersRankActivity"
        /**
         * USER_ID and POST_ID must stay equal to the extra keys that the injector reads, or the
         * fields stay unset.
         */
        const val USER_ID = "USER_ID"
        const val POST_ID = "POST_ID"
    }
    @JvmField
    var user_id: String? = ""

    @JvmField
    var targetPostId: String? = ""
    override fun initView(savedInstanceState: Bundle?) {
        setTopBarAndStatusBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))
        setStatusBarMode(true)
        mBackImage.visibility = View.GONE
        addLeftTextButton("  赠花排行榜", R.id.qmui_left_btn_id).run {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_g_back, 0, 0, 0)
            setTextColor(Color.parseColor("#8771FF"))
            setOnClickListener { finish() }
        }
        // replace runs on every initView call, so whatever fragment already sits in fl_list is
        // swapped for a new one built from the current field values.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_list, UserFlowersListFragment.newInstance(user_id,targetPostId)).commit()
    }


    override fun getContentView(): Int {
        return R.layout.activity_flowers_rank_list
    }

    override fun supportARouter(): Boolean {
        return true
    }
}
