/*
 * Holds the outcome of an input check: the checked field, the flag values, a message and a return
 * status, all filled by Gson from matching JSON keys. Fields with absent or null keys stay null,
 * so each String getter can return null.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnBoarding_ArrayOfResponse {

    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("VerificationFlag")
    @Expose
    private String verificationFlag;
    /**
     * CheckField here and APIFlag below share their names with the query parameters of
     * checkInputValidations in OnBoarding_RetrofitInterface; Gson maps them by these key strings
     * only.
     */
    @SerializedName("CheckField")
    @Expose
    private String checkField;
    @SerializedName("APIFlag")
    @Expose
    private String aPIFlag;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Typed Object, so the JSON value is kept in whatever form Gson reads it: a number becomes a
     * Double, an object becomes a map.
     */
    @SerializedName("ReturnStatus")
    @Expose
    private Object returnStatus;

    public String  getCheckField() {
        return checkField;
    }
    /**
     *
     * @param checkField
     *     The CheckField
     */
    public void setCheckField(String checkField ) {
        this.checkField = checkField;
    }
    /**
     *
     * @return
     *     The aPIFlag
     */
    public String getAPIFlag() {
        return aPIFlag;
    }
    /**
     * 
     * @param aPIFlag
     *     The APIFlag
     */
    public void setAPIFlag(String aPIFlag) {
        this.aPIFlag = aPIFlag;
    }
    /**
     * 
     * @return
     *     The flag
     */
    public String getFlag() {
        return flag;
    }

    /**
     * 
     * @param flag
     *     The Flag
     */
    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * 
     * @return
     *     The verificationFlag
     */
    public String getVerificationFlag() {
        return verificationFlag;
    }

    /**
     * 
     * @param verificationFlag
     *     The VerificationFlag
     */
    public void setVerificationFlag(String verificationFlag) {
        this.verificationFlag = verificationFlag;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The Message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The returnStatus
     */
    public Object getReturnStatus() {
        return returnStatus;
    }

    /**
     * 
     * @param returnStatus
     *     The ReturnStatus
     */
    public void setReturnStatus(Object returnStatus) {
        this.returnStatus = returnStatus;
    }
}
