package com.drameren.kvcfin.kvcfinancial;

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

/**
 * A screen of tabs over other screens (TabLayout + ViewPager), like Factsheet_Top_holding; the
 * subclass adds its pages. By default the pages are put in the activity's fragment manager,
 * because each client page's own Back replaces R.id.main_frame through its getFragmentManager().
 * So that no page outlives the screen there, the pages are removed with this screen's view, and
 * the adapter keeps no state, so that a screen coming back from the back stack builds new pages.
 */
public abstract class Tabs_host extends Fragment {
    ViewPagerAdapter adapter;

    protected abstract void addPages(ViewPagerAdapter adapter);

    /** Where the pages live; a host whose pages do not replace main_frame keeps them as its children. */
    protected FragmentManager pageManager() {
        return getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.client_tabs_host, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(pageManager());
        addPages(adapter);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageManager() != getFragmentManager()) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (Fragment page : adapter.mFragmentList) {
            if (page.isAdded()) {
                transaction.remove(page);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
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
