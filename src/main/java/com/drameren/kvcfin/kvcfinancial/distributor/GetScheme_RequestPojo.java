/*
 * Request body carrying a single AMC code, which Gson writes under the JSON key AMCCode.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetScheme_RequestPojo {

    @SerializedName("AMCCode")
    @Expose
    private String aMCCode;

    public String getAMCCode() {
        return aMCCode;
    }

    public void setAMCCode(String aMCCode) {
        this.aMCCode = aMCCode;
    }
}
