package com.drameren.kvcfin.kvcfinancial;

/**
 * The family portfolio, opened by Dashboard's Portfolio tile and the drawer, and the Back target of
 * the portfolio detail screens. Tabs: the family members (Portfolio_Family), the asset classes
 * (Portfolio_Assets) and the AMCs (Portfolio_AMC); each page's Back goes to Dashboard.
 */
public class Portfolio extends Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new Portfolio_Family(), "Family");
        adapter.addFragment(new Portfolio_Assets(), "Asset Class");
        adapter.addFragment(new Portfolio_AMC(), "AMC");
    }
}
