/*
 * Carries six string keys for a Gson body, each bound by @SerializedName and exposed through a
 * getter/setter pair that stores the value unchanged.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GeterateOTPRequest {

    /**
     * Unset fields stay null, and Gson leaves null fields out of its output by default, so only
     * keys given a value appear; for example, setting just AS_USER_NAME and AS_FLAG yields a
     * two-key object.
     */
    @SerializedName("AS_USER_NAME")
    @Expose
    private String aSUSERNAME;
    @SerializedName("AS_PASSWORD")
    @Expose
    private String aSPASSWORD;
    @SerializedName("AS_FLAG")
    @Expose
    private String aSFLAG;
    /**
     * Only one argument slot exists here, against four in GetARNINU_ArrayOfResponse, so
     * AS_ARGUMENT2 to AS_ARGUMENT4 cannot be sent from this class.
     */
    @SerializedName("AS_ARGUMENT1")
    @Expose
    private String aSARGUMENT1;
    @SerializedName("AS_USER_FROM")
    @Expose
    private String aSUSERFROM;
    @SerializedName("AS_MINFO")
    @Expose
    private String aSMINFO;

    public String getASUSERNAME() {
        return aSUSERNAME;
    }

    public void setASUSERNAME(String aSUSERNAME) {
        this.aSUSERNAME = aSUSERNAME;
    }

    public String getASPASSWORD() {
        return aSPASSWORD;
    }

    public void setASPASSWORD(String aSPASSWORD) {
        this.aSPASSWORD = aSPASSWORD;
    }

    public String getASFLAG() {
        return aSFLAG;
    }

    public void setASFLAG(String aSFLAG) {
        this.aSFLAG = aSFLAG;
    }

    public String getASARGUMENT1() {
        return aSARGUMENT1;
    }

    public void setASARGUMENT1(String aSARGUMENT1) {
        this.aSARGUMENT1 = aSARGUMENT1;
    }

    public String getASUSERFROM() {
        return aSUSERFROM;
    }

    public void setASUSERFROM(String aSUSERFROM) {
        this.aSUSERFROM = aSUSERFROM;
    }

    public String getASMINFO() {
        return aSMINFO;
    }

    public void setASMINFO(String aSMINFO) {
        this.aSMINFO = aSMINFO;
    }

}
