package com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness;

import android.support.v4.app.Fragment;

import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Tabs_host;

/**
 * The AUM of the distributor by AMC and by asset class. Opened by MyBusiness (title "AUM") and by
 * Distributor_DetailedPortfolio_Scheme's Back.
 */
public class Total_AUM_Portfolio extends Dist_Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new Distributor_Portfolio_AMC(), "AMC");
        adapter.addFragment(new Distributor_Portfolio_Assets(), "Asset Class");
    }

    // Back returns to My Business; the pages have no Back of their own.
    @Override
    protected Fragment backTarget() {
        return new MyBusiness();
    }

    @Override
    protected String backTitle() {
        return "My Business";
    }
}
