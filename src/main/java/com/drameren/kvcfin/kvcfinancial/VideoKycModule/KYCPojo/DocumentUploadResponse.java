/*
 * Holds the parsed upload reply. Gson fills the two fields from the JSON keys Flag and
 * ArrayOfResponse, and the getters hand them out. A key that is absent leaves its field null.
 */
package com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of uploadKycDocument (POST /api/Document/GetImageEnc): Flag and
 * VideoKYC_ArrayOfResponse rows.
 */
public class DocumentUploadResponse {

    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<VideoKYC_ArrayOfResponse> arrayOfResponse;

    public String getFlag() {
        return flag;
    }

    public List<VideoKYC_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
