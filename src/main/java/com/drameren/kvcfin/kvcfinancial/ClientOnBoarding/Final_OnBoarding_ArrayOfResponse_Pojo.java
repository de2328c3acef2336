/*
 * Holds one result entry under the same keys that ClientCreation_ArrayOfResponse uses, but with a
 * different Java type on two of them. UCCMessage is a String here, where the other class has
 * Object, and ClientId is an Object here, where the other has String. Gson fills the fields
 * directly by their @SerializedName keys, so the typing decides what each getter returns and which
 * JSON shapes parse. A key that is absent or sent as null leaves its field null.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Final_OnBoarding_ArrayOfResponse_Pojo {

    /**
     * Because this field is a String, a JSON object or array under UCCMessage makes Gson fail the
     * whole parse, while a number or boolean is kept as its text.
     */
    @SerializedName("UCCMessage")
    @Expose
    private String uCCMessage;
    /**
     * Typed Object, so a numeric ClientId of 1042 is stored as the Double 1042.0, and its toString
     * gives "1042.0" rather than "1042"; a quoted "1042" stays a String.
     */
    @SerializedName("ClientId")
    @Expose
    private Object clientId;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("FATCAMessage")
    @Expose
    private Object fATCAMessage;
    @SerializedName("MANDATEMessage")
    @Expose
    private Object mANDATEMessage;
    @SerializedName("URNMANDATEMessage")
    @Expose
    private Object uRNMANDATEMessage;
    @SerializedName("OTHERMessage")
    @Expose
    private Object oTHERMessage;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;

    /**
     * UCCCode, MandateId and URNMandateId accept any JSON value for the same reason, so readers
     * must test the runtime type before casting.
     */
    @SerializedName("UCCCode")
    @Expose
    private Object uCCCode;
    @SerializedName("MandateId")
    @Expose
    private Object mandateId;
    @SerializedName("URNMandateId")
    @Expose
    private Object uRNMandateId;


    /**
     * 
     * @return
     *     The uCCCode
     */
    public Object getUCCCode() {
        return uCCCode;
    }

    /**
     * 
     * @param uCCCode
     *     The UCCCode
     */
    public void setUCCCode(Object uCCCode) {
        this.uCCCode = uCCCode;
    }

    /**
     * 
     * @return
     *     The mandateId
     */
    public Object getMandateId() {
        return mandateId;
    }

    /**
     * 
     * @param mandateId
     *     The MandateId
     */
    public void setMandateId(Object mandateId) {
        this.mandateId = mandateId;
    }

    /**
     * 
     * @return
     *     The uRNMandateId
     */
    public Object getURNMandateId() {
        return uRNMandateId;
    }

    /**
     * 
     * @param uRNMandateId
     *     The URNMandateId
     */
    public void setURNMandateId(Object uRNMandateId) {
        this.uRNMandateId = uRNMandateId;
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
     *     The responseMessage
     */
    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * 
     * @param responseMessage
     *     The ResponseMessage
     */
    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * 
     * @return
     *     The uCCMessage
     */
    public String getUCCMessage() {
        return uCCMessage;
    }

    /**
     * 
     * @param uCCMessage
     *     The UCCMessage
     */
    public void setUCCMessage(String uCCMessage) {
        this.uCCMessage = uCCMessage;
    }

    /**
     * 
     * @return
     *     The fATCAMessage
     */
    public Object getFATCAMessage() {
        return fATCAMessage;
    }

    /**
     * 
     * @param fATCAMessage
     *     The FATCAMessage
     */
    public void setFATCAMessage(Object fATCAMessage) {
        this.fATCAMessage = fATCAMessage;
    }

    /**
     * 
     * @return
     *     The mANDATEMessage
     */
    public Object getMANDATEMessage() {
        return mANDATEMessage;
    }

    /**
     * 
     * @param mANDATEMessage
     *     The MANDATEMessage
     */
    public void setMANDATEMessage(Object mANDATEMessage) {
        this.mANDATEMessage = mANDATEMessage;
    }

    /**
     * 
     * @return
     *     The uRNMANDATEMessage
     */
    public Object getURNMANDATEMessage() {
        return uRNMANDATEMessage;
    }

    /**
     * 
     * @param uRNMANDATEMessage
     *     The URNMANDATEMessage
     */
    public void setURNMANDATEMessage(Object uRNMANDATEMessage) {
        this.uRNMANDATEMessage = uRNMANDATEMessage;
    }

    /**
     * 
     * @return
     *     The oTHERMessage
     */
    public Object getOTHERMessage() {
        return oTHERMessage;
    }

    /**
     * 
     * @param oTHERMessage
     *     The OTHERMessage
     */
    public void setOTHERMessage(Object oTHERMessage) {
        this.oTHERMessage = oTHERMessage;
    }

    /**
     * 
     * @return
     *     The clientId
     */
    public Object getClientId() {
        // Returns the value as Gson stored it, which is a String, Double, map, list, Boolean or
        // null depending on the JSON under the ClientId key.
        return clientId;
    }

    /**
     * 
     * @param clientId
     *     The ClientId
     */
    public void setClientId(Object clientId) {
        this.clientId = clientId;
    }
}
