/*
 * Declares the onboarding REST endpoints for a Retrofit client. Each method returns a Call that
 * sends nothing until execute or enqueue is called on it. GET methods carry their arguments as
 * query parameters, and the two POST methods send a request object as the body. The configured
 * converter turns each reply into the POJO type named in the Call.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OnBoarding_RetrofitInterface {

    /**
     * A relative path starting with "/" is resolved from the host root of the Retrofit base URL,
     * dropping any path the base URL has.
     */
    @GET("/api/Master/Master")
    Call<Master_ArrayOfResponse> getMaster_Data();

    @GET("/api/Master/GetBranchMasterForIFSCFromBranchName")
    Call<Master_ArrayOfResponse> getBranchName(@Query("BankId") String bankID);

    @GET("/api/IFSC/GetIFSCCode?")
    Call<IFSC_Response_Pojo> getBankDetails(@Query("IFSCCODE") String ifscCode);

    @GET("/api/IFSC/GetIFSCCodeFromBankNameAndBranchName")
    Call<Get_IFSC_BankBranch_Pojo> getIFSC(@Query("BankName") String bankName, @Query("BRANCH") String branchName);

    @POST("/api/ClientCreation/ClientCreation")
    Call<ClientCreation_Response> createClient(@Body OnBoardingCreate_client_Pojo onBoardingCreate_client_pojo);


    @GET("/api/CheckBSECredentials/CheckBSECredentials")
    Call<CheckBSEPassword_pojo> checkBSECredeitnails();


    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/Validation/Validation?")
    Call<OnBoarding_Validation_Pojo> checkInputValidations(@Query("CheckField") String checkField, @Query("Flag") String flag, @Query("APIFlag") String apiFlag);


    @GET("/api/OTP/GenerateOTPForClientOnboarding")
    Call<OnBoarding_OTP_Response> sendOTP_email_mobile(
            @Query("MobileNo") String mobileNo ,
            @Query("EmailId") String emailId ,
            @Query("FullName") String clientName ,
            @Query("LoginType") String loginType
    );

    @POST("/api/ClientCreation/ClientInfoInsertUpdate")
    Call<Final_OnBoarding_Response_Pojo> sendClientDatatoServer(@Body FinalOnBoarding_Request_Pojo finalOnBoarding_request_pojo);
}
