/*
 * Holds one state's name and code, set only by Gson from "StateName" and "StateCode"; either stays
 * null when the reply omits it.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A row of Master_ArrayOfResponse.StateEntities.
 */
public class StateEntity {

    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName("StateCode")
    @Expose
    private String stateCode;

    public String getStateName() {
        return stateName;
    }

    public String getStateCode() {
        return stateCode;
    }
}
