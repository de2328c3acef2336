package com.drameren.kvcfin.kvcfinancial.Save_Tax;

/*
 * The Save Tax
 * intro that Dashboard's "Save Tax" tile puts in main_frame (back-stack name "SliderFragment").
 * Its pages are the strings of save_tax_slider_pages; Calculate opens Calculate_SavedTaxFragment
 * on the back stack. Back goes to Dashboard, as from the other tiles' screens.
 */

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Dashboard;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;

public class SliderFragment extends Fragment {

    String[] pages;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.save_tax_slider, container, false);
        pages = getResources().getStringArray(R.array.save_tax_slider_pages);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.slider_pager);
        viewPager.setAdapter(new SliderAdapter());
        Button calculate_btn = (Button) view.findViewById(R.id.btn_calculate);

        calculate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.main_frame, new Calculate_SavedTaxFragment())
                        .addToBackStack(null)
                        .commit();
                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Save Tax");
                }
            }
        });

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(getActivity());
            page.setText(pages[position]);
            page.setTextSize(16);
            page.setTextColor(getResources().getColor(R.color.Bluetext));
            page.setGravity(Gravity.CENTER);
            page.setPadding(32, 32, 32, 32);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
