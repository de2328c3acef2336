/*
 * Holds the parsed reply of the zero-balance multi-purchase call: a status flag, a message and a
 * list of ZeroFolioKYC_Response rows. Gson fills the three private fields from the JSON keys named
 * in @SerializedName, and the class exposes only getters.
 */
package com.drameren.kvcfin.kvcfinancial.PreSignUpKYC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getZeroFolioResponse (POST /api/MobMultiPurchase/MobMultiPurchaseZeroBalance):
 * Flag, Message and ZeroFolioKYC_Response rows.
 */
public class ZeroFolioResponse {

    @SerializedName("Flag")
    @Expose
    private String flag;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("ArrayOfResponse")
    @Expose
    private List<ZeroFolioKYC_Response> arrayOfResponse;

    public String getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public List<ZeroFolioKYC_Response> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
