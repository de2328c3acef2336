/*
 * Gson reads the reply's ArrayOfResponse key into the list that getArrayOfResponse returns; the
 * list is null when the key is absent.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getSchemeList (POST /api/AUMAndAssetBreakup/GetAUM_Breakdown).
 */
public class GetAMCDetails_Response {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<GetAMCDetails_ArrayOfResponse> arrayOfResponse;

    public List<GetAMCDetails_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
