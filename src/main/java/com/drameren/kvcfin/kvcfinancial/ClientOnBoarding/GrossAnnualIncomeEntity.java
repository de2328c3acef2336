/*
 * One option in the gross annual income master list, pairing a numeric code with its display text
 * and an optional count, all filled by Gson from matching keys.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GrossAnnualIncomeEntity {

    @SerializedName("IncomeCode")
    @Expose
    private Integer incomeCode;
    @SerializedName("GrossAnnualIncome")
    @Expose
    private String grossAnnualIncome;

    /**
     * This key is lowercase "count", unlike its neighbours, and Gson matches keys
     * case-sensitively, so a reply sending "Count" leaves this field null.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * 
     * @return
     *     The incomeCode
     */
    public Integer getIncomeCode() {
        return incomeCode;
    }

    /**
     * 
     * @param incomeCode
     *     The IncomeCode
     */
    public void setIncomeCode(Integer incomeCode) {
        this.incomeCode = incomeCode;
    }

    /**
     * 
     * @return
     *     The grossAnnualIncome
     */
    public String getGrossAnnualIncome() {
        return grossAnnualIncome;
    }

    /**
     * 
     * @param grossAnnualIncome
     *     The GrossAnnualIncome
     */
    public void setGrossAnnualIncome(String grossAnnualIncome) {
        this.grossAnnualIncome = grossAnnualIncome;
    }

    /**
     * Takes a primitive int, so passing a null Integer throws NullPointerException on unboxing,
     * while getCount still returns null until a value is set or parsed.
     */
    public void setCount(int count) {
        this.count = count;
    }
    public Integer getCount() {
        return count;
    }
}
