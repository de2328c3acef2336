/*
 * Robolectric tests that drive the client home screen through fund factsheet search, focused
 * funds, market views and the e-locker document screens. Each test gets a fresh home activity,
 * opens a screen by clicking its tile, then polls until that fragment's fields reflect the input
 * and its pDialog has closed, before reading list rows, chart values, dialogs or session codes.
 * The helpers at the bottom hold this waiting: factsheet, search, pick and documents set inputs
 * and wait, and page finds a pager child once its dialog is done. The order matters: a spinner
 * choice must reach Assets_type or Asset_Name before Go is pressed or rows are read.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FactsheetJobsTest {

    /**
     * Replaced by setUp before every test, so no test sees screens that another test opened.
     */
    MainActivity home;

    @Before
    public void setUp() {
        home = freshClientHome();
    }

    @Test
    public void factsheetListsTheSchemesOfEachAmcAndTypeAndBuysFromARow() {
        Factsheet f = factsheet();
        search(f, "Northwind Mutual Fund", "Equity");
        // rows reads textView65 from every adapter row, and List.toString gives the bracketed
        // form, here one scheme for this AMC and type.
        assertEquals("[Northwind Bluechip Fund - Growth]", rows(f.listview, R.id.textView65).toString());
        search(f, "Northwind Mutual Fund", "Debt");
        assertEquals("[Northwind Short Term Debt Fund - Growth]", rows(f.listview, R.id.textView65).toString());
        search(f, "Bluebird Mutual Fund", "Equity");
        // The empty string makes the first + a string concatenation. The name and the two numeric
        // columns of the single row are then checked in one assertion.
        assertEquals("[Bluebird Tax Saver Fund - Growth][19.80][17.25]",
                rows(f.listview, R.id.textView65) + "" + rows(f.listview, R.id.textView69) + rows(f.listview, R.id.textView84));
        search(f, "Evergreen Mutual Fund", "Equity");
        // An AMC with no schemes of the chosen type shows nodata_txt instead of rows.
        assertEquals(View.VISIBLE, f.nodata_txt.getVisibility());

        search(f, "Bluebird Mutual Fund", "Equity");
        // button2 inside a row is the buy action. The purchase screen's scheme and AMC codes are
        // then read back from SessionManager.
        click(row(f.listview, 0), R.id.button2);
        shown(home, Factsheet_purchase.class);
        assertEquals("S202 A02", new SessionManager(home).Get_TransactSchemecode() + " " + new SessionManager(home).Get_TransactAMCcode());
    }

    @Test
    public void factsheetSearchNeedsAnAmcFromTheListAndAnAssetType() {
        final Factsheet f = factsheet();
        f.amc_search.setText("Northwind Mutual Fund");
        f.go.performClick();
        // With AMC text but no asset type, the asset type message comes first.
        assertEquals("Please select Asset Type.", dismissDialog());
        select(f.fund_type_spinner, "Equity");
        // Go is pressed only after the spinner listener has set Assets_type; otherwise the asset
        // type message would appear again.
        waitUntil("asset type", () -> f.Assets_type.equals("Equity"));
        f.amc_search.setText("Northwind");
        f.go.performClick();
        // Partial AMC text that matches no list entry is rejected.
        assertEquals("Please select AMC from the list.", dismissDialog());
        f.amc_search.setText("");
        f.go.performClick();
        assertEquals("Please select AMC.", dismissDialog());
    }

    @Test
    public void schemeFactsheetShowsDetailsObjectivePerformanceHoldingsAndLeadsToSip() {
        Factsheet f = factsheet();
        search(f, "Northwind Mutual Fund", "Equity");
        // Clicking the row itself, not its button, opens the scheme details.
        row(f.listview, 0).performClick();
        View details = shown(home, Factsheet_Scheme_details.class).getView();
        waitText(details, R.id.textView67, "Northwind Bluechip Fund - Growth");
        // Category, type and NAV are joined with spaces; NAV keeps the trailing zero as text.
        assertEquals("Large Cap Equity 52.3410", text(details, R.id.textView71) + " " + text(details, R.id.textView73) + " " + text(details, R.id.textView76));

        click(details, R.id.button7);
        View objective = shown(home, Factsheet_Investment_Objective.class).getView();
        waitText(objective, R.id.textView67, "To generate long-term capital growth from a diversified portfolio of large cap companies.");

        click(objective, R.id.button8);
        View performance = shown(home, Factsheet_Fund_Performance.class).getView();
        // page waits for the chart page's own dialog to close. values prints floats, so 9.75 stays
        // 9.75 and 16.20 becomes 16.2.
        assertEquals("[0.85, 2.1, 5.4, 9.75, 16.2]", values(page(Factsheet_Fund_Abs_Performance.class).chart).toString());
        assertEquals("[16.2, 13.1, 14.55, 12.9]", values(page(Factsheet_Fund_Comp_Annual.class).chart).toString());
        assertEquals("[52.341, 45.5423]", values(page(Factsheet_Fund_High_Low_Nav.class).chart).toString());

        click(performance, R.id.button9);
        final Factsheet_Top_holding holdings = shown(home, Factsheet_Top_holding.class);
        ListView stocks = page(Factsheet_Top_Stock_Holding.class).listview;
        assertEquals(10, rows(stocks, R.id.textView67).size());
        // The first stock row's name and percentage are joined with a space.
        assertEquals("Meridian Bank Ltd 9.80%", text(row(stocks, 0), R.id.textView67) + " " + text(row(stocks, 0), R.id.textView95));
        ListView sectors = page(Factsheet_Top_Sector_holding.class).listview;
        assertEquals("[Banking, Information Technology, Energy, Automobile, Consumer Goods, Telecom, Healthcare]", rows(sectors, R.id.textView67).toString());
        List<String> nav = values(page(Factsheet_Top_Nav_History.class).lineChart);
        // The NAV history has 14 points; the first and the last (index 13) are checked.
        assertEquals("14 45.0439 52.341", nav.size() + " " + nav.get(0) + " " + nav.get(13));
        nothingInClear();

        // The SIP button is pressed only once holdings has set strBseFlag to "pass", so the
        // check's answer is in first.
        waitUntil("the BSE check", () -> holdings.strBseFlag.equals("pass"));
        click(holdings.getView(), R.id.button3);
        shown(home, Factsheet_sip.class);
        home.onBackPressed();
        // Back from SIP returns to holdings, whose pager must have child views again.
        ViewPager pager = shown(home, Factsheet_Top_holding.class).getView().findViewById(R.id.viewpager);
        assertTrue(pager.getChildCount() > 0);
    }

    @Test
    public void factsheetRecreatedBeforeItsAmcListArrives() {
        // The activity is recreated at once after the tile click, then settle lets pending work
        // run; the test passes if nothing throws.
        click(home, R.id.rel5);
        home.recreate();
        settle();
    }

    @Test
    public void focusedFundsListTheRecommendedSchemesOfEachClass() {
        Recommended_Funds r = open(R.id.rel2, Recommended_Funds.class);
        pick(r, "Equity");
        assertEquals("[Bluebird Tax Saver Fund - Growth, Northwind Bluechip Fund - Growth]", rows(r.listview, R.id.textView65).toString());
        // Four fund classes are offered.
        assertEquals(4, r.fund_type_spinner.getCount());
        nothingInClear();
        pick(r, "Debt");
        assertEquals("[Northwind Short Term Debt Fund - Growth, Evergreen Liquid Fund - Growth]", rows(r.listview, R.id.textView65).toString());
        pick(r, "Solution Oriented");
        // A class with no recommended schemes shows nodata_txt.
        assertEquals(View.VISIBLE, r.nodata_txt.getVisibility());

        pick(r, "Hybrid");
        row(r.listview, 0).performClick();
        View details = shown(home, Factsheet_Scheme_details.class).getView();
        waitText(details, R.id.textView67, "Bluebird Balanced Advantage Fund - Growth");
        click(details, R.id.button8);
        View performance = shown(home, Factsheet_Fund_Performance.class).getView();
        // A back key sent to the performance view returns to Recommended_Funds.
        performance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        r = shown(home, Recommended_Funds.class);

        pick(r, "Equity");
        // The second Equity row's buy button stores that scheme's code, S101.
        click(row(r.listview, 1), R.id.button2);
        shown(home, Factsheet_purchase.class);
        assertEquals("S101", new SessionManager(home).Get_TransactSchemecode());
    }

    @Test
    public void marketViewsShowTheNewsAndVideosPagesOfTheCompany() {
        click(home, R.id.rel6);
        final Marketview_activity m = (Marketview_activity) next(home);
        // The news page loads asynchronously, so the test polls for a loaded URL.
        waitUntil("the news page", () -> shadowOf(m.news_webview).getLastLoadedUrl() != null);
        String news = shadowOf(m.news_webview).getLastLoadedUrl();
        assertEquals("http://api.investor-portal.example/Login/news.aspx", news);
        click(m, R.id.button2);
        // The videos URL is read right after the click, with no wait.
        String videos = shadowOf(m.video_webview).getLastLoadedUrl();
        assertEquals("http://api.investor-portal.example/Login/videos.aspx", videos);
    }

    @Test
    public void eLockerListsEachMembersDocumentsAndDownloadsOne() throws IOException {
        ELocker e = open(R.id.rel9, ELocker.class);
        // textView110 holds document names and textView108 their types, for the member chosen in
        // the spinner.
        assertEquals("[PAN card, Bank statement March][PAN Card, Bank Statement]", documents(e, "Ravi Sharma") + "" + rows(e.listview, R.id.textView108));
        assertEquals("[Aadhaar card]", documents(e, "Meera Sharma").toString());
        assertEquals("[]", documents(e, "Arjun Sharma").toString());
        // A member with no documents gives an empty list and shows error_text.
        assertEquals(View.VISIBLE, e.error_text.getVisibility());

        documents(e, "Meera Sharma");
        // Storage permissions are granted before the click, and the test then expects the first
        // DownloadManager request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(row(e.listview, 0), R.id.download_btn);
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        String url = shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString();
        // The downloaded body must begin with the PDF header and that member's own document line.
        assertTrue(fetch(url).startsWith("%PDF-1.4\n% Aadhaar card of Meera Sharma"));
    }

    @Test
    public void eLockerDeletesAndAddsDocuments() {
        ELocker e = open(R.id.rel9, ELocker.class);
        documents(e, "Ravi Sharma");
        // Deleting row 1 raises a confirmation, then a success dialog. Each is accepted before
        // ELocker is shown again.
        click(row(e.listview, 1), R.id.img_delete);
        assertEquals("Document will be deleted permanently.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Record Deleted Sucessfully.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        e = shown(home, ELocker.class);
        assertEquals("[PAN card]", documents(e, "Ravi Sharma").toString());

        click(e.getView(), R.id.button2);
        final Add_Document add = shown(home, Add_Document.class);
        // The document types load asynchronously; four are expected before one is chosen.
        waitUntil("the document types", () -> add.doctype_spinner.getCount() == 4);
        select(add.doctype_spinner, "Passport");
        add.description_edt.setText("Passport");
        click(add.getView(), R.id.btn_choose_file);
        Uri file = Uri.parse("content://com.example.files/document/ravi_passport.pdf");
        // The stream is registered for the content URI before the pick result returns it, so the
        // upload reads these bytes.
        shadowOf(home.getContentResolver()).registerInputStream(file, new ByteArrayInputStream("%PDF-1.4 passport".getBytes()));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // The picker intent started by the choose-file click is answered with RESULT_OK and the
        // file URI.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        click(add.getView(), R.id.btn_upload);
        assertEquals("Document Uploaded Successfully.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        e = shown(home, ELocker.class);
        // The new document appears in both the name and the type columns.
        assertEquals("[PAN card, Passport][PAN Card, Passport]", documents(e, "Ravi Sharma") + "" + rows(e.listview, R.id.textView108));
    }

    <T extends Fragment> T open(int tile, Class<T> cls) {
        click(home, tile);
        return shown(home, cls);
    }

    /** The Factsheet screen once its AMCs, asset types and first list have arrived. */
    Factsheet factsheet() {
        final Factsheet f = open(R.id.rel5, Factsheet.class);
        // Ready means four asset types and a closed progress dialog, so the first list has
        // arrived.
        waitUntil("the first list", () -> f.fund_type_spinner.getCount() == 4 && !f.pDialog.isShowing());
        return f;
    }

    static void search(final Factsheet f, String amc, final String type) {
        // Earlier work is settled before typing, so a late response cannot overwrite the new
        // search.
        settle();
        f.amc_search.setText(amc);
        select(f.fund_type_spinner, type);
        waitUntil("asset type " + type, () -> f.Assets_type.equals(type));
        f.go.performClick();
        // The dialog closes once the scheme list answer is applied.
        waitUntil("the scheme list", () -> !f.pDialog.isShowing());
    }

    static void pick(final Recommended_Funds r, final String fundClass) {
        // The class spinner is filled asynchronously; selecting before that would find nothing.
        waitUntil("the fund classes", () -> r.fund_type_spinner.getCount() > 0);
        select(r.fund_type_spinner, fundClass);
        // Both conditions are needed: Asset_Name proves the new class was taken, and the closed
        // dialog proves its rows arrived.
        waitUntil("the " + fundClass + " funds", () -> fundClass.equals(r.Asset_Name) && !r.pDialog.isShowing());
    }

    static List<String> documents(final ELocker e, final String member) {
        select(e.client_name_spinner, member);
        // mapData maps a member name to an id. e.id matching it shows the spinner listener has
        // switched members before the dialog check.
        waitUntil(member + "'s documents", () -> e.mapData.get(member).equals(e.id) && !e.pDialog.isShowing());
        return rows(e.listview, R.id.textView110);
    }

    /** The page of a pager screen, once its answer has arrived. */
    <T extends Fragment> T page(final Class<T> cls) {
        // A list carries the match out of the lambda, which can only capture effectively final
        // locals.
        final List<T> found = new ArrayList<>();
        waitUntil(cls.getSimpleName(), () -> {
            // The pages are children of whichever fragment sits in main_frame.
            for (Fragment p : home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getChildFragmentManager().getFragments()) {
                // getDeclaredField finds pDialog only when cls itself declares it. A fragment of
                // another class gives null and is skipped.
                Dialog d = cls.isInstance(p) ? (Dialog) cls.getDeclaredField("pDialog").get(p) : null;
                if (d != null && !d.isShowing()) {
                    found.add(cls.cast(p));
                    return true;
                }
            }
            return false;
        });
        // waitUntil returned, so exactly one fragment was added.
        return found.get(0);
    }

    static List<String> values(Chart<?> chart) {
        List<String> out = new ArrayList<>();
        for (Entry e : chart.getData().getDataSet().getYVals()) {
            // String.valueOf(float) gives the shortest form, so 52.3410 reads as "52.341".
            out.add(String.valueOf(e.getVal()));
        }
        return out;
    }

    static View row(ListView list, int i) {
        // A new row view is built with no convertView each call, so clicks on it reach the
        // listeners that getView attaches.
        return list.getAdapter().getView(i, null, list);
    }

    static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // A hidden list yields no rows even if its adapter still holds items.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitText(final View root, final int id, final String expected) {
        // The expected text doubles as the wait's label.
        waitUntil(expected, () -> text(root, id).equals(expected));
    }

    static String dismissDialog() {
        // The message is read before the dialog is dismissed.
        String message = dialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    static void press(int button) {
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Waiting for the close lets the next dialogMessage see the following dialog, not this
        // one.
        waitUntil("the dialog to close", () -> !dialog.isShowing());
    }

    static String fetch(String url) throws IOException {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole stream one token; an empty body throws
            // NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }
}
