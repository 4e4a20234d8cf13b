/*
 * Lets the user pick weight, height and birth year on three rulers, starting from the weight and
 * height injected from the intent. Each ruler's listener copies the formatted value into a pair of
 * text views. Confirm posts the weight and height texts as a sticky MessageEvent and closes the
 * screen. The birth year is displayed only and is not sent.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.utils.NumberUtils
import com.dordatra.baselib.view.RulerView
import com.owu.owu.R
import kotlinx.android.synthetic.main.activity_mine_body_info.*
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

@Route(path = MineBodyInfoActivity.OPEN_ACTIVITY_ROUTE)
class MineBodyInfoActivity : AbsTitleFragmentActivity() {
    @JvmField
    var weight: Float = 55f
    @JvmField
    var height: Float = 180f
    override fun getContentView(): Int = R.layout.activity_mine_body_info
    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        setTopBarBackgroundColor(Color.parseColor("#F8F9FB"))
        setBackImageResource(R.mipmap.ic_g_back)


        // The initial text is the raw Float string, e.g. 55f shows as "55.0". After a ruler moves,
        // the text comes from NumberUtils formatting.
        tv_weight.text = weight.toString()
        tv_weight1.text = weight.toString()
        tv_height.text = height.toString()
        tv_height1.text = height.toString()
        // The listener is registered before setValue, so any callback that setValue fires already
        // updates the text views.
        ruler_weight.setOnValueChangeListener(object : RulerView.OnValueChangeListener {
            override fun onValueChange(value: Float) {
                val valueStr = NumberUtils.getNumDecimalFormat(value.toString())
                tv_weight.text = valueStr
                tv_weight1.text = valueStr
            }
        })
        ruler_weight.setValue(weight,
            20f,
            500f,
            1f
        )
        ruler_height.setOnValueChangeListener(object : RulerView.OnValueChangeListener {
            override fun onValueChange(value: Float) {
                val valueStr = NumberUtils.getNumDecimalFormat(value.toString())
                tv_height.text = valueStr
                tv_height1.text = valueStr
            }
        })
        ruler_height.setValue(
            height,
            10f,
            300f,
            1f
        )

        // Adding 0f turns the Int year into a Float, e.g. 2024 becomes 2024.0.
        var curYear = Calendar.getInstance().get(Calendar.YEAR) + 0f
        // A device year at or below 1920 is replaced by 2020. This keeps curYear above the 1920
        // passed beside it to setValue.
        if (curYear <= 1920) curYear = 2020f
        ruler_birth_year.setOnValueChangeListener(object : RulerView.OnValueChangeListener {
            override fun onValueChange(value: Float) {
                val valueStr = "${NumberUtils.getNumDecimalFormat(value.toString())}"
                tv_birth_year.text = valueStr
                tv_birth_year1.text = valueStr
            }
        })
        ruler_birth_year.setValue(
            1990f,
            1920f,
            curYear,
            1f
        )


        // The event is sticky, so a subscriber that registers after this screen closes still
        // receives it. It carries the displayed texts, not Float values.
        qrb_confirm.setOnClickListener {
            EventBus.getDefault().postSticky(
                MessageEvent(
                    MessageEvent.APP_MINE_BODY_INFO,
                    tv_weight.text.toString(),
                    tv_height.text.toString()))
            finish()
        }
    }

    override fun supportARouter(): Boolean = true
    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/MineBodyInfoActivity"
        //参数
        const val WEIGHT = "WEIGHT"
        const val HEIGHT = "HEIGHT"
    }
}
