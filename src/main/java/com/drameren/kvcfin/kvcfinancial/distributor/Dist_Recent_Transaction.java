package com.drameren.kvcfin.kvcfinancial.distributor;

import android.support.v4.app.Fragment;

/**
 * The distributor's recent transactions of all clients. Opened by MainActivity_distributor (drawer
 * item 4) and Distributor_Dashboard's tile.
 */
public class Dist_Recent_Transaction extends Dist_Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new Dist_RecentTrans_Purchase(), "Purchase");
        adapter.addFragment(new Dist_Recent_trans_Redemp(), "Redemption");
    }

    // Like the dashboard's other screens, Back returns to a new dashboard.
    @Override
    protected Fragment backTarget() {
        return new Distributor_Dashboard();
    }

    @Override
    protected String backTitle() {
        return "Dashboard";
    }
}
