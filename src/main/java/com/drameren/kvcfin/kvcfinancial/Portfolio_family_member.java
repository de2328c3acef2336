package com.drameren.kvcfin.kvcfinancial;

/**
 * One family member's portfolio, opened from Portfolio_Family's grid (which stores the member with
 * PutFamilygridid/PutFamilygridname and sets the title) and the Back target of the member detail
 * screens. Tabs: Portfolio_Member_Assets and Portfolio_Member_AMC, which read the member from
 * Get_member_Grid_id(); their Back goes to Portfolio.
 */
public class Portfolio_family_member extends Tabs_host {

    @Override
    protected void addPages(ViewPagerAdapter adapter) {
        adapter.addFragment(new Portfolio_Member_Assets(), "Asset Class");
        adapter.addFragment(new Portfolio_Member_AMC(), "AMC");
    }
}
