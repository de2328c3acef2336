package com.drameren.kvcfin.kvcfinancial;

/**
 * The client family's recent transactions, opened by Report's "Recent Transactions" tile and the
 * drawer. Tabs: RecentTrans_Purchase and Recent_trans_Redemp, whose Back goes to Report.
 */
public class Recent_transaction extends Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new RecentTrans_Purchase(), "Purchase");
        adapter.addFragment(new Recent_trans_Redemp(), "Redemption");
    }
}
