/*
 * Gson fills both fields by key and leaves either one null when its key is absent. A null Message
 * or row list has to be handled before the Message check or before any row is read.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getInstaRedeemFolioNumber (GET /api/GetFolioNo/GetDetailsByClientId). Callers
 * compare Message with "Record Exist".
 */
public class GetInstaRedeemResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<GetInstaRedeemArrayOfResponse> arrayOfResponse;

    public String getMessage() {
        return message;
    }

    public List<GetInstaRedeemArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
