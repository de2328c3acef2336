/*
 * Offers three alert tiles, and each opens the same Alerts_Details screen after recording in the
 * session which tile was tapped. Each tile first checks the network; when offline it shows the
 * tile connection-failure message and stays put. When online it stores a tile tag through
 * SessionManager.PutAlertsId, replaces the main frame with Alerts_Details on the back stack and
 * titles the action bar Alerts. The back key on this screen returns to the Dashboard.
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

public class Alerts extends Fragment {
    RelativeLayout expiry_relative,bounced_relative,terminated_relative;
    SessionManager session;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The session is created once per view and shared by the three tile listeners.
        session=new SessionManager(getActivity().getApplicationContext());
        View view =inflater.inflate(R.layout.alerts, container, false);
        expiry_relative=(RelativeLayout)view.findViewById(R.id.relative1);
        bounced_relative=(RelativeLayout)view.findViewById(R.id.relative2);
        terminated_relative=(RelativeLayout)view.findViewById(R.id.relative3);

        expiry_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // The tag is stored before the transaction, so it is already in the session
                    // when the new fragment is created.
                    session.PutAlertsId("expiry_relative");
                    Alerts_Details mlogin = new Alerts_Details();
                    FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(R.id.main_frame, mlogin);
                    // Unlike the back-key handler below, these transactions go on the back stack,
                    // so popping it returns here.
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                    // The cast requires the host to be MainActivity, which supplies the action bar
                    // through getsupportactionbar.
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Alerts");
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        bounced_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Same flow as the expiry tile, differing only in the stored tag.
                    session.PutAlertsId("bounced_relative");
                    Alerts_Details mlogin = new Alerts_Details();
                    FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(R.id.main_frame, mlogin);
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Alerts");
                }
                else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        terminated_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Same flow again with its own tag; these three tags are the only values this
                    // screen stores.
                    session.PutAlertsId("terminated_relative");
                    Alerts_Details mlogin = new Alerts_Details();
                    FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.replace(R.id.main_frame, mlogin);
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null)
                        actionBar.setTitle("Alerts");
                }
                else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        //on back pressed
        view.setFocusableInTouchMode(true);
        // Focus is needed for the key listener below to receive the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key release triggers, so each press is handled once. Dashboard replaces
                // this screen without a back stack entry, and the title is set to match.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if(actionBar!=null)
                        actionBar.setTitle("Dashboard");
                    return true;
                }

                return false;
            }
        });

        return view;
    }

}
