package com.drameren.kvcfin.kvcfinancial.distributor;

import android.support.v4.app.Fragment;

import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.Distributor_Client_List;

/**
 * The details of one of the distributor's clients. Opened by
 * distributor_mybusiness.Distributor_Client_List after PutDistClientBasicInfoID; the pages read
 * that id.
 */
public class DistClientDetails_Profile extends Dist_Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new Dist_ClientPersonalDetails(), "Personal");
        adapter.addFragment(new Dist_ClientBasicDetails(), "Basic Details");
        adapter.addFragment(new Dist_ClientBankDetails(), "Bank & FATCA");
    }

    // Back returns to the client list, under the title MyBusiness gives it.
    @Override
    protected Fragment backTarget() {
        return new Distributor_Client_List();
    }

    @Override
    protected String backTitle() {
        return "Client List";
    }
}
