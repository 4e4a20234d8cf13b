/*
 * Builds one page of the "api/User/GetNearbyPageList" request. The caller picks the page index,
 * and the location, city name and code, token and saved sex preference come from local stores.
 * Filter values from FiltersActivity's companion then overwrite the defaults, as in the matching
 * request.
 */
package com.wellelio.app.main.action;

import android.text.TextUtils;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.MMKVUtil;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.main.FiltersActivity;

public class MeetNearListAction extends AbsAction {
    @SerializedName("pageIndex")
    public int pageIndex = 0;

    /**
     * The constructor never changes this, so each page asks for 20 items unless a caller sets the
     * field before sending.
     */
    @SerializedName("pageSize")
    public int pageSize = 20;

    @SerializedName("areaCode")
    public String areaCode = "";

    @SerializedName("areaName")
    public String areaName = "";

    @SerializedName("latitude")
    public String latitude = "";

    @SerializedName("longitude")
    public String longitude = "";

    @SerializedName("token")
    public String token = "";

    @SerializedName("ageMin")
    public Integer ageMin = null;

    @SerializedName("ageMax")
    public Integer ageMax = null;

    @SerializedName("sexCode")
    public int sexCode = -1;

    @SerializedName("statusCodes")
    public Integer statusCodes = null;

    @SerializedName("isOnline")
    public int isOnline;

    @SerializedName("isVip")
    public int isVip;

    @SerializedName("constellationCode")
    public Integer constellationCode;

    @SerializedName("authLevelCode")
    public Integer authLevelCode;


    public MeetNearListAction(int pageIndex) {
        super("api/User/GetNearbyPageList");
        this.pageIndex = pageIndex;
        this.latitude = "" +  AMapLocationUtils.getUserLatitude();
        this.longitude = "" +  AMapLocationUtils.getUserLongitude();
        this.token = AccountManager.getToken();
        this.areaName = AMapLocationUtils.getUserCity();
        // areaCode always comes from the location city, even when the filter city below replaces
        // areaName, so the two can name different places.
        this.areaCode = AMapLocationUtils.getUserCityCode();
        // -1 is used when no sexCode is stored.
        this.sexCode = (int) MMKVUtil.getValue("sexCode", -1);

        // 优先使用筛选条件中的城市
        try {
            // An empty or unreadable filter city keeps the location city; the exception is only
            // printed.
            String areaName = FiltersActivity.Companion.getMFiltersResponse().mCity.name;
            if (!TextUtils.isEmpty(areaName)) {
                this.areaName = areaName;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This block is separate from the city block, so one failing read does not skip the rest.
        // A failure midway leaves the later fields at their defaults, such as null ages.
        try {
            this.isOnline = FiltersActivity.Companion.getMFiltersResponse().isOnline;
            this.isVip = FiltersActivity.Companion.getMFiltersResponse().isVip;
            this.constellationCode = FiltersActivity.Companion.getMFiltersResponse().constellationCode;
            this.authLevelCode = FiltersActivity.Companion.getMFiltersResponse().authLevelCode;
            this.ageMin = FiltersActivity.Companion.getMFiltersResponse().ageMin;
            this.ageMax = FiltersActivity.Companion.getMFiltersResponse().ageMax;
            this.statusCodes = FiltersActivity.Companion.getMFiltersResponse().statusCode;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static MeetNearListAction newInstance(int pageIndex) {
        return new MeetNearListAction(pageIndex);
    }

}
