/*
 * Carries the sign-up fields outward: callers set them one by one, and Gson writes each under its
 * SerializedName key. The class has no getters.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of createClient (POST /api/ClientCreation/ClientCreation), filled by CheckKYC_Activity.
 */
public class OnBoardingCreate_client_Pojo {

    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("EmailId")
    @Expose
    private String emailId;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("PANNo")
    @Expose
    private String pANNo;
    /**
     * Boxed, so it is null until setAPIFlag runs; Gson by default leaves null fields out of the
     * JSON, so an unset flag is omitted rather than sent as 0.
     */
    @SerializedName("APIFlag")
    @Expose
    private Integer aPIFlag;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPANNo(String pANNo) {
        this.pANNo = pANNo;
    }

    public void setAPIFlag(int aPIFlag) {
        this.aPIFlag = aPIFlag;
    }
}
