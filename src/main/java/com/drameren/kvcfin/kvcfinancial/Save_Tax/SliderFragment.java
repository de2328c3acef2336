package com.drameren.kvcfin.kvcfinancial.Save_Tax;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drameren.kvcfin.kvcfinancial.InstaRedeem;
import com.drameren.kvcfin.kvcfinancial.MainActivity;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SliderAdapter;

/**
 * The Save Tax intro that Dashboard's "Save Tax" tile puts in main_frame (back-stack name "SliderFragment").
 * Its pages are the strings of save_tax_slider_pages; Calculate opens Calculate_SavedTaxFragment on the back stack.
 * Back goes to Dashboard, as from the other tiles' screens.
 */
public class SliderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.save_tax_slider, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.slider_pager);
        viewPager.setAdapter(new SliderAdapter(getActivity(), getResources().getStringArray(R.array.save_tax_slider_pages)));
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

        InstaRedeem.backToDashboard(this, view);
        return view;
    }
}
