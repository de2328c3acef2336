/*
 * Builds the distributor dashboard: ten tile layouts, each opening its own screen when tapped.
 * Most tiles first check connectivity with Constant_Class.isNetworkAvailable. If online, they swap
 * a new fragment into the host's R.id.main_frame, push the swap onto the back stack and set the
 * action bar title through MainActivity_distributor; if offline, they call
 * Constant_Class.connectionfail_tiles instead. The calculators tile skips the network check, and
 * the market views tile starts a separate activity. Some tiles write a flag through SessionManager
 * before navigating, and the Back key on this screen asks whether to exit instead of popping the
 * back stack.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drameren.kvcfin.kvcfinancial.Calculator.Calculator;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;
import com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness.MyBusiness;

public class Distributor_Dashboard extends Fragment {
    /**
     * Created anew in each onCreateView and used only by the click handlers to store the title and
     * calculator flags just before they navigate.
     */
    SessionManager sessionManager;
    /**
     * One tap target per dashboard tile, looked up from the inflated layout and given a click
     * listener in onCreateView.
     */
    RelativeLayout relative_my_business,relative_focused_funds,relative_transact_now,relative_recent_transactions,relative_factsheet,
            relative_market_views,relative_reports,relative_elocker,relative_calculators,relative_alerts;

    /**
     * Inflates the layout, wires a click listener on every tile and installs the Back key handler;
     * runs again each time the user returns here from the back stack, so listeners are rebound on
     * the new view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sessionManager=new SessionManager(getContext());
        // Inflate dashboard layout
        View view = inflater.inflate(R.layout.distributor_dashboad, container, false);

        // Each id must exist in distributor_dashboad as a RelativeLayout; a missing id leaves the
        // field null and the setOnClickListener call below throws.
        relative_my_business = (RelativeLayout)view.findViewById(R.id.relative_my_business);
        relative_focused_funds = (RelativeLayout) view.findViewById(R.id.relative_focused_funds);
        relative_transact_now = (RelativeLayout) view.findViewById(R.id.relative_transact_now);
        relative_recent_transactions = (RelativeLayout) view.findViewById(R.id.relative_recent_transactions);
        relative_factsheet = (RelativeLayout) view.findViewById(R.id.relative_factsheet);
        relative_market_views = (RelativeLayout) view.findViewById(R.id.relative_market_views);
        relative_reports = (RelativeLayout) view.findViewById(R.id.relative_reports);
        relative_alerts = (RelativeLayout) view.findViewById(R.id.relative_alerts);
        relative_elocker = (RelativeLayout) view.findViewById(R.id.relative_elocker);
        relative_calculators = (RelativeLayout) view.findViewById(R.id.relative_calculators);


        // Opens MyBusiness when online; the same check, replace, back stack and title sequence is
        // repeated by most tiles below.
        relative_my_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getContext())){
                    MyBusiness myBusinessfragment = new MyBusiness();

                    // replace removes the dashboard from main_frame, and addToBackStack(null) lets
                    // Back restore it, which re-runs onCreateView.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, myBusinessfragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    // The host activity must be MainActivity_distributor or this cast throws
                    // ClassCastException; the title is set right away even though commit applies
                    // the swap later.
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("My Business");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        relative_focused_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getContext())){
                    // The title flag is stored before the fragment is created and committed, so it
                    // is already saved when the new screen starts.
                    sessionManager.PutTitle_Flag("RecommendedFunds");
                    DistRecommended_Funds distRecommended_funds = new DistRecommended_Funds();

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, distRecommended_funds);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Focused Funds");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        relative_transact_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getContext())){
                    Transact_now_distributor transact_now_trail1 = new Transact_now_distributor();

                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame, transact_now_trail1);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Transact Now");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        relative_recent_transactions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses getActivity rather than getContext for the check; while the fragment is
                // attached, both give the host activity.
                if(Constant_Class.isNetworkAvailable(getActivity())){
                    Dist_Recent_Transaction distRecentTransaction = new Dist_Recent_Transaction();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame,distRecentTransaction);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Recent Transactions");
                    }
                }

                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });


        relative_factsheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the focused funds tile, the flag is written before the network check, so
                // it is stored even when the device is offline and no navigation happens.
                sessionManager.PutTitle_Flag("Factsheet");
                if(Constant_Class.isNetworkAvailable(getActivity())){
                    Dist_Factsheet distFactsheet = new Dist_Factsheet();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame,distFactsheet);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Scheme Factsheet");
                    }
                }

                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        relative_market_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getActivity())){
                    // Market views runs in its own activity, so it adds nothing to this fragment
                    // manager's back stack, and the action bar title here is left unchanged.
                    moveToNewActivity();
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        relative_reports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getContext())){
                    Distributor_Report distributorReport = new Distributor_Report();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame,distributorReport);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Reports");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        relative_elocker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getContext())){
                    Distributor_Elocker distributorElocker = new Distributor_Elocker();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame,distributorElocker);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("E-Locker");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        relative_calculators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only tile without a connectivity check; it records "distributor" as the
                // calculator flag before showing Calculator, so calculators open even when
                // offline.
                sessionManager.PutCalculatorFlag("distributor");
                Calculator calculator = new Calculator();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame,calculator);
                transaction.addToBackStack(null);
                transaction.commit();
                ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Calculators");
                }
            }
        });

        relative_alerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constant_Class.isNetworkAvailable(getContext())){
                    SIP_Alerts sip_alerts = new SIP_Alerts();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_frame,sip_alerts);
                    transaction.addToBackStack(null);
                    transaction.commit();
                    ActionBar actionBar = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        // The tile is labelled alerts, but the title shown is "SIP Alert".
                        actionBar.setTitle("SIP Alert");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });



        // Key events go to the focused view, so the root must be focusable and hold focus for the
        // OnKeyListener below to receive Back presses.
        view.setFocusableInTouchMode(true);

        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back sends both a down and an up event; acting only on ACTION_UP shows one
                // dialog per press. Returning true consumes it so the default back handling does
                // not run, while returning false for other keys lets them pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    AskOption().show();
                    return true;
                } else {

                    return false;

                }



            }

        });
        return view;
    }


    /**
     * Builds a new exit dialog on each call without showing it; the caller calls show, so each
     * Back press gets a fresh dialog.
     */
    private AlertDialog AskOption() {

        return new AlertDialog.Builder(getActivity())

                //set message and title

                .setTitle("Exit")

                .setMessage("Are you sure you want to exit?")



                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                    // Yes does not finish the activity; it only brings the launcher to the front,
                    // so the app stays alive in the background.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Send the user to the home screen

                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        // An ACTION_MAIN intent with CATEGORY_HOME resolves to the launcher, and
                        // FLAG_ACTIVITY_NEW_TASK starts it in its own task rather than this one.
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }

                })



                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    // No only closes the dialog, leaving the dashboard as it was.
                    public void onClick(DialogInterface dialog, int which) {



                        dialog.dismiss();

                    }

                })

                .create();



    }

    /**
     * Starts Dist_Marketview_activity with an explicit intent; only the market views tile calls
     * this, after it has checked connectivity.
     */
    private void moveToNewActivity() {
        Intent intent = new Intent(getActivity(), Dist_Marketview_activity.class);
        startActivity(intent);
    }
}
