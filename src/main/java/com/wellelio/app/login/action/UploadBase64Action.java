/*
 * Holds a file's content as a Base64 string, along with its file name, a "floder" value and the
 * current token, for "api/Upload/UploadBase64".
 */
package com.wellelio.app.login.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class UploadBase64Action extends AbsAction {

    @SerializedName("token")
    public String token = AccountManager.getToken();

    /**
     * Base64 text is about four thirds the size of the raw bytes, and all of it is held in this
     * single String.
     */
    @SerializedName("fileBase64")
    public String fileBase64;

    @SerializedName("fileName")
    public String fileName;

    @SerializedName("floder")
    public String floder;

    public static UploadBase64Action newInstance(String fileBase64,String fileName,String floder) {
        return new UploadBase64Action(fileBase64,fileName,floder);
    }

    public UploadBase64Action(String fileBase64,String fileName,String floder) {
        super("api/Upload/UploadBase64");
        this.fileBase64 = fileBase64;
        this.fileName = fileName;
        this.floder = floder;
    }
}
