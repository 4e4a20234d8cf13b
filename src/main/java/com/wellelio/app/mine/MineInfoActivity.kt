/*
 * Shows and edits a user profile. onCreate loads it once through GetUserInfoAction, fills the
 * views, and keeps image URLs, codes, weight, height and birthday millis in fields. Text fields
 * are edited on other screens reached by ARouter, and their new values come back as EventBus
 * MessageEvents that rewrite the matching TextViews. Sex, status and birthday are picked in local
 * dialogs. Each image slot opens the picker with its own request code, and onActivityResult passes
 * the chosen path to onUploadBase64, which stores the uploaded URL in the slot named by that code.
 * onConfirm then sends the TextView texts and fields in one UpdateDetailAction.
 */
package com.wellelio.app.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsResponse
import com.dordatra.baselib.abs.AbsThreadListener
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.imagepicker.GlideLoader
import com.dordatra.baselib.imagepicker.ImagePicker
import com.dordatra.baselib.utils.DateUtils
import com.dordatra.baselib.utils.FileUtils
import com.dordatra.baselib.utils.ImgCompressToBase64Utils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.CustomDialog
import com.dordatra.baselib.view.pickerview.builder.TimePickerBuilder
import com.dordatra.baselib.view.pickerview.contrarywind.view.WheelView
import com.dordatra.baselib.view.pickerview.listener.CustomListener
import com.dordatra.baselib.view.pickerview.listener.OnTimeSelectListener
import com.dordatra.baselib.view.pickerview.view.TimePickerView
import com.wellelio.app.login.action.GetUserInfoAction
import com.wellelio.app.login.action.UploadBase64Action
import com.wellelio.app.login.response.UserInfoResponse
import com.wellelio.app.mine.action.UpdateDetailAction
import com.wellelio.app.utils.ViewUtils
import com.owu.owu.R
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = MineInfoActivity.OPEN_ACTIVITY_ROUTE)
class MineInfoActivity : AbsFragmentActivity() {

    /**
     * Holds the birthday picker so that its custom Submit and Cancel buttons can reach it. A new
     * picker is built and stored here on every click of the birthday row.
     */
    private var pvTime: TimePickerView? = null

    /**
     * Server URLs for the avatar and background. They are set from the loaded profile or from an
     * upload result, and sent back unchanged by onConfirm.
     */
    var avatarsUrl: String? = ""
    var backgroundUrl: String? = ""

    /**
     * Album slots 1 to 3, each filled by its own request code. An empty string marks an unused
     * slot, which onConfirm leaves out of the album list.
     */
    var albumUrl: String? = ""
    var albumUrl1: String? = ""
    var albumUrl2: String? = ""

    /**
     * Codes set by the dialogs. Sex uses 1 and 2, and status uses 0 to 3. onConfirm unwraps all
     * four of these with !!.
     */
    var mineStatus: Int? = 0
    var mineSex: Int? = 0
    var weight: Int? = 0
    var height: Int? = 0

    /**
     * Birthday as epoch milliseconds in text form. It is only used to preset the picker; onConfirm
     * sends the tv_birthday text instead.
     */
    var birthday: String? = ""

    /**
     * Turned on because this screen has an EventBus subscriber, onRefreshTaskData, which receives
     * the edits made on the input screens.
     */
    override fun supportEventBus(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_info)
        setStatusBarMode(true)
        // The status bar height is added as top padding so the top bar sits below the status bar
        // rather than under it.
        val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(this)
        findViewById<LinearLayout>(R.id.ll_topbar).setPadding(0, statusBarHeight, 0, 0)
        val button = findViewById<QMUITopBar>(R.id.qumi_topbar).addLeftTextButton("  我的主页", R.id.qmui_left_btn_id)
        // The top bar starts fully transparent, and the scroll listener below fades it in.
        findViewById<QMUITopBar>(R.id.qumi_topbar).setBackgroundColor(Color.parseColor("#00000000"));
        findViewById<NestedScrollView>(R.id.n_scrollview).setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // h is the distance the page can scroll before the top bar covers the bottom of
                // the background image. For example, an image 600 high and a bar 200 high give h =
                // 400. A scrollY of 100 then gives alpha 0.25 and a bar alpha of 63.
                val h = findViewById<ImageView>(R.id.bg_img).measuredHeight - findViewById<LinearLayout>(R.id.ll_topbar).measuredHeight
                var alpha = abs(scrollY * 1f) / h
                // Clamps the value once the image is scrolled past. For example, scrollY 800 over
                // h 400 gives 2, which becomes 1, so the bar is fully opaque at 255.
                if (alpha > 1) {
                    alpha = 1f
                }
                findViewById<LinearLayout>(R.id.ll_topbar).setBackgroundColor(ViewUtils.changeAlpha(resources.getColor(R.color.white), alpha))
                findViewById<QMUITopBar>(R.id.qumi_topbar).setBackgroundAlpha((255 * alpha).toInt())
            }
        });
        findViewById<QMUITopBar>(R.id.qumi_topbar).updateBottomDivider(0, 0, 0, 0);
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_left_black_back, 0, 0, 0)
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The right button replaces the background image. Its request code later routes the upload
        // result to backgroundUrl.
        findViewById<QMUITopBar>(R.id.qumi_topbar).addRightTextButton("更换展示图片", R.id.qmui_right_view_id).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onImagePicker("更换展示图片", arrayListOf(), REQUEST_SELECT_BACK_GROUND_CODE)
            }
        })
        // The avatar and the three album slots each pass their own request code. onUploadBase64
        // uses that code to decide which field and view get the uploaded URL.
        findViewById<QMUIRadiusImageView>(R.id.iv_avatars).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onImagePicker("选择头像", arrayListOf(), REQUEST_SELECT_AVATARS_CODE)
            }
        })
        findViewById<ImageView>(R.id.add_album).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onImagePicker("选择相册", arrayListOf(), REQUEST_SELECT_ALBUM1_CODE)
            }
        })
        findViewById<ImageView>(R.id.add_album1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onImagePicker("选择相册", arrayListOf(), REQUEST_SELECT_ALBUM2_CODE)
            }
        })
        findViewById<ImageView>(R.id.add_album2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onImagePicker("选择相册", arrayListOf(), REQUEST_SELECT_ALBUM3_CODE)
            }
        })
        findViewById<QMUILinearLayout>(R.id.ll_body_info).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes the current weight and height as floats so the body-info screen can
                // preset them. The new values return as an APP_MINE_BODY_INFO event.
                ARouter.getInstance().build("/mine/MineBodyInfoActivity").withFloat("WEIGHT", weight!!.toFloat()).withFloat("HEIGHT", height!!.toFloat()).navigation()
            }
        })
        findViewById<LinearLayout>(R.id.ll_nickname).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // NickNameInputActivity is shared by four rows. INPUT_TYPE 0 to 3 selects
                // nickname, signature, occupation or interest, in that order. Each result comes
                // back as its matching MessageEvent.
                ARouter.getInstance().build("/mine/NickNameInputActivity").withInt("INPUT_TYPE", 0).navigation()
            }
        })
        findViewById<LinearLayout>(R.id.ll_sign_name).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/mine/NickNameInputActivity").withInt("INPUT_TYPE", 1).navigation()
            }
        })
        findViewById<QMUILinearLayout>(R.id.ll_professional).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/mine/NickNameInputActivity").withInt("INPUT_TYPE", 2).navigation()
            }
        })
        findViewById<QMUILinearLayout>(R.id.ll_interest).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ARouter.getInstance().build("/mine/NickNameInputActivity").withInt("INPUT_TYPE", 3).navigation()
            }
        })
        findViewById<QMUILinearLayout>(R.id.ll_mine_status).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectMineStatus()
            }
        })
        findViewById<TextView>(R.id.tv_sex).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectMineSex()
            }
        })
        findViewById<QMUILinearLayout>(R.id.ll_birthday).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker opens at the stored birthday. If birthday is empty or not a number,
                // toLong throws. If it is null, the !! throws. Either way the error is caught and
                // the calendar stays at the current time.
                val selectedDate = Calendar.getInstance()

                try {
                    val startMillisecond: Long? = birthday?.toLong()
                    selectedDate.timeInMillis = startMillisecond!!
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

                pvTime = TimePickerBuilder(this@MineInfoActivity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        // The picked time is stored as millis for the next time the picker opens,
                        // and the label is formatted by DateUtils.getChangeTime.
                        birthday = date!!.time.toString()
                        findViewById<TextView>(R.id.tv_birthday).setText(DateUtils.getChangeTime(date.time))
                    }
                }).setDividerType(WheelView.DividerType.RECT).setDate(selectedDate).isDialog(true).setContentTextSize(QMUIDisplayHelper.px2sp(this@MineInfoActivity, resources.getDimension(R.dimen.sp_15).toInt())).setDividerColor(Color.parseColor("#FEE5E5")).setTextColorCenter(Color.parseColor("#DA0300")).setLineSpacingMultiplier(2.6f).setTextColorOut(Color.parseColor("#999999")).setLayoutRes(R.layout.time_pickerview_custom_options, object : CustomListener {
                    override fun customLayout(v: View) {
                        var tvTitle = v.findViewById<TextView>(R.id.tvTitle)
                        var btnSubmit = v.findViewById<Button>(R.id.btnSubmit)
                        var btnCancel = v.findViewById<Button>(R.id.btnCancel)
                        btnSubmit.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // returnData makes the picker call onTimeSelect with the selected
                                // date, and the picker is then dismissed. Because outside taps are
                                // disabled further down, these two buttons are the only way to
                                // close it.
                                if (pvTime != null) {
                                    pvTime?.returnData()
                                }
                                if (pvTime != null) {
                                    pvTime?.dismiss()
                                }
                            }
                        })
                        btnCancel.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (pvTime != null) {
                                    pvTime?.cancel(v)
                                }
                                if (pvTime != null) {
                                    pvTime?.dismiss()
                                }
                            }
                        })
                        tvTitle.text = "我的生日"
                    }
                }).setOutSideCancelable(false).build()
                pvTime?.show(v, true);

            }
        })
        findViewById<QMUIRoundButton>(R.id.qrb_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onConfirm()
            }
        })
        // The profile is loaded after all listeners are set, so the fields are filled before the
        // user can confirm.
        onLoadData()
    }


    /**
     * Fetches the profile, copies its values into the fields and renders them. On failure, the
     * error message is shown and the fields keep their defaults.
     */
    fun onLoadData() {
        showLoadDialog("")
        onNetRequest(GetUserInfoAction.newInstance(), object : OnResponseListener<UserInfoResponse>() {
            override fun onSucceed(absResponse: UserInfoResponse) {
                dismissLoadDialog()
                avatarsUrl = absResponse.headImg
                backgroundUrl = absResponse.backgroundImg
                weight = absResponse.weight
                height = absResponse.height
                mineStatus = absResponse.statusCode
                mineSex = absResponse.sexCode

                try {
                    // The server birthday string is converted to millis for the picker. If parsing
                    // fails, birthday keeps its previous value, but the text label is still set
                    // from the raw string below.
                    birthday = DateUtils.toDate2(absResponse.birthDay).time.toString()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

                try {
                    // Slots are filled in order. A shorter list throws at the first missing index.
                    // For example, two photos set albumUrl and albumUrl1, then get(2) throws, so
                    // albumUrl2 stays "". A null list throws at once and leaves all three slots as
                    // they were.
                    var photoList = absResponse.albumPicturesList
                    albumUrl = photoList!!.get(0)
                    albumUrl1 = photoList.get(1)
                    albumUrl2 = photoList.get(2)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

                ImageUtils.setImageUrl(findViewById<QMUIRadiusImageView>(R.id.iv_avatars), absResponse.headImg)
                ImageUtils.setImageUrlComm(findViewById<ImageView>(R.id.bg_img), absResponse.backgroundImg)
                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.add_album), albumUrl)
                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.add_album1), albumUrl1)
                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.add_album2), albumUrl2)

                // Renders weight and height with units. For example, 60 and 170 give "60kg
                // 170cm".
                findViewById<TextView>(R.id.tv_info).setText(String.format("%skg  %scm", absResponse.weight, absResponse.height))
                findViewById<TextView>(R.id.tv_nickname).setText(absResponse.nickName)
                findViewById<TextView>(R.id.tv_sign_name).setText(absResponse.signature)
                findViewById<TextView>(R.id.tv_birthday).setText(absResponse.birthDay)
                findViewById<TextView>(R.id.tv_mine_status).setText(absResponse.status)
                findViewById<TextView>(R.id.tv_professional).setText(absResponse.occupation)
                findViewById<TextView>(R.id.tv_interest).setText(absResponse.interest)
                // Sex code 1 and 2 use the same labels as the sex dialog. Any other code shows the
                // unknown label.
                when (absResponse.sexCode) {
                    1 -> findViewById<TextView>(R.id.tv_sex).setText("男")
                    2 -> findViewById<TextView>(R.id.tv_sex).setText("女")
                    else -> findViewById<TextView>(R.id.tv_sex).setText("未知")
                }
            }

            override fun onError(code: Int, throwable: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@MineInfoActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, throwable.message)
            }
        })
    }

    /**
     * Builds the update from the current screen state. Text values are read from the TextViews,
     * because the input screens write their results there through events.
     */
    fun onConfirm() {

        val nickName = findViewById<TextView>(R.id.tv_nickname).text.toString()
        val signature = findViewById<TextView>(R.id.tv_sign_name).text.toString()
        val birthDay = findViewById<TextView>(R.id.tv_birthday).text.toString()
        val occupation = findViewById<TextView>(R.id.tv_professional).text.toString()
        val interest = findViewById<TextView>(R.id.tv_interest).text.toString()

        // Only non-empty slots are sent, in slot order. For example, albumUrl "" and albumUrl1 "b"
        // give ["b"].
        val album: ArrayList<String>? = ArrayList<String>()
        if (!TextUtils.isEmpty(albumUrl)) {
            albumUrl?.let { it -> album?.add(it) }
        }
        if (!TextUtils.isEmpty(albumUrl1)) {
            albumUrl1?.let { it -> album?.add(it) }
        }
        if (!TextUtils.isEmpty(albumUrl2)) {
            albumUrl2?.let { it -> album?.add(it) }
        }
        // On success, the screen closes without reloading. On error, the message is shown and the
        // screen stays open, so the user can retry.
        onNetRequest(UpdateDetailAction.newInstance(avatarsUrl, backgroundUrl, nickName, signature, occupation, interest, birthDay, mineStatus!!, height!!, weight!!, album, mineSex!!), object : OnResponseListener<AbsResponse>() {
            override fun onSucceed(absResponse: AbsResponse) {
                dismissLoadDialog()
                finish()
            }

            override fun onError(code: Int, throwable: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@MineInfoActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, throwable.message)
            }
        })
    }

    /**
     * Bottom sheet for sex. The close icon dismisses it with no change. Each option stores its
     * code and updates tv_sex, using the same codes that onLoadData reads.
     */
    fun selectMineSex() {
        val layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_select_mine_sex, null)
        val mCustomDialog = CustomDialog.DialogUtil(this).setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation).setCustomLayout(layoutView!!).showBottom()
        layoutView.findViewById<View>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
            }
        })
        layoutView.findViewById<View>(R.id.tv_man).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
                mineSex = 1
                findViewById<TextView>(R.id.tv_sex).setText("男")
            }
        })
        layoutView.findViewById<View>(R.id.tv_woman).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
                mineSex = 2
                findViewById<TextView>(R.id.tv_sex).setText("女")
            }
        })
        mCustomDialog.show()
    }

    /**
     * Bottom sheet for status. Each option stores a code from 0 to 3 and writes its label. Closing
     * it leaves mineStatus unchanged.
     */
    fun selectMineStatus() {
        val layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_select_mine_status, null)
        val mCustomDialog = CustomDialog.DialogUtil(this).setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation).setCustomLayout(layoutView!!).showBottom()
        layoutView.findViewById<View>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
            }
        })
        layoutView.findViewById<View>(R.id.tv_single).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
                mineStatus = 0
                findViewById<TextView>(R.id.tv_mine_status).setText("求恋爱")
            }
        })
        layoutView.findViewById<View>(R.id.tv_in_love).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
                mineStatus = 1
                findViewById<TextView>(R.id.tv_mine_status).setText("交朋友")
            }
        })
        layoutView.findViewById<View>(R.id.tv_blind_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
                mineStatus = 2
                findViewById<TextView>(R.id.tv_mine_status).setText("求相亲")
            }
        })
        layoutView.findViewById<View>(R.id.tv_for_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mCustomDialog.dismiss()
                mineStatus = 3
                findViewById<TextView>(R.id.tv_mine_status).setText("求约会")
            }
        })
        mCustomDialog.show()
    }


    /**
     * Opens the image picker for a single image, with the camera allowed, no videos and GIFs
     * allowed. The request code comes back to onActivityResult unchanged.
     */
    fun onImagePicker(title: String, imagePaths: ArrayList<String>, requestCode: Int) {
        ImagePicker.getInstance().setTitle(title).showCamera(true).showImage(true).showVideo(false).filterGif(false).setMaxCount(1).setSingleType(true).setImagePaths(imagePaths).setImageLoader(GlideLoader()).start(this, requestCode)
    }

    /**
     * Receives results from the input screens on the main thread. Each text event carries its new
     * value as a String in values[0].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskData(messageEvent: MessageEvent) {
        when (messageEvent.eventType) {
            MessageEvent.APP_NICK_NAME_EVENT -> findViewById<TextView>(R.id.tv_nickname).setText(messageEvent.values[0] as String)
            MessageEvent.APP_SIGN_NAME_EVENT -> findViewById<TextView>(R.id.tv_sign_name).setText(messageEvent.values[0] as String)
            MessageEvent.APP_PROFESSION_EVENT -> findViewById<TextView>(R.id.tv_professional).setText(messageEvent.values[0] as String)
            MessageEvent.APP_INTEREST_EVENT -> findViewById<TextView>(R.id.tv_interest).setText(messageEvent.values[0] as String)
            MessageEvent.APP_MINE_BODY_INFO -> {
                try {
                    // Body info carries two numeric strings. If the height fails to parse, weight
                    // is already updated but height and the label are not. For example, ["60",
                    // "x"] changes only weight.
                    weight = (messageEvent.values[0] as String).toInt()
                    height = (messageEvent.values[1] as String).toInt()
                    findViewById<TextView>(R.id.tv_info).setText(String.format("%skg  %scm", weight, height))
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }

    }

    /**
     * Runs in two stages. First the image is compressed to Base64 on a background task; then the
     * upload starts on success. The load dialog is dismissed on every ending, including errors in
     * either stage.
     */
    fun onUploadBase64(requestCode: Int, path: String) {
        showLoadDialog("")
        onRxLifeThreadTask(object : AbsThreadListener<String>() {
            override fun run(): String {
                return ImgCompressToBase64Utils.compressImageToBase64(path)
            }

            override fun onSucceed(imageBase64: String) {
                onNetRequest(UploadBase64Action.newInstance(imageBase64, FileUtils.getFileName(path), "image"), object : OnResponseListener<AbsResponse>() {
                    override fun onSucceed(absResponse: AbsResponse) {
                        dismissLoadDialog()
                        // The request code chosen in onCreate selects the slot. The server's
                        // result is taken as the new URL. An unknown code dismisses the dialog and
                        // changes nothing.
                        when (requestCode) {
                            REQUEST_SELECT_AVATARS_CODE -> {
                                avatarsUrl = absResponse.result
                                ImageUtils.setImageUrl(findViewById<QMUIRadiusImageView>(R.id.iv_avatars), avatarsUrl)
                            }
                            REQUEST_SELECT_BACK_GROUND_CODE -> {
                                backgroundUrl = absResponse.result
                                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.bg_img), backgroundUrl)
                            }
                            REQUEST_SELECT_ALBUM1_CODE -> {
                                albumUrl = absResponse.result
                                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.add_album), albumUrl)
                            }
                            REQUEST_SELECT_ALBUM2_CODE -> {
                                albumUrl1 = absResponse.result
                                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.add_album1), albumUrl1)
                            }
                            REQUEST_SELECT_ALBUM3_CODE -> {
                                albumUrl2 = absResponse.result
                                ImageUtils.setImageUrl(findViewById<ImageView>(R.id.add_album2), albumUrl2)
                            }
                        }
                    }

                    override fun onError(code: Int, throwable: Throwable) {
                        dismissLoadDialog()
                        QMUITipDialogUtils.showQMUITipDialog(this@MineInfoActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, throwable.message)
                    }
                })
            }

            override fun onError(throwable: Throwable?) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@MineInfoActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, "图片转Base64失败！")
            }
        })
    }

    /**
     * Cancelled or failed picks go to super and stop here. OK results are not passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        try {
            // The picker returns its picks under "selectItems", and only the first one is used,
            // since the max count is 1. A missing intent, an empty list or a null path throws
            // here; the error is caught and logged, and no upload starts.
            val path = data?.getStringArrayListExtra("selectItems")?.get(0)
            onUploadBase64(requestCode, path!!)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/MineInfoActivity"
        @JvmField
        var REQUEST_SELECT_AVATARS_CODE = 0x1001 ////选择头像
        @JvmField
        var REQUEST_SELECT_BACK_GROUND_CODE = 0x1002 ////选择封面
        @JvmField
        var REQUEST_SELECT_ALBUM1_CODE = 0x1003 ////选择相册
        @JvmField
        var REQUEST_SELECT_ALBUM2_CODE = 0x1004 ////选择相册
        @JvmField
        var REQUEST_SELECT_ALBUM3_CODE = 0x1005 ////选择相册
    }
}
