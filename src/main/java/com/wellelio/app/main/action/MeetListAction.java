/*
 * Builds the "api/User/Matching" request from the user's stored location, account token and saved
 * sex preference. It then overlays whatever the filters screen holds in FiltersActivity's
 * companion, and Gson writes each field under its annotated key.
 */
package com.wellelio.app.main.action;

import android.text.TextUtils;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.dordatra.baselib.utils.MMKVUtil;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.main.FiltersActivity;

public class MeetListAction extends AbsAction {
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


    public MeetListAction() {
        super("api/User/Matching");
        // Concatenating with "" turns each numeric coordinate into the string the field holds.
        this.latitude = "" +  AMapLocationUtils.getUserLatitude();
        this.longitude = "" +  AMapLocationUtils.getUserLongitude();
        this.token = AccountManager.getToken();
        this.areaName = AMapLocationUtils.getUserCity();
        // Falls back to -1 when no sexCode has been saved.
        this.sexCode = (int) MMKVUtil.getValue("sexCode", -1);
        // 优先使用筛选条件中的城市
        try {
            // The filter city replaces the location city only when its name is non-empty. Any
            // exception, such as a missing filters object or city, is printed and the location
            // city is kept.
            String areaName = FiltersActivity.Companion.getMFiltersResponse().mCity.name;
            if (!TextUtils.isEmpty(areaName)) {
                this.areaName = areaName;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This is a separate try, so a failure reading the city does not stop the other filters
        // from being copied. The assignments run in order, so a failure partway leaves the earlier
        // fields with filter values and the rest at their defaults.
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

    public static MeetListAction newInstance() {
        return new MeetListAction();
    }

}
