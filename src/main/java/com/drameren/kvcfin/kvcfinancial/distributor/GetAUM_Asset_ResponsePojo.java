/*
 * Gson fills the list from the ArrayOfResponse key of the chart-data reply, and getArrayOfResponse
 * returns it, or null if the reply lacks that key.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of getAUM_AssetData (POST api/AUMAndAssetBreakup/GetAUMAndAssetBreakupChartData).
 */
public class GetAUM_Asset_ResponsePojo {

    @SerializedName("ArrayOfResponse")
    @Expose
    private List<GetAUM_AssetsArrayOfresponse> arrayOfResponse;

    public List<GetAUM_AssetsArrayOfresponse> getArrayOfResponse() {
        return arrayOfResponse;
    }
}
