/*
 * Menu fragment with two tiles. When a network is available, each tile replaces the main_frame
 * content with either the AUM portfolio or the client list, adds the change to the back stack, and
 * retitles the action bar. Without a network, a tile only shows the connection-failure notice. The
 * fragment also handles the back key itself, switching main_frame to the dashboard.
 */
package com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.distributor.Distributor_Dashboard;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

public class MyBusiness extends Fragment {

    LinearLayout linear_view_aum,linear_view_all_clients;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_business_fragment, container, false);

        linear_view_aum = (LinearLayout) view.findViewById(R.id.linear_view_aum);
        linear_view_all_clients = (LinearLayout) view.findViewById(R.id.linear_view_all_clients);

        linear_view_aum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getContext()))
                {
                    Total_AUM_Portfolio total_aum_portfolio = new Total_AUM_Portfolio();

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.main_frame, total_aum_portfolio);
                    // Adding to the back stack lets the system back key return to this menu from
                    // the AUM screen.
                    ft.addToBackStack(null);
                    ft.commit();

                    // Assumes the host is MainActivity_distributor; any other activity makes this
                    // cast throw ClassCastException.
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("AUM");
                    }
                }
                else {
                    Constant_Class.connectionfail_tiles(getContext());
                }
            }
        });

        linear_view_all_clients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getContext()))
                {
                    Distributor_Client_List clientListFragment = new Distributor_Client_List();

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.main_frame, clientListFragment);
                    // Same pattern as the AUM tile, so back from the client list returns here.
                    ft.addToBackStack(null);
                    ft.commit();

                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Client List");
                    }
                }
                else {
                    Constant_Class.connectionfail_tiles(getContext());
                }

            }
        });


        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release triggers, so one press replaces the fragment once rather
                // than on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Not added to the back stack, so this switch to the dashboard cannot be
                    // undone with back.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Distributor_Dashboard()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Dashboard");
                    }
                    // Consuming the event stops the activity's default back handling for this
                    // press.
                    return true;
                }
                // Other keys, and the back key press-down, pass on to normal handling.
                return false;
            }
        });

        return view;
    }
}
