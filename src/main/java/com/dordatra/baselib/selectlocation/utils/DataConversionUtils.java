/*
 * Converts between AMap location types and PoiItem for the location picker: one method maps a POI
 * into an AMapLocation, and two overloads build a PoiItem from a device fix or from a
 * reverse-geocoding result. Each method returns null for null input, and also when any getter
 * chain throws inside its try block, so callers must null-check the result. Both PoiItem builders
 * choose a display title by trying several fields in order, falling back to a fixed placeholder.
 */
package com.dordatra.baselib.selectlocation.utils;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;

public class DataConversionUtils {
    /**
     * 转换成高德地图的数据格式
     */
    public static AMapLocation changeToAMapLocation(PoiItem poiItem){
        if (poiItem != null) {
            try {
                // The "lbs" provider string only labels the object; a null LatLonPoint makes the
                // coordinate lines throw, and the method then returns null.
                AMapLocation aMapLocation = new AMapLocation("lbs");
                aMapLocation.setAdCode(poiItem.getAdCode());
                // The address is the province, city, district and snippet joined with no
                // separator.
                aMapLocation.setAddress(poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet());
                aMapLocation.setCity(poiItem.getCityName());
                aMapLocation.setCityCode(poiItem.getCityCode());
                aMapLocation.setDistrict(poiItem.getAdName());
                aMapLocation.setLatitude(poiItem.getLatLonPoint().getLatitude());
                aMapLocation.setLongitude(poiItem.getLatLonPoint().getLongitude());
                aMapLocation.setPoiName(poiItem.getTitle());
                aMapLocation.setProvince(poiItem.getProvinceName());
                // The POI's business area is stored as the street, the reverse of how
                // changeToPoiItem maps street to business area.
                aMapLocation.setStreet(poiItem.getBusinessArea());
                return aMapLocation;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 将高德定位数据转成poi
     * @param aMapLocation
     */
    public static PoiItem changeToPoiItem(AMapLocation aMapLocation){
        PoiItem mCurrentPoi = null;
        if (aMapLocation != null) {
            try {
                // Title fallback order is description, then POI name, then street, then the
                // placeholder; for example, an empty description with POI name "Gate A" yields
                // "Gate A".
                String name = aMapLocation.getDescription();
                if (TextUtils.isEmpty(name)) {
                    name = aMapLocation.getPoiName();
                }
                if (TextUtils.isEmpty(name)) {
                    name = aMapLocation.getStreet();
                }
                if (TextUtils.isEmpty(name)) {
                    name = "[位置]";
                }
                // The building id becomes the POI id, and the full address becomes the snippet.
                mCurrentPoi = new PoiItem(aMapLocation.getBuildingId(), new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()), name, aMapLocation
                        .getAddress());
                mCurrentPoi.setCityName(aMapLocation.getCity());
                mCurrentPoi.setProvinceName(aMapLocation.getProvince());
                mCurrentPoi.setCityCode(aMapLocation.getCityCode());
                mCurrentPoi.setAdCode(aMapLocation.getAdCode());
                mCurrentPoi.setAdName(aMapLocation.getDistrict());
                mCurrentPoi.setBusinessArea(aMapLocation.getStreet());
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return mCurrentPoi;
    }








    /**
     * 将逆地理编码结果转成poi
     * @param regeocodeResult
     */
    public static PoiItem changeToPoiItem(RegeocodeResult regeocodeResult){
        PoiItem mCurrentPoi = null;
        if (regeocodeResult != null) {
            try {
                // Title fallback order here is building, then neighborhood, then township, then
                // the placeholder.
                String name = regeocodeResult.getRegeocodeAddress().getBuilding();
                if (TextUtils.isEmpty(name)) {
                    name = regeocodeResult.getRegeocodeAddress().getNeighborhood();
                }
                if (TextUtils.isEmpty(name)) {
                    name = regeocodeResult.getRegeocodeAddress().getTownship();
                }
                if (TextUtils.isEmpty(name)) {
                    name = "[位置]";
                }
                // Coordinates come from the original query point, not from the returned address.
                mCurrentPoi = new PoiItem(regeocodeResult.getRegeocodeAddress().getBuilding(), regeocodeResult.getRegeocodeQuery().getPoint(), name, regeocodeResult
                        .getRegeocodeAddress().getFormatAddress());
                mCurrentPoi.setCityName(regeocodeResult.getRegeocodeAddress().getCity());
                mCurrentPoi.setProvinceName(regeocodeResult.getRegeocodeAddress().getProvince());
                mCurrentPoi.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                mCurrentPoi.setAdCode(regeocodeResult.getRegeocodeAddress().getAdCode());
                mCurrentPoi.setAdName(regeocodeResult.getRegeocodeAddress().getDistrict());
                // Only the first business area is used; an empty list throws inside the try, so
                // the whole conversion returns null rather than a partly filled PoiItem.
                mCurrentPoi.setBusinessArea(regeocodeResult.getRegeocodeAddress().getBusinessAreas().get(0).getName());
            }catch (Exception e){
                e.printStackTrace();
                return null;
            }
        }
        return mCurrentPoi;
    }
}
