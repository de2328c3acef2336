package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the OTP reply. Code is an Integer here, while the same key is a String in
 * CheckBSEPassword_pojo.
 */
public class OnBoarding_OTP_ResponseObject {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ID")
    @Expose
    private Integer iD;
    /**
     * The JSON key is spelled "Refference_No" and must stay as written for Gson to match it.
     */
    @SerializedName("Refference_No")
    @Expose
    private String refferenceNo;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("SendMessage")
    @Expose
    private String sendMessage;

    /**
     * 
     * @return
     *     The code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(Integer code) {
        this.code = code;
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
     *     The iD
     */
    public Integer getID() {
        return iD;
    }

    /**
     * 
     * @param iD
     *     The ID
     */
    public void setID(Integer iD) {
        this.iD = iD;
    }

    /**
     * 
     * @return
     *     The refferenceNo
     */
    public String getRefferenceNo() {
        return refferenceNo;
    }

    /**
     * 
     * @param refferenceNo
     *     The Refference_No
     */
    public void setRefferenceNo(String refferenceNo) {
        this.refferenceNo = refferenceNo;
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
     *     The sendMessage
     */
    public String getSendMessage() {
        return sendMessage;
    }

    /**
     * 
     * @param sendMessage
     *     The SendMessage
     */
    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

}
