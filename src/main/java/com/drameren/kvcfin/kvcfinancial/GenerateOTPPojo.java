package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of GetLogin, GetTotalAssets and ForgotPassword (Verify_pin reads the totals). The rows
 * are the existing ResponseObject, under the key "ResponseObject".
 */
public class GenerateOTPPojo {

    @SerializedName("ResponseObject")
    @Expose
    private List<ResponseObject> responseObject;

    public List<ResponseObject> getResponseObject() {
        return responseObject;
    }
}
