/*
 * Shows one secret at a time, using the id and entry count received through routing. onCreate
 * prepares a transparent top bar and an image list backed by listImg, then loads entry zero.
 * onSecretDetail hides the next button, shows a loading dialog and requests the entry at the given
 * index. On success it binds the header image, avatar, text, images and message button, and shows
 * the next button again only while entries remain.
 */
package com.wellelio.app.secret

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.api.OnResponseListener
import com.dordatra.baselib.comm.ImageViewPagerActivity
import com.dordatra.baselib.utils.QMUITipDialogUtils
import com.dordatra.baselib.utils.updateapp.ImageUtils
import com.dordatra.baselib.view.RecyclerViewCommLayout
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.nim.NimUIKitUtils
import com.wellelio.app.secret.action.SecretDetailAction
import com.wellelio.app.secret.response.SecretDetailsResponse
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

@Route(path = SecretDetailsActivity.OPEN_ACTIVITY_ROUTE)
class SecretDetailsActivity : AbsFragmentActivity()
{
    /**
     * Filled by the generated injector from the ID_KEY extra, and sent with every detail request
     * together with the index.
     */
    @JvmField
    @Autowired(name = ID_KEY)
    var secretId: String? = ""

    /**
     * Number of entries that can be stepped through. With the default 0, or with 1, the next
     * button never appears, since index 0 is not below count - 1.
     */
    @JvmField
    @Autowired(name = COUNT_KEY)
    var count = 0


    /**
     * Shared by the adapter and the full-screen viewer. It is cleared and refilled in place, so
     * both keep seeing the same list object.
     */
    val listImg = ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_details)
        val top = QMUIStatusBarHelper.getStatusbarHeight(this)
        // Pads the toolbar by the status bar height so its content starts below the status bar.
        findViewById<Toolbar>(R.id.toolbar).setPadding(0, top, 0, 0)
        findViewById<QMUITopBar>(R.id.qumi_topbar).setBackgroundColor(Color.parseColor("#00000000"))
        findViewById<QMUITopBar>(R.id.qumi_topbar).updateBottomDivider(0, 0, 0, 0)
        findViewById<QMUITopBar>(R.id.qumi_topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<RecyclerViewCommLayout>(R.id.rv_img_list).setAdapter(3, listImg, object : ItemViewDelegate<String>
        {
            override fun onBindViewHolder(holder: ViewHolder, item: String, position: Int)
            {
                ImageUtils.setImageUrl(holder.getView<ImageView>(R.id.iv_img), item)
                holder.itemView.setOnClickListener {
                    // Opens the viewer on the whole list, starting at the tapped position.
                    ImageViewPagerActivity.openActivity(listImg, position)
                }
            }

            override fun getItemViewLayoutId(): Int
            {
                return R.layout.item_secret_user_img_layout
            }

            override fun isForViewType(item: String, position: Int): Boolean
            {
                // Every item uses the one layout above.
                return true
            }
        })
        // Runs after the views and adapter exist, because the callbacks look the views up by id.
        onSecretDetail(0)
    }

    fun onSecretDetail(index: Int)
    {
        try {
            val ivNext = findViewById<QMUIRoundButton>(R.id.qrb_next_secret)
            // Hidden before each request. Only a success with entries left, or an error past the
            // first entry, shows it again.
            ivNext.visibility = View.GONE
            showLoadDialog("")

            onNetRequest(SecretDetailAction.newInstance(index, secretId), object : OnResponseListener<SecretDetailsResponse>()
            {

                override fun onSucceed(entity: SecretDetailsResponse)
                {
                    dismissLoadDialog()
                    ImageUtils.setImageRadiusUrl(findViewById(R.id.iv_img), entity.headImg, 100, RoundedCornersTransformation.CornerType.BOTTOM)
                    ImageUtils.setImageUrl(findViewById<QMUIRadiusImageView>(R.id.iv_avatars), entity.headImg)
                    findViewById<TextView>(R.id.tv_tip).text = entity.content
                    listImg.clear()
                    listImg.addAll(entity.imgList)
                    // The adapter only shows the refilled list after this refresh.
                    findViewById<RecyclerViewCommLayout>(R.id.rv_img_list).refreshDataView()
                    // Offer the next secret only while more are left
                    if (index < count - 1)
                    {
                        // With count 3, entries 0 and 1 show the button and entry 2 does not.
                        findViewById<QMUIRoundButton>(R.id.qrb_next_secret).visibility = View.VISIBLE
                        // Rebinding on each success replaces the old listener, so each tap moves
                        // exactly one step past the entry just shown.
                        findViewById<QMUIRoundButton>(R.id.qrb_next_secret).setOnClickListener {
                            onSecretDetail(index + 1)
                        }
                    }
                    findViewById<QMUIRoundButton>(R.id.qrb_msg).setOnClickListener {
                        // Opens a chat with the user of the entry shown; it is rebound on every
                        // load.
                        NimUIKitUtils.startP2PSession(this@SecretDetailsActivity, entity.userId)
                    }

                }

                override fun onError(code: Int, entity: Throwable)
                {
                    dismissLoadDialog()
                    // The failure message is shown as given; the page keeps whatever was bound
                    // before, and a failed next step brings its button back to try again.
                    if (index > 0)
                    {
                        // The listener set by the previous success still calls this same index, so
                        // a tap retries the failed entry.
                        findViewById<QMUIRoundButton>(R.id.qrb_next_secret).visibility = View.VISIBLE
                    }
                    QMUITipDialogUtils.showQMUITipDialog(this@SecretDetailsActivity, QMUITipDialog.Builder.ICON_TYPE_FAIL, entity.message)
                }

            })
        } catch (e: Throwable) {
            // Exceptions thrown while starting the request are only logged.
            e.printStackTrace()
        }

    }

    override fun supportARouter(): Boolean
    {
        // Returns true to the base activity's ARouter check.
        return true
    }

    companion object
    {
        // The injector reads the extras by these same literal strings, so renaming a key here
        // alone breaks the hand-off.
        const val OPEN_ACTIVITY_ROUTE = "/secret/SecretDetailsActivity"
        const val ID_KEY = "ID_KEY"
        const val COUNT_KEY = "COUNT_KEY"
    }
}
