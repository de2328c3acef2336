package com.drameren.kvcfin.kvcfinancial.distributor;

import android.support.v4.app.Fragment;

/**
 * The transaction report of one client. Opened by Distributor_Transaction_ClientList after
 * PutDistClientBasicInfoID; the pages read that id.
 */
public class Distributor_Transaction_Report extends Dist_Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new Dist_Transaction_report_Purchase(), "Purchase");
        adapter.addFragment(new Dist_Transaction_report_Redemption(), "Redemption");
    }

    // Back returns to the client list, which keeps the title "Transaction Report".
    @Override
    protected Fragment backTarget() {
        return new Distributor_Transaction_ClientList();
    }

    @Override
    protected String backTitle() {
        return "Transaction Report";
    }
}
