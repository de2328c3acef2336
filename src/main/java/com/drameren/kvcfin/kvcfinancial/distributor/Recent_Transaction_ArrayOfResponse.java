/*
 * Gson fills each field from the JSON key named in its SerializedName annotation, and the getters
 * only return those values. Amounts, NAV and balance units all arrive as text, so anything that
 * sorts or adds them must parse them first. A key missing from a row leaves its field null.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of RecentTransaction_Response (getRecentTrans), shown by the distributor
 * recent-transaction lists. The trade date comes under "TradeDate", as in the client TopTen rows.
 */
public class Recent_Transaction_ArrayOfResponse {

    @SerializedName("SchemeName")
    @Expose
    private String schemeName;
    @SerializedName("PurchaseAmount")
    @Expose
    private String purchaseAmount;
    @SerializedName("TransactionType")
    @Expose
    private String transactionType;
    @SerializedName("TradeDate")
    @Expose
    private String tradeDate;
    @SerializedName("ClientName")
    @Expose
    private String clientName;
    @SerializedName("FolioNumber")
    @Expose
    private String folioNumber;
    /**
     * The JSON key is NAV; the field is nAV and the getter is getNAV.
     */
    @SerializedName("NAV")
    @Expose
    private String nAV;
    @SerializedName("BalanceUnit")
    @Expose
    private String balanceUnit;

    public String getSchemeName() {
        return schemeName;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getClientName() {
        return clientName;
    }

    public String getFolioNumber() {
        return folioNumber;
    }

    public String getNAV() {
        return nAV;
    }

    public String getBalanceUnit() {
        return balanceUnit;
    }
}
