package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getOTPNumber and checkOTPNumber (/api/OTP/...). The rows are the existing
 * ResponseObject, under the key "ResponseObject".
 */
public class OTP_Request_Pojo {

    @SerializedName("ResponseObject")
    @Expose
    private List<ResponseObject> responseObject;

    public List<ResponseObject> getResponseObject() {
        return responseObject;
    }
}
