/*
 * Top-level reply parsed from the createClient call: paging counters, a list of per-client results
 * in ClientCreation_ArrayOfResponse, a second list of untyped values and a message. Each field
 * stays null when its key is absent from the JSON.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientCreation_Response {

    /**
     * NoOfPages and CurrentPage are boxed Integers, so unboxing either one into an int throws
     * NullPointerException when the key was missing.
     */
    @SerializedName("NoOfPages")
    @Expose
    private Integer noOfPages;
    @SerializedName("CurrentPage")
    @Expose
    private Integer currentPage;
    /**
     * The null initializer stays in place when the key is absent, while an empty JSON array yields
     * an empty list, so callers must check for both null and empty before reading element 0.
     */
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<ClientCreation_ArrayOfResponse> arrayOfResponse = null;
    /**
     * Elements are untyped, so Gson turns each one into a String, Double, Boolean, map or list
     * according to its JSON form.
     */
    @SerializedName("ArrayOfResponse2")
    @Expose
    private List<Object> arrayOfResponse2 = null;
    @SerializedName("Message")
    @Expose
    private Object message;


    /**
     * 
     * @return
     *     The noOfPages
     */
    public Integer getNoOfPages() {
        return noOfPages;
    }

    /**
     * 
     * @param noOfPages
     *     The NoOfPages
     */
    public void setNoOfPages(Integer noOfPages) {
        this.noOfPages = noOfPages;
    }

    /**
     * 
     * @return
     *     The currentPage
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    /**
     * 
     * @param currentPage
     *     The CurrentPage
     */
    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 
     * @return
     *     The arrayOfResponse
     */
    public List<ClientCreation_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }

    /**
     * 
     * @param arrayOfResponse
     *     The ArrayOfResponse
     */
    public void setArrayOfResponse(List<ClientCreation_ArrayOfResponse> arrayOfResponse) {
        this.arrayOfResponse = arrayOfResponse;
    }

    /**
     * 
     * @return
     *     The arrayOfResponse2
     */
    public List<Object> getArrayOfResponse2() {
        return arrayOfResponse2;
    }

    /**
     * 
     * @param arrayOfResponse2
     *     The ArrayOfResponse2
     */
    public void setArrayOfResponse2(List<Object> arrayOfResponse2) {
        this.arrayOfResponse2 = arrayOfResponse2;
    }

    /**
     * 
     * @return
     *     The message
     */
    public Object getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The Message
     */
    public void setMessage(Object message) {
        this.message = message;
    }

}
