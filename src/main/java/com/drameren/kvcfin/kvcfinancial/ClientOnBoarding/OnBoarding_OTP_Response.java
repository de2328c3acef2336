/*
 * Wraps the reply of sendOTP_email_mobile, whose ResponseObject key holds a list of
 * OnBoarding_OTP_ResponseObject entries.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnBoarding_OTP_Response {

    /**
     * Stays null when ResponseObject is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("ResponseObject")
    @Expose
    private List<OnBoarding_OTP_ResponseObject> responseObject = null;

    /**
     * 
     * @return
     *     The responseObject
     */
    public List<OnBoarding_OTP_ResponseObject> getResponseObject() {
        return responseObject;
    }

    /**
     * 
     * @param responseObject
     *     The ResponseObject
     */
    public void setResponseObject(List<OnBoarding_OTP_ResponseObject> responseObject) {
        this.responseObject = responseObject;
    }

}
