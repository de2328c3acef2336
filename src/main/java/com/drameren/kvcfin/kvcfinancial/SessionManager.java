/*
 * Wraps one SharedPreferences file as typed pairs of writers and readers: each Put/set method
 * writes one key through the shared editor and commits at once, and each Get reads the key back
 * with a fixed default. createLoginSession, checkLogin and logoutUser form the login cycle around
 * the private IS_LOGIN boolean. logoutUser, and checkLogin when IS_LOGIN is unset, send the user
 * to Login in a new, cleared task. Every instance opens the same file by name, so a value written
 * through one SessionManager is seen by any other in the process.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Holds the logged-in user and the values the screens hand to each other, as entries of one
 * private preferences file. String getters return "" for a value never written (many are sent as
 * request headers); getUserDetails() gives null for a user who never logged in.
 */
public class SessionManager {

    /**
     * Name of the preferences file. Every SessionManager opens it, so renaming it would leave
     * values saved by earlier installs unread.
     */
    private static final String PREF_NAME = "kvc_session";
    /**
     * Kept private: only createLoginSession sets it to true, and only the clear() in logoutUser or
     * clearData removes it. checkLogin reads it with default false, so a fresh install counts as
     * logged out.
     */
    private static final String IS_LOGIN = "is_logged_in";
    /**
     * The KEY_* strings are the stored entry names, and changing one makes values already on the
     * device unreadable under the new name. Each key holds one type: KEY_VERSION_CODE is an int,
     * KEY_ZBF_FLAG and KEY_SCREEN_SHOW are booleans, and the rest are Strings. Reading a key
     * through another type's getter throws ClassCastException.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    /**
     * KEY_VERSION_CODE, KEY_ONBOARD_FLAG and KEY_ZBF_FLAG are the only entries logoutUser carries
     * across its clear().
     */
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_ONBOARD_FLAG = "onboard_flag";
    public static final String KEY_ZBF_FLAG = "zbf_flag";
    /**
     * A String entry separate from the boolean KEY_ZBF_FLAG. PutZBFFlag writes here, and
     * logoutUser does not keep it.
     */
    public static final String KEY_ZBF_OTHER_CONDITIONS = "zbf_other_conditions";
    public static final String KEY_ARN_NUMBER = "arn_number";
    public static final String KEY_BASIC_INFO_ID = "basic_info_id";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_CLIENT_MOBILE_NUMBER = "client_mobile_number";
    public static final String KEY_SERVER_PIN = "server_pin";
    public static final String KEY_PIN_FLAG = "pin_flag";
    public static final String KEY_SMS_SENDER = "sms_sender";
    public static final String KEY_CLIENT_SWITCH_FLAG = "client_switch_flag";
    public static final String KEY_CLIENT_REDEEM_FLAG = "client_redeem_flag";
    public static final String KEY_FORGOT_PASSWORD_INFO_ID = "forgot_password_info_id";
    public static final String KEY_FORGOT_PASSWORD_LOGIN_TYPE = "forgot_password_login_type";
    public static final String KEY_PORTFOLIO_LAST_CALL = "portfolio_last_call";
    public static final String KEY_CLIENT_FAMILY_STATUS = "client_family_status";
    public static final String KEY_ALERTS_ID = "alerts_id";
    public static final String KEY_ALLOWED_SIP_DATE = "allowed_sip_date";
    public static final String KEY_GRID_AMC_CODE = "grid_amc_code";
    public static final String KEY_ASSET_TYPE = "asset_type";
    public static final String KEY_MEMBER_GRID_ID = "member_grid_id";
    public static final String KEY_MEMBER_GRID_NAME = "member_grid_name";
    public static final String KEY_CALCULATOR_FLAG = "calculator_flag";
    public static final String KEY_TITLE_FLAG = "title_flag";
    public static final String KEY_PURCHASE_CART_FLAG = "purchase_cart_flag";
    public static final String KEY_TRANSACT_CLIENT_ID = "transact_client_id";
    public static final String KEY_TRANSACT_CLIENT_NAME = "transact_client_name";
    public static final String KEY_TRANSACT_AMC_CODE = "transact_amc_code";
    public static final String KEY_TRANSACT_AMC_NAME = "transact_amc_name";
    public static final String KEY_TRANSACT_SCHEME_CODE = "transact_scheme_code";
    public static final String KEY_TRANSACT_SCHEME_NAME = "transact_scheme_name";
    public static final String KEY_TRANSACT_FOLIO_NUMBER = "transact_folio_number";
    public static final String KEY_TRANSACT_BACK_FLAG = "transact_back_flag";
    public static final String KEY_UCC_CODE_FLAG = "ucc_code_flag";
    public static final String KEY_FH_FATCA_FLAG = "fh_fatca_flag";
    public static final String KEY_FH_KYC_FLAG = "fh_kyc_flag";
    public static final String KEY_JH1_KYC_FLAG = "jh1_kyc_flag";
    public static final String KEY_JH2_KYC_FLAG = "jh2_kyc_flag";
    public static final String KEY_JH1_FATCA_FLAG = "jh1_fatca_flag";
    public static final String KEY_JH2_FATCA_FLAG = "jh2_fatca_flag";
    public static final String KEY_CLIENT_PAN_NO = "client_pan_no";
    public static final String KEY_SCREEN_SHOW = "screen_show";
    public static final String KEY_VIDEO_KYC_FLAG = "video_kyc_flag";
    public static final String KEY_DIST_AMC_CODE = "dist_amc_code";
    public static final String KEY_DIST_CLIENT_BASIC_INFO_ID = "dist_client_basic_info_id";
    /**
     * GetDistColor is the one String getter whose default is not empty.
     */
    public static final String KEY_DIST_COLOR_CODE = "dist_color_code";
    public static final String KEY_DIST_SCHEME_NAME = "dist_scheme_name";
    public static final String KEY_DIST_TRANSACTION_FACTSHEET_FLAG = "dist_transaction_factsheet_flag";

    /**
     * Set once per instance in the constructor. Getters read pref, every writer shares editor, and
     * each writer commits on its own, so no change waits for a later call.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private Context _context;

    /**
     * The context is kept for startLogin, which launches Login from it. The NEW_TASK flag there
     * lets the launch work even when this is not an Activity context.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    /**
     * Sets the login marker and both credentials in one commit, so checkLogin and getUserDetails
     * see all three together.
     */
    public void createLoginSession(String username, String password) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_PASSWORD, password);
        editor.commit();
    }

    /**
     * Builds a new map on each call from the two credential entries. Before createLoginSession, or
     * after logoutUser or clearData, both values are null rather than "".
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        return user;
    }

    /**
     * Sends a user who is not logged in to the Login screen.
     */
    public void checkLogin() {
        // Default false: with no IS_LOGIN entry, as after logoutUser or clearData, the user is
        // sent to Login.
        if (!pref.getBoolean(IS_LOGIN, false)) {
            startLogin();
        }
    }

    /**
     * Forgets the user and everything the screens kept, except what the subscription check at the
     * start stored, then shows Login.
     */
    public void logoutUser() {
        // The three values are read before clear(). At commit an Editor applies clear() before its
        // puts, whatever the call order, so the puts below survive and everything else goes.
        // Example: for a user who never onboarded, logout writes back "" for KEY_ONBOARD_FLAG,
        // false for KEY_ZBF_FLAG and 0 for KEY_VERSION_CODE, which are the same values the getters
        // give for absent entries.
        String onBoardFlag = GetOnBoardFlag();
        boolean zbfFlag = getZBFFlag();
        int versionCode = GetVersionCode();
        editor.clear();
        editor.putString(KEY_ONBOARD_FLAG, onBoardFlag);
        editor.putBoolean(KEY_ZBF_FLAG, zbfFlag);
        editor.putInt(KEY_VERSION_CODE, versionCode);
        // The wipe and the three kept values are written in this single commit.
        editor.commit();
        // Started after the synchronous commit, so Login already finds IS_LOGIN gone.
        startLogin();
    }

    private void startLogin() {
        Intent i = new Intent(_context, Login.class);
        // NEW_TASK lets a non-Activity context start the activity. CLEAR_TASK then finishes the
        // current task's activities, so Back from Login does not return to the old session's
        // screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(i);
    }

    /**
     * Unlike logoutUser, keeps nothing, not even the version code or onboard flag, and does not
     * open Login. Callers decide where to go next.
     */
    public void clearData() {
        editor.clear();
        editor.commit();
    }

    /**
     * Stored as an int. GetVersionCode gives 0 when nothing was ever stored, and also after
     * clearData.
     */
    public void PutVersionCode(int value) {
        editor.putInt(KEY_VERSION_CODE, value);
        editor.commit();
    }

    public int GetVersionCode() {
        return pref.getInt(KEY_VERSION_CODE, 0);
    }

    public void SetOnBoardFlag(String value) {
        editor.putString(KEY_ONBOARD_FLAG, value);
        editor.commit();
    }

    /**
     * Returns "" when nothing is set. logoutUser writes back whatever this returns, including "".
     */
    public String GetOnBoardFlag() {
        return pref.getString(KEY_ONBOARD_FLAG, "");
    }

    public void setZBFFlag(boolean value) {
        editor.putBoolean(KEY_ZBF_FLAG, value);
        editor.commit();
    }

    public boolean getZBFFlag() {
        return pref.getBoolean(KEY_ZBF_FLAG, false);
    }

    /**
     * Writes the String entry KEY_ZBF_OTHER_CONDITIONS. getZBFFlag still reads the boolean
     * KEY_ZBF_FLAG, which this call leaves unchanged.
     */
    public void PutZBFFlag(String value) {
        editor.putString(KEY_ZBF_OTHER_CONDITIONS, value);
        editor.commit();
    }

    public void PutARNNumber(String value) {
        editor.putString(KEY_ARN_NUMBER, value);
        editor.commit();
    }

    public String GetARNNumber() {
        return pref.getString(KEY_ARN_NUMBER, "");
    }

    public void Putbasicinfoid(String value) {
        editor.putString(KEY_BASIC_INFO_ID, value);
        editor.commit();
    }

    public String Getbasicinfoid() {
        return pref.getString(KEY_BASIC_INFO_ID, "");
    }

    public void PutUsername(String value) {
        editor.putString(KEY_USER_NAME, value);
        editor.commit();
    }

    public void PutLoginType(String value) {
        editor.putString(KEY_LOGIN_TYPE, value);
        editor.commit();
    }

    public String Get_login_type() {
        return pref.getString(KEY_LOGIN_TYPE, "");
    }

    public void PutClientMobileNumber(String value) {
        editor.putString(KEY_CLIENT_MOBILE_NUMBER, value);
        editor.commit();
    }

    public String GetClientMobileNumber() {
        return pref.getString(KEY_CLIENT_MOBILE_NUMBER, "");
    }

    public void PutServerPin(String value) {
        editor.putString(KEY_SERVER_PIN, value);
        editor.commit();
    }

    public String GetServerPin() {
        return pref.getString(KEY_SERVER_PIN, "");
    }

    public void PutPinFlag(String value) {
        editor.putString(KEY_PIN_FLAG, value);
        editor.commit();
    }

    public String GetPinFlag() {
        return pref.getString(KEY_PIN_FLAG, "");
    }

    public void PutSMSSender(String value) {
        editor.putString(KEY_SMS_SENDER, value);
        editor.commit();
    }

    public void PutClientSwitchFlag(String value) {
        editor.putString(KEY_CLIENT_SWITCH_FLAG, value);
        editor.commit();
    }

    public String GetClientSwitchFlag() {
        return pref.getString(KEY_CLIENT_SWITCH_FLAG, "");
    }

    public void PutClientRedeemFlag(String value) {
        editor.putString(KEY_CLIENT_REDEEM_FLAG, value);
        editor.commit();
    }

    public String GetClientRedeemFlag() {
        return pref.getString(KEY_CLIENT_REDEEM_FLAG, "");
    }

    /**
     * The forgot-password pair is written by the PutForgetPassword* methods and read back by the
     * GetForgotPass* methods under the same keys.
     */
    public void PutForgetPasswordClientInfoId(String value) {
        editor.putString(KEY_FORGOT_PASSWORD_INFO_ID, value);
        editor.commit();
    }

    public String GetForgotPassInfoId() {
        return pref.getString(KEY_FORGOT_PASSWORD_INFO_ID, "");
    }

    public void PutForgetPasswordLoginType(String value) {
        editor.putString(KEY_FORGOT_PASSWORD_LOGIN_TYPE, value);
        editor.commit();
    }

    public String GetForgotPassLoginType() {
        return pref.getString(KEY_FORGOT_PASSWORD_LOGIN_TYPE, "");
    }

    public void PutPortfolioLastCall(String value) {
        editor.putString(KEY_PORTFOLIO_LAST_CALL, value);
        editor.commit();
    }

    public String GetPortfolioLastCall() {
        return pref.getString(KEY_PORTFOLIO_LAST_CALL, "");
    }

    public void PutClientFamilyStatus(String value) {
        editor.putString(KEY_CLIENT_FAMILY_STATUS, value);
        editor.commit();
    }

    public void PutAlertsId(String value) {
        editor.putString(KEY_ALERTS_ID, value);
        editor.commit();
    }

    public String Get_Alerts_id() {
        return pref.getString(KEY_ALERTS_ID, "");
    }

    public void PutAllowedSipDate(String value) {
        editor.putString(KEY_ALLOWED_SIP_DATE, value);
        editor.commit();
    }

    public String Get_Allowed_sip_date() {
        return pref.getString(KEY_ALLOWED_SIP_DATE, "");
    }

    /**
     * The setter and getter names differ here (PutAMC_Code and Get_Grid_AMC_code), so match them
     * by key: both use KEY_GRID_AMC_CODE.
     */
    public void PutAMC_Code(String value) {
        editor.putString(KEY_GRID_AMC_CODE, value);
        editor.commit();
    }

    public String Get_Grid_AMC_code() {
        return pref.getString(KEY_GRID_AMC_CODE, "");
    }

    public void PutAssetType(String value) {
        editor.putString(KEY_ASSET_TYPE, value);
        editor.commit();
    }

    public String GetAssetType() {
        return pref.getString(KEY_ASSET_TYPE, "");
    }

    /**
     * PutFamilygridid and PutFamilygridname fill the KEY_MEMBER_GRID_* entries, which
     * Get_member_Grid_id and Get_member_Grid_name read back.
     */
    public void PutFamilygridid(String value) {
        editor.putString(KEY_MEMBER_GRID_ID, value);
        editor.commit();
    }

    public String Get_member_Grid_id() {
        return pref.getString(KEY_MEMBER_GRID_ID, "");
    }

    public void PutFamilygridname(String value) {
        editor.putString(KEY_MEMBER_GRID_NAME, value);
        editor.commit();
    }

    public String Get_member_Grid_name() {
        return pref.getString(KEY_MEMBER_GRID_NAME, "");
    }

    public void PutCalculatorFlag(String value) {
        editor.putString(KEY_CALCULATOR_FLAG, value);
        editor.commit();
    }

    public String GetCalculatorFlag() {
        return pref.getString(KEY_CALCULATOR_FLAG, "");
    }

    public void PutTitle_Flag(String value) {
        editor.putString(KEY_TITLE_FLAG, value);
        editor.commit();
    }

    public String Get_Title_Flag() {
        return pref.getString(KEY_TITLE_FLAG, "");
    }

    public void PutPurchaseCartFlag(String value) {
        editor.putString(KEY_PURCHASE_CART_FLAG, value);
        editor.commit();
    }

    public String Get_purchase_cart_flag() {
        return pref.getString(KEY_PURCHASE_CART_FLAG, "");
    }

    /**
     * Each Transact_* value is its own key, and each setter replaces only that key. Values from an
     * earlier selection stay until they are overwritten or the file is cleared.
     */
    public void PutTransact_Clientid(String value) {
        editor.putString(KEY_TRANSACT_CLIENT_ID, value);
        editor.commit();
    }

    public String Get_TransactClientid() {
        return pref.getString(KEY_TRANSACT_CLIENT_ID, "");
    }

    public void PutTransact_Clientname(String value) {
        editor.putString(KEY_TRANSACT_CLIENT_NAME, value);
        editor.commit();
    }

    public String Get_TransactClientName() {
        return pref.getString(KEY_TRANSACT_CLIENT_NAME, "");
    }

    public void PutTransact_AMCcode(String value) {
        editor.putString(KEY_TRANSACT_AMC_CODE, value);
        editor.commit();
    }

    public String Get_TransactAMCcode() {
        return pref.getString(KEY_TRANSACT_AMC_CODE, "");
    }

    public void PutTransact_AMCName(String value) {
        editor.putString(KEY_TRANSACT_AMC_NAME, value);
        editor.commit();
    }

    public String Get_TransactAMCName() {
        return pref.getString(KEY_TRANSACT_AMC_NAME, "");
    }

    public void PutTransact_SchemeCode(String value) {
        editor.putString(KEY_TRANSACT_SCHEME_CODE, value);
        editor.commit();
    }

    public String Get_TransactSchemecode() {
        return pref.getString(KEY_TRANSACT_SCHEME_CODE, "");
    }

    public void PutTransact_SchemeName(String value) {
        editor.putString(KEY_TRANSACT_SCHEME_NAME, value);
        editor.commit();
    }

    public String Get_TransactSchemename() {
        return pref.getString(KEY_TRANSACT_SCHEME_NAME, "");
    }

    public void PutTransact_FolioNumber(String value) {
        editor.putString(KEY_TRANSACT_FOLIO_NUMBER, value);
        editor.commit();
    }

    public String Get_TransactFolioNumber() {
        return pref.getString(KEY_TRANSACT_FOLIO_NUMBER, "");
    }

    public void PutTransact_BackFlag(String value) {
        editor.putString(KEY_TRANSACT_BACK_FLAG, value);
        editor.commit();
    }

    public String Get_TransactBackFlag() {
        return pref.getString(KEY_TRANSACT_BACK_FLAG, "");
    }

    public void PutClientUccCode_Flag(String value) {
        editor.putString(KEY_UCC_CODE_FLAG, value);
        editor.commit();
    }

    public String GetUccCode_Flag() {
        return pref.getString(KEY_UCC_CODE_FLAG, "");
    }

    /**
     * The KYC and FATCA flags are stored as Strings, so any reader must use getString with the
     * same key, as getFH_FATCA_Flag does.
     */
    public void setFH_FATCA_Flag(String value) {
        editor.putString(KEY_FH_FATCA_FLAG, value);
        editor.commit();
    }

    public String getFH_FATCA_Flag() {
        return pref.getString(KEY_FH_FATCA_FLAG, "");
    }

    public void setFH_KYC_Flag(String value) {
        editor.putString(KEY_FH_KYC_FLAG, value);
        editor.commit();
    }

    public void setJH1_KYC_Flag(String value) {
        editor.putString(KEY_JH1_KYC_FLAG, value);
        editor.commit();
    }

    public void setJH12_KYC_Flag(String value) {
        editor.putString(KEY_JH2_KYC_FLAG, value);
        editor.commit();
    }

    public void setJH1_FATCA_Flag(String value) {
        editor.putString(KEY_JH1_FATCA_FLAG, value);
        editor.commit();
    }

    public void setJH2_FATCA_Flag(String value) {
        editor.putString(KEY_JH2_FATCA_FLAG, value);
        editor.commit();
    }

    public void setClientPanno(String value) {
        editor.putString(KEY_CLIENT_PAN_NO, value);
        editor.commit();
    }

    /**
     * Stored as a boolean. GetScreenShow gives false until it is set, and clearData or logoutUser
     * return it to false.
     */
    public void PutScreenShow(boolean value) {
        editor.putBoolean(KEY_SCREEN_SHOW, value);
        editor.commit();
    }

    public boolean GetScreenShow() {
        return pref.getBoolean(KEY_SCREEN_SHOW, false);
    }

    public String GetVideoKYCFlag() {
        return pref.getString(KEY_VIDEO_KYC_FLAG, "");
    }

    /**
     * The Dist* entries are wiped with everything else by logoutUser and clearData.
     */
    public void PutDistAMCCODE(String value) {
        editor.putString(KEY_DIST_AMC_CODE, value);
        editor.commit();
    }

    public String GetDistAMCCODE() {
        return pref.getString(KEY_DIST_AMC_CODE, "");
    }

    public void PutDistClientBasicInfoID(String value) {
        editor.putString(KEY_DIST_CLIENT_BASIC_INFO_ID, value);
        editor.commit();
    }

    public String GetDistClientBasicInfoID() {
        return pref.getString(KEY_DIST_CLIENT_BASIC_INFO_ID, "");
    }

    public void PutDistColorCode(String value) {
        editor.putString(KEY_DIST_COLOR_CODE, value);
        editor.commit();
    }

    /**
     * With nothing stored, returns the fixed colour string rather than "". A value stored through
     * PutDistColorCode, even "", is returned unchanged.
     */
    public String GetDistColor() {
        return pref.getString(KEY_DIST_COLOR_CODE, "#e76168");
    }

    public void PutDistSchemeName(String value) {
        editor.putString(KEY_DIST_SCHEME_NAME, value);
        editor.commit();
    }

    public String GetDistSchemeName() {
        return pref.getString(KEY_DIST_SCHEME_NAME, "");
    }

    public void PutDistTransactionFactsheetFlag(String value) {
        editor.putString(KEY_DIST_TRANSACTION_FACTSHEET_FLAG, value);
        editor.commit();
    }

    public String GetDistTransactionFactsheetFlag() {
        return pref.getString(KEY_DIST_TRANSACTION_FACTSHEET_FLAG, "");
    }
}
