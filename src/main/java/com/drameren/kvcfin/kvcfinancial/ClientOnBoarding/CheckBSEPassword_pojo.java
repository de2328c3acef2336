package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the reply of the BSE credentials check. Each field is filled only from the JSON
 * key named in its SerializedName, and a key missing from the reply leaves the field null.
 */
public class CheckBSEPassword_pojo {

    /**
     * The key is lower-case "code" while the other keys start with a capital, and Gson matches
     * keys by exact case, so this name must not be changed to match the rest.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("UccCode")
    @Expose
    private String uccCode;
    @SerializedName("Flag")
    @Expose
    private String flag;
    /**
     * SendMessage and Count are typed Object, so Gson fills them with whatever JSON shape arrives,
     * such as a string, a number (read as Double), a map or null, and callers must check the type
     * before casting.
     */
    @SerializedName("SendMessage")
    @Expose
    private Object sendMessage;
    @SerializedName("Count")
    @Expose
    private Object count;

    /**
     * 
     * @return
     *     The code
     */
    public String getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(String code) {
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
     *     The uccCode
     */
    public String getUccCode() {
        return uccCode;
    }

    /**
     * 
     * @param uccCode
     *     The UccCode
     */
    public void setUccCode(String uccCode) {
        this.uccCode = uccCode;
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
    public Object getSendMessage() {
        return sendMessage;
    }

    /**
     * 
     * @param sendMessage
     *     The SendMessage
     */
    public void setSendMessage(Object sendMessage) {
        this.sendMessage = sendMessage;
    }

    /**
     * 
     * @return
     *     The count
     */
    public Object getCount() {
        return count;
    }

    /**
     * 
     * @param count
     *     The Count
     */
    public void setCount(Object count) {
        this.count = count;
    }

}
