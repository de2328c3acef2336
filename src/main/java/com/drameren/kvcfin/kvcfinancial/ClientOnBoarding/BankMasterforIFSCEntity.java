/*
 * Gson row holding a bank's numeric id and display name. Both fields are boxed, so a row whose
 * JSON lacks a key returns null from that getter.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of Master_ArrayOfResponse.BankMasterforIFSCEntities (banks for the IFSC search).
 */
public class BankMasterforIFSCEntity {

    @SerializedName("BankId")
    @Expose
    private Integer bankId;
    @SerializedName("BankName")
    @Expose
    private String bankName;

    public Integer getBankId() {
        return bankId;
    }

    public String getBankName() {
        return bankName;
    }
}
