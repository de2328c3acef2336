/*
 * Holds one entry of the ArrayOfResponse list that ClientCreation_Response carries back from the
 * createClient call. Gson fills it by matching each @SerializedName key against the JSON object
 * and writing the field directly, so the getter and setter names play no part in parsing, and
 * renaming a method is harmless while changing a key string breaks the mapping. Keys missing from
 * the reply, or sent as JSON null, leave their field null, so every getter here can return null.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClientCreation_ArrayOfResponse {

    /**
     * ResponseMessage, Flag and ClientId are typed String, so Gson keeps a JSON number here as its
     * literal text: a ClientId of 1042 arrives as "1042".
     */
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("ClientId")
    @Expose
    private String clientId;
    /**
     * UCCCode and the fields after it are typed Object, so Gson stores whatever JSON value
     * appears: a String, a Boolean, a Double for any number, a map for an object or a list for an
     * array. A UCCCode of 1042 therefore comes back as the Double 1042.0, and its toString gives
     * "1042.0".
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
    @SerializedName("UCCMessage")
    @Expose
    private Object uCCMessage;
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


    /**
     * Returns the raw Object as Gson stored it, so a caller needing text or a number must check
     * its runtime type or call toString, after first checking for null.
     */
    public Object getUCCCode() {
        return uCCCode;
    }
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
    public Object getUCCMessage() {
        return uCCMessage;
    }

    /**
     * 
     * @param uCCMessage
     *     The UCCMessage
     */
    public void setUCCMessage(Object uCCMessage) {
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
    public String getClientId() {
        return clientId;
    }

    /**
     *
     * @param clientId
     *     The ClientId
     */
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
