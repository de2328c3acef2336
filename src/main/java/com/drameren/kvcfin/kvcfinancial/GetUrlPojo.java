/*
 * Wraps a paged Gson result: a page count, the current page, a message, and a list of
 * ArrayOfResponse records bound to the ArrayOfResponse key, each exposed through a plain
 * getter/setter pair.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUrlPojo {

    @SerializedName("NoOfPages")
    @Expose
    private Integer noOfPages;
    @SerializedName("CurrentPage")
    @Expose
    private Integer currentPage;
    /**
     * Stays null when the key is missing or null in the JSON, so callers must check it before
     * iterating; the Integer page fields likewise stay null and throw a NullPointerException if
     * unboxed.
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
