package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One scheme row of GetNewSchemes_Response. Transaction_Redeem_distributor also builds one by hand
 * for its placeholder row.
 */
public class GetNewSchemes_ArrayOfResponse {

    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }
}
