/*
 * Holds one page of a paged server reply: the page count, the current page number, a list of
 * response entries and a message string. Gson fills each field from the JSON key named in its
 * @SerializedName annotation.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;

import java.util.List;

public class Client_Detail_Pojo {

    @SerializedName("NoOfPages")
    @Expose
    private Integer noOfPages;
    @SerializedName("CurrentPage")
    @Expose
    private Integer currentPage;
    /**
     * Starts as null and stays null when the reply has no ArrayOfResponse key, so callers must
     * check it before iterating.
     */
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<ArrayOfResponse> arrayOfResponse = null;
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
    public List<ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }

    public void setArrayOfResponse(List<ArrayOfResponse> arrayOfResponse) {
        this.arrayOfResponse = arrayOfResponse;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }




}
