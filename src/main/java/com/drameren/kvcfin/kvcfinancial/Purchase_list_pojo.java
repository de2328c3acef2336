/*
 * Gson data holder for one purchasable scheme entry: scheme, AMC and client identifiers, folio
 * number, minimum and additional amounts, the amount to invest, a row id and two dividend-option
 * values. Each field is a plain getter/setter pair without checks, and every field is a String
 * except the row id.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Purchase_list_pojo {

    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("AMC")
    @Expose
    private String aMC;
    @SerializedName("AmcCode")
    @Expose
    private String amcCode;
    @SerializedName("ClientBasicInfoId")
    @Expose
    private String clientBasicInfoId;
    @SerializedName("SchemeCode")
    @Expose
    private String schemeCode;

    @SerializedName("DefaultOpt")
    @Expose
    private String defaultOpt;

    @SerializedName("FolioNumber")
    @Expose
    private String folioNumber;

    /**
     * MININVT and AdditionalAmount are kept as text, so any numeric comparison has to parse them
     * first.
     */
    @SerializedName("MININVT")
    @Expose
    private String mININVT;

    @SerializedName("AdditionalAmount")
    @Expose
    private String additionalAmount;

    /**
     * The JSON key "AmountTobeInvest" is read and written through getAmountInvested and
     * setAmountInvested, so the accessor name differs from the key.
     */
    @SerializedName("AmountTobeInvest")
    @Expose
    private String amountTobeInvest;

    /**
     * This is the only boxed Integer. It stays null when the key is missing, and unboxing that
     * null into an int throws NullPointerException.
     */
    @SerializedName("transact_rowid")
    @Expose
    private Integer transact_rowid;


    /**
     * These field names keep the JSON key's capitalisation. The setters assign without this
     * because the parameter differs only in case.
     */
    @SerializedName("IsDivOption")
    @Expose
    private String IsDivOption;

    @SerializedName("IsDivReinvest")
    @Expose
    private String IsDivReinvest;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAMC() {
        return aMC;
    }

    public void setAMC(String aMC) {
        this.aMC = aMC;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getClientBasicInfoId() {
        return clientBasicInfoId;
    }

    public void setClientBasicInfoId(String clientBasicInfoId) {
        this.clientBasicInfoId = clientBasicInfoId;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getDefaultOpt() {
        return defaultOpt;
    }

    public void setDefaultOpt(String defaultOpt) {
        this.defaultOpt = defaultOpt;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    public String getMININVT() {
        return mININVT;
    }

    public void setMININVT(String mININVT) {
        this.mININVT = mININVT;
    }

    public String getAdditionalAmount() {
        return additionalAmount;
    }

    public void setAdditionalAmount(String additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    public String getAmountInvested() {
        return amountTobeInvest;
    }

    public void setAmountInvested(String amountTobeInvest) {
        this.amountTobeInvest = amountTobeInvest;
    }

    /**
     * The accessors for transact_rowid are named RowId, while the JSON key stays "transact_rowid".
     */
    public Integer getRowId() {
        return transact_rowid;
    }

    public void setRowId(Integer transact_rowid) {
        this.transact_rowid = transact_rowid;
    }

    public String getIsDivOption() {
        return IsDivOption;
    }

    public void setIsDivOption(String isDivOption) {
        IsDivOption = isDivOption;
    }

    public String getIsDivReinvest() {
        return IsDivReinvest;
    }

    public void setIsDivReinvest(String isDivReinvest) {
        IsDivReinvest = isDivReinvest;
    }
}
