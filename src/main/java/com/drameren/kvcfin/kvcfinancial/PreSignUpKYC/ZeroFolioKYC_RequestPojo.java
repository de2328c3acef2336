/*
 * Holds the flat set of string values that Gson writes out as, or reads back from, one JSON object
 * whose keys are the @SerializedName values. Each private field is tied to exactly one key, and
 * its getter and setter only read or assign that field, with no checks, trimming or conversion. No
 * method calls another and no state is shared, so setters can be called in any order and any
 * number of times, the last value winning. Gson reaches the fields by reflection rather than
 * through the accessors. Every field starts as null, which decides whether its key appears in the
 * output at all.
 */
package com.drameren.kvcfin.kvcfinancial.PreSignUpKYC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/* Request body for the pre sign-up zero folio KYC call. */
public class ZeroFolioKYC_RequestPojo {

    @SerializedName("AS_AMC_CODE")
    @Expose
    private String asAmcCode;
    /**
     * Keys match exactly and case-sensitively, with no alternate names declared. A payload
     * carrying "as_application_id" instead of "AS_APPLICATION_ID" leaves this field null after
     * parsing rather than failing.
     */
    @SerializedName("AS_APPLICATION_ID")
    @Expose
    private String asApplicationId;
    @SerializedName("AS_FOLIO_NO")
    @Expose
    private String asFolioNo;
    @SerializedName("AS_SCHEME_CODE")
    @Expose
    private String asSchemeCode;
    /**
     * A transaction type is held as free text. Nothing here limits it to a set of codes, so
     * whatever string the caller sets is what the receiving side sees.
     */
    @SerializedName("AS_TRXN_TYPE")
    @Expose
    private String asTrxnType;
    @SerializedName("AS_DIVIDEND_SUB")
    @Expose
    private String asDividendSub;
    @SerializedName("AS_SUB_BROKER")
    @Expose
    private String asSubBroker;
    /**
     * Held as a String despite the AL prefix, so Gson writes it quoted. Setting "1500.00" produces
     * "AL_AMOUNT":"1500.00", not the number 1500.00. On reading, a bare JSON number such as 1500
     * is accepted and stored as the text "1500".
     */
    @SerializedName("AL_AMOUNT")
    @Expose
    private String alAmount;
    /**
     * Same string handling as the amount. Any decimal places are kept exactly as typed, because no
     * numeric parsing or rounding happens in this class.
     */
    @SerializedName("AL_UNITS")
    @Expose
    private String alUnits;
    @SerializedName("AS_USER_CODE")
    @Expose
    private String asUserCode;
    /**
     * Also string-typed. The value is sent verbatim, so leading zeros such as "00042" survive,
     * which a numeric field would not keep.
     */
    @SerializedName("AL_USER_TRXNNO")
    @Expose
    private String alUserTrxnNo;
    @SerializedName("AS_CHK_DIGIT")
    @Expose
    private String asChkDigit;
    @SerializedName("AS_INSTRMNO")
    @Expose
    private String asInstrmNo;
    /**
     * Dates are plain strings with no format enforced. Whatever pattern the caller builds is sent
     * unchanged, so the format must be agreed with the receiving side outside this class.
     */
    @SerializedName("AD_INSTRN_DATE")
    @Expose
    private String adInstrnDate;
    @SerializedName("AS_INTRM_BANK")
    @Expose
    private String asIntrmBank;
    @SerializedName("AS_INSTRM_AC_TYPE")
    @Expose
    private String asInstrmAcType;
    @SerializedName("AS_INSTRM_AC_NO")
    @Expose
    private String asInstrmAcNo;
    /**
     * Payment-related keys follow as independent strings. None of them depends on another within
     * this class, so any combination, including all unset, can be serialized.
     */
    @SerializedName("AS_PAYMECH")
    @Expose
    private String asPaymech;
    @SerializedName("AS_SOURCE_PROG")
    @Expose
    private String asSourceProg;
    @SerializedName("AS_ECS_NO")
    @Expose
    private String asEcsNo;
    @SerializedName("AS_PAYOUTMECH")
    @Expose
    private String asPayoutMech;
    @SerializedName("AS_DIVPAYOUTMECH")
    @Expose
    private String asDivPayoutMech;
    /**
     * String-typed despite the AL prefix, like the other AL_ keys. It is written quoted.
     */
    @SerializedName("AL_ALLUNITS")
    @Expose
    private String alAllUnits;
    @SerializedName("AS_SCHEME_CODE_OUT")
    @Expose
    private String asSchemeCodeOut;
    @SerializedName("AS_SIP")
    @Expose
    private String asSip;
    /**
     * The investor's personal and contact details start here. Each is a separate top-level key
     * rather than a nested object, so the JSON stays one flat level deep.
     */
    @SerializedName("AS_INVESTOR_FIRST_NAME")
    @Expose
    private String asInvestorFirstName;
    @SerializedName("AS_DATE_OF_BIRTH")
    @Expose
    private String asDateOfBirth;
    @SerializedName("AS_MOBILE_NO")
    @Expose
    private String asMobileNo;
    @SerializedName("AS_EMAIL")
    @Expose
    private String asEmail;
    /**
     * AS_TAX_NO and AS_TAX_VALID_PAN are separate keys. Setting one never fills the other, so a
     * caller must set both when both are expected.
     */
    @SerializedName("AS_TAX_NO")
    @Expose
    private String asTaxNo;
    @SerializedName("AS_TAX_STATUS_CODE")
    @Expose
    private String asTaxStatusCode;
    @SerializedName("AS_ADDRESS1")
    @Expose
    private String asAddress1;
    @SerializedName("AS_ADDRESS2")
    @Expose
    private String asAddress2;
    @SerializedName("AS_ADDRESS3")
    @Expose
    private String asAddress3;
    @SerializedName("AS_CITY")
    @Expose
    private String asCity;
    @SerializedName("AS_STATE")
    @Expose
    private String asState;
    @SerializedName("AS_COUNTRY")
    @Expose
    private String asCountry;
    /**
     * A pincode kept as a String preserves leading zeros and any formatting exactly as entered.
     */
    @SerializedName("AS_PINCODE")
    @Expose
    private String asPincode;
    /**
     * This key carries no AS_ prefix, unlike most, and must be spelled exactly as shown for
     * parsing to match. Its accessors are getNONOMINATION and setNONOMINATION.
     */
    @SerializedName("NO_NOMINATION")
    @Expose
    private String noNomination;
    /**
     * AS_GUARD_NAME is a different key from AS_GUARDIAN_NAME declared further down. Each has its
     * own field and accessors, and one is never copied into the other.
     */
    @SerializedName("AS_GUARD_NAME")
    @Expose
    private String asGuardName;
    @SerializedName("AS_GUARD_PAN_NO")
    @Expose
    private String asGuardPanNo;
    @SerializedName("AS_GUARD_VALID_PAN")
    @Expose
    private String asGuardValidPan;
    @SerializedName("AS_GUARD_RELATIONSHIP")
    @Expose
    private String asGuardRelationship;
    @SerializedName("AS_TAX_VALID_PAN")
    @Expose
    private String asTaxValidPan;
    /**
     * Keys for the first joint holder follow. AS_JH1_FIRST_NAME is distinct from AS_JH1_NAME later
     * in the class, so both travel independently.
     */
    @SerializedName("AS_JH1_FIRST_NAME")
    @Expose
    private String asJh1FirstName;
    @SerializedName("AS_JH1_PAN_NO")
    @Expose
    private String asJh1PanNo;
    @SerializedName("AS_JH1_VALID_PAN")
    @Expose
    private String asJh1ValidPan;
    @SerializedName("AS_JH2_FIRST_NAME")
    @Expose
    private String asJh2FirstName;
    @SerializedName("AS_JH2_PAN_NO")
    @Expose
    private String asJh2PanNo;
    @SerializedName("AS_JH2_VALID_PAN")
    @Expose
    private String asJh2ValidPan;
    /**
     * The first of three parallel nominee groups (unnumbered, then 1, then 2) with matching
     * suffixes. The unnumbered group spells its birth date key AS_NOM_DATE_OF_BIRTH, while the
     * numbered groups use _DOB, so copying code between groups must keep each key as written.
     */
    @SerializedName("AS_NOM_NAME")
    @Expose
    private String asNomName;
    @SerializedName("AS_NOM_DATE_OF_BIRTH")
    @Expose
    private String asNomDateOfBirth;
    @SerializedName("AS_NOM_RELATION")
    @Expose
    private String asNomRelation;
    @SerializedName("AS_NOM_ADDRESS1")
    @Expose
    private String asNomAddress1;
    @SerializedName("AS_NOM_ADDRESS2")
    @Expose
    private String asNomAddress2;
    @SerializedName("AS_NOM_ADDRESS3")
    @Expose
    private String asNomAddress3;
    @SerializedName("AS_NOM_CITY")
    @Expose
    private String asNomCity;
    @SerializedName("AS_NOM_COUNTRY")
    @Expose
    private String asNomCountry;
    /**
     * Nominee guardian name and date of birth are separate string keys. Nothing here links them to
     * the minor flag, so a caller can set one without the others.
     */
    @SerializedName("AS_NOM_GUARDIAN")
    @Expose
    private String asNomGuardian;
    @SerializedName("AS_NOM_GUARDIAN_DOB")
    @Expose
    private String asNomGuardianDob;
    @SerializedName("AS_NOM_STATE")
    @Expose
    private String asNomState;
    @SerializedName("AS_NOM_PINCODE")
    @Expose
    private String asNomPincode;
    /**
     * Percentages are strings and are never summed or checked here. For example, "60" for one
     * nominee and "40" for another are sent as "60" and "40" exactly as given.
     */
    @SerializedName("AS_NOM_PERCENTAGE")
    @Expose
    private String asNomPercentage;
    /**
     * The minor flag is free text, so the accepted values, such as a letter or a word, are
     * whatever the receiver expects. The class does not constrain them.
     */
    @SerializedName("AS_NOM_MINOR_FLAG")
    @Expose
    private String asNomMinorFlag;
    /**
     * The second nominee group mirrors the first apart from the _DOB spelling. When left unset
     * under default Gson settings, its keys are omitted from the output entirely rather than sent
     * as empty values.
     */
    @SerializedName("AS_NOM1_NAME")
    @Expose
    private String asNom1Name;
    @SerializedName("AS_NOM1_DOB")
    @Expose
    private String asNom1Dob;
    @SerializedName("AS_NOM1_RELATION")
    @Expose
    private String asNom1Relation;
    @SerializedName("AS_NOM1_ADDRESS1")
    @Expose
    private String asNom1Address1;
    @SerializedName("AS_NOM1_ADDRESS2")
    @Expose
    private String asNom1Address2;
    @SerializedName("AS_NOM1_ADDRESS3")
    @Expose
    private String asNom1Address3;
    @SerializedName("AS_NOM1_CITY")
    @Expose
    private String asNom1City;
    @SerializedName("AS_NOM1_COUNTRY")
    @Expose
    private String asNom1Country;
    @SerializedName("AS_NOM1_GUARDIAN")
    @Expose
    private String asNom1Guardian;
    @SerializedName("AS_NOM1_GUARDIAN_DOB")
    @Expose
    private String asNom1GuardianDob;
    @SerializedName("AS_NOM1_STATE")
    @Expose
    private String asNom1State;
    @SerializedName("AS_NOM1_PINCODE")
    @Expose
    private String asNom1Pincode;
    @SerializedName("AS_NOM1_PERCENTAGE")
    @Expose
    private String asNom1Percentage;
    @SerializedName("AS_NOM1_MINOR_FLAG")
    @Expose
    private String asNom1MinorFlag;
    /**
     * The third nominee group has the same layout as the second. Its fields are independent of the
     * other groups, so clearing one group leaves the others intact.
     */
    @SerializedName("AS_NOM2_NAME")
    @Expose
    private String asNom2Name;
    @SerializedName("AS_NOM2_DOB")
    @Expose
    private String asNom2Dob;
    @SerializedName("AS_NOM2_RELATION")
    @Expose
    private String asNom2Relation;
    @SerializedName("AS_NOM2_ADDRESS1")
    @Expose
    private String asNom2Address1;
    @SerializedName("AS_NOM2_ADDRESS2")
    @Expose
    private String asNom2Address2;
    @SerializedName("AS_NOM2_ADDRESS3")
    @Expose
    private String asNom2Address3;
    @SerializedName("AS_NOM2_CITY")
    @Expose
    private String asNom2City;
    @SerializedName("AS_NOM2_COUNTRY")
    @Expose
    private String asNom2Country;
    @SerializedName("AS_NOM2_GUARDIAN")
    @Expose
    private String asNom2Guardian;
    @SerializedName("AS_NOM2_GUARDIAN_DOB")
    @Expose
    private String asNom2GuardianDob;
    @SerializedName("AS_NOM2_STATE")
    @Expose
    private String asNom2State;
    @SerializedName("AS_NOM2_PINCODE")
    @Expose
    private String asNom2Pincode;
    @SerializedName("AS_NOM2_PERCENTAGE")
    @Expose
    private String asNom2Percentage;
    @SerializedName("AS_NOM2_MINOR_FLAG")
    @Expose
    private String asNom2MinorFlag;
    /**
     * Bank details begin here. AS_BANK_ADDRESS1 is declared apart from AS_BANK_ADDRESS2 and
     * AS_BANK_ADDRESS3 further down, but the key mapping comes from the annotations, not from
     * where the fields sit.
     */
    @SerializedName("AS_BANK_ADDRESS1")
    @Expose
    private String asBankAddress1;
    @SerializedName("AS_BANK_NAME")
    @Expose
    private String asBankName;
    @SerializedName("AS_BRANCH_NAME")
    @Expose
    private String asBranchName;
    @SerializedName("AS_BANK_CITY")
    @Expose
    private String asBankCity;
    @SerializedName("AS_AC_TYPE")
    @Expose
    private String asAcType;
    @SerializedName("AS_AC_NO")
    @Expose
    private String asAcNo;
    /**
     * Bank codes are held as strings, so any letters, digits and leading zeros are kept verbatim
     * and no format check is applied.
     */
    @SerializedName("AS_IFSC_CODE")
    @Expose
    private String asIfscCode;
    @SerializedName("AS_MICR_TRXN_NO")
    @Expose
    private String asMicrTrxnNo;
    /**
     * AS_KYC_TYPE and the unprefixed KYC_TYPE below are two distinct keys with separate fields.
     * Setting one leaves the other null.
     */
    @SerializedName("AS_KYC_TYPE")
    @Expose
    private String asKycType;
    @SerializedName("AS_BANK_ADDRESS2")
    @Expose
    private String asBankAddress2;
    @SerializedName("AS_BANK_ADDRESS3")
    @Expose
    private String asBankAddress3;
    @SerializedName("AS_LANDLINENO")
    @Expose
    private String asLandlineNo;
    @SerializedName("AS_USER_FROM")
    @Expose
    private String asUserFrom;
    @SerializedName("AS_MINFO")
    @Expose
    private String asMinfo;
    @SerializedName("AS_USER_PAN")
    @Expose
    private String asUserPan;
    /**
     * Both flag keys lack the AS_ prefix and are plain strings, so their values are sent as text
     * rather than JSON booleans.
     */
    @SerializedName("ESIGN_FLAG")
    @Expose
    private String esignFlag;
    @SerializedName("IPV_FLAG")
    @Expose
    private String ipvFlag;
    @SerializedName("KYC_TYPE")
    @Expose
    private String kycType;
    /**
     * Lower-case keys, unlike the rest. Because the field is a String, text placed here is written
     * as an escaped JSON string rather than a nested object. Reading a payload where ekyc_details
     * is a JSON object into this class throws Gson's JsonSyntaxException.
     */
    @SerializedName("ekyc_details")
    @Expose
    private String ekycDetails;
    /**
     * Another lower-case key. Case matters in JSON, so "KMF_FP_SESSION_ID" would not populate this
     * field.
     */
    @SerializedName("kmf_fp_session_id")
    @Expose
    private String kmfFpSessionId;
    /**
     * Keys holding Aadhaar values for the holder, the guardian and both joint holders. Each is an
     * ordinary string field with no masking or validation in this class.
     */
    @SerializedName("AS_AADHAAR")
    @Expose
    private String asAadhaar;
    @SerializedName("AS_GUARDIAN_NAME")
    @Expose
    private String asGuardianName;
    @SerializedName("AS_GUARDIAN_AADHAAR")
    @Expose
    private String asGuardianAadhaar;
    @SerializedName("AS_JH1_AADHAAR")
    @Expose
    private String asJh1Aadhaar;
    /**
     * AS_JH1_NAME coexists with AS_JH1_FIRST_NAME above. Each is read and written only through its
     * own accessor pair.
     */
    @SerializedName("AS_JH1_NAME")
    @Expose
    private String asJh1Name;
    @SerializedName("AS_JH2_AADHAAR")
    @Expose
    private String asJh2Aadhaar;
    @SerializedName("AS_JH2_NAME")
    @Expose
    private String asJh2Name;
    @SerializedName("AS_USER_NAME")
    @Expose
    private String asUserName;
    /**
     * Serialized like every other exposed field: any string set here appears unchanged under
     * AS_PASSWORD in the JSON.
     */
    @SerializedName("AS_PASSWORD")
    @Expose
    private String asPassword;

    /**
     * The joint holders' birth date keys are declared apart from their other fields. Their
     * accessors sit near the end of the class.
     */
    @SerializedName("AS_JH1_DOB")
    @Expose
    private String asJh1Dob;
    @SerializedName("AS_JH2_DOB")
    @Expose
    private String asJh2Dob;
    /**
     * Broker-related keys are declared late, but their accessors appear near the top of the method
     * list, right after the dividend accessors.
     */
    @SerializedName("AS_BROKER_CODE")
    @Expose
    private String asBrokerCode;
    @SerializedName("AS_EUIN_OPTED")
    @Expose
    private String asEuinOpted;
    @SerializedName("AS_ARN_EMP_CODE")
    @Expose
    private String asArnEmpCode;
    @SerializedName("AS_SUB_BROKER_ARN")
    @Expose
    private String asSubBrokerArn;
    /**
     * These three keys are declared here, while their accessors sit among the instrument and
     * payment accessors.
     */
    @SerializedName("AS_REINV_TAG")
    @Expose
    private String asReinvTag;
    @SerializedName("AD_ENTRY_DATE")
    @Expose
    private String adEntryDate;
    @SerializedName("AS_VALUE_DATE_OPTION")
    @Expose
    private String asValueDateOption;
    /**
     * Declared last among the fields, but its accessors are placed between the address and
     * guardian accessors.
     */
    @SerializedName("AS_HOLDING_NATURE_IN")
    @Expose
    private String asHoldingNatureIn;

    /**
     * Accessor names are the wire key in upper case with the underscores removed. They return null
     * when the field was never set or when the parsed JSON lacked the key.
     */
    public String getASAMCCODE() {
        return asAmcCode;
    }

    /**
     * Setters assign without checks. Passing null makes default Gson omit the key, while passing
     * "" sends the key with an empty string, and the receiver can treat these two cases
     * differently.
     */
    public void setASAMCCODE(String asAmcCode) {
        this.asAmcCode = asAmcCode;
    }

    public String getASAPPLICATIONID() {
        return asApplicationId;
    }

    public void setASAPPLICATIONID(String asApplicationId) {
        this.asApplicationId = asApplicationId;
    }

    public String getASFOLIONO() {
        return asFolioNo;
    }

    public void setASFOLIONO(String asFolioNo) {
        this.asFolioNo = asFolioNo;
    }

    public String getASSCHEMECODE() {
        return asSchemeCode;
    }

    public void setASSCHEMECODE(String asSchemeCode) {
        this.asSchemeCode = asSchemeCode;
    }

    public String getASTRXNTYPE() {
        return asTrxnType;
    }

    public void setASTRXNTYPE(String asTrxnType) {
        this.asTrxnType = asTrxnType;
    }

    public String getASDIVIDENDSUB() {
        return asDividendSub;
    }

    public void setASDIVIDENDSUB(String asDividendSub) {
        this.asDividendSub = asDividendSub;
    }

    /**
     * These accessors appear out of field-declaration order. Order has no effect on Gson, which
     * uses the fields directly.
     */
    public String getASBROKERCODE() {
        return asBrokerCode;
    }

    public void setASBROKERCODE(String asBrokerCode) {
        this.asBrokerCode = asBrokerCode;
    }

    public String getASEUINOPTED() {
        return asEuinOpted;
    }

    public void setASEUINOPTED(String asEuinOpted) {
        this.asEuinOpted = asEuinOpted;
    }

    public String getASARNEMPCODE() {
        return asArnEmpCode;
    }

    public void setASARNEMPCODE(String asArnEmpCode) {
        this.asArnEmpCode = asArnEmpCode;
    }

    public String getASSUBBROKERARN() {
        return asSubBrokerArn;
    }

    public void setASSUBBROKERARN(String asSubBrokerArn) {
        this.asSubBrokerArn = asSubBrokerArn;
    }

    public String getASSUBBROKER() {
        return asSubBroker;
    }

    public void setASSUBBROKER(String asSubBroker) {
        this.asSubBroker = asSubBroker;
    }

    /**
     * Returns the raw text. A caller that needs a number must parse it; for example,
     * Double.parseDouble("1,500") throws NumberFormatException, because no normalization happens
     * here.
     */
    public String getALAMOUNT() {
        return alAmount;
    }

    public void setALAMOUNT(String alAmount) {
        this.alAmount = alAmount;
    }

    public String getALUNITS() {
        return alUnits;
    }

    public void setALUNITS(String alUnits) {
        this.alUnits = alUnits;
    }

    public String getASUSERCODE() {
        return asUserCode;
    }

    public void setASUSERCODE(String asUserCode) {
        this.asUserCode = asUserCode;
    }

    public String getALUSERTRXNNO() {
        return alUserTrxnNo;
    }

    public void setALUSERTRXNNO(String alUserTrxnNo) {
        this.alUserTrxnNo = alUserTrxnNo;
    }

    public String getASCHKDIGIT() {
        return asChkDigit;
    }

    public void setASCHKDIGIT(String asChkDigit) {
        this.asChkDigit = asChkDigit;
    }

    public String getASINSTRMNO() {
        return asInstrmNo;
    }

    public void setASINSTRMNO(String asInstrmNo) {
        this.asInstrmNo = asInstrmNo;
    }

    /**
     * Returns the date string exactly as set or parsed, with no conversion to a date type.
     */
    public String getADINSTRNDATE() {
        return adInstrnDate;
    }

    public void setADINSTRNDATE(String adInstrnDate) {
        this.adInstrnDate = adInstrnDate;
    }

    public String getASINTRMBANK() {
        return asIntrmBank;
    }

    public void setASINTRMBANK(String asIntrmBank) {
        this.asIntrmBank = asIntrmBank;
    }

    public String getASINSTRMACTYPE() {
        return asInstrmAcType;
    }

    public void setASINSTRMACTYPE(String asInstrmAcType) {
        this.asInstrmAcType = asInstrmAcType;
    }

    public String getASINSTRMACNO() {
        return asInstrmAcNo;
    }

    public void setASINSTRMACNO(String asInstrmAcNo) {
        this.asInstrmAcNo = asInstrmAcNo;
    }

    /**
     * These accessors are grouped here rather than next to their fields. They behave like the
     * rest: plain read and plain assign.
     */
    public String getASREINVTAG() {
        return asReinvTag;
    }

    public void setASREINVTAG(String asReinvTag) {
        this.asReinvTag = asReinvTag;
    }

    public String getADENTRYDATE() {
        return adEntryDate;
    }

    public void setADENTRYDATE(String adEntryDate) {
        this.adEntryDate = adEntryDate;
    }

    public String getASVALUEDATEOPTION() {
        return asValueDateOption;
    }

    public void setASVALUEDATEOPTION(String asValueDateOption) {
        this.asValueDateOption = asValueDateOption;
    }

    public String getASPAYMECH() {
        return asPaymech;
    }

    public void setASPAYMECH(String asPaymech) {
        this.asPaymech = asPaymech;
    }

    public String getASSOURCEPROG() {
        return asSourceProg;
    }

    public void setASSOURCEPROG(String asSourceProg) {
        this.asSourceProg = asSourceProg;
    }

    public String getASECSNO() {
        return asEcsNo;
    }

    public void setASECSNO(String asEcsNo) {
        this.asEcsNo = asEcsNo;
    }

    public String getASPAYOUTMECH() {
        return asPayoutMech;
    }

    public void setASPAYOUTMECH(String asPayoutMech) {
        this.asPayoutMech = asPayoutMech;
    }

    public String getASDIVPAYOUTMECH() {
        return asDivPayoutMech;
    }

    public void setASDIVPAYOUTMECH(String asDivPayoutMech) {
        this.asDivPayoutMech = asDivPayoutMech;
    }

    public String getALALLUNITS() {
        return alAllUnits;
    }

    public void setALALLUNITS(String alAllUnits) {
        this.alAllUnits = alAllUnits;
    }

    public String getASSCHEMECODEOUT() {
        return asSchemeCodeOut;
    }

    public void setASSCHEMECODEOUT(String asSchemeCodeOut) {
        this.asSchemeCodeOut = asSchemeCodeOut;
    }

    public String getASSIP() {
        return asSip;
    }

    public void setASSIP(String asSip) {
        this.asSip = asSip;
    }

    public String getASINVESTORFIRSTNAME() {
        return asInvestorFirstName;
    }

    public void setASINVESTORFIRSTNAME(String asInvestorFirstName) {
        this.asInvestorFirstName = asInvestorFirstName;
    }

    public String getASDATEOFBIRTH() {
        return asDateOfBirth;
    }

    public void setASDATEOFBIRTH(String asDateOfBirth) {
        this.asDateOfBirth = asDateOfBirth;
    }

    public String getASMOBILENO() {
        return asMobileNo;
    }

    public void setASMOBILENO(String asMobileNo) {
        this.asMobileNo = asMobileNo;
    }

    public String getASEMAIL() {
        return asEmail;
    }

    public void setASEMAIL(String asEmail) {
        this.asEmail = asEmail;
    }

    public String getASTAXNO() {
        return asTaxNo;
    }

    public void setASTAXNO(String asTaxNo) {
        this.asTaxNo = asTaxNo;
    }

    public String getASTAXSTATUSCODE() {
        return asTaxStatusCode;
    }

    public void setASTAXSTATUSCODE(String asTaxStatusCode) {
        this.asTaxStatusCode = asTaxStatusCode;
    }

    public String getASADDRESS1() {
        return asAddress1;
    }

    public void setASADDRESS1(String asAddress1) {
        this.asAddress1 = asAddress1;
    }

    public String getASADDRESS2() {
        return asAddress2;
    }

    public void setASADDRESS2(String asAddress2) {
        this.asAddress2 = asAddress2;
    }

    public String getASADDRESS3() {
        return asAddress3;
    }

    public void setASADDRESS3(String asAddress3) {
        this.asAddress3 = asAddress3;
    }

    public String getASCITY() {
        return asCity;
    }

    public void setASCITY(String asCity) {
        this.asCity = asCity;
    }

    public String getASSTATE() {
        return asState;
    }

    public void setASSTATE(String asState) {
        this.asState = asState;
    }

    public String getASCOUNTRY() {
        return asCountry;
    }

    public void setASCOUNTRY(String asCountry) {
        this.asCountry = asCountry;
    }

    public String getASPINCODE() {
        return asPincode;
    }

    public void setASPINCODE(String asPincode) {
        this.asPincode = asPincode;
    }

    /**
     * Accessors for AS_HOLDING_NATURE_IN, placed between the address and guardian accessors.
     */
    public String getASHOLDINGNATUREIN() {
        return asHoldingNatureIn;
    }

    public void setASHOLDINGNATUREIN(String asHoldingNatureIn) {
        this.asHoldingNatureIn = asHoldingNatureIn;
    }

    public String getASGUARDNAME() {
        return asGuardName;
    }

    public void setASGUARDNAME(String asGuardName) {
        this.asGuardName = asGuardName;
    }

    public String getASGUARDPANNO() {
        return asGuardPanNo;
    }

    public void setASGUARDPANNO(String asGuardPanNo) {
        this.asGuardPanNo = asGuardPanNo;
    }

    public String getASGUARDVALIDPAN() {
        return asGuardValidPan;
    }

    public void setASGUARDVALIDPAN(String asGuardValidPan) {
        this.asGuardValidPan = asGuardValidPan;
    }

    public String getASGUARDRELATIONSHIP() {
        return asGuardRelationship;
    }

    public void setASGUARDRELATIONSHIP(String asGuardRelationship) {
        this.asGuardRelationship = asGuardRelationship;
    }

    public String getASTAXVALIDPAN() {
        return asTaxValidPan;
    }

    public void setASTAXVALIDPAN(String asTaxValidPan) {
        this.asTaxValidPan = asTaxValidPan;
    }

    /**
     * Note the upper-case NO prefix in the accessor names, which mirrors the unprefixed wire key.
     */
    public String getNONOMINATION() {
        return noNomination;
    }

    public void setNONOMINATION(String noNomination) {
        this.noNomination = noNomination;
    }

    public String getASJH1FIRSTNAME() {
        return asJh1FirstName;
    }

    public void setASJH1FIRSTNAME(String asJh1FirstName) {
        this.asJh1FirstName = asJh1FirstName;
    }

    public String getASJH1PANNO() {
        return asJh1PanNo;
    }

    public void setASJH1PANNO(String asJh1PanNo) {
        this.asJh1PanNo = asJh1PanNo;
    }

    public String getASJH1VALIDPAN() {
        return asJh1ValidPan;
    }

    public void setASJH1VALIDPAN(String asJh1ValidPan) {
        this.asJh1ValidPan = asJh1ValidPan;
    }

    public String getASJH2FIRSTNAME() {
        return asJh2FirstName;
    }

    public void setASJH2FIRSTNAME(String asJh2FirstName) {
        this.asJh2FirstName = asJh2FirstName;
    }

    public String getASJH2PANNO() {
        return asJh2PanNo;
    }

    public void setASJH2PANNO(String asJh2PanNo) {
        this.asJh2PanNo = asJh2PanNo;
    }

    public String getASJH2VALIDPAN() {
        return asJh2ValidPan;
    }

    public void setASJH2VALIDPAN(String asJh2ValidPan) {
        this.asJh2ValidPan = asJh2ValidPan;
    }

    /**
     * Accessors for the unnumbered nominee group. The birth date pair is named getASNOMDATEOFBIRTH
     * and setASNOMDATEOFBIRTH, unlike the DOB-style names of the numbered groups.
     */
    public String getASNOMNAME() {
        return asNomName;
    }

    public void setASNOMNAME(String asNomName) {
        this.asNomName = asNomName;
    }

    public String getASNOMDATEOFBIRTH() {
        return asNomDateOfBirth;
    }

    public void setASNOMDATEOFBIRTH(String asNomDateOfBirth) {
        this.asNomDateOfBirth = asNomDateOfBirth;
    }

    public String getASNOMRELATION() {
        return asNomRelation;
    }

    public void setASNOMRELATION(String asNomRelation) {
        this.asNomRelation = asNomRelation;
    }

    public String getASNOMADDRESS1() {
        return asNomAddress1;
    }

    public void setASNOMADDRESS1(String asNomAddress1) {
        this.asNomAddress1 = asNomAddress1;
    }

    public String getASNOMADDRESS2() {
        return asNomAddress2;
    }

    public void setASNOMADDRESS2(String asNomAddress2) {
        this.asNomAddress2 = asNomAddress2;
    }

    public String getASNOMADDRESS3() {
        return asNomAddress3;
    }

    public void setASNOMADDRESS3(String asNomAddress3) {
        this.asNomAddress3 = asNomAddress3;
    }

    public String getASNOMCITY() {
        return asNomCity;
    }

    public void setASNOMCITY(String asNomCity) {
        this.asNomCity = asNomCity;
    }

    public String getASNOMCOUNTRY() {
        return asNomCountry;
    }

    public void setASNOMCOUNTRY(String asNomCountry) {
        this.asNomCountry = asNomCountry;
    }

    public String getASNOMGUARDIAN() {
        return asNomGuardian;
    }

    public void setASNOMGUARDIAN(String asNomGuardian) {
        this.asNomGuardian = asNomGuardian;
    }

    public String getASNOMGUARDIANDOB() {
        return asNomGuardianDob;
    }

    public void setASNOMGUARDIANDOB(String asNomGuardianDob) {
        this.asNomGuardianDob = asNomGuardianDob;
    }

    public String getASNOMSTATE() {
        return asNomState;
    }

    public void setASNOMSTATE(String asNomState) {
        this.asNomState = asNomState;
    }

    public String getASNOMPINCODE() {
        return asNomPincode;
    }

    public void setASNOMPINCODE(String asNomPincode) {
        this.asNomPincode = asNomPincode;
    }

    public String getASNOMPERCENTAGE() {
        return asNomPercentage;
    }

    public void setASNOMPERCENTAGE(String asNomPercentage) {
        this.asNomPercentage = asNomPercentage;
    }

    public String getASNOMMINORFLAG() {
        return asNomMinorFlag;
    }

    public void setASNOMMINORFLAG(String asNomMinorFlag) {
        this.asNomMinorFlag = asNomMinorFlag;
    }

    /**
     * Accessors for the second nominee group, each touching only its own field.
     */
    public String getASNOM1NAME() {
        return asNom1Name;
    }

    public void setASNOM1NAME(String asNom1Name) {
        this.asNom1Name = asNom1Name;
    }

    public String getASNOM1DOB() {
        return asNom1Dob;
    }

    public void setASNOM1DOB(String asNom1Dob) {
        this.asNom1Dob = asNom1Dob;
    }

    public String getASNOM1RELATION() {
        return asNom1Relation;
    }

    public void setASNOM1RELATION(String asNom1Relation) {
        this.asNom1Relation = asNom1Relation;
    }

    public String getASNOM1ADDRESS1() {
        return asNom1Address1;
    }

    public void setASNOM1ADDRESS1(String asNom1Address1) {
        this.asNom1Address1 = asNom1Address1;
    }

    public String getASNOM1ADDRESS2() {
        return asNom1Address2;
    }

    public void setASNOM1ADDRESS2(String asNom1Address2) {
        this.asNom1Address2 = asNom1Address2;
    }

    public String getASNOM1ADDRESS3() {
        return asNom1Address3;
    }

    public void setASNOM1ADDRESS3(String asNom1Address3) {
        this.asNom1Address3 = asNom1Address3;
    }

    public String getASNOM1CITY() {
        return asNom1City;
    }

    public void setASNOM1CITY(String asNom1City) {
        this.asNom1City = asNom1City;
    }

    public String getASNOM1COUNTRY() {
        return asNom1Country;
    }

    public void setASNOM1COUNTRY(String asNom1Country) {
        this.asNom1Country = asNom1Country;
    }

    public String getASNOM1GUARDIAN() {
        return asNom1Guardian;
    }

    public void setASNOM1GUARDIAN(String asNom1Guardian) {
        this.asNom1Guardian = asNom1Guardian;
    }

    public String getASNOM1GUARDIANDOB() {
        return asNom1GuardianDob;
    }

    public void setASNOM1GUARDIANDOB(String asNom1GuardianDob) {
        this.asNom1GuardianDob = asNom1GuardianDob;
    }

    public String getASNOM1STATE() {
        return asNom1State;
    }

    public void setASNOM1STATE(String asNom1State) {
        this.asNom1State = asNom1State;
    }

    public String getASNOM1PINCODE() {
        return asNom1Pincode;
    }

    public void setASNOM1PINCODE(String asNom1Pincode) {
        this.asNom1Pincode = asNom1Pincode;
    }

    public String getASNOM1PERCENTAGE() {
        return asNom1Percentage;
    }

    public void setASNOM1PERCENTAGE(String asNom1Percentage) {
        this.asNom1Percentage = asNom1Percentage;
    }

    public String getASNOM1MINORFLAG() {
        return asNom1MinorFlag;
    }

    public void setASNOM1MINORFLAG(String asNom1MinorFlag) {
        this.asNom1MinorFlag = asNom1MinorFlag;
    }

    /**
     * Accessors for the third nominee group, with the same pattern as the second.
     */
    public String getASNOM2NAME() {
        return asNom2Name;
    }

    public void setASNOM2NAME(String asNom2Name) {
        this.asNom2Name = asNom2Name;
    }

    public String getASNOM2DOB() {
        return asNom2Dob;
    }

    public void setASNOM2DOB(String asNom2Dob) {
        this.asNom2Dob = asNom2Dob;
    }

    public String getASNOM2RELATION() {
        return asNom2Relation;
    }

    public void setASNOM2RELATION(String asNom2Relation) {
        this.asNom2Relation = asNom2Relation;
    }

    public String getASNOM2ADDRESS1() {
        return asNom2Address1;
    }

    public void setASNOM2ADDRESS1(String asNom2Address1) {
        this.asNom2Address1 = asNom2Address1;
    }

    public String getASNOM2ADDRESS2() {
        return asNom2Address2;
    }

    public void setASNOM2ADDRESS2(String asNom2Address2) {
        this.asNom2Address2 = asNom2Address2;
    }

    public String getASNOM2ADDRESS3() {
        return asNom2Address3;
    }

    public void setASNOM2ADDRESS3(String asNom2Address3) {
        this.asNom2Address3 = asNom2Address3;
    }

    public String getASNOM2CITY() {
        return asNom2City;
    }

    public void setASNOM2CITY(String asNom2City) {
        this.asNom2City = asNom2City;
    }

    public String getASNOM2COUNTRY() {
        return asNom2Country;
    }

    public void setASNOM2COUNTRY(String asNom2Country) {
        this.asNom2Country = asNom2Country;
    }

    public String getASNOM2GUARDIAN() {
        return asNom2Guardian;
    }

    public void setASNOM2GUARDIAN(String asNom2Guardian) {
        this.asNom2Guardian = asNom2Guardian;
    }

    public String getASNOM2GUARDIANDOB() {
        return asNom2GuardianDob;
    }

    public void setASNOM2GUARDIANDOB(String asNom2GuardianDob) {
        this.asNom2GuardianDob = asNom2GuardianDob;
    }

    public String getASNOM2STATE() {
        return asNom2State;
    }

    public void setASNOM2STATE(String asNom2State) {
        this.asNom2State = asNom2State;
    }

    public String getASNOM2PINCODE() {
        return asNom2Pincode;
    }

    public void setASNOM2PINCODE(String asNom2Pincode) {
        this.asNom2Pincode = asNom2Pincode;
    }

    public String getASNOM2PERCENTAGE() {
        return asNom2Percentage;
    }

    public void setASNOM2PERCENTAGE(String asNom2Percentage) {
        this.asNom2Percentage = asNom2Percentage;
    }

    public String getASNOM2MINORFLAG() {
        return asNom2MinorFlag;
    }

    public void setASNOM2MINORFLAG(String asNom2MinorFlag) {
        this.asNom2MinorFlag = asNom2MinorFlag;
    }

    /**
     * Bank accessors. The three address pairs are split, with ADDRESS2 and ADDRESS3 further down
     * after the KYC type pair.
     */
    public String getASBANKADDRESS1() {
        return asBankAddress1;
    }

    public void setASBANKADDRESS1(String asBankAddress1) {
        this.asBankAddress1 = asBankAddress1;
    }

    public String getASBANKNAME() {
        return asBankName;
    }

    public void setASBANKNAME(String asBankName) {
        this.asBankName = asBankName;
    }

    public String getASBRANCHNAME() {
        return asBranchName;
    }

    public void setASBRANCHNAME(String asBranchName) {
        this.asBranchName = asBranchName;
    }

    public String getASBANKCITY() {
        return asBankCity;
    }

    public void setASBANKCITY(String asBankCity) {
        this.asBankCity = asBankCity;
    }

    public String getASACTYPE() {
        return asAcType;
    }

    public void setASACTYPE(String asAcType) {
        this.asAcType = asAcType;
    }

    public String getASACNO() {
        return asAcNo;
    }

    public void setASACNO(String asAcNo) {
        this.asAcNo = asAcNo;
    }

    public String getASIFSCCODE() {
        return asIfscCode;
    }

    public void setASIFSCCODE(String asIfscCode) {
        this.asIfscCode = asIfscCode;
    }

    public String getASMICRTRXNNO() {
        return asMicrTrxnNo;
    }

    public void setASMICRTRXNNO(String asMicrTrxnNo) {
        this.asMicrTrxnNo = asMicrTrxnNo;
    }

    /**
     * Reads and writes AS_KYC_TYPE only. The unprefixed KYC_TYPE has its own pair, getKYCTYPE and
     * setKYCTYPE.
     */
    public String getASKYCTYPE() {
        return asKycType;
    }

    public void setASKYCTYPE(String asKycType) {
        this.asKycType = asKycType;
    }

    public String getASBANKADDRESS2() {
        return asBankAddress2;
    }

    public void setASBANKADDRESS2(String asBankAddress2) {
        this.asBankAddress2 = asBankAddress2;
    }

    public String getASBANKADDRESS3() {
        return asBankAddress3;
    }

    public void setASBANKADDRESS3(String asBankAddress3) {
        this.asBankAddress3 = asBankAddress3;
    }

    public String getASLANDLINENO() {
        return asLandlineNo;
    }

    public void setASLANDLINENO(String asLandlineNo) {
        this.asLandlineNo = asLandlineNo;
    }

    public String getASUSERFROM() {
        return asUserFrom;
    }

    public void setASUSERFROM(String asUserFrom) {
        this.asUserFrom = asUserFrom;
    }

    public String getASMINFO() {
        return asMinfo;
    }

    public void setASMINFO(String asMinfo) {
        this.asMinfo = asMinfo;
    }

    public String getASUSERPAN() {
        return asUserPan;
    }

    public void setASUSERPAN(String asUserPan) {
        this.asUserPan = asUserPan;
    }

    /**
     * Joint holder birth date accessors, listed here, away from the other joint holder accessors.
     */
    public String getASJH1DOB() {
        return asJh1Dob;
    }

    public void setASJH1DOB(String asJh1Dob) {
        this.asJh1Dob = asJh1Dob;
    }

    public String getASJH2DOB() {
        return asJh2Dob;
    }

    public void setASJH2DOB(String asJh2Dob) {
        this.asJh2Dob = asJh2Dob;
    }

    /**
     * These two pairs use camel-case names, unlike the upper-case style elsewhere, so a search for
     * an upper-case accessor name will not find them.
     */
    public String getKmfFpSessionId() {
        return kmfFpSessionId;
    }

    public void setKmfFpSessionId(String kmfFpSessionId) {
        this.kmfFpSessionId = kmfFpSessionId;
    }

    public String getEkycDetails() {
        return ekycDetails;
    }

    /**
     * Stores the string as given. If the caller passes serialized JSON text, it is sent as one
     * escaped string value, not merged into this object.
     */
    public void setEkycDetails(String ekycDetails) {
        this.ekycDetails = ekycDetails;
    }

    /**
     * Flag accessors hold text, so a caller comparing values must use equals on the expected
     * string, not a boolean check.
     */
    public String getESIGNFLAG() {
        return esignFlag;
    }

    public void setESIGNFLAG(String esignFlag) {
        this.esignFlag = esignFlag;
    }

    public String getIPVFLAG() {
        return ipvFlag;
    }

    public void setIPVFLAG(String ipvFlag) {
        this.ipvFlag = ipvFlag;
    }

    public String getKYCTYPE() {
        return kycType;
    }

    public void setKYCTYPE(String kycType) {
        this.kycType = kycType;
    }

    /**
     * Aadhaar accessors for the primary holder, guardian and joint holders, each bound to its own
     * key.
     */
    public String getASAADHAAR() {
        return asAadhaar;
    }

    public void setASAADHAAR(String asAadhaar) {
        this.asAadhaar = asAadhaar;
    }

    /**
     * Works on AS_GUARDIAN_NAME. The similarly named getASGUARDNAME pair works on the separate
     * AS_GUARD_NAME key.
     */
    public String getASGUARDIANNAME() {
        return asGuardianName;
    }

    public void setASGUARDIANNAME(String asGuardianName) {
        this.asGuardianName = asGuardianName;
    }

    public String getASGUARDIANAADHAAR() {
        return asGuardianAadhaar;
    }

    public void setASGUARDIANAADHAAR(String asGuardianAadhaar) {
        this.asGuardianAadhaar = asGuardianAadhaar;
    }

    /**
     * Works on AS_JH1_NAME. getASJH1FIRSTNAME is the pair for AS_JH1_FIRST_NAME.
     */
    public String getASJH1NAME() {
        return asJh1Name;
    }

    public void setASJH1NAME(String asJh1Name) {
        this.asJh1Name = asJh1Name;
    }

    public String getASJH1AADHAAR() {
        return asJh1Aadhaar;
    }

    public void setASJH1AADHAAR(String asJh1Aadhaar) {
        this.asJh1Aadhaar = asJh1Aadhaar;
    }

    public String getASJH2NAME() {
        return asJh2Name;
    }

    public void setASJH2NAME(String asJh2Name) {
        this.asJh2Name = asJh2Name;
    }

    public String getASJH2AADHAAR() {
        return asJh2Aadhaar;
    }

    public void setASJH2AADHAAR(String asJh2Aadhaar) {
        this.asJh2Aadhaar = asJh2Aadhaar;
    }

    /**
     * User name and password pairs close the class. They are plain field access like all the
     * others.
     */
    public String getASUSERNAME() {
        return asUserName;
    }

    public void setASUSERNAME(String asUserName) {
        this.asUserName = asUserName;
    }

    public String getASPASSWORD() {
        return asPassword;
    }

    public void setASPASSWORD(String asPassword) {
        this.asPassword = asPassword;
    }
}
