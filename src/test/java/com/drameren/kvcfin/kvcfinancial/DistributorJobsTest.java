/*
 * Drives the distributor side of the app end to end. Each test logs in as a distributor over
 * freshly loaded server data. It moves through the dashboard, the navigation drawer and the tab
 * pages in main_frame, fills order and report forms, and checks what the screens show. Some tests
 * also check the headers the server received. The helpers act through the views a user would touch
 * and wait on the main looper for the server's answers. Changes to the book, such as a deleted
 * document or a redemption, are checked on a later screen within the same test.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Calculator.Calculator;
import com.drameren.kvcfin.kvcfinancial.distributor.DistClientDetails_Profile;
import com.drameren.kvcfin.kvcfinancial.distributor.DistRecommended_Funds;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Active_SIP_Report;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Alerts_Details;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_ClientBankDetails;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_ClientBasicDetails;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_ClientPersonalDetails;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet_Fund_Performance;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet_Investment_Objective;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet_Scheme_details;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet_Top_Stock_Holding;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet_Top_holding;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet_purchase;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet_sip;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Marketview_activity;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_RecentTrans_Purchase;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Recent_Transaction;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Recent_trans_Redemp;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Transaction_report_Purchase;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Transaction_report_Redemption;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Capital_gain_report;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Dashboard;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Elocker;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Holding_report;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Report;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Transaction_ClientList;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Transaction_Report;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;
import com.drameren.kvcfin.kvcfinancial.distributor.SIP_Alerts;
import com.drameren.kvcfin.kvcfinancial.distributor.Transact_now_distributor;
import com.drameren.kvcfin.kvcfinancial.distributor.Transaction_Purchase_List_distributor;
import com.drameren.kvcfin.kvcfinancial.distributor.Transaction_Purchase_distributor;
import com.drameren.kvcfin.kvcfinancial.distributor.Transaction_Redeem_distributor;
import com.drameren.kvcfin.kvcfinancial.distributor.Transaction_SIP_distributor;
import com.drameren.kvcfin.kvcfinancial.distributor.Transaction_Switch_distributor;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Distributor_Client_List;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Distributor_DetailedPortfolio_ClientWise;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Distributor_DetailedPortfolio_Scheme;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Distributor_Portfolio_AMC;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Distributor_Portfolio_Assets;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.MyBusiness;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Total_AUM_Portfolio;
import com.sun.net.httpserver.Headers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DistributorJobsTest {

    /**
     * The distributor's home activity; the drawer, the action bar and main_frame are all read from
     * it.
     */
    MainActivity_distributor home;

    @Before
    public void setUp() {
        // Reloads the server data before each test; several tests delete documents or place
        // orders, and the later tests expect the original book.
        freshServer();
        // Login leads to the PIN screen and unlock leads to the home; the cast fails if the
        // credentials lead anywhere else.
        home = (MainActivity_distributor) unlock(login("dist01", "Dist@501"), "2468");
    }

    @Test
    public void dashboardTilesAndDrawerOpenTheirScreensShareAndLogout() {
        // tiles and screens are parallel arrays: the tile at index i must open screens[i].
        int[] tiles = {R.id.relative_my_business, R.id.relative_focused_funds, R.id.relative_transact_now, R.id.relative_recent_transactions,
                R.id.relative_factsheet, R.id.relative_reports, R.id.relative_alerts, R.id.relative_elocker, R.id.relative_calculators};
        Class<?>[] screens = {MyBusiness.class, DistRecommended_Funds.class, Transact_now_distributor.class, Dist_Recent_Transaction.class,
                Dist_Factsheet.class, Distributor_Report.class, SIP_Alerts.class, Distributor_Elocker.class, Calculator.class};
        for (int i = 0; i < tiles.length; i++) {
            click(shown(home, Distributor_Dashboard.class).getView(), tiles[i]);
            shown(home, screens[i].asSubclass(Fragment.class));
            // Drawer row 0 brings the dashboard back, and the next pass of the loop waits for it.
            drawer(0);
        }
        click(shown(home, Distributor_Dashboard.class).getView(), R.id.relative_market_views);
        // Market views is an activity of its own rather than a fragment, so next() collects it and
        // starts it.
        assertTrue(next(home) instanceof Dist_Marketview_activity);

        // These are the drawer rows for the same nine screens, in the same order; row 6 is left
        // out because it opens the market views activity, which is checked after the loop.
        int[] items = {1, 2, 3, 4, 5, 7, 8, 9, 10};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            shown(home, screens[i].asSubclass(Fragment.class));
            settle();
            // The action bar title must equal the label at that row of the
            // navigation_drawer_items_array_dist resource.
            assertEquals(home.getResources().getStringArray(R.array.navigation_drawer_items_array_dist)[items[i]], home.getSupportActionBar().getTitle());
        }
        drawer(6);
        assertTrue(next(home) instanceof Dist_Marketview_activity);
        drawer(11);
        // Row 11 starts a chooser; the share intent rides in its EXTRA_INTENT, and that intent's
        // text must end with the app's store page address.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.drameren.kvcfin.kvcfinancial"));

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // Row 12 asks whether to log out; the drawer was opened again just before this.
        drawer(12);
        assertEquals("Are you sure you want to Logout?", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog logs out to the Login screen.
        assertTrue(next(home) instanceof Login);
    }

    @Test
    public void myBusinessShowsAumByAmcAndAssetClassThenSchemesAndClients() {
        click(shown(home, Distributor_Dashboard.class).getView(), R.id.relative_my_business);
        // linear_view_aum opens a tab host; its AMC and asset-class pages are read through page,
        // which waits until each one has a view.
        click(shown(home, MyBusiness.class).getView(), R.id.linear_view_aum);
        Total_AUM_Portfolio aum = shown(home, Total_AUM_Portfolio.class);
        View byAmc = page(aum, Distributor_Portfolio_AMC.class).getView();
        View byAsset = page(aum, Distributor_Portfolio_Assets.class).getView();
        String total = filled(byAmc, R.id.textView_totalAUM);
        // Both tabs must show the same total, since they split the same AUM two ways.
        assertEquals(total, filled(byAsset, R.id.textView_totalAUM));
        List<String> amcs = grid(byAmc, R.id.amc_grid);
        // assertShares checks each row's percentage against the total and that the rows add up to
        // it. The named rows need only start with the given text, because their percentages
        // follow.
        assertShares(amcs, total, "Northwind Mutual Fund ₹117,124 ", "Bluebird Mutual Fund ₹52,878 ", "Evergreen Mutual Fund ₹50,023 ");
        assertShares(grid(byAsset, R.id.asset_grid), total, "Hybrid ₹25,511 ");

        // The AMC row is found by its prefix rather than its position, so the grid's order does
        // not matter; its linear_click opens the scheme breakdown.
        gridRow(byAmc, R.id.amc_grid, amcs.indexOf(startingWith(amcs, "Northwind"))).findViewById(R.id.linear_click).performClick();
        View schemes = shown(home, Distributor_DetailedPortfolio_Scheme.class).getView();
        assertEquals("₹117,124", filled(schemes, R.id.textView_totalAUM));
        // The two schemes' amounts add up to the AMC's total, 86,537 + 30,587 = 117,124, and their
        // shares add up to 100%.
        assertEquals(Arrays.asList("Northwind Bluechip Fund - Growth 73.89% ₹86,537", "Northwind Short Term Debt Fund - Growth 26.11% ₹30,587"),
                grid(schemes, R.id.reclcyerView_schemeList));
        // The first scheme's linear_redirect opens the clients who hold it.
        gridRow(schemes, R.id.reclcyerView_schemeList, 0).findViewById(R.id.linear_redirect).performClick();
        View clients = shown(home, Distributor_DetailedPortfolio_ClientWise.class).getView();
        assertEquals("₹86,537", filled(clients, R.id.textView_totalAUM));
        // Again the rows sum to the total shown: 65,449 + 21,088 = 86,537, at 75.63% and 24.37%.
        assertEquals(Arrays.asList("Ravi Sharma Northwind Bluechip Fund - Growth 75.63% ₹65,449", "Meera Sharma Northwind Bluechip Fund - Growth 24.37% ₹21,088"),
                grid(clients, R.id.reclcyerView_clientList));
    }

    @Test
    public void recentTransactionsOfAllClientsInPurchaseAndRedemptionTabs() {
        // Drawer row 4 is Recent Transactions, a tab host with a purchase tab and a redemption
        // tab.
        drawer(4);
        Dist_Recent_Transaction recent = shown(home, Dist_Recent_Transaction.class);
        ExpandableListView purchases = page(recent, Dist_RecentTrans_Purchase.class).getView().findViewById(R.id.left_drawerhold);
        ExpandableListView redemptions = page(recent, Dist_Recent_trans_Redemp.class).getView().findViewById(R.id.left_drawerhold);
        // Both lists are waited for, because page only ensures a view exists, not that the
        // server's rows have arrived.
        waitFor(purchases);
        waitFor(redemptions);
        // getGroupView with a null convertView inflates a fresh row from the adapter, so no layout
        // pass of the list is needed.
        View first = purchases.getExpandableListAdapter().getGroupView(0, false, null, purchases);
        assertEquals("Northwind Bluechip Fund - Growth 10,000 Transaction Type :- Purchase Ravi Sharma",
                text(first, R.id.textView4, R.id.textView6, R.id.textView_transType, R.id.textView2));
        // The second group belongs to another client, so the list covers more than one client.
        assertEquals("Kavita Rao", text(purchases.getExpandableListAdapter().getGroupView(1, false, null, purchases), R.id.textView2));
        // details reads the first child of each group; the expected line joins four of its fields
        // in the order the ids are given.
        assertTrue(details(redemptions, R.id.texthd1, R.id.texthd4, R.id.texthd2, R.id.texthd9).contains("5300031/07 Redemption 2461.7700 20.415"));
    }

    @Test
    public void focusedFundsByClassOpenFactsheetPurchaseAndSip() {
        click(shown(home, Distributor_Dashboard.class).getView(), R.id.relative_focused_funds);
        View funds = shown(home, DistRecommended_Funds.class).getView();
        // setSelection(1, false) picks the second asset class; the list is then polled until its
        // first row changes.
        assertEquals(Arrays.asList("Bluebird Tax Saver Fund - Growth", "Northwind Bluechip Fund - Growth"), listTexts(funds, R.id.left_drawerhold, R.id.textView65));
        ((Spinner) funds.findViewById(R.id.spinner2)).setSelection(1, false);
        waitUntilText(funds, R.id.left_drawerhold, R.id.textView65, "Northwind Short Term Debt Fund - Growth");
        assertEquals(Arrays.asList("Northwind Short Term Debt Fund - Growth", "Evergreen Liquid Fund - Growth"), listTexts(funds, R.id.left_drawerhold, R.id.textView65));

        // Tapping row 1 itself opens that fund's factsheet; the row's button3, used further down,
        // goes to the SIP form instead.
        listRow(funds, R.id.left_drawerhold, 1).performClick();
        View details = shown(home, Dist_Factsheet_Scheme_details.class).getView();
        assertEquals("Evergreen Liquid Fund - Growth", filled(details, R.id.textView67));
        // Opened from the focused-funds list, the details show the purchase and SIP bar; opened
        // from the scheme search they hide it, as the next test checks.
        assertEquals(View.VISIBLE, details.findViewById(R.id.bottom_linearlayout).getVisibility());
        // button2 on the details opens the purchase form.
        click(details, R.id.button2);
        shown(home, Dist_Factsheet_purchase.class);
        // Back from the purchase form must return to the fund list, which loads again; any first
        // row is enough before it is read.
        back(shown(home, Dist_Factsheet_purchase.class));
        View again = shown(home, DistRecommended_Funds.class).getView();
        waitUntilText(again, R.id.left_drawerhold, R.id.textView65, null);
        // Row views are built from the adapter rather than taken from the screen, and performClick
        // on their buttons runs whatever listener the adapter attached.
        listRow(again, R.id.left_drawerhold, 0).findViewById(R.id.button3).performClick();
        shown(home, Dist_Factsheet_sip.class);
    }

    @Test
    public void schemeFactsheetSearchFourSectionsAndSip() {
        View search = searchFactsheet();
        // No call since the data reload, the login and search included, may have gone over plain
        // http.
        nothingInClear();
        // Row 0's button3 goes straight to the SIP form.
        listRow(search, R.id.listViewtask, 0).findViewById(R.id.button3).performClick();
        shown(home, Dist_Factsheet_sip.class);

        // The search is run again from the drawer because the SIP form replaced it.
        search = searchFactsheet();
        listRow(search, R.id.listViewtask, 0).performClick();
        View details = shown(home, Dist_Factsheet_Scheme_details.class).getView();
        assertEquals("Bluebird Balanced Advantage Fund - Growth Hybrid", text(details, R.id.textView67, R.id.textView73));
        // Opened from the search, the details hide the purchase and SIP bar.
        assertEquals(View.GONE, details.findViewById(R.id.bottom_linearlayout).getVisibility());
        click(details, R.id.button7);
        // A text longer than 20 characters is taken as a filled investment objective.
        assertTrue(filled(shown(home, Dist_Factsheet_Investment_Objective.class).getView(), R.id.textView67).length() > 20);
        // The section buttons are looked up under main_frame, so whichever section page is showing
        // provides them.
        click(home.findViewById(R.id.main_frame), R.id.button8);
        shown(home, Dist_Factsheet_Fund_Performance.class);
        click(home.findViewById(R.id.main_frame), R.id.button9);
        shown(home, Dist_Factsheet_Top_holding.class);
        // Top holdings is a tab host; its stock tab must list at least one row before back leaves
        // it.
        View stocks = page(shown(home, Dist_Factsheet_Top_holding.class), Dist_Factsheet_Top_Stock_Holding.class).getView();
        waitUntilText(stocks, R.id.listViewtask, R.id.textView67, null);
        back(shown(home, Dist_Factsheet_Top_holding.class));
    }

    @Test
    public void marketViewsLoadNewsAndVideos() {
        drawer(6);
        Activity views = next(home);
        WebView news = views.findViewById(R.id.webView);
        // The news page loads in the first WebView; the wait compares the last URL the shadow
        // recorded.
        waitUntil("news page", () -> "http://api.investor-portal.example/Login/news.aspx".equals(shadowOf(news).getLastLoadedUrl()));
        click(views, R.id.button2);
        // click has already idled the main looper, so the videos page is expected in the second
        // WebView without a further wait.
        assertEquals("http://api.investor-portal.example/Login/videos.aspx", shadowOf((WebView) views.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void eLockerListsEachClientsDocumentsAndDeletes() {
        // Drawer row 9 is the eLocker, which opens on the first client's documents.
        drawer(9);
        View locker = shown(home, Distributor_Elocker.class).getView();
        assertEquals(Arrays.asList("PAN card", "Bank statement March"), listTexts(locker, R.id.listView_documents, R.id.textView110));
        // Deleting asks for a confirmation and then reports success; each of the two dialogs is
        // answered with its positive button.
        listRow(locker, R.id.listView_documents, 0).findViewById(R.id.img_delete).performClick();
        assertEquals("Document will be deleted permanently.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Record Deleted Sucessfully.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The remaining document moves to the top, and the count drops from two to one.
        waitUntilText(locker, R.id.listView_documents, R.id.textView110, "Bank statement March");
        assertEquals(1, ((ListView) locker.findViewById(R.id.listView_documents)).getAdapter().getCount());
        // Choosing another client in spinner_client loads the list again with that client's
        // documents.
        select(locker, R.id.spinner_client, "Meera Sharma");
        waitUntilText(locker, R.id.listView_documents, R.id.textView110, "Aadhaar card");
        select(locker, R.id.spinner_client, "Arjun Sharma");
        // A client without documents gets textView_noData shown rather than an empty list.
        waitUntil("no documents", () -> locker.findViewById(R.id.textView_noData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void clientListSearchesAndOpensAClientsDetails() {
        drawer(1);
        // linear_view_all_clients opens the full client list from My Business.
        click(shown(home, MyBusiness.class).getView(), R.id.linear_view_all_clients);
        View list = shown(home, Distributor_Client_List.class).getView();
        RecyclerView clients = list.findViewById(R.id.recyclerViewClient_list);
        // The unfiltered count is kept so that clearing the search can be checked against it.
        int all = clients.getAdapter().getItemCount();
        type(list, R.id.txt_search_client, "SHARMA");
        // An upper-case query still finds three clients, and the lower-case query below finds the
        // client first, so the filter ignores case.
        assertEquals(3, clients.getAdapter().getItemCount());
        type(list, R.id.txt_search_client, "");
        assertEquals(all, clients.getAdapter().getItemCount());
        type(list, R.id.txt_search_client, "ravi");
        // A holder for position 0 is created with view type 0 and bound by hand, instead of
        // waiting for the RecyclerView to lay out its rows.
        RecyclerView.ViewHolder row = clients.getAdapter().createViewHolder(clients, 0);
        clients.getAdapter().bindViewHolder(row, 0);
        assertEquals("Ravi Sharma", text(row.itemView, R.id.textView_clientName));
        // Tapping the name opens the client's profile, a tab host with personal, basic and bank
        // pages.
        row.itemView.findViewById(R.id.relative_client_name).performClick();
        DistClientDetails_Profile profile = shown(home, DistClientDetails_Profile.class);
        assertEquals("Ravi Sharma", filled(page(profile, Dist_ClientPersonalDetails.class).getView(), R.id.textView_Username));
        // The name above is already filled, so the page's data has arrived and the PAN is read
        // without waiting again.
        assertEquals("ABCPS1234K", text(page(profile, Dist_ClientPersonalDetails.class).getView(), R.id.textView_PanNumber));
        assertEquals("Mumbai", filled(page(profile, Dist_ClientBasicDetails.class).getView(), R.id.edtText_city));
        assertEquals("50100200300", filled(page(profile, Dist_ClientBankDetails.class).getView(), R.id.edtText_accountNumber));
    }

    @Test
    public void purchaseThroughTheCartMailsThePaymentLinkAndTheNextFactsheetPurchaseStartsANewCart() {
        // order always picks the same client and AMC; only the scheme and the amount vary.
        order(transactNow(R.id.relative1, Transaction_Purchase_distributor.class), "Northwind Bluechip Fund - Growth", "6000");
        // add_button on the cart leads back to an empty purchase form for a second line.
        click(shown(home, Transaction_Purchase_List_distributor.class).getView(), R.id.add_button);
        order(shown(home, Transaction_Purchase_distributor.class).getView(), "Northwind Short Term Debt Fund - Growth", "5000");
        // The two lines, 6,000 and 5,000, make the cart total 11,000 before it is paid.
        assertEquals("Payment Gateway URL Link has been emailed to your Client Registered Email id.", payCart("11,000"));
        // These are the headers the server last received on the cart summary call; the client id
        // and the user type travel as headers.
        Headers sent = StandInServer.received("/api/TransactionInvestToBSELumpsum/InvestToBSECartSummary");
        assertEquals("1002 1", sent.getFirst("ClientBasicInfoId") + " " + sent.getFirst("UserType"));
        // The XML must hold both schemes in cart order with their amounts, with or without
        // trailing decimals. The failure message shows the XML itself.
        assertTrue(sent.getFirst("dsXml"), sent.getFirst("dsXml").matches(".*<SCHEMECODE>S101</SCHEMECODE>.*<Amount>6000(\\.0+)?</Amount>.*<SCHEMECODE>S102</SCHEMECODE>.*<Amount>5000(\\.0+)?</Amount>.*"));
        answer(DialogInterface.BUTTON_POSITIVE);

        // After the paid cart, a purchase from the scheme factsheet starts a new one.
        listRow(searchFactsheet(), R.id.listViewtask, 0).findViewById(R.id.button2).performClick();
        // From the factsheet, the purchase form takes the client, the option and the folio itself;
        // the scheme comes from the row that was tapped.
        View purchase = shown(home, Dist_Factsheet_purchase.class).getView();
        pick(purchase, R.id.txt_search_client, "Kavita Rao");
        select(purchase, R.id.spinner, "Dividend Re-Investment");
        select(purchase, R.id.spinner3, "7200031/42");
        // The wait for 500 in textView45 makes sure the scheme's minimums have loaded before the
        // amount is typed.
        waitUntil("minimums", () -> text(purchase, R.id.textView45).equals("500"));
        type(purchase, R.id.editText10, "2000");
        click(purchase, R.id.button2);
        // The cart total is 2,000 alone, so nothing of the paid cart carried over.
        assertEquals("Payment Gateway URL Link has been emailed to your Client Registered Email id.", payCart("2,000"));
    }

    @Test
    public void redeemUnitsChangesTheBook() {
        View form = transactNow(R.id.relative4, Transaction_Redeem_distributor.class);
        pick(form, R.id.txt_search_client, "Ravi Sharma");
        select(form, R.id.spinner3, "Bluebird Mutual Fund");
        // The wait for 310.56 in textView69 shows the client's holding has loaded before the
        // redemption is entered.
        waitUntil("units", () -> text(form, R.id.textView69).equals("310.56"));
        ((RadioButton) form.findViewById(R.id.radioButton)).setChecked(true);
        type(form, R.id.editText10, "100");
        // checkBox must be ticked before button2; click runs its listener as a tap would.
        click(form, R.id.checkBox);
        click(form, R.id.button2);
        assertEquals("Payment Gateway URL Link has been emailed to your Client Registered Email id.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The new redemption is then read from the redemptions tab of Recent Transactions.
        drawer(4);
        ExpandableListView redemptions = page(shown(home, Dist_Recent_Transaction.class), Dist_Recent_trans_Redemp.class).getView().findViewById(R.id.left_drawerhold);
        waitFor(redemptions);
        View child = redemptions.getExpandableListAdapter().getChildView(0, 0, false, null, redemptions);
        // The last field, 210.560, matches 310.56 less the 100 redeemed above.
        assertEquals("7200021/42 Redemption 8,812 210.560", text(child, R.id.texthd1, R.id.texthd4, R.id.texthd10, R.id.texthd9));
    }

    @Test
    public void switchMovesUnitsToAnotherScheme() {
        View form = transactNow(R.id.relative3, Transaction_Switch_distributor.class);
        pick(form, R.id.txt_search_client, "Ravi Sharma");
        // The AMC spinner is set before the scheme spinner; select waits until each item is
        // offered.
        select(form, R.id.spinner4, "Northwind Mutual Fund");
        select(form, R.id.spinner_scheme, "Northwind Bluechip Fund - Growth");
        // The target scheme is chosen in an AutoCompleteTextView, so it goes through pick rather
        // than select.
        pick(form, R.id.autoCompleteTextView1, "Northwind Short Term Debt Fund - Growth");
        waitUntil("units", () -> text(form, R.id.textView69).equals("1250.437"));
        click(form, R.id.checkBox);
        click(form, R.id.button2);
        // A switch without a switch type is refused with a dialog.
        assertEquals("Please select Switch type.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        ((RadioButton) form.findViewById(R.id.radioButton2)).setChecked(true);
        type(form, R.id.editText10, "10000");
        click(form, R.id.button2);
        assertEquals("Payment Gateway URL Link has been emailed to your Client Registered Email id.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        drawer(4);
        ExpandableListView purchases = page(shown(home, Dist_Recent_Transaction.class), Dist_RecentTrans_Purchase.class).getView().findViewById(R.id.left_drawerhold);
        waitFor(purchases);
        // The switch shows on the purchase tab as a Switch In to the target scheme for 10,000.
        assertEquals("Northwind Short Term Debt Fund - Growth 10,000 Transaction Type :- Switch In Ravi Sharma",
                text(purchases.getExpandableListAdapter().getGroupView(0, false, null, purchases), R.id.textView4, R.id.textView6, R.id.textView_transType, R.id.textView2));
        // The whole switch, from the login to the report, must have stayed off plain http.
        nothingInClear();
    }

    @Test
    public void sipRegistersWithAMandateAndAnAllowedDate() {
        View form = transactNow(R.id.relative2, Transaction_SIP_distributor.class);
        pick(form, R.id.txt_search_client, "Meera Sharma");
        // The mandate type is chosen before the AMC and the scheme, which then lead to the date
        // chips.
        select(form, R.id.spinner4, "SIP With NACH");
        pick(form, R.id.txt_search, "Northwind Mutual Fund");
        pick(form, R.id.autoCompleteTextView, "Northwind Bluechip Fund - Growth");
        RecyclerView days = form.findViewById(R.id.my_recycler_view);
        // The date chips come from the server, so the test waits until there is at least one.
        waitUntil("SIP dates", () -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        LocalDate today = LocalDate.now();
        // Each chip is bound and tapped in turn, and the loop stops at the first one whose date is
        // 7 to 60 days from today. If no chip qualifies, the last chip tapped stays chosen.
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder chip = days.getAdapter().createViewHolder(days, 0);
            days.getAdapter().bindViewHolder(chip, i);
            chip.itemView.findViewById(R.id.sip_recycle_relative).performClick();
            // textView416 holds the chosen start date as dd/MM/yyyy, and ChronoUnit counts whole
            // days from today to it.
            long gap = ChronoUnit.DAYS.between(today, LocalDate.parse(text(form, R.id.textView416), DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            if (gap >= 7 && gap <= 60) {
                break;
            }
        }
        type(form, R.id.editText10, "1500");
        click(form, R.id.button2);
        assertEquals("Payment Gateway URL Link has been emailed to your Client Registered Email id.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The new SIP is looked for in the Active SIP report, filtered to the same client.
        View sips = report(R.id.relative_active_sip, Dist_Active_SIP_Report.class);
        pick(sips, R.id.txt_search_client, "Meera Sharma");
        ExpandableListView active = sips.findViewById(R.id.active_sip_list);
        // Some group's amount column must show 1,500.
        waitUntil("the new SIP", () -> groups(active, R.id.textView10).contains("1,500"));
    }

    @Test
    public void calculatorsReturnToTheDistributorsDashboard() {
        // Drawer row 10 opens the calculators from the distributor's side.
        drawer(10);
        // Back from the calculator menu must land on the distributor's dashboard, titled
        // Dashboard.
        back(shown(home, Calculator.class));
        shown(home, Distributor_Dashboard.class);
        assertEquals("Dashboard", home.getSupportActionBar().getTitle());
    }

    @Test
    public void aClientWithoutUccIsRefusedOnEveryOrderForm() {
        // These parallel arrays hold the purchase, SIP, switch and redeem tiles and the form each
        // one opens.
        int[] tiles = {R.id.relative1, R.id.relative2, R.id.relative3, R.id.relative4};
        Class<?>[] forms = {Transaction_Purchase_distributor.class, Transaction_SIP_distributor.class,
                Transaction_Switch_distributor.class, Transaction_Redeem_distributor.class};
        for (int i = 0; i < tiles.length; i++) {
            View form = transactNow(tiles[i], forms[i].asSubclass(Fragment.class));
            pick(form, R.id.txt_search_client, "Arjun Sharma");
            // Picking a client without a Ucc code is refused at once, and the client field is
            // emptied after the dialog.
            assertEquals("Client Ucc Code not generated.\nPlease select another client for transaction.", dialogMessage());
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals("", text(form, R.id.txt_search_client));
        }
    }

    @Test
    public void ordersAreGuardedByClientMinimumsAndUnitsHeld() {
        View form = transactNow(R.id.relative1, Transaction_Purchase_distributor.class);
        // An order with no client named is refused before anything else is checked.
        click(form, R.id.button2);
        assertEquals("Please select Client.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        pick(form, R.id.txt_search_client, "Meera Sharma");
        pick(form, R.id.txt_search, "Northwind Mutual Fund");
        pick(form, R.id.autoCompleteTextView, "Northwind Bluechip Fund - Growth");
        // textView44 shows 5000 for this scheme, so the 4000 typed next falls below it.
        waitUntil("minimums", () -> text(form, R.id.textView44).equals("5000"));
        type(form, R.id.editText10, "4000");
        click(form, R.id.button2);
        assertEquals("Entered amount should be greater than or equal to Minimum Purchase Amount.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        // With folio 9100012/11 chosen, 500 is checked against the Minimum Additional Purchase
        // Amount instead.
        select(form, R.id.spinner3, "9100012/11");
        type(form, R.id.editText10, "500");
        click(form, R.id.button2);
        assertEquals("Entered amount should be greater than or equal to Minimum Additional Purchase Amount.", dialogMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        View redeem = transactNow(R.id.relative4, Transaction_Redeem_distributor.class);
        pick(redeem, R.id.txt_search_client, "Kavita Rao");
        select(redeem, R.id.spinner3, "Bluebird Mutual Fund");
        // The client holds 210.0 units; 210.5 is more than that and "." is not a number, and both
        // set the field's error instead of showing a dialog.
        waitUntil("units", () -> text(redeem, R.id.textView69).equals("210.0"));
        ((RadioButton) redeem.findViewById(R.id.radioButton)).setChecked(true);
        type(redeem, R.id.editText10, "210.5");
        click(redeem, R.id.checkBox);
        click(redeem, R.id.button2);
        // getError returns null when no error was set, so the toString() call then fails with a
        // NullPointerException.
        assertEquals("Please Enter Proper units", ((EditText) redeem.findViewById(R.id.editText10)).getError().toString());
        type(redeem, R.id.editText10, ".");
        click(redeem, R.id.button2);
        assertEquals("Please Enter Proper units", ((EditText) redeem.findViewById(R.id.editText10)).getError().toString());
    }

    @Test
    public void reportsHoldingCapitalGainActiveSipsAndAClientsTransactions() {
        // Opens Reports from the drawer, then the holding tile; the client is picked from the
        // report's own search field.
        View holding = report(R.id.relaitve_holding_report, Distributor_Holding_report.class);
        pick(holding, R.id.txt_search_client, "Kavita Rao");
        // filled waits for the current value, and the gain is read at that moment without waiting.
        assertEquals("₹5,225 ₹225", filled(holding, R.id.textView_currentValue) + " " + text(holding, R.id.textView_gain));

        View gain = report(R.id.relative_request_capitalgain, Distributor_Capital_gain_report.class);
        pick(gain, R.id.txt_search_client, "Ravi Sharma");
        Spinner years = gain.findViewById(R.id.spinner);
        // The year spinner is filled from the server; a count above 1 means the years have loaded
        // beyond the first entry.
        waitUntil("financial years", () -> years.getCount() > 1);
        // Item 1 is taken as the current financial year, and the expected text below is built to
        // match it.
        years.setSelection(1);
        click(gain, R.id.button2);
        assertTrue(dialogMessage().startsWith("You request has been registered successfully."));
        Headers sent = StandInServer.received("/api/CapitalGain/SendCapitalGainMail");
        // Financial years start in April, so the start year is the year three months back: January
        // to March count in the previous year, April onward in the current one.
        int start = LocalDate.now().minusMonths(3).getYear();
        assertEquals("1001 Ravi Sharma " + start + "-" + (start + 1),
                sent.getFirst("ClientBasicInfoId") + " " + sent.getFirst("ClientName") + " " + sent.getFirst("FinancialYear"));
        answer(DialogInterface.BUTTON_POSITIVE);

        View sips = report(R.id.relative_active_sip, Dist_Active_SIP_Report.class);
        ExpandableListView active = sips.findViewById(R.id.active_sip_list);
        waitFor(active);
        // Unfiltered, the report lists the SIPs of several clients; picking one client narrows the
        // groups to that client alone.
        assertTrue(groups(active, R.id.textView2).containsAll(Arrays.asList("Ravi Sharma", "Meera Sharma", "Kavita Rao")));
        pick(sips, R.id.txt_search_client, "Meera Sharma");
        waitUntil("Meera's SIPs", () -> groups(active, R.id.textView2).equals(Arrays.asList("Meera Sharma")));

        View clients = report(R.id.relative_transaction_report, Distributor_Transaction_ClientList.class);
        // Typing filters the recycler list, and the first bound row is taken as the matching
        // client.
        type(clients, R.id.txt_search_client, "ravi");
        RecyclerView list = clients.findViewById(R.id.recyclerViewClient_list);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.relative_client_name).performClick();
        // The transaction report is a tab host with purchase and redemption pages, and each list
        // is read once its adapter is set.
        Distributor_Transaction_Report tabs = shown(home, Distributor_Transaction_Report.class);
        ExpandableListView bought = page(tabs, Dist_Transaction_report_Purchase.class).getView().findViewById(R.id.listView_purchase_data);
        ExpandableListView sold = page(tabs, Dist_Transaction_report_Redemption.class).getView().findViewById(R.id.left_drawerhold);
        waitFor(bought);
        waitFor(sold);
        assertTrue(groups(bought, R.id.textView4).contains("Northwind Bluechip Fund - Growth"));
        assertTrue(details(sold, R.id.texthd1, R.id.texthd4).contains("5300031/07 Redemption"));
    }

    @Test
    public void sipAlertsOfAllClientsExpiryBouncedTerminated() {
        int[] tiles = {R.id.relative1, R.id.relative2, R.id.relative3};
        // These are the names each alert tile must list at least, in tile order.
        String[][] expected = {{"Ravi Sharma", "Kavita Rao"}, {"Ravi Sharma", "Arjun Sharma"}, {"Arjun Sharma"}};
        for (int i = 0; i < tiles.length; i++) {
            // Drawer row 8 opens SIP Alerts again for each tile, since the details screen replaced
            // it.
            drawer(8);
            click(shown(home, SIP_Alerts.class).getView(), tiles[i]);
            View alerts = shown(home, Dist_Alerts_Details.class).getView();
            waitUntilText(alerts, R.id.listView_scheme, R.id.textView2, null);
            assertTrue(listTexts(alerts, R.id.listView_scheme, R.id.textView2).containsAll(Arrays.asList(expected[i])));
        }
        // The details still shown are the third tile's; picking a client who has none there makes
        // textView_error visible.
        View alerts = shown(home, Dist_Alerts_Details.class).getView();
        pick(alerts, R.id.txt_search_client, "Ravi Sharma");
        waitUntil("no terminated SIP of Ravi", () -> alerts.findViewById(R.id.textView_error).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the drawer's row at pos, once the screen's calls have answered (their progress dialogs block taps). */
    void drawer(int pos) {
        // The row is clicked through the list's item-click handling with a null row view and the
        // position doubling as the id.
        settle();
        ((ExpandableListView) home.findViewById(R.id.left_drawer)).performItemClick(null, pos, pos);
        // Runs the tap's work, such as a fragment change, before the caller looks for the new
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scheme Factsheet from the drawer: the AMC typed by name, asset class Hybrid, Go; returns the screen once it lists. */
    View searchFactsheet() {
        // Drawer row 5 is the scheme factsheet search.
        drawer(5);
        View search = shown(home, Dist_Factsheet.class).getView();
        // The AMC name is typed as plain text into txt_search rather than chosen from suggestions.
        type(search, R.id.txt_search, "Bluebird Mutual Fund");
        select(search, R.id.spinner, "Hybrid");
        click(search, R.id.button2);
        // Returns only once the expected fund heads the list, so callers may tap row 0 at once.
        waitUntilText(search, R.id.listViewtask, R.id.textView65, "Bluebird Balanced Advantage Fund - Growth");
        return search;
    }

    /** Presses a button of the newest dialog. */
    static void answer(int which) {
        // Takes the most recent dialog recorded, whether or not it is still showing.
        Dialog d = ShadowDialog.getLatestDialog();
        // Both the support and the framework AlertDialog are handled; any other kind of dialog
        // fails the cast.
        Button b = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        b.performClick();
        // Runs the button's work before the caller looks at the next screen or dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reports from the drawer, then one of its tiles; returns that report's view. */
    View report(int tile, Class<? extends Fragment> screen) {
        // Drawer row 7 is Reports, where each report is one tile.
        drawer(7);
        click(shown(home, Distributor_Report.class).getView(), tile);
        return shown(home, screen).getView();
    }

    /** The text of view id in each group row. */
    static List<String> groups(ExpandableListView list, int id) {
        List<String> rows = new ArrayList<>();
        // An unset adapter counts as no groups, so callers can poll this inside waitUntil.
        for (int i = 0; list.getExpandableListAdapter() != null && i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Each group row is inflated fresh from the adapter, with no convert view.
            rows.add(text(list.getExpandableListAdapter().getGroupView(i, false, null, list), id));
        }
        return rows;
    }

    /** Fills the purchase form for Meera with a Northwind scheme and the amount, and goes on to the cart. */
    static void order(View form, String scheme, String amount) {
        // Every order placed here is for the same client through the same AMC.
        pick(form, R.id.txt_search_client, "Meera Sharma");
        pick(form, R.id.txt_search, "Northwind Mutual Fund");
        pick(form, R.id.autoCompleteTextView, scheme);
        // The minimum of 5000 in textView44 is the sign that the scheme's details have loaded.
        waitUntil("minimums", () -> text(form, R.id.textView44).equals("5000"));
        type(form, R.id.editText10, amount);
        // button2 moves the order to the cart screen, which payCart then reads.
        click(form, R.id.button2);
    }

    /** On the cart, once it shows total: accepts the terms and pays; returns the answer shown. */
    String payCart(String total) {
        View cart = shown(home, Transaction_Purchase_List_distributor.class).getView();
        // The cart's total is checked before paying, grouped as shown, for example "11,000".
        assertEquals(total, text(cart, R.id.textView41));
        // The terms box must be ticked before the pay button.
        click(cart, R.id.checkBox);
        click(cart, R.id.button2);
        return dialogMessage();
    }

    /** Transact Now from the drawer, then the tile of one order form; returns the form's view. */
    View transactNow(int tile, Class<? extends Fragment> form) {
        drawer(3);
        // Drawer row 3 is Transact Now, whose tiles open the purchase, SIP, switch and redeem
        // forms.
        click(shown(home, Transact_now_distributor.class).getView(), tile);
        return shown(home, form).getView();
    }

    /** Chooses item in an AutoCompleteTextView as a tap on its suggestion does, once the item is offered. */
    static void pick(View root, int id, String item) {
        // settle first, so the field's suggestions come from calls that have answered.
        settle();
        AutoCompleteTextView field = root.findViewById(id);
        // Waits until the adapter offers the item, since the suggestions are filled from server
        // answers.
        waitUntil(item, () -> field.getAdapter() != null && indexOf(field.getAdapter(), item) >= 0);
        // A throwaway ListView holding the field's adapter serves as the parent the listener would
        // get from the popup, so item i can be read through it.
        ListView suggestions = new ListView(field.getContext());
        suggestions.setAdapter(field.getAdapter());
        int i = indexOf(field.getAdapter(), item);
        // The item-click listener is called directly, with both the position and the id set to i;
        // a field with no listener set fails here with a NullPointerException.
        field.getOnItemClickListener().onItemClick(suggestions, null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View listRow(View root, int listId, int row) {
        ListView list = root.findViewById(listId);
        // Inflates the row from the adapter with no convert view, so the returned view is
        // detached; clicks on it still run the listeners the adapter attached.
        return list.getAdapter().getView(row, null, list);
    }

    /** The text of view textId in each row of a ListView. */
    static List<String> listTexts(View root, int listId, int textId) {
        // Waits for at least one row first, so an empty result times out instead of returning an
        // empty list.
        waitUntilText(root, listId, textId, null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((ListView) root.findViewById(listId)).getAdapter().getCount(); i++) {
            // A row without textId adds an empty string, because text skips missing views.
            rows.add(text(listRow(root, listId, i), textId));
        }
        return rows;
    }

    /** Waits until the list's first row shows first in textId (any text when first is null). */
    static void waitUntilText(View root, int listId, int textId, String first) {
        waitUntil("rows in " + listId, () -> {
            ListAdapter a = ((ListView) root.findViewById(listId)).getAdapter();
            // With first set to null any non-empty list passes; otherwise row 0's text must match
            // exactly.
            return a != null && a.getCount() > 0 && (first == null || first.equals(text(listRow(root, listId, 0), textId)));
        });
    }

    /** The tab page of the given class inside a tab host, once its view exists. */
    static <T extends Fragment> T page(Fragment host, Class<T> cls) {
        // Tab pages are child fragments of the host, so they are searched for in its child
        // fragment manager.
        return page(host.getChildFragmentManager(), cls);
    }

    static <T extends Fragment> T page(FragmentManager fm, Class<T> cls) {
        // The lambda cannot assign a local variable, so the match is passed out through this list.
        List<T> found = new ArrayList<>();
        waitUntil(cls.getSimpleName(), () -> {
            for (Fragment f : fm.getFragments()) {
                // A fragment that has no view yet is skipped, so callers can read the page's views
                // at once.
                if (cls.isInstance(f) && f.getView() != null) {
                    found.add(cls.cast(f));
                    return true;
                }
            }
            return false;
        });
        // The list holds exactly one element here, since the lambda returns as soon as it adds
        // one.
        return found.get(0);
    }

    /** The text of view id once it is not empty. */
    static String filled(View root, int id) {
        // An empty text means the server's answer has not been shown yet.
        waitUntil("text in " + id, () -> ((TextView) root.findViewById(id)).getText().length() > 0);
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitFor(ExpandableListView list) {
        // Only the adapter is awaited; it may still hold no groups.
        waitUntil("rows", () -> list.getExpandableListAdapter() != null);
    }

    /** The texts of the child row of each group. */
    static List<String> details(ExpandableListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // Reads child 0 of every group.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            rows.add(text(list.getExpandableListAdapter().getChildView(i, 0, false, null, list), ids));
        }
        return rows;
    }

    static View gridRow(View root, int gridId, int row) {
        GridView grid = root.findViewById(gridId);
        // Like listRow, this is a detached row inflated from the grid's adapter.
        return grid.getAdapter().getView(row, null, grid);
    }

    /** Each row of a grid as its TextViews' texts joined by spaces (the swatch left out). */
    static List<String> grid(View root, int gridId) {
        waitUntil("grid rows", () -> {
            ListAdapter a = ((GridView) root.findViewById(gridId)).getAdapter();
            return a != null && a.getCount() > 0;
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((GridView) root.findViewById(gridId)).getAdapter().getCount(); i++) {
            View row = gridRow(root, gridId, i);
            // The ids cover the row layouts of the client, scheme, AMC and asset grids, and text
            // skips any a row lacks, so one list serves every grid.
            rows.add(text(row, R.id.textView_clientName, R.id.textView28, R.id.textView_schemeName, R.id.textView29, R.id.textView30,
                    R.id.textView_perc_alloc, R.id.textView_totalAmount));
        }
        return rows;
    }

    /**
     * Each row "name ₹amount pct%" holds its share of total (the rows add up to it), and rows starting with
     * each of expected are there.
     */
    static void assertShares(List<String> rows, String total, String... expected) {
        double sum = 0;
        for (String row : rows) {
            String[] parts = row.split(" ");
            // The amount is the next-to-last space-separated token and the percentage the last
            // one, so names that contain spaces do not matter.
            double amount = rupees(parts[parts.length - 2]);
            sum += amount;
            // Each share must match within 0.006 percentage points, enough for a percentage shown
            // with two decimals.
            assertEquals(row, amount / rupees(total) * 100, Double.parseDouble(parts[parts.length - 1].replace("%", "")), 0.006);
        }
        // The sum may miss the total by up to one rupee per row, since each amount is shown in
        // whole rupees.
        assertEquals(rupees(total), sum, rows.size());
        for (String e : expected) {
            // Called only for its assertion; the matching row itself is not needed.
            startingWith(rows, e);
        }
    }

    static double rupees(String text) {
        // Strips the rupee sign and the grouping commas, so "₹117,124" becomes 117124.0.
        return Double.parseDouble(text.replace("₹", "").replace(",", ""));
    }

    static String startingWith(List<String> rows, String start) {
        for (String row : rows) {
            if (row.startsWith(start)) {
                return row;
            }
        }
        // The message lists all rows, so a failed match shows what was there.
        throw new AssertionError(start + " not in " + rows);
    }

    static String text(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            TextView t = root.findViewById(id);
            // Ids missing from the layout are skipped rather than failing, so rows of different
            // layouts can share these id lists.
            if (t != null) {
                sb.append(sb.length() > 0 ? " " : "").append(t.getText());
            }
        }
        return sb.toString();
    }

    static void back(Fragment f) {
        // Only an up event of the back key is sent, straight to the fragment's root view, so only
        // a key listener on that view sees it.
        f.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idles so that the resulting back-stack change has run before the caller looks for the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
