/*
 * Robolectric tests drive the sign-up, basic-details, bank-and-FATCA, signature and video-KYC
 * screens through their real views, then assert the field errors, alert texts, toasts and next
 * activity each step produces. Each test moves from one screen to the next by taking the activity
 * the current screen started with next and continuing on it. The static helpers act on whatever
 * dialog, popup window or started-for-result activity is newest, so a call must follow the tap
 * that opened that thing: pickDate after a date field is tapped, pick or popup after a popup
 * opens, answer after an upload tap. Steps that start work on the main looper are followed by
 * settle or later, so the results are on screen before the next assertion.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Bank_and_Fatca_details;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BasicDetails;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Client_Signature;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.SignUp_Page;
import com.drameren.kvcfin.kvcfinancial.PreSignUpKYC.PreKYC_BankDetails;
import com.drameren.kvcfin.kvcfinancial.PreSignUpKYC.PreSignUpKYC_Proof_Activity;
import com.drameren.kvcfin.kvcfinancial.PreSignUpKYC.PreSignUpPersonalDet_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs each test against a new application instance, so session flags and granted
 * permissions do not carry over from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from the server state freshServer sets up
        // rather than from data left by an earlier test.
        freshServer();
        // Granting these permissions makes permission checks return granted, so the camera and
        // gallery upload paths run without a grant step in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void signUpCreatesAClientWhoCanLogIn() {
        BasicDetails basic = toBasicDetails("Anita Desai", "anita.desai@example.com", "5550100151", "EFGPD5678R");
        fillBasicDetails(basic);
        // The nominee fields are filled only after this box is ticked, and the relationship is
        // chosen from the list in the popup that the relationship field opens.
        click(basic, R.id.checkBox_showNominee);
        type(basic, R.id.edtText_nominee_name, "Riya Desai");
        click(basic, R.id.edtText_signup_nominee_DOB);
        // DatePickerDialog months start at zero, so (2015, 0, 10) is 10 January 2015.
        pickDate(2015, 0, 10);
        type(basic, R.id.edtText_nominee_guardian, "Anita Desai");
        click(basic, R.id.edtText_relationShip);
        pick(R.id.list_popup, "Daughter");
        click(basic, R.id.btn_next);
        Bank_and_Fatca_details bank = (Bank_and_Fatca_details) next(basic);
        bankAccount(bank, "30040050060", "NWBK0000102");
        // bankAccount does not wait, so this settle lets the IFSC lookup finish before the branch
        // field is read.
        settle();
        assertEquals("Koramangala", text(bank, R.id.edtText_bankBranch));
        // Index 1 is the second chip in the income list; chip lays the list out first so that the
        // holder exists.
        chip(bank, 1);
        uploadCheque(bank);
        click(bank, R.id.checkBox);
        click(bank, R.id.btn_next);
        Client_Signature signature = (Client_Signature) next(bank);
        // Submitting before any stroke gives the "Please sign." alert, so it is dismissed before
        // sign draws one and submit is tried again.
        click(signature, R.id.btn_submit);
        assertEquals("Please sign.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        sign(signature);
        click(signature, R.id.btn_submit);
        assertEquals("Your details are submitted successfully.\nUCC registered: UCC1302", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // After the success alert the screen moves on to Login, and the password fillSignUp always
        // types (Pass@123) logs this new client in as far as Set_Pin.
        assertTrue(next(signature) instanceof Login);
        assertTrue(login("anita.desai@example.com", "Pass@123") instanceof Set_Pin);
    }

    @Test
    public void signUpRefusesATakenMobileEmailOrPanAndAWrongOtp() {
        // Each correction uncovers the next failed check, so the assertions follow the order in
        // which the screen tests name, email format, mobile, password match and then email
        // availability.
        SignUp_Page signUp = start(SignUp_Page.class);
        click(signUp, R.id.btn_get_otp);
        assertEquals("Enter Full Name", error(signUp, R.id.edtText_signup_name));
        fillSignUp(signUp, "Ravi S", "ravi.s@example", "5550100111");
        click(signUp, R.id.btn_get_otp);
        assertEquals("Enter a valid Email ID", error(signUp, R.id.edtText_signup_email));
        type(signUp, R.id.edtText_signup_email, "ravi.sharma@example.com");
        click(signUp, R.id.btn_get_otp);
        assertEquals("Mobile Number already exist", error(signUp, R.id.edtText_signup_mobile));
        type(signUp, R.id.edtText_signup_mobile, "5550100161");
        type(signUp, R.id.edtText_signup_conf_password, "other");
        click(signUp, R.id.btn_get_otp);
        assertEquals("Password does not match", error(signUp, R.id.edtText_signup_conf_password));
        type(signUp, R.id.edtText_signup_conf_password, "Pass@123");
        click(signUp, R.id.btn_get_otp);
        // The "already exists" email error only appears after settle, so it comes from work that
        // completes on the looper after the tap, not from the tap itself.
        settle();
        assertEquals("Email ID already exists.", error(signUp, R.id.edtText_signup_email));
        type(signUp, R.id.edtText_signup_email, "ravi.s@example.com");
        click(signUp, R.id.btn_get_otp);
        settle();
        // The OTP form is the newest dialog, and its decor view is the root that type and click
        // search for the code field and the verify button.
        View otp = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A fixed five-digit code stands in for a wrong OTP, so verification fails with a toast
        // and no next screen starts.
        type(otp, R.id.editText1, "12345");
        click(otp, R.id.btn_verify_otp);
        assertEquals("Please enter valid OTP Number.", ShadowToast.getTextOfLatestToast());

        // A second, complete sign-up then reaches the KYC screen so the PAN checks can be
        // exercised there.
        Activity kyc = signUpToKyc("Ravi S", "ravi.s@example.com", "5550100161");
        // Nine characters fail the PAN format check as soon as Check KYC is tapped.
        type(kyc, R.id.edtText_kyc_pannumber, "ABCPS1234");
        click(kyc, R.id.btn_check_kyc);
        assertEquals("Enter valid PAN Number", error(kyc, R.id.edtText_kyc_pannumber));
        // Typing the tenth character runs the existence check without any tap; settle lets its
        // answer arrive before the error is read.
        type(kyc, R.id.edtText_kyc_pannumber, "ABCPS1234K");
        settle();
        assertEquals("PAN number already exists.", error(kyc, R.id.edtText_kyc_pannumber));
        // Tapping Check KYC with the PAN that was rejected gives this alert instead of opening the
        // next screen.
        click(kyc, R.id.btn_check_kyc);
        assertEquals("Please try again later.", dialogMessage());
    }

    @Test
    public void basicDetailsGuardsAndBackKeepTheSignUp() {
        BasicDetails basic = toBasicDetails("Farah Khan", "farah.khan@example.com", "5550100171", "FGHPK6789S");
        click(basic, R.id.btn_next);
        assertEquals("Please select Date of Birth.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Month 2 is March, so the date of birth becomes 1 March 1985.
        click(basic, R.id.linear_DOB);
        pickDate(1985, 2, 1);
        click(basic, R.id.btn_next);
        assertEquals("Enter Address", error(basic, R.id.edtText_address));
        type(basic, R.id.edtText_address, "9 Sea Face Road");
        // A five-digit PIN is turned down on next; the six-digit 400001 below gets past that
        // check.
        type(basic, R.id.edtText_pinCode, "40001");
        type(basic, R.id.edtText_city, "Mumbai");
        click(basic, R.id.btn_next);
        assertEquals("Enter a valid PIN code.", error(basic, R.id.edtText_pinCode));
        type(basic, R.id.edtText_pinCode, "400001");
        click(basic, R.id.btn_next);
        assertEquals("Please select State.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        click(basic, R.id.edtText_state);
        pick(R.id.list_popup, "Maharashtra");
        click(basic, R.id.checkBox_showNominee);
        type(basic, R.id.edtText_nominee_name, "Zoya Khan");
        click(basic, R.id.edtText_signup_nominee_DOB);
        pickDate(1980, 5, 5);
        // The nominee PAN here matches the applicant's own PAN given to toBasicDetails, which
        // causes the "can not be same" error after the back-press alert.
        type(basic, R.id.edtText_nominee_pan, "FGHPK6789S");
        // Confirming the back-press alert keeps this screen usable: the next tap on next still
        // reports the nominee PAN error, so the fields entered so far are still there.
        basic.onBackPressed();
        assertEquals("Your account is created, however you will not be able to use all features of the platform. "
                + "Are you sure you do not want to continue?", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        click(basic, R.id.btn_next);
        assertEquals("PAN Number can not be same", error(basic, R.id.edtText_nominee_pan));
        type(basic, R.id.edtText_nominee_pan, "GHIPK7890T");
        click(basic, R.id.edtText_relationShip);
        pick(R.id.list_popup, "Sister");
        click(basic, R.id.btn_next);
        Bank_and_Fatca_details bank = (Bank_and_Fatca_details) next(basic);
        bankAccount(bank, "30040050060", "NWBK0000102");
        // The Current account option is chosen on this first bank screen, and the assertion at the
        // end checks for it after going back twice.
        click(bank, R.id.linear_current);
        chip(bank, 1);
        uploadCheque(bank);
        click(bank, R.id.checkBox);
        click(bank, R.id.btn_next);
        Activity signature = next(bank);
        signature.onBackPressed();
        // Each back press starts the previous screen, so next yields the bank screen from the
        // signature screen and then basic details from the bank screen.
        Activity bankAgain = next(signature);
        bankAgain.onBackPressed();
        Activity basicAgain = next(bankAgain);
        click(basicAgain, R.id.btn_next);
        // A fresh bank screen is started from the re-entered basic details, and its
        // current-account label is read there.
        TextView current = next(basicAgain).findViewById(R.id.textView_current);
        // White text on that label is what the assertion expects once Current was picked on the
        // first bank screen, so the choice outlives both back presses.
        assertEquals(ContextCompat.getColor(basic, R.color.white), current.getCurrentTextColor());
    }

    @Test
    public void bankDetailsGuardsAndIfscLookups() {
        // Starting the bank screen on its own, without the sign-up before it, is enough to run its
        // field checks.
        Bank_and_Fatca_details bank = start(Bank_and_Fatca_details.class);
        click(bank, R.id.btn_next);
        assertEquals("Enter Account Number.", error(bank, R.id.edtText_accountNumber));
        type(bank, R.id.edtText_accountNumber, "123456789");
        click(bank, R.id.btn_next);
        assertEquals("Enter IFSC Code.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        click(bank, R.id.edtText_ifscCode);
        // Each pair is an input and the hint it should produce: an empty code, a ten-character
        // code, and an eleven-character code that is still rejected, so the check tests more than
        // length.
        String[][] codes = {{"", "Enter IFSC Code"}, {"NWBK000010", "Enter valid IFSC Code"}, {"NWBK1000101", "Enter valid IFSC Code"}};
        for (String[] code : codes) {
            type(popup(), R.id.edtText_pop_up_ifsc, code[0]);
            click(popup(), R.id.btn_add_ifsc);
            settle();
            assertEquals(code[1], text(popup(), R.id.txt_hint_ifsc));
        }
        // A well-formed code that the lookup cannot match ends in an alert asking for manual entry
        // instead of a hint.
        type(popup(), R.id.edtText_pop_up_ifsc, "ABCD0999999");
        click(popup(), R.id.btn_add_ifsc);
        settle();
        assertEquals("Please enter bank details manually.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Tapping the IFSC field again opens the popup with bank and branch lists, and a bank must
        // be picked before its branches can be picked.
        click(bank, R.id.edtText_ifscCode);
        pick(R.id.listView_bankName, "Harbour Co-operative Bank");
        pick(R.id.listView_branchName, "Fort");
        settle();
        // The five fields are joined with single spaces; the double space between "Fort" and the
        // address shows that the MICR field stays empty for this branch.
        assertEquals("HCBL0000201 Harbour Co-operative Bank Fort  5 Bank Street, Fort", text(bank, R.id.edtText_ifscCode)
                + " " + text(bank, R.id.edtText_bankName) + " " + text(bank, R.id.edtText_bankBranch) + " "
                + text(bank, R.id.edtText_bankMicrCode) + " " + text(bank, R.id.edtText_bankaddress));
        // The alerts are listed in the order next checks them. After each one the loop provides
        // that item (a chip after "Select", the cheque after "Please"), and the terms alert, which
        // is last, is left unresolved.
        String[] alerts = {"Select Gross Annual Income.", "Please upload Caancel Cheque Image.", "Check the Terms and Conditions."};
        for (String alert : alerts) {
            click(bank, R.id.btn_next);
            assertEquals(alert, dialogMessage());
            press(DialogInterface.BUTTON_POSITIVE);
            if (alert.startsWith("Select")) {
                chip(bank, 0);
            } else if (alert.startsWith("Please")) {
                uploadCheque(bank);
            }
        }
    }

    @Test
    public void videoKycGivesAZeroBalanceFolio() {
        Login login = loginWithSignUp();
        // Login is started with the sign-up links shown, so the video KYC link is there to tap.
        click(login, R.id.textView_startVideoKYC);
        Activity intro = next(login);
        click(intro, R.id.btn_continue);
        // Both checkboxes are required, and each missing one gets its own toast, so they are
        // ticked one at a time.
        assertEquals("Please accept Terms of service.", ShadowToast.getTextOfLatestToast());
        click(intro, R.id.checkBox_termsConditions);
        click(intro, R.id.btn_continue);
        assertEquals("Please accept Terms of service for Zero Folio Account.", ShadowToast.getTextOfLatestToast());
        click(intro, R.id.checkbox_otherConditions);
        click(intro, R.id.btn_continue);
        PreSignUpPersonalDet_Activity personal = (PreSignUpPersonalDet_Activity) next(intro);
        click(personal, R.id.btn_next);
        assertEquals("Enter PAN Number.", ShadowToast.getTextOfLatestToast());
        type(personal, R.id.edtText_kyc_pannumber, "HIJPM8901U");
        type(personal, R.id.edtText_kyc_mobile, "5550100181");
        type(personal, R.id.edtText_kyc_email, "karan.mehta@example.com");
        type(personal, R.id.edtText_kyc_firstName, "Karan");
        type(personal, R.id.edtText_kyc_lastName, "Mehta");
        type(personal, R.id.edtText_kyc_fatherFirstName, "Vikram");
        // setSelection(1) picks the first entry after position 0 in each spinner.
        int[] spinners = {R.id.spinner_title, R.id.spinner_gender, R.id.spinner_maritalStatus, R.id.spinner_occupation, R.id.spinner_fatherTitle};
        for (int spinner : spinners) {
            ((Spinner) personal.findViewById(spinner)).setSelection(1);
        }
        click(personal, R.id.edtText_kyc_DOB);
        // Month 6 is July, so the date of birth becomes 3 July 1988.
        pickDate(1988, 6, 3);
        click(personal, R.id.edtText_kyc_addressProofType);
        pick(R.id.list_popup, "Residential");
        click(personal, R.id.edtText_kyc_addressProof);
        pick(R.id.list_popup, "Aadhaar Card");
        type(personal, R.id.edtText_kyc_identificationNumber, "XXXX-XXXX-4321");
        type(personal, R.id.edtText_kyc_address, "12 Carter Road, Bandra");
        // A PIN the lookup cannot resolve gives a toast after settle. The valid one below fills
        // the city, district, state and country line.
        type(personal, R.id.edtText_kyc_pincode, "999999");
        settle();
        assertEquals("Enter Valid Pin Code.", ShadowToast.getTextOfLatestToast());
        type(personal, R.id.edtText_kyc_pincode, "400069");
        settle();
        assertEquals("Mumbai, Mumbai Suburban, Maharashtra, India", text(personal, R.id.textView_cityStateCountry));
        click(personal, R.id.btn_next);
        // The permanent-address screen lets next through with no input of its own.
        Activity permanent = next(personal);
        click(permanent, R.id.btn_next);
        PreKYC_BankDetails bank = (PreKYC_BankDetails) next(permanent);
        bankAccount(bank, "60070080090", "LKSB0000301");
        click(bank, R.id.btn_next);
        assertEquals("Enter place of birth.", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.edtText_placeOfBirth, "Pune");
        click(bank, R.id.btn_next);
        PreSignUpKYC_Proof_Activity proof = (PreSignUpKYC_Proof_Activity) next(bank);
        click(proof, R.id.btn_submit);
        assertEquals("Please upload PAN Card.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Every document row has its own upload button. Each one is tapped, answered with a
        // picture and allowed to settle, and its status is checked before the next row is handled.
        LinearLayout rows = (LinearLayout) proof.findViewById(R.id.linear_documents);
        for (int i = 0; i < rows.getChildCount(); i++) {
            click(rows.getChildAt(i), R.id.btn_upload);
            answer(proof, new Intent().setData(image()));
            settle();
            assertEquals("Uploaded", text(rows.getChildAt(i), R.id.textView_docStatus));
        }
        click(proof, R.id.btn_submit);
        // The submit works only when every row in the loop shows Uploaded.
        assertEquals("Your KYC application has been submitted.\nZero balance folio number: ZB7100001", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(next(proof) instanceof Login);
    }

    // ---------------------------------------------------------------- helpers (also used by ProfileJobsTest)

    /** Login with its sign-up links shown: the subscription's "show_onBoard", set here by test code. */
    static Login loginWithSignUp() {
        new SessionManager(RuntimeEnvironment.getApplication()).SetOnBoardFlag("show_onBoard");
        return start(Login.class);
    }

    /**
     * Each sign-up uses the same password, Pass@123, which the test that creates a client uses to
     * log in at the end.
     */
    static void fillSignUp(SignUp_Page signUp, String name, String email, String mobile) {
        type(signUp, R.id.edtText_signup_name, name);
        type(signUp, R.id.edtText_signup_email, email);
        type(signUp, R.id.edtText_signup_mobile, mobile);
        type(signUp, R.id.edtText_signup_password, "Pass@123");
        type(signUp, R.id.edtText_signup_conf_password, "Pass@123");
    }

    /** From Login's sign-up link through the form, the checks and the OTP (read as the SMS would give it) to Check KYC. */
    static Activity signUpToKyc(String name, String email, String mobile) {
        Login login = loginWithSignUp();
        click(login, R.id.textView_SignUp);
        // Tapping the sign-up link brings up an alert, and its positive button has to be pressed
        // before the sign-up screen starts.
        press(DialogInterface.BUTTON_POSITIVE);
        SignUp_Page signUp = (SignUp_Page) next(login);
        fillSignUp(signUp, name, email, mobile);
        click(signUp, R.id.btn_get_otp);
        settle();
        View otp = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The OTP is taken from the screen's private otp_number field by reflection and typed in,
        // so verification passes.
        type(otp, R.id.editText1, (String) ReflectionHelpers.getField(signUp, "otp_number"));
        click(otp, R.id.btn_verify_otp);
        // next returns the activity that a successful verification started, which is the KYC
        // screen.
        return next(signUp);
    }

    static BasicDetails toBasicDetails(String name, String email, String mobile, String pan) {
        Activity kyc = signUpToKyc(name, email, mobile);
        type(kyc, R.id.edtText_kyc_pannumber, pan);
        click(kyc, R.id.btn_check_kyc);
        // The first settle lets the PAN check finish so the next screen has started; the second
        // lets that screen's own posted work run before the caller uses it.
        settle();
        BasicDetails basic = (BasicDetails) next(kyc);
        settle();
        return basic;
    }

    static void fillBasicDetails(BasicDetails basic) {
        // Only the gender, date of birth, address, PIN, city and state are filled here. Tests then
        // add nominee details or tap next themselves.
        click(basic, R.id.linear_female);
        click(basic, R.id.linear_DOB);
        // Month 4 is May, so the date of birth becomes 15 May 1990.
        pickDate(1990, 4, 15);
        type(basic, R.id.edtText_address, "22 Residency Road");
        type(basic, R.id.edtText_pinCode, "560025");
        type(basic, R.id.edtText_city, "Bengaluru");
        click(basic, R.id.edtText_state);
        pick(R.id.list_popup, "Karnataka");
    }

    static void later() {
        // Moves the main looper clock forward by 300 ms and runs any delayed posts that fall due
        // within that time; every helper that taps ends with this call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static String text(Activity a, int id) {
        // The id must name a TextView on the screen; any other view fails the cast, and a missing
        // id gives a null.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String error(Activity a, int id) {
        // Returns null when no error is set, so an assertion can also check that a field has no
        // error.
        CharSequence error = ((EditText) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Presses a button of the newest alert. */
    static void press(int which) {
        // The newest dialog may be the support-library AlertDialog or the platform one; every
        // other kind fails the cast on this line.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        later();
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is set on the picker first, then its positive button confirms it, which is the
        // same path as a user pressing OK.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later();
    }

    /** The content of the popup window now open. */
    static View popup() {
        // Works on the popup window most recently shown, so it reads whatever the latest tap
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the row with this text in a list of the open popup. */
    static void pick(int listId, String row) {
        // The settle runs first so the popup's list has been filled before its rows are counted.
        settle();
        ListView list = (ListView) popup().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are compared by the exact toString of each adapter item, and the first row that
            // matches is the one tapped.
            if (row.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                later();
                return;
            }
        }
        // If no row matches the test fails here, and nothing in the list is clicked.
        throw new AssertionError("no row " + row);
    }

    /** Types the account number and looks its branch up by IFSC in the popup. */
    static void bankAccount(Activity bank, String number, String ifsc) {
        type(bank, R.id.edtText_accountNumber, number);
        click(bank, R.id.edtText_ifscCode);
        type(popup(), R.id.edtText_pop_up_ifsc, ifsc);
        // Returns without waiting. Callers that read the fields filled by the lookup call settle
        // first.
        click(popup(), R.id.btn_add_ifsc);
    }

    /** Taps an income chip of the screen's horizontal list. */
    static void chip(Activity a, int index) {
        settle();
        RecyclerView chips = (RecyclerView) a.findViewById(R.id.my_recycler_view);
        // A RecyclerView creates its view holders only during layout, so the list is measured and
        // laid out at 3000 by 200 px to make the chip at index a bound holder.
        chips.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        chips.layout(0, 0, 3000, 200);
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, so
        // an index outside the laid-out chips fails on this line.
        chips.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.sip_recycle_relative).performClick();
        later();
    }

    /** A picture on the phone, as the gallery or the camera hands it over. */
    static Uri image() {
        // Every call writes the same file in the cache directory, replacing the picture written by
        // the call before.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 60 by 40 ARGB bitmap is written as a PNG, which is enough for the upload and crop
            // screens to decode.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any write failure fails the test on the spot, so no URI is returned for a file that
            // was not written.
            throw new AssertionError(e);
        }
        return Uri.fromFile(file);
    }

    /** Answers the activity that a started for a result (a picker, the camera, a crop screen) with RESULT_OK and data. */
    static void answer(Activity a, Intent data) {
        ShadowActivity shadow = shadowOf(a);
        // Throws if a started nothing for a result, because request is then null on the line
        // below.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Intent plain = shadow.peekNextStartedActivity();
        // When the same intent was also recorded as a plain start, it is taken off that queue as
        // well, so a later next(a) does not return the picker again.
        if (plain != null && plain.filterEquals(request.intent)) {
            shadow.getNextStartedActivity();
        }
        // The result is given back to a, and idle then runs the work that its onActivityResult
        // posted.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cancelled cheque: picked from the gallery, cropped on the crop screen, then written by the screen. */
    static void uploadCheque(Activity a) {
        click(a, R.id.linear_upload_cheque_image);
        answer(a, new Intent().setData(image()));
        crop(a);
        // waitUntil polls until the screen shows the saved cheque's file name, which confirms the
        // image was written after the crop.
        waitUntil("the cheque image", () -> text(a, R.id.textView_uploadText).equals("BlankCheque.jpg"));
    }

    /** Opens the crop screen that a started for a result, presses its Crop button and hands its answer back to a. */
    static void crop(Activity a) {
        // The request is peeked, not taken, so that next(a) can still start the crop activity
        // while its intent stays here for handing back the result.
        ShadowActivity.IntentForResult request = shadowOf(a).peekNextStartedActivityForResult();
        Activity crop = next(a);
        button(crop.getWindow().getDecorView(), "Crop").performClick();
        // The crop activity's own result code and intent are passed back to a, as the system would
        // pass them when the crop activity finishes.
        shadowOf(a).receiveResult(request.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The button labelled label in v's view tree, or null. */
    static Button button(View v, String label) {
        // Matches on the exact label text, so a button whose text differs in case or spacing is
        // not found.
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        // Searches depth first in child order and returns the first match, so the outermost,
        // earliest matching button wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i), label);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** A stroke on the signature pad. */
    static void sign(Activity a) {
        // The pad is taken to be the first child of the signature frame.
        View pad = ((FrameLayout) a.findViewById(R.id.frame_signature)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at (20, 20), a move to (120, 80) 50 ms later and up at 90 ms, all sharing down time
        // t, together make one stroke that is long enough to draw a line.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 120, 80, 0));
    }
}
