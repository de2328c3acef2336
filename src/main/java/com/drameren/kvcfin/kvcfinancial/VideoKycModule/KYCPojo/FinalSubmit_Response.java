/*
 * Receives a final-submit reply from JSON: Gson maps each key named in @SerializedName onto a
 * private field, and the getters and setters only read and write those fields. Keys missing from
 * the reply leave their fields null, including the Integer page counters, so callers must
 * null-check before unboxing. Two fields and the list are typed Object, so their contents arrive
 * as whatever Gson builds for raw JSON rather than as any class of this package.
 */
package com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinalSubmit_Response {

    /**
     * Typed Object, so Gson fills this with a String, a Double for any number, a map for a JSON
     * object or a list for an array; callers must check the runtime type before casting.
     */
    @SerializedName("Outputstring")
    @Expose
    private Object outputstring;
    /**
     * This and the following per-document strings are typed String: a JSON number or boolean
     * arrives as its text form, while an object or array under one of these keys makes Gson
     * parsing fail.
     */
    @SerializedName("Outputstring_Address_1")
    @Expose
    private String outputstringAddress1;
    @SerializedName("Outputstring_pancard")
    @Expose
    private String outputstringPancard;
    @SerializedName("Outputstring_Video")
    @Expose
    private String outputstringVideo;
    @SerializedName("Outputstring_Photo")
    @Expose
    private String outputstringPhoto;
    @SerializedName("Outputstring_Signature")
    @Expose
    private String outputstringSignature;
    @SerializedName("Outputstring_Cheque")
    @Expose
    private String outputstringCheque;
    @SerializedName("Outputstring_FinalSubmit")
    @Expose
    private String outputstringFinalSubmit;
    /**
     * Integer rather than int, so an absent page count stays null instead of defaulting to 0, and
     * unboxing it directly throws NullPointerException.
     */
    @SerializedName("NoOfPages")
    @Expose
    private Integer noOfPages;
    @SerializedName("CurrentPage")
    @Expose
    private Integer currentPage;
    /**
     * Elements are untyped, so Gson turns each JSON object in the array into a map rather than a
     * POJO; the explicit null matches what Gson leaves when the key is absent.
     */
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<Object> arrayOfResponse = null;
    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("Message")
    @Expose
    private Object message;

    public Object getOutputstring() {
        return outputstring;
    }

    public void setOutputstring(Object outputstring) {
        this.outputstring = outputstring;
    }

    public String getOutputstringAddress1() {
        return outputstringAddress1;
    }

    public void setOutputstringAddress1(String outputstringAddress1) {
        this.outputstringAddress1 = outputstringAddress1;
    }

    public String getOutputstringPancard() {
        return outputstringPancard;
    }

    public void setOutputstringPancard(String outputstringPancard) {
        this.outputstringPancard = outputstringPancard;
    }

    public String getOutputstringVideo() {
        return outputstringVideo;
    }

    public void setOutputstringVideo(String outputstringVideo) {
        this.outputstringVideo = outputstringVideo;
    }

    public String getOutputstringPhoto() {
        return outputstringPhoto;
    }

    public void setOutputstringPhoto(String outputstringPhoto) {
        this.outputstringPhoto = outputstringPhoto;
    }

    public String getOutputstringSignature() {
        return outputstringSignature;
    }

    public void setOutputstringSignature(String outputstringSignature) {
        this.outputstringSignature = outputstringSignature;
    }

    public String getOutputstringCheque() {
        return outputstringCheque;
    }

    public void setOutputstringCheque(String outputstringCheque) {
        this.outputstringCheque = outputstringCheque;
    }

    public String getOutputstringFinalSubmit() {
        return outputstringFinalSubmit;
    }

    public void setOutputstringFinalSubmit(String outputstringFinalSubmit) {
        this.outputstringFinalSubmit = outputstringFinalSubmit;
    }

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

    public List<Object> getArrayOfResponse() {
        return arrayOfResponse;
    }

    public void setArrayOfResponse(List<Object> arrayOfResponse) {
        this.arrayOfResponse = arrayOfResponse;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

}
