/*
 * Holds one flat record of text and whole-number values that Gson maps to and from a single JSON
 * object. Each field's @SerializedName gives its JSON key, so the Java field names never appear in
 * the JSON. Gson reads and writes the private fields directly by reflection, and the rest of the
 * program uses the public getter/setter pairs. Both routes act on the same fields, and no method
 * depends on another or on the order of calls. Every field is a reference type, so a key missing
 * from the JSON leaves that field null rather than zero or empty.
 */
package com.drameren.kvcfin.kvcfinancial.PreSignUpKYC;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so Gson and callers use the implicit no-argument one, and
 * every field starts as null. Because equals, hashCode and toString are not overridden, two
 * instances holding identical values are unequal under equals. Printing an instance shows only the
 * class name and hash, not the values.
 */
public class ZeroFolioKYC_Response {

    /**
     * Gson matches keys exactly and case-sensitively, so a JSON key spelled "OutputString" would
     * not fill this field. Keys in the JSON that match no field here are skipped without error. If
     * a key appears twice in one object, the later value overwrites the earlier one.
     */
    @SerializedName("Outputstring")
    @Expose
    private String outputstring;

    @SerializedName("AS_AMC_CODE")
    @Expose
    private String aSAMCCODE;
    /**
     * This is kept as a String, so a value such as "00123" keeps its leading zeros. Gson's String
     * handling also accepts a bare JSON number here and stores its text, so 123 becomes "123" and
     * 1.50 becomes "1.50".
     */
    @SerializedName("AS_APPLICATION_ID")
    @Expose
    private String aSAPPLICATIONID;
    @SerializedName("AS_FOLIO_NO")
    @Expose
    private String aSFOLIONO;
    @SerializedName("AS_SCHEME_CODE")
    @Expose
    private String aSSCHEMECODE;
    @SerializedName("AS_TRXN_TYPE")
    @Expose
    private String aSTRXNTYPE;
    @SerializedName("AS_DIVIDEND_SUB")
    @Expose
    private String aSDIVIDENDSUB;
    @SerializedName("AS_BROKER_CODE")
    @Expose
    private String aSBROKERCODE;
    @SerializedName("AS_EUIN_OPTED")
    @Expose
    private String aSEUINOPTED;
    @SerializedName("AS_ARN_EMP_CODE")
    @Expose
    private String aSARNEMPCODE;
    @SerializedName("AS_SUB_BROKER_ARN")
    @Expose
    private String aSSUBBROKERARN;
    @SerializedName("AS_SUB_BROKER")
    @Expose
    private String aSSUBBROKER;
    /**
     * Unlike the unit counts that follow, the amount is a String. A decimal such as 1500.75 in the
     * JSON is therefore held as the exact text "1500.75" with no rounding, and any arithmetic
     * needs an explicit parse by the reader.
     */
    @SerializedName("AL_AMOUNT")
    @Expose
    private String aLAMOUNT;
    /**
     * As a boxed Integer, a missing key or JSON null gives null. Gson reads both 10 and "10" as
     * 10, and accepts 10.0 because it is whole. A value of 10.5, or anything above 2147483647,
     * makes the whole fromJson call fail with JsonSyntaxException instead of just leaving this
     * field empty.
     */
    @SerializedName("AL_UNITS")
    @Expose
    private Integer aLUNITS;
    @SerializedName("AS_USER_CODE")
    @Expose
    private String aSUSERCODE;
    /**
     * The same Integer rules as AL_UNITS apply here. A value such as 3000000000 is outside int
     * range and aborts deserialisation rather than being truncated or wrapped.
     */
    @SerializedName("AL_USER_TRXNNO")
    @Expose
    private Integer aLUSERTRXNNO;
    @SerializedName("AS_CHK_DIGIT")
    @Expose
    private String aSCHKDIGIT;
    @SerializedName("AS_INSTRMNO")
    @Expose
    private String aSINSTRMNO;
    /**
     * Date-like values are plain Strings, so Gson does no date parsing and no format check.
     * Whatever text arrives is stored unchanged, and any format rule must be enforced by the code
     * that reads it.
     */
    @SerializedName("AD_INSTRN_DATE")
    @Expose
    private String aDINSTRNDATE;
    @SerializedName("AS_INTRM_BANK")
    @Expose
    private String aSINTRMBANK;
    @SerializedName("AS_INSTRM_AC_TYPE")
    @Expose
    private String aSINSTRMACTYPE;
    @SerializedName("AS_INSTRM_AC_NO")
    @Expose
    private String aSINSTRMACNO;
    @SerializedName("AS_REINV_TAG")
    @Expose
    private String aSREINVTAG;
    @SerializedName("AD_ENTRY_DATE")
    @Expose
    private String aDENTRYDATE;
    @SerializedName("AS_VALUE_DATE_OPTION")
    @Expose
    private String aSVALUEDATEOPTION;
    @SerializedName("AS_PAYMECH")
    @Expose
    private String aSPAYMECH;
    @SerializedName("AS_SOURCE_PROG")
    @Expose
    private String aSSOURCEPROG;
    /**
     * This key carries the AS_ prefix like its String neighbours, but the field is an Integer. A
     * non-numeric JSON value such as "E12" therefore fails the parse instead of being stored as
     * text.
     */
    @SerializedName("AS_ECS_NO")
    @Expose
    private Integer aSECSNO;
    @SerializedName("AS_PAYOUTMECH")
    @Expose
    private String aSPAYOUTMECH;
    @SerializedName("AS_DIVPAYOUTMECH")
    @Expose
    private String aSDIVPAYOUTMECH;
    /**
     * This value is independent of AL_UNITS. Both may be present, and nothing in this class
     * derives one from the other or keeps them consistent.
     */
    @SerializedName("AL_ALLUNITS")
    @Expose
    private Integer aLALLUNITS;
    /**
     * AS_SCHEME_CODE_OUT and AS_SCHEME_CODE are separate fields under separate keys. Setting one
     * leaves the other unchanged, and each may be null on its own.
     */
    @SerializedName("AS_SCHEME_CODE_OUT")
    @Expose
    private String aSSCHEMECODEOUT;
    @SerializedName("AS_SIP")
    @Expose
    private String aSSIP;
    @SerializedName("AS_INVESTOR_FIRST_NAME")
    @Expose
    private String aSINVESTORFIRSTNAME;
    @SerializedName("AS_DATE_OF_BIRTH")
    @Expose
    private String aSDATEOFBIRTH;
    @SerializedName("AS_MOBILE_NO")
    @Expose
    private String aSMOBILENO;
    @SerializedName("AS_EMAIL")
    @Expose
    private String aSEMAIL;
    /**
     * AS_TAX_NO, AS_TAX_STATUS_CODE and AS_TAX_VALID_PAN are three unrelated fields. No method
     * here checks or updates one when another changes.
     */
    @SerializedName("AS_TAX_NO")
    @Expose
    private String aSTAXNO;
    @SerializedName("AS_TAX_STATUS_CODE")
    @Expose
    private String aSTAXSTATUSCODE;
    @SerializedName("AS_ADDRESS1")
    @Expose
    private String aSADDRESS1;
    @SerializedName("AS_ADDRESS2")
    @Expose
    private String aSADDRESS2;
    @SerializedName("AS_ADDRESS3")
    @Expose
    private String aSADDRESS3;
    @SerializedName("AS_CITY")
    @Expose
    private String aSCITY;
    @SerializedName("AS_STATE")
    @Expose
    private String aSSTATE;
    @SerializedName("AS_COUNTRY")
    @Expose
    private String aSCOUNTRY;
    /**
     * Because the pincode is kept as a String, Gson stores the same text whether the JSON sends
     * the value quoted or as a bare number.
     */
    @SerializedName("AS_PINCODE")
    @Expose
    private String aSPINCODE;
    @SerializedName("AS_HOLDING_NATURE_IN")
    @Expose
    private String aSHOLDINGNATUREIN;
    @SerializedName("AS_GUARD_NAME")
    @Expose
    private String aSGUARDNAME;
    @SerializedName("AS_GUARD_PAN_NO")
    @Expose
    private String aSGUARDPANNO;
    @SerializedName("AS_GUARD_VALID_PAN")
    @Expose
    private String aSGUARDVALIDPAN;
    @SerializedName("AS_GUARD_RELATIONSHIP")
    @Expose
    private String aSGUARDRELATIONSHIP;
    @SerializedName("AS_TAX_VALID_PAN")
    @Expose
    private String aSTAXVALIDPAN;
    /**
     * This is a String, so any yes/no meaning is left to the reader. JSON true is stored as the
     * text "true", and JSON 1 is stored as "1".
     */
    @SerializedName("NO_NOMINATION")
    @Expose
    private String nONOMINATION;
    @SerializedName("AS_JH1_FIRST_NAME")
    @Expose
    private String aSJH1FIRSTNAME;
    @SerializedName("AS_JH1_PAN_NO")
    @Expose
    private String aSJH1PANNO;
    @SerializedName("AS_JH1_VALID_PAN")
    @Expose
    private String aSJH1VALIDPAN;
    @SerializedName("AS_JH2_FIRST_NAME")
    @Expose
    private String aSJH2FIRSTNAME;
    @SerializedName("AS_JH2_PAN_NO")
    @Expose
    private String aSJH2PANNO;
    @SerializedName("AS_JH2_VALID_PAN")
    @Expose
    private String aSJH2VALIDPAN;
    /**
     * There are three nominee groups: one without a number, one with 1 and one with 2. Each has
     * the same fourteen items, but the first group's birth key is AS_NOM_DATE_OF_BIRTH while the
     * other two use _DOB. Gson treats all of them as unrelated fields, so a caller that loops over
     * groups must handle that spelling difference.
     */
    @SerializedName("AS_NOM_NAME")
    @Expose
    private String aSNOMNAME;
    @SerializedName("AS_NOM_DATE_OF_BIRTH")
    @Expose
    private String aSNOMDATEOFBIRTH;
    @SerializedName("AS_NOM_RELATION")
    @Expose
    private String aSNOMRELATION;
    @SerializedName("AS_NOM_ADDRESS1")
    @Expose
    private String aSNOMADDRESS1;
    @SerializedName("AS_NOM_ADDRESS2")
    @Expose
    private String aSNOMADDRESS2;
    @SerializedName("AS_NOM_ADDRESS3")
    @Expose
    private String aSNOMADDRESS3;
    @SerializedName("AS_NOM_CITY")
    @Expose
    private String aSNOMCITY;
    @SerializedName("AS_NOM_COUNTRY")
    @Expose
    private String aSNOMCOUNTRY;
    @SerializedName("AS_NOM_GUARDIAN")
    @Expose
    private String aSNOMGUARDIAN;
    @SerializedName("AS_NOM_GUARDIAN_DOB")
    @Expose
    private String aSNOMGUARDIANDOB;
    @SerializedName("AS_NOM_STATE")
    @Expose
    private String aSNOMSTATE;
    @SerializedName("AS_NOM_PINCODE")
    @Expose
    private String aSNOMPINCODE;
    /**
     * No total is computed here. Values 50, 30 and 20 across the three percentage keys are simply
     * stored as three separate Integers. A fractional share such as 33.5 cannot be held in an
     * Integer and fails the parse.
     */
    @SerializedName("AS_NOM_PERCENTAGE")
    @Expose
    private Integer aSNOMPERCENTAGE;
    @SerializedName("AS_NOM_MINOR_FLAG")
    @Expose
    private String aSNOMMINORFLAG;
    @SerializedName("AS_NOM1_NAME")
    @Expose
    private String aSNOM1NAME;
    @SerializedName("AS_NOM1_DOB")
    @Expose
    private String aSNOM1DOB;
    @SerializedName("AS_NOM1_RELATION")
    @Expose
    private String aSNOM1RELATION;
    @SerializedName("AS_NOM1_ADDRESS1")
    @Expose
    private String aSNOM1ADDRESS1;
    @SerializedName("AS_NOM1_ADDRESS2")
    @Expose
    private String aSNOM1ADDRESS2;
    @SerializedName("AS_NOM1_ADDRESS3")
    @Expose
    private String aSNOM1ADDRESS3;
    @SerializedName("AS_NOM1_CITY")
    @Expose
    private String aSNOM1CITY;
    @SerializedName("AS_NOM1_COUNTRY")
    @Expose
    private String aSNOM1COUNTRY;
    @SerializedName("AS_NOM1_GUARDIAN")
    @Expose
    private String aSNOM1GUARDIAN;
    @SerializedName("AS_NOM1_GUARDIAN_DOB")
    @Expose
    private String aSNOM1GUARDIANDOB;
    @SerializedName("AS_NOM1_STATE")
    @Expose
    private String aSNOM1STATE;
    @SerializedName("AS_NOM1_PINCODE")
    @Expose
    private String aSNOM1PINCODE;
    @SerializedName("AS_NOM1_PERCENTAGE")
    @Expose
    private Integer aSNOM1PERCENTAGE;
    @SerializedName("AS_NOM1_MINOR_FLAG")
    @Expose
    private String aSNOM1MINORFLAG;
    @SerializedName("AS_NOM2_NAME")
    @Expose
    private String aSNOM2NAME;
    @SerializedName("AS_NOM2_DOB")
    @Expose
    private String aSNOM2DOB;
    @SerializedName("AS_NOM2_RELATION")
    @Expose
    private String aSNOM2RELATION;
    @SerializedName("AS_NOM2_ADDRESS1")
    @Expose
    private String aSNOM2ADDRESS1;
    @SerializedName("AS_NOM2_ADDRESS2")
    @Expose
    private String aSNOM2ADDRESS2;
    @SerializedName("AS_NOM2_ADDRESS3")
    @Expose
    private String aSNOM2ADDRESS3;
    @SerializedName("AS_NOM2_CITY")
    @Expose
    private String aSNOM2CITY;
    @SerializedName("AS_NOM2_COUNTRY")
    @Expose
    private String aSNOM2COUNTRY;
    @SerializedName("AS_NOM2_GUARDIAN")
    @Expose
    private String aSNOM2GUARDIAN;
    @SerializedName("AS_NOM2_GUARDIAN_DOB")
    @Expose
    private String aSNOM2GUARDIANDOB;
    @SerializedName("AS_NOM2_STATE")
    @Expose
    private String aSNOM2STATE;
    @SerializedName("AS_NOM2_PINCODE")
    @Expose
    private String aSNOM2PINCODE;
    @SerializedName("AS_NOM2_PERCENTAGE")
    @Expose
    private Integer aSNOM2PERCENTAGE;
    @SerializedName("AS_NOM2_MINOR_FLAG")
    @Expose
    private String aSNOM2MINORFLAG;
    /**
     * The bank address is split between this field and AS_BANK_ADDRESS2/3, which are declared
     * further down. Declaration order has no effect on how Gson reads the JSON.
     */
    @SerializedName("AS_BANK_ADDRESS1")
    @Expose
    private String aSBANKADDRESS1;
    @SerializedName("AS_BANK_NAME")
    @Expose
    private String aSBANKNAME;
    @SerializedName("AS_BRANCH_NAME")
    @Expose
    private String aSBRANCHNAME;
    @SerializedName("AS_BANK_CITY")
    @Expose
    private String aSBANKCITY;
    @SerializedName("AS_AC_TYPE")
    @Expose
    private String aSACTYPE;
    @SerializedName("AS_AC_NO")
    @Expose
    private String acNo;
    @SerializedName("AS_IFSC_CODE")
    @Expose
    private String aSIFSCCODE;
    @SerializedName("AS_MICR_TRXN_NO")
    @Expose
    private String micrTrxnNo;
    /**
     * Guardian data uses two key prefixes: AS_GUARD_NAME, AS_GUARD_PAN_NO and the related keys
     * above, and AS_GUARDIAN_BIRTH, AS_GUARDIAN_NAME and AS_GUARDIAN_AADHAAR here and below.
     * AS_GUARD_NAME and AS_GUARDIAN_NAME are two distinct fields.
     */
    @SerializedName("AS_GUARDIAN_BIRTH")
    @Expose
    private String aSGUARDIANBIRTH;
    @SerializedName("AS_BANK_ADDRESS2")
    @Expose
    private String aSBANKADDRESS2;
    @SerializedName("AS_BANK_ADDRESS3")
    @Expose
    private String aSBANKADDRESS3;
    @SerializedName("AS_LANDLINENO")
    @Expose
    private String aSLANDLINENO;
    @SerializedName("AS_USER_FROM")
    @Expose
    private String aSUSERFROM;
    @SerializedName("AS_MINFO")
    @Expose
    private String aSMINFO;
    @SerializedName("AS_USER_PAN")
    @Expose
    private String aSUSERPAN;
    /**
     * The keys AS_JH1_DOB and AS_JH2_DOB fill the fields jh1Dob and jh2Dob, but their accessors
     * are getASJH1DOB and getASJH2DOB. Code that looks up a field by its Java name must use the
     * short form.
     */
    @SerializedName("AS_JH1_DOB")
    @Expose
    private String jh1Dob;
    @SerializedName("AS_JH2_DOB")
    @Expose
    private String jh2Dob;
    /**
     * This key and ekyc_details are lower-case in the JSON, unlike the upper-case keys around
     * them. Matching is case-sensitive, so these annotations must keep this exact spelling.
     */
    @SerializedName("kmf_fp_session_id")
    @Expose
    private String kmfFpSessionId;
    /**
     * This is held as a String. If the JSON puts a nested object under this key, Gson fails with
     * JsonSyntaxException ("Expected a string but was BEGIN_OBJECT") rather than flattening it, so
     * the sender must supply the content as a string.
     */
    @SerializedName("ekyc_details")
    @Expose
    private String ekycDetails;
    /**
     * This flag is an Integer, not a Boolean or String. JSON 1 or "1" reads as 1, but JSON true
     * fails the parse because Gson's Integer handling does not accept booleans.
     */
    @SerializedName("ESIGN_FLAG")
    @Expose
    private Integer eSIGNFLAG;
    @SerializedName("AS_AADHAAR")
    @Expose
    private String asAadhaar;
    @SerializedName("AS_GUARDIAN_NAME")
    @Expose
    private String aSGUARDIANNAME;
    @SerializedName("AS_GUARDIAN_AADHAAR")
    @Expose
    private String aSGUARDIANAADHAAR;
    /**
     * AS_JH1_NAME is a separate field from AS_JH1_FIRST_NAME declared above, and the same split
     * applies to the JH2 keys. A JSON object carrying only one of the pair leaves the other null.
     */
    @SerializedName("AS_JH1_NAME")
    @Expose
    private String aSJH1NAME;
    @SerializedName("AS_JH1_AADHAAR")
    @Expose
    private String jh1Aadhaar;
    @SerializedName("AS_JH2_NAME")
    @Expose
    private String aSJH2NAME;
    @SerializedName("AS_JH2_AADHAAR")
    @Expose
    private String jh2Aadhaar;
    @SerializedName("AS_USER_NAME")
    @Expose
    private String aSUSERNAME;
    @SerializedName("AS_PASSWORD")
    @Expose
    private String aSPASSWORD;
    /**
     * There are two distinct keys, AS_KYC_TYPE here and KYC_TYPE at the end, each with its own
     * field. getASKYCTYPE and getKYCTYPE each read only their own field.
     */
    @SerializedName("AS_KYC_TYPE")
    @Expose
    private String aSKYCTYPE;
    /**
     * Unlike ESIGN_FLAG, this flag is a String, so it accepts JSON true, 1 or "Y" and stores them
     * as "true", "1" and "Y". Callers must compare against that exact text.
     */
    @SerializedName("IPV_FLAG")
    @Expose
    private String ipvFlag;
    @SerializedName("KYC_TYPE")
    @Expose
    private String kYCTYPE;

    /**
     * This returns null until Gson has read an Outputstring key or setOutputstring has been
     * called.
     */
    public String getOutputstring() {
        return outputstring;
    }

    /**
     * Gson writes the field directly when deserialising and never calls this setter. Checks or
     * conversions added to a setter would therefore not run for parsed input.
     */
    public void setOutputstring(String outputstring) {
        this.outputstring = outputstring;
    }

    /**
     * Getter names repeat the key without underscores, so key AS_AMC_CODE gives getASAMCCODE over
     * the field aSAMCCODE. JavaBeans introspection therefore sees a property named "ASAMCCODE",
     * which is not the Gson key.
     */
    public String getASAMCCODE() {
        return aSAMCCODE;
    }

    public void setASAMCCODE(String aSAMCCODE) {
        this.aSAMCCODE = aSAMCCODE;
    }

    public String getASAPPLICATIONID() {
        return aSAPPLICATIONID;
    }

    public void setASAPPLICATIONID(String aSAPPLICATIONID) {
        this.aSAPPLICATIONID = aSAPPLICATIONID;
    }

    public String getASFOLIONO() {
        return aSFOLIONO;
    }

    public void setASFOLIONO(String aSFOLIONO) {
        this.aSFOLIONO = aSFOLIONO;
    }

    public String getASSCHEMECODE() {
        return aSSCHEMECODE;
    }

    public void setASSCHEMECODE(String aSSCHEMECODE) {
        this.aSSCHEMECODE = aSSCHEMECODE;
    }

    public String getASTRXNTYPE() {
        return aSTRXNTYPE;
    }

    public void setASTRXNTYPE(String aSTRXNTYPE) {
        this.aSTRXNTYPE = aSTRXNTYPE;
    }

    public String getASDIVIDENDSUB() {
        return aSDIVIDENDSUB;
    }

    public void setASDIVIDENDSUB(String aSDIVIDENDSUB) {
        this.aSDIVIDENDSUB = aSDIVIDENDSUB;
    }

    public String getASBROKERCODE() {
        return aSBROKERCODE;
    }

    public void setASBROKERCODE(String aSBROKERCODE) {
        this.aSBROKERCODE = aSBROKERCODE;
    }

    public String getASEUINOPTED() {
        return aSEUINOPTED;
    }

    public void setASEUINOPTED(String aSEUINOPTED) {
        this.aSEUINOPTED = aSEUINOPTED;
    }

    public String getASARNEMPCODE() {
        return aSARNEMPCODE;
    }

    public void setASARNEMPCODE(String aSARNEMPCODE) {
        this.aSARNEMPCODE = aSARNEMPCODE;
    }

    public String getASSUBBROKERARN() {
        return aSSUBBROKERARN;
    }

    public void setASSUBBROKERARN(String aSSUBBROKERARN) {
        this.aSSUBBROKERARN = aSSUBBROKERARN;
    }

    public String getASSUBBROKER() {
        return aSSUBBROKER;
    }

    public void setASSUBBROKER(String aSSUBBROKER) {
        this.aSSUBBROKER = aSSUBBROKER;
    }

    /**
     * This returns the raw amount text. Passing it to new BigDecimal(getALAMOUNT()) throws
     * NullPointerException when AL_AMOUNT was absent, and NumberFormatException when the text is
     * not numeric.
     */
    public String getALAMOUNT() {
        return aLAMOUNT;
    }

    public void setALAMOUNT(String aLAMOUNT) {
        this.aLAMOUNT = aLAMOUNT;
    }

    /**
     * This returns a boxed Integer that may be null. A line such as int u = getALUNITS() throws
     * NullPointerException when AL_UNITS was absent from the JSON.
     */
    public Integer getALUNITS() {
        return aLUNITS;
    }

    /**
     * Null is accepted and clears the value. With default Gson settings, toJson then omits
     * AL_UNITS entirely, because null fields are not written, so a new instance serialises as {}.
     */
    public void setALUNITS(Integer aLUNITS) {
        this.aLUNITS = aLUNITS;
    }

    public String getASUSERCODE() {
        return aSUSERCODE;
    }

    public void setASUSERCODE(String aSUSERCODE) {
        this.aSUSERCODE = aSUSERCODE;
    }

    public Integer getALUSERTRXNNO() {
        return aLUSERTRXNNO;
    }

    public void setALUSERTRXNNO(Integer aLUSERTRXNNO) {
        this.aLUSERTRXNNO = aLUSERTRXNNO;
    }

    public String getASCHKDIGIT() {
        return aSCHKDIGIT;
    }

    public void setASCHKDIGIT(String aSCHKDIGIT) {
        this.aSCHKDIGIT = aSCHKDIGIT;
    }

    public String getASINSTRMNO() {
        return aSINSTRMNO;
    }

    public void setASINSTRMNO(String aSINSTRMNO) {
        this.aSINSTRMNO = aSINSTRMNO;
    }

    public String getADINSTRNDATE() {
        return aDINSTRNDATE;
    }

    public void setADINSTRNDATE(String aDINSTRNDATE) {
        this.aDINSTRNDATE = aDINSTRNDATE;
    }

    public String getASINTRMBANK() {
        return aSINTRMBANK;
    }

    public void setASINTRMBANK(String aSINTRMBANK) {
        this.aSINTRMBANK = aSINTRMBANK;
    }

    public String getASINSTRMACTYPE() {
        return aSINSTRMACTYPE;
    }

    public void setASINSTRMACTYPE(String aSINSTRMACTYPE) {
        this.aSINSTRMACTYPE = aSINSTRMACTYPE;
    }

    public String getASINSTRMACNO() {
        return aSINSTRMACNO;
    }

    public void setASINSTRMACNO(String aSINSTRMACNO) {
        this.aSINSTRMACNO = aSINSTRMACNO;
    }

    public String getASREINVTAG() {
        return aSREINVTAG;
    }

    public void setASREINVTAG(String aSREINVTAG) {
        this.aSREINVTAG = aSREINVTAG;
    }

    public String getADENTRYDATE() {
        return aDENTRYDATE;
    }

    public void setADENTRYDATE(String aDENTRYDATE) {
        this.aDENTRYDATE = aDENTRYDATE;
    }

    public String getASVALUEDATEOPTION() {
        return aSVALUEDATEOPTION;
    }

    public void setASVALUEDATEOPTION(String aSVALUEDATEOPTION) {
        this.aSVALUEDATEOPTION = aSVALUEDATEOPTION;
    }

    public String getASPAYMECH() {
        return aSPAYMECH;
    }

    public void setASPAYMECH(String aSPAYMECH) {
        this.aSPAYMECH = aSPAYMECH;
    }

    public String getASSOURCEPROG() {
        return aSSOURCEPROG;
    }

    public void setASSOURCEPROG(String aSSOURCEPROG) {
        this.aSSOURCEPROG = aSSOURCEPROG;
    }

    public Integer getASECSNO() {
        return aSECSNO;
    }

    public void setASECSNO(Integer aSECSNO) {
        this.aSECSNO = aSECSNO;
    }

    public String getASPAYOUTMECH() {
        return aSPAYOUTMECH;
    }

    public void setASPAYOUTMECH(String aSPAYOUTMECH) {
        this.aSPAYOUTMECH = aSPAYOUTMECH;
    }

    public String getASDIVPAYOUTMECH() {
        return aSDIVPAYOUTMECH;
    }

    public void setASDIVPAYOUTMECH(String aSDIVPAYOUTMECH) {
        this.aSDIVPAYOUTMECH = aSDIVPAYOUTMECH;
    }

    public Integer getALALLUNITS() {
        return aLALLUNITS;
    }

    public void setALALLUNITS(Integer aLALLUNITS) {
        this.aLALLUNITS = aLALLUNITS;
    }

    public String getASSCHEMECODEOUT() {
        return aSSCHEMECODEOUT;
    }

    public void setASSCHEMECODEOUT(String aSSCHEMECODEOUT) {
        this.aSSCHEMECODEOUT = aSSCHEMECODEOUT;
    }

    public String getASSIP() {
        return aSSIP;
    }

    public void setASSIP(String aSSIP) {
        this.aSSIP = aSSIP;
    }

    public String getASINVESTORFIRSTNAME() {
        return aSINVESTORFIRSTNAME;
    }

    public void setASINVESTORFIRSTNAME(String aSINVESTORFIRSTNAME) {
        this.aSINVESTORFIRSTNAME = aSINVESTORFIRSTNAME;
    }

    public String getASDATEOFBIRTH() {
        return aSDATEOFBIRTH;
    }

    public void setASDATEOFBIRTH(String aSDATEOFBIRTH) {
        this.aSDATEOFBIRTH = aSDATEOFBIRTH;
    }

    public String getASMOBILENO() {
        return aSMOBILENO;
    }

    public void setASMOBILENO(String aSMOBILENO) {
        this.aSMOBILENO = aSMOBILENO;
    }

    public String getASEMAIL() {
        return aSEMAIL;
    }

    public void setASEMAIL(String aSEMAIL) {
        this.aSEMAIL = aSEMAIL;
    }

    public String getASTAXNO() {
        return aSTAXNO;
    }

    public void setASTAXNO(String aSTAXNO) {
        this.aSTAXNO = aSTAXNO;
    }

    public String getASTAXSTATUSCODE() {
        return aSTAXSTATUSCODE;
    }

    public void setASTAXSTATUSCODE(String aSTAXSTATUSCODE) {
        this.aSTAXSTATUSCODE = aSTAXSTATUSCODE;
    }

    public String getASADDRESS1() {
        return aSADDRESS1;
    }

    public void setASADDRESS1(String aSADDRESS1) {
        this.aSADDRESS1 = aSADDRESS1;
    }

    public String getASADDRESS2() {
        return aSADDRESS2;
    }

    public void setASADDRESS2(String aSADDRESS2) {
        this.aSADDRESS2 = aSADDRESS2;
    }

    public String getASADDRESS3() {
        return aSADDRESS3;
    }

    public void setASADDRESS3(String aSADDRESS3) {
        this.aSADDRESS3 = aSADDRESS3;
    }

    public String getASCITY() {
        return aSCITY;
    }

    public void setASCITY(String aSCITY) {
        this.aSCITY = aSCITY;
    }

    public String getASSTATE() {
        return aSSTATE;
    }

    public void setASSTATE(String aSSTATE) {
        this.aSSTATE = aSSTATE;
    }

    public String getASCOUNTRY() {
        return aSCOUNTRY;
    }

    public void setASCOUNTRY(String aSCOUNTRY) {
        this.aSCOUNTRY = aSCOUNTRY;
    }

    public String getASPINCODE() {
        return aSPINCODE;
    }

    public void setASPINCODE(String aSPINCODE) {
        this.aSPINCODE = aSPINCODE;
    }

    public String getASHOLDINGNATUREIN() {
        return aSHOLDINGNATUREIN;
    }

    public void setASHOLDINGNATUREIN(String aSHOLDINGNATUREIN) {
        this.aSHOLDINGNATUREIN = aSHOLDINGNATUREIN;
    }

    public String getASGUARDNAME() {
        return aSGUARDNAME;
    }

    public void setASGUARDNAME(String aSGUARDNAME) {
        this.aSGUARDNAME = aSGUARDNAME;
    }

    public String getASGUARDPANNO() {
        return aSGUARDPANNO;
    }

    public void setASGUARDPANNO(String aSGUARDPANNO) {
        this.aSGUARDPANNO = aSGUARDPANNO;
    }

    public String getASGUARDVALIDPAN() {
        return aSGUARDVALIDPAN;
    }

    public void setASGUARDVALIDPAN(String aSGUARDVALIDPAN) {
        this.aSGUARDVALIDPAN = aSGUARDVALIDPAN;
    }

    public String getASGUARDRELATIONSHIP() {
        return aSGUARDRELATIONSHIP;
    }

    public void setASGUARDRELATIONSHIP(String aSGUARDRELATIONSHIP) {
        this.aSGUARDRELATIONSHIP = aSGUARDRELATIONSHIP;
    }

    public String getASTAXVALIDPAN() {
        return aSTAXVALIDPAN;
    }

    public void setASTAXVALIDPAN(String aSTAXVALIDPAN) {
        this.aSTAXVALIDPAN = aSTAXVALIDPAN;
    }

    /**
     * The result is the stored text or null. A comparison written as
     * "true".equals(getNONOMINATION()) returns false for null instead of throwing.
     */
    public String getNONOMINATION() {
        return nONOMINATION;
    }

    public void setNONOMINATION(String nONOMINATION) {
        this.nONOMINATION = nONOMINATION;
    }

    public String getASJH1FIRSTNAME() {
        return aSJH1FIRSTNAME;
    }

    public void setASJH1FIRSTNAME(String aSJH1FIRSTNAME) {
        this.aSJH1FIRSTNAME = aSJH1FIRSTNAME;
    }

    public String getASJH1PANNO() {
        return aSJH1PANNO;
    }

    public void setASJH1PANNO(String aSJH1PANNO) {
        this.aSJH1PANNO = aSJH1PANNO;
    }

    public String getASJH1VALIDPAN() {
        return aSJH1VALIDPAN;
    }

    public void setASJH1VALIDPAN(String aSJH1VALIDPAN) {
        this.aSJH1VALIDPAN = aSJH1VALIDPAN;
    }

    public String getASJH2FIRSTNAME() {
        return aSJH2FIRSTNAME;
    }

    public void setASJH2FIRSTNAME(String aSJH2FIRSTNAME) {
        this.aSJH2FIRSTNAME = aSJH2FIRSTNAME;
    }

    public String getASJH2PANNO() {
        return aSJH2PANNO;
    }

    public void setASJH2PANNO(String aSJH2PANNO) {
        this.aSJH2PANNO = aSJH2PANNO;
    }

    public String getASJH2VALIDPAN() {
        return aSJH2VALIDPAN;
    }

    public void setASJH2VALIDPAN(String aSJH2VALIDPAN) {
        this.aSJH2VALIDPAN = aSJH2VALIDPAN;
    }

    public String getASNOMNAME() {
        return aSNOMNAME;
    }

    public void setASNOMNAME(String aSNOMNAME) {
        this.aSNOMNAME = aSNOMNAME;
    }

    public String getASNOMDATEOFBIRTH() {
        return aSNOMDATEOFBIRTH;
    }

    public void setASNOMDATEOFBIRTH(String aSNOMDATEOFBIRTH) {
        this.aSNOMDATEOFBIRTH = aSNOMDATEOFBIRTH;
    }

    public String getASNOMRELATION() {
        return aSNOMRELATION;
    }

    public void setASNOMRELATION(String aSNOMRELATION) {
        this.aSNOMRELATION = aSNOMRELATION;
    }

    public String getASNOMADDRESS1() {
        return aSNOMADDRESS1;
    }

    public void setASNOMADDRESS1(String aSNOMADDRESS1) {
        this.aSNOMADDRESS1 = aSNOMADDRESS1;
    }

    public String getASNOMADDRESS2() {
        return aSNOMADDRESS2;
    }

    public void setASNOMADDRESS2(String aSNOMADDRESS2) {
        this.aSNOMADDRESS2 = aSNOMADDRESS2;
    }

    public String getASNOMADDRESS3() {
        return aSNOMADDRESS3;
    }

    public void setASNOMADDRESS3(String aSNOMADDRESS3) {
        this.aSNOMADDRESS3 = aSNOMADDRESS3;
    }

    public String getASNOMCITY() {
        return aSNOMCITY;
    }

    public void setASNOMCITY(String aSNOMCITY) {
        this.aSNOMCITY = aSNOMCITY;
    }

    public String getASNOMCOUNTRY() {
        return aSNOMCOUNTRY;
    }

    public void setASNOMCOUNTRY(String aSNOMCOUNTRY) {
        this.aSNOMCOUNTRY = aSNOMCOUNTRY;
    }

    public String getASNOMGUARDIAN() {
        return aSNOMGUARDIAN;
    }

    public void setASNOMGUARDIAN(String aSNOMGUARDIAN) {
        this.aSNOMGUARDIAN = aSNOMGUARDIAN;
    }

    public String getASNOMGUARDIANDOB() {
        return aSNOMGUARDIANDOB;
    }

    public void setASNOMGUARDIANDOB(String aSNOMGUARDIANDOB) {
        this.aSNOMGUARDIANDOB = aSNOMGUARDIANDOB;
    }

    public String getASNOMSTATE() {
        return aSNOMSTATE;
    }

    public void setASNOMSTATE(String aSNOMSTATE) {
        this.aSNOMSTATE = aSNOMSTATE;
    }

    public String getASNOMPINCODE() {
        return aSNOMPINCODE;
    }

    public void setASNOMPINCODE(String aSNOMPINCODE) {
        this.aSNOMPINCODE = aSNOMPINCODE;
    }

    /**
     * Adding boxed percentages, as in getASNOMPERCENTAGE() + getASNOM1PERCENTAGE(), unboxes both
     * values and throws NullPointerException if either group's key was missing.
     */
    public Integer getASNOMPERCENTAGE() {
        return aSNOMPERCENTAGE;
    }

    public void setASNOMPERCENTAGE(Integer aSNOMPERCENTAGE) {
        this.aSNOMPERCENTAGE = aSNOMPERCENTAGE;
    }

    public String getASNOMMINORFLAG() {
        return aSNOMMINORFLAG;
    }

    public void setASNOMMINORFLAG(String aSNOMMINORFLAG) {
        this.aSNOMMINORFLAG = aSNOMMINORFLAG;
    }

    public String getASNOM1NAME() {
        return aSNOM1NAME;
    }

    public void setASNOM1NAME(String aSNOM1NAME) {
        this.aSNOM1NAME = aSNOM1NAME;
    }

    public String getASNOM1DOB() {
        return aSNOM1DOB;
    }

    public void setASNOM1DOB(String aSNOM1DOB) {
        this.aSNOM1DOB = aSNOM1DOB;
    }

    public String getASNOM1RELATION() {
        return aSNOM1RELATION;
    }

    public void setASNOM1RELATION(String aSNOM1RELATION) {
        this.aSNOM1RELATION = aSNOM1RELATION;
    }

    public String getASNOM1ADDRESS1() {
        return aSNOM1ADDRESS1;
    }

    public void setASNOM1ADDRESS1(String aSNOM1ADDRESS1) {
        this.aSNOM1ADDRESS1 = aSNOM1ADDRESS1;
    }

    public String getASNOM1ADDRESS2() {
        return aSNOM1ADDRESS2;
    }

    public void setASNOM1ADDRESS2(String aSNOM1ADDRESS2) {
        this.aSNOM1ADDRESS2 = aSNOM1ADDRESS2;
    }

    public String getASNOM1ADDRESS3() {
        return aSNOM1ADDRESS3;
    }

    public void setASNOM1ADDRESS3(String aSNOM1ADDRESS3) {
        this.aSNOM1ADDRESS3 = aSNOM1ADDRESS3;
    }

    public String getASNOM1CITY() {
        return aSNOM1CITY;
    }

    public void setASNOM1CITY(String aSNOM1CITY) {
        this.aSNOM1CITY = aSNOM1CITY;
    }

    public String getASNOM1COUNTRY() {
        return aSNOM1COUNTRY;
    }

    public void setASNOM1COUNTRY(String aSNOM1COUNTRY) {
        this.aSNOM1COUNTRY = aSNOM1COUNTRY;
    }

    public String getASNOM1GUARDIAN() {
        return aSNOM1GUARDIAN;
    }

    public void setASNOM1GUARDIAN(String aSNOM1GUARDIAN) {
        this.aSNOM1GUARDIAN = aSNOM1GUARDIAN;
    }

    public String getASNOM1GUARDIANDOB() {
        return aSNOM1GUARDIANDOB;
    }

    public void setASNOM1GUARDIANDOB(String aSNOM1GUARDIANDOB) {
        this.aSNOM1GUARDIANDOB = aSNOM1GUARDIANDOB;
    }

    public String getASNOM1STATE() {
        return aSNOM1STATE;
    }

    public void setASNOM1STATE(String aSNOM1STATE) {
        this.aSNOM1STATE = aSNOM1STATE;
    }

    public String getASNOM1PINCODE() {
        return aSNOM1PINCODE;
    }

    public void setASNOM1PINCODE(String aSNOM1PINCODE) {
        this.aSNOM1PINCODE = aSNOM1PINCODE;
    }

    public Integer getASNOM1PERCENTAGE() {
        return aSNOM1PERCENTAGE;
    }

    public void setASNOM1PERCENTAGE(Integer aSNOM1PERCENTAGE) {
        this.aSNOM1PERCENTAGE = aSNOM1PERCENTAGE;
    }

    public String getASNOM1MINORFLAG() {
        return aSNOM1MINORFLAG;
    }

    public void setASNOM1MINORFLAG(String aSNOM1MINORFLAG) {
        this.aSNOM1MINORFLAG = aSNOM1MINORFLAG;
    }

    public String getASNOM2NAME() {
        return aSNOM2NAME;
    }

    public void setASNOM2NAME(String aSNOM2NAME) {
        this.aSNOM2NAME = aSNOM2NAME;
    }

    public String getASNOM2DOB() {
        return aSNOM2DOB;
    }

    public void setASNOM2DOB(String aSNOM2DOB) {
        this.aSNOM2DOB = aSNOM2DOB;
    }

    public String getASNOM2RELATION() {
        return aSNOM2RELATION;
    }

    public void setASNOM2RELATION(String aSNOM2RELATION) {
        this.aSNOM2RELATION = aSNOM2RELATION;
    }

    public String getASNOM2ADDRESS1() {
        return aSNOM2ADDRESS1;
    }

    public void setASNOM2ADDRESS1(String aSNOM2ADDRESS1) {
        this.aSNOM2ADDRESS1 = aSNOM2ADDRESS1;
    }

    public String getASNOM2ADDRESS2() {
        return aSNOM2ADDRESS2;
    }

    public void setASNOM2ADDRESS2(String aSNOM2ADDRESS2) {
        this.aSNOM2ADDRESS2 = aSNOM2ADDRESS2;
    }

    public String getASNOM2ADDRESS3() {
        return aSNOM2ADDRESS3;
    }

    public void setASNOM2ADDRESS3(String aSNOM2ADDRESS3) {
        this.aSNOM2ADDRESS3 = aSNOM2ADDRESS3;
    }

    public String getASNOM2CITY() {
        return aSNOM2CITY;
    }

    public void setASNOM2CITY(String aSNOM2CITY) {
        this.aSNOM2CITY = aSNOM2CITY;
    }

    public String getASNOM2COUNTRY() {
        return aSNOM2COUNTRY;
    }

    public void setASNOM2COUNTRY(String aSNOM2COUNTRY) {
        this.aSNOM2COUNTRY = aSNOM2COUNTRY;
    }

    public String getASNOM2GUARDIAN() {
        return aSNOM2GUARDIAN;
    }

    public void setASNOM2GUARDIAN(String aSNOM2GUARDIAN) {
        this.aSNOM2GUARDIAN = aSNOM2GUARDIAN;
    }

    public String getASNOM2GUARDIANDOB() {
        return aSNOM2GUARDIANDOB;
    }

    public void setASNOM2GUARDIANDOB(String aSNOM2GUARDIANDOB) {
        this.aSNOM2GUARDIANDOB = aSNOM2GUARDIANDOB;
    }

    public String getASNOM2STATE() {
        return aSNOM2STATE;
    }

    public void setASNOM2STATE(String aSNOM2STATE) {
        this.aSNOM2STATE = aSNOM2STATE;
    }

    public String getASNOM2PINCODE() {
        return aSNOM2PINCODE;
    }

    public void setASNOM2PINCODE(String aSNOM2PINCODE) {
        this.aSNOM2PINCODE = aSNOM2PINCODE;
    }

    public Integer getASNOM2PERCENTAGE() {
        return aSNOM2PERCENTAGE;
    }

    public void setASNOM2PERCENTAGE(Integer aSNOM2PERCENTAGE) {
        this.aSNOM2PERCENTAGE = aSNOM2PERCENTAGE;
    }

    public String getASNOM2MINORFLAG() {
        return aSNOM2MINORFLAG;
    }

    public void setASNOM2MINORFLAG(String aSNOM2MINORFLAG) {
        this.aSNOM2MINORFLAG = aSNOM2MINORFLAG;
    }

    public String getASBANKADDRESS1() {
        return aSBANKADDRESS1;
    }

    public void setASBANKADDRESS1(String aSBANKADDRESS1) {
        this.aSBANKADDRESS1 = aSBANKADDRESS1;
    }

    public String getASBANKNAME() {
        return aSBANKNAME;
    }

    public void setASBANKNAME(String aSBANKNAME) {
        this.aSBANKNAME = aSBANKNAME;
    }

    public String getASBRANCHNAME() {
        return aSBRANCHNAME;
    }

    public void setASBRANCHNAME(String aSBRANCHNAME) {
        this.aSBRANCHNAME = aSBRANCHNAME;
    }

    public String getASBANKCITY() {
        return aSBANKCITY;
    }

    public void setASBANKCITY(String aSBANKCITY) {
        this.aSBANKCITY = aSBANKCITY;
    }

    public String getASACTYPE() {
        return aSACTYPE;
    }

    public void setASACTYPE(String aSACTYPE) {
        this.aSACTYPE = aSACTYPE;
    }

    /**
     * This reads acNo, the field whose JSON key is AS_AC_NO. The getter name follows the key
     * spelling, not the field name.
     */
    public String getASACNO() {
        return acNo;
    }

    /**
     * The parameter takes the field's name. The value stored here is written out under AS_AC_NO by
     * toJson.
     */
    public void setASACNO(String acNo) {
        this.acNo = acNo;
    }

    public String getASIFSCCODE() {
        return aSIFSCCODE;
    }

    public void setASIFSCCODE(String aSIFSCCODE) {
        this.aSIFSCCODE = aSIFSCCODE;
    }

    /**
     * This reads micrTrxnNo, which pairs with key AS_MICR_TRXN_NO in the same way acNo pairs with
     * AS_AC_NO.
     */
    public String getASMICRTRXNNO() {
        return micrTrxnNo;
    }

    public void setASMICRTRXNNO(String micrTrxnNo) {
        this.micrTrxnNo = micrTrxnNo;
    }

    public String getASGUARDIANBIRTH() {
        return aSGUARDIANBIRTH;
    }

    public void setASGUARDIANBIRTH(String aSGUARDIANBIRTH) {
        this.aSGUARDIANBIRTH = aSGUARDIANBIRTH;
    }

    public String getASBANKADDRESS2() {
        return aSBANKADDRESS2;
    }

    public void setASBANKADDRESS2(String aSBANKADDRESS2) {
        this.aSBANKADDRESS2 = aSBANKADDRESS2;
    }

    public String getASBANKADDRESS3() {
        return aSBANKADDRESS3;
    }

    public void setASBANKADDRESS3(String aSBANKADDRESS3) {
        this.aSBANKADDRESS3 = aSBANKADDRESS3;
    }

    public String getASLANDLINENO() {
        return aSLANDLINENO;
    }

    public void setASLANDLINENO(String aSLANDLINENO) {
        this.aSLANDLINENO = aSLANDLINENO;
    }

    public String getASUSERFROM() {
        return aSUSERFROM;
    }

    public void setASUSERFROM(String aSUSERFROM) {
        this.aSUSERFROM = aSUSERFROM;
    }

    public String getASMINFO() {
        return aSMINFO;
    }

    public void setASMINFO(String aSMINFO) {
        this.aSMINFO = aSMINFO;
    }

    public String getASUSERPAN() {
        return aSUSERPAN;
    }

    public void setASUSERPAN(String aSUSERPAN) {
        this.aSUSERPAN = aSUSERPAN;
    }

    /**
     * This returns jh1Dob unchanged. No date parsing happens anywhere in this class.
     */
    public String getASJH1DOB() {
        return jh1Dob;
    }

    public void setASJH1DOB(String jh1Dob) {
        this.jh1Dob = jh1Dob;
    }

    public String getASJH2DOB() {
        return jh2Dob;
    }

    public void setASJH2DOB(String jh2Dob) {
        this.jh2Dob = jh2Dob;
    }

    public String getKmfFpSessionId() {
        return kmfFpSessionId;
    }

    public void setKmfFpSessionId(String kmfFpSessionId) {
        this.kmfFpSessionId = kmfFpSessionId;
    }

    /**
     * This returns the raw text stored under ekyc_details. If that text holds JSON, the caller
     * must parse it again, for example with Gson's JsonParser.parseString.
     */
    public String getEkycDetails() {
        return ekycDetails;
    }

    public void setEkycDetails(String ekycDetails) {
        this.ekycDetails = ekycDetails;
    }

    /**
     * Writing getESIGNFLAG() == 1 unboxes the value and throws NullPointerException when
     * ESIGN_FLAG was absent. Integer.valueOf(1).equals(getESIGNFLAG()) returns false instead.
     */
    public Integer getESIGNFLAG() {
        return eSIGNFLAG;
    }

    public void setESIGNFLAG(Integer eSIGNFLAG) {
        this.eSIGNFLAG = eSIGNFLAG;
    }

    /**
     * This reads asAadhaar, the field under key AS_AADHAAR. It is separate from
     * AS_GUARDIAN_AADHAAR and the two joint-holder Aadhaar keys.
     */
    public String getASAADHAAR() {
        return asAadhaar;
    }

    public void setASAADHAAR(String asAadhaar) {
        this.asAadhaar = asAadhaar;
    }

    public String getASGUARDIANNAME() {
        return aSGUARDIANNAME;
    }

    public void setASGUARDIANNAME(String aSGUARDIANNAME) {
        this.aSGUARDIANNAME = aSGUARDIANNAME;
    }

    public String getASGUARDIANAADHAAR() {
        return aSGUARDIANAADHAAR;
    }

    public void setASGUARDIANAADHAAR(String aSGUARDIANAADHAAR) {
        this.aSGUARDIANAADHAAR = aSGUARDIANAADHAAR;
    }

    public String getASJH1NAME() {
        return aSJH1NAME;
    }

    public void setASJH1NAME(String aSJH1NAME) {
        this.aSJH1NAME = aSJH1NAME;
    }

    public String getASJH1AADHAAR() {
        return jh1Aadhaar;
    }

    public void setASJH1AADHAAR(String jh1Aadhaar) {
        this.jh1Aadhaar = jh1Aadhaar;
    }

    public String getASJH2NAME() {
        return aSJH2NAME;
    }

    public void setASJH2NAME(String aSJH2NAME) {
        this.aSJH2NAME = aSJH2NAME;
    }

    public String getASJH2AADHAAR() {
        return jh2Aadhaar;
    }

    public void setASJH2AADHAAR(String jh2Aadhaar) {
        this.jh2Aadhaar = jh2Aadhaar;
    }

    public String getASUSERNAME() {
        return aSUSERNAME;
    }

    public void setASUSERNAME(String aSUSERNAME) {
        this.aSUSERNAME = aSUSERNAME;
    }

    public String getASPASSWORD() {
        return aSPASSWORD;
    }

    public void setASPASSWORD(String aSPASSWORD) {
        this.aSPASSWORD = aSPASSWORD;
    }

    public String getASKYCTYPE() {
        return aSKYCTYPE;
    }

    public void setASKYCTYPE(String aSKYCTYPE) {
        this.aSKYCTYPE = aSKYCTYPE;
    }

    /**
     * This returns ipvFlag as text. Comparing with a constant first, as in
     * "1".equals(getIPVFLAG()), avoids a NullPointerException when IPV_FLAG was absent.
     */
    public String getIPVFLAG() {
        return ipvFlag;
    }

    public void setIPVFLAG(String ipvFlag) {
        this.ipvFlag = ipvFlag;
    }

    /**
     * This returns only the value under key KYC_TYPE, never the one under AS_KYC_TYPE.
     */
    public String getKYCTYPE() {
        return kYCTYPE;
    }

    /**
     * Setting this leaves AS_KYC_TYPE untouched. If both keys must carry the same value, the
     * caller has to set both.
     */
    public void setKYCTYPE(String kYCTYPE) {
        this.kYCTYPE = kYCTYPE;
    }

}
