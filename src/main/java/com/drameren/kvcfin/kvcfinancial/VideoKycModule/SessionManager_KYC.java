/*
 * Keeps the fields a user enters during the KYC flow in one SharedPreferences file named by
 * PREF_NAME, so they survive activity changes and process restarts until cleared. The constructor
 * opens the file and caches one Editor. Each Put method writes a single string under its key
 * constant and commits at once, and each matching Get method reads that key back, returning an
 * empty string when nothing is stored. Every value is kept as text, including IDs, flags and
 * dates. clearKYCSession wipes the whole file, so every getter returns "" afterwards until new
 * values are put.
 */
package com.drameren.kvcfin.kvcfinancial.VideoKycModule;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every instance in the process opens the same named file, so a value put through one instance is
 * visible to a getter on another instance once the commit has run.
 */
public class SessionManager_KYC {

    /**
     * These key constants are the names written into the file. Renaming a constant is harmless,
     * but changing its string value leaves data saved under the old string unreachable by the
     * getters. They are public so other code can refer to the same keys.
     */
    public static final String CLIENT_FULL_NAME = "client_full_name";
    public static final String CLIENT_PAN_NUMBER = "client_pan_number";
    public static final String CLIENT_SELF_TITLE = "client_self_title";
    public static final String CLIENT_MOTHER_TITLE = "client_mother_title";
    public static final String CLIENT_FATHER_TITLE = "client_father_title";
    public static final String CLIENT_M_NAME = "client_m_name";
    public static final String CLIENT_L_NAME = "client_l_name";
    /**
     * Name of the preference file that every instance shares. It is private, so only this class's
     * methods decide where the KYC data is stored.
     */
    private static final String PREF_NAME = "kycpref";
    /**
     * CLIENT_DOB and CLIENT_DATE_OF_BIRTH are separate keys with separate accessor pairs. Writing
     * one leaves the other unchanged, so a value written through PutClientDOB must be read through
     * GetClientDOB.
     */
    public static final String CLIENT_DOB = "client_dob";
    public static final String CLIENT_GENDER = "client_gender";
    public static final String CLIENT_MARITAL_STATUS = "client_marital_status";
    public static final String CLIENT_OCCUPATION_TYPE = "client_occupation_type";
    /**
     * Each _ID key pairs with a display key, for example CLIENT_OCCUPATION_TYPE with
     * CLIENT_OCCUPATION_TYPE_ID. The two are written by separate calls, so nothing here keeps them
     * consistent if only one is updated.
     */
    public static final String CLIENT_OCCUPATION_TYPE_ID = "client_occupation_type_id";
    public static final String CLIENT_MOTHER_NAME = "client_mother_name";
    public static final String CLIENT_MOTHER_M_NAME = "client_mother_m_name";
    public static final String CLIENT_MOTHER_L_NAME = "client_mother_l_name";
    public static final String CLIENT_FATHER_NAME = "client_father_name";
    public static final String CLIENT_FATHER_M_NAME = "client_father_m_name";
    public static final String CLIENT_FATHER_L_NAME = "client_father_l_name";
    public static final String CLIENT_ADDRESS_PROOF_TYPE = "client_address_proof_type";
    public static final String CLIENT_ADDRESS_PROOF_TYPE_ID = "client_address_proof_type_id";
    public static final String CLIENT_ADDRESS_PROOF = "client_address_proof";
    public static final String CLIENT_ADDRESS_PROOF_ID = "client_address_proof_id";
    public static final String CLIENT_IDENTIFICATION_NUMBER = "client_identification_number";
    public static final String CLIENT_DATE_OF_BIRTH = "client_date_of_birth";
    public static final String CLIENT_ADDRESS_LINE_1 = "client_address_line_one";
    public static final String CLIENT_ADDRESS_LINE_2 = "client_address_line_two";
    public static final String CLIENT_ADDRESS_PINCODE = "client_address_pincode";
    public static final String CLIENT_ADDRESS_CITY = "client_address_city";
    public static final String CLIENT_ADDRESS_DISTRICT = "client_address_district";
    public static final String CLIENT_ADDRESS_STATE = "client_address_state";
    public static final String CLIENT_ADDRESS_STATEID = "client_address_state_id";
    public static final String CLIENT_ADDRESS_COUNTRY = "client_address_country";
    public static final String CLIENT_SAME_ADDRESS_FLAG = "client_same_address_flag";
    /**
     * The _PER keys repeat the address and proof fields as a second, independent set. Nothing in
     * this class copies one set into the other, whatever value the same-address flag above holds.
     */
    public static final String CLIENT_ADDRESS_PROOF_TYPE_PER = "client_address_proof_type_per";
    public static final String CLIENT_ADDRESS_PROOF_TYPE_ID_PER = "client_address_proof_type_id_per";
    public static final String CLIENT_ADDRESS_PROOF_PER = "client_address_proof_per";
    public static final String CLIENT_ADDRESS_PROOF_ID_PER = "client_address_proof_id_per";
    public static final String CLIENT_IDENTIFICATION_NUMBER_PER = "client_identification_number_per";
    public static final String CLIENT_ADDRESS_LINE_1_PER = "client_address_line_one_per";
    public static final String CLIENT_ADDRESS_LINE_2_PER = "client_address_line_two_per";
    public static final String CLIENT_ADDRESS_PINCODE_PER = "client_address_pincode_per";
    public static final String CLIENT_ADDRESS_CITY_PER = "client_address_city_per";
    public static final String CLIENT_ADDRESS_DISTRICT_PER = "client_address_district_per";
    public static final String CLIENT_ADDRESS_STATE_PER = "client_address_state_per";
    public static final String CLIENT_ADDRESS_STATEID_PER = "client_address_state_id_per";
    public static final String CLIENT_ADDRESS_COUNTRY_PER = "client_address_country_per";
    public static final String CLIENT_VIDEO_PATH = "client_video_path";
    public static final String CLIENT_MOBILE_NUMBER = "client_mobile_number";
    public static final String CLIENT_EMAIL_ID = "client_email_id";
    /**
     * Stored under the string shown, which differs from the constant's name. Code that reads the
     * file by raw key must use this exact string.
     */
    public static final String CLIENT_DOC_EXPIRY_DATE = "client_address_proof_expiry_date";
    public static final String CLIENT_DOC_EXPIRY_DATE_PER = "client_address_proof_doc_exp_per";
    public static final String CLIENT_PLACE_OF_BIRTH = "client_place_of_birth";
    public static final String CLIENT_ZERO_FOLIO_ACC_NO = "client_zero_folio_acc_no";
    public static final String CLIENT_ZERO_FOLIO_IFSC_CODE = "client_zero_folio_ifsc_code";
    public static final String CLIENT_ZERO_FOLIO_BANK_NAME = "client_zero_folio_bank_name";
    public static final String CLIENT_ZERO_FOLIO_BANK_BRANCH_NAME = "client_zero_folio_bank_branch_name";
    public static final String CLIENT_ZERO_FOLIO_MICR_CODE = "client_zero_folio_micr_code";
    public static final String CLIENT_ZERO_FOLIO_BANK_ADDRESS = "client_zero_folio_bank_address";
    public static final String CLIENT_ZERO_FOLIO_BANK_ADDRESS2 = "client_zero_folio_bank_address2";
    public static final String CLIENT_ZERO_FOLIO_BANK_CITY = "client_zero_folio_bank_city";
    public static final String CLIENT_ZERO_FOLIO_ACCOUNT_TYPE = "client_zero_folio_account_type";
    /**
     * This string is the name that is persisted. It must stay exactly as written for existing
     * saved income values to be read back.
     */
    public static final String CLIENT_GROSS_ANNUAL_INCOME = "client_gross_annuaal_income";
    public static final String CLIENT_POLITICALLY_EXPOSED_PERSON = "client_politically_exposed_person";
    //SharedPreferences reference
    Context context; // Context
    /**
     * The read side of the store. Getters query this object directly, so they see values from any
     * earlier commit on the same file.
     */
    SharedPreferences pref; // Shared Preferences
    /**
     * A single Editor, created once and reused by every Put method and by clearKYCSession. Each of
     * those calls commits immediately, so no edits stay pending between calls.
     */
    SharedPreferences.Editor editor; // Editor for Shared preferences
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file is readable only by the calling app.
     */
    int PRIVATE_MODE = 0; // Shared pref mode

    /**
     * Needs a non-null context. getSharedPreferences returns the process-wide instance for a given
     * name, so managers built from different contexts of the same app read and write the same
     * data.
     */
    public SessionManager_KYC(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // The editor is taken once here rather than on each call. Its buffered changes apply only
        // to the file opened above.
        editor = pref.edit();
    }

    /**
     * Removes every key in the file, not only the ones declared above, so anything else written
     * under the same file name is wiped too. Afterwards each getter falls back to its default:
     * GetClientName() returns "" until PutClientName is called again.
     */
    public void clearKYCSession() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // commit writes synchronously on the calling thread and returns only after the in-memory
        // map is updated. A getter called right after this therefore sees the cleared state.
        editor.commit();
    }

    /**
     * This is the pattern every Put method follows: putString records the value in the shared
     * editor, and commit persists it before returning. Passing null removes the key, so the next
     * GetClientDateOfBirth returns "" rather than null.
     */
    public void PutClientDateOfBirth(String client_date_of_birth) {
        editor.putString(CLIENT_DATE_OF_BIRTH, client_date_of_birth);
        editor.commit();
    }

    public String GetClientDateOfBirth() {
        // Because the default is "", a field that was never set and a field saved as an empty
        // string look the same to callers.
        return pref.getString(CLIENT_DATE_OF_BIRTH, "");
    }

    public void PutClientPANNumber(String client_pan) {
        editor.putString(CLIENT_PAN_NUMBER, client_pan);
        editor.commit();
    }

    /**
     * If the key holds a non-String value, getString throws ClassCastException instead of
     * returning the default. That can only happen if other code writes into this file under the
     * same key.
     */
    public String GetClientPANNUmber() {
        return pref.getString(CLIENT_PAN_NUMBER, "");
    }

    /**
     * The self, mother and father titles are three independent keys, and storing one does not fill
     * in the others.
     */
    public void PutClientSelfTitle(String client_self_title) {
        editor.putString(CLIENT_SELF_TITLE, client_self_title);
        editor.commit();
    }

    public String GetClientSelfTitle() {
        return pref.getString(CLIENT_SELF_TITLE, "");
    }

    public void PutClientMotherTitle(String client_mother_title) {
        editor.putString(CLIENT_MOTHER_TITLE, client_mother_title);
        editor.commit();
    }

    public String GetClientMotherTitle() {
        return pref.getString(CLIENT_MOTHER_TITLE, "");
    }

    public void PutClientFatherTitle(String client_father_title) {
        editor.putString(CLIENT_FATHER_TITLE, client_father_title);
        editor.commit();
    }

    public String GetClientFatherTitle() {
        return pref.getString(CLIENT_FATHER_TITLE, "");
    }

    /**
     * The full name sits under its own key, apart from the M and L name keys below. Nothing here
     * joins or splits them, so each part is only present if a caller stored it.
     */
    public void PutClientName(String full_name) {
        editor.putString(CLIENT_FULL_NAME, full_name);
        editor.commit();
    }

    public String GetClientName() {
        return pref.getString(CLIENT_FULL_NAME, "");
    }

    public void PutClientMName(String m_name) {
        editor.putString(CLIENT_M_NAME, m_name);
        editor.commit();
    }

    public String GetClientMName() {
        return pref.getString(CLIENT_M_NAME, "");
    }

    public void PutClientLName(String l_name) {
        editor.putString(CLIENT_L_NAME, l_name);
        editor.commit();
    }

    public String GetClientLName() {
        return pref.getString(CLIENT_L_NAME, "");
    }

    /**
     * Worked case: after PutClientDOB("x"), GetClientDOB() returns "x", but GetClientDateOfBirth()
     * still returns whatever was stored under its own key, or "" if nothing was.
     */
    public void PutClientDOB(String dob) {
        editor.putString(CLIENT_DOB, dob);
        editor.commit();
    }

    public String GetClientDOB() {
        return pref.getString(CLIENT_DOB, "");
    }

    public void PutClientGender(String gender) {
        editor.putString(CLIENT_GENDER, gender);
        editor.commit();
    }

    public String GetClientGender() {
        return pref.getString(CLIENT_GENDER, "");
    }

    public void PutClientMaritalStatus(String marital_status) {
        editor.putString(CLIENT_MARITAL_STATUS, marital_status);
        editor.commit();
    }

    public String GetClientMaritalStatus() {
        return pref.getString(CLIENT_MARITAL_STATUS, "");
    }

    public void PutClientOccupation(String occupation) {
        editor.putString(CLIENT_OCCUPATION_TYPE, occupation);
        editor.commit();
    }

    public String GetClientOccupation() {
        return pref.getString(CLIENT_OCCUPATION_TYPE, "");
    }

    /**
     * Stored as text, so a caller that needs a number must parse the result. An unset key yields
     * "", which Integer.parseInt rejects with NumberFormatException.
     */
    public void PutClientOccupationTypeID(String occupationid) {
        editor.putString(CLIENT_OCCUPATION_TYPE_ID, occupationid);
        editor.commit();
    }

    public String GetClientOccupationTypeID() {
        return pref.getString(CLIENT_OCCUPATION_TYPE_ID, "");
    }

    /**
     * The mother's name is spread over three keys with one setter each. Each call commits on its
     * own, so a reader running between calls can see a mix of old and new parts.
     */
    public void PutClientMotherName(String m_name) {
        editor.putString(CLIENT_MOTHER_NAME, m_name);
        editor.commit();
    }

    public String GetClientMotherName() {
        return pref.getString(CLIENT_MOTHER_NAME, "");
    }

    public void PutClientMotherMName(String mm_name) {
        editor.putString(CLIENT_MOTHER_M_NAME, mm_name);
        editor.commit();
    }

    public String GetClientMotherMName() {
        return pref.getString(CLIENT_MOTHER_M_NAME, "");
    }

    public void PutClientMotherLName(String ml_name) {
        editor.putString(CLIENT_MOTHER_L_NAME, ml_name);
        editor.commit();
    }

    public String GetClientMotherLName() {
        return pref.getString(CLIENT_MOTHER_L_NAME, "");
    }

    public void PutClientFatherName(String f_name) {
        editor.putString(CLIENT_FATHER_NAME, f_name);
        editor.commit();
    }

    public String GetClientFatherName() {
        return pref.getString(CLIENT_FATHER_NAME, "");
    }

    public void PutClientFatherMName(String fm_name) {
        editor.putString(CLIENT_FATHER_M_NAME, fm_name);
        editor.commit();
    }

    public String GetClientFatherMName() {
        return pref.getString(CLIENT_FATHER_M_NAME, "");
    }

    /**
     * The matching getter is named GetFatherLName, without the Client prefix. Both methods use
     * CLIENT_FATHER_L_NAME, so they still read and write the same value.
     */
    public void PutClientFatherLName(String fl_name) {
        editor.putString(CLIENT_FATHER_L_NAME, fl_name);
        editor.commit();
    }

    public String GetFatherLName() {
        return pref.getString(CLIENT_FATHER_L_NAME, "");
    }

    /**
     * Proof type, type ID, proof, proof ID and identification number are five separate keys for
     * the first address set. Their _PER twins are stored apart.
     */
    public void PutClientAddressProofType(String proof_type) {
        editor.putString(CLIENT_ADDRESS_PROOF_TYPE, proof_type);
        editor.commit();
    }

    public String GetClientAddressProofType() {
        return pref.getString(CLIENT_ADDRESS_PROOF_TYPE, "");
    }

    public void PutClientAddressProofTypeID(String proof_type_id) {
        editor.putString(CLIENT_ADDRESS_PROOF_TYPE_ID, proof_type_id);
        editor.commit();
    }

    public String GetClientAddressProofTypeID() {
        return pref.getString(CLIENT_ADDRESS_PROOF_TYPE_ID, "");
    }

    public void PutClientAddressProof(String proof) {
        editor.putString(CLIENT_ADDRESS_PROOF, proof);
        editor.commit();
    }

    public String GetClientAddressProof() {
        return pref.getString(CLIENT_ADDRESS_PROOF, "");
    }

    public void PutClientAddressProofID(String proof_id) {
        editor.putString(CLIENT_ADDRESS_PROOF_ID, proof_id);
        editor.commit();
    }

    public String GetClientAddressProofID() {
        return pref.getString(CLIENT_ADDRESS_PROOF_ID, "");
    }

    public void PutClientIdentificationNumber(String identification_number) {
        editor.putString(CLIENT_IDENTIFICATION_NUMBER, identification_number);
        editor.commit();
    }

    public String GetClientIdentificationNumber() {
        return pref.getString(CLIENT_IDENTIFICATION_NUMBER, "");
    }

    public void PutClientAddressLineOne(String address_line_1) {
        editor.putString(CLIENT_ADDRESS_LINE_1, address_line_1);
        editor.commit();
    }

    public String GetClientAddressLineOne() {
        return pref.getString(CLIENT_ADDRESS_LINE_1, "");
    }

    public void PutClientAddressLineTwo(String address_line_2) {
        editor.putString(CLIENT_ADDRESS_LINE_2, address_line_2);
        editor.commit();
    }

    public String GetClientAddressLineTwo() {
        return pref.getString(CLIENT_ADDRESS_LINE_2, "");
    }

    /**
     * Kept as a string, so leading zeros come back exactly as entered: a value put as "0123" is
     * returned as "0123".
     */
    public void PutClientAddressPinCode(String address_pincode) {
        editor.putString(CLIENT_ADDRESS_PINCODE, address_pincode);
        editor.commit();
    }

    public String GetClientAddressPinCode() {
        return pref.getString(CLIENT_ADDRESS_PINCODE, "");
    }

    public void PutClientAddressCity(String address_city) {
        editor.putString(CLIENT_ADDRESS_CITY, address_city);
        editor.commit();
    }

    public String GetClientAddressCity() {
        return pref.getString(CLIENT_ADDRESS_CITY, "");
    }

    public void PutClientAddressDistrict(String address_district) {
        editor.putString(CLIENT_ADDRESS_DISTRICT, address_district);
        editor.commit();
    }

    public String GetClientAddressDistrict() {
        return pref.getString(CLIENT_ADDRESS_DISTRICT, "");
    }

    public void PutClientAddressState(String address_state) {
        editor.putString(CLIENT_ADDRESS_STATE, address_state);
        editor.commit();
    }

    public String GetClientAddressState() {
        return pref.getString(CLIENT_ADDRESS_STATE, "");
    }

    /**
     * The state name and state ID are written by separate setters. Updating the name does not
     * touch the ID stored here.
     */
    public void PutClientAddressStateID(String address_state_id) {
        editor.putString(CLIENT_ADDRESS_STATEID, address_state_id);
        editor.commit();
    }

    public String GetClientAddressStateID() {
        return pref.getString(CLIENT_ADDRESS_STATEID, "");
    }

    public void PutClientAddressCountry(String address_country) {
        editor.putString(CLIENT_ADDRESS_COUNTRY, address_country);
        editor.commit();
    }

    public String GetClientAddressCountry() {
        return pref.getString(CLIENT_ADDRESS_COUNTRY, "");
    }

    /**
     * The flag is stored as whatever string the caller passes and is not interpreted here. Readers
     * and writers must agree on its spelling, and an unset flag reads as "".
     */
    public void PutClientSameAddressFlag(String flag) {
        editor.putString(CLIENT_SAME_ADDRESS_FLAG, flag);
        editor.commit();
    }

    public String GetClientSameAddressFlag() {
        return pref.getString(CLIENT_SAME_ADDRESS_FLAG, "");
    }

    /**
     * Start of the accessors for the _PER set. Each mirrors the method of the same name without
     * the suffix but uses its own key.
     */
    public void PutClientAddressProofTypePer(String proof_type_per) {
        editor.putString(CLIENT_ADDRESS_PROOF_TYPE_PER, proof_type_per);
        editor.commit();
    }

    public String GetClientAddressProofTypePer() {
        return pref.getString(CLIENT_ADDRESS_PROOF_TYPE_PER, "");
    }

    public void PutClientAddressProofTypeIDPer(String proof_type_id_per) {
        editor.putString(CLIENT_ADDRESS_PROOF_TYPE_ID_PER, proof_type_id_per);
        editor.commit();
    }

    public String GetClientAddressProofTypeIDPer() {
        return pref.getString(CLIENT_ADDRESS_PROOF_TYPE_ID_PER, "");
    }

    public void PutClientAddressProofPer(String proof_per) {
        editor.putString(CLIENT_ADDRESS_PROOF_PER, proof_per);
        editor.commit();
    }

    public String GetClientAddressProofPer() {
        return pref.getString(CLIENT_ADDRESS_PROOF_PER, "");
    }

    public void PutClientAddressProofIDPer(String proof_id_per) {
        editor.putString(CLIENT_ADDRESS_PROOF_ID_PER, proof_id_per);
        editor.commit();
    }

    public String GetClientAddressProofIDPer() {
        return pref.getString(CLIENT_ADDRESS_PROOF_ID_PER, "");
    }

    public void PutClientIdentificationNumberPer(String identification_number_per) {
        editor.putString(CLIENT_IDENTIFICATION_NUMBER_PER, identification_number_per);
        editor.commit();
    }

    public String GetClientIdentificationNumberPer() {
        return pref.getString(CLIENT_IDENTIFICATION_NUMBER_PER, "");
    }

    public void PutClientAddressLineOnePer(String address_line_1_per) {
        editor.putString(CLIENT_ADDRESS_LINE_1_PER, address_line_1_per);
        editor.commit();
    }

    public String GetClientAddressLineOnePer() {
        return pref.getString(CLIENT_ADDRESS_LINE_1_PER, "");
    }

    public void PutClientAddressLineTwoPer(String address_line_2_per) {
        editor.putString(CLIENT_ADDRESS_LINE_2_PER, address_line_2_per);
        editor.commit();
    }

    public String GetClientAddressLineTwoPer() {
        return pref.getString(CLIENT_ADDRESS_LINE_2_PER, "");
    }

    public void PutClientAddressPinCodePer(String address_pincode_per) {
        editor.putString(CLIENT_ADDRESS_PINCODE_PER, address_pincode_per);
        editor.commit();
    }

    public String GetClientAddressPinCodePer() {
        return pref.getString(CLIENT_ADDRESS_PINCODE_PER, "");
    }

    public void PutClientAddressCityPer(String address_city_per) {
        editor.putString(CLIENT_ADDRESS_CITY_PER, address_city_per);
        editor.commit();
    }

    public String GetClientAddressCityPer() {
        return pref.getString(CLIENT_ADDRESS_CITY_PER, "");
    }

    public void PutClientAddressDistrictPer(String address_district_per) {
        editor.putString(CLIENT_ADDRESS_DISTRICT_PER, address_district_per);
        editor.commit();
    }

    public String GetClientAddressDistrictPer() {
        return pref.getString(CLIENT_ADDRESS_DISTRICT_PER, "");
    }

    public void PutClientAddressStatePer(String address_state_per) {
        editor.putString(CLIENT_ADDRESS_STATE_PER, address_state_per);
        editor.commit();
    }

    public String GetClientAddressStatePer() {
        return pref.getString(CLIENT_ADDRESS_STATE_PER, "");
    }

    public void PutClientAddressStateIDPer(String address_state_id_per) {
        editor.putString(CLIENT_ADDRESS_STATEID_PER, address_state_id_per);
        editor.commit();
    }

    public String GetClientAddressStateIDPer() {
        return pref.getString(CLIENT_ADDRESS_STATEID_PER, "");
    }

    public void PutClientAddressCountryPer(String address_country_per) {
        editor.putString(CLIENT_ADDRESS_COUNTRY_PER, address_country_per);
        editor.commit();
    }

    public String GetClientAddressCountryPer() {
        return pref.getString(CLIENT_ADDRESS_COUNTRY_PER, "");
    }

    /**
     * Only the path string is stored. clearKYCSession removes this entry but does not delete the
     * file the path names.
     */
    public void PutClientVideoPath(String video_path) {
        editor.putString(CLIENT_VIDEO_PATH, video_path);
        editor.commit();
    }

    public String GetClientVideoPath() {
        return pref.getString(CLIENT_VIDEO_PATH, "");
    }

    public void PutClientMobileNumber(String client_mobile_number) {
        editor.putString(CLIENT_MOBILE_NUMBER, client_mobile_number);
        editor.commit();
    }

    public String GetClientMobileNumber() {
        return pref.getString(CLIENT_MOBILE_NUMBER, "");
    }

    public void PutClientEmailID(String client_email_id) {
        editor.putString(CLIENT_EMAIL_ID, client_email_id);
        editor.commit();
    }

    public String GetClientEmailID() {
        return pref.getString(CLIENT_EMAIL_ID, "");
    }

    /**
     * The getter for this key is named GetClientAddressProofExpDate_Comm, using ExpDate rather
     * than ExpiryDate. Both methods go through CLIENT_DOC_EXPIRY_DATE, while the _Per pair below
     * uses a different key.
     */
    public void PutClientAddressProofExpiryDate_Comm(String client_address_proof_expiry_date) {
        editor.putString(CLIENT_DOC_EXPIRY_DATE, client_address_proof_expiry_date);
        editor.commit();
    }

    public String GetClientAddressProofExpDate_Comm() {
        return pref.getString(CLIENT_DOC_EXPIRY_DATE, "");
    }

    public void PutClientAddressProofExpiryDate_Per(String client_address_proof_expiry_date) {
        editor.putString(CLIENT_DOC_EXPIRY_DATE_PER, client_address_proof_expiry_date);
        editor.commit();
    }

    public String GetClientAddressProofExpiryDate_Per() {
        return pref.getString(CLIENT_DOC_EXPIRY_DATE_PER, "");
    }

    public void PutClientPlaceOfBirth(String client_place_of_birth) {
        editor.putString(CLIENT_PLACE_OF_BIRTH, client_place_of_birth);
        editor.commit();
    }

    public String GetClientPlaceOfBirth() {
        return pref.getString(CLIENT_PLACE_OF_BIRTH, "");
    }

    /**
     * The zero-folio bank fields are nine separate keys. Each commit writes the preference file,
     * so saving all nine one by one performs nine synchronous writes.
     */
    public void PutClientZeroFolioAccountNumber(String client_zero_folio_acc_no) {
        editor.putString(CLIENT_ZERO_FOLIO_ACC_NO, client_zero_folio_acc_no);
        editor.commit();
    }

    public String GetClientZeroFolioAccountNumber() {
        return pref.getString(CLIENT_ZERO_FOLIO_ACC_NO, "");
    }

    public void PutClientZeroFolioIFSCCode(String client_zero_folio_ifsc_code) {
        editor.putString(CLIENT_ZERO_FOLIO_IFSC_CODE, client_zero_folio_ifsc_code);
        editor.commit();
    }

    public String GetClientZeroFolioIFSCCode() {
        return pref.getString(CLIENT_ZERO_FOLIO_IFSC_CODE, "");
    }

    public void PutClientZeroFolioBankName(String client_zero_folio_bank_name) {
        editor.putString(CLIENT_ZERO_FOLIO_BANK_NAME, client_zero_folio_bank_name);
        editor.commit();
    }

    public String GetClientZeroFolioBankName() {
        return pref.getString(CLIENT_ZERO_FOLIO_BANK_NAME, "");
    }

    public void PutClientZeroFolioBankBranchName(String client_zero_folio_bank_branch_name) {
        editor.putString(CLIENT_ZERO_FOLIO_BANK_BRANCH_NAME, client_zero_folio_bank_branch_name);
        editor.commit();
    }

    /**
     * Named without Bank, unlike its setter, but it reads the same
     * CLIENT_ZERO_FOLIO_BANK_BRANCH_NAME key.
     */
    public String GetClientZeroFolioBranchName() {
        return pref.getString(CLIENT_ZERO_FOLIO_BANK_BRANCH_NAME, "");
    }

    public void PutClientZeroFolioBankMICRCode(String client_zero_folio_micr_code) {
        editor.putString(CLIENT_ZERO_FOLIO_MICR_CODE, client_zero_folio_micr_code);
        editor.commit();
    }

    public String GetClientZeroFolioBankMICRCode() {
        return pref.getString(CLIENT_ZERO_FOLIO_MICR_CODE, "");
    }

    /**
     * The setter ends in 1 and its getter has no number, but both use
     * CLIENT_ZERO_FOLIO_BANK_ADDRESS. Address2 has its own key.
     */
    public void PutClientZeroFolioBankAddress1(String client_zero_folio_bank_address) {
        editor.putString(CLIENT_ZERO_FOLIO_BANK_ADDRESS, client_zero_folio_bank_address);
        editor.commit();
    }

    public String GetClientZeroFolioBankAddress() {
        return pref.getString(CLIENT_ZERO_FOLIO_BANK_ADDRESS, "");
    }

    public void PutClientZeroFolioBankCity(String client_zero_folio_bank_city) {
        editor.putString(CLIENT_ZERO_FOLIO_BANK_CITY, client_zero_folio_bank_city);
        editor.commit();
    }

    public String GetClientZeroFolioBankCity() {
        return pref.getString(CLIENT_ZERO_FOLIO_BANK_CITY, "");
    }

    public void PutClientZeroFolioBankAddress2(String client_zero_folio_bank_address2) {
        editor.putString(CLIENT_ZERO_FOLIO_BANK_ADDRESS2, client_zero_folio_bank_address2);
        editor.commit();
    }

    public String GetClientZeroFolioBankAddress2() {
        return pref.getString(CLIENT_ZERO_FOLIO_BANK_ADDRESS2, "");
    }

    public void PutClientZeroFolioAccountType(String client_zero_folio_account_type) {
        editor.putString(CLIENT_ZERO_FOLIO_ACCOUNT_TYPE, client_zero_folio_account_type);
        editor.commit();
    }

    public String GetClientZeroFolioAccountType() {
        return pref.getString(CLIENT_ZERO_FOLIO_ACCOUNT_TYPE, "");
    }

    /**
     * Income is saved as the caller's string with no parsing or range check. Any text, including
     * "" or non-numeric input, is kept as given.
     */
    public void PutGrossAnnualIncome(String client_gross_annual_income) {
        editor.putString(CLIENT_GROSS_ANNUAL_INCOME, client_gross_annual_income);
        editor.commit();
    }

    public String GetGrossAnnualIncome() {
        return pref.getString(CLIENT_GROSS_ANNUAL_INCOME, "");
    }

    /**
     * Stored as free text like the same-address flag. The meaning of its values is set by the
     * callers, not by this class.
     */
    public void PutPoliticallyExposedPerson(String client_politically_exposed_person) {
        editor.putString(CLIENT_POLITICALLY_EXPOSED_PERSON, client_politically_exposed_person);
        editor.commit();
    }

    /**
     * Like every getter here, this returns "" after clearKYCSession or before any matching Put.
     */
    public String GetPoliticallyExposedPerson() {
        return pref.getString(CLIENT_POLITICALLY_EXPOSED_PERSON, "");
    }

}
