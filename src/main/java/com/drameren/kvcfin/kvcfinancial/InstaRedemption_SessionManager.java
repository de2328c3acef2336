/*
 * Keeps the details of an instant redemption in a private SharedPreferences file as string values:
 * bank name, account type and number, folio, tax status, PAN, holding type, maximum and entered
 * amounts, two IFSC codes, payout mechanism and description, bank address and city, a bank type
 * and an OTP. The constructor opens the file and creates a single editor that every put method and
 * clearData share. Each put writes one key and commits at once, so the value is on disk before the
 * call returns. Each get reads its key back and returns "" when the key is absent.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class InstaRedemption_SessionManager {
    /**
     * Separate preferences file, so clearData removes only these redemption keys.
     */
    private static final String PREF_NAME = "insta_redemptionsession";
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    Context context;
    public static final String KEY_INSTA_BANK_NAME = "key_insta_bank_name";
    public static final String KEY_INSTA_ACCOUNT_TYPE = "key_insta_account_type";
    public static final String KEY_INSTA_ACCOUNT_NUMBER = "key_insta_account_number";
    public static final String KEY_INSTA_FOLIO_NUMBER = "key_insta_folio_number";
    public static final String KEY_INSTA_TAX_STATUS = "key_insta_tax_status";
    public static final String KEY_INSTA_PAN_NUMBER = "key_insta_pan_number";
    public static final String KEY_INSTA_HOLDING_TYPE = "key_insta_holding_type";
    public static final String KEY_INSTA_IMPS_MAX_REDEMPTION = "key_insta_imps_max_redemption";
    public static final String KEY_INSTA_REDEMPTION_AMOUNT = "key_insta_redemption_amount";
    public static final String KEY_INSTA_IFSC_CODE = "key_insta_ifsc_code";
    public static final String KEY_INSTA_NEFT_IFSC_CODE = "key_insta_neft_ifsc_code";
    public static final String KEY_INSTA_OTP_NUMBER = "key_insta_otp_number";
    public static final String KEY_INSTA_PAYOUT_MECHANISM = "key_insta_payout_mechanism";
    public static final String KEY_INSTA_BANK_ADDRESS = "key_insta_bank_address";
    public static final String KEY_INSTA_BANK_CITY = "key_insta_bank_city";
    public static final String KEY_INSTA_PAYOUT_DESC = "key_insta_payout_desc";
    public static final String KEY_INSTA_TYPE = "key_insta_type";


    /**
     * The lint warning is suppressed because the editor is kept as a field and committed inside
     * each method rather than here.
     */
    @SuppressLint("CommitPrefEdits")
    public InstaRedemption_SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor serves every write; since each method commits right after its put, no change
        // stays pending between calls.
        editor = pref.edit();
    }

    /**
     * Removes every key in this file and commits synchronously; afterwards every getter returns
     * "".
     */
    public void clearData() {
        editor.clear();
        editor.commit();
    }

    //USED FOR FOR FOLIO NUMBER --------------------------------
    public void PutInstaFolioNumber(String instafolionum) {
        // commit writes to disk on the calling thread and returns a success flag, which is ignored
        // here.
        editor.putString(KEY_INSTA_FOLIO_NUMBER, instafolionum);
        editor.commit();
    }

    public String GetInstaFolioNumber() {
        // The "" default means a caller cannot tell a missing folio from one stored as an empty
        // string.
        return pref.getString(KEY_INSTA_FOLIO_NUMBER, "");
    }


    //USED FOR FOR TAX STATUS ----------------------------------------
    public void PurInstaTaxStatus(String instataxstatus) {
        editor.putString(KEY_INSTA_TAX_STATUS, instataxstatus);
        editor.commit();
    }

    public String GetInstaTaxStatus() {
        return pref.getString(KEY_INSTA_TAX_STATUS, "");
    }


    //USED FOR FOR PAN NUMBER ----------------------------------------
    public void PutInstaPanNumber(String instapannum) {
        editor.putString(KEY_INSTA_PAN_NUMBER, instapannum);
        editor.commit();
    }

    public String GetInstaPanNumber() {
        return pref.getString(KEY_INSTA_PAN_NUMBER, "");
    }


    //USED FOR FOR HOLDING TYPE ----------------------------------------
    public void PutInstaHoldingType(String instaholdingtype) {
        editor.putString(KEY_INSTA_HOLDING_TYPE, instaholdingtype);
        editor.commit();
    }

    public String GetInstaHoldingType() {
        return pref.getString(KEY_INSTA_HOLDING_TYPE, "");
    }

    //USED FOR FOR MAXIMUM REDEEM AMOUNT ----------------------------------------
    public void PutInstaMaxRedemptionAmount(String instamaxredemptionamount) {
        // Amounts are kept as strings; any numeric parsing is left to the caller.
        editor.putString(KEY_INSTA_IMPS_MAX_REDEMPTION, instamaxredemptionamount);
        editor.commit();
    }

    public String GetInstaMaxRedemptionAmount() {
        return pref.getString(KEY_INSTA_IMPS_MAX_REDEMPTION, "");
    }

    //USED FOR FOR INPUT AMOUNT FOR REDEEM ----------------------------------------
    public void PutInstaInputRedeemAmount(String instainputredeemamount) {
        editor.putString(KEY_INSTA_REDEMPTION_AMOUNT, instainputredeemamount);
        editor.commit();
    }

    public String GetInstaInputRedeemAmount() {
        return pref.getString(KEY_INSTA_REDEMPTION_AMOUNT, "");
    }

    //USED FOR FOR BANK NAME ----------------------------------------
    public void PutInstaBankName(String instabankname) {
        editor.putString(KEY_INSTA_BANK_NAME, instabankname);
        editor.commit();
    }

    public String GetInstaBankName() {
        return pref.getString(KEY_INSTA_BANK_NAME, "");
    }

    //USED FOR FOR BANK ACCOUNT TYPE ----------------------------------------
    public void PutInstaBankAccountType(String instabankaccounttype) {
        editor.putString(KEY_INSTA_ACCOUNT_TYPE, instabankaccounttype);
        editor.commit();
    }

    public String GetInstaBankAccountType() {
        return pref.getString(KEY_INSTA_ACCOUNT_TYPE, "");
    }

    //USED FOR FOR BANK ACCOUNT NUMBER ----------------------------------------
    public void PutInstaBankAccountNumber(String instabankaccountnumber) {
        editor.putString(KEY_INSTA_ACCOUNT_NUMBER, instabankaccountnumber);
        editor.commit();
    }

    public String GetInstaBankAccountNumber() {
        return pref.getString(KEY_INSTA_ACCOUNT_NUMBER, "");
    }


    //USED FOR FOR BANK PAYOUT MECHANISM ----------------------------------------
    public void PutInstaPayoutMechanism(String instapayoutmechanism) {
        editor.putString(KEY_INSTA_PAYOUT_MECHANISM, instapayoutmechanism);
        editor.commit();
    }

    public String GetInstaPayoutMechanism() {
        return pref.getString(KEY_INSTA_PAYOUT_MECHANISM, "");
    }


    //USED FOR FOR BANK ADDRESS ----------------------------------------
    public void PutInstaBankAddress(String instabankaddress) {
        editor.putString(KEY_INSTA_BANK_ADDRESS, instabankaddress);
        editor.commit();
    }

    public String GetInstaBankAddress() {
        return pref.getString(KEY_INSTA_BANK_ADDRESS, "");
    }


    //USED FOR FOR BANK CITY ----------------------------------------
    public void PutInstaBankCity(String instabankcity) {
        editor.putString(KEY_INSTA_BANK_CITY, instabankcity);
        editor.commit();
    }

    public String GetInstaBankCity() {
        return pref.getString(KEY_INSTA_BANK_CITY, "");
    }


    //USED FOR FOR NEFT IFSC CODE ----------------------------------------
    public void PutInsta_NEFT_IFSC_CODE(String insta_neft_ifsc_code) {
        // The NEFT IFSC code has its own key, separate from the IFSC code below, so the two are
        // stored and cleared independently.
        editor.putString(KEY_INSTA_NEFT_IFSC_CODE, insta_neft_ifsc_code);
        editor.commit();
    }

    public String GetInsta_NEFT_IFSC_CODE() {
        return pref.getString(KEY_INSTA_NEFT_IFSC_CODE, "");
    }


    //USED FOR FOR IFSC CODE ----------------------------------------
    public void PutInsta_IFSC_CODE(String ifsc_code) {
        editor.putString(KEY_INSTA_IFSC_CODE, ifsc_code);
        editor.commit();
    }

    public String GetInsta_IFSC_CODE() {
        return pref.getString(KEY_INSTA_IFSC_CODE, "");
    }


    //USED FOR FOR BANK TYPE ----------------------------------------
    public void PutInsta_BnkType(String Bnk_Type) {
        // Stored under KEY_INSTA_TYPE.
        editor.putString(KEY_INSTA_TYPE, Bnk_Type);
        editor.commit();
    }

    public String GetInsta_BnkType() {
        return pref.getString(KEY_INSTA_TYPE, "");
    }


    //USED FOR FOR PAYOUT DESCRIPTION ----------------------------------------
    public void PutInsta_PayoutDesc(String payout_desc) {
        // Overwrites any earlier description, like every other put.
        editor.putString(KEY_INSTA_PAYOUT_DESC, payout_desc);
        editor.commit();
    }


    //USED FOR FOR OTP NUMBER ----------------------------------------
    public void PutInsta_OTPNumber(String OTP_number) {
        // Stored in the same private file, so clearData removes it together with the bank details.
        editor.putString(KEY_INSTA_OTP_NUMBER, OTP_number);
        editor.commit();
    }

    public String GetInsta_OTPNumber() {
        return pref.getString(KEY_INSTA_OTP_NUMBER, "");
    }

}
