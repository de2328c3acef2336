/*
 * Holds one record of a JSON payload for Gson. Every field is tied to a wire key by
 * @SerializedName and marked @Expose. Each getter/setter pair just reads or replaces that field,
 * with no checks or conversion. Gson fills the fields by reflection, so a key missing from the
 * JSON leaves its field null and keys not declared here are skipped. The AS_USER_NAME,
 * AS_PASSWORD, AS_FLAG, AS_ARGUMENT1, AS_USER_FROM and AS_MINFO keys are the same ones
 * GeterateOTPRequest declares, so one JSON body binds those shared keys in either class.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetARNINU_ArrayOfResponse {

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
     * Object-typed fields accept any JSON value: Gson turns a string into String, a number into
     * Double, true/false into Boolean, an object into a map and an array into a list, so callers
     * must check the type before casting.
     */
    @SerializedName("AS_FOLIO")
    @Expose
    private Object aSFOLIO;
    @SerializedName("AS_PASSKEY")
    @Expose
    private Object aSPASSKEY;
    @SerializedName("AS_APPLICATION_ID")
    @Expose
    private Object aSAPPLICATIONID;
    /**
     * For example, "AL_AMOUNT": 5000 reads back from getALAMOUNT() as the Double 5000.0, while
     * "AL_AMOUNT": "5000" reads back as the String "5000", so code that casts to one type fails on
     * the other.
     */
    @SerializedName("AL_AMOUNT")
    @Expose
    private Object aLAMOUNT;
    @SerializedName("AS_SCHEME_CODE")
    @Expose
    private Object aSSCHEMECODE;
    @SerializedName("AS_AMC_CODE")
    @Expose
    private Object aSAMCCODE;
    @SerializedName("AS_IFSC_CODE")
    @Expose
    private Object aSIFSCCODE;
    @SerializedName("AS_NEFT_IFSC_CODE")
    @Expose
    private Object aSNEFTIFSCCODE;
    @SerializedName("AS_IMPS_MAX_REDEMPTION")
    @Expose
    private Object aSIMPSMAXREDEMPTION;
    @SerializedName("AS_PAYOUTMECH")
    @Expose
    private Object aSPAYOUTMECH;
    @SerializedName("AS_BANK_NAME")
    @Expose
    private Object aSBANKNAME;
    @SerializedName("AS_BRANCHNAME")
    @Expose
    private Object aSBRANCHNAME;
    @SerializedName("AS_BANK_CITY")
    @Expose
    private Object aSBANKCITY;
    @SerializedName("AS_ACC_TYPE")
    @Expose
    private Object aSACCTYPE;
    @SerializedName("AS_ACC_NO")
    @Expose
    private Object aSACCNO;
    @SerializedName("AS_SCHEME_NAME")
    @Expose
    private Object aSSCHEMENAME;
    @SerializedName("AS_ARN_CODE")
    @Expose
    private Object aSARNCODE;
    @SerializedName("OTP")
    @Expose
    private Object oTP;
    /**
     * String-typed fields take JSON strings as they are and turn numbers or booleans into their
     * text, but a JSON object or array in one of them makes Gson throw a parse exception for the
     * whole record.
     */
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
     * Inputstring is Object while Outputstring is String, so only the output side comes back as
     * text or null; the input side can arrive in any of the Object shapes described above.
     */
    @SerializedName("Inputstring")
    @Expose
    private Object inputstring;
    @SerializedName("Outputstring")
    @Expose
    private String outputstring;

    /**
     * A setter accepts null, and the next serialization then omits that key unless the Gson
     * instance is set to serialize nulls.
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

    /**
     * Getters of Object fields return the stored value exactly as deserialized, so a returned map
     * or list is the same instance this record holds.
     */
    public Object getASFOLIO() {
        return aSFOLIO;
    }

    public void setASFOLIO(Object aSFOLIO) {
        this.aSFOLIO = aSFOLIO;
    }

    public Object getASPASSKEY() {
        return aSPASSKEY;
    }

    public void setASPASSKEY(Object aSPASSKEY) {
        this.aSPASSKEY = aSPASSKEY;
    }

    public Object getASAPPLICATIONID() {
        return aSAPPLICATIONID;
    }

    public void setASAPPLICATIONID(Object aSAPPLICATIONID) {
        this.aSAPPLICATIONID = aSAPPLICATIONID;
    }

    public Object getALAMOUNT() {
        return aLAMOUNT;
    }

    public void setALAMOUNT(Object aLAMOUNT) {
        this.aLAMOUNT = aLAMOUNT;
    }

    public Object getASSCHEMECODE() {
        return aSSCHEMECODE;
    }

    public void setASSCHEMECODE(Object aSSCHEMECODE) {
        this.aSSCHEMECODE = aSSCHEMECODE;
    }

    public Object getASAMCCODE() {
        return aSAMCCODE;
    }

    public void setASAMCCODE(Object aSAMCCODE) {
        this.aSAMCCODE = aSAMCCODE;
    }

    public Object getASIFSCCODE() {
        return aSIFSCCODE;
    }

    public void setASIFSCCODE(Object aSIFSCCODE) {
        this.aSIFSCCODE = aSIFSCCODE;
    }

    public Object getASNEFTIFSCCODE() {
        return aSNEFTIFSCCODE;
    }

    public void setASNEFTIFSCCODE(Object aSNEFTIFSCCODE) {
        this.aSNEFTIFSCCODE = aSNEFTIFSCCODE;
    }

    public Object getASIMPSMAXREDEMPTION() {
        return aSIMPSMAXREDEMPTION;
    }

    public void setASIMPSMAXREDEMPTION(Object aSIMPSMAXREDEMPTION) {
        this.aSIMPSMAXREDEMPTION = aSIMPSMAXREDEMPTION;
    }

    public Object getASPAYOUTMECH() {
        return aSPAYOUTMECH;
    }

    public void setASPAYOUTMECH(Object aSPAYOUTMECH) {
        this.aSPAYOUTMECH = aSPAYOUTMECH;
    }

    public Object getASBANKNAME() {
        return aSBANKNAME;
    }

    public void setASBANKNAME(Object aSBANKNAME) {
        this.aSBANKNAME = aSBANKNAME;
    }

    public Object getASBRANCHNAME() {
        return aSBRANCHNAME;
    }

    public void setASBRANCHNAME(Object aSBRANCHNAME) {
        this.aSBRANCHNAME = aSBRANCHNAME;
    }

    public Object getASBANKCITY() {
        return aSBANKCITY;
    }

    public void setASBANKCITY(Object aSBANKCITY) {
        this.aSBANKCITY = aSBANKCITY;
    }

    public Object getASACCTYPE() {
        return aSACCTYPE;
    }

    public void setASACCTYPE(Object aSACCTYPE) {
        this.aSACCTYPE = aSACCTYPE;
    }

    public Object getASACCNO() {
        return aSACCNO;
    }

    public void setASACCNO(Object aSACCNO) {
        this.aSACCNO = aSACCNO;
    }

    public Object getASSCHEMENAME() {
        return aSSCHEMENAME;
    }

    public void setASSCHEMENAME(Object aSSCHEMENAME) {
        this.aSSCHEMENAME = aSSCHEMENAME;
    }

    public Object getASARNCODE() {
        return aSARNCODE;
    }

    public void setASARNCODE(Object aSARNCODE) {
        this.aSARNCODE = aSARNCODE;
    }

    public Object getOTP() {
        return oTP;
    }

    public void setOTP(Object oTP) {
        this.oTP = oTP;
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

    public Object getInputstring() {
        return inputstring;
    }

    public void setInputstring(Object inputstring) {
        this.inputstring = inputstring;
    }

    public String getOutputstring() {
        return outputstring;
    }

    public void setOutputstring(String outputstring) {
        this.outputstring = outputstring;
    }

}
