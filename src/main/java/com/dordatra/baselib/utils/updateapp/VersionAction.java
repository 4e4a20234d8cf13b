/*
 * Request object for the new-version check; the constructor hands the endpoint path to the base
 * class and fixes the "from" field to "android".
 */
package com.dordatra.baselib.utils.updateapp;

import com.dordatra.baselib.abs.AbsAction;
import com.google.gson.annotations.SerializedName;

public class VersionAction extends AbsAction {

    @SerializedName("from")
    public String from;

    public VersionAction() {
        super("api/Version/GetNewVersion");
        this.from = "android";
    }

    public static VersionAction newInstance() {
        return new VersionAction();
    }

}
