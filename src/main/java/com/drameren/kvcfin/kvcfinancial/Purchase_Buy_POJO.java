/*
 * Gson data holder whose fields map one-to-one to JSON keys through @SerializedName. It covers
 * request-side values (exchange and client credentials, client and company ids, payment string,
 * UCC code) and result values (return status, success flag, payment URL, message, redemption
 * date). Each field has a plain getter and setter with no checks, so any key absent from the JSON
 * stays null.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every value is a String, including the flag and the date, so these arrive and leave as unparsed
 * text.
 */
public class Purchase_Buy_POJO {


    @SerializedName("BSEUserName")
    @Expose
    private String bSEUserName;
    @SerializedName("BSEPassword")
    @Expose
    private String bSEPassword;
    @SerializedName("BSEMemberId")
    @Expose
    private String bSEMemberId;
    @SerializedName("BSEPassKey")
    @Expose
    private String bSEPassKey;
    @SerializedName("ClientUserName")
    @Expose
    private String clientUserName;
    @SerializedName("ClientPassword")
    @Expose
    private String clientPassword;
    @SerializedName("ClientBasicInfoId")
    @Expose
    private String clientBasicInfoId;
    @SerializedName("CompanyId")
    @Expose
    private String companyId;
    @SerializedName("PaymentString")
    @Expose
    private String paymentString;
    @SerializedName("UccCode")
    @Expose
    private String uccCode;

    /**
     * These result-field accessors come before their field declarations. Java allows this, and
     * Gson maps fields by annotation, not by their position in the class.
     */
    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRedemptionDate() {
        return redemptionDate;
    }

    public void setRedemptionDate(String redemptionDate) {
        this.redemptionDate = redemptionDate;
    }

    /**
     * Fields filled from the response; each stays null when its key is missing from the JSON.
     */
    @SerializedName("ReturnStatus")
    @Expose
    private String returnStatus;
    @SerializedName("SuccessFlag")
    @Expose
    private String successFlag;
    @SerializedName("PaymentUrl")
    @Expose
    private String paymentUrl;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("RedemptionDate")
    @Expose
    private String redemptionDate;

    public String getBSEUserName() {
        return bSEUserName;
    }

    public void setBSEUserName(String bSEUserName) {
        this.bSEUserName = bSEUserName;
    }

    public String getBSEPassword() {
        return bSEPassword;
    }

    public void setBSEPassword(String bSEPassword) {
        this.bSEPassword = bSEPassword;
    }

    public String getBSEMemberId() {
        return bSEMemberId;
    }

    public void setBSEMemberId(String bSEMemberId) {
        this.bSEMemberId = bSEMemberId;
    }

    public String getBSEPassKey() {
        return bSEPassKey;
    }

    public void setBSEPassKey(String bSEPassKey) {
        this.bSEPassKey = bSEPassKey;
    }

    public String getClientUserName() {
        return clientUserName;
    }

    public void setClientUserName(String clientUserName) {
        this.clientUserName = clientUserName;
    }

    public String getClientPassword() {
        return clientPassword;
    }

    public void setClientPassword(String clientPassword) {
        this.clientPassword = clientPassword;
    }

    public String getClientBasicInfoId() {
        return clientBasicInfoId;
    }

    public void setClientBasicInfoId(String clientBasicInfoId) {
        this.clientBasicInfoId = clientBasicInfoId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * The payment string is passed through as-is; this class neither builds nor checks its
     * content.
     */
    public String getPaymentString() {
        return paymentString;
    }

    public void setPaymentString(String paymentString) {
        this.paymentString = paymentString;
    }

    public String getUccCode() {
        return uccCode;
    }

    public void setUccCode(String uccCode) {
        this.uccCode = uccCode;
    }

}
