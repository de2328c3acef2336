/*
 * Gson fills this reply object field by field from the JSON key in each @SerializedName, and any
 * key missing from the reply leaves its field null. One class covers several kinds of reply, from
 * a status code and message to client identity and per-asset totals, so which fields hold values
 * depends on the call that produced the JSON. The getters and setters only read and write the
 * fields.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseObject {
    /**
     * Declared as Object, so Gson chooses the Java type from the JSON value: a number arrives as
     * Double (5 becomes 5.0), a string as String, and an object as a map. Check the type before
     * casting.
     */
    @SerializedName("Count")
    @Expose
    private Object count;
    /**
     * Both code and message stay null when the reply does not contain their keys, so check them
     * for null before comparing.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Integer rather than int, so an absent or null key leaves null here. Unboxing such a value
     * into an int throws NullPointerException.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    /**
     * Gson matches keys case-sensitively, so "ClientBasicInfoId" here and "ClientBasicinfoId"
     * further down are two separate keys, mapped to two fields of different types.
     */
    @SerializedName("ClientBasicInfoId")
    @Expose
    private Integer clientBasicInfoId;
    @SerializedName("ClientName")
    @Expose
    private String clientName;
    @SerializedName("ParentClientId")
    @Expose
    private Integer parentClientId;
    @SerializedName("RelationshipId")
    @Expose
    private Integer relationshipId;
    /**
     * Every Total* amount is kept as the string the server sent. Parse it before doing any
     * arithmetic, and expect null when the reply leaves that total out.
     */
    @SerializedName("TotalRealEstate")
    @Expose
    private String totalRealEstate;

    @SerializedName("TotalCommodities")

    @Expose
    private String totalCommodities;
    @SerializedName("TotalMutualFund")
    @Expose
    private String totalMutualFund;
    @SerializedName("TotalStock")
    @Expose
    private String totalStock;
    @SerializedName("TotalSavingSchemes")
    @Expose
    private String totalSavingSchemes;
    /**
     * Spellings such as "Deposites" and "Primium" are the JSON keys themselves. Changing the
     * annotation text would stop these fields from being filled, while the Java names can change
     * safely.
     */
    @SerializedName("TotalBankDeposites")
    @Expose
    private String totalBankDeposites;
    @SerializedName("TotalLiquidAssets")
    @Expose
    private String totalLiquidAssets;
    @SerializedName("TotalPPF")
    @Expose
    private String totalPPF;
    @SerializedName("TotalGISumAssured")
    @Expose
    private String totalGISumAssured;
    @SerializedName("TotalGIPrimium")
    @Expose
    private String totalGIPrimium;
    @SerializedName("TotalLISumAssured")
    @Expose
    private String totalLISumAssured;
    @SerializedName("TotalLIPrimium")
    @Expose
    private String totalLIPrimium;
    @SerializedName("TotalCREtoCPPF")
    @Expose
    private String totalCREtoCPPF;
    @SerializedName("Relationship")
    @Expose
    private String relationship;
@SerializedName("LoginType")
@Expose
private String loginType;
    @SerializedName("UccCode")
    @Expose
    private String uccCode;

    /**
     * Returns the String field keyed "ClientBasicinfoId". Its name differs from
     * getClientBasicInfoId, which returns the Integer field, only in the case of one letter.
     */
    public String getClientBasicinfoId() {
        return clientBasicinfoId;
    }

    public void setClientBasicinfoId(String clientBasicinfoId) {
        this.clientBasicinfoId = clientBasicinfoId;
    }

    /**
     * The position of a field in the class does not affect Gson mapping, so declaring this field
     * and mobileNo after their accessors changes nothing.
     */
    @SerializedName("ClientBasicinfoId")
    @Expose
    private String clientBasicinfoId;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;

    /**
     * Returns the raw Object that Gson produced; see the field for the types it can hold.
     */
    public Object getCount() {
        return count;
    }

    public void setCount(Object count) {
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public Integer getClientBasicInfoId() {
        return clientBasicInfoId;
    }

    public void setClientBasicInfoId(Integer clientBasicInfoId) {
        this.clientBasicInfoId = clientBasicInfoId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public Integer getParentClientId() {
        return parentClientId;
    }

    public void setParentClientId(Integer parentClientId) {
        this.parentClientId = parentClientId;
    }

    public Integer getRelationshipId() {
        return relationshipId;
    }

    public void setRelationshipId(Integer relationshipId) {
        this.relationshipId = relationshipId;
    }

    public String getTotalRealEstate() {
        return totalRealEstate;
    }

    public void setTotalRealEstate(String totalRealEstate) {
        this.totalRealEstate = totalRealEstate;
    }

    public String getTotalCommodities() {
        return totalCommodities;
    }

    public void setTotalCommodities(String totalCommodities) {
        this.totalCommodities = totalCommodities;
    }

    public String getTotalMutualFund() {
        return totalMutualFund;
    }

    public void setTotalMutualFund(String totalMutualFund) {
        this.totalMutualFund = totalMutualFund;
    }

    public String getTotalStock() {
        return totalStock;
    }

    public void setTotalStock(String totalStock) {
        this.totalStock = totalStock;
    }

    public String getTotalSavingSchemes() {
        return totalSavingSchemes;
    }

    public void setTotalSavingSchemes(String totalSavingSchemes) {
        this.totalSavingSchemes = totalSavingSchemes;
    }

    public String getTotalBankDeposites() {
        return totalBankDeposites;
    }

    public void setTotalBankDeposites(String totalBankDeposites) {
        this.totalBankDeposites = totalBankDeposites;
    }

    public String getTotalLiquidAssets() {
        return totalLiquidAssets;
    }

    public void setTotalLiquidAssets(String totalLiquidAssets) {
        this.totalLiquidAssets = totalLiquidAssets;
    }

    public String getTotalPPF() {
        return totalPPF;
    }

    public void setTotalPPF(String totalPPF) {
        this.totalPPF = totalPPF;
    }

    public String getTotalGISumAssured() {
        return totalGISumAssured;
    }

    public void setTotalGISumAssured(String totalGISumAssured) {
        this.totalGISumAssured = totalGISumAssured;
    }

    public String getTotalGIPrimium() {
        return totalGIPrimium;
    }

    public void setTotalGIPrimium(String totalGIPrimium) {
        this.totalGIPrimium = totalGIPrimium;
    }

    public String getTotalLISumAssured() {
        return totalLISumAssured;
    }

    public void setTotalLISumAssured(String totalLISumAssured) {
        this.totalLISumAssured = totalLISumAssured;
    }

    public String getTotalLIPrimium() {
        return totalLIPrimium;
    }

    public void setTotalLIPrimium(String totalLIPrimium) {
        this.totalLIPrimium = totalLIPrimium;
    }

    public String getTotalCREtoCPPF() {
        return totalCREtoCPPF;
    }

    public void setTotalCREtoCPPF(String totalCREtoCPPF) {
        this.totalCREtoCPPF = totalCREtoCPPF;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getUccCode() {
        return uccCode;
    }

    public void setUccCode(String uccCode) {
        this.uccCode = uccCode;
    }
}
