/*
 * Wraps the reply's list of client records. Gson leaves the list null when the key is missing and
 * empty for [], so check both before reading the first record.
 */
package com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getClientProfileDetails (GET /api/ClientCreation/GetClientInfoForOnBoarding).
 */
public class GetClientData_Response {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<GetClientData_ArrayOfResponse> arrayOfResponse;

    public List<GetClientData_ArrayOfResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
