/*
 * Gson fills the only field from the "ArrayOfResponse" key of the reply. It stays null when that
 * key is missing, and with no setter only deserialization ever sets it.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of sendClientDatatoServer (POST /api/ClientCreation/ClientInfoInsertUpdate).
 */
public class Final_OnBoarding_Response_Pojo {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<Final_OnBoarding_ArrayOfResponse_Pojo> arrayOfResponse;

    public List<Final_OnBoarding_ArrayOfResponse_Pojo> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
