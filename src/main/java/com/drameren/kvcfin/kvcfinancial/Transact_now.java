/*
 * Fragment holding the transaction tiles (purchase, redeem, SIP, switch) inside the main
 * activity's frame. The redeem and switch tiles are shown or hidden according to client flags
 * stored in the SessionManager. When a tile is tapped and a network is available, str_click_flag
 * records which tile it was and checkBSECredentials asks the onboarding service whether the BSE
 * credentials work. On flag "0" the matching transaction fragment opens on the back stack; on any
 * other flag an authentication-failed dialog appears, offering a phone call through Contact_us and
 * the CALL_PHONE permission exchange finished in onRequestPermissionsResult. The back key replaces
 * this fragment with the Dashboard.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Transact_now extends Fragment {
    /**
     * relative1 is the purchase tile, relative2 SIP, relative3 switch and relative4 redeem, so the
     * id numbers do not follow the field order here.
     */
    RelativeLayout Purchase_relativelayout, Redeem_relativelayout, SIP_relativelayout, Switch_relativelayout;
    /**
     * Name of the last tile tapped, one of "purchase", "redeem", "sip" or "switch"; it is passed
     * to checkBSECredentials and matched there by its switch.
     */
    String str_click_flag = "";
    LinearLayout linear_layout_parent,linear_purchase,linear_redeem,linear_sip,linear_switch;
    SessionManager session;
    /**
     * Request code passed with the CALL_PHONE prompt; onRequestPermissionsResult acts only on this
     * value.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL = 1002;
    /**
     * Client flags read from the session in onCreateView; "1" shows the matching tile row and "0"
     * hides it.
     */
    String str_switchFlag="",str_redeemFlag="";
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        View transact_now = inflater.inflate(R.layout.transact_now, container, false);

        Purchase_relativelayout = (RelativeLayout) transact_now.findViewById(R.id.relative1);
        Redeem_relativelayout = (RelativeLayout) transact_now.findViewById(R.id.relative4);
        SIP_relativelayout = (RelativeLayout) transact_now.findViewById(R.id.relative2);
        Switch_relativelayout = (RelativeLayout) transact_now.findViewById(R.id.relative3);

        linear_purchase=(LinearLayout)transact_now.findViewById(R.id.linear_purchase);
        linear_sip=(LinearLayout)transact_now.findViewById(R.id.linear_sip);
        linear_switch=(LinearLayout)transact_now.findViewById(R.id.linear_switch);
        linear_redeem=(LinearLayout)transact_now.findViewById(R.id.linear_redeem);

        // Example: switch "1" with redeem "0" shows switch and hides redeem, while "0" with "0"
        // hides both. Any pair not caught by the first three branches, including "1" with "1" or
        // values other than "0" and "1", shows both rows. The purchase and SIP rows are never
        // hidden here.
        str_redeemFlag=session.GetClientRedeemFlag();
        str_switchFlag=session.GetClientSwitchFlag();
        if(str_switchFlag.equals("0") && str_redeemFlag.equals("0"))
        {
            linear_redeem.setVisibility(View.GONE);
            linear_switch.setVisibility(View.GONE);
        }
        else if(str_switchFlag.equals("1") && str_redeemFlag.equals("0"))
        {
            linear_switch.setVisibility(View.VISIBLE);
            linear_redeem.setVisibility(View.GONE);
        }
        else if(str_switchFlag.equals("0") && str_redeemFlag.equals("1"))
        {
            linear_switch.setVisibility(View.GONE);
            linear_redeem.setVisibility(View.VISIBLE);
        }
        else
        {
            linear_switch.setVisibility(View.VISIBLE);
            linear_redeem.setVisibility(View.VISIBLE);
        }

        // The host activity must be MainActivity, since the cast would otherwise throw; the title
        // is set only when the activity provides an action bar.
        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (actionBar != null) {
            actionBar.setTitle("Transact Now");
        }

        // The four tile listeners differ only in the flag they pass, except that the purchase tile
        // also resets the purchase cart flag to "false" in the session before the credential
        // check.
        Purchase_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    session.PutPurchaseCartFlag("false");
                    str_click_flag = "purchase";
                    checkBSECredentials(str_click_flag);
                } else {
                    // When offline, no request is made and Constant_Class shows its connection
                    // message instead.
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });
        Redeem_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    str_click_flag = "switch";
                    checkBSECredentials(str_click_flag);
                } else {
                    Constant_Class.connectionfail_tiles(getActivity());
                }
            }
        });

        // The root view must be focusable in touch mode and hold focus, or the key listener below
        // never receives the back key.
        transact_now.setFocusableInTouchMode(true);
        transact_now.requestFocus();
        transact_now.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acting only on ACTION_UP runs the replacement once per press; the down event and
                // other keys return false so normal handling continues for them.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_BACK) {
                    android.support.v4.app.FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    // Dashboard replaces this fragment without addToBackStack, so it becomes the
                    // frame's content directly, and the title is reset to match.
                    fragmentTransaction.replace(R.id.main_frame, new Dashboard()).commit();
                    ActionBar action_bar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (action_bar != null) {
                        action_bar.setTitle("Dashboard");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        return transact_now;
    }

    /**
     * Shows a blocking progress dialog that cannot be cancelled, then checks the BSE credentials
     * asynchronously; both callbacks dismiss the dialog before doing anything else, so the user is
     * never left stuck behind it.
     */
    private void checkBSECredentials(final String flag) {
        final Dialog pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        // A transparent window background leaves only the progress layout visible.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        onBoarding_retrofitInterface=OnBoarding_constant_Class.getRetrofitInterface_createClient();
        onBoarding_retrofitInterface.checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                pDialog.dismiss();
                try{
                    // Flag "0" means the credentials work and the chosen screen opens; any other
                    // value shows the authentication-failed dialog. Exceptions such as a null body
                    // are caught and printed, which leaves the user on the tiles.
                    if(response.body().getFlag().equals("0"))
                    {
                        // A flag value other than the four cases matches nothing, and no screen
                        // opens.
                        switch (flag) {
                            case "purchase":
                                Transaction_Purchase purchase = new Transaction_Purchase();
                                FragmentTransaction purchaseTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                purchaseTransaction.replace(R.id.main_frame, purchase);
                                // Adding to the back stack lets back return to this tile screen;
                                // the same replace, back stack and title steps repeat for each of
                                // the other three cases.
                                purchaseTransaction.addToBackStack(null);
                                purchaseTransaction.commit();
                                ActionBar action_bar1 = ((MainActivity) getActivity()).getsupportactionbar();
                                if (action_bar1 != null) {
                                    action_bar1.setTitle("Purchase");
                                }
                                break;

                            case "redeem":
                                Transaction_Redeem redeem = new Transaction_Redeem();
                                android.support.v4.app.FragmentTransaction redeemTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                redeemTransaction.replace(R.id.main_frame, redeem);
                                redeemTransaction.addToBackStack(null);
                                redeemTransaction.commit();

                                ActionBar action_bar2 = ((MainActivity) getActivity()).getsupportactionbar();
                                if (action_bar2 != null) {
                                    action_bar2.setTitle("Redeem");
                                }
                                break;

                            case "sip":
                                Transaction_SIP txnSip = new Transaction_SIP();
                                android.support.v4.app.FragmentTransaction txnSip_FragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                txnSip_FragmentTransaction.replace(R.id.main_frame, txnSip);
                                txnSip_FragmentTransaction.addToBackStack(null);
                                txnSip_FragmentTransaction.commit();

                                ActionBar action_bar3 = ((MainActivity) getActivity()).getsupportactionbar();
                                if (action_bar3 != null) {
                                    action_bar3.setTitle("SIP");
                                }
                                break;

                            case "switch":
                                Transaction_Switch txnSwitch = new Transaction_Switch();
                                android.support.v4.app.FragmentTransaction txnSwitch_FragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                txnSwitch_FragmentTransaction.replace(R.id.main_frame, txnSwitch);
                                txnSwitch_FragmentTransaction.addToBackStack(null);
                                txnSwitch_FragmentTransaction.commit();

                                ActionBar action_bar4 = ((MainActivity) getActivity()).getsupportactionbar();
                                if (action_bar4 != null) {
                                    action_bar4.setTitle("Switch");
                                }
                                break;
                        }
                    }
                    else {
                        showBSEPassword_ExpiredMessage();
                    }
                }catch (Exception e)
                {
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
     * Builds an authentication-failed dialog that cannot be cancelled: OK only dismisses it, and
     * Call Us dismisses it and then starts the call flow in Contact_us.
     */
    private void showBSEPassword_ExpiredMessage() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app." +
                "\nThe BSE StAR MF account associated with this app could not be connected.");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Contact_us();
            }
        });

        builder.setCancelable(false);

        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Buttons and message text are styled only after show(), because AlertDialog creates those
        // views when it is shown; before that, getButton returns null.
        Button negativeButton = alertDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.half_black));
        negativeButton.setTextSize(14.5f);

        Button positiveButton = alertDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.Bluetext));
        positiveButton.setTextSize(14.5f);

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        messageText.setTextSize(14.5f);
    }

    /**
     * Places a phone call if CALL_PHONE is already granted; otherwise it explains why and, on Ok,
     * requests the permission with MY_PERMISSIONS_REQUEST_CALL.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builders = new AlertDialog.Builder(getContext());
            builders.setMessage("Please grant permission to make a call.");
            builders.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL);
                        }
                    });
            builders.show();
        } else {
            // ACTION_CALL dials straight away without the dialer's confirmation, which is why the
            // CALL_PHONE permission is checked first.
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:5550100100"));
            startActivity(i);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {
                // An empty grantResults array, as when the prompt is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:5550100100"));
                    // Calling Contact_us again re-checks the permission, which now passes, so it
                    // starts the call itself.
                    Contact_us();
                } else {
                    // On denial, only an informational dialog appears; dismissing it does not ask
                    // again, and a later Call Us tap repeats the explanation and request.
                    AlertDialog.Builder builders = new AlertDialog.Builder(getContext());
                    builders.setMessage("Oops! Permission Denied.");
                    builders.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builders.show();
                }
                return;
            }
        }
    }
}
