/*
 * Gson row holding a branch's numeric id and name, read only through getters. A missing JSON key
 * leaves the Integer or String null rather than zero or empty.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of Master_ArrayOfResponse.BranchMasterforIFSCEntities (branches of one bank, from
 * getBranchName).
 */
public class BranchMasterforIFSCEntity {

    @SerializedName("BranchId")
    @Expose
    private Integer branchId;
    @SerializedName("BranchName")
    @Expose
    private String branchName;

    public Integer getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }
}
