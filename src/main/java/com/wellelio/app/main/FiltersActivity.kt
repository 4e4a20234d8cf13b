/*
 * Edits the search filters and hands them to the rest of the app through the shared
 * mFiltersResponse in the companion object. onCreate wires the controls, then initData copies
 * mFiltersResponse, plus the sexCode kept in MMKV, into the fields and widgets. Clicks change the
 * fields or the widgets directly; onFilter then reads the radio groups back into codes, writes
 * every field into mFiltersResponse, posts a sticky refresh event and closes the screen. City and
 * location updates arrive as EventBus messages in onRefreshTaskData, which either stores the
 * picked City or re-runs initData. Several controls only take effect when AccountManager's VIP or
 * SVIP check returns true.
 */
package com.wellelio.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.get
import com.alibaba.android.arouter.launcher.ARouter
import com.dordatra.baselib.abs.AbsFragmentActivity
import com.dordatra.baselib.account.AccountManager
import com.dordatra.baselib.cityselect.City
import com.dordatra.baselib.comm.MessageEvent
import com.dordatra.baselib.utils.AMapLocationUtils
import com.dordatra.baselib.utils.MMKVUtil
import com.dordatra.baselib.view.CustomDialog
import com.dordatra.baselib.view.RecyclerViewCommLayout
import com.dordatra.baselib.view.recyclerviewadapter.ItemViewDelegate
import com.dordatra.baselib.view.recyclerviewadapter.ViewHolder
import com.wellelio.app.main.response.FiltersResponse
import com.owu.owu.R
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FiltersActivity : AbsFragmentActivity() {

    /**
     * Returns true; onRefreshTaskData only receives the city and location messages if this
     * activity is registered with EventBus.
     */
    override fun supportEventBus(): Boolean {
        return true
    }

    /**
     * -1 means any sex, and 1 and 2 match rb_man and rb_girl; initData and onFilter convert
     * between these codes and rg_sex.
     */
    var sexCode = -1
    var ageMin: Int? = null
    var ageMax: Int? = null
    /**
     * isOnline and isVip are 0/1 flags that mirror the selected state of tv_f_online and tv_f_vip.
     */
    var isOnline = 0
    var isVip = 0
    /**
     * Null stands for no restriction in these codes; authLevelCode is only ever 2 or null here,
     * statusCode is 0..3 and constellationCode is an index into list.
     */
    var authLevelCode: Int? = null
    var statusCode: Int? = null
    var constellationCode: Int? = null
    /**
     * Set from the shared filters when the activity is created, so saving without picking a city
     * writes the previous city back unchanged.
     */
    var mCity: City? = mFiltersResponse.mCity

    /**
     * Constellation labels filled in onCreate; index 0 is the all option and every other index is
     * the value stored in constellationCode.
     */
    val list = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters)
        setStatusBarMode(true)
        val statusBarHeight = QMUIDisplayHelper.getStatusBarHeight(this)
        val ll_root_view = findViewById<LinearLayout>(R.id.ll_root_view)
        ll_root_view.setPadding(0, statusBarHeight, 0, 0)
        val tv_back = findViewById<TextView>(R.id.tv_back)
        tv_back.setOnClickListener { finish() }

        val tv_save = findViewById<TextView>(R.id.tv_save)
        tv_save.setOnClickListener { onFilter() }
        val tv_city = findViewById<TextView>(R.id.tv_city)
        tv_city.setOnClickListener {
            ARouter.getInstance().build("/cityselect/CityActivity").navigation()
        }

        val tv_f_online = findViewById<TextView>(R.id.tv_f_online)
        tv_f_online.setOnClickListener {
            // The selected state flips only when isVipElseGoBuy returns true. The view is flipped
            // first and then read back, so isOnline always equals what is shown.
            if (AccountManager.isVipElseGoBuy(this)) {
                findViewById<TextView>(R.id.tv_f_online).isSelected =
                    !findViewById<TextView>(R.id.tv_f_online).isSelected
                isOnline = if (findViewById<TextView>(R.id.tv_f_online).isSelected) 1 else 0
            }
        }

        val tv_f_vip = findViewById<TextView>(R.id.tv_f_vip)
        tv_f_vip.setOnClickListener {
            if (AccountManager.isVipElseGoBuy(this)) {
                findViewById<TextView>(R.id.tv_f_vip).isSelected =
                    !findViewById<TextView>(R.id.tv_f_vip).isSelected
                isVip = if (findViewById<TextView>(R.id.tv_f_vip).isSelected) 1 else 0
            }
        }

        val tv_f_avatars = findViewById<TextView>(R.id.tv_f_avatars)
        tv_f_avatars.setOnClickListener {
            if (AccountManager.isVipElseGoBuy(this)) {
                findViewById<TextView>(R.id.tv_f_avatars).isSelected =
                    !findViewById<TextView>(R.id.tv_f_avatars).isSelected
                // Selected means authLevelCode 2 and deselected clears the restriction to null;
                // initData reverses this by testing authLevelCode == 2.
                authLevelCode = if (findViewById<TextView>(R.id.tv_f_avatars).isSelected) 2 else null
            }
        }

        val ll_f_cons = findViewById<LinearLayout>(R.id.ll_f_cons)
        ll_f_cons.setOnClickListener {
            if (AccountManager.isVipElseGoBuy(this)) {
                selectCons()
            }
        }

        // Opens the same picker as tv_city, but only after the VIP check; tv_city opens it for
        // anyone.
        val tv_f_city = findViewById<TextView>(R.id.tv_f_city)
        tv_f_city.setOnClickListener {
            if (AccountManager.isVipElseGoBuy(this)) {
                ARouter.getInstance().build("/cityselect/CityActivity").navigation()
            }
        }
        
        val rg_statusCode = findViewById<RadioGroup>(R.id.rg_statusCode)
        rg_statusCode.setOnCheckedChangeListener { group, checkedId ->
            val radioButton = group.findViewById<View>(checkedId)
            //判断按钮是用户手动点击的还是代码模拟的
            if (!radioButton.isPressed) {
                // Programmatic checks, including those made in initData and the reset below,
                // return here, so they never run the SVIP check.
                return@setOnCheckedChangeListener
            }
            // If isSVipElseGoBuy returns true, the user's choice stands.
            if (AccountManager.isSVipElseGoBuy(this)) {
                return@setOnCheckedChangeListener
            }
            // Otherwise the group falls back to the all option. This check fires the listener
            // again, but rb_status_all is not pressed at that moment, so the listener returns at
            // the first test.
            group.check(R.id.rb_status_all)
        }

        // Filled before initData runs, because initData indexes list for the constellation label.
        list.apply {
            add("全部")
            add("水瓶座")
            add("双鱼座")
            add("白羊座")
            add("金牛座")
            add("双子座")
            add("巨蟹座")
            add("狮子座")
            add("处女座")
            add("天枰座")
            add("天蝎座")
            add("射手座")
            add("摩羯座")
            add("未知")
        }

        initData()
    }

    fun initData() {
        val tv_city = findViewById<TextView>(R.id.tv_city)
        // Shows the located city, or a placeholder while no location is known yet; a saved mCity
        // overrides this text at the end of initData.
        if (AMapLocationUtils.getUserLocationInfo() != null)
            tv_city.text = AMapLocationUtils.getUserLocationInfo().city
        else
            tv_city.text = "正在定位"
        // sexCode comes from MMKV rather than from the shared filters, and is then copied into
        // them, so it is restored even when mFiltersResponse starts from its defaults.
        mFiltersResponse.sexCode = Integer.parseInt(MMKVUtil.getValue("sexCode", -1).toString())
        sexCode = mFiltersResponse.sexCode
        ageMin = mFiltersResponse.ageMin
        ageMax = mFiltersResponse.ageMax
        isOnline = mFiltersResponse.isOnline
        isVip = mFiltersResponse.isVip
        authLevelCode = mFiltersResponse.authLevelCode
        statusCode = mFiltersResponse.statusCode
        constellationCode = mFiltersResponse.constellationCode
        try {
            //            选中sex
            val rg_sex = findViewById<RadioGroup>(R.id.rg_sex)
            // Any code other than -1 or 1, for example 2, checks rb_girl.
            when (sexCode) {
                -1 -> {
                    rg_sex.check(R.id.rb_sex_all)
                }
                1 -> {
                    rg_sex.check(R.id.rb_man)
                }
                else -> {
                    rg_sex.check(R.id.rb_girl)
                }
            }

            //            选中 isOnline
            findViewById<TextView>(R.id.tv_f_online).isSelected = isOnline == 1
            //            选中 isVip
            findViewById<TextView>(R.id.tv_f_vip).isSelected = isVip == 1
            //            选中 authLevelCode
            findViewById<TextView>(R.id.tv_f_avatars).isSelected = authLevelCode == 2
            //            设置cons状态
            val tv_f_cons = findViewById<TextView>(R.id.tv_f_cons)
            // constellationCode indexes list directly, so 3 shows the label at list[3], and null
            // shows list[0].
            tv_f_cons.text = if (constellationCode == null) list[0] else list[constellationCode!!]

            //            选中 ageCode
            if (ageMin == 18 && ageMax == 100) {
                val rg_age = findViewById<RadioGroup>(R.id.rg_age)
                (rg_age[0] as RadioButton).isChecked = true
            } else if (ageMin == 18 && ageMax == 25) {
                val rg_age = findViewById<RadioGroup>(R.id.rg_age)
                (rg_age[1] as RadioButton).isChecked = true
            } else if (ageMin == 26 && ageMax == 33) {
                val rg_age = findViewById<RadioGroup>(R.id.rg_age)
                (rg_age[2] as RadioButton).isChecked = true
            } else if (ageMin == 34 && ageMax == 41) {
                val rg_age = findViewById<RadioGroup>(R.id.rg_age)
                (rg_age[3] as RadioButton).isChecked = true
            } else if (ageMin == 42 && ageMax == 100) {
                val rg_age = findViewById<RadioGroup>(R.id.rg_age)
                (rg_age[4] as RadioButton).isChecked = true
            }
            //            选中 statusCode
            if (statusCode != null) {
                // Child 0 is the all option, so code n sits at child n + 1; for example,
                // statusCode 2 checks the fourth child. Setting isChecked fires the group
                // listener, which returns early because nothing is pressed.
                val rg_statusCode = findViewById<RadioGroup>(R.id.rg_statusCode)
                (rg_statusCode[statusCode!! + 1] as RadioButton).isChecked =
                    true

            } else {
                val rg_statusCode = findViewById<RadioGroup>(R.id.rg_statusCode)
                (rg_statusCode[0] as RadioButton).isChecked = true
            }

            //    选中 city
            if (mFiltersResponse.mCity != null)
                findViewById<TextView>(R.id.tv_city).text = mFiltersResponse.mCity?.name

        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }


    /**
     * Shows list in a bottom dialog; tapping an item updates tv_f_cons and constellationCode and
     * closes the dialog.
     */
    fun selectCons() {
        val dialog: CustomDialog
        val contentView: View = LayoutInflater.from(this)
            .inflate(R.layout.dialog_select_constellation_code, null)
        val mRecyclerView = contentView.findViewById<RecyclerViewCommLayout>(R.id.rv_list)

        // The click listeners bound below capture this dialog so they can dismiss it.
        dialog = CustomDialog.DialogUtil(this).setAnimStyleResId(R.style.WmDialog_BottomTranslateAnimation).setCustomLayout(contentView)
            .showBottom()
        mRecyclerView.setAdapter(1, list, object : ItemViewDelegate<String> {
            override fun onBindViewHolder(holder: ViewHolder, item: String, position: Int) {
                holder.getView<TextView>(R.id.tv_namea).text = item
                holder.itemView.setOnClickListener {
                    dialog.dismiss()
                    findViewById<TextView>(R.id.tv_f_cons).text = item
                    // Position 0 is the all entry and maps to null; any other position becomes the
                    // code, so tapping the fifth row stores 4.
                    constellationCode = if (position == 0) null else position
                }
            }

            override fun getItemViewLayoutId(): Int {
                return R.layout.item_comm_name_layout
            }

            // One item layout serves every row.
            override fun isForViewType(item: String, position: Int): Boolean {
                return true
            }
        })
        contentView.findViewById<View>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun onFilter() {
        //        选中sex
        val rg_sex = findViewById<RadioGroup>(R.id.rg_sex)
        // If no sex button is checked, sexCode keeps the value it had from initData.
        when (rg_sex.checkedRadioButtonId) {
            R.id.rb_sex_all -> {
                sexCode = -1
            }
            R.id.rb_man -> {
                sexCode = 1
            }
            R.id.rb_girl -> {
                sexCode = 2
            }
        }
        // Persisted so that initData can restore it the next time the screen opens.
        MMKVUtil.setValue("sexCode", sexCode)

//        选中 ageCode
        ageMin = null
        ageMax = null
        val rg_age = findViewById<RadioGroup>(R.id.rg_age)
        when (rg_age.checkedRadioButtonId) {
            R.id.rb_age1 -> {
                ageMin = 18
                ageMax = 25
            }
            R.id.rb_age2 -> {
                ageMin = 26
                ageMax = 33
            }
            R.id.rb_age3 -> {
                ageMin = 34
                ageMax = 41
            }
            R.id.rb_age4 -> {
                ageMin = 42
                ageMax = 100
            }
        }


//        选中 statusCode
        val rg_statusCode = findViewById<RadioGroup>(R.id.rg_statusCode)
        // Codes 0..3 follow the child order that initData uses (code + 1); rb_status_all clears
        // the filter, and an unrecognised id leaves statusCode at its previous value.
        when (rg_statusCode.checkedRadioButtonId) {
            R.id.rb_status_all -> {
                statusCode = null
            }
            R.id.rb_single -> {
                statusCode = 0
            }
            R.id.rb_inlove -> {
                statusCode = 1
            }
            R.id.rb_ablinddate -> {
                statusCode = 2
            }
            R.id.rb_foradate -> {
                statusCode = 3
            }
        }
        // Every field is written back, including ones not touched in this session, so after saving
        // the shared object matches the whole screen.
        mFiltersResponse.sexCode = sexCode
        mFiltersResponse.ageMin = ageMin
        mFiltersResponse.ageMax = ageMax
        mFiltersResponse.isOnline = isOnline
        mFiltersResponse.isVip = isVip
        mFiltersResponse.authLevelCode = authLevelCode
        mFiltersResponse.statusCode = statusCode
        mFiltersResponse.constellationCode = constellationCode
        mFiltersResponse.mCity = mCity
        // Posted as sticky, so a subscriber that registers after this activity finishes still
        // receives the refresh.
        EventBus.getDefault().postSticky(MessageEvent(MessageEvent.APP_FILTERS_REFRESH_REFRESH))

        finish()
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTaskData(message: MessageEvent) {
        when (message.eventType) {
            MessageEvent.APP_LOCATION_EVENT -> {
                // A location update re-applies the whole form from mFiltersResponse, so the fields
                // and widgets that initData sets go back to their saved values.
                initData()
            }
            MessageEvent.APP_SELECT_CITY_EVENT -> {
                // values[0] is cast to City; the choice stays local in mCity until onFilter copies
                // it into mFiltersResponse.
                mCity = message.values[0] as City
                findViewById<TextView>(R.id.tv_city).text = mCity?.name
            }
        }
    }

    companion object {
        const val OPEN_ACTIVITY_ROUTE = "/main/FiltersActivity"

        /**
         * Shared for the life of the process: the mCity initializer and initData read it, onFilter
         * writes it, and any code that refers to FiltersActivity.mFiltersResponse sees the same
         * object.
         */
        var mFiltersResponse = FiltersResponse()
    }
}
