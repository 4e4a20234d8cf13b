/*
 * Request for the api/ReportUser/ReportUserAdd endpoint. It carries a report type, the reported
 * user, the content id, a remark, the reporting user's id and the account token.
 */
package com.wellelio.app.dynamic.action;

import com.dordatra.baselib.abs.AbsAction;
import com.dordatra.baselib.account.AccountManager;
import com.google.gson.annotations.SerializedName;

public class ReportUserAddAction extends AbsAction {


    /**
     * 动态id
     */
    @SerializedName("contentID")
    public String contentID;

    @SerializedName("reportUserID")
    public String reportUserID;

    /**
     * 举报类型
     */
    @SerializedName("reportType")
    public int reportType;

    @SerializedName("remark")
    public String remark;

    @SerializedName("userID")
    public String userID = AccountManager.getUserId();

    @SerializedName("token")
    public String token = "";

    /**
     * The argument order (type, reported user, content, remark) differs from the field order, so
     * callers must follow this signature.
     */
    public static ReportUserAddAction newInstance(int reportType, String reportUserID, String contentID,String remark) {
        return new ReportUserAddAction(reportType,reportUserID,contentID,remark);
    }

    public ReportUserAddAction(int reportType, String reportUserID, String contentID,String remark) {
        super("api/ReportUser/ReportUserAdd");
        this.reportType = reportType;
        this.reportUserID = reportUserID;
        this.contentID = contentID;
        this.remark = remark;
        // Every argument is stored as given, with no null or range checks.
        this.token = AccountManager.getToken();
    }

}
