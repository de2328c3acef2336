/*
 * Holds one entry of a JSON reply as Gson reads it. Each field is filled from the key named in its
 * @SerializedName, and the getters and setters only read and write those fields. Keys missing from
 * the JSON leave the boxed fields null and the primitive ZBF_Flag false, so callers must
 * null-check before unboxing. Dates stay as raw strings and are never parsed here.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnBoardFlag_ArrayOfResponse {

    /**
     * Gson matches on these key strings, not on the Java field names, so renaming a field is
     * harmless but changing a key string breaks the mapping.
     */
    @SerializedName("ARNNO")
    @Expose
    private String aRNNO;
    @SerializedName("DOJ")
    @Expose
    private String dOJ;
    @SerializedName("DOE")
    @Expose
    private String dOE;
    /**
     * Kept as a plain string; its allowed values are not checked here.
     */
    @SerializedName("OnBoardingFlag")
    @Expose
    private String onBoardingFlag;
    /**
     * The only primitive field. A JSON null or an absent key leaves it false, so "false" and "not
     * sent" look the same to callers.
     */
    @SerializedName("ZBF_Flag")
    @Expose
    private boolean ZBF_Flag;

    /**
     * Integer, so Gson fails the whole parse if the JSON sends a non-numeric value. A JSON null
     * leaves it null, and unboxing that to int throws.
     */
    @SerializedName("ClientProductInfoId")
    @Expose
    private Integer clientProductInfoId;
    @SerializedName("APIFlag")
    @Expose
    private String aPIFlag;
    /**
     * ExpireDays is a String while ExpireBalancePaymentDays below is an Integer, so only the
     * latter forces a numeric value at parse time.
     */
    @SerializedName("ExpireDays")
    @Expose
    private String expireDays;
    @SerializedName("OnBoardingSubscribeImage1")
    @Expose
    private String onBoardingSubscribeImage1;
    @SerializedName("OnBoardingSubscribeImage2")
    @Expose
    private String onBoardingSubscribeImage2;
    @SerializedName("OnBoardingPurchased")
    @Expose
    private String onBoardingPurchased;

    /**
     * The three amounts are independent Doubles, and nothing here ties them together. A deal of
     * 1000.0 with 400.0 received need not carry a balance of 600.0.
     */
    @SerializedName("DealAmount")
    @Expose
    private Double dealAmount;
    @SerializedName("ReceivedAmount")
    @Expose
    private Double receivedAmount;
    @SerializedName("BalanceAmount")
    @Expose
    private Double balanceAmount;
    /**
     * Dates are kept in whatever string format the server sends; nothing here parses or validates
     * them.
     */
    @SerializedName("BalanceAmountReceivedDate")
    @Expose
    private String balanceAmountReceivedDate;
    @SerializedName("FullAmountReceivedDate")
    @Expose
    private String fullAmountReceivedDate;
    @SerializedName("ExpectedBalancePaymentDate")

    @Expose
    private String expectedBalancePaymentDate;
    @SerializedName("ExpireBalancePaymentDays")
    @Expose
    private Integer expireBalancePaymentDays;
    /**
     * The key is spelled PalymentFlag and must stay that way to match the JSON; the getter and
     * setter use the same spelling.
     */
    @SerializedName("PalymentFlag")
    @Expose
    private Integer palymentFlag;

    /**
     * Boxed Boolean, so an absent or null key gives null. An if test on getVideoKYCFlag() would
     * then throw NullPointerException when unboxing.
     */
    @SerializedName("VideoKYCFlag")
    @Expose
    private Boolean VideoKYCFlag;


    public String getARNNO() {
        return aRNNO;
    }

    public void setARNNO(String aRNNO) {
        this.aRNNO = aRNNO;
    }

    public String getDOJ() {
        return dOJ;
    }

    public void setDOJ(String dOJ) {
        this.dOJ = dOJ;
    }

    public String getDOE() {
        return dOE;
    }

    public void setDOE(String dOE) {
        this.dOE = dOE;
    }

    public String getOnBoardingFlag() {
        return onBoardingFlag;
    }

    public void setOnBoardingFlag(String onBoardingFlag) {
        this.onBoardingFlag = onBoardingFlag;
    }

    public Integer getClientProductInfoId() {
        return clientProductInfoId;
    }

    public void setClientProductInfoId(Integer clientProductInfoId) {
        this.clientProductInfoId = clientProductInfoId;
    }

    public String getAPIFlag() {
        return aPIFlag;
    }

    public void setAPIFlag(String aPIFlag) {
        this.aPIFlag = aPIFlag;
    }

    public String getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(String expireDays) {
        this.expireDays = expireDays;
    }

    public String getOnBoardingSubscribeImage1() {
        return onBoardingSubscribeImage1;
    }

    public void setOnBoardingSubscribeImage1(String onBoardingSubscribeImage1) {
        this.onBoardingSubscribeImage1 = onBoardingSubscribeImage1;
    }

    public String getOnBoardingSubscribeImage2() {
        return onBoardingSubscribeImage2;
    }

    public void setOnBoardingSubscribeImage2(String onBoardingSubscribeImage2) {
        this.onBoardingSubscribeImage2 = onBoardingSubscribeImage2;
    }

    public String getOnBoardingPurchased() {
        return onBoardingPurchased;
    }

    public void setOnBoardingPurchased(String onBoardingPurchased) {
        this.onBoardingPurchased = onBoardingPurchased;
    }

    public Double getDealAmount() {
        return dealAmount;
    }

    public void setDealAmount(Double dealAmount) {
        this.dealAmount = dealAmount;
    }

    public Double getReceivedAmount() {
        return receivedAmount;
    }

    public void setReceivedAmount(Double receivedAmount) {
        this.receivedAmount = receivedAmount;
    }

    public Double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(Double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceAmountReceivedDate() {
        return balanceAmountReceivedDate;
    }

    public void setBalanceAmountReceivedDate(String balanceAmountReceivedDate) {
        this.balanceAmountReceivedDate = balanceAmountReceivedDate;
    }

    public String getFullAmountReceivedDate() {
        return fullAmountReceivedDate;
    }

    public void setFullAmountReceivedDate(String fullAmountReceivedDate) {
        this.fullAmountReceivedDate = fullAmountReceivedDate;
    }

    public String getExpectedBalancePaymentDate() {
        return expectedBalancePaymentDate;
    }

    public void setExpectedBalancePaymentDate(String expectedBalancePaymentDate) {
        this.expectedBalancePaymentDate = expectedBalancePaymentDate;
    }

    public Integer getExpireBalancePaymentDays() {
        return expireBalancePaymentDays;
    }

    public void setExpireBalancePaymentDays(Integer expireBalancePaymentDays) {
        this.expireBalancePaymentDays = expireBalancePaymentDays;
    }
    public Integer getPalymentFlag() {
        return palymentFlag;
    }

    public void setPalymentFlag(Integer palymentFlag) {
        this.palymentFlag = palymentFlag;
    }

    public Boolean getVideoKYCFlag() {
        return VideoKYCFlag;
    }

    public void setVideoKYCFlag(Boolean videoKYCFlag) {
        this.VideoKYCFlag = videoKYCFlag;
    }
    /**
     * Uses the is-prefix because the field is a primitive boolean. The accessor name does not
     * affect Gson, which reads the field directly.
     */
    public boolean isZBFFlag() {
        return ZBF_Flag;
    }

    public void setZBFFlag(boolean ZBF_Flag) {
        this.ZBF_Flag = ZBF_Flag;
    }

}
