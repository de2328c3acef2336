/*
 * Shows four transaction tiles (purchase, redeem, SIP, switch) inside the distributor's main
 * activity, and on a tap asks the server to check the exchange credentials before it opens the
 * matching transaction screen. Each tap handler checks connectivity, records which tile was tapped
 * as a string flag and hands that flag to checkBSECredentials. That method shows a blocking
 * spinner and enqueues a Retrofit call. Its callback then either swaps the chosen screen into
 * main_frame or shows an explanatory alert. The back key is caught on the root view to swap the
 * dashboard back in, and the action bar title is reset at every swap.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by a MainActivity_distributor, because the action bar is always reached by
 * casting getActivity() to that type, which throws ClassCastException under any other host.
 */
public class Transact_now_distributor extends Fragment {


    /**
     * The layout ids do not follow the on-screen names: relative1 is purchase, relative2 is SIP,
     * relative3 is switch and relative4 is redeem.
     */
    RelativeLayout Purchase_relativelayout, Redeem_relativelayout, SIP_relativelayout, Switch_relativelayout;
    SessionManager session;
    /**
     * Holds the most recently tapped tile. checkBSECredentials takes the flag as a parameter that
     * shadows this field, so the callback's switch uses the value captured at tap time even if
     * another tap changes the field first.
     */
    String str_click_flag = "";
    /**
     * Reassigned with a fresh client on every credentials check, not once per fragment.
     */
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Built from the application context, which outlives the activity this fragment is
        // attached to.
        session = new SessionManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.transact_now_distributor, container, false);
        Purchase_relativelayout = (RelativeLayout) view.findViewById(R.id.relative1);
        Redeem_relativelayout = (RelativeLayout) view.findViewById(R.id.relative4);
        SIP_relativelayout = (RelativeLayout) view.findViewById(R.id.relative2);
        Switch_relativelayout = (RelativeLayout) view.findViewById(R.id.relative3);
        // getsupportactionbar may return null, so each title update is guarded.
        ActionBar actionBar =((MainActivity_distributor)getActivity()).getsupportactionbar();
        if (actionBar!=null){
            actionBar.setTitle("Transact Now");
        }
        Purchase_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four tiles follow the same pattern: with no network only the failure notice
                // is shown and no server call is made.
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    // Only the purchase tile resets the cart flag, and it does so before the
                    // check, so the reset stands even when the credentials check later fails.
                    session.PutPurchaseCartFlag("false");
                    str_click_flag = "purchase";
                    checkBSECredentials(str_click_flag);

                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }


            }
        });

        Redeem_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    str_click_flag = "redeem";
                    checkBSECredentials(str_click_flag);

                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        SIP_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    str_click_flag = "sip";
                    checkBSECredentials(str_click_flag);

                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }


            }
        });

        Switch_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    str_click_flag = "switch";
                    checkBSECredentials(str_click_flag);

                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }


            }
        });



        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP makes one press swap screens once. Returning true
                // consumes the event so the activity does not handle back as well, while other
                // keys return false and pass on.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Unlike the transaction screens, the dashboard replaces this fragment without
                    // being added to the back stack.
                    Fragment fragment = new Distributor_Dashboard();
                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, fragment)
                            .commit();
                    ActionBar actionBar =((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (actionBar!=null){
                        actionBar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        } );
        return view;
    }



    /**
     * Shows a progress dialog, then enqueues the credentials call. Navigation happens only inside
     * the callback, once the reply arrives.
     */
    private void checkBSECredentials(final String str_click_flag) {

        // Not cancelable, so the user cannot tap another tile while the call is pending. Both
        // callback paths dismiss it.
        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        Call<CheckBSEPassword_pojo> call = onBoarding_retrofitInterface.checkBSECredeitnails();
        // The reply arrives asynchronously; if the fragment was detached meanwhile, the reply is
        // ignored.
        call.enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // The spinner is dismissed before the detached-activity check, so it is closed
                // even when the rest of the reply is ignored.
                pDialog.dismiss();
                if (getActivity() == null) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                    Constant_Class.connectionfail_tiles(getActivity());
                    return;
                }
                try {
                    // A non-success reply or null body is reported above with the tile failure
                    // notice. Only the exact string "0" counts as valid credentials; any other
                    // flag shows the expired message.
                    if (response.body().getFlag().equals("0")) {

                        // A flag matching none of the four cases does nothing beyond closing the
                        // spinner.
                        switch (str_click_flag) {

                            case "purchase":

                                // Each case follows the same steps: replace main_frame, add to the
                                // back stack so back returns here, and commit with
                                // commitAllowingStateLoss, because the reply can arrive after the
                                // activity has saved its state, where a plain commit would throw.
                                // The title is set last.
                                Fragment fragment = new Transaction_Purchase_distributor();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fragmentManager.beginTransaction();
                                ft.replace(R.id.main_frame, fragment);
                                ft.addToBackStack(null);
                                ft.commitAllowingStateLoss();
                                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                                if (actionBar != null) {
                                    actionBar.setTitle("Purchase");
                                }
                                break;

                            case "redeem":

                                // Same steps as the purchase case, opening the redeem screen and
                                // titling it "Redeem".
                                Fragment fragment1 = new Transaction_Redeem_distributor();
                                FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft1 = fragmentManager1.beginTransaction();
                                ft1.replace(R.id.main_frame, fragment1);
                                ft1.addToBackStack(null);
                                ft1.commitAllowingStateLoss();
                                ActionBar actionBar1 = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                                if (actionBar1 != null) {
                                    actionBar1.setTitle("Redeem");
                                }
                                break;

                            case "sip":

                                // Same steps, opening the SIP screen.
                                Fragment fragment2 = new Transaction_SIP_distributor();
                                FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft2 = fragmentManager2.beginTransaction();
                                ft2.replace(R.id.main_frame, fragment2);
                                ft2.addToBackStack(null);
                                ft2.commitAllowingStateLoss();
                                ActionBar actionBar2 = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                                if (actionBar2 != null) {
                                    actionBar2.setTitle("SIP");
                                }
                                break;

                            case "switch":

                                // Same steps, opening the switch screen.
                                Fragment fragment3 = new Transaction_Switch_distributor();
                                FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft3 = fragmentManager3.beginTransaction();
                                ft3.replace(R.id.main_frame, fragment3);
                                ft3.addToBackStack(null);
                                ft3.commitAllowingStateLoss();
                                ActionBar actionBar3 = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                                if (actionBar3 != null) {
                                    actionBar3.setTitle("Switch");
                                }
                                break;
                        }
                    } else {
                        // Any flag other than "0", including an empty string, leads here.
                        showBSEPassword_ExpiredMessage();
                    }
                } catch (Exception e) {
                    // A null flag makes getFlag().equals throw NullPointerException, which lands
                    // here. It is only logged, and the user sees neither the alert nor any
                    // navigation.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });



    }


    /**
     * Not cancelable, so only the OK button closes the alert. It uses getContext(), so it must run
     * while the fragment is attached, which the callback's null check on the activity ensures.
     */
    private void showBSEPassword_ExpiredMessage() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        // set dialog message
        alertDialogBuilder
                .setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\nUpdate the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // The positive button and the message view exist only after show(), so the styling below
        // must come after this call or getButton and findViewById return null.
        alertDialog.show();
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Both the button text and the message are set to 14.5 sp so they match.
        b.setTextColor(getResources().getColor(R.color.Bluetext));
        b.setTextSize(14.5f);
        TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
        message.setTextSize(14.5f);
    }

    /**
     * Builds the exit confirmation but does not show it, so a caller must call show() on the
     * result.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(getActivity())
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // ACTION_MAIN with CATEGORY_HOME opens the home screen. This sends the app
                        // to the background rather than finishing its activity.
                        // FLAG_ACTIVITY_NEW_TASK starts the home screen in its own task, outside
                        // this app's task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // "No" only closes the dialog and leaves the current screen as it was.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        return myQuittingDialogBox;

    }
}
