package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getUpdatedSchemesforTransactNow (POST /api/Transaction/GetAMCSchemesMobile), a list
 * of schemes.
 */
public class GetNewSchemes_Response {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<GetNewSchemes_ArrayOfResponse> arrayOfResponse;

    public List<GetNewSchemes_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
