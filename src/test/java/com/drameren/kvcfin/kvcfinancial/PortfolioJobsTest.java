/*
 * Robolectric tests that drive MainActivity through the portfolio tabs, the reports and the
 * alerts, and compare what each screen shows with the family's holdings served by StandInServer.
 * setUp builds a fresh client home and waits for the static Constant_Class.PORTFOLIO_UPDATE flag
 * to read "UPDATED", so every test starts once the portfolio is stored. Each test reaches a screen
 * by clicking tiles, then reads it back through the helpers. page finds a tab's fragment view,
 * grid, rows and trades flatten adapter rows into strings such as "name ₹amount" or "member /
 * scheme", and alert reads the latest dialog and dismisses it. Filters use select followed by
 * waitUntil because lists reload only after the server answers.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.Headers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortfolioJobsTest {

    /**
     * Builds expected trade dates in the day/month/year form that the transaction rows show.
     */
    static final DateTimeFormatter DDMMYYYY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * The activity under test; setUp replaces it before each test.
     */
    MainActivity home;

    @Before
    public void setUp() {
        home = freshClientHome();
        // The portfolio screens read the stored portfolio, so nothing is checked before the static
        // flag says it is stored; holdingReportForAllMembersOrOne changes this same flag and sets
        // it back.
        waitUntil("the portfolio stored", () -> "UPDATED".equals(Constant_Class.PORTFOLIO_UPDATE));
    }

    @Test
    public void familyPortfolioTotalsAgreeByMemberAssetClassAndAmc() {
        // rel1 is the dashboard tile that opens the portfolio tabs, with the family tab among
        // them.
        click(shown(home, Dashboard.class).getView(), R.id.rel1);
        View family = page(Portfolio_Family.class);
        // Each item reads "name ₹amount", so names() keeps only the part before " ₹".
        List<String> members = grid(family);
        assertEquals(Arrays.asList("Ravi Sharma", "Meera Sharma", "Arjun Sharma"), names(members));
        assertTrue(members.contains("Meera Sharma ₹21,088"));
        // The family total in textView10 must equal the sum of the member amounts within 2 rupees,
        // which absorbs the rounding of each shown amount; amount("₹21,088") gives 21088.0.
        assertEquals(sum(members), amount(text(family, R.id.textView10)), 2);
        View assets = page(Portfolio_Assets.class);
        View amcs = page(Portfolio_AMC.class);
        assertEquals(Arrays.asList("Debt", "Equity", "Hybrid"), names(grid(assets)));
        assertTrue(names(grid(amcs)).containsAll(Arrays.asList("Northwind Mutual Fund", "Bluebird Mutual Fund", "Evergreen Mutual Fund")));
        // The asset-class and AMC tabs repeat the family's three header values (textView6,
        // textView10, textView12), and each tab's grid must add up to its own total.
        for (View tab : new View[]{assets, amcs}) {
            for (int id : new int[]{R.id.textView6, R.id.textView10, R.id.textView12}) {
                assertEquals(text(family, id), text(tab, id));
            }
            assertEquals(sum(grid(tab)), amount(text(tab, R.id.textView10)), 2);
        }
    }

    @Test
    public void memberViewFromTheDrawerWithItsAssetClassAndAmcTabs() {
        ((ExpandableListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 1, 1);
        tap(page(Portfolio_Family.class), "Arjun Sharma");
        shown(home, Portfolio_family_member.class);
        // The title shows only the member's first name.
        assertEquals("Arjun", home.getsupportactionbar().getTitle());
        View assets = page(Portfolio_Member_Assets.class);
        assertEquals(Arrays.asList("Hybrid ₹20,286"), grid(assets));
        // The 2,286 checked later in textView12 is 20,286 minus this 18,000.
        assertEquals("₹18,000", text(assets, R.id.textView6));
        assertEquals(Arrays.asList("Bluebird Mutual Fund ₹20,286"), grid(page(Portfolio_Member_AMC.class)));
        tap(assets, "Hybrid");
        View holdings = shown(home, Portfolio_Member_Asset.class).getView();
        assertEquals(Arrays.asList("Arjun Sharma / Bluebird Balanced Advantage Fund - Growth"), rows(holdings));
        assertEquals("2,286", text(holdings, R.id.textView12));
        // Going back returns to the member's tabs, so the AMC tab can be tapped next.
        home.onBackPressed();
        tap(page(Portfolio_Member_AMC.class), "Bluebird Mutual Fund");
        assertEquals(Arrays.asList("Bluebird Balanced Advantage Fund - Growth"), rows(shown(home, Portfolio_Member_AMC_Detail.class).getView()));
    }

    @Test
    public void holdingsOfOneAssetClassForAllMembersOrOne() {
        click(shown(home, Dashboard.class).getView(), R.id.rel1);
        tap(page(Portfolio_Assets.class), "Equity");
        View equity = shown(home, Portfolio_Family_Asset.class).getView();
        assertEquals("Equity", home.getsupportactionbar().getTitle());
        assertTrue(rows(equity).containsAll(Arrays.asList("Ravi Sharma / Northwind Bluechip Fund - Growth",
                "Ravi Sharma / Bluebird Tax Saver Fund - Growth", "Meera Sharma / Northwind Bluechip Fund - Growth")));
        // Choosing a member reloads the list, so the test waits for the new row count instead of
        // reading it at once.
        select(equity, R.id.spinner2, "Meera Sharma");
        waitUntil("Meera's equity", () -> rows(equity).size() == 1);
        // Meera has one equity row, and its value equals her whole family-tab amount of 21,088.
        assertEquals("21,088", text(equity, R.id.textView10));
        select(equity, R.id.spinner2, "Arjun Sharma");
        // A member without holdings gets "No Data Found" in textView26; rows() then reports an
        // empty list because the list is hidden.
        waitUntil("no equity of Arjun", () -> text(equity, R.id.textView26).equals("No Data Found"));
    }

    @Test
    public void holdingsOfOneAmcForAllMembersOrOne() {
        click(shown(home, Dashboard.class).getView(), R.id.rel1);
        tap(page(Portfolio_AMC.class), "Bluebird Mutual Fund");
        View amc = shown(home, Portfolio_AMC_Detail.class).getView();
        assertEquals(Arrays.asList("Bluebird Tax Saver Fund - Growth", "Bluebird Balanced Advantage Fund - Growth"), rows(amc));
        select(amc, R.id.spinner2, "Meera Sharma");
        waitUntil("no Bluebird holding of Meera", () -> text(amc, R.id.textView26).equals("No Data Found"));
    }

    @Test
    public void holdingReportForAllMembersOrOne() {
        // Opens Reports and then the Holding report tile.
        View report = report(R.id.relative1, Holding_report.class);
        assertTrue(rows(report).containsAll(Arrays.asList("Ravi Sharma / Evergreen Liquid Fund - Growth",
                "Meera Sharma / Northwind Bluechip Fund - Growth", "Arjun Sharma / Bluebird Balanced Advantage Fund - Growth")));
        select(report, R.id.spinner2, "Arjun Sharma");
        waitUntil("Arjun's holdings", () -> rows(report).size() == 1);
        // Arjun's three header values agree with his member view: 20,286 − 18,000 = 2,286.
        assertEquals(Arrays.asList("18,000", "20,286", "2,286"),
                Arrays.asList(text(report, R.id.textView6), text(report, R.id.textView10), text(report, R.id.textView12)));
        home.onBackPressed();
        // The Holding report is reopened while the flag reads "UPDATING" and must still open; the
        // activity is then recreated.
        Constant_Class.PORTFOLIO_UPDATE = "UPDATING";
        click(shown(home, Report.class).getView(), R.id.relative1);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof Holding_report);
        // No assertion follows the recreate, so these steps pass only if recreating, idling the
        // looper and running five seconds of main-looper time raise no exception.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The flag is static and is also read by setUp's wait, so it is set back to "UPDATED"
        // before the queued work runs.
        Constant_Class.PORTFOLIO_UPDATE = "UPDATED";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void purchaseOrSipFromAHoldingAfterTheUccAndExchangeChecks() {
        // In left_drawerhold each group is a holding, and its child view carries the purchase and
        // SIP buttons.
        ExpandableListView list = report(R.id.relative1, Holding_report.class).findViewById(R.id.left_drawerhold);
        click(child(list, "Arjun Sharma / Bluebird Balanced Advantage Fund - Growth"), R.id.purchase_relative);
        // Arjun's holding gets an activation message instead of a purchase screen, while Meera's
        // opens the purchase screen.
        assertEquals("Online transaction facility not activated. \nContact us for more info.", alert());
        click(child(list, "Meera Sharma / Northwind Bluechip Fund - Growth"), R.id.purchase_relative);
        shown(home, Transaction_purchase_by_scheme.class);
        assertEquals("Purchase", home.getsupportactionbar().getTitle());
        // The purchase screen reads its client id, scheme code, folio and back target from
        // SessionManager, and "HoldingReport" marks where Back returns.
        SessionManager session = new SessionManager(home);
        assertEquals(Arrays.asList("1002", "S101", "9100012/11", "HoldingReport"), Arrays.asList(session.Get_TransactClientid(),
                session.Get_TransactSchemecode(), session.Get_TransactFolioNumber(), session.Get_TransactBackFlag()));
        home.onBackPressed();
        // The list is looked up again from the Holding_report shown after going back, rather than
        // reusing the earlier reference.
        list = shown(home, Holding_report.class).getView().findViewById(R.id.left_drawerhold);
        click(child(list, "Ravi Sharma / Bluebird Tax Saver Fund - Growth"), R.id.sip_relative);
        shown(home, Transaction_sip_by_scheme.class);
        assertEquals(Arrays.asList("1001", "S202", "7200021/42"), Arrays.asList(session.Get_TransactClientid(),
                session.Get_TransactSchemecode(), session.Get_TransactFolioNumber()));
    }

    @Test
    public void capitalGainStatementIsAskedForTheChosenClientAndYear() {
        View screen = report(R.id.relative2, Capital_gain_report.class);
        Spinner years = screen.findViewById(R.id.spinner);
        // Years load from the server, so the test waits until the spinner holds more than one
        // entry.
        waitUntil("the financial years", () -> years.getCount() > 1);
        // The button checks the client first and the year second; each check shows its own alert.
        click(screen, R.id.button2);
        assertEquals("Select Client", alert());
        select(screen, R.id.spinner1, "Ravi Sharma");
        click(screen, R.id.button2);
        assertEquals("Select Financial Year", alert());
        // The year is the Indian financial year, which runs April to March, of the date 15 days
        // back: a date in March of year Y gives (Y−1)-Y, and one in April or later gives Y-(Y+1).
        LocalDate sold = LocalDate.now().minusDays(15);
        int start = sold.getMonthValue() >= 4 ? sold.getYear() : sold.getYear() - 1;
        select(screen, R.id.spinner, start + "-" + (start + 1));
        click(screen, R.id.button2);
        assertTrue(alert().startsWith("You request has been registered successfully."));
        // StandInServer.received returns the headers of the request made to that path; client id,
        // name and year travel as headers.
        Headers sent = StandInServer.received("/api/CapitalGain/SendCapitalGainMail");
        assertEquals("1001 Ravi Sharma " + start + "-" + (start + 1),
                sent.getFirst("ClientBasicInfoId") + " " + sent.getFirst("ClientName") + " " + sent.getFirst("FinancialYear"));
    }

    @Test
    public void activeSipReportForAllMembersOrOne() {
        View report = report(R.id.relative3, Active_SIP_Report.class);
        // equals() makes the wait depend on both the rows and their order.
        waitUntil("the active SIPs", () -> rows(report).equals(Arrays.asList("Ravi Sharma / Northwind Bluechip Fund - Growth",
                "Ravi Sharma / Bluebird Tax Saver Fund - Growth", "Meera Sharma / Northwind Bluechip Fund - Growth")));
        select(report, R.id.spinner2, "Arjun Sharma");
        waitUntil("no active SIP of Arjun", () -> text(report, R.id.textView26).equals("No Data Found"));
    }

    @Test
    public void purchasesAndRedemptionsNewestFirstInTheTransactionReportAndRecentTransactions() {
        report(R.id.relative33, Transaction_Report.class);
        // Rows come newest first, so purchase 0 is the one dated 20 days back.
        List<String> purchases = trades(page(Transaction_report_Purchase.class));
        List<String> redemptions = trades(page(Transaction_report_Redemption.class));
        String lastMonth = LocalDate.now().minusDays(20).format(DDMMYYYY);
        assertEquals("Ravi Sharma / Northwind Bluechip Fund - Growth / Purchase / " + lastMonth, purchases.get(0));
        assertEquals(2, redemptions.size());
        assertTrue(redemptions.get(0).endsWith(" / Redemption / " + LocalDate.now().minusDays(15).format(DDMMYYYY)));
        home.onBackPressed();
        // The Recent transaction tabs must list exactly the same purchases and redemptions, in the
        // same order.
        report(R.id.relative_44, Recent_transaction.class);
        assertEquals(purchases, trades(page(RecentTrans_Purchase.class)));
        assertEquals(redemptions, trades(page(Recent_trans_Redemp.class)));
    }

    @Test
    public void sipAlertsOfTheNextOrLastMonthForAllMembersOrOne() {
        // alerts() clicks the dashboard only when Alerts isn't already showing, so the later calls
        // after Back go straight to their tiles.
        assertEquals(Arrays.asList("Ravi Sharma / Northwind Bluechip Fund - Growth / (9100011/11)"), alerts(R.id.relative1));
        View expiry = shown(home, Alerts_Details.class).getView();
        select(expiry, R.id.spinner1, "Meera Sharma");
        // Filtered to a member without such a SIP, textView109 shows the no-expiry message instead
        // of rows.
        waitUntil("no SIP of Meera ending", () -> text(expiry, R.id.textView109).equals("Great! There are no SIPs expiring in the next three months."));
        home.onBackPressed();
        assertEquals(Arrays.asList("Ravi Sharma / Bluebird Tax Saver Fund - Growth / (7200021/42)",
                "Arjun Sharma / Bluebird Balanced Advantage Fund - Growth / (7200022/42)"), alerts(R.id.relative2));
        home.onBackPressed();
        assertEquals(Arrays.asList("Arjun Sharma / Bluebird Balanced Advantage Fund - Growth / (7200022/42)"), alerts(R.id.relative3));
    }

    // ---------------------------------------------------------------- helpers

    /** A tab's page (in the activity's fragment manager), once its view is there. */
    View page(Class<? extends Fragment> cls) {
        final View[] view = new View[1];
        waitUntil(cls.getSimpleName(), () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // A fragment whose view isn't created yet is skipped, so the wait goes on until
                // the tab has been laid out.
                if (cls.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** Opens the Reports tile, then the report's tile; the report's view once it is shown. */
    View report(int tile, Class<? extends Fragment> cls) {
        // Skips the dashboard click when Reports is already in main_frame, which is the case after
        // Back from a report.
        if (!(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof Report)) {
            click(shown(home, Dashboard.class).getView(), R.id.rel7);
        }
        click(shown(home, Report.class).getView(), tile);
        return shown(home, cls).getView();
    }

    /** Opens the Alerts tile, then one alert's tile; its rows for "All Members". */
    List<String> alerts(int tile) {
        // Same reuse as report(): the dashboard tile is clicked only when Alerts isn't in
        // main_frame.
        if (!(home.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof Alerts)) {
            click(shown(home, Dashboard.class).getView(), R.id.rel8);
        }
        click(shown(home, Alerts.class).getView(), tile);
        View details = shown(home, Alerts_Details.class).getView();
        // The helper waits for at least one row, so a tile with no alerts would make waitUntil
        // time out.
        waitUntil("the alerts", () -> !rows(details).isEmpty());
        return rows(details);
    }

    /** The page's transactions as "client / scheme / type / trade date", once they are there. */
    static List<String> trades(View page) {
        ExpandableListView list = page.findViewById(R.id.left_drawerhold);
        // The adapter stays null until the server's answer is bound, so it is waited for before
        // counting groups.
        waitUntil("the transactions", () -> list.getExpandableListAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for each group.
            View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
            // The type text loses its "Transaction Type:- " prefix, and textView12 supplies the
            // trade date.
            out.add(label(row) + " / " + text(row, R.id.textView_transType).replace("Transaction Type:- ", "") + " / " + text(row, R.id.textView12));
        }
        return out;
    }

    /** The message of the alert now showing, which is then closed. */
    static String alert() {
        // The message is read before dismissing, since ShadowDialog.getLatestDialog is what
        // dialogMessage reads as well.
        String message = dialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The grid's items as "name ₹amount". */
    static List<String> grid(View page) {
        AdapterView<?> grid = page.findViewById(R.id.photosGrid);
        List<String> out = new ArrayList<>();
        // A grid without an adapter yields an empty list instead of failing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            out.add(text(item, R.id.textView28) + " " + text(item, R.id.textView29));
        }
        return out;
    }

    static List<String> names(List<String> items) {
        List<String> out = new ArrayList<>();
        for (String item : items) {
            // Each item must contain " ₹"; if it doesn't, indexOf returns -1 and substring throws.
            out.add(item.substring(0, item.indexOf(" ₹")));
        }
        return out;
    }

    static double amount(String rupees) {
        // Every character except digits, dot and minus is removed: "₹21,088" becomes 21088.0.
        return Double.parseDouble(rupees.replaceAll("[^0-9.-]", ""));
    }

    static double sum(List<String> items) {
        double total = 0;
        for (String item : items) {
            // Only the text from the ₹ sign onward is parsed, so digits in a name never enter the
            // sum.
            total += amount(item.substring(item.indexOf('₹')));
        }
        return total;
    }

    /** Taps the grid item named name. */
    static void tap(View page, String name) {
        // settle lets the grid fill first; the name must be in the grid, because a position of -1
        // fails in getView.
        settle();
        AdapterView<?> grid = page.findViewById(R.id.photosGrid);
        int position = names(grid(page)).indexOf(name);
        // The listener gets a real item view along with the position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // Idling runs the fragment change the tap queued, so callers can look for the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's rows (groups) as "member / scheme", or the scheme alone where there is no member. */
    static List<String> rows(View root) {
        View list = root.findViewById(R.id.left_drawerhold);
        List<String> out = new ArrayList<>();
        // A list that isn't VISIBLE counts as empty, which is how screens showing "No Data Found"
        // read as [].
        if (list.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Reports use either an ExpandableListView (whose groups are the rows) or a plain adapter
        // view, and both give the same labels.
        if (list instanceof ExpandableListView) {
            ExpandableListAdapter a = ((ExpandableListView) list).getExpandableListAdapter();
            for (int i = 0; a != null && i < a.getGroupCount(); i++) {
                out.add(label(a.getGroupView(i, false, null, (ViewGroup) list)));
            }
        } else {
            ListAdapter a = ((AdapterView<ListAdapter>) list).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                out.add(label(a.getView(i, null, (ViewGroup) list)));
            }
        }
        return out;
    }

    static String label(View row) {
        TextView member = row.findViewById(R.id.textView2);
        // Rows without a member field give the scheme alone, for example "Bluebird Mutual Fund"
        // rather than "Arjun Sharma / …".
        return (member == null ? "" : member.getText() + " / ") + text(row, R.id.textView4);
    }

    /** The detail row (child) of the group labelled label. */
    static View child(ExpandableListView list, String label) {
        // The group must be listed, because -1 fails in getChildView; each group's detail is child
        // 0.
        int group = rows(list).indexOf(label);
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }
}
