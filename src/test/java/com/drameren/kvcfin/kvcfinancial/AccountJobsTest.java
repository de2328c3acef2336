/*
 * Robolectric tests that drive the login, PIN, OTP, mobile-registration and password-reset screens
 * through their views, using helpers from AppTestSupport such as login, unlock, type, click, next
 * and waitUntil. setUp calls freshServer before every test. The private helpers below read the
 * dialog that an action brings up and then close it, so each message assertion depends on the
 * click having opened a dialog. The OTPs come from StandInServer.otpSentTo for the number they
 * were sent to.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Dashboard;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import standin.StandInServer;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The first four ids are the PIN row and the last four are the repetition row; typePins splits
     * the array at index 4, and the ids are spelled as the layouts declare them.
     */
    private static final int[] PIN_BOXES = {R.id.edittext1, R.id.edittext2, R.id.edittext3, R.id.edittext4,
            R.id.editText5, R.id.editText6, R.id.editText7, R.id.editText8};

    @Before
    public void setUp() {
        freshServer();
    }

    @Test
    public void clientLogsInAndUnlocksToDashboard() {
        // A head member who already has a PIN is sent to Verify_pin after login.
        Activity verify = login("ravi", "Ravi@1001");
        assertTrue(verify instanceof Verify_pin);
        MainActivity home = (MainActivity) unlock(verify, "1357");
        shown(home, Dashboard.class);
        // The checks below read the stored holdings, so the test waits for this flag first.
        waitUntil("the holdings", () -> "UPDATED".equals(Constant_Class.PORTFOLIO_UPDATE));
        DatabaseHandler db = new DatabaseHandler(home);
        assertTrue(db.getClientName().containsAll(Arrays.asList("Ravi Sharma", "Meera Sharma", "Arjun Sharma")));
        // Each member's mutual-fund total is the value of that member's holdings.
        for (String id : db.getBasicidString()) {
            double holdings = Double.parseDouble(db.getMemberTotalInvestment(id).getCurrentAmount());
            assertEquals(holdings, db.gettileTotal(Integer.parseInt(id)).get(2), 0.05);
        }
        nothingInClear();
    }

    @Test
    public void distributorLogsInAndUnlocksToItsDashboard() {
        Activity verify = login("dist01", "Dist@501");
        assertTrue(verify instanceof Verify_pin);
        MainActivity_distributor home = (MainActivity_distributor) unlock(verify, "2468");
        shown(home, Distributor_Dashboard.class);
        // After unlocking, the distributor's client names are already stored locally, which is
        // what Distributor_Elocker's spinner reads.
        assertTrue(new DatabaseHandler(home).getDistributorClientName().containsAll(Arrays.asList("Ravi Sharma", "Kavita Rao")));
        nothingInClear();
    }

    @Test
    public void loginKeepsThePasswordOutOfTheLog() {
        final StringBuilder logged = new StringBuilder();
        Handler keep = new Handler() {
            @Override public void publish(LogRecord record) { logged.append(record.getMessage()).append('\n'); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // Records logged under OkHttp's java.util.logging name are collected in logged, and the
        // level is set to INFO so those records reach the handler.
        Logger calls = Logger.getLogger("okhttp3.OkHttpClient");
        calls.setLevel(Level.INFO);
        calls.addHandler(keep);
        try {
            assertTrue(login("ravi", "Ravi@1001") instanceof Verify_pin);
        } finally {
            calls.removeHandler(keep);
        }
        // Finding the login URL shows that the capture saw the request, which is what gives the
        // password check below its meaning.
        assertTrue(logged.toString().contains("/api/DistributorLogin/Login"));
        assertFalse(logged.toString().contains("Ravi@1001"));
    }

    @Test
    public void loginGuardsAndRefusals() {
        Login login = start(Login.class);
        // An empty username is stopped with a field error before any request, and the password is
        // checked next.
        click(login, R.id.button);
        assertEquals("Please Enter Username", error(login, R.id.edtText_userId));
        type(login, R.id.edtText_userId, "ravi");
        click(login, R.id.button);
        assertEquals("Please Enter Password.", error(login, R.id.edtText_userPass));
        type(login, R.id.edtText_userPass, "wrong");
        assertTrue(answer(login, R.id.button).startsWith("Oops! Invalid Username or Password"));
        type(login, R.id.edtText_userId, "meera");
        type(login, R.id.edtText_userPass, "Meera@1002");
        // A valid login of a member who is not the head of the family group is refused.
        assertTrue(answer(login, R.id.button).contains("Only head members of the family group can login"));
    }

    @Test
    public void clientWithoutMobileRegistersOneThenSetsPin() {
        Login login = start(Login.class);
        type(login, R.id.edtText_userId, "sunil");
        type(login, R.id.edtText_userPass, "Sunil@1201");
        assertEquals("For future updates please register your mobile number.", answer(login, R.id.button));
        Activity mobile = next(login);
        // A number that is too short gets a field error, and the OTP field stays hidden until a
        // valid number is sent.
        type(mobile, R.id.edtText_mobile, "55501");
        click(mobile, R.id.btn_send_otp);
        assertEquals("Please enter valid mobile number.", error(mobile, R.id.edtText_mobile));
        type(mobile, R.id.edtText_mobile, "5550100199");
        click(mobile, R.id.btn_send_otp);
        waitUntil("the OTP field", () -> mobile.findViewById(R.id.edtText_otp).getVisibility() == View.VISIBLE);
        type(mobile, R.id.edtText_otp, "0000");
        assertEquals("Please enter valid OTP", answer(mobile, R.id.btn_verify));
        type(mobile, R.id.edtText_otp, StandInServer.otpSentTo("5550100199"));
        click(mobile, R.id.btn_verify);
        assertTrue(next(mobile) instanceof Set_Pin);
        // After the mobile is verified, the account still has no PIN, so logging in leads to
        // Set_Pin.
        assertTrue(login("sunil", "Sunil@1201") instanceof Set_Pin);
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        Login login = start(Login.class);
        type(login, R.id.edtText_userId, "ravi");
        click(login, R.id.tv_forgot_pass);
        Activity otp = next(login);
        type(otp, R.id.edt_txt_fp_otpnumber, "0000");
        click(otp, R.id.btn_check_fp_otpno);
        assertEquals("Please enter valid OTP", error(otp, R.id.edt_txt_fp_otpnumber));
        // The OTP is the one sent to the account's registered mobile number.
        type(otp, R.id.edt_txt_fp_otpnumber, StandInServer.otpSentTo("5550100111"));
        click(otp, R.id.btn_check_fp_otpno);
        Activity reset = next(otp);
        type(reset, R.id.edt_txt_password, "Ravi@2002");
        type(reset, R.id.edt_txt_conf_password, "Ravi@2002");
        assertTrue(answer(reset, R.id.btn_submit_password).startsWith("Password Updated Successfully."));
        assertTrue(next(reset) instanceof Login);
        // Once the reset is done, the new password opens Verify_pin and the old one is refused.
        assertTrue(login("ravi", "Ravi@2002") instanceof Verify_pin);
        login = start(Login.class);
        type(login, R.id.edtText_userId, "ravi");
        type(login, R.id.edtText_userPass, "Ravi@1001");
        assertTrue(answer(login, R.id.button).startsWith("Oops! Invalid Username or Password"));
        nothingInClear();
    }

    @Test
    public void forgotPasswordGuards() {
        Login login = start(Login.class);
        click(login, R.id.tv_forgot_pass);
        assertEquals("Please Enter Username", error(login, R.id.edtText_userId));
        type(login, R.id.edtText_userId, "sunil");
        assertTrue(answer(login, R.id.tv_forgot_pass).startsWith("Oops! Mobile number not registered for this username."));
        // Forgot_Password is started directly to test its field checks without going through the
        // OTP step.
        Forgot_Password reset = start(Forgot_Password.class);
        click(reset, R.id.btn_submit_password);
        assertEquals("Please enter password.", error(reset, R.id.edt_txt_password));
        type(reset, R.id.edt_txt_password, "Ravi@2002");
        click(reset, R.id.btn_submit_password);
        assertEquals("Please enter confirm Password.", error(reset, R.id.edt_txt_conf_password));
        type(reset, R.id.edt_txt_conf_password, "Ravi@2003");
        assertEquals("Password mis-match.", answer(reset, R.id.btn_submit_password));
    }

    @Test
    public void clientSetsFirstPinThenUnlocks() {
        Activity setPin = login("kavita", "Kavita@1101");
        assertTrue(setPin instanceof Set_Pin);
        typePins(setPin, "2580", "2580");
        ((EditText) setPin.findViewById(R.id.edittext4)).append("7");
        ((EditText) setPin.findViewById(R.id.editText8)).append("7");
        // After the appends to the last box of each row, the save still succeeds, and the unlock
        // below accepts 2580.
        assertTrue(answer(setPin, R.id.ok).startsWith("Pin Saved Successfully."));
        assertTrue(unlock(next(setPin), "2580") instanceof MainActivity);
        nothingInClear();
    }

    @Test
    public void setPinGuards() {
        Set_Pin setPin = start(Set_Pin.class);
        // Each case is a PIN, its repetition and the expected message; the second case, for
        // example, shows that a short PIN is refused before the repetition is looked at.
        String[][] cases = {{"", "", "Please Enter the PIN"}, {"258", "", "Please enter the correct PIN"},
                {"2580", "", "Please Re-Enter the PIN"}, {"2580", "258", "Please Re-enter the correct PIN"},
                {"2580", "2581", "Enter pin does not match.\n Please enter valid Pin."}};
        for (String[] c : cases) {
            typePins(setPin, c[0], c[1]);
            assertEquals(c[2], answer(setPin, R.id.ok));
        }
    }

    @Test
    public void wrongPinIsRefused() {
        Activity verify = login("ravi", "Ravi@1001");
        assertEquals("Please Enter the PIN", answer(verify, R.id.ok));
        // Three digits give the length message; enterPin then types four digits that are not the
        // PIN.
        typeDigits(verify, new int[]{R.id.editText1, R.id.editText2, R.id.editText3}, "135");
        assertEquals("Please enter the correct PIN", answer(verify, R.id.ok));
        enterPin(verify, "1358");
        assertEquals("Entered PIN is Incorrect, Please Enter Valid PIN", answer(verify, R.id.ok));
    }

    @Test
    public void resetPinThenUnlockWithTheNewOne() {
        Activity verify = login("ravi", "Ravi@1001");
        // The OTP screen asks for READ_SMS; the user has allowed it.
        shadowOf(verify.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        // The reset flow sends the OTP to the same registered number as the forgot-password flow.
        click(verify, R.id.tv_reset_pin);
        Activity otp = next(verify);
        type(otp, R.id.edt_txt_pin_otpnumber, "0000");
        assertEquals("Please enter valid OTP", answer(otp, R.id.btn_check_pin_otpno));
        type(otp, R.id.edt_txt_pin_otpnumber, StandInServer.otpSentTo("5550100111"));
        click(otp, R.id.btn_check_pin_otpno);
        Activity reset = next(otp);
        typePins(reset, "8642", "8642");
        assertTrue(answer(reset, R.id.ok).startsWith("Pin Saved Successfully."));
        assertTrue(unlock(next(reset), "8642") instanceof MainActivity);
    }

    @Test
    public void shareAndLogOutFromTheClientsDrawer() {
        shareAndLogOut(clientHome());
    }

    /**
     * The share intent is wrapped in a chooser, so the ACTION_SEND intent is read from the started
     * chooser's EXTRA_INTENT.
     */
    private static void shareAndLogOut(Activity home) {
        drawer(home, "Share App");
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
        drawer(home, "Logout");
        assertEquals("Are you sure you want to Logout?", dialogMessage());
        // Pressing the negative button leaves the app where it is; the positive button below opens
        // Login.
        press(android.R.id.button2);
        assertNull(shadowOf(home).getNextStartedActivity());
        drawer(home, "Logout");
        press(android.R.id.button1);
        assertTrue(next(home) instanceof Login);
        // Without a session, the PIN screen sends to Login.
        assertTrue(next(start(Verify_pin.class)) instanceof Login);
    }

    /** Opens the home's drawer and taps the row with that title. */
    private static void drawer(Activity home, String title) {
        // The drawer opens without animation, and each group's index is used as its list position,
        // which matches only while no group above it is expanded.
        settle();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.left_drawer);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        for (int i = 0; i < rows.getGroupCount(); i++) {
            if (title.equals(rows.getGroup(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // Runs the main looper's pending work, so whatever the row click started has happened
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, returns the message of the dialog it brings up and closes that dialog. */
    private static String answer(Activity a, int id) {
        click(a, id);
        String message = dialogMessage();
        press(android.R.id.button1);
        return message;
    }

    private static void press(int button) {
        // Acts on the latest dialog only; button1 is the positive button and button2 the negative
        // one.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into "null" instead of throwing.
        return String.valueOf(((TextView) a.findViewById(id)).getError());
    }

    /** Types the PIN and its repetition into Set_Pin's or Reset_Pin_Setter's two rows of boxes. */
    private static void typePins(Activity a, String pin, String again) {
        // The row is chosen by its index in PIN_BOXES.
        typeDigits(a, Arrays.copyOfRange(PIN_BOXES, 0, 4), pin);
        typeDigits(a, Arrays.copyOfRange(PIN_BOXES, 4, 8), again);
    }

    /** One digit a box; the boxes past the digits are left empty. */
    private static void typeDigits(Activity a, int[] boxes, String digits) {
        for (int i = 0; i < boxes.length; i++) {
            // Boxes past the digits are set to empty, which clears whatever an earlier case left
            // in them, as setPinGuards relies on when it reuses one activity.
            type(a, boxes[i], i < digits.length() ? digits.substring(i, i + 1) : "");
        }
    }
}
