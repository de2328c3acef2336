/*
 * Holds one IFSC look-up reply as eight strings that Gson sets from the upper-case keys. There are
 * getters but no setters, so only deserialization fills them, and any key the server leaves out
 * stays null. Get_IFSC_BankBranch_Pojo inherits all of it unchanged.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Flat Gson reply of getBankDetails (GET /api/IFSC/GetIFSCCode?IFSCCODE=). Flag "0" found, "1"
 * invalid code, "-1" enter by hand.
 */
public class IFSC_Response_Pojo {

    /**
     * The JSON key comes from SerializedName, not the field name, so renaming a field keeps the
     * wire format while changing a key string breaks it.
     */
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("IFSC")
    @Expose
    private String iFSC;
    @SerializedName("BANK")
    @Expose
    private String bANK;
    @SerializedName("MICRCODE")
    @Expose
    private String mICRCODE;
    @SerializedName("BRANCH")
    @Expose
    private String bRANCH;
    @SerializedName("ADDRESS")
    @Expose
    private String aDDRESS;
    @SerializedName("CITY")
    @Expose
    private String cITY;
    @SerializedName("STATE")
    @Expose
    private String sTATE;

    public String getFlag() {
        return flag;
    }

    public String getIFSC() {
        return iFSC;
    }

    public String getBANK() {
        return bANK;
    }

    public String getMICRCODE() {
        return mICRCODE;
    }

    public String getBRANCH() {
        return bRANCH;
    }

    public String getADDRESS() {
        return aDDRESS;
    }

    public String getCITY() {
        return cITY;
    }

    public String getSTATE() {
        return sTATE;
    }
}
