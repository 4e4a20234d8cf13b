/*
 * Invitation screen that shows a server-supplied share background with a QR code for the share
 * link overlaid at a server-given position. The top bar is made transparent and padded down by the
 * status bar height. It gets a back button and a right text button that opens a share board.
 * `onInvitationRegister` fetches the share info and stores it in `mShareInfoResponse`, which the
 * share button needs. It then loads the background bitmap; once that bitmap exists, it places the
 * QR view and builds the QR code on a worker task. The share board adds one extra button whose
 * keyword routes to `saveImage`, which snapshots the composed `rl_img` view and saves it to the
 * system album.
 */
package com.wellelio.app.mine

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.abs.AbsThreadListener
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.QRCodeUtil
import com.dordatra.baselib.utils.share.OnUMShareListener
import com.dordatra.baselib.utils.share.ShareButton
import com.dordatra.baselib.utils.share.ShareUtils
import com.dordatra.baselib.utils.updateapp.ImageLoaderListener
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.wellelio.app.AppContext
import com.wellelio.app.mine.action.GetShareUrlAction
import com.wellelio.app.mine.response.ShareInfoResponse
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIDrawableHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.umeng.socialize.shareboard.SnsPlatform

import android.view.ViewGroup

@Route(path = InvitationRegisterActivity.OPEN_ACTIVITY_ROUTE)
class InvitationRegisterActivity : AbsFragmentActivity() {

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/mine/InvitationRegisterActivity"
    }

    /**
     * Stays null until the share-info request succeeds; until then the share button does nothing.
     */
    var mShareInfoResponse: ShareInfoResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_invitation_register)

        //透明多出的状态栏
        val statusbarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        // The padding moves the toolbar's content below the status bar, so the back and share
        // buttons are not drawn under it.
        findViewById<RelativeLayout>(R.id.rl_toolbar).setPadding(0, statusbarHeight, 0, 0)

        // Alpha is zero, so the share background shows through the top bar.
        findViewById<QMUITopBar>(R.id.qumi_topbar).setBackgroundColor(Color.parseColor("#00000000"))
        findViewById<QMUITopBar>(R.id.qumi_topbar).updateBottomDivider(0, 0, 0, 0)

        findViewById<QMUITopBar>(R.id.qumi_topbar).addLeftBackImageButton().setOnClickListener { finish() }
        var button = findViewById<QMUITopBar>(R.id.qumi_topbar).addRightTextButton("分享", R.id.qmui_right_view_id)
        button.setTextColor(Color.parseColor("#ffffff"))
        button.setOnClickListener {
            // Guarding on the stored response means a tap before the request completes, or after
            // it failed, opens no board.
            if (mShareInfoResponse != null) {
                ShareUtils.openShareLinkBoard(this,
                        mShareInfoResponse?.shareTitle,
                        R.mipmap.ic_launcher,
                        mShareInfoResponse?.shareDescription,
                        mShareInfoResponse?.shareUrl,
                        object : OnUMShareListener() {
                            override fun getShareButtonList(): List<ShareButton> {
                                val buttonList = ArrayList<ShareButton>()
                                // The keyword given here is the one `onclick` compares against, so
                                // the two strings must stay in step for the extra button to reach
                                // `saveImage`.
                                buttonList.add(ShareButton("保存图片", "umeng_socialize_copy"))
                                return buttonList
                            }

                            override fun onclick(snsPlatform: SnsPlatform) {
                                // Clicks on any other platform are not handled here.
                                if (TextUtils.equals(snsPlatform.mKeyword, "umeng_socialize_copy")) {
                                    saveImage()
                                }
                            }
                        })
            }
        }

        onInvitationRegister()
    }

    fun saveImage() {
        // The saved image is a snapshot of the rl_img view, so it includes the background and the
        // placed code as currently drawn; it is taken here on the UI thread, which owns the views.
        val snapshot = QMUIDrawableHelper.createBitmapFromView(findViewById<RelativeLayout>(R.id.rl_img))
        // The worker task only returns the bitmap already captured above, and the save happens in
        // `onSucceed`.
        onRxLifeThreadTask(object : AbsThreadListener<Bitmap?>() {
            override fun run(): Bitmap {
                return snapshot
            }

            override fun onSucceed(value: Bitmap?) {
                ImageUtils.saveImageToSystemAlbum(this@InvitationRegisterActivity, value)
            }
        })
    }

    fun onInvitationRegister() {
        showLoadDialog("")
        onNetRequest(GetShareUrlAction.newInstance(), object : OnResponseListener<ShareInfoResponse>() {
            override fun onSucceed(entity: ShareInfoResponse) {
                dismissLoadDialog()

                // Stored before the background image loads, so sharing works even if that image or
                // the QR step fails.
                mShareInfoResponse = entity

                // QR placement waits for this callback because it needs the loaded bitmap's pixel
                // size to scale the coordinates.
                ImageUtils.setImageUrlInto(findViewById<ImageView>(R.id.iv_share_bg), entity.shareBg, object : ImageLoaderListener {
                    override fun onLoadComplete(image: Bitmap) {

                        try {

                            //定位二维码
                            val shareCodeXY = entity.shareCodeXY

                            // Coordinates are in background-image pixels and scaled by screen size
                            // over image size. For example, a screen width of 1080,
                            // `shareCodeXY[0]` of 300 and an image width of 750 give 1080 × 300 /
                            // 750 = 432.
                            val x = QMUIDisplayHelper.getScreenWidth(this@InvitationRegisterActivity) * shareCodeXY[0] / image.width
                            val y = QMUIDisplayHelper.getScreenHeight(this@InvitationRegisterActivity) * shareCodeXY[1] / image.height

                            val view = findViewById<ImageView>(R.id.iv_share_AbbrPic)
                            // The cast requires the view's parent to supply margin layout params;
                            // if it fails, the catch below handles it.
                            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

                            // Only the left and top margins position the code; right and bottom
                            // are zeroed.
                            layoutParams.setMargins(x.toInt(), y.toInt(), 0, 0)

                            //加载二维码
                            onRxLifeThreadTask(object : AbsThreadListener<Bitmap>() {
                                override fun run(): Bitmap {
                                    // The vector drawable is rendered to a bitmap and used as the
                                    // logo passed to QR generation, off the UI thread.
                                    val bitmap = QMUIDrawableHelper.vectorDrawableToBitmap(AppContext.getInstance(), R.drawable.umeng_push_notification_default_large_icon)
                                    //加载二维码
                                    return QRCodeUtil.createQRCodeWithLogo(entity.shareUrl, bitmap)
                                }

                                override fun onSucceed(value: Bitmap) {
                                    findViewById<ImageView>(R.id.iv_share_AbbrPic).setImageBitmap(value)
                                }
                            })
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                })
            }

            override fun onError(code: Int, entity: Throwable?) {
                dismissLoadDialog()

                // `mShareInfoResponse` stays null here, so the share button remains inert after a
                // failed request.
                QMUITipDialogUtils.showQMUITipFailDialog(this@InvitationRegisterActivity, entity?.message)
            }
        })
    }
}
