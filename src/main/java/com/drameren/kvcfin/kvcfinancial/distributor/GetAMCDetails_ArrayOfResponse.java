/*
 * Gson model for one AMC detail row. Each private field is filled from the JSON key named in its
 * @SerializedName, and @Expose marks it for serialization. It carries client, scheme, folio and
 * balance data. The static comparator lets a list of these rows be sorted by current value,
 * highest first.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class GetAMCDetails_ArrayOfResponse {

    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("AMC")
    @Expose
    private String aMC;
    @SerializedName("AmcCode")
    @Expose
    private String amcCode;
    @SerializedName("BrokerCode")
    @Expose
    private String brokerCode;
    /**
     * Boxed Integer, so the value is null when the JSON has no ClosingBal key.
     */
    @SerializedName("ClosingBal")
    @Expose
    private Integer closingBal;
    @SerializedName("Asset_type")
    @Expose
    private String assetType;
    @SerializedName("ClientID")
    @Expose
    private String clientID;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Boxed Integer; stays null if Percents is absent.
     */
    @SerializedName("Percents")
    @Expose
    private Integer percents;
    @SerializedName("ProductionCode")
    @Expose
    private String productionCode;
    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    /**
     * The only field SORT_VIA_CLOSING_BALANCE compares. It is boxed, so it can be null.
     */
    @SerializedName("CurrentValue")
    @Expose
    private Double currentValue;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Integer getClosingBal() {
        return closingBal;
    }

    public void setClosingBal(Integer closingBal) {
        this.closingBal = closingBal;
    }

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getAMC() {
        return aMC;
    }

    public void setAMC(String aMC) {
        this.aMC = aMC;
    }

    public String getBrokerCode() {
        return brokerCode;
    }

    public void setBrokerCode(String brokerCode) {
        this.brokerCode = brokerCode;
    }

    public Integer getPercents() {
        return percents;
    }

    public void setPercents(Integer percents) {
        this.percents = percents;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public void setFolioNumber(String folioNumber) {
        this.folioNumber = folioNumber;
    }

    /**
     * Declared after its accessors but mapped from the JSON key FolioNumber like the other fields.
     */
    @SerializedName("FolioNumber")
    @Expose
    private String folioNumber;

    public String getProductionCode() {
        return productionCode;
    }

    public void setProductionCode(String productionCode) {
        this.productionCode = productionCode;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(Double currentValue) {
        this.currentValue = currentValue;
    }

    /**
     * Despite its name, this compares current value, not closing balance. Comparing o2 to o1 gives
     * descending order: rows worth 500.0 and 1200.0 sort as 1200.0 then 500.0. A null current
     * value on either side throws NullPointerException from compareTo.
     */
    public static final Comparator<? super GetAMCDetails_ArrayOfResponse> SORT_VIA_CLOSING_BALANCE = new Comparator<GetAMCDetails_ArrayOfResponse>() {
        @Override
        public int compare(GetAMCDetails_ArrayOfResponse o1, GetAMCDetails_ArrayOfResponse o2) {
            return o2.getCurrentValue().compareTo(o1.getCurrentValue());
        }
    };

}
