/*
 * Presents a menu of five report tiles and sends each tap to its report screen. Every tile
 * listener first calls Constant_Class.isNetworkAvailable. When it returns true, the listener
 * replaces the content of main_frame with a new report fragment, adds the change to the back stack
 * and sets the matching action-bar title. Otherwise it shows the tile connection-failure message
 * without navigating. The back key leaves this menu for Dashboard without going through the back
 * stack.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class Report extends Fragment {

    /**
     * One tile per report; each is looked up by id in onCreateView and given its own click
     * listener.
     */
    RelativeLayout holdingreport, capital_gain, activ_sip, transaction_report, recent_transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.reports, container, false);

        holdingreport = rootView.findViewById(R.id.relative1);
        capital_gain = rootView.findViewById(R.id.relative2);
        activ_sip = rootView.findViewById(R.id.relative3);
        transaction_report = rootView.findViewById(R.id.relative33);
        recent_transaction = rootView.findViewById(R.id.relative_44);

        holdingreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check runs on every tap, so availability is judged when the tile is
                // pressed rather than when the menu was built.
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    Holding_report newFragment = new Holding_report();
                    // Added to the back stack so Back from the report returns to this menu.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    // The cast requires the hosting activity to be MainActivity; the title is set
                    // only when an action bar exists.
                    ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (mActionBar != null) {
                        mActionBar.setTitle("Holding Report");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        capital_gain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Same sequence as the holding tile, opening the capital gain report titled
                    // "Capital Gain".
                    Capital_gain_report newFragment = new Capital_gain_report();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (mActionBar != null) {
                        mActionBar.setTitle("Capital Gain");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });


        activ_sip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Same sequence, opening the active SIP report titled "Active SIP".
                    Active_SIP_Report newFragment = new Active_SIP_Report();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (mActionBar != null) {
                        mActionBar.setTitle("Active SIP");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }

            }
        });

        transaction_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Same sequence, opening the transaction report titled "Transaction Report".
                    Transaction_Report newFragment = new Transaction_Report();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (mActionBar != null) {
                        mActionBar.setTitle("Transaction Report");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        recent_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Same sequence, opening the recent transactions screen titled "Recent
                    // Transactions".
                    Recent_transaction newFragment = new Recent_transaction();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, newFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (mActionBar != null) {
                        mActionBar.setTitle("Recent Transactions");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        // The root view must be focusable in touch mode and hold focus, or its key listener would
        // not receive the Back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Back is consumed; key-down and all other keys return false
                // and reach the default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Dashboard fragobj = new Dashboard();
                        // Dashboard replaces this menu without a back-stack entry, and no network
                        // check is made on this path.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, fragobj).commit();

                        ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (mActionBar != null) {
                            mActionBar.setTitle("Dashboard");
                        }

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        return rootView;

    }
}
