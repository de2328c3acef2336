package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getPinResponse (POST /api/OTP/SavePIN). The rows are the existing ResponseObject,
 * under the key "ResponseObject".
 */
public class Pin_Response_Pojo {

    @SerializedName("ResponseObject")
    @Expose
    private List<ResponseObject> responseObject;

    public List<ResponseObject> getResponseObject() {
        return responseObject;
    }
}
