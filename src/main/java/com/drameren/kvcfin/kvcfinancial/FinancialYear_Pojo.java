/*
 * Holds the reply's Message text and its year rows. Gson leaves either one null when its key is
 * missing, and the row type is the ArrayOfResponse class from this package.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getFinancialYearData (GET /api/FinancialYears/GetFinancialYears). Rows are
 * ArrayOfResponse with FinancialYear.
 */
public class FinancialYear_Pojo {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<ArrayOfResponse> arrayOfResponse;

    public String getMessage() {
        return message;
    }

    public List<ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
