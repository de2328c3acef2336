/*
 * Stores each onboarding form value under its own key in one SharedPreferences file opened in the
 * constructor. Every Put writes through the single editor held by the instance and commits at
 * once, so the value is on disk before the method returns and any other instance reads it straight
 * away. Getters read the live preferences with "" as the default, so "never stored", "stored
 * empty" and "cleared" all look the same to callers. Keys are grouped by the prefixes ONBOARD_,
 * BASIC_DET_, NOMINEE_ and BANK_FATCA_.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps what the sign-up steps collect (SignUp_Page, CheckKYC_Activity, BasicDetails,
 * Bank_and_Fatca_details) as strings in one private preferences file until Client_Signature submits
 * it. Every getter returns "" when nothing was stored or after clearsession(). Written in the style
 * of VideoKycModule/SessionManager_KYC.
 */
public class OnBoarding_SessionManager {

    /**
     * Every instance opens this same file, and Context.getSharedPreferences hands back one shared
     * object per name within the process, so writes from one instance are visible to the others
     * without reloading.
     */
    private static final String PREF_NAME = "onboardpref";
    /**
     * Keys are public constants, so any code reading this file directly must use these exact
     * strings; changing a value here orphans data already stored under the old one.
     */
    public static final String ONBOARD_FULL_NAME = "onboard_full_name";
    public static final String ONBOARD_MOBILE_NO = "onboard_mobile_no";
    public static final String ONBOARD_EMAIL_ID = "onboard_email_id";
    public static final String ONBOARD_PASSWORD = "onboard_password";
    public static final String ONBOARD_PAN = "onboard_pan";
    /**
     * Stored as a string even when it holds a number, so a caller needing a number must parse it
     * and handle the "" default.
     */
    public static final String ONBOARD_BASIC_INFO_ID = "onboard_basic_info_id";
    public static final String ONBOARD_BACK_FLAG = "onboard_back_flag";
    public static final String BASIC_DET_GENDER = "basic_det_gender";
    public static final String BASIC_DET_DOB = "basic_det_dob";
    public static final String BASIC_DET_AADHAR_NO = "basic_det_aadhar_no";
    public static final String BASIC_DET_ADDRESS = "basic_det_address";
    public static final String BASIC_DET_ADDRESS2 = "basic_det_address2";
    public static final String BASIC_DET_ADDRESS3 = "basic_det_address3";
    public static final String BASIC_DET_PINCODE = "basic_det_pincode";
    public static final String BASIC_DET_CITY = "basic_det_city";
    public static final String BASIC_DET_STATE = "basic_det_state";
    public static final String BASIC_DET_STATE_CODE = "basic_det_state_code";
    public static final String NOMINEE_NAME = "nominee_name";
    public static final String NOMINEE_DOB = "nominee_dob";
    public static final String NOMINEE_PAN = "nominee_pan";
    public static final String NOMINEE_GUARDIAN_NAME = "nominee_guardian_name";
    public static final String NOMINEE_RELATION = "nominee_relation";
    public static final String NOMINEE_RELATION_ID = "nominee_relation_id";
    public static final String NOMINEE_DOB_FLAG = "nominee_dob_flag";
    public static final String NOMINEE_STATUS = "nominee_status";
    public static final String BANK_FATCA_ACC_TYPE = "bank_fatca_acc_type";
    public static final String BANK_FATCA_ACC_NUMBER = "bank_fatca_acc_number";
    public static final String BANK_FATCA_IFSC_CODE = "bank_fatca_ifsc_code";
    public static final String BANK_FATCA_BANK_NAME = "bank_fatca_bank_name";
    public static final String BANK_FATCA_MICR = "bank_fatca_micr";
    public static final String BANK_FATCA_TAX_RES = "bank_fatca_tax_res";
    public static final String BANK_FATCA_BRANCH_NAME = "bank_fatca_branch_name";
    public static final String BANK_FATCA_POL_EXP = "bank_fatca_pol_exp";
    public static final String BANK_FATCA_GAI = "bank_fatca_gai";
    public static final String BANK_FATCA_GAI_ID = "bank_fatca_gai_id";
    /**
     * The chip position arrives as an int and is kept as text; the reader parses it with Integer.valueOf.
     */
    public static final String BANK_FATCA_GAI_POSITION = "bank_fatca_gai_position";
    public static final String BANK_FATCA_TC_STATUS = "bank_fatca_tc_status";
    /**
     * Written by PutOnBoard_Bank_Fatca_BankAddress, read by Get_OnBoard_Bank_Fatca_Address.
     */
    public static final String BANK_FATCA_BANK_ADDRESS = "bank_fatca_bank_address";
    public static final String BANK_FATCA_BANK_CITY = "bank_fatca_bank_city";
    /**
     * Written by Put_OnBoard_Bank_Fatca_BankState, read by GetOnBoard_Bank_Fatca_BankState.
     */
    public static final String BANK_FATCA_BANK_STATE = "bank_fatca_bank_state";
    public static final String BANK_FATCA_BANK_COUNTRY = "bank_fatca_bank_country";
    /**
     * Holds a URI as text, not the image itself; Client_Signature_Activity turns it into Base64
     * through Client_Signature.fileToBase64 at submit time and falls back to the record's cheque
     * when that gives "".
     */
    public static final String BANK_FATCA_CANCEL_CHEQUE_URI = "bank_fatca_cancel_cheque_uri";

    Context context;
    SharedPreferences pref;
    /**
     * One editor is reused for every write; each commit flushes the changes queued since the
     * previous commit, and every Put commits its own change at once.
     */
    SharedPreferences.Editor editor;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file is created readable only by this app.
     */
    int PRIVATE_MODE = 0;

    public OnBoarding_SessionManager(Context context) {
        this.context = context;
        // A missing file is not an error: it is created when edits are first committed, and until
        // then every getter returns "".
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // The editor is taken once here and kept for the life of the instance.
        editor = pref.edit();
    }

    /**
     * Removes every key in the file, not only one prefix group, so all later getters return ""
     * until the steps store values again.
     */
    public void clearsession() {
        editor.clear();
        // commit writes synchronously on the calling thread and returns a success flag, which is
        // ignored here as in every Put.
        editor.commit();
    }

    /**
     * Each Put has the same shape: store the string, then commit. Passing null removes the key, as
     * Android's putString defines, so the matching getter returns "" afterwards; a repeated Put
     * simply replaces the earlier value.
     */
    public void PutOnBoard_FullName(String full_name) {
        editor.putString(ONBOARD_FULL_NAME, full_name);
        // Committing per call makes each Put a synchronous disk write on the caller's thread, so
        // the value is already saved when the call returns.
        editor.commit();
    }

    public String GetOnBoard_FullName() {
        // The value comes back exactly as stored, with no trimming or checking; "" is the only
        // answer for an absent key.
        return pref.getString(ONBOARD_FULL_NAME, "");
    }

    public void PutOnBoard_MobileNo(String mobile_no) {
        editor.putString(ONBOARD_MOBILE_NO, mobile_no);
        editor.commit();
    }

    public String GetOnBoard_MobileNo() {
        return pref.getString(ONBOARD_MOBILE_NO, "");
    }

    public void PutOnBoard_EmailID(String email_id) {
        editor.putString(ONBOARD_EMAIL_ID, email_id);
        editor.commit();
    }

    public String GetOnBoard_EmailID() {
        return pref.getString(ONBOARD_EMAIL_ID, "");
    }

    public void PutOnBoard_Password(String password) {
        editor.putString(ONBOARD_PASSWORD, password);
        editor.commit();
    }

    public String GetOnBoard_Password() {
        return pref.getString(ONBOARD_PASSWORD, "");
    }

    public void PutOnBoard_PAN(String pan) {
        editor.putString(ONBOARD_PAN, pan);
        editor.commit();
    }

    public String GetOnBoard_PAN() {
        return pref.getString(ONBOARD_PAN, "");
    }

    /**
     * Each call overwrites the previous id; an earlier id stays in place until it is replaced or
     * clearsession runs.
     */
    public void PutOnBoard_BasicInfoID(String basic_info_id) {
        editor.putString(ONBOARD_BASIC_INFO_ID, basic_info_id);
        editor.commit();
    }

    public String GetOnBoard_BasicInfoID() {
        return pref.getString(ONBOARD_BASIC_INFO_ID, "");
    }

    /**
     * Stored as whatever string the caller passes; this class compares it with nothing, so its
     * meaning rests with the screens that set and test it.
     */
    public void PutOnBackFlag(String back_flag) {
        editor.putString(ONBOARD_BACK_FLAG, back_flag);
        editor.commit();
    }

    public String GetOnBackFlag() {
        return pref.getString(ONBOARD_BACK_FLAG, "");
    }

    /**
     * Basic-details getters return exactly the text the form stored, so the format of DOB or
     * pincode is whatever the screen wrote; no parsing happens here.
     */
    public void PutOnBoard_Basic_Det_Gender(String gender) {
        editor.putString(BASIC_DET_GENDER, gender);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_Gender() {
        return pref.getString(BASIC_DET_GENDER, "");
    }

    public void PutOnBoard_Basic_Det_DOB(String dob) {
        editor.putString(BASIC_DET_DOB, dob);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_DOB() {
        return pref.getString(BASIC_DET_DOB, "");
    }

    public void PutOnBoard_Basic_Det_AadharNo(String aadhar_no) {
        editor.putString(BASIC_DET_AADHAR_NO, aadhar_no);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_AadharNo() {
        return pref.getString(BASIC_DET_AADHAR_NO, "");
    }

    public void PutOnBoard_Basic_Det_Address(String address) {
        editor.putString(BASIC_DET_ADDRESS, address);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_Address() {
        return pref.getString(BASIC_DET_ADDRESS, "");
    }

    public void PutOnBoard_Basic_Det_Address2(String address2) {
        editor.putString(BASIC_DET_ADDRESS2, address2);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_Address2() {
        return pref.getString(BASIC_DET_ADDRESS2, "");
    }

    public void PutOnBoard_Basic_Det_Address3(String address3) {
        editor.putString(BASIC_DET_ADDRESS3, address3);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_Address3() {
        return pref.getString(BASIC_DET_ADDRESS3, "");
    }

    public void PutOnBoard_Basic_Det_PinCode(String pincode) {
        editor.putString(BASIC_DET_PINCODE, pincode);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_PinCode() {
        return pref.getString(BASIC_DET_PINCODE, "");
    }

    public void PutOnBoard_Basic_Det_City(String city) {
        editor.putString(BASIC_DET_CITY, city);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_City() {
        return pref.getString(BASIC_DET_CITY, "");
    }

    public void PutOnBoard_Basic_Det_State(String state) {
        editor.putString(BASIC_DET_STATE, state);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_State() {
        return pref.getString(BASIC_DET_STATE, "");
    }

    /**
     * State name and state code sit under separate keys and are written by separate calls, so a
     * caller that changes one must also write the other to keep them matching.
     */
    public void PutOnBoard_Basic_Det_State_Code(String state_code) {
        editor.putString(BASIC_DET_STATE_CODE, state_code);
        editor.commit();
    }

    public String GetOnBoard_Basic_Det_State_Code() {
        return pref.getString(BASIC_DET_STATE_CODE, "");
    }

    public void PutOnBoard_Nominee_name(String nominee_name) {
        editor.putString(NOMINEE_NAME, nominee_name);
        editor.commit();
    }

    public String GetOnBoard_Nominee_name() {
        return pref.getString(NOMINEE_NAME, "");
    }

    public void PutOnBoard_Nominee_DOB(String nominee_dob) {
        editor.putString(NOMINEE_DOB, nominee_dob);
        editor.commit();
    }

    public String GetOnBoard_Nominee_DOB() {
        return pref.getString(NOMINEE_DOB, "");
    }

    public void PutOnBoard_Nominee_PAN(String nominee_pan) {
        editor.putString(NOMINEE_PAN, nominee_pan);
        editor.commit();
    }

    public String GetOnBoard_Nominee_PAN() {
        return pref.getString(NOMINEE_PAN, "");
    }

    public void PutOnBoard_Nominee_GuardianName(String nominee_guardian_name) {
        editor.putString(NOMINEE_GUARDIAN_NAME, nominee_guardian_name);
        editor.commit();
    }

    public String GetOnBoard_Nominee_GuardianName() {
        return pref.getString(NOMINEE_GUARDIAN_NAME, "");
    }

    public void PutOnBoard_Nominee_Relation(String nominee_relation) {
        editor.putString(NOMINEE_RELATION, nominee_relation);
        editor.commit();
    }

    public String GetOnBoard_Nominee_Relation() {
        return pref.getString(NOMINEE_RELATION, "");
    }

    /**
     * Kept apart from the relation text, so the two must be written together; NomineeEntity's
     * RelationshipId is already a String and can be stored here unchanged.
     */
    public void PutOnBoard_Nominee_Relation_ID(String nominee_relation_id) {
        editor.putString(NOMINEE_RELATION_ID, nominee_relation_id);
        editor.commit();
    }

    public String GetOnBoard_Nominee_Relation_ID() {
        return pref.getString(NOMINEE_RELATION_ID, "");
    }

    public void PutOnBoard_Nominee_DOB_Flag(String nominee_dob_flag) {
        editor.putString(NOMINEE_DOB_FLAG, nominee_dob_flag);
        editor.commit();
    }

    public String GetOnBoard_Nominee_DOB_Flag() {
        return pref.getString(NOMINEE_DOB_FLAG, "");
    }

    public void PutOnBoard_Nominee_Status(String nominee_status) {
        editor.putString(NOMINEE_STATUS, nominee_status);
        editor.commit();
    }

    public String GetOnBoard_Nominee_Status() {
        return pref.getString(NOMINEE_STATUS, "");
    }

    public void PutOnBoard_Bank_Fatca_Acc_Type(String acc_type) {
        editor.putString(BANK_FATCA_ACC_TYPE, acc_type);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_Acc_Type() {
        return pref.getString(BANK_FATCA_ACC_TYPE, "");
    }

    public void PutOnBoard_Bank_Fatca_Acc_Number(String acc_number) {
        editor.putString(BANK_FATCA_ACC_NUMBER, acc_number);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_Acc_Number() {
        return pref.getString(BANK_FATCA_ACC_NUMBER, "");
    }

    /**
     * IFSC code, bank name, MICR and branch are separate keys, and IFSC_Response_Pojo supplies
     * each as its own string, so a look-up result is saved by several Puts, each committing on its
     * own.
     */
    public void PutOnBoard_Bank_Fatca_Ifsc_Code(String ifsc_code) {
        editor.putString(BANK_FATCA_IFSC_CODE, ifsc_code);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_Ifsc_Code() {
        return pref.getString(BANK_FATCA_IFSC_CODE, "");
    }

    public void PutOnBoard_Bank_Fatca_Bank_Name(String bank_name) {
        editor.putString(BANK_FATCA_BANK_NAME, bank_name);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_Bank_Name() {
        return pref.getString(BANK_FATCA_BANK_NAME, "");
    }

    public void PutOnBoard_Bank_Fatca_Micr(String micr) {
        editor.putString(BANK_FATCA_MICR, micr);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_Micr() {
        return pref.getString(BANK_FATCA_MICR, "");
    }

    public void PutOnBoard_Bank_Fatca_Tax_Res(String tax_res) {
        editor.putString(BANK_FATCA_TAX_RES, tax_res);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_Tax_Res() {
        return pref.getString(BANK_FATCA_TAX_RES, "");
    }

    public void PutOnBoard_Bank_Fatca_BranchName(String branch_name) {
        editor.putString(BANK_FATCA_BRANCH_NAME, branch_name);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_BranchName() {
        return pref.getString(BANK_FATCA_BRANCH_NAME, "");
    }

    public void PutOnBoard_Bank_Fatca_Pol_Exp(String pol_exp) {
        editor.putString(BANK_FATCA_POL_EXP, pol_exp);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_Pol_Exp() {
        return pref.getString(BANK_FATCA_POL_EXP, "");
    }

    public void PutOnBoard_Bank_Fatca_GAI(String gai) {
        editor.putString(BANK_FATCA_GAI, gai);
        editor.commit();
    }

    public void PutOnBoard_Bank_Fatca_GAI_ID(String gai_id) {
        editor.putString(BANK_FATCA_GAI_ID, gai_id);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_GAI_ID() {
        return pref.getString(BANK_FATCA_GAI_ID, "");
    }

    /**
     * The int is turned into text with String.valueOf, so 3 is stored as "3" and -1 as "-1".
     */
    public void PutOnBoard_Bank_Fatca_GAI_Position(int position) {
        editor.putString(BANK_FATCA_GAI_POSITION, String.valueOf(position));
        editor.commit();
    }

    /**
     * Returns "" when no position was stored or after clearsession, and "" is not a number, so any
     * parse of the result must allow for that case.
     */
    public String GetOnBoard_Bank_Fatca_GAI_Position() {
        return pref.getString(BANK_FATCA_GAI_POSITION, "");
    }

    public void PutOnBoard_Bank_Fatca_TC_Status(String tc_status) {
        editor.putString(BANK_FATCA_TC_STATUS, tc_status);
        editor.commit();
    }

    public void PutOnBoard_Bank_Fatca_BankAddress(String bank_address) {
        editor.putString(BANK_FATCA_BANK_ADDRESS, bank_address);
        editor.commit();
    }

    public String Get_OnBoard_Bank_Fatca_Address() {
        return pref.getString(BANK_FATCA_BANK_ADDRESS, "");
    }

    public void PutOnBoard_Bank_Fatca_BankCity(String bank_city) {
        editor.putString(BANK_FATCA_BANK_CITY, bank_city);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_BankCity() {
        return pref.getString(BANK_FATCA_BANK_CITY, "");
    }

    public void Put_OnBoard_Bank_Fatca_BankState(String bank_state) {
        editor.putString(BANK_FATCA_BANK_STATE, bank_state);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_BankState() {
        return pref.getString(BANK_FATCA_BANK_STATE, "");
    }

    public void PutOnBoard_Bank_Fatca_BankCountry(String bank_country) {
        editor.putString(BANK_FATCA_BANK_COUNTRY, bank_country);
        editor.commit();
    }

    public void PutOnBoard_Bank_Fatca_CancelChequeUri(String cancel_cheque_uri) {
        editor.putString(BANK_FATCA_CANCEL_CHEQUE_URI, cancel_cheque_uri);
        editor.commit();
    }

    public String GetOnBoard_Bank_Fatca_CancelChequeUri() {
        return pref.getString(BANK_FATCA_CANCEL_CHEQUE_URI, "");
    }
}
