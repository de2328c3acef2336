package com.drameren.kvcfin.kvcfinancial.distributor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.Tabs_host;

/**
 * A tabbed screen of the distributor's: the pages live in this fragment's child manager, so they
 * go away with the host, and Back replaces the host with the screen it was opened from.
 */
public abstract class Dist_Tabs_host extends Tabs_host {

    /** The screen Back returns to. */
    protected abstract Fragment backTarget();

    /** The title shown with it. */
    protected abstract String backTitle();

    @Override
    protected FragmentManager pageManager() {
        return getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, backTarget()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle(backTitle());
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
