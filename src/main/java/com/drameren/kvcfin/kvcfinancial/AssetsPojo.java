/*
 * Gson model for a paged server reply: page count, current page, a list of response entries and a
 * message string. Capital_gain_report reads only the message, comparing it with the server's error
 * text to decide success.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssetsPojo {

    @SerializedName("NoOfPages")
    @Expose
    private Integer noOfPages;
    @SerializedName("CurrentPage")
    @Expose
    private Integer currentPage;
    /**
     * Stays null when the JSON has no ArrayOfResponse key, so callers must check it before
     * iterating.
     */
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<ArrayOfResponse> arrayOfResponse = null;

    @SerializedName("Message")
    @Expose
    private String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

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

    public List<ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }

    public void setArrayOfResponse(List<ArrayOfResponse> arrayOfResponse) {
        this.arrayOfResponse = arrayOfResponse;
    }

}
