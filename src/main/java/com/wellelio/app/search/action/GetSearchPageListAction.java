/*
 * Assembles a user search request for api/User/GetSearchPageList from three sources: the caller's
 * page index and keyword, the user's location and city from AMapLocationUtils, and the filter
 * choices held by FiltersActivity's companion. The located values are set first, and a non-empty
 * city name chosen in the filters then overrides the located city name. The filter reads sit in
 * two guarded blocks, so a failure while reading filters is printed rather than thrown. Any fields
 * not yet reached keep their defaults.
 */
package com.wellelio.app.search.action;

import android.text.TextUtils;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.dordatra.baselib.utils.AMapLocationUtils;
import com.google.gson.annotations.SerializedName;
import com.wellelio.app.main.FiltersActivity;

/**
 * 搜索列表
 */
public class GetSearchPageListAction extends AbsAction {
    @SerializedName("pageIndex")
    public int pageIndex = 0;
    @SerializedName("pageSize")
    public int pageSize = 20;
    @SerializedName("areaCode")
    public String areaCode="";
    @SerializedName("areaName")
    public String areaName="";
    @SerializedName("latitude")
    public String latitude="";
    @SerializedName("longitude")
    public String longitude="";
    @SerializedName("token")
    public String token="";
    @SerializedName("key")
    public String key;

    /**
     * Boxed so an unset age bound stays null rather than becoming 0.
     */
    @SerializedName("ageMin")
    public Integer ageMin = null;;
    @SerializedName("ageMax")
    public Integer ageMax = null;
    @SerializedName("isOnline")
    public int isOnline ;
    @SerializedName("isVip")
    public int isVip;
    @SerializedName("constellationCode")
    public Integer constellationCode ;
    @SerializedName("authLevelCode")
    public Integer authLevelCode;

    public GetSearchPageListAction(int pageIndex,String key) {
        super("api/User/GetSearchPageList");
        this.key=key;
        this.pageIndex = pageIndex;
        // Concatenating with an empty string turns whatever the getter returns into its text form
        // for the string field.
        latitude=""+ AMapLocationUtils.getUserLatitude();
        longitude=""+AMapLocationUtils.getUserLongitude();
        token= AccountManager.getToken();
        areaName=AMapLocationUtils.getUserCity();
        areaCode=AMapLocationUtils.getUserCityCode();
        // Only areaName is overridden by the filter city, and only when it is non-empty. areaCode
        // still reflects the located city.
        try {
            String areaName=FiltersActivity.Companion.getMFiltersResponse().mCity.name;
            if(!TextUtils.isEmpty(areaName)){
                this.areaName=areaName;
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        // All six values come from the same filter response. If a read throws partway, the values
        // already copied keep their new values and the rest keep their defaults.
        try {
            isOnline=FiltersActivity.Companion.getMFiltersResponse().isOnline;
            isVip=FiltersActivity.Companion.getMFiltersResponse().isVip;
            constellationCode=FiltersActivity.Companion.getMFiltersResponse().constellationCode;
            authLevelCode=FiltersActivity.Companion.getMFiltersResponse().authLevelCode;
            ageMin=FiltersActivity.Companion.getMFiltersResponse().ageMin;
            ageMax=FiltersActivity.Companion.getMFiltersResponse().ageMax;
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    public static GetSearchPageListAction newInstance(int pageIndex,String key) {
        return new GetSearchPageListAction(pageIndex,key);
    }
}
