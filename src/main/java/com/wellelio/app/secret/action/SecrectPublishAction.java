/*
 * Carries a publish request for api/Secret/Publish. It holds the text content, an attachment
 * string, coordinates and an address supplied by the caller, plus the account token read when the
 * action is created. The static factory forwards its arguments unchanged to the constructor, so
 * both paths yield the same fields.
 */
package com.wellelio.app.secret.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class SecrectPublishAction extends AbsAction {

    @SerializedName("latitude")
    public String latitude="";
    @SerializedName("longitude")
    public String longitude="";
    @SerializedName("token")
    public String token="";
    @SerializedName("content")
    public String content;
    @SerializedName("annex")
    public String annex="";
    @SerializedName("address")
    public String address="";

    /**
     * Arguments are stored exactly as given, so passing null replaces the empty-string defaults of
     * annex, latitude, longitude and address with null. Note that annex comes last in the
     * parameter list, after address.
     */
    public SecrectPublishAction(String content,String latitude,String longitude,String address,
                                 String annex) {
        super("api/Secret/Publish");
        this.content = content;
        this.annex = annex;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        token= AccountManager.getToken();
    }

    public static SecrectPublishAction newInstance(String content,String latitude,String longitude,String address,
                                                   String annex) {
        return new SecrectPublishAction(content,latitude,longitude,address,annex);
    }
}
