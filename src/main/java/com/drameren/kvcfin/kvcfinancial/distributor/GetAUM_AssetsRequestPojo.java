package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of getAUM_AssetData; Flag is "AUM" (per AMC) or "Asset" (per asset class).
 */
public class GetAUM_AssetsRequestPojo {

    @SerializedName("Flag")
    @Expose
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
