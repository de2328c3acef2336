/*
 * Gson model for one page of recent transactions, holding the page counters, the transaction rows
 * and a message, each read from the JSON key named in its @SerializedName.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentTransaction_Response {

    /**
     * Boxed Integer, so it stays null when the JSON has no such key.
     */
    @SerializedName("NoOfPages")
    @Expose
    private Integer noOfPages;
    @SerializedName("CurrentPage")
    @Expose
    private Integer currentPage;
    /**
     * Starts null and stays null when the JSON has no ArrayOfResponse key, so callers must check
     * it before iterating.
     */
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<Recent_Transaction_ArrayOfResponse> arrayOfResponse = null;
    @SerializedName("Message")
    @Expose
    private String message;

    public Integer getNoOfPages() {
        return noOfPages;
    }

    public void setNoOfPages(Integer noOfPages) {
        this.noOfPages = noOfPages;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public List<Recent_Transaction_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }

    public void setArrayOfResponse(List<Recent_Transaction_ArrayOfResponse> arrayOfResponse) {
        this.arrayOfResponse = arrayOfResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
