/*
 * Carries one request body: callers fill the credentials, the user source, an AS_MINFO value, a
 * pass key, a flag and up to sixteen numbered arguments, and Gson writes each field under its
 * @SerializedName key. Only fields are serialized, so getters and setters can be renamed without
 * changing the JSON, and renaming a field also leaves its key unchanged. By default Gson omits
 * fields left null, so unset arguments are simply absent from the request rather than sent as
 * null.
 */
package com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KYC_MasterRequestPojo {

    /**
     * Keys are written exactly as stated here, upper case with underscores, while the Java fields
     * start lower case; the mapping rests on these annotations, not on the field names.
     */
    @SerializedName("AS_USER_NAME")
    @Expose
    private String aSUSERNAME;
    @SerializedName("AS_PASSWORD")
    @Expose
    private String aSPASSWORD;
    @SerializedName("AS_USER_FROM")
    @Expose
    private String aSUSERFROM;
    @SerializedName("AS_MINFO")
    @Expose
    private String aSMINFO;
    /**
     * Arguments 10 to 16 are declared before 1 to 9; JSON object members are looked up by key, so
     * this order does not change what each numbered key carries.
     */
    @SerializedName("AS_ARGUMENT10")
    @Expose
    private String aSARGUMENT10;
    @SerializedName("AS_ARGUMENT11")
    @Expose
    private String aSARGUMENT11;
    @SerializedName("AS_ARGUMENT12")
    @Expose
    private String aSARGUMENT12;
    @SerializedName("AS_ARGUMENT13")
    @Expose
    private String aSARGUMENT13;
    @SerializedName("AS_ARGUMENT14")
    @Expose
    private String aSARGUMENT14;
    @SerializedName("AS_ARGUMENT15")
    @Expose
    private String aSARGUMENT15;
    @SerializedName("AS_ARGUMENT16")
    @Expose
    private String aSARGUMENT16;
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
    @SerializedName("AS_ARGUMENT5")
    @Expose
    private String aSARGUMENT5;
    @SerializedName("AS_ARGUMENT6")
    @Expose
    private String aSARGUMENT6;
    @SerializedName("AS_ARGUMENT7")
    @Expose
    private String aSARGUMENT7;
    @SerializedName("AS_ARGUMENT8")
    @Expose
    private String aSARGUMENT8;
    @SerializedName("AS_ARGUMENT9")
    @Expose
    private String aSARGUMENT9;
    /**
     * Like every field here, the pass key has no default, so it stays null and is left out of the
     * JSON until its setter runs.
     */
    @SerializedName("AS_PASSKEY")
    @Expose
    private String aSPASSKEY;
    @SerializedName("AS_FLAG")
    @Expose
    private String aSFLAG;

    /**
     * Getters return the stored value as is; a field that was never set comes back null.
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

    /**
     * Accessors follow a different order from the fields: pass key and flag come right after the
     * credentials, then arguments 1 to 16, then user source and AS_MINFO.
     */
    public String getASPASSKEY() {
        return aSPASSKEY;
    }

    public void setASPASSKEY(String aSPASSKEY) {
        this.aSPASSKEY = aSPASSKEY;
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

    public String getASARGUMENT5() {
        return aSARGUMENT5;
    }

    public void setASARGUMENT5(String aSARGUMENT5) {
        this.aSARGUMENT5 = aSARGUMENT5;
    }

    public String getASARGUMENT6() {
        return aSARGUMENT6;
    }

    public void setASARGUMENT6(String aSARGUMENT6) {
        this.aSARGUMENT6 = aSARGUMENT6;
    }

    public String getASARGUMENT7() {
        return aSARGUMENT7;
    }

    public void setASARGUMENT7(String aSARGUMENT7) {
        this.aSARGUMENT7 = aSARGUMENT7;
    }

    public String getASARGUMENT8() {
        return aSARGUMENT8;
    }

    public void setASARGUMENT8(String aSARGUMENT8) {
        this.aSARGUMENT8 = aSARGUMENT8;
    }

    public String getASARGUMENT9() {
        return aSARGUMENT9;
    }

    public void setASARGUMENT9(String aSARGUMENT9) {
        this.aSARGUMENT9 = aSARGUMENT9;
    }

    /**
     * Higher-numbered arguments get no different handling; each pair simply reads or writes one
     * field.
     */
    public String getASARGUMENT10() {
        return aSARGUMENT10;
    }

    public void setASARGUMENT10(String aSARGUMENT10) {
        this.aSARGUMENT10 = aSARGUMENT10;
    }

    public String getASARGUMENT11() {
        return aSARGUMENT11;
    }

    public void setASARGUMENT11(String aSARGUMENT11) {
        this.aSARGUMENT11 = aSARGUMENT11;
    }

    public String getASARGUMENT12() {
        return aSARGUMENT12;
    }

    public void setASARGUMENT12(String aSARGUMENT12) {
        this.aSARGUMENT12 = aSARGUMENT12;
    }

    public String getASARGUMENT13() {
        return aSARGUMENT13;
    }

    public void setASARGUMENT13(String aSARGUMENT13) {
        this.aSARGUMENT13 = aSARGUMENT13;
    }

    public String getASARGUMENT14() {
        return aSARGUMENT14;
    }

    public void setASARGUMENT14(String aSARGUMENT14) {
        this.aSARGUMENT14 = aSARGUMENT14;
    }

    public String getASARGUMENT15() {
        return aSARGUMENT15;
    }

    public void setASARGUMENT15(String aSARGUMENT15) {
        this.aSARGUMENT15 = aSARGUMENT15;
    }

    public String getASARGUMENT16() {
        return aSARGUMENT16;
    }

    public void setASARGUMENT16(String aSARGUMENT16) {
        this.aSARGUMENT16 = aSARGUMENT16;
    }

    /**
     * The user-source and AS_MINFO fields use the same JSON keys as the matching fields of
     * VideoKYC_ArrayOfResponse, so one JSON shape can fill either class.
     */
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
