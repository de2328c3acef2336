/*
 * Holds the master reference data returned by getMaster_Data, and is also the reply type of
 * getBranchName, so one class carries whichever lists a given reply includes. Each list field
 * starts as null and stays null unless its key is present in the JSON, so callers must null-check
 * the specific list they read. The setters store the list reference they are given and the getters
 * return that same reference, so a list obtained here is shared with this object rather than
 * copied. The status and verification values sit alongside the lists in the same JSON object.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Master_ArrayOfResponse {

    /**
     * The JSON key must match "StatusMassage" character for character; the field is an Object, so
     * Gson stores a String, Double, map, list or null depending on what the server sends.
     */
    @SerializedName("StatusMassage")
    @Expose
    private Object statusMassage;
    @SerializedName("VerificationFlag")
    @Expose
    private String verificationFlag;
    /**
     * This null initializer survives parsing whenever the reply omits the key, which is how
     * callers tell an absent list apart from an empty JSON array that parses to an empty list.
     */
    @SerializedName("StateEntities")
    @Expose
    private List<StateEntity> stateEntities = null;
    @SerializedName("CountryEntities")
    @Expose
    private List<CountryEntity> countryEntities = null;
    @SerializedName("BankEntities")
    @Expose
    private List<BankEntity> bankEntities = null;
    @SerializedName("IdentificationEntities")
    @Expose
    private List<IdentificationEntity> identificationEntities = null;
    @SerializedName("OccupationEntities")
    @Expose
    private List<OccupationEntity> occupationEntities = null;
    @SerializedName("GrossAnnualIncomeEntities")
    @Expose
    private List<GrossAnnualIncomeEntity> grossAnnualIncomeEntities = null;
    @SerializedName("NomineeEntities")
    @Expose
    private List<NomineeEntity> nomineeEntities = null;
    /**
     * Both IFSC lists appear on the same type that getBranchName returns, so code handling that
     * reply reads these fields and must expect the other lists to be null if their keys are
     * absent.
     */
    @SerializedName("BankMasterforIFSCEntities")
    @Expose
    private List<BankMasterforIFSCEntity> bankMasterforIFSCEntities = null;
    @SerializedName("BranchMasterforIFSCEntities")
    @Expose
    private List<BranchMasterforIFSCEntity> branchMasterforIFSCEntities = null;

    /**
     * 
     * @return
     *     The stateEntities
     */
    public List<StateEntity> getStateEntities() {
        // Returns the stored list itself, so adding or removing elements through the returned
        // reference changes the data held by this object.
        return stateEntities;   }

    /**
     * 
     * @param stateEntities
     *     The StateEntities
     */
    public void setStateEntities(List<StateEntity> stateEntities) {

        // Stores the caller's list reference without copying, so later changes the caller makes to
        // that list show through getStateEntities.
        this.stateEntities = stateEntities;
    }
    /**
     * 
     * @return
     *     The verificationFlag
     */
    public String getVerificationFlag() {
        return verificationFlag;
    }

    /**
     * 
     * @param verificationFlag
     *     The VerificationFlag
     */
    public void setVerificationFlag(String verificationFlag) {
        this.verificationFlag = verificationFlag;
    }

    /**
     * 
     * @return
     *     The statusMassage
     */
    public Object getStatusMassage() {
        return statusMassage;
    }

    /**
     * 
     * @param statusMassage
     *     The StatusMassage
     */
    public void setStatusMassage(Object statusMassage) {
        this.statusMassage = statusMassage;
    }



    /**
     * 
     * @return
     *     The countryEntities
     */
    public List<CountryEntity> getCountryEntities() {
        return countryEntities;
    }

    /**
     * 
     * @param countryEntities
     *     The CountryEntities
     */
    public void setCountryEntities(List<CountryEntity> countryEntities) {
        this.countryEntities = countryEntities;
    }

    /**
     * 
     * @return
     *     The bankEntities
     */
    public List<BankEntity> getBankEntities() {
        return bankEntities;
    }

    /**
     * 
     * @param bankEntities
     *     The BankEntities
     */
    public void setBankEntities(List<BankEntity> bankEntities) {
        this.bankEntities = bankEntities;
    }

    /**
     * 
     * @return
     *     The identificationEntities
     */
    public List<IdentificationEntity> getIdentificationEntities() {
        return identificationEntities;
    }

    /**
     * 
     * @param identificationEntities
     *     The IdentificationEntities
     */
    public void setIdentificationEntities(List<IdentificationEntity> identificationEntities) {
        this.identificationEntities = identificationEntities;
    }

    /**
     * 
     * @return
     *     The occupationEntities
     */
    public List<OccupationEntity> getOccupationEntities() {
        return occupationEntities;
    }

    /**
     * 
     * @param occupationEntities
     *     The OccupationEntities
     */
    public void setOccupationEntities(List<OccupationEntity> occupationEntities) {

        this.occupationEntities = occupationEntities;
    }

    /**
     * 
     * @return
     *     The grossAnnualIncomeEntities
     */
    public List<GrossAnnualIncomeEntity> getGrossAnnualIncomeEntities() {
        return grossAnnualIncomeEntities;
    }

    /**
     * 
     * @param grossAnnualIncomeEntities
     *     The GrossAnnualIncomeEntities
     */
    public void setGrossAnnualIncomeEntities(List<GrossAnnualIncomeEntity> grossAnnualIncomeEntities) {
        this.grossAnnualIncomeEntities = grossAnnualIncomeEntities;
    }

    /**
     * 
     * @return
     *     The nomineeEntities
     */
    public List<NomineeEntity> getNomineeEntities() {
        return nomineeEntities;
    }

    /**
     * 
     * @param nomineeEntities
     *     The NomineeEntities
     */
    public void setNomineeEntities(List<NomineeEntity> nomineeEntities) {
        this.nomineeEntities = nomineeEntities;
    }
    /**
     * 
     * @return
     *     The bankMasterforIFSCEntities
     */
    public List<BankMasterforIFSCEntity> getBankMasterforIFSCEntities() {
        return bankMasterforIFSCEntities;
    }

    /**
     * 
     * @param bankMasterforIFSCEntities
     *     The BankMasterforIFSCEntities
     */
    public void setBankMasterforIFSCEntities(List<BankMasterforIFSCEntity> bankMasterforIFSCEntities) {
        this.bankMasterforIFSCEntities = bankMasterforIFSCEntities;
    }


    /**
     * 
     * @return
     *     The branchMasterforIFSCEntities
     */
    public List<BranchMasterforIFSCEntity> getBranchMasterforIFSCEntities() {
        // Null unless the parsed reply contained BranchMasterforIFSCEntities; check before
        // iterating.
        return branchMasterforIFSCEntities;
    }

    /**
     * 
     * @param branchMasterforIFSCEntities
     *     The BranchMasterforIFSCEntities
     */
    public void setBranchMasterforIFSCEntities(List<BranchMasterforIFSCEntity> branchMasterforIFSCEntities) {
        this.branchMasterforIFSCEntities = branchMasterforIFSCEntities;
    }

}
