/*
 * Holds one scheme record as read from JSON by Gson: each field is bound to a JSON key by
 * @SerializedName, and the getters and setters only read and assign their field. Every field is a
 * String, so numeric values in the JSON arrive as text and callers parse them themselves. A key
 * missing from the JSON leaves its field null, and its getter then returns null.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchemeObjective {

    @SerializedName("AMC")
    @Expose
    private String amc;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;
    /**
     * AMC_CODE, CAMS_CODE and AMFI_CODE fill three separate fields; this class does not link or
     * cross-check them.
     */
    @SerializedName("AMC_CODE")
    @Expose
    private String aMCCODE;
    @SerializedName("CAMS_CODE")
    @Expose
    private String cAMSCODE;
    @SerializedName("AMFI_CODE")
    @Expose
    private String aMFICODE;

    /**
     * Reads exRatio, which is declared further down with the ExRatio key; Java lets a method use a
     * field declared after it.
     */
    public String getExRatio() {
        return exRatio;
    }

    public void setExRatio(String exRatio) {
        this.exRatio = exRatio;
    }

    @SerializedName("ASSET_TYPE")
    @Expose
    private String aSSETTYPE;
    @SerializedName("CATEGORY")
    @Expose
    private String cATEGORY;
    @SerializedName("OPTION")
    @Expose
    private String oPTION;
    @SerializedName("PRICE_FREQ")
    @Expose
    private String pRICEFREQ;
    /**
     * Total is held as text; this class never computes it from other fields.
     */
    @SerializedName("Total")
    @Expose
    private String total;
    /**
     * Dates such as NAVDate here and Incept_Date below stay unparsed strings, in whatever format
     * the JSON uses.
     */
    @SerializedName("NAVDate")
    @Expose
    private String nAVDate;
    @SerializedName("NavValue")
    @Expose
    private String navValue;
    @SerializedName("Incept_Date")
    @Expose
    private String inceptDate;
    /**
     * MININVT and LockInPeriod are plain strings, so their units and formats come from the JSON,
     * not from this class.
     */
    @SerializedName("MININVT")
    @Expose
    private String mININVT;
    @SerializedName("LockInPeriod")
    @Expose
    private String lockInPeriod;
    @SerializedName("DIV_FREQ")
    @Expose
    private String divFreq;
    @SerializedName("OBJECTIVE")
    @Expose
    private String oBJECTIVE;
    @SerializedName("EXITLOAD")
    @Expose
    private String eXITLOAD;
    /**
     * The return fields from OneWEEKRET through INCRET each hold the value as the JSON writes it;
     * nothing here converts or checks them.
     */
    @SerializedName("OneWEEKRET")
    @Expose
    private String oneWEEKRET;
    @SerializedName("OneMONTHRET")
    @Expose
    private String oneMONTHRET;
    @SerializedName("ThreeMONTHRET")
    @Expose
    private String threeMONTHRET;
    @SerializedName("SixMONTHRET")
    @Expose
    private String sixMONTHRET;
    @SerializedName("NineMNTHRET")
    @Expose
    private String nineMNTHRET;
    @SerializedName("OneYRRET")
    @Expose
    private String oneYRRET;
    @SerializedName("TwoYEARRET")
    @Expose
    private String twoYEARRET;
    @SerializedName("ThreeYEARRET")
    @Expose
    private String threeYEARRET;
    @SerializedName("FiveYEARRET")
    @Expose
    private String fiveYEARRET;
    @SerializedName("INCRET")
    @Expose
    private String iNCRET;
    /**
     * Gson matches key names exactly, so FiftyTwoWeekhHigh must keep the same spelling as the JSON
     * key for this field to be filled.
     */
    @SerializedName("FiftyTwoWeekhHigh")
    @Expose
    private String fiftyTwoWeekhHigh;
    @SerializedName("FiftyTwoWeekLow")
    @Expose
    private String fiftyTwoWeekLow;
    /**
     * The keys from Corelation_x through Jalpha_x carry an _x suffix, which the field names keep
     * as a trailing X, apart from Sd_x.
     */
    @SerializedName("Corelation_x")
    @Expose
    private String corelationX;
    /**
     * Sd_x is stored in standardDeviation, but its accessors are named getSdX and setSdX, so a
     * search by accessor name will not find this field name.
     */
    @SerializedName("Sd_x")
    @Expose
    private String standardDeviation;
    @SerializedName("Treynor_x")
    @Expose
    private String treynorX;
    @SerializedName("Sharpe_x")
    @Expose
    private String sharpeX;
    @SerializedName("Fama_x")
    @Expose
    private String famaX;
    @SerializedName("Jalpha_x")
    @Expose
    private String jalphaX;

    /**
     * Declared after its accessors near the top; the ExRatio key fills it like any other field.
     */
    @SerializedName("ExRatio")
    @Expose
    private String exRatio;

    /**
     * Each getter returns its field unchanged, and each setter stores the given value without
     * checks, so null or empty strings are kept as given.
     */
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

    /**
     * Accessor names mirror the JSON keys without underscores, for example getAMCCODE for
     * AMC_CODE, rather than the field names.
     */
    public String getAMCCODE() {
        return aMCCODE;
    }

    public void setAMCCODE(String aMCCODE) {
        this.aMCCODE = aMCCODE;
    }

    public String getCAMSCODE() {
        return cAMSCODE;
    }

    public void setCAMSCODE(String cAMSCODE) {
        this.cAMSCODE = cAMSCODE;
    }

    public String getAMFICODE() {
        return aMFICODE;
    }

    public void setAMFICODE(String aMFICODE) {
        this.aMFICODE = aMFICODE;
    }

    public String getAMC() {
        return amc;
    }

    public void setAMC(String amc) {
        this.amc = amc;
    }

    public String getASSETTYPE() {
        return aSSETTYPE;
    }

    public void setASSETTYPE(String aSSETTYPE) {
        this.aSSETTYPE = aSSETTYPE;
    }

    public String getCATEGORY() {
        return cATEGORY;
    }

    public void setCATEGORY(String cATEGORY) {
        this.cATEGORY = cATEGORY;
    }

    public String getOPTION() {
        return oPTION;
    }

    public void setOPTION(String oPTION) {
        this.oPTION = oPTION;
    }

    public String getPRICEFREQ() {
        return pRICEFREQ;
    }

    public void setPRICEFREQ(String pRICEFREQ) {
        this.pRICEFREQ = pRICEFREQ;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getNAVDate() {
        return nAVDate;
    }

    public void setNAVDate(String nAVDate) {
        this.nAVDate = nAVDate;
    }

    public String getNavValue() {
        return navValue;
    }

    public void setNavValue(String navValue) {
        this.navValue = navValue;
    }

    public String getInceptDate() {
        return inceptDate;
    }

    public void setInceptDate(String inceptDate) {
        this.inceptDate = inceptDate;
    }

    public String getMININVT() {
        return mININVT;
    }

    public void setMININVT(String mININVT) {
        this.mININVT = mININVT;
    }

    public String getLockInPeriod() {
        return lockInPeriod;
    }

    public void setLockInPeriod(String lockInPeriod) {
        this.lockInPeriod = lockInPeriod;
    }

    /**
     * getDIVFREQ and setDIVFREQ work on divFreq, which is bound to the DIV_FREQ key.
     */
    public String getDIVFREQ() {
        return divFreq;
    }

    public void setDIVFREQ(String divFreq) {
        this.divFreq = divFreq;
    }

    public String getOBJECTIVE() {
        return oBJECTIVE;
    }

    public void setOBJECTIVE(String oBJECTIVE) {
        this.oBJECTIVE = oBJECTIVE;
    }

    public String getEXITLOAD() {
        return eXITLOAD;
    }

    public void setEXITLOAD(String eXITLOAD) {
        this.eXITLOAD = eXITLOAD;
    }

    public String getOneWEEKRET() {
        return oneWEEKRET;
    }

    public void setOneWEEKRET(String oneWEEKRET) {
        this.oneWEEKRET = oneWEEKRET;
    }

    public String getOneMONTHRET() {
        return oneMONTHRET;
    }

    public void setOneMONTHRET(String oneMONTHRET) {
        this.oneMONTHRET = oneMONTHRET;
    }

    public String getThreeMONTHRET() {
        return threeMONTHRET;
    }

    public void setThreeMONTHRET(String threeMONTHRET) {
        this.threeMONTHRET = threeMONTHRET;
    }

    public String getSixMONTHRET() {
        return sixMONTHRET;
    }

    public void setSixMONTHRET(String sixMONTHRET) {
        this.sixMONTHRET = sixMONTHRET;
    }

    /**
     * NineMNTHRET keeps the abbreviated form of its key, and the getter and setter names copy it.
     */
    public String getNineMNTHRET() {
        return nineMNTHRET;
    }

    public void setNineMNTHRET(String nineMNTHRET) {
        this.nineMNTHRET = nineMNTHRET;
    }

    public String getOneYRRET() {
        return oneYRRET;
    }

    public void setOneYRRET(String oneYRRET) {
        this.oneYRRET = oneYRRET;
    }

    public String getTwoYEARRET() {
        return twoYEARRET;
    }

    public void setTwoYEARRET(String twoYEARRET) {
        this.twoYEARRET = twoYEARRET;
    }

    public String getThreeYEARRET() {
        return threeYEARRET;
    }

    public void setThreeYEARRET(String threeYEARRET) {
        this.threeYEARRET = threeYEARRET;
    }

    public String getFiveYEARRET() {
        return fiveYEARRET;
    }

    public void setFiveYEARRET(String fiveYEARRET) {
        this.fiveYEARRET = fiveYEARRET;
    }

    public String getINCRET() {
        return iNCRET;
    }

    public void setINCRET(String iNCRET) {
        this.iNCRET = iNCRET;
    }

    public String getFiftyTwoWeekhHigh() {
        return fiftyTwoWeekhHigh;
    }

    public void setFiftyTwoWeekhHigh(String fiftyTwoWeekhHigh) {
        this.fiftyTwoWeekhHigh = fiftyTwoWeekhHigh;
    }

    public String getFiftyTwoWeekLow() {
        return fiftyTwoWeekLow;
    }

    public void setFiftyTwoWeekLow(String fiftyTwoWeekLow) {
        this.fiftyTwoWeekLow = fiftyTwoWeekLow;
    }

    public String getCorelationX() {
        return corelationX;
    }

    public void setCorelationX(String corelationX) {
        this.corelationX = corelationX;
    }

    /**
     * Returns the Sd_x value held in standardDeviation.
     */
    public String getSdX() {
        return standardDeviation;
    }

    public void setSdX(String standardDeviation) {
        this.standardDeviation = standardDeviation;
    }

    public String getTreynorX() {
        return treynorX;
    }

    public void setTreynorX(String treynorX) {
        this.treynorX = treynorX;
    }

    public String getSharpeX() {
        return sharpeX;
    }

    public void setSharpeX(String sharpeX) {
        this.sharpeX = sharpeX;
    }

    public String getFamaX() {
        return famaX;
    }

    public void setFamaX(String famaX) {
        this.famaX = famaX;
    }

    public String getJalphaX() {
        return jalphaX;
    }

    /**
     * Setting a field changes only this object; nothing here writes the change back to JSON unless
     * the caller serialises the object again.
     */
    public void setJalphaX(String jalphaX) {
        this.jalphaX = jalphaX;
    }
}
