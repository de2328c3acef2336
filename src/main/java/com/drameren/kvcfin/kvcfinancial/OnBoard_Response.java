/*
 * Gson fills arrayOfResponse from the JSON key "ArrayOfResponse". The field stays null when the
 * key is absent, and the getter returns the list itself.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of checkOnBoardFlag (GET /api/PaymentRenewal/PaymentRenewal). Splash reads
 * ArrayOfResponse[0].
 */
public class OnBoard_Response {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<OnBoardFlag_ArrayOfResponse> arrayOfResponse;

    public List<OnBoardFlag_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
