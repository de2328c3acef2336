package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the InstaRedemption calls (getBankDetails, getBankInstaPayoutDetails, getArnINU,
 * getInstaRedemptionFinalTransaction, getOTPverificationCode). Callers read
 * ArrayOfResponse[0].Outputstring.
 */
public class GetARNINU_ResponsePojo {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<GetARNINU_ArrayOfResponse> arrayOfResponse;

    public List<GetARNINU_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
