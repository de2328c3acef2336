/*
 * Gson model for one AUM-by-asset row, mapping each field from the JSON key in its
 * @SerializedName. closingBal is a primitive double, so a missing ClosingBal reads as 0.0, while
 * percents is a boxed Double and reads as null. getaMC/setaMC and getAMC/setAMC both access the
 * same aMC field.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAUM_AssetsArrayOfresponse {


    /**
     * Lower-case variant of getAMC below; both return the same field.
     */
    public String getaMC() {
        return aMC;
    }

    public void setaMC(String aMC) {
        this.aMC = aMC;
    }

    public String getAmcCode() {
        return amcCode;
    }

    public void setAmcCode(String amcCode) {
        this.amcCode = amcCode;
    }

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
    @SerializedName("ClosingBal")
    @Expose
    private double closingBal;
    @SerializedName("Asset_type")
    @Expose
    private String assetType;
    @SerializedName("Percents")
    @Expose
    private Double percents;




    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public double getClosingBal() {
        return closingBal;
    }

    public void setClosingBal(double closingBal) {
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

    public Double getPercents() {
        return percents;
    }

    public void setPercents(Double percents) {
        this.percents = percents;
    }

}
