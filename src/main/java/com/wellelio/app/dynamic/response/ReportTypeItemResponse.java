/*
 * Pairs a report type name with a selection flag; it has no @SerializedName keys, and the
 * one-argument constructor leaves isSelect false.
 */
package com.wellelio.app.dynamic.response;

import com.dordatra.baselib.abs.AbsResponse;

public class ReportTypeItemResponse extends AbsResponse {
    public String name;
    public boolean isSelect;

    public ReportTypeItemResponse(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public ReportTypeItemResponse(String name) {
        this.name = name;
    }
}
