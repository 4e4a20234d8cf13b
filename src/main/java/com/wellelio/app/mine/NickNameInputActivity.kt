/*
 * Shows one text field chosen by inputType and, on confirm, posts its non-empty text as a sticky
 * EventBus MessageEvent whose type matches that field, then closes. Types 0 to 3 select nickname,
 * signature, profession and interest. initView reads inputType for both the visible field and the
 * confirm branch, so the value must already be injected when initView runs.
 */
package com.wellelio.app.mine

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsTitleFragmentActivity
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.owu.owu.R
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import org.greenrobot.eventbus.EventBus

/**
昵称、签名、职业、兴趣填写
 */
@Route(path = NickNameInputActivity.OPEN_ACTIVITY_ROUTE)
class NickNameInputActivity: AbsTitleFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/NickNameInputActivity"
        public const val INPUT_TYPE = "INPUT_TYPE"
    }


    @Autowired(name = INPUT_TYPE)
    @JvmField
    var inputType = 0


    override fun getContentView(): Int {
        return R.layout.activity_nickname_input
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarMode(true)
        // The default back image is hidden; the left text button below, with its back icon, takes
        // over going back.
        mBackImage.visibility = View.GONE
        setTopBarBackgroundColor(Color.parseColor("#FFFFFF"))
        setTopBarBottomDivider(0, 0, 1, Color.parseColor("#B5B4B4"))
        val qmui_btn = addLeftTextButton("  修改昵称", R.id.qmui_left_btn_id)
        qmui_btn.setTextColor(Color.parseColor("#A493FF"))
        qmui_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_g_back, 0, 0, 0)
        qmui_btn.setOnClickListener { finish() }
        // All four fields start hidden, and the when below shows exactly one.
        findViewById<EditText>(R.id.et_sign_name).visibility = View.GONE
        findViewById<EditText>(R.id.et_nick_name).visibility = View.GONE
        findViewById<EditText>(R.id.et_profession).visibility = View.GONE
        findViewById<EditText>(R.id.et_interest).visibility = View.GONE
        // Any value other than 0 to 3 leaves every field hidden, and the confirm click then
        // matches no branch and does nothing.
        when (inputType) {
            0 -> {
                qmui_btn.text = "  昵称"
                findViewById<EditText>(R.id.et_nick_name).visibility = View.VISIBLE
            }
            1 -> {
                qmui_btn.text = "  签名"
                findViewById<EditText>(R.id.et_sign_name).visibility = View.VISIBLE
            }
            2 -> {
                qmui_btn.text = "  职业"
                findViewById<EditText>(R.id.et_profession).visibility = View.VISIBLE
            }
            3 -> {
                qmui_btn.text = "  兴趣"
                findViewById<EditText>(R.id.et_interest).visibility = View.VISIBLE
            }
        }


        findViewById<QMUIRoundButton>(R.id.qrb_confirm).setOnClickListener {
            when (inputType) {
                0 -> {
                    val input = findViewById<EditText>(R.id.et_nick_name).text.toString()
                    // Only the nickname has a length limit; String.length counts UTF-16 units, so
                    // a 17-character name is rejected, and an emoji counts as two.
                    if (TextUtils.isEmpty(input) || input.length>16) {
                        QMUITipDialogUtils.showQMUITipFailDialog(this@NickNameInputActivity, "昵称不能为空或不超过16个字")
                        return@setOnClickListener
                    }
                    onConfirm(input, "昵称不能为空", MessageEvent.APP_NICK_NAME_EVENT)
                }
                1 -> {
                    val input = findViewById<EditText>(R.id.et_sign_name).text.toString()
                    onConfirm(input, "签名不能为空", MessageEvent.APP_SIGN_NAME_EVENT)
                }
                2 -> {
                    val input = findViewById<EditText>(R.id.et_profession).text.toString()
                    onConfirm(input, "职业不能为空", MessageEvent.APP_PROFESSION_EVENT)
                }
                3 -> {
                    val input = findViewById<EditText>(R.id.et_interest).text.toString()
                    onConfirm(input, "兴趣不能为空", MessageEvent.APP_INTEREST_EVENT)
                }
            }
        }



    }

    /**
     * 确认
     */
    fun onConfirm(content: String, tipWord: String, eventType: Int) {
        // isEmpty checks length only, so text of spaces passes and is posted.
        if (TextUtils.isEmpty(content)) {
            QMUITipDialogUtils.showQMUITipDialog(
                this@NickNameInputActivity, 3, tipWord
            )
            return
        }
        // A sticky post stays cached in EventBus and is also delivered to matching sticky
        // subscribers that register later, not only those registered now.
        EventBus.getDefault().postSticky(
            MessageEvent(
                eventType, content
            )
        )
        // Closing only after a successful post returns the user to the previous screen with the
        // event already sent.
        finish()
    }

    //可需要ARouter调用传递参数
    override fun supportARouter(): Boolean {
        return true
    }
}
