/*
 * Shows the distributor's report menu as four tiles, each opening a different report fragment in
 * main_frame. Every tile first checks for network access. If the network is present, it replaces
 * the current fragment, pushes the change onto the back stack and sets the toolbar title; if not,
 * it calls Constant_Class.connectionfail_tiles. The Back key leaves this menu for
 * Distributor_Dashboard. The toolbar is reached by casting the activity to
 * MainActivity_distributor, so this fragment must be hosted by that activity.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;

public class Distributor_Report extends Fragment {
    /**
     * Each layout acts as a clickable tile; the click handlers below share one pattern and differ
     * only in the fragment they open and the title they set.
     */
    RelativeLayout relaitve_holding_report, relative_request_capitalgain, relative_active_sip, relative_transaction_report;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.distributor_reports, container, false);

        relaitve_holding_report = (RelativeLayout) view.findViewById(R.id.relaitve_holding_report);
        relative_request_capitalgain = (RelativeLayout) view.findViewById(R.id.relative_request_capitalgain);
        relative_active_sip = (RelativeLayout) view.findViewById(R.id.relative_active_sip);
        relative_transaction_report = (RelativeLayout) view.findViewById(R.id.relative_transaction_report);

        // Opens the holding report, whose own Back handling returns to this menu.
        relaitve_holding_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check runs before any fragment is created, so no report screen opens
                // offline.
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    Distributor_Holding_report distributor_holding_report = new Distributor_Holding_report();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, distributor_holding_report);
                    // Adding to the back stack lets the system back navigation return from the
                    // report to this menu.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    // The title is set right after commit; the title itself does not depend on the
                    // new fragment's view.
                    ActionBar mActionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(mActionBar!=null) {
                        mActionBar.setTitle("Holding Report");
                    }
                } else {
                    // Without a connection the current screen stays as it is and only the failure
                    // handler runs.
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        // Opens the capital gain report in the same container, titled "Capital Gain".
        relative_request_capitalgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    Distributor_Capital_gain_report distributor_capital_gain_report = new Distributor_Capital_gain_report();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, distributor_capital_gain_report);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ActionBar mActionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(mActionBar!=null) {
                        mActionBar.setTitle("Capital Gain");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        // Opens the active SIP report, titled "Active SIP".
        relative_active_sip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    Dist_Active_SIP_Report dist_active_sip_report = new Dist_Active_SIP_Report();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, dist_active_sip_report);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ActionBar mActionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(mActionBar!=null) {
                        mActionBar.setTitle("Active SIP");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        // Opens the client list used for transaction reports, titled "Transaction Report".
        relative_transaction_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    Distributor_Transaction_ClientList distributor_transaction_clientList = new Distributor_Transaction_ClientList();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, distributor_transaction_clientList);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ActionBar mActionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(mActionBar!=null) {
                        mActionBar.setTitle("Transaction Report");
                    }
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        // The root view must be focusable and focused so that its key listener receives the Back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Replaces the menu with a new dashboard without adding to the back stack, and
                    // resets the toolbar title to "Dashboard".
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Distributor_Dashboard()).commit();
                    ActionBar mActionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(mActionBar!=null) {
                        mActionBar.setTitle("Dashboard");
                    }
                    // Consuming the key on ACTION_UP keeps the activity's default back handling
                    // from also running. The matching ACTION_DOWN returns false and passes
                    // through.
                    return true;
                }
                return false;
            }
        });

        return view;
    }
}
