/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, so the app never builds
 * requests by hand. Retrofit generates the implementation: each method's annotation gives the HTTP
 * verb and path, and its parameters become a converted body, query parameters, form fields or
 * multipart parts. Each method returns an unexecuted Call, which the caller runs with execute() or
 * enqueue(); a Call runs only once, so a retry needs clone(). Most endpoints are parameterless
 * POSTs, and the rest carry request objects, queries, form fields or KYC uploads. The interface
 * holds no state and imposes no call order.
 */
package com.drameren.kvcfin.kvcfinancial;

import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.PreSignUpKYC.ZeroFolioKYC_RequestPojo;
import com.drameren.kvcfin.kvcfinancial.PreSignUpKYC.ZeroFolioResponse;
import com.drameren.kvcfin.kvcfinancial.Save_Tax.SaveTaxSchemePOJO;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.DocumentUploadResponse;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.FinalSubmit_Response;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.KYC_MasterRequestPojo;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.VideoArrayOfResponse_Pojo;
import com.drameren.kvcfin.kvcfinancial.distributor.Client_Detail_Pojo;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAMCDetails_Response;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAUM_Asset_ResponsePojo;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAUM_AssetsRequestPojo;
import com.drameren.kvcfin.kvcfinancial.distributor.GetScheme_RequestPojo;
import com.drameren.kvcfin.kvcfinancial.distributor.RecentTransaction_Response;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitInterface {

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * leading-slash paths below resolve from the host root instead. With a base URL ending in a
     * segment such as app/, this call goes to app/api/getmasterdata/... while "/api/CommonURL/..."
     * drops the app/ segment.
     */
    @POST("api/getmasterdata/getcompanyurlinfo")
    Call<GetUrlPojo> geturl();

    @POST("/api/CommonURL/GetCommonURL")
    Call<ArrayOfResponse> getWebUrl();

    /**
     * The response is mapped onto GenerateOTPPojo, the same wrapper GetTotalAssets and
     * ForgotPassword use, so all three share one parsed shape.
     */
    @POST("/api/Login/GetLoginStatus")
    Call<GenerateOTPPojo> GetLogin();

    /**
     * Generation and verification below both parse into OTP_Request_Pojo. Neither signature
     * carries a mobile number or OTP value, so nothing per call reaches the server through these
     * methods.
     */
    @POST("api/OTP/OTPGenerate")
    Call<OTP_Request_Pojo> getOTPNumber();

    /**
     * Declared like OTPGenerate with no parameters, so the only thing telling the two OTP calls
     * apart is the path.
     */
    @POST("api/OTP/VerifyOTP")
    Call<OTP_Request_Pojo> checkOTPNumber();

    /**
     * Takes no arguments; the PIN result is read from Pin_Response_Pojo.
     */
    @POST("api/OTP/SavePIN")
    Call<Pin_Response_Pojo> getPinResponse();

    /**
     * The total-investment endpoint reuses the GenerateOTPPojo response type, so callers read the
     * figures from that class's fields.
     */
    @POST("/api/TotalAmountInvestFund/GetTotalAmountInvestFund")
    Call<GenerateOTPPojo> GetTotalAssets();

    /**
     * A GET whose only input is a query string. For "42" the request becomes
     * ...GetClientInfoForOnBoarding?ClientBasicInfoId=42, with the value URL-encoded. A null value
     * makes Retrofit omit the parameter entirely instead of sending an empty one.
     */
    @GET("/api/ClientCreation/GetClientInfoForOnBoarding")
    Call<GetClientData_Response> getClientProfileDetails(@Query("ClientBasicInfoId") String clientBasicInfo_ID);

    /**
     * The KycPojo argument is serialized by whatever converter the Retrofit instance registered
     * and becomes the whole request body.
     */
    @POST("/api/MobMultiPurchase/LoadKYC")
    Call<KycPojoResponse> getLoadKycData(@Body KycPojo kycPojo);

    /**
     * Both query parameters are appended in declared order, giving
     * ?ClientBasicInfoId=...&SIPMode=.... A null sipMode drops just that pair, and the request is
     * still sent.
     */
    @GET("/api/ClientMandate/CheckMandateGeneratedOrNot")
    Call<NachMandate_ResponsePojo> getNachMandateResponse(@Query("ClientBasicInfoId") String clientBasicInfoId, @Query("SIPMode") String sipMode);

    /**
     * Parses into the distributor package's Client_Detail_Pojo rather than the shared AssetsPojo
     * wrapper used by most list endpoints.
     */
    @POST("api/DistributorLogin/DistributorClientListWithAndWithoutUCC")
    Call<Client_Detail_Pojo> GetCLientData();

    /**
     * A parameterless GET; the relationship ID comes back in CheckUserRelationID_Pojo.
     */
    @GET("/api/Login/GetRelationshipID")
    Call<CheckUserRelationID_Pojo> getUserRelationship_ID();

    //get Document type list
    @POST("/api/GetDocumentType/GetDocumentType")
    Call<AssetsPojo> GetDocType();

    //upload Doc
    @POST("/api/GetDocumentType/SaveDocument")
    Call<AssetsPojo> GetDocType(@Body Upload_Doc_Pojo aPojo);

    /**
     * This login POST sends no credentials through its signature and returns the generic
     * AssetsPojo. Above it, GetDocType is overloaded: Java picks the endpoint by argument list, so
     * GetDocType() reaches GetDocumentType and GetDocType(Upload_Doc_Pojo) reaches SaveDocument.
     */
    @POST("/api/DistributorLogin/Login")
    Call<AssetsPojo> GetLoginCommon();

    /**
     * The forgot-password flow spans three endpoints: SendLink here, SendOTP and UpdatePassword.
     * Each parses into its own response class, and none is tied to the others by this interface.
     */
    @POST("/api/ForgotPassword/SendLink")
    Call<GenerateOTPPojo> ForgotPassword();

    /**
     * Takes no document identifier, so the signature gives no way to choose which document is
     * deleted.
     */
    @POST("/api/GetDocumentType/DeleteDocument")
    Call<DeleteDocument_Pojo> deleteDocument();

    /**
     * The second forgot-password step; its response type is Forgot_Password_Pojo.
     */
    @POST("/api/ForgotPassword/SendOTP")
    Call<Forgot_Password_Pojo> getForgotPasswordResponse();

    /**
     * The last forgot-password step; its result is parsed into Update_Password_Pojo.
     */
    @POST("/api/ForgotPassword/UpdatePassword")
    Call<Update_Password_Pojo> updateForgotPassword();

    /**
     * Returns the generic AssetsPojo wrapper, like the report, scheme and transaction lookups that
     * follow.
     */
    @POST("/api/ELocker/GetClientDocuments")
    Call<AssetsPojo> GetElockerDoc();

    //Recent Purchase/Sale
    @POST("/api/TopTenClientMF/GetClientTopTenMutualFundCurrentTranRecord")
    Call<AssetsPojo> GetRecentPurchase();

    /**
     * Declares the same path, verb and return type as GetRecentPurchase, so both methods produce
     * identical requests and are told apart only by the calling code.
     */
    @POST("/api/TopTenClientMF/GetClientTopTenMutualFundCurrentTranRecord")
    Call<AssetsPojo> GetRecentRedeem();

    //Active SIP's
    @POST("/api/SIPReport/GetSIPReport")
    Call<AssetsPojo> GetActiveSIPReports();

    //Bounced SIP's

    @POST("/api/SIPReport/GetSIPBounceReport")
    Call<AssetsPojo> GetBouncedSIP();

    //SIP end dates
    @POST("/api/SIPReport/GetSIPEndDate")
    Call<AssetsPojo> GetExpirySIP();

    //GET Recommended Funds
    @POST("/api/Recommendation/GetAllRecommendations")
    Call<AssetsPojo> GetRecommendFunds();

    //Get Bank names

    @POST("/api/Transaction/GetAllBanks")
    Call<AssetsPojo> GetBankName();

    //GET Folio Number

    @POST("/api/Transaction/GetFolioNumber")
    Call<AssetsPojo> GetFolioNumber();

    /**
     * This and the next several GetSchemeDetails endpoints (factsheet, sector, stock holding, NAV
     * history) all take no parameters and parse into AssetsPojo.
     */
    @POST("/api/GetSchemeDetails/MutualFundDetails")
    Call<AssetsPojo> GetFundDetails();

    /**
     * Factsheet data is returned through the shared AssetsPojo wrapper.
     */
    @POST("/api/GetSchemeDetails/GetFactsheetData")
    Call<AssetsPojo> GetFactsheetData();

    /**
     * Despite the method name, the path is the AMC-wise grouping's GetSchemedetails endpoint.
     */
    @POST("/api/AMCWiseGrouping/GetSchemedetails")
    Call<AssetsPojo> GetAMC();

    /**
     * One of four SIP report endpoints: active, bounce, end date and termination. Each is a
     * bodyless POST into AssetsPojo.
     */
    @POST("/api/SIPReport/GetSIPTermination")
    Call<AssetsPojo> GETTerminatedSIP();

    /**
     * Asset classes for recommendations come from the Recommendation controller. The next method
     * reads asset types from GetSchemeDetails instead.
     */
    @POST("/api/Recommendation/GetAllFundClass")
    Call<AssetsPojo> GetAseetsTypeRecommend();

    /**
     * Asset types are read through GetSchemeDetails, separately from the recommendation asset
     * classes above.
     */
    @POST("/api/GetSchemeDetails/GetAssetType")
    Call<AssetsPojo> GetAssetsType();

    /**
     * The holding report is fetched with a bodyless POST.
     */
    @POST("/api/ClientHoldingReport/GetClientHoldingReportDetails")
    Call<AssetsPojo> GetHoldingReport();

    /**
     * The method name says Get, but the path sends a capital-gain mail. Only an AssetsPojo
     * acknowledgement comes back.
     */
    @POST("/api/CapitalGain/SendCapitalGainMail")
    Call<AssetsPojo> GetCapitalGainMail();

    /**
     * Sector holdings arrive in the shared AssetsPojo wrapper.
     */
    @POST("/api/GetSchemeDetails/GetSectorHolding")
    Call<AssetsPojo> GetSectorHolding();

    /**
     * Stock holdings arrive in the shared AssetsPojo wrapper.
     */
    @POST("/api/GetSchemeDetails/GetStockHoldingData")
    Call<AssetsPojo> GetStockHolding();

    /**
     * NAV history is requested with no scheme argument in the signature.
     */
    @POST("/api/GetSchemeDetails/NAVHistory")
    Call<AssetsPojo> GetNavHistory();

    /**
     * First of four redemption lookups: folio, AMC, scheme, amount. Their signatures carry no
     * selection between steps, so this interface imposes no order on them.
     */
    @POST("/api/Transaction/GetFolioNumberForRedemption")
    Call<AssetsPojo> GetRedeemFolio();

    /**
     * AMCs eligible for redemption, again without parameters.
     */
    @POST("/api/Transaction/GetAMCForRedemption")
    Call<AssetsPojo> GetRedeemAMC();

    /**
     * Schemes eligible for redemption, parsed into AssetsPojo.
     */
    @POST("/api/Transaction/GetSchemesForRedemption")
    Call<AssetsPojo> GetRedeemScheme();

    /**
     * The scheme amount for redemption is returned through AssetsPojo.
     */
    @POST("/api/Transaction/GetSchemeAmount")
    Call<AssetsPojo> GetRedeemAmount();

    /**
     * Folio lookup for the switch flow, which pairs with GetSwitchSchemes below.
     */
    @POST("/api/Transaction/GetFolioNumberForSwitch")
    Call<AssetsPojo> GetSwitchFolioNumber();

    /**
     * Client schemes available for switching.
     */
    @POST("/api/Transaction/GetClientSchemesForSwitch")
    Call<AssetsPojo> GetSwitchSchemes();

    /**
     * Compare GetAMCSchemesMobile near the end, which hits a separate path and parses into
     * GetNewSchemes_Response.
     */
    @POST("/api/Transaction/GetAMCSchemes")
    Call<AssetsPojo> GetAMCSchemes();

    /**
     * AMC and scheme-wise client data, returned as AssetsPojo.
     */
    @POST("/api/Transaction/GetAMCSchemeWiseClientData")
    Call<AssetsPojo> GetAMCSchemewise();

    /**
     * The full AMC list, requested without filters.
     */
    @POST("/api/Transaction/GetAllAMCs")
    Call<AssetsPojo> GetAllAMC();

    /**
     * This and the next three order endpoints parse into Purchase_Buy_POJO rather than AssetsPojo,
     * so callers read order results from that class.
     */
    @POST("/api/Transaction/InvestToBSESIP")
    Call<Purchase_Buy_POJO> GetSIP_Buy();

    /**
     * The switch order, submitted with no body.
     */
    @POST("/api/Transaction/InvestToBSESwitch")
    Call<Purchase_Buy_POJO> GetPurchase_Buy_Switch();

    /**
     * Cart summary under the Transaction controller. The next method posts to the same action name
     * under the TransactionInvestToBSELumpsum controller, a different path.
     */
    @POST("/api/Transaction/InvestToBSECartSummary")
    Call<Purchase_Buy_POJO> GetPurchase_Buy();

    /**
     * A separate path from GetPurchase_Buy, differing only in the controller segment.
     */
    @POST("/api/TransactionInvestToBSELumpsum/InvestToBSECartSummary")
    Call<Purchase_Buy_POJO> GetPurchase_Buy_API();

    /**
     * The payment URL is returned inside Purchase_Buy_POJO.
     */
    @POST("/api/Transaction/GetPaymentURL")
    Call<Purchase_Buy_POJO> GetPaymenturl();

    /**
     * Dividend options; the Divident spelling in the path must stay as written, since the server
     * matches the path literally.
     */
    @POST("/api/Transaction/GetDividentOption")
    Call<AssetsPojo> GetSchemeDividend();

    /**
     * The dividend option flag is read from the companion endpoint of GetSchemeDividend.
     */
    @POST("/api/Transaction/GetDividentOptionFlag")
    Call<AssetsPojo> GetSchemeDividendOptionFlag();

    /**
     * Unlike GetMinAmounts below, this parses into TransactionPojo and hits a different path.
     */
    @POST("/api/Transaction/GetMinInvestmentAmountANDMinAdditionalAmount")
    Call<TransactionPojo> GetMin_Pur_Additional_Amounts();

    /**
     * Investment frequencies are returned through AssetsPojo.
     */
    @POST("/api/Transaction/GetInvestmentFrequency")
    Call<AssetsPojo> GetInvFrequency();

    /**
     * A second minimum-amount endpoint, returning the generic AssetsPojo.
     */
    @POST("/api/Transaction/GetMinInvAndAdditionalAmount")
    Call<AssetsPojo> GetMinAmounts();

    /**
     * UCC validation sends nothing in its signature and reads the result from AssetsPojo.
     */
    @POST("/api/Transaction/CheckUCCCodeExists")
    Call<AssetsPojo> GetUccValidate();

    /**
     * A GET with no parameters; the allowed dates come back in AssetsPojo.
     */
    @GET("/api/Transaction/GetDate")
    Call<AssetsPojo> GetAllowedDates();

    /**
     * The relative path (no leading slash) resolves under the base URL's path, and the request
     * object becomes the body.
     */
    @POST("api/AUMAndAssetBreakup/GetAUMAndAssetBreakupChartData")
    Call<GetAUM_Asset_ResponsePojo> getAUM_AssetData(@Body GetAUM_AssetsRequestPojo getAUM_assetsRequestPojo);

    /**
     * A relative path, parsing into the distributor RecentTransaction_Response.
     */
    @POST("api/TopTenClientMF/GetClientTopTenMutualFundCurrentTranRecordAllClients")
    Call<RecentTransaction_Response> getRecentTrans();

    /**
     * A relative-path GET with no query; the whole portfolio comes back in AssetsPojo.
     */
    @GET("api/ClientHoldingReportGroupwise")
    Call<AssetsPojo> getPortfolio();

    /**
     * The scheme request object becomes the body, and the breakdown is parsed into
     * GetAMCDetails_Response.
     */
    @POST("/api/AUMAndAssetBreakup/GetAUM_Breakdown")
    Call<GetAMCDetails_Response> getSchemeList(@Body GetScheme_RequestPojo getScheme_requestPojo);

    /**
     * This endpoint and the next two share KYC_MasterRequestPojo and VideoArrayOfResponse_Pojo, so
     * one request class drives the tax-status, dropdown-master and PAN-verification lookups.
     */
    @POST("/api/ENCD/MFMasterTransation")
    Call<VideoArrayOfResponse_Pojo> getTaxStatus(@Body KYC_MasterRequestPojo kyc_masterRequestPojo);

    /**
     * Dropdown master data is requested with the same request class as the tax-status lookup.
     */
    @POST("/api/ENCD/AdminMasterTransation")
    Call<VideoArrayOfResponse_Pojo> getDropdownMaster(@Body KYC_MasterRequestPojo kyc_masterRequestPojo);

    /**
     * PAN verification is also sent as a KYC_MasterRequestPojo body.
     */
    @POST("/api/ENCD/VerifyPAN")
    Call<VideoArrayOfResponse_Pojo> getKYCVerification(@Body KYC_MasterRequestPojo kyc_masterRequestPojo);

    /**
     * Sends a multipart body. The photo parameter is a prebuilt MultipartBody.Part, which carries
     * its own Content-Disposition name, so Retrofit forbids giving it one here. Each RequestBody
     * becomes a form-data part named by its annotation, keeping its own content type. A null
     * RequestBody or Part is skipped, not sent empty.
     */
    @Multipart

    @POST("/api/Document/GetImageEnc")
    Call<DocumentUploadResponse> uploadKycDocument
            (@Part MultipartBody.Part photo, @Part("PanNo") RequestBody PAN,
             @Part("AS_FLAG") RequestBody AS_FLAG, @Part("AS_USER_NAME") RequestBody AS_USER_NAME,
             @Part("AS_PASSWORD") RequestBody AS_PASSWORD, @Part("KotakGetId") RequestBody KotakGetId,
             @Part("AS_USER_FROM") RequestBody AS_USER_FROM, @Part("AS_DEVICE_ID") RequestBody AS_DEVICE_ID,
             @Part("AS_OS_ID") RequestBody AS_OS_ID, @Part("AS_VERSION_ID") RequestBody AS_VERSION_ID,
             @Part("AS_MINFO") RequestBody AS_MINFO);

    /**
     * The four InstaRedemption endpoints all parse into GetARNINU_ResponsePojo. The first three
     * also share RequestARNIRU_Pojo as their body.
     */
    @POST("/api/InstaRedemption/GetInstaBankDetails")
    Call<GetARNINU_ResponsePojo> getBankDetails(@Body RequestARNIRU_Pojo requestARNINU_pojo);

    /**
     * Payout details use the same request and response classes as the bank details call.
     */
    @POST("/api/InstaRedemption/GetInstaPayoutDetails")
    Call<GetARNINU_ResponsePojo> getBankInstaPayoutDetails(@Body RequestARNIRU_Pojo requestARNINU_pojo);

    /**
     * The ARN lookup shares the RequestARNIRU_Pojo body.
     */
    @POST("/api/InstaRedemption/GetARNIRU")
    Call<GetARNINU_ResponsePojo> getArnINU(@Body RequestARNIRU_Pojo requestARNINU_pojo);

    /**
     * The final redemption takes its own FinalInstaRedeemTransactionRequest body, not the shared
     * lookup request.
     */
    @POST("/api/InstaRedemption/GetMobInstaRedeem")
    Call<GetARNINU_ResponsePojo> getInstaRedemptionFinalTransaction(@Body FinalInstaRedeemTransactionRequest FinalInstaRedeemTransaction);


    /**
     * ClientId is added as a URL-encoded query parameter; a null clientId is omitted from the
     * request.
     */
    @GET("/api/GetFolioNo/GetDetailsByClientId?")
    Call<GetInstaRedeemResponse> getInstaRedeemFolioNumber(@Query("ClientId") String clientId);

    /**
     * A parameterless GET; the years arrive in FinancialYear_Pojo.
     */
    @GET("/api/FinancialYears/GetFinancialYears")
    Call<FinancialYear_Pojo> getFinancialYearData();

    //OnBoard

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("/api/PaymentRenewal/PaymentRenewal")
    Call<OnBoard_Response> checkOnBoardFlag();

    //Plexus api calls

    @Headers("Content-Type:application/json")
    @GET("/plex/api/Values/Get_SearchCustomer/{PAN}")
    Call<String> checkfolio(@Path("PAN") String pan);

    //Save Tax schemes
    @GET("api/TaxSaving/GetDetails")
    Call<SaveTaxSchemePOJO> getSavetaxSchemes(@Query("APIFlag") String flag);

    /**
     * The FatcaPojo is converted into the request body and the reply is parsed into
     * FatcaPojoReponse.
     */
    @POST("/api/FATCA/FATCA")
    Call<FatcaPojoReponse> uploadFatcaDetails(@Body FatcaPojo fatcaPojo);

    /**
     * Shares GetARNINU_ResponsePojo with the InstaRedemption endpoints but sends a
     * GeterateOTPRequest body.
     */
    @POST("/api/InstaRedemption/GetIRedeemOTPGeneration")
    Call<GetARNINU_ResponsePojo> getOTPverificationCode(@Body GeterateOTPRequest oTPRequestPojo);


    @FormUrlEncoded
    @POST("/plex/api/Login/Authenticate")
    Call<String> getAuthenticate(@Field("Username") String Username,
                                 @Field("Password") String Password);

    /**
     * The zero-balance request object becomes the body, and the result is parsed into
     * ZeroFolioResponse.
     */
    @POST("/api/MobMultiPurchase/MobMultiPurchaseZeroBalance")
    Call<ZeroFolioResponse> getZeroFolioResponse(@Body ZeroFolioKYC_RequestPojo zeroFolioKYC_requestPojo);


    /**
     * A parameterless counterpart of GetAMCSchemes with its own response class.
     */
    @POST("/api/Transaction/GetAMCSchemesMobile")
    Call<GetNewSchemes_Response> getUpdatedSchemesforTransactNow();

    @POST("/api/AllDetails/FinalSubmit")
    @Multipart
    Call<FinalSubmit_Response> getFinalAPIResponse(
            @Part("AS_USER_NAME") RequestBody AS_USER_NAME,
            @Part("AS_PASSWORD") RequestBody AS_PASSWORD,
            @Part("AS_PASSKEY") RequestBody AS_PASSKEY,
            @Part("AS_FLAG") RequestBody AS_FLAG,
            @Part("KotakGetId") RequestBody KotakGetId,
            @Part("ApplicationType") RequestBody ApplicationType,
            @Part("KYCType") RequestBody KYCType,
            @Part("App_Title") RequestBody App_Title,
            @Part("App_F_Name") RequestBody App_F_Name,
            @Part("App_M_Name") RequestBody App_M_Name,
            @Part("App_L_Name") RequestBody App_L_Name,
            @Part("Mother_Title") RequestBody Mother_Title,
            @Part("Mother_F_Name") RequestBody Mother_F_Name,
            @Part("Mother_M_Name") RequestBody Mother_M_Name,
            @Part("Mother_L_Name") RequestBody Mother_L_Name,
            @Part("Father_Title") RequestBody Father_Title,
            @Part("Father_F_Name") RequestBody Father_F_Name,
            @Part("Father_M_Name") RequestBody Father_M_Name,
            @Part("Father_L_Name") RequestBody Father_L_Name,
            @Part("Maiden_Title") RequestBody Maiden_Title,
            @Part("Maiden_F_Name") RequestBody Maiden_F_Name,
            @Part("Maiden_M_Name") RequestBody Maiden_M_Name,
            @Part("Maiden_L_Name") RequestBody Maiden_L_Name,
            @Part("RelationShip") RequestBody RelationShip,
            @Part("DOB") RequestBody DOB,
            @Part("Gender") RequestBody Gender,
            @Part("MaidenName") RequestBody MaidenName,
            @Part("OccupationType") RequestBody OccupationType,
            @Part("MaritalStatus") RequestBody MaritalStatus,
            @Part("CitizenShip") RequestBody CitizenShip,
            @Part("ResidentialStatus") RequestBody ResidentialStatus,
            @Part("Comm_AddressProof") RequestBody Comm_AddressProof,
            @Part("Comm_AddressProofValidity") RequestBody Comm_AddressProofValidity,
            @Part("Comm_OtherIDNo") RequestBody Comm_OtherIDNo,
            @Part("Comm_PinCode") RequestBody Comm_PinCode,
            @Part("Comm_StateId") RequestBody Comm_StateId,
            @Part("State") RequestBody State,
            @Part("Comm_City") RequestBody Comm_City,
            @Part("Comm_Country") RequestBody Comm_Country,
            @Part("Comm_CountryCode") RequestBody Comm_CountryCode,
            @Part("Comm_District") RequestBody Comm_District,
            @Part("Comm_AddressType") RequestBody Comm_AddressType,
            @Part("Comm_AddressLine11") RequestBody Comm_AddressLine11,
            @Part("Comm_AddressLine12") RequestBody Comm_AddressLine12,
            @Part("Per_AddressProof") RequestBody Per_AddressProof,
            @Part("Per_AddressProofValidity") RequestBody Per_AddressProofValidity,
            @Part("Per_OtherIDNo") RequestBody Per_OtherIDNo,
            @Part("Per_PinCode") RequestBody Per_PinCode,
            @Part("Per_StateId") RequestBody Per_StateId,
            @Part("Per_City") RequestBody Per_City,
            @Part("Per_Country") RequestBody Per_Country,
            @Part("Per_CountryCode") RequestBody Per_CountryCode,
            @Part("Per_District") RequestBody Per_District,
            @Part("Per_AddressType") RequestBody Per_AddressType,
            @Part("Per_AddressLine11") RequestBody Per_AddressLine11,
            @Part("Per_AddressLine12") RequestBody Per_AddressLine12,
            @Part("StateId1") RequestBody StateId1,
            @Part("State1") RequestBody State1,
            @Part("Country1") RequestBody Country1,
            @Part("CountryCode1") RequestBody CountryCode1,
            @Part("District1") RequestBody District1,
            @Part("EmailId") RequestBody EmailId,
            @Part("Mobile") RequestBody Mobile,
            @Part("TelOff") RequestBody TelOff,
            @Part("TelRes") RequestBody TelRes,
            @Part("RelatedPerson") RequestBody RelatedPerson,
            @Part("DeclarationOfRelatedPerson") RequestBody DeclarationOfRelatedPerson,
            @Part("KYCNumberofRelatedPerson") RequestBody KYCNumberofRelatedPerson,
            @Part("RelatedPersonType") RequestBody RelatedPersonType,
            @Part("RelatedPersonTitle") RequestBody RelatedPersonTitle,
            @Part("RelatedPersonFName") RequestBody RelatedPersonFName,
            @Part("RelatedPersonMName") RequestBody RelatedPersonMName,
            @Part("RelatedPersonLName") RequestBody RelatedPersonLName,
            @Part("RelatedPersonNameAddressProof") RequestBody RelatedPersonNameAddressProof,
            @Part("RelatedPersonNameAddressProofValidity") RequestBody RelatedPersonNameAddressProofValidity,
            @Part("RelatedPersonNameOthersIdNo") RequestBody RelatedPersonNameOthersIdNo,
            @Part("Remarks") RequestBody Remarks,
            @Part MultipartBody.Part PLEXDocImage1,
            @Part MultipartBody.Part PLEXDocImage2,
            @Part MultipartBody.Part PLEXDocImage3,
            @Part MultipartBody.Part PLEXDocImage4,
            @Part MultipartBody.Part PLEXDocImage5,
            @Part("CountryofJurisdictionofResidence") RequestBody CountryofJurisdictionofResidence,
            @Part("CountrycodeofJurisdictionofResidence") RequestBody CountrycodeofJurisdictionofResidence,
            @Part("TaxIdNo") RequestBody TaxIdNo,
            @Part("CityOB") RequestBody CityOB,
            @Part("CountryOB") RequestBody CountryOB,
            @Part("OtherAddressProof") RequestBody OtherAddressProof,
            @Part("EKYCType") RequestBody EKYCType,
            @Part("PanNo") RequestBody PanNo,
            @Part("DeclarationCity") RequestBody DeclarationCity,
            @Part("DeclarationDate") RequestBody DeclarationDate,
            @Part("ApplicantStatus") RequestBody ApplicantStatus,
            @Part("ApplicantKYCACCType") RequestBody ApplicantKYCACCType,
            @Part("Comm_AddressLine13") RequestBody Comm_AddressLine13,
            @Part("Per_AddressLine13") RequestBody Per_AddressLine13,
            @Part MultipartBody.Part PlexDocphoto6,
            @Part("FATCAAddress1") RequestBody FATCAAddress1,
            @Part("FATCAAddress2") RequestBody FATCAAddress2,
            @Part("FATCAAddress3") RequestBody FATCAAddress3,
            @Part("FATCAPinCode") RequestBody FATCAPinCode,
            @Part("FATCACity") RequestBody FATCACity,
            @Part("FATCADistrict") RequestBody FATCADistrict,
            @Part("FATCAState") RequestBody FATCAState,
            @Part("FATCACountry") RequestBody FATCACountry,
            @Part MultipartBody.Part PlexPhoto7,
            @Part("Session_ID") RequestBody Session_ID,
            @Part("AcceptTermCondition") RequestBody AcceptTermCondition,
            @Part("AS_USER_FROM") RequestBody AS_USER_FROM,
            @Part("AS_DEVICE_ID") RequestBody AS_DEVICE_ID,
            @Part("AS_OS_ID") RequestBody AS_OS_ID,
            @Part("AS_VERSION_ID") RequestBody AS_VERSION_ID,
            @Part("AS_MINFO") RequestBody AS_MINFO,
            @Part("APP_IPV_DATE") RequestBody APP_IPV_DATE,
            @Part("APP_UID_NO") RequestBody APP_UID_NO,
            @Part("APP_APPLICANT_OTHER_CITIZEN") RequestBody APP_APPLICANT_OTHER_CITIZEN,
            @Part("APP_ID_PROOF") RequestBody APP_ID_PROOF,
            @Part("APP_ID_PROOF_IDENTNO") RequestBody APP_ID_PROOF_IDENTNO,
            @Part("APP_APPLICANT_KYCNO") RequestBody APP_APPLICANT_KYCNO,
            @Part("APP_COMM_TELL_NO_OFF_CODE") RequestBody APP_COMM_TELL_NO_OFF_CODE,
            @Part("APP_COMM_TELL_NO_OFF") RequestBody APP_COMM_TELL_NO_OFF,
            @Part("APP_COMM_TELL_NO_RES_CODE") RequestBody APP_COMM_TELL_NO_RES_CODE,
            @Part("APP_COMM_TELL_NO_RES") RequestBody APP_COMM_TELL_NO_RES,
            @Part("APP_COMM_MOBILE_NO_CODE") RequestBody APP_COMM_MOBILE_NO_CODE,
            @Part("APP_COMM_FAX_CODE") RequestBody APP_COMM_FAX_CODE,
            @Part("APP_COMM_FAX") RequestBody APP_COMM_FAX,
            @Part("APP_COMM_IDENT_NO") RequestBody APP_COMM_IDENT_NO,
            @Part("APP_COMM_ADDR_PROOF_EXP_DATE") RequestBody APP_COMM_ADDR_PROOF_EXP_DATE,
            @Part("APP_PER_IDENT_NO") RequestBody APP_PER_IDENT_NO,
            @Part("APP_PER_ADDR_PROOF_EXP_DATE") RequestBody APP_PER_ADDR_PROOF_EXP_DATE,
            @Part("APP_FATCA_TAX_JURISDICTION") RequestBody APP_FATCA_TAX_JURISDICTION,
            @Part("APP_FATCA_COUNTRYOF_JURISDICTION") RequestBody APP_FATCA_COUNTRYOF_JURISDICTION,
            @Part("APP_FATCA_PLACE_BIRTH") RequestBody APP_FATCA_PLACE_BIRTH,
            @Part("APP_FATCA_COUNTRY_BIRTH") RequestBody APP_FATCA_COUNTRY_BIRTH,
            @Part("APP_FATCA_TIN") RequestBody APP_FATCA_TIN,
            @Part("APP_FATCA_REL_PERSON") RequestBody APP_FATCA_REL_PERSON,
            @Part("APP_REL_PER_KYCNO") RequestBody APP_REL_PER_KYCNO,
            @Part("APP_REL_PER_ADDR_TYPE") RequestBody APP_REL_PER_ADDR_TYPE,
            @Part("APP_REL_PER_ADDR_TYPE_EXP_DATE") RequestBody APP_REL_PER_ADDR_TYPE_EXP_DATE,
            @Part("APP_REL_PER_IDENT_NO") RequestBody APP_REL_PER_IDENT_NO,
            @Part("APP_DOB_DECLARATION") RequestBody APP_DOB_DECLARATION,
            @Part("APP_PLACE_DECLARATION") RequestBody APP_PLACE_DECLARATION,
            @Part MultipartBody.Part PlexPhoto8,
            @Part("APP_SOURCE_DOC") RequestBody APP_SOURCE_DOC,
            @Part("APP_KRA_INFO") RequestBody APP_KRA_INFO,
            @Part("APP_AUTH_QC_FLAG") RequestBody APP_AUTH_QC_FLAG,
            @Part("APP_IPV_DONE_BY") RequestBody APP_IPV_DONE_BY,
            @Part("APP_IPV_EMP_NO") RequestBody APP_IPV_EMP_NO,
            @Part("APP_UPLOAD_TYPE") RequestBody APP_UPLOAD_TYPE);
}
