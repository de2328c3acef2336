package com.drameren.kvcfin.kvcfinancial;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson reply of getNachMandateResponse (GET /api/ClientMandate/CheckMandateGeneratedOrNot). Flag
 * "0" means the mandate exists.
 */
public class NachMandate_ResponsePojo {

    @SerializedName("Flag")
    @Expose
    private String flag;

    public String getFlag() {
        return flag;
    }
}
