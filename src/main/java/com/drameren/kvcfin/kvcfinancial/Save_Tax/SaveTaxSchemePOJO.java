package com.drameren.kvcfin.kvcfinancial.Save_Tax;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getSavetaxSchemes (GET api/TaxSaving/GetDetails), a list of SaveTaxResponse rows.
 */
public class SaveTaxSchemePOJO {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<SaveTaxResponse> arrayOfResponse;

    public List<SaveTaxResponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
