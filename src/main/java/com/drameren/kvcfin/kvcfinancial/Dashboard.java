/*
 * Builds the home screen of tiles, each of which opens a section of the app when tapped. Eight of
 * the eleven tiles first call Constant_Class.isNetworkAvailable and show
 * Constant_Class.connectionfail_tiles when offline. Online, most of them replace the fragment in
 * MainActivity's main_frame, push that change onto the back stack and set the action bar title.
 * Two tiles start separate activities instead, and several store a flag in SessionManager before
 * navigating. The root view also captures the Back key to ask whether to leave the app.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drameren.kvcfin.kvcfinancial.Calculator.Calculator;
import com.drameren.kvcfin.kvcfinancial.Insta_Redemption.InstaRedeemActivity;
import com.drameren.kvcfin.kvcfinancial.Insta_Redemption.SliderActivity;
import com.drameren.kvcfin.kvcfinancial.Save_Tax.SliderFragment;

/**
 * The host must be MainActivity, because every navigation handler casts getActivity() to it to
 * reach getsupportactionbar.
 */
public class Dashboard extends Fragment {
    RelativeLayout portfolio_relativeLayout,reports_relativelayout,recommended_funds_relativelayout,
            transact_relativelayout,factsheet_relativelayout,marketview_relativelayout,recenttrans_layout,
            alerts_relativelayout,calculator_relativelayout, ELocker_relativelayout,savetax_relativelayout;
    LinearLayout linear_layout1,linear_layout2,linear_layout3,linear_layout4,linear_layout5,linear_layout6, linearlayout_parent;
    /**
     * Created in onCreateView from the application context. The Insta Redemption tile reads a flag
     * from it, and the calculator, factsheet and focused-funds tiles write flags into it.
     */
    SessionManager session;

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public Dashboard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The session is built before any listener is attached because several click handlers use
        // it.
        session = new SessionManager(getActivity().getApplicationContext());
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself. Passing container still supplies layout params from the parent.
        View root_view = inflater.inflate(R.layout.dashboard, container, false);

        linear_layout1 = (LinearLayout) root_view.findViewById(R.id.linear_layout1);
        linear_layout2 = (LinearLayout) root_view.findViewById(R.id.linear_layout2);
        linear_layout3 = (LinearLayout) root_view.findViewById(R.id.linear_layout3);
        linear_layout4 = (LinearLayout) root_view.findViewById(R.id.linear_layout4);
        linear_layout5 = (LinearLayout) root_view.findViewById(R.id.linear_layout5);
        linear_layout6 = (LinearLayout) root_view.findViewById(R.id.linear_layout6);

         // The tiles have generic ids, and the listener attached to each field below decides what
         // the tile opens. For example, rel1 opens Portfolio and rel4 opens the Insta Redemption
         // flow.
         portfolio_relativeLayout = (RelativeLayout) root_view.findViewById(R.id.rel1);
         recenttrans_layout = (RelativeLayout) root_view.findViewById(R.id.rel4);
         reports_relativelayout = (RelativeLayout) root_view.findViewById(R.id.rel7);
         transact_relativelayout = (RelativeLayout) root_view.findViewById(R.id.rel3);
         calculator_relativelayout = (RelativeLayout) root_view.findViewById(R.id.rel10);
         factsheet_relativelayout = (RelativeLayout) root_view.findViewById(R.id.rel5);
         recommended_funds_relativelayout = (RelativeLayout) root_view.findViewById(R.id.rel2);
         marketview_relativelayout = (RelativeLayout) root_view.findViewById(R.id.rel6);
         alerts_relativelayout=(RelativeLayout)root_view.findViewById(R.id.rel8);
         ELocker_relativelayout=(RelativeLayout)root_view.findViewById(R.id.rel9);
         savetax_relativelayout=(RelativeLayout)root_view.findViewById(R.id.rel31);

        portfolio_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the helper's connection-failure notice is shown and no navigation
                // happens.
                if (Constant_Class.isNetworkAvailable(getActivity())) {


                    Portfolio portfolio = new Portfolio();
                    // getActivity() returns null once the fragment is detached, so this handler
                    // relies on the fragment still being attached when the tile is clicked.
                    FragmentManager fragmentManagers = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManagers.beginTransaction();
                    // replace swaps out whatever fragment is in main_frame, including this
                    // dashboard. addToBackStack(null) lets popping the back stack restore the
                    // dashboard.
                    fragmentTransaction.replace(R.id.main_frame, portfolio);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    // The title is set right after commit. commit only schedules the transaction,
                    // so the title can change before the new fragment is actually attached.
                    ActionBar actionBar = ((MainActivity)getActivity()).getsupportactionbar();
                    if(actionBar!=null) {
                        actionBar.setTitle("Portfolio");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }


            }
        });

        // This tile launches activities instead of a fragment, so the dashboard stays in
        // main_frame underneath.
        recenttrans_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant_Class.isNetworkAvailable(getActivity())) {
                    // GetScreenShow chooses between two activities: true opens InstaRedeemActivity
                    // directly, and false opens SliderActivity.
                    boolean flagValue = session.GetScreenShow();
                    if (flagValue) {
                        Intent intent = new Intent(getActivity(), InstaRedeemActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), SliderActivity.class);
                        // The flag only decides which activity opens; it is not changed here.
                        startActivity(intent);
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        reports_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike most tiles, Reports opens without any connectivity check.
                Report report = new Report();
                // Each handler uses the host activity's support FragmentManager, so the new
                // fragment goes onto the activity's back stack rather than a child stack of this
                // fragment.
                FragmentManager fragmentManagers = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransactions = fragmentManagers.beginTransaction();
                fragmentTransactions.replace(R.id.main_frame, report);
                fragmentTransactions.addToBackStack(null);
                fragmentTransactions.commit();

                ActionBar actionBar1 = ((MainActivity)getActivity()).getsupportactionbar();
                if(actionBar1!=null) {
                    actionBar1.setTitle("Reports");
                }



            }
        });

        transact_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Inside this block, the local variable shadows the class name Transact_now.
                    Transact_now Transact_now = new Transact_now();
                    FragmentManager fragmentManagers = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransactions = fragmentManagers.beginTransaction();
                    fragmentTransactions.replace(R.id.main_frame, Transact_now);
                    fragmentTransactions.addToBackStack(null);
                    fragmentTransactions.commit();

                    ActionBar actionBar2 = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar2 != null) {
                        actionBar2.setTitle("Transact Now");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }


            }
        });
        // Save Tax opens SliderFragment from the Save_Tax package, not the SliderActivity used by
        // the recent-transactions tile.
        savetax_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {


                    SliderFragment savetax = new SliderFragment();
                    FragmentManager fragmentManagerr = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransactionn = fragmentManagerr.beginTransaction();
                    fragmentTransactionn.replace(R.id.main_frame, savetax);
                    // Unlike the other tiles, this entry is named with SliderFragment's simple
                    // name, so popBackStack can find or pop it by that name.
                    fragmentTransactionn.addToBackStack(SliderFragment.class.getSimpleName());
                    fragmentTransactionn.commit();

                    ActionBar actionBar7 = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar7 != null) {
                        actionBar7.setTitle("Save Tax");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });
        calculator_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // The flag "client" is stored before Calculator is created, and this tile has
                    // no connectivity check.
                    session.PutCalculatorFlag("client");
                    Calculator SIP_calculator = new Calculator();
                    FragmentManager fragmentManagerr = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransactionn = fragmentManagerr.beginTransaction();
                    fragmentTransactionn.replace(R.id.main_frame, SIP_calculator);
                    fragmentTransactionn.addToBackStack(null);
                    fragmentTransactionn.commit();

                    ActionBar actionBar7 = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar7 != null) {
                        actionBar7.setTitle("Calculators");
                    }

            }
        });

        factsheet_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constant_Class.isNetworkAvailable(getActivity())) {


                    // Factsheet and Recommended_Funds both call PutTitle_Flag before navigating,
                    // with "Factsheet" and "RecommendedFunds" respectively.
                    session.PutTitle_Flag("Factsheet");
                    Factsheet factsheets = new Factsheet();
                    FragmentManager fragmentManager_factsheets = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction_factsheets = fragmentManager_factsheets.beginTransaction();
                    fragmentTransaction_factsheets.replace(R.id.main_frame, factsheets);
                    fragmentTransaction_factsheets.addToBackStack(null);
                    fragmentTransaction_factsheets.commit();
                    ActionBar actionBar_factsheets = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar_factsheets != null) {
                        actionBar_factsheets.setTitle("Scheme Factsheet");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });
        // Opens Recommended_Funds under the title "Focused Funds".
        recommended_funds_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant_Class.isNetworkAvailable(getActivity())) {

                    session.PutTitle_Flag("RecommendedFunds");
                    Recommended_Funds recommended_FundsListFrgment = new Recommended_Funds();
                    FragmentManager fragmentManager_recommended_FundsListFrgment = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction_recommended_FundsListFrgment = fragmentManager_recommended_FundsListFrgment.beginTransaction();
                    fragmentTransaction_recommended_FundsListFrgment.replace(R.id.main_frame, recommended_FundsListFrgment);
                    fragmentTransaction_recommended_FundsListFrgment.addToBackStack(null);
                    fragmentTransaction_recommended_FundsListFrgment.commit();
                    ActionBar actionBar_recommended_FundsListFrgment = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar_recommended_FundsListFrgment != null) {
                        actionBar_recommended_FundsListFrgment.setTitle("Focused Funds");
                    }
                }
                else{
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        marketview_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Market view is a separate activity rather than a fragment in main_frame, so
                    // it adds no entry to the fragment back stack.
                    moveToNewActivity();
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });


        alerts_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like Reports and Calculators, Alerts skips the connectivity check.
                Alerts alerts = new Alerts();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.main_frame,alerts);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar marketviewactionbar = ((MainActivity) getActivity()).getsupportactionbar();
                if (marketviewactionbar != null) {
                    marketviewactionbar.setTitle("Alerts");
                }


            }
        });


        // E-Locker needs connectivity; offline taps show the same failure notice as the other
        // tiles.
        ELocker_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {

                    ELocker elocker = new ELocker();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame,elocker);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ActionBar marketviewactionbar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (marketviewactionbar != null) {
                        marketviewactionbar.setTitle("E-Locker");
                    }
                }
                else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

// Listener for Back key
        root_view.setFocusableInTouchMode(true);
        // The root must be focusable in touch mode and hold focus. Otherwise key events, including
        // Back, are never delivered to the key listener below.
        root_view.requestFocus();
        root_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filtering on ACTION_UP shows the dialog once per press; otherwise the matching
                // ACTION_DOWN event would show a second dialog.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                    // handle back button's click listener
                    AskOption().show();
                    // Returning true consumes Back, so the activity does not also pop or finish.
                    // Every other key returns false and is handled normally.
                    return true;
                }
                return false;
            }
        });
        return root_view;
    }


    private void setanimation() {
        ObjectAnimator translateLeft = ObjectAnimator.ofFloat(linear_layout1,
                "translationY", -1000,0);
        translateLeft.setDuration(700);
        translateLeft.setInterpolator(new LinearOutSlowInInterpolator());
        translateLeft.start();

        ObjectAnimator translateUp = ObjectAnimator.ofFloat(linear_layout2,
                "translationY", -1000,0);
        translateUp.setDuration(650);
        translateUp.setInterpolator(new LinearOutSlowInInterpolator());
        translateUp.start();

        ObjectAnimator translateRight = ObjectAnimator.ofFloat(factsheet_relativelayout,
                "translationX", -1000,0);
        translateRight.setDuration(600);
        translateRight.setInterpolator(new LinearOutSlowInInterpolator());
        translateRight.start();

        ObjectAnimator translateright = ObjectAnimator.ofFloat(marketview_relativelayout,
                "translationX", 1000,0);
        translateright.setDuration(600);
        translateright.setInterpolator(new LinearOutSlowInInterpolator());
        translateright.start();

        ObjectAnimator translateup = ObjectAnimator.ofFloat(linear_layout4,
                "translationY", 1000,0);
        translateup.setDuration(650);
        translateup.setInterpolator(new LinearOutSlowInInterpolator());
        translateup.start();

        ObjectAnimator translatedown = ObjectAnimator.ofFloat(linear_layout5,
                "translationY", 1000,0);
        translatedown.setDuration(700);
        translatedown.setInterpolator(new LinearOutSlowInInterpolator());
        translatedown.start();

    }
    /**
     * Called only from the market-view tile, after its network check passes.
     */
    private void moveToNewActivity(){
        Intent intent = new Intent (getActivity(), Marketview_activity.class);
        startActivity(intent);
        // overridePendingTransition(0,0), called right after startActivity, turns off the window
        // transition animation for this switch.
        getActivity().overridePendingTransition(0,0);

    }
    /**
     * Builds the dialog but does not show it. The back-key listener calls show() on the returned
     * instance, so each press creates a new dialog.
     */
    private AlertDialog AskOption()
    {
        // The dialog is built with the host activity as its context, so the fragment must be
        // attached when Back is pressed.
        AlertDialog myQuittingDialogBox =new AlertDialog.Builder(getActivity())
                // set title and message
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Yes sends the user to the home screen with an ACTION_MAIN /
                        // CATEGORY_HOME intent. The app's activity is not finished and stays in
                        // the background.
                        Intent setIntent = new Intent(Intent.ACTION_MAIN);
                        setIntent.addCategory(Intent.CATEGORY_HOME);
                        // FLAG_ACTIVITY_NEW_TASK makes the home screen open in its own task rather
                        // than in this app's task.
                        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(setIntent);
                    }

                })



                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // No just closes the dialog and leaves the dashboard as it was.
                        dialog.dismiss();

                    }
                })
                .create();
        return myQuittingDialogBox;

    }
}
