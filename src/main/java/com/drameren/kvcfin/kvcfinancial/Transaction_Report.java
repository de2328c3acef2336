package com.drameren.kvcfin.kvcfinancial;

/**
 * The client family's transaction report, opened by Report's "Transaction Report" tile. Tabs:
 * Transaction_report_Purchase and Transaction_report_Redemption, whose Back goes to Report.
 */
public class Transaction_Report extends Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new Transaction_report_Purchase(), "Purchase");
        adapter.addFragment(new Transaction_report_Redemption(), "Redemption");
    }
}
