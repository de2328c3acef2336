package com.drameren.kvcfin.kvcfinancial;

/*
 * The family portfolio, opened by Dashboard's Portfolio tile and the drawer,
 * and the Back target of the portfolio detail screens. Tabs: the family members (Portfolio_Family),
 * the asset classes (Portfolio_Assets) and the AMCs (Portfolio_AMC); each page's Back goes to Dashboard.
 * Tab host like Factsheet_Top_holding: TabLayout + ViewPager + FragmentStatePagerAdapter. The pages
 * are put in the activity's fragment manager (getFragmentManager(), as Factsheet_Top_holding does)
 * because each page's own Back handler replaces R.id.main_frame through its getFragmentManager().
 * So that no page outlives this screen there, the pages are removed with this screen's view, and
 * the adapter keeps no state, so that a screen coming back from the back stack builds new pages.
 */

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Portfolio extends Fragment {
    ViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.client_tabs_host, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment page : adapter.mFragmentList) {
            if (page.isAdded()) {
                transaction.remove(page);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getFragmentManager());
        adapter.addFragment(new Portfolio_Family(), "Family");
        adapter.addFragment(new Portfolio_Assets(), "Asset Class");
        adapter.addFragment(new Portfolio_AMC(), "AMC");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
