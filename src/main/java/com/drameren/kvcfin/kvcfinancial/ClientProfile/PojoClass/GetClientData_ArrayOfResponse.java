/*
 * Carries one client's onboarding record as the server returns it. Gson fills each private field
 * by reflection from the JSON key in its @SerializedName. There is no setter or constructor, so
 * the getters are the only way to read the values. A key missing from the reply leaves its field
 * null. Every value is kept as text exactly as sent, except the four ids at the end, which are
 * parsed into Integer objects.
 */
package com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The client record in GetClientData_Response. Same keys as FinalOnBoarding_Request_Pojo, except
 * that the guardian comes back as "NomineeGardianName". The four ids are numbers; callers send them
 * back with Integer.valueOf.
 */
public class GetClientData_ArrayOfResponse {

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
    @SerializedName("Gender")
    @Expose
    private String gender;
    /**
     * The key is spelled DateOfBrith here, and the value stays a string in whatever format the
     * server sends; nothing in this class parses it.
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
    /**
     * Kept as text. If the server sends a JSON number instead of a string, Gson reads its literal
     * text into this field.
     */
    @SerializedName("PinCode")
    @Expose
    private String pinCode;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("NomineeName")
    @Expose
    private String nomineeName;
    @SerializedName("NomineeDOB")
    @Expose
    private String nomineeDOB;
    @SerializedName("NomineePanNo")
    @Expose
    private String nomineePanNo;
    @SerializedName("NomineeGardianName")
    @Expose
    private String nomineeGardianName;
    /**
     * Unlike the four ids at the end, this id is a String. A JSON number arrives as its text, so 3
     * becomes "3", and callers must parse it themselves.
     */
    @SerializedName("NomineeRelationshipId")
    @Expose
    private String nomineeRelationshipId;
    /**
     * The amount is text; Constant_Class.parseOrNaN turns it into a double and gives NaN when it
     * is null, empty or not a number.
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
     * Holds the image as base64 text, not bytes. The caller decodes it, and a large image makes
     * this one string large in memory.
     */
    @SerializedName("Base64Image")
    @Expose
    private String base64Image;
    @SerializedName("CheckCopybase64Image")
    @Expose
    private String checkCopybase64Image;
    @SerializedName("DocName")
    @Expose
    private String docName;
    /**
     * The four ids are boxed Integers and are null when the key is missing or the value is JSON
     * null, so unboxing one into an int then throws NullPointerException. A value that is not a
     * whole number in int range makes Gson reject the whole reply.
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

    public String getPassword() {
        return password;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPANNo() {
        return pANNo;
    }

    public String getGender() {
        return gender;
    }

    public String getDateOfBrith() {
        return dateOfBrith;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public String getNomineeDOB() {
        return nomineeDOB;
    }

    public String getNomineePanNo() {
        return nomineePanNo;
    }

    public String getNomineeGardianName() {
        return nomineeGardianName;
    }

    public String getNomineeRelationshipId() {
        return nomineeRelationshipId;
    }

    public String getMandateAmount() {
        return mandateAmount;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getMICRCode() {
        return mICRCode;
    }

    public String getIFSCCODE() {
        return iFSCCODE;
    }

    public String getTaxResident() {
        return taxResident;
    }

    public String getPoliticallyExp() {
        return politicallyExp;
    }

    public String getIdentificationType() {
        return identificationType;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getGrossAnnualIncome() {
        return grossAnnualIncome;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankPINCODE() {
        return bankPINCODE;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getBankState() {
        return bankState;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public String getCheckCopybase64Image() {
        return checkCopybase64Image;
    }

    public String getDocName() {
        return docName;
    }

    public Integer getClientOtherInfoId() {
        return clientOtherInfoId;
    }

    public Integer getAddressInfoId() {
        return addressInfoId;
    }

    public Integer getClientBankDetailId() {
        return clientBankDetailId;
    }

    public Integer getFATKADetailsId() {
        return fATKADetailsId;
    }
}
