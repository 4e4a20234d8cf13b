/*
 * Holds filter selections in public mutable fields; the nullable Integer fields start as null and
 * the int flags as zero until something sets them.
 */
package com.wellelio.app.main.response;

import com.dordatra.baselib.cityselect.City;

public class FiltersResponse {
    public int sexCode = 3;
    public Integer ageMin = null;
    public Integer ageMax = null;
    public int isOnline = 0;
    public int isVip = 0;
    public Integer authLevelCode = null;
    public Integer statusCode = null;
    public City mCity;
    public Integer constellationCode = null;
}
