/*
 * Holds one JSON record that mixes request-style AS_ keys with reply fields for an address-proof
 * path, an output string and a PanNo value; Gson fills each field from its @SerializedName key.
 * Five of these keys also appear in KYC_MasterRequestPojo, so the same JSON text can be read into
 * either class. FinalSubmit_Response stores its array as List<Object>, so Gson does not build this
 * type from that list on its own.
 */
package com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoKYC_ArrayOfResponse {

    @SerializedName("AddressProofPath")
    @Expose
    private String addressProofPath;
    @SerializedName("AS_MINFO")
    @Expose
    private String aSMINFO;
    @SerializedName("AS_VERSION_ID")
    @Expose
    private String aSVERSIONID;
    @SerializedName("AS_OS_ID")
    @Expose
    private String aSOSID;
    @SerializedName("AS_DEVICE_ID")
    @Expose
    private String aSDEVICEID;
    @SerializedName("AS_USER_FROM")
    @Expose
    private String aSUSERFROM;
    @SerializedName("KotakGetId")
    @Expose
    private String kotakGetId;
    @SerializedName("AS_PASSWORD")
    @Expose
    private String aSPASSWORD;
    @SerializedName("AS_USER_NAME")
    @Expose
    private String aSUSERNAME;
    @SerializedName("AS_FLAG")
    @Expose
    private String aSFLAG;

    /**
     * Typed String here but Object in FinalSubmit_Response; Gson reads a number or boolean as its
     * text, while a JSON object or array under this key makes parsing throw.
     */
    @SerializedName("Outputstring")
    @Expose
    private String outputstring;

    /**
     * Left null when the key is missing; nothing here checks its format or length.
     */
    @SerializedName("PanNo")
    @Expose
    private String panNo;


    public String getOutputstring() {
        return outputstring;
    }

    public void setOutputstring(String outputstring) {
        this.outputstring = outputstring;
    }

    public String getPanNo() {
        return panNo;
    }

    public void setPanNo(String panNo) {
        this.panNo = panNo;
    }

    /**
     * From here on the accessors run in reverse of the field order, ending with the address-proof
     * path.
     */
    public String getASFLAG() {
        return aSFLAG;
    }

    public void setASFLAG(String aSFLAG) {
        this.aSFLAG = aSFLAG;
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

    public String getKotakGetId() {
        return kotakGetId;
    }

    public void setKotakGetId(String kotakGetId) {
        this.kotakGetId = kotakGetId;
    }

    public String getASUSERFROM() {
        return aSUSERFROM;
    }

    public void setASUSERFROM(String aSUSERFROM) {
        this.aSUSERFROM = aSUSERFROM;
    }

    public String getASDEVICEID() {
        return aSDEVICEID;
    }

    public void setASDEVICEID(String aSDEVICEID) {
        this.aSDEVICEID = aSDEVICEID;
    }

    public String getASOSID() {
        return aSOSID;
    }

    public void setASOSID(String aSOSID) {
        this.aSOSID = aSOSID;
    }

    public String getASVERSIONID() {
        return aSVERSIONID;
    }

    public void setASVERSIONID(String aSVERSIONID) {
        this.aSVERSIONID = aSVERSIONID;
    }

    public String getASMINFO() {
        return aSMINFO;
    }

    public void setASMINFO(String aSMINFO) {
        this.aSMINFO = aSMINFO;
    }

    public String getAddressProofPath() {
        return addressProofPath;
    }

    public void setAddressProofPath(String addressProofPath) {
        this.addressProofPath = addressProofPath;
    }

}
