/*
 * Gson-mapped reply of the version check; note that the JSON key "extend" fills the field named
 * msg, not a field called extend.
 */
package com.dordatra.baselib.utils.updateapp;

import com.dordatra.baselib.abs.AbsResponse;
import com.google.gson.annotations.SerializedName;

public class VersionResponse extends AbsResponse {

    @SerializedName("upLevel")
    public int upLevel;

    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("link")
    public String link;

    @SerializedName("versions")
    public String versions;

    @SerializedName("extend")
    public String msg;

}
