package com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the /api/ENCD/* calls (getTaxStatus, getDropdownMaster, getKYCVerification).
 * Callers read Flag and ArrayOfResponse[0].Outputstring.
 */
public class VideoArrayOfResponse_Pojo {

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
