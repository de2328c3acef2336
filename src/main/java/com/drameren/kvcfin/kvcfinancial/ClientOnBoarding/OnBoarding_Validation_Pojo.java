/*
 * Gson sets the list from "ArrayOfResponse". It is null when that key is absent, so callers must
 * check before iterating.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of checkInputValidations (GET /api/Validation/Validation); rows carry
 * VerificationFlag.
 */
public class OnBoarding_Validation_Pojo {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<OnBoarding_ArrayOfResponse> arrayOfResponse;

    public List<OnBoarding_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
