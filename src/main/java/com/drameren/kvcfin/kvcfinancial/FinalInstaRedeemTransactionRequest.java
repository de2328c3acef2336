/*
 * Request body for an instant-redemption call, mapped to JSON by Gson. Each field is marked
 * @Expose and given an upper-case JSON key through @SerializedName. That key, not the Java field
 * name, is what appears on the wire. The object only holds values: nothing here validates, formats
 * or combines them. A caller fills the fields through the setters and hands the object to Gson.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FinalInstaRedeemTransactionRequest {

    @Expose
    @SerializedName("AS_AMC_CODE")
    private String aSAMCCODE;
    @Expose
    @SerializedName("AS_FLAG")
    private String aSFLAG;
    @Expose
    @SerializedName("AS_FOLIO")
    private String aSFOLIO;
    @Expose
    @SerializedName("AS_PASSKEY")
    private String aSPASSKEY;
    @Expose
    @SerializedName("AS_APPLICATION_ID")
    private String aSAPPLICATIONID;
    /**
     * The amount is held as a String, so Gson writes it as a quoted JSON string rather than a
     * number. Callers must put it in the textual form the receiver expects.
     */
    @Expose
    @SerializedName("AL_AMOUNT")
    private String aLAMOUNT;
    /**
     * The JSON key is plain OTP with no AS_ prefix, and its accessors are getOTP and setOTP.
     */
    @Expose
    @SerializedName("OTP")
    private String otp;
    @Expose
    @SerializedName("AS_SCHEME_CODE")
    private String aSSCHEMECODE;
    @Expose
    @SerializedName("AS_IFSC_CODE")
    private String aSIFSCCODE;
    @Expose
    @SerializedName("AS_NEFT_IFSC_CODE")
    private String aSNEFTIFSCCODE;
    @Expose
    @SerializedName("AS_IMPS_MAX_REDEMPTION")
    private String aSIMPSMAXREDEMPTION;
    @Expose
    @SerializedName("AS_PAYOUTMECH")
    private String aSPAYOUTMECH;
    @Expose
    @SerializedName("AS_BANK_NAME")
    private String aSBANKNAME;
    @Expose
    @SerializedName("AS_BRANCHNAME")
    private String aSBRANCHNAME;
    @Expose
    @SerializedName("AS_BANK_CITY")
    private String aSBANKCITY;
    @Expose
    @SerializedName("AS_ACC_TYPE")
    private String aSACCTYPE;
    /**
     * The Java name differs from the others, but the JSON key stays AS_ACC_NO. Its accessors keep
     * the upper-case style as getASACCNO and setASACCNO.
     */
    @Expose
    @SerializedName("AS_ACC_NO")
    private String accountNo;
    @Expose
    @SerializedName("AS_SCHEME_NAME")
    private String aSSCHEMENAME;
    @Expose
    @SerializedName("AS_MINFO")
    private String aSMINFO;
    @Expose
    @SerializedName("AS_USER_NAME")
    private String aSUSERNAME;
    /**
     * The value is carried in the request body exactly as set, next to AS_USER_NAME. No hashing or
     * encoding happens in this class.
     */
    @Expose
    @SerializedName("AS_PASSWORD")
    private String aSPASSWORD;
    @Expose
    @SerializedName("AS_ARN_CODE")
    private String aSARNCODE;

    /**
     * Accessors are plain reads and writes. A field never set stays null, and Gson's default
     * settings leave null fields out of the JSON entirely.
     */
    public String getASFLAG() {
        return aSFLAG;
    }

    public void setASFLAG(String aSFLAG) {
        this.aSFLAG = aSFLAG;
    }

    public String getASFOLIO() {
        return aSFOLIO;
    }

    public void setASFOLIO(String aSFOLIO) {
        this.aSFOLIO = aSFOLIO;
    }

    public String getASPASSKEY() {
        return aSPASSKEY;
    }

    public void setASPASSKEY(String aSPASSKEY) {
        this.aSPASSKEY = aSPASSKEY;
    }

    public String getASAPPLICATIONID() {
        return aSAPPLICATIONID;
    }

    public void setASAPPLICATIONID(String aSAPPLICATIONID) {
        this.aSAPPLICATIONID = aSAPPLICATIONID;
    }

    public String getALAMOUNT() {
        return aLAMOUNT;
    }

    public void setALAMOUNT(String aLAMOUNT) {
        this.aLAMOUNT = aLAMOUNT;
    }

    public String getASSCHEMECODE() {
        return aSSCHEMECODE;
    }

    public void setASSCHEMECODE(String aSSCHEMECODE) {
        this.aSSCHEMECODE = aSSCHEMECODE;
    }

    public String getASAMCCODE() {
        return aSAMCCODE;
    }

    public void setASAMCCODE(String aSAMCCODE) {
        this.aSAMCCODE = aSAMCCODE;
    }

    public String getASIFSCCODE() {
        return aSIFSCCODE;
    }

    public void setASIFSCCODE(String aSIFSCCODE) {
        this.aSIFSCCODE = aSIFSCCODE;
    }

    public String getASNEFTIFSCCODE() {
        return aSNEFTIFSCCODE;
    }

    public void setASNEFTIFSCCODE(String aSNEFTIFSCCODE) {
        this.aSNEFTIFSCCODE = aSNEFTIFSCCODE;
    }

    public String getASIMPSMAXREDEMPTION() {
        return aSIMPSMAXREDEMPTION;
    }

    public void setASIMPSMAXREDEMPTION(String aSIMPSMAXREDEMPTION) {
        this.aSIMPSMAXREDEMPTION = aSIMPSMAXREDEMPTION;
    }

    public String getASPAYOUTMECH() {
        return aSPAYOUTMECH;
    }

    public void setASPAYOUTMECH(String aSPAYOUTMECH) {
        this.aSPAYOUTMECH = aSPAYOUTMECH;
    }

    public String getASBANKNAME() {
        return aSBANKNAME;
    }

    public void setASBANKNAME(String aSBANKNAME) {
        this.aSBANKNAME = aSBANKNAME;
    }

    public String getASBRANCHNAME() {
        return aSBRANCHNAME;
    }

    public void setASBRANCHNAME(String aSBRANCHNAME) {
        this.aSBRANCHNAME = aSBRANCHNAME;
    }

    public String getASBANKCITY() {
        return aSBANKCITY;
    }

    public void setASBANKCITY(String aSBANKCITY) {
        this.aSBANKCITY = aSBANKCITY;
    }

    public String getASACCTYPE() {
        return aSACCTYPE;
    }

    public void setASACCTYPE(String aSACCTYPE) {
        this.aSACCTYPE = aSACCTYPE;
    }

    /**
     * Reads accountNo, the field serialized as AS_ACC_NO.
     */
    public String getASACCNO() {
        return accountNo;
    }

    /**
     * The parameter name differs from the field, so the assignment uses this.accountNo explicitly.
     */
    public void setASACCNO(String asaccno) {
        this.accountNo = asaccno;
    }

    public String getASSCHEMENAME() {
        return aSSCHEMENAME;
    }

    public void setASSCHEMENAME(String aSSCHEMENAME) {
        this.aSSCHEMENAME = aSSCHEMENAME;
    }

    public String getASMINFO() {
        return aSMINFO;
    }

    public void setASMINFO(String aSMINFO) {
        this.aSMINFO = aSMINFO;
    }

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

    public String getASARNCODE() {
        return aSARNCODE;
    }

    public void setASARNCODE(String aSARNCODE) {
        this.aSARNCODE = aSARNCODE;
    }

    public String getOTP() {
        return otp;
    }

    public void setOTP(String otp) {
        this.otp = otp;
    }
}
