package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of updateForgotPassword (POST /api/ForgotPassword/UpdatePassword). The rows are the
 * existing ResponseObject, under the key "ResponseObject".
 */
public class Update_Password_Pojo {

    @SerializedName("ResponseObject")
    @Expose
    private List<ResponseObject> responseObject;

    public List<ResponseObject> getResponseObject() {
        return responseObject;
    }
}
