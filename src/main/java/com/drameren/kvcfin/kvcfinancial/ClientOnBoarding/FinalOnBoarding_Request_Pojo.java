/*
 * A write-only request body: it has only setters and no getters, and its values exist only to be
 * serialized by Gson. Callers fill the fields for the part they send and leave the rest unset.
 * Whether unset fields go as null or are left out depends on how the Gson instance is configured.
 * Every field carries @Expose, so the body is the same whether or not that Gson instance filters
 * on the annotation.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson body of sendClientDatatoServer (POST /api/ClientCreation/ClientInfoInsertUpdate). UpdateFlag
 * says which part is sent ("BasicDetails", "BankDetails"). The keys are the setter names;
 * "DateOfBrith" is spelt as the app spells it.
 */
public class FinalOnBoarding_Request_Pojo {

    /**
     * Sent exactly as the caller stored it in the sign-up session.
     */
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("EmailId")
    @Expose
    private String emailId;
    @SerializedName("PANNo")
    @Expose
    private String pANNo;
    /**
     * Client_Signature fills this from the session's basic info id.
     */
    @SerializedName("ClientId")
    @Expose
    private String clientId;
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * The date format is whatever the caller stored. Client_Signature passes the session value
     * unchanged, and its pattern depends on the nominee status.
     */
    @SerializedName("DateOfBrith")
    @Expose
    private String dateOfBrith;
    @SerializedName("AadharNo")
    @Expose
    private String aadharNo;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Address2")
    @Expose
    private String address2;
    @SerializedName("Address3")
    @Expose
    private String address3;
    @SerializedName("PinCode")
    @Expose
    private String pinCode;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * Client_Signature puts the state code here, not a state name.
     */
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("NomineeName")
    @Expose
    private String nomineeName;
    /**
     * The server uses an empty value here to decide which pattern the DateOfBrith is in, so "" and
     * a real date lead to different readings.
     */
    @SerializedName("NomineeDOB")
    @Expose
    private String nomineeDOB;
    @SerializedName("NomineeGuardianName")
    @Expose
    private String nomineeGuardianName;
    @SerializedName("NomineePanNo")
    @Expose
    private String nomineePanNo;
    /**
     * A relationship id, sent as a string; Client_Signature sends "" when there is no nominee.
     */
    @SerializedName("NomineeRelationshipId")
    @Expose
    private String nomineeRelationshipId;
    /**
     * This is text, not a number. Client_Signature sends a comma-grouped value that Gson passes
     * through as it is.
     */
    @SerializedName("MandateAmount")
    @Expose
    private String mandateAmount;
    @SerializedName("AccountType")
    @Expose
    private String accountType;
    @SerializedName("AccountNo")
    @Expose
    private String accountNo;
    @SerializedName("MICRCode")
    @Expose
    private String mICRCode;
    @SerializedName("IFSCCODE")
    @Expose
    private String iFSCCODE;
    @SerializedName("TaxResident")
    @Expose
    private String taxResident;
    @SerializedName("PoliticallyExp")
    @Expose
    private String politicallyExp;
    @SerializedName("IdentificationType")
    @Expose
    private String identificationType;
    @SerializedName("Occupation")
    @Expose
    private String occupation;
    /**
     * Client_Signature fills this with the income-band id from the session, not with an amount.
     */
    @SerializedName("GrossAnnualIncome")
    @Expose
    private String grossAnnualIncome;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    @SerializedName("BankBranch")
    @Expose
    private String bankBranch;
    @SerializedName("BankAddress")
    @Expose
    private String bankAddress;
    /**
     * Client_Signature always sends "" here.
     */
    @SerializedName("BankPINCODE")
    @Expose
    private String bankPINCODE;
    @SerializedName("BankCity")
    @Expose
    private String bankCity;
    @SerializedName("BankState")
    @Expose
    private String bankState;
    @SerializedName("BankCountry")
    @Expose
    private String bankCountry;
    /**
     * Base64 of the cancelled-cheque file, or "" when no file could be read.
     */
    @SerializedName("CheckCopybase64Image")
    @Expose
    private String checkCopybase64Image;
    /**
     * Base64 of the signature, named by DocName.
     */
    @SerializedName("Base64Image")
    @Expose
    private String base64Image;
    @SerializedName("DocName")
    @Expose
    private String docName;
    @SerializedName("UpdateFlag")
    @Expose
    private String updateFlag;
    /**
     * The four detail ids are boxed, so any left unset stay null instead of becoming 0.
     */
    @SerializedName("ClientOtherInfoId")
    @Expose
    private Integer clientOtherInfoId;
    @SerializedName("AddressInfoId")
    @Expose
    private Integer addressInfoId;
    @SerializedName("ClientBankDetailId")
    @Expose
    private Integer clientBankDetailId;
    @SerializedName("FATKADetailsId")
    @Expose
    private Integer fATKADetailsId;
    /**
     * Unlike the four detail ids above, this and ProfileID are set through int parameters, so once
     * their setters run the values are never null.
     */
    @SerializedName("APIFlag")
    @Expose
    private Integer aPIFlag;
    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setPANNo(String pANNo) {
        this.pANNo = pANNo;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDateOfBrith(String dateOfBrith) {
        this.dateOfBrith = dateOfBrith;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public void setNomineeDOB(String nomineeDOB) {
        this.nomineeDOB = nomineeDOB;
    }

    public void setNomineeGuardianName(String nomineeGuardianName) {
        this.nomineeGuardianName = nomineeGuardianName;
    }

    public void setNomineePanNo(String nomineePanNo) {
        this.nomineePanNo = nomineePanNo;
    }

    public void setNomineeRelationshipId(String nomineeRelationshipId) {
        this.nomineeRelationshipId = nomineeRelationshipId;
    }

    public void setMandateAmount(String mandateAmount) {
        this.mandateAmount = mandateAmount;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setMICRCode(String mICRCode) {
        this.mICRCode = mICRCode;
    }

    public void setIFSCCODE(String iFSCCODE) {
        this.iFSCCODE = iFSCCODE;
    }

    public void setTaxResident(String taxResident) {
        this.taxResident = taxResident;
    }

    public void setPoliticallyExp(String politicallyExp) {
        this.politicallyExp = politicallyExp;
    }

    public void setIdentificationType(String identificationType) {
        this.identificationType = identificationType;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setGrossAnnualIncome(String grossAnnualIncome) {
        this.grossAnnualIncome = grossAnnualIncome;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankPINCODE(String bankPINCODE) {
        this.bankPINCODE = bankPINCODE;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public void setBankState(String bankState) {
        this.bankState = bankState;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public void setCheckCopybase64Image(String checkCopybase64Image) {
        this.checkCopybase64Image = checkCopybase64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setClientOtherInfoId(Integer clientOtherInfoId) {
        this.clientOtherInfoId = clientOtherInfoId;
    }

    public void setAddressInfoId(Integer addressInfoId) {
        this.addressInfoId = addressInfoId;
    }

    public void setClientBankDetailId(Integer clientBankDetailId) {
        this.clientBankDetailId = clientBankDetailId;
    }

    public void setFATKADetailsId(Integer fATKADetailsId) {
        this.fATKADetailsId = fATKADetailsId;
    }

    /**
     * The int argument is autoboxed into the Integer field.
     */
    public void setAPIFlag(int aPIFlag) {
        this.aPIFlag = aPIFlag;
    }

    /**
     * Autoboxed like setAPIFlag; Client_Signature always passes 1.
     */
    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }
}
