/*
 * Gson model for share page settings; getShareCodeXY parses the stored coordinate pair into
 * numbers.
 */
package com.wellelio.app.mine.response;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class ShareInfoResponse extends AbsResponse {
    @SerializedName("shareAbbrPic")
    public String shareAbbrPic;
    @SerializedName("shareTitle")
    public String shareTitle;
    @SerializedName("shareDescription")
    public String shareDescription;
    @SerializedName("shareFontColor")
    public String shareFontColor;
    @SerializedName("shareFontSize")
    public String shareFontSize;
    @SerializedName("shareCodeAndroid_XY")
    public String shareCodeAndroid_XY;
    @SerializedName("shareBg")
    public String shareBg;
    @SerializedName("shareUrl")
    public String shareUrl;

    /**
     * Splits shareCodeAndroid_XY on commas and parses the first two parts, returning {0, 0} if the
     * field is null or the first part does not parse. For "120.5,300" it returns {120.5, 300.0}.
     * For "5" the second lookup throws after index 0 is set, which gives {5.0, 0.0}. Any parts
     * past the second are ignored.
     */
    public Double[] getShareCodeXY() {
        Double[] codePoints = new Double[2];
        codePoints[0] = 0d;
        codePoints[1] = 0d;
        try {
            String[] split = this.shareCodeAndroid_XY.split(",");
            codePoints[0] = Double.parseDouble(split[0]);
            codePoints[1] = Double.parseDouble(split[1]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return codePoints;
    }
}
