/*
 * Gson model of one scheme row in the scheme list response. The adapter reads it for the row name
 * and for the codes and names passed on when a scheme is chosen.
 */
package com.drameren.kvcfin.kvcfinancial.Save_Tax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveTaxResponse {

    /**
     * Flag is typed Object, so Gson keeps whatever JSON type arrives.
     */
    @SerializedName("Flag")
    @Expose
    private Object flag;
    @SerializedName("SchemeCode")
    @Expose
    private int schemeCode;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public int getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(int schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    private int AMCCODE;
    private String AMCNAME;

    public int getAMCCODE() {
        return AMCCODE;
    }

    public void setAMCCODE(int AMCCODE) {
        this.AMCCODE = AMCCODE;
    }

    public String getAMCNAME() {
        return AMCNAME;
    }

    public void setAMCNAME(String AMCNAME) {
        this.AMCNAME = AMCNAME;
    }
}
