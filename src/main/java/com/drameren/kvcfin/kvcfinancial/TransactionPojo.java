package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of GetMin_Pur_Additional_Amounts
 * (POST /api/Transaction/GetMinInvestmentAmountANDMinAdditionalAmount). F9 is the minimum purchase
 * and F10 the minimum additional amount, as integer text (callers use Integer.valueOf).
 */
public class TransactionPojo {

    @SerializedName("F9")
    @Expose
    private String f9;
    @SerializedName("F10")
    @Expose
    private String f10;

    public String getF9() {
        return f9;
    }

    public String getF10() {
        return f10;
    }
}
