/*
 * Gson model for a paged response that carries a message, page counters and a list of results
 * whose items stay untyped.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteDocument_Pojo {
    public List<Object> getArrayOfResponse() {
        return arrayOfResponse;
    }

    public void setArrayOfResponse(List<Object> arrayOfResponse) {
        this.arrayOfResponse = arrayOfResponse;
    }

    @Expose
    @SerializedName("ArrayOfResponse")
    private List<Object> arrayOfResponse = null;
    @Expose
    @SerializedName("NoOfPages")
    private Integer noOfPages;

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

    /**
     * CurrentPage and NoOfPages are boxed Integers, so either one is null if the JSON omits it.
     */
    @Expose
    @SerializedName("CurrentPage")
    private Integer currentPage;



    @Expose
    @SerializedName("Message")
    private String message;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
