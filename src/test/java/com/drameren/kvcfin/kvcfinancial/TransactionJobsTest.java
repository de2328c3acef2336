/*
 * Robolectric tests of the transaction flows: lumpsum and cart purchase, redemption, switch, SIPs,
 * insta purchase and redemption, and Save Tax. Each test starts from freshClientHome, and the step
 * helpers navigate for it. tile opens Transact now and one of its tiles, holding goes through the
 * Holding report to Ravi's Bluechip row, and the forms are filled with select, pick and type, with
 * waitFor holding until the server's values show. Results are read through answer() for dialogs,
 * through toasts, or through paymentPage, which fetches the URL given to the payment page and
 * requires it to say the order is unpaid. Server state carries across steps within a test, so
 * redeemScreen can check the units that remain after an order.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Insta_Redemption.InstaRedeemActivity;
import com.drameren.kvcfin.kvcfinancial.Save_Tax.Calculate_SavedTaxFragment;
import com.drameren.kvcfin.kvcfinancial.Save_Tax.SliderFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransactionJobsTest {

    /**
     * Ravi's two Northwind schemes; the tests below use their names both to choose them and to
     * read them in the payment pages.
     */
    static final String BLUECHIP = "Northwind Bluechip Fund - Growth";
    static final String DEBT = "Northwind Short Term Debt Fund - Growth";

    MainActivity home;

    @Before
    public void setUp() {
        home = freshClientHome();
    }

    @Test
    public void transactNowRefusedWhenTheExchangeAccountFails() throws Exception {
        // StandInServer keeps its data in a static JsonObject named "data"; setting
        // bseAccount.active to false here reaches every later request in this test.
        Field data = StandInServer.class.getDeclaredField("data");
        data.setAccessible(true);
        ((JsonObject) data.get(null)).getAsJsonObject("bseAccount").addProperty("active", false);
        click(shown(home, Dashboard.class).getView(), R.id.rel3);
        click(shown(home, Transact_now.class).getView(), R.id.relative1);
        assertTrue(dialogMessage().startsWith("Authentication failed.\nYou will not be able to make any transactions"));
        // After the refusal, main_frame still holds Transact_now, so the purchase screen never
        // opened.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof Transact_now);
    }

    @Test
    public void lumpsumPurchaseOpensThePaymentPageAndStaysUnpaid() {
        Transaction_Purchase p = tile(R.id.relative1, Transaction_Purchase.class);
        purchaseForm(p, BLUECHIP, "5000");
        select(p.folio_spinner, "9100011/11");
        p.amount_tobe_invested.setText("2500");
        click(p.getView(), R.id.checkBox);
        click(p.getView(), R.id.button2);
        Activity payment = next(home);
        // The payment page below must still say the order is unpaid.
        nothingInClear();
        assertTrue(paymentPage(payment).contains("Order P100001: Awaiting payment."));
    }

    @Test
    public void purchaseGuardsTheMinimumAndTheTerms() {
        Transaction_Purchase p = tile(R.id.relative1, Transaction_Purchase.class);
        purchaseForm(p, DEBT, "5000");
        p.amount_tobe_invested.setText("4999");
        click(p.getView(), R.id.button2);
        // 4999 is below the 5,000 minimum and is refused; 5000 equals the minimum and passes on to
        // the terms check.
        assertEquals("Entered amount should be greater than or equal to Minimum Purchase Amount.", answer());
        p.amount_tobe_invested.setText("5000");
        click(p.getView(), R.id.button2);
        assertEquals("Please accept Terms and Conditions", answer());
    }

    @Test
    public void purchaseThroughTheCartPaysAllItsRows() {
        // The cart starts with a 3,000 purchase from Ravi's Bluechip holding, then "Add more"
        // opens the purchase screen.
        addMoreToACart();
        Transaction_Purchase p = shown(home, Transaction_Purchase.class);
        purchaseForm(p, DEBT, "5000");
        p.amount_tobe_invested.setText("6000");
        click(p.getView(), R.id.button2);
        Transaction_Purchase_List cart = shown(home, Transaction_Purchase_List.class);
        // The cart total is 3,000 + 6,000 = 9,000, across two rows.
        waitFor(cart.Total_amt, "9,000");
        assertEquals(2, cart.listView.getAdapter().getCount());
        click(cart.getView(), R.id.checkBox);
        click(cart.getView(), R.id.button2);
        // The payment page lists both cart rows in the order they were added.
        assertTrue(paymentPage(next(home)).contains(BLUECHIP + ": Rs. 3000.00</li><li>" + DEBT + ": Rs. 6000.00"));
    }

    @Test
    public void redeemByUnitsLeavesTheRest() {
        Transaction_Redeem r = redeemScreen(BLUECHIP, "1250.437");
        r.Redeem_by_radio.check(R.id.radioButton);
        // "." isn't a number of units and is refused on the field itself.
        r.Entered_Amounts.setText(".");
        click(r.getView(), R.id.checkBox);
        click(r.getView(), R.id.button2);
        assertEquals("Please Enter Proper units", r.Entered_Amounts.getError().toString());
        r.Entered_Amounts.setText("250.437");
        click(r.getView(), R.id.button2);
        assertTrue(answer().startsWith("Order Placed Successfully."));
        // 1250.437 − 250.437 = 1000.0 units are left in the folio.
        redeemScreen(BLUECHIP, "1000.0");
    }

    @Test
    public void redeemingAllUnitsEndsTheHolding() {
        Transaction_Redeem r = redeemScreen(DEBT, "980.112");
        r.Redeem_by_radio.check(R.id.radioButton3);
        click(r.getView(), R.id.checkBox);
        click(r.getView(), R.id.button2);
        assertTrue(answer().startsWith("Order Placed Successfully."));
        r = tile(R.id.relative4, Transaction_Redeem.class);
        select(r.client_name_spinner, "Ravi Sharma");
        select(r.amc_spinner, "Northwind Mutual Fund");
        select(r.scheme_spinner, BLUECHIP);
        // After all Short Term Debt units are redeemed, the scheme spinner holds two entries.
        assertEquals(2, r.scheme_spinner.getCount());
    }

    @Test
    public void switchMovesTheUnitsAtTheirNavs() {
        Transaction_Switch s = tile(R.id.relative3, Transaction_Switch.class);
        select(s.client_name_spinner, "Ravi Sharma");
        select(s.amc_spinner, "Northwind Mutual Fund");
        select(s.spinner_scheme, DEBT);
        select(s.folio_spinner, "9100011/11");
        pick(s.target_scheme_search, BLUECHIP);
        // These units are the whole Short Term Debt balance, which radioButton3 switches in full.
        waitFor(s.avail_units, "980.112");
        s.Redeem_by_radio.check(R.id.radioButton3);
        click(s.getView(), R.id.checkBox);
        click(s.getView(), R.id.button2);
        // 1250.437 Bluechip units already held + 584.376 switched in = 1834.813.
        assertTrue(answer().startsWith("Order Placed Successfully."));
        // 980.112 units at 31.2075 buy 584.376 units at 52.341.
        redeemScreen(BLUECHIP, "1834.813");
    }

    @Test
    public void sipIsRegisteredOnAnAllowedDay() {
        Transaction_SIP s = sipForm(BLUECHIP);
        select(s.folio_spinner, "9100011/11");
        // The SIP day is chosen by tapping the row of the date list whose text is "10".
        tapRow(s.getView(), R.id.my_recycler_view, R.id.date_txt, "10", R.id.sip_recycle_relative);
        s.edt_sip_amount.setText("1500");
        click(s.getView(), R.id.button2);
        waitForOrderPopup();
    }

    @Test
    public void sipStartOutsideTheSchemesWindowIsRefused() {
        Transaction_SIP s = sipForm(DEBT);
        // For the debt scheme the free date button shows once APiFlag is cleared; the picker's OK
        // takes whatever date it opens on, and that date is refused.
        waitUntil("the free date picker", () -> !s.APiFlag && s.getView().findViewById(R.id.btn1).getVisibility() == View.VISIBLE);
        click(s.getView(), R.id.btn1);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        s.edt_sip_amount.setText("1000");
        click(s.getView(), R.id.button2);
        assertTrue(answer().startsWith("SIP start date should be an SIP date between"));
    }

    @Test
    public void sipNeedsTheModesMandate() {
        Transaction_SIP s = tile(R.id.relative2, Transaction_SIP.class);
        select(s.client_name_spinner, "Ravi Sharma");
        select(s.investfreq_spinner, "SIP With URN");
        // Choosing the URN mode is refused at once when the client has no URN mandate.
        assertTrue(answer().startsWith("URN mandate not found."));
    }

    @Test
    public void sipFromOneHoldingIsRegistered() {
        // Opens the SIP screen from Ravi's Bluechip row in the Holding report, so client and
        // scheme come filled in.
        Transaction_sip_by_scheme s = holding(R.id.sip_relative, Transaction_sip_by_scheme.class);
        select(s.investfreq_spinner, "SIP With NACH");
        tapRow(s.getView(), R.id.my_recycler_view, R.id.date_txt, "15", R.id.sip_recycle_relative);
        s.edt_sip_amount.setText("1000");
        click(s.getView(), R.id.button2);
        waitForOrderPopup();
    }

    @Test
    public void instaPurchaseAfterTheIntroShownOnce() {
        // On the first visit the tile opens an intro screen; skipping it opens a MainActivity
        // showing InstaRedeem.
        click(shown(home, Dashboard.class).getView(), R.id.rel4);
        Activity intro = next(home);
        click(intro, R.id.btn_skip);
        MainActivity insta = (MainActivity) next(intro);
        click(shown(insta, InstaRedeem.class).getView(), R.id.btn_insta_purchase);
        Insta_Purchase p = shown(insta, Insta_Purchase.class);
        select(p.spinnerClientName, "Ravi Sharma");
        select(p.spinnerfolioNumber, "4000191/27");
        waitFor(p.textView_minimumAdditionalAmt, "1000");
        p.edtText_amountInvest.setText("2000");
        p.checkBox.setChecked(true);
        click(p.getView(), R.id.btn_submit);
        assertTrue(paymentPage(next(insta)).contains("Harbour Liquid Fund - Regular Growth: Rs. 2000.00"));
        // Since the intro has now been shown, the same tile opens InstaRedeemActivity directly.
        click(home, R.id.rel4);
        assertTrue(next(home) instanceof InstaRedeemActivity);
    }

    @Test
    public void instaRedemptionWithTheOtpSent() {
        InstaRedemption r = instaRedemption();
        r.edtText_amount.setText("10000");
        click(r.getView(), R.id.btn_submit);
        enterOtp(true);
        // The amount shown afterwards is (50,010 − 10,000) × 0.9 = 36,009.
        waitUntil("the redemption", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Redemption request accepted."));
        // 10,000 of 50,010 redeemed: 90 % of the rest can be redeemed now.
        waitFor(instaRedemption().textView_aavaliableAmt, "36,009");
    }

    @Test
    public void instaRedemptionRefusesAmountsOverTheLimitsAndAWrongOtp() {
        InstaRedemption r = instaRedemption();
        // Checks in order: "." is invalid, 50,000 breaks the below-50,000 rule, 45,010 is above
        // 0.9 × 50,010 = 45,009, and 45,000 passes on to the OTP step.
        r.edtText_amount.setText(".");
        click(r.getView(), R.id.btn_submit);
        assertEquals("Enter valid Redeemable Amount.", ShadowToast.getTextOfLatestToast());
        r.edtText_amount.setText("50000");
        click(r.getView(), R.id.btn_submit);
        assertEquals("Entered Amount should be less than 50,000.", ShadowToast.getTextOfLatestToast());
        r.edtText_amount.setText("45010");
        click(r.getView(), R.id.btn_submit);
        assertEquals("Entered amount should be less than Redeemable amount.", ShadowToast.getTextOfLatestToast());
        r.edtText_amount.setText("45000");
        click(r.getView(), R.id.btn_submit);
        enterOtp(false);
        assertEquals("Invalid OTP.", answer());
        // Arjun has no folio chosen, so submitting stops at the folio check.
        select(r.spinnerClientName, "Arjun Sharma");
        click(r.getView(), R.id.btn_submit);
        assertEquals("Please Select Folio Number.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveTaxCalculatesAndBuysTheChosenSchemeOutsideACart() {
        // A row is put in the cart first, so this purchase starts while the cart holds an item.
        addMoreToACart();
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        ((ExpandableListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
        View c = saveTax();
        type(c, R.id.edit_curr_salary, "1200000");
        type(c, R.id.edit_curr_savings, "100000");
        // These values agree with 31.2 % of savings counted up to 150,000: 0.312 × 100,000 =
        // 31,200, the 50,000 still to invest gives 15,600, and 200,000 is capped at 150,000 to
        // give 46,800.
        assertEquals("31,200 15,600 50,000", text(c, R.id.txt_tax_saved) + " " + text(c, R.id.txt_additional_tax) + " " + text(c, R.id.txt_saving_invest));
        type(c, R.id.edit_curr_savings, "200000");
        assertEquals("46,800 0 0", text(c, R.id.txt_tax_saved) + " " + text(c, R.id.txt_additional_tax) + " " + text(c, R.id.txt_saving_invest));
        type(c, R.id.edit_curr_salary, "250000");
        // At a salary of 250,000 the savings field is disabled.
        assertFalse(c.findViewById(R.id.edit_curr_savings).isEnabled());
        tapRow(c, R.id.savetax_scheme_rv, R.id.txt_savetaxscheme_name, "Meadow ELSS Tax Saver Fund - Growth", R.id.Purchase);
        Transaction_Purchase p = shown(home, Transaction_Purchase.class);
        select(p.client_name_spinner, "Ravi Sharma");
        // Ravi's minimum for this ELSS is 500, so 1,500 passes.
        waitFor(p.Min_purchase_amt, "500");
        p.amount_tobe_invested.setText("1500");
        click(p.getView(), R.id.checkBox);
        click(p.getView(), R.id.button2);
        assertTrue(paymentPage(next(home)).contains("Meadow ELSS Tax Saver Fund - Growth: Rs. 1500.00"));
    }

    @Test
    public void saveTaxSipShowsInTheActiveSipReport() {
        tapRow(saveTax(), R.id.savetax_scheme_rv, R.id.txt_savetaxscheme_name, "Harbour Tax Saver Fund - Growth", R.id.Sip);
        Transaction_SIP s = shown(home, Transaction_SIP.class);
        select(s.client_name_spinner, "Ravi Sharma");
        select(s.investfreq_spinner, "SIP With NACH");
        tapRow(s.getView(), R.id.my_recycler_view, R.id.date_txt, "14", R.id.sip_recycle_relative);
        s.edt_sip_amount.setText("2500");
        click(s.getView(), R.id.button2);
        waitForOrderPopup();
        // bttn_next closes the order popup, and the dashboard then opens the Active SIP report.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bttn_next);
        click(shown(home, Dashboard.class).getView(), R.id.rel7);
        click(shown(home, Report.class).getView(), R.id.relative3);
        Active_SIP_Report report = shown(home, Active_SIP_Report.class);
        select(report.spinner, "Ravi Sharma");
        waitUntil("the new SIP in the report", () -> {
            // sip_report_list is null until the report's answer arrives, so the loop checks it on
            // every pass.
            for (int i = 0; report.sip_report_list != null && i < report.sip_report_list.size(); i++) {
                ArrayOfResponse sip = report.sip_report_list.get(i);
                if ("Harbour Tax Saver Fund - Growth".equals(sip.getSchemeName()) && "2500.00".equals(sip.getAmount())) {
                    return true;
                }
            }
            return false;
        });
    }

    // ---------------------------------------------------------------- steps

    <T extends Fragment> T tile(int tile, Class<T> cls) {
        // rel3 opens Transact now, whose tiles (relative1 to relative4) lead to the forms.
        click(shown(home, Dashboard.class).getView(), R.id.rel3);
        click(shown(home, Transact_now.class).getView(), tile);
        return shown(home, cls);
    }

    /** Ravi, Northwind and the scheme; returns once the minimum purchase is shown. */
    static void purchaseForm(Transaction_Purchase p, String scheme, String minimum) {
        select(p.client_name_spinner, "Ravi Sharma");
        pick(p.amc_search, "Northwind Mutual Fund");
        pick(p.scheme_search, scheme);
        // The minimum shows once the scheme's details have been answered, so the caller can fill
        // in the amount.
        waitFor(p.Min_purchase_amt, minimum);
    }

    Transaction_SIP sipForm(String scheme) {
        Transaction_SIP s = tile(R.id.relative2, Transaction_SIP.class);
        select(s.client_name_spinner, "Ravi Sharma");
        select(s.investfreq_spinner, "SIP With NACH");
        pick(s.amc_search, "Northwind Mutual Fund");
        pick(s.scheme_search, scheme);
        return s;
    }

    Transaction_Redeem redeemScreen(String scheme, String units) {
        Transaction_Redeem r = tile(R.id.relative4, Transaction_Redeem.class);
        select(r.client_name_spinner, "Ravi Sharma");
        select(r.amc_spinner, "Northwind Mutual Fund");
        select(r.scheme_spinner, scheme);
        select(r.folio_spinner, "9100011/11");
        waitFor(r.avail_units, units);
        return r;
    }

    /** Taps a button of Ravi's Bluechip holding in the Holding Report. */
    <T extends Fragment> T holding(int button, Class<T> cls) {
        // The Holding report needs the stored portfolio, so this wait mirrors the one in
        // PortfolioJobsTest.
        waitUntil("the portfolio stored", () -> "UPDATED".equals(Constant_Class.PORTFOLIO_UPDATE));
        click(shown(home, Dashboard.class).getView(), R.id.rel7);
        click(shown(home, Report.class).getView(), R.id.relative1);
        Holding_report report = shown(home, Holding_report.class);
        select(report.spinner, "Ravi Sharma");
        ExpandableListView rows = (ExpandableListView) report.getView().findViewById(R.id.left_drawerhold);
        // One-element array for the lambda; it keeps the index of the last group whose scheme is
        // Bluechip and stays −1 until one is found.
        int[] row = {-1};
        waitUntil("the holding", () -> {
            ExpandableListAdapter a = rows.getExpandableListAdapter();
            for (int i = 0; a != null && i < a.getGroupCount(); i++) {
                row[0] = BLUECHIP.equals(((ArrayOfResponse) a.getGroup(i)).getSchemeName()) ? i : row[0];
            }
            return row[0] >= 0;
        });
        // Child 0 of the group holds the purchase and SIP buttons that the caller passes in.
        click(rows.getExpandableListAdapter().getChildView(row[0], 0, true, null, rows), button);
        return shown(home, cls);
    }

    /** Insta Redemption of Ravi's liquid folio to his HDFC account, terms accepted. */
    InstaRedemption instaRedemption() {
        // Marking the intro as shown makes the tile open the insta MainActivity directly.
        new SessionManager(home).PutScreenShow(true);
        click(shown(home, Dashboard.class).getView(), R.id.rel4);
        MainActivity insta = (MainActivity) next(home);
        click(shown(insta, InstaRedeem.class).getView(), R.id.btn_insta_redemption);
        InstaRedemption r = shown(insta, InstaRedemption.class);
        select(r.spinnerClientName, "Ravi Sharma");
        select(r.spinnerfolioNumber, "4000191/27");
        select(r.spinnerbankName, "HDFC BANK/SB/50100012345678");
        // The bank city appears only after the chosen bank's details load, so the form is complete
        // when this returns.
        waitFor(r.textView_bankCity, "Mumbai");
        r.checkBox.setChecked(true);
        return r;
    }

    /** Enters the OTP sent to Ravi's mobile number, or a wrong one. */
    static void enterOtp(boolean right) {
        // The latest dialog can still be an older one, so the wait is for the dialog with the
        // verify button.
        waitUntil("the OTP dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_verify_otp) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // StandInServer.otpSentTo returns the OTP it issued for that number; "0000" serves as the
        // wrong code.
        type(dialog, R.id.editText1, right ? StandInServer.otpSentTo("5550100111") : "0000");
        click(dialog, R.id.btn_verify_otp);
    }

    /** Puts a purchase from Ravi's Bluechip holding in the cart, then taps "Add more". */
    void addMoreToACart() {
        Transaction_purchase_by_scheme one = holding(R.id.purchase_relative, Transaction_purchase_by_scheme.class);
        // The 1,000 minimum shows once the scheme's details load; 3,000 is then added to the cart.
        waitFor(one.Min_additional_amt, "1000");
        one.amount_tobe_invested.setText("3000");
        click(one.getView(), R.id.button2);
        click(shown(home, Transaction_Purchase_List.class).getView(), R.id.add_button);
    }

    View saveTax() {
        click(shown(home, Dashboard.class).getView(), R.id.rel31);
        click(shown(home, SliderFragment.class).getView(), R.id.btn_calculate);
        return shown(home, Calculate_SavedTaxFragment.class).getView();
    }

    static void waitForOrderPopup() {
        waitUntil("the order popup", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.bttn_next) != null;
        });
    }

    /** The payment page that the started page loads: it must say the order is unpaid. */
    static String paymentPage(Activity page) {
        // The started activity must be Purchase_trnas_Webview, and its "url" extra is fetched
        // directly; the "\\A" delimiter reads the whole stream as one token.
        assertTrue(page instanceof Purchase_trnas_Webview);
        try (Scanner in = new Scanner(new URL(page.getIntent().getStringExtra("url")).openStream(), "UTF-8")) {
            String text = in.useDelimiter("\\A").next();
            assertTrue(text.contains("Payment is pending: this order has not been paid."));
            return text;
        } catch (IOException e) {
            // A failed fetch is rethrown as AssertionError, so it shows up as a test failure.
            throw new AssertionError(e);
        }
    }

    // ---------------------------------------------------------------- gestures

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitFor(TextView view, String text) {
        waitUntil(text + " shown", () -> view.getText().toString().equals(text));
    }

    /** The message of the dialog showing, which is then answered with its positive button. */
    static String answer() {
        String message = dialogMessage();
        Dialog d = ShadowDialog.getLatestDialog();
        // Both the platform and the support AlertDialog are handled; any other dialog type fails
        // the cast.
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) d).getButton(Dialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    /** Taps the button of the list row showing the text, once the row is there. */
    static void tapRow(View root, int list, int textId, String text, int button) {
        settle();
        RecyclerView rows = (RecyclerView) root.findViewById(list);
        waitUntil(text + " listed", () -> {
            // The RecyclerView binds child rows only once it is measured and laid out, so it is
            // given an exact 2000×2000 area; rows beyond that area are not bound.
            rows.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 2000, 2000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // The button is clicked inside the same pass that found the row, so the wait ends
                // only once the tap has happened.
                if (text.equals(text(rows.getChildAt(i), textId))) {
                    click(rows.getChildAt(i), button);
                    return true;
                }
            }
            return false;
        });
    }

    /** Picks a suggestion of the search box once it is offered, as a tap in its drop-down does. */
    static void pick(AutoCompleteTextView box, String item) {
        settle();
        waitUntil(item + " offered", () -> {
            for (int i = 0; box.getAdapter() != null && i < box.getAdapter().getCount(); i++) {
                if (item.equals(box.getAdapter().getItem(i))) {
                    // A new ListView carrying the box's adapter stands in for the drop-down, and
                    // the box's item listener is called with the matching position, as a tap on
                    // that row does.
                    ListView dropDown = new ListView(box.getContext());
                    dropDown.setAdapter(box.getAdapter());
                    box.getOnItemClickListener().onItemClick(dropDown, null, i, i);
                    return true;
                }
            }
            return false;
        });
    }
}
