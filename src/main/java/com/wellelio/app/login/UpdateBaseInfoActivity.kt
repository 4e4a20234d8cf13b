package com.wellelio.app.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.imagepicker.GlideLoader
import com.dordatra.baselib.imagepicker.ImagePicker
import com.dordatra.baselib.utils.DateUtils
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.pickerview.builder.TimePickerBuilder
import com.dordatra.baselib.view.pickerview.listener.CustomListener
import com.dordatra.baselib.view.pickerview.listener.OnTimeSelectListener
import com.dordatra.baselib.view.pickerview.view.TimePickerView
import com.owu.owu.R
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.wellelio.app.login.action.UpdateBaseInfoAction
import com.wellelio.app.login.response.UserInfoResponse
import com.wellelio.app.utils.UploadImgUtils
import kotlinx.android.synthetic.main.activity_update_base_info.*
import java.util.Calendar
import java.util.Date

/**
 * 完善资料：首次登录或注册后填写头像、昵称、生日和性别，完成后进入首页
 */
@Route(path = UpdateBaseInfoActivity.OPEN_ACTIVITY_ROUTE)
class UpdateBaseInfoActivity : AbsFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/login/UpdateBaseInfoActivity"
        const val REQUEST_SELECT_AVATARS_CODE = 1001
    }

    private var pvTime: TimePickerView? = null
    /**
     * This holds the uploaded URL, not a local path. An empty value means no avatar and blocks
     * confirm.
     */
    var avatarsUrl: String? = ""
    /**
     * 0 means none chosen, 1 is man, 2 is woman.
     */
    var sex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_base_info)
        setStatusBarMode(true)
        // 第三方登录的用户已带有头像、昵称和性别
        AccountManager.getUserInfo()?.let {
            avatarsUrl = it.headImg
            ImageUtils.setImageUrl(iv_avatars, it.headImg)
            et_nick_name.setText(it.nickName)
            // Any other code selects neither button but is still stored in sex.
            onSelectSex(it.sexCode)
        }
        iv_avatars.setOnClickListener {
            // Exactly one picture, and the camera is allowed.
            ImagePicker.getInstance().setTitle("选择头像").showCamera(true).showImage(true).showVideo(false).filterGif(false)
                .setMaxCount(1).setSingleType(true).setImagePaths(ArrayList()).setImageLoader(GlideLoader())
                .start(this, REQUEST_SELECT_AVATARS_CODE)
        }
        tv_man.setOnClickListener { onSelectSex(1) }
        tv_woman.setOnClickListener { onSelectSex(2) }
        tv_birthday.setOnClickListener { onSelectBirthday(it) }
        btn_confirm.setOnClickListener { onConfirm() }
    }

    fun onSelectSex(sexCode: Int) {
        sex = sexCode
        tv_man.isSelected = sexCode == 1
        tv_woman.isSelected = sexCode == 2
    }

    fun onSelectBirthday(v: View) {
        val selectedDate = Calendar.getInstance()
        // The picker opens on the date already shown if it parses, and on today otherwise.
        DateUtils.toDate2(tv_birthday.text.toString())?.let { selectedDate.time = it }
        pvTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                tv_birthday.text = DateUtils.getChangeTime(date!!.time)
            }
        }).setDate(selectedDate).isDialog(true).setLayoutRes(R.layout.time_pickerview_custom_options, object : CustomListener {
            override fun customLayout(v: View) {
                v.findViewById<TextView>(R.id.tvTitle).text = "我的生日"
                // Submit hands the chosen date to onTimeSelect, then closes the picker.
                v.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
                    pvTime?.returnData()
                    pvTime?.dismiss()
                }
                v.findViewById<Button>(R.id.btnCancel).setOnClickListener { pvTime?.dismiss() }
            }
        }).build()
        pvTime?.show(v, true)
    }

    fun onConfirm() {
        val nickName = et_nick_name.text.toString()
        val birthDay = tv_birthday.text.toString()
        // Checks run in this order, and only the first failing one is shown.
        val tip = when {
            TextUtils.isEmpty(avatarsUrl) -> "请上传头像"
            // Only an empty nickname fails; a name of only spaces passes.
            TextUtils.isEmpty(nickName) -> "昵称不能为空"
            TextUtils.isEmpty(birthDay) -> "请选择生日"
            sex == 0 -> "请选择性别"
            else -> null
        }
        if (tip != null) {
            QMUITipDialogUtils.showQMUITipDialog(this, QMUITipDialog.Builder.ICON_TYPE_FAIL, tip)
            return
        }
        showLoadDialog("")
        onNetRequest(UpdateBaseInfoAction.newInstance(nickName, birthDay, avatarsUrl, sex), object : OnResponseListener<UserInfoResponse>() {
            override fun onSucceed(entity: UserInfoResponse) {
                dismissLoadDialog()
                // 资料完善后才算登录成功（AccountManager.isLogined）
                AccountManager.setUserInfo(entity)
                // finish() follows navigation so Back does not return to this screen.
                ARouter.getInstance().build("/main/MainActivity").navigation()
                finish()
            }

            override fun onError(code: Int, entity: Throwable) {
                dismissLoadDialog()
                QMUITipDialogUtils.showQMUITipDialog(this@UpdateBaseInfoActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
            }
        })
    }

    fun onUploadBase64(path: String) {
        showLoadDialog("")
        UploadImgUtils.upload(this, listOf(path)) {
            dismissLoadDialog()
            // One path goes in, so the first returned URL is the avatar.
            avatarsUrl = it[0]
            ImageUtils.setImageUrl(iv_avatars, avatarsUrl)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first selected picture is used.
        val path = data?.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_ITEMS)?.firstOrNull()
        if (requestCode == REQUEST_SELECT_AVATARS_CODE && resultCode == Activity.RESULT_OK && path != null) {
            onUploadBase64(path)
        }
    }
}
