/*
 * Plain request object whose nine string fields Gson writes as JSON under the AS_* keys named in
 * each @SerializedName. Callers fill it through the setters and hand it to Gson; the class holds
 * no logic and checks no values.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestARNIRU_Pojo {
    @SerializedName("AS_USER_NAME")
    @Expose
    private String aSUSERNAME;
    @SerializedName("AS_PASSWORD")
    @Expose
    private String aSPASSWORD;
    @SerializedName("AS_FLAG")
    @Expose
    private String aSFLAG;
    @SerializedName("AS_ARGUMENT1")
    @Expose
    private String aSARGUMENT1;
    @SerializedName("AS_ARGUMENT2")
    @Expose
    private String aSARGUMENT2;
    @SerializedName("AS_ARGUMENT3")
    @Expose
    private String aSARGUMENT3;
    @SerializedName("AS_ARGUMENT4")
    @Expose
    private String aSARGUMENT4;
    @SerializedName("AS_USER_FROM")
    @Expose
    private String aSUSERFROM;
    @SerializedName("AS_MINFO")
    @Expose
    private String aSMINFO;

    /**
     * Every field starts as null. Gson leaves null fields out of its output unless serializeNulls
     * is enabled, so an argument that was never set is absent from the JSON rather than sent as
     * empty.
     */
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

    public String getASARGUMENT2() {
        return aSARGUMENT2;
    }

    public void setASARGUMENT2(String aSARGUMENT2) {
        this.aSARGUMENT2 = aSARGUMENT2;
    }

    public String getASARGUMENT3() {
        return aSARGUMENT3;
    }

    public void setASARGUMENT3(String aSARGUMENT3) {
        this.aSARGUMENT3 = aSARGUMENT3;
    }

    public String getASARGUMENT4() {
        return aSARGUMENT4;
    }

    public void setASARGUMENT4(String aSARGUMENT4) {
        this.aSARGUMENT4 = aSARGUMENT4;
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
