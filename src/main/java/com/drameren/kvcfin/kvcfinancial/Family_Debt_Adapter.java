/*
 * Displays a family member's debt-scheme holdings as an expandable list and starts purchase,
 * redeem, switch and SIP transactions from it. Each entry in holdreports is one '#'-separated
 * record that has at least 19 fields. Both the group row and its single detail row are built by
 * splitting that record. A tap on one of the four action areas first validates the client code on
 * the server, then writes the selected scheme into SessionManager, then checks the exchange
 * credentials. Only then does it swap a transaction fragment into the host activity. The passed
 * Context must be the running MainActivity, because it is cast to FragmentActivity, MainActivity
 * and Activity throughout.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter over the raw record strings, with one group per record and exactly one detail child
 * under each group.
 */
public class Family_Debt_Adapter extends BaseExpandableListAdapter {
    /**
     * Used for inflating views, showing dialogs, fragment transactions and starting calls, so it
     * must be an activity context, not the application context.
     */
    Context applicationContext;
    RetrofitInterface retrofitInterface;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Each element is a '#'-joined record; the index meanings used below are fixed, so a shorter
     * record throws ArrayIndexOutOfBoundsException when its row is built.
     */
    private ArrayList<String> holdreports;
    private boolean isParticular;
    private String back_flag;
    /**
     * Request code passed with the CALL_PHONE request; the result arrives in the host Activity's
     * onRequestPermissionsResult, not in this adapter.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL=1002;
    /**
     * Progress dialog shared by the four click handlers; each click replaces it, and the server
     * callbacks dismiss whatever instance it holds when they run.
     */
    Dialog pDialog;
    /**
     * Receives the selected client and scheme values before the credential check.
     */
    SessionManager session;
    /**
     * Client field (index 15) of the most recently tapped record, passed to the code-validation
     * request.
     */
    String Client_id;

    /**
     * The back_flag value is only stored into the session when a transaction is started.
     */
    public Family_Debt_Adapter(Context c, ArrayList<String> holdreports, boolean isParticular, String back_flag)
    {
        this.applicationContext = c;
        this.holdreports = holdreports;
        this.isParticular = isParticular;
        this.back_flag = back_flag;
        // The session is built from the application context, so it does not hold a reference to
        // the activity.
        this.session = new SessionManager(applicationContext.getApplicationContext());
    }
    @Override
    public int getGroupCount() {
        return holdreports.size();
    }

    /**
     * Every group has a single detail child, which shows more fields of the same record.
     */
    @Override
    public int getChildrenCount(int i) {
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return holdreports.get(i);
    }

    /**
     * The child position is ignored and the whole group record is returned, because the detail row
     * reads the same string.
     */
    @Override
    public Object getChild(int i, int i1) {
        return holdreports.get(i);
    }

    /**
     * Ids are list positions, so they stay valid only while the list is not reordered.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Fills the collapsed summary row: field 14 and field 0 as text, and fields 4, 5 and 3 as
     * whole-number amounts.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        // Amounts are shown with no decimals, and an exact half rounds down. For example, 2500.5
        // shows as 2500 and 2500.6 shows as 2501, with the en-IN locale's grouping separators
        // added after rounding.
        NumberFormat f = NumberFormat.getInstance(new Locale("en", "in"));
        f.setRoundingMode(RoundingMode.HALF_DOWN);
        f.setMinimumFractionDigits(0);
        f.setMaximumFractionDigits(0);
        LayoutInflater infalInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused as is, so every field is overwritten below to stop a previous
        // record's values from showing.
        if (view == null) {
            view = infalInflater.inflate(R.layout.family_debt_group, null);
        }

        // Double.parseDouble throws NumberFormatException if field 3, 4 or 5 is empty or not
        // numeric, so those fields must hold plain numbers.
        String[] lstSplit = holdreports.get(groupPosition).split("#");

        ((TextView) view.findViewById(R.id.textView2)).setText(lstSplit[14]);
        ((TextView) view.findViewById(R.id.textView4)).setText(lstSplit[0]);
        ((TextView) view.findViewById(R.id.textView6)).setText(f.format(Double.parseDouble(lstSplit[4])));
        ((TextView) view.findViewById(R.id.textView10)).setText(f.format(Double.parseDouble(lstSplit[5])));
        ((TextView) view.findViewById(R.id.textView12)).setText(f.format(Double.parseDouble(lstSplit[3])));
        return view;
    }

    /**
     * Fills the expanded detail row with fields 6, 1, 2, 8, 12 and 13. It also fills two optional
     * rows, and attaches the four action handlers that start a transaction for this record.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        LayoutInflater infalInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = infalInflater.inflate(R.layout.family_debt_item, null);
        }

        // These two rows appear only when field 10 or field 11 holds something other than the
        // literal "0".
        RelativeLayout relative_row1 = (RelativeLayout)view.findViewById(R.id.relativeLayout7);
        RelativeLayout relative_row2 = (RelativeLayout)view.findViewById(R.id.relativeLayout8);

        String[] lstSplit = holdreports.get(groupPosition).split("#");

        ((TextView)view.findViewById(R.id.texthd1)).setText(lstSplit[6]);
        ((TextView)view.findViewById(R.id.texthd4)).setText(lstSplit[1]);
        ((TextView)view.findViewById(R.id.texthd3)).setText(lstSplit[2]);
        ((TextView)view.findViewById(R.id.texthd10)).setText(lstSplit[8]);

        // Both branches set visibility explicitly, because a recycled view may carry GONE or
        // VISIBLE from a different record. A value such as "0.0" is not equal to "0", so that row
        // is shown.
        if (lstSplit[10].equals("0")){
            relative_row1.setVisibility(View.GONE);
        }else {
            relative_row1.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.texthd20)).setText(lstSplit[10]);
        }

        if (lstSplit[11].equals("0")){
            relative_row2.setVisibility(View.GONE);
        }else {
            relative_row2.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.textView21)).setText(lstSplit[11]);
        }
        ((TextView)view.findViewById(R.id.textView23)).setText(lstSplit[12]);
        ((TextView)view.findViewById(R.id.textView25)).setText(lstSplit[13]);

        ((RelativeLayout)view.findViewById(R.id.purchase_relative)).setOnClickListener(new View.OnClickListener() {
            // Purchase handler; the redeem, switch and SIP handlers below repeat the same steps
            // and differ only in the action tag passed to checkBSECredentials.
            @Override
            public void onClick(View view) {
                // The record is split again at click time, using the group position captured when
                // the view was bound.
                final String[] lstSplit = holdreports.get(groupPosition).split("#");

                Client_id = lstSplit[15];

                // The progress dialog is non-cancelable and has a transparent background, so the
                // user cannot start another action or leave until a callback dismisses it.
                pDialog = new Dialog((FragmentActivity)applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                // The client field is handed to Constant_Class when the validation interface is
                // built; GetUccValidate itself takes no arguments.
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        // Success is decided by a substring match on the server message; any other
                        // message, even on an HTTP success, goes to the alert branch.
                        if (response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            // The session is filled before the credential check so the selection
                            // is already stored when a transaction screen opens. Field 16 goes to
                            // the AMC name and field 17 to the AMC code, and field 18 goes to the
                            // scheme code.
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);
                            // The action tag must match one of the switch cases in
                            // checkBSECredentials, or nothing opens.
                            checkBSECredentials("purchase");
                        }else {
                            pDialog.dismiss();
                            // The server's own message is shown to the user without change.
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        // On a network failure the dialog is closed and Constant_Class reports the
                        // connection failure.
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });

            }
        });

        ((RelativeLayout)view.findViewById(R.id.redeem_relative)).setOnClickListener(new View.OnClickListener() {
            // Redeem: same validation and session steps as purchase, then opens the redeem screen.
            @Override
            public void onClick(View view) {
                final String[] lstSplit = holdreports.get(groupPosition).split("#");

                Client_id = lstSplit[15];

                pDialog = new Dialog((FragmentActivity)applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);
                            checkBSECredentials("redeem");
                        }else {
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });

            }
        });

        ((RelativeLayout)view.findViewById(R.id.switch_relative)).setOnClickListener(new View.OnClickListener() {
            // Switch: same validation and session steps as purchase, then opens the switch screen.
            @Override
            public void onClick(View view) {
                final String[] lstSplit = holdreports.get(groupPosition).split("#");

                Client_id = lstSplit[15];

                pDialog = new Dialog((FragmentActivity)applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);
                            checkBSECredentials("switch");
                        }else {
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });
            }
        });

        ((RelativeLayout)view.findViewById(R.id.sip_relative)).setOnClickListener(new View.OnClickListener() {
            // SIP: same validation and session steps as purchase, then opens the SIP screen.
            @Override
            public void onClick(View view) {
                final String[] lstSplit = holdreports.get(groupPosition).split("#");

                Client_id = lstSplit[15];

                pDialog = new Dialog((FragmentActivity)applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);
                            checkBSECredentials("sip");
                        }else {
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });
            }
        });

        return view;
    }
    //check BSE credentials for StAR MF account in BSE
    private void checkBSECredentials(final String str_click_flag){
        // Verifies the exchange account credentials and, when the flag is "0", replaces the main
        // frame with the transaction fragment for the given tag. This dialog is local and separate
        // from the pDialog field.
        final Dialog pDialog = new Dialog(applicationContext);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A fresh onboarding interface is built on every call and kept in the field.
        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        onBoarding_retrofitInterface.checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                pDialog.dismiss();
                try {
                    // Only the flag "0" counts as valid; any other flag shows the
                    // expired-credentials dialog.
                    if (response.body().getFlag().equals("0")){
                        // Each case replaces R.id.main_frame, adds the change to the back stack so
                        // Back returns to this list, and sets the matching action bar title. An
                        // unknown tag falls through the switch silently, and the dialog has
                        // already been dismissed.
                        switch (str_click_flag){
                            case "sip":
                                android.support.v4.app.Fragment sip = new Transaction_sip_by_scheme();
                                FragmentTransaction sip_transaction= ((FragmentActivity)applicationContext).getSupportFragmentManager().beginTransaction();
                                sip_transaction.replace(R.id.main_frame,sip);
                                sip_transaction.addToBackStack(null);
                                sip_transaction.commit();

                                // The title is set only if MainActivity returns a non-null action
                                // bar.
                                ActionBar actionBar_first = ((MainActivity)applicationContext).getsupportactionbar();

                                if (actionBar_first != null) {
                                    actionBar_first.setTitle("SIP");
                                }

                                break;
                            case "switch":
                                android.support.v4.app.Fragment switched = new Transaction_switch_by_schemes();
                                FragmentTransaction switch_transaction= ((FragmentActivity)applicationContext).getSupportFragmentManager().beginTransaction();
                                switch_transaction.replace(R.id.main_frame,switched);
                                switch_transaction.addToBackStack(null);
                                switch_transaction.commit();

                                ActionBar actionBar_second = ((MainActivity)applicationContext).getsupportactionbar();

                                if (actionBar_second != null) {
                                    actionBar_second.setTitle("Switch");
                                }
                                break;
                            case "purchase":
                                android.support.v4.app.Fragment purchase = new Transaction_purchase_by_scheme();
                                FragmentTransaction purchase_transaction= ((FragmentActivity)applicationContext).getSupportFragmentManager().beginTransaction();
                                purchase_transaction.replace(R.id.main_frame,purchase);
                                purchase_transaction.addToBackStack(null);
                                purchase_transaction.commit();

                                ActionBar actionBar_third = ((MainActivity)applicationContext).getsupportactionbar();

                                if (actionBar_third != null) {
                                    actionBar_third.setTitle("Purchase");
                                }
                                break;
                            case "redeem":
                                android.support.v4.app.Fragment redeem = new Transaction_redeem_by_scheme();
                                FragmentTransaction redeem_transaction= ((FragmentActivity)applicationContext).getSupportFragmentManager().beginTransaction();
                                redeem_transaction.replace(R.id.main_frame,redeem);
                                redeem_transaction.addToBackStack(null);
                                redeem_transaction.commit();

                                ActionBar actionBar_four = ((MainActivity)applicationContext).getsupportactionbar();

                                if (actionBar_four != null) {
                                    actionBar_four.setTitle("Redeem");
                                }
                                break;
                        }
                    }else {
                        //Bse password has expired
                        showBSEPassword_ExpiredMessage();
                    }
                }catch (Exception e){
                    // Any exception here, such as a null body or a failed cast, is logged and
                    // reported as a failed connection; the screen stays on the list.
                    e.printStackTrace();
                    Constant_Class.connectionfail(applicationContext);
                }
            }
            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // No alert is shown on failure; the progress dialog closes and the list stays as
                // it was.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Shows the server message in a non-cancelable dialog with a single OK button that dismisses
     * it. The returned dialog is not used by the callers shown.
     */
    private AlertDialog Alert_Transaction(String message) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder((FragmentActivity) applicationContext);
        builder1.setMessage(message);
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
        return alert11;
    }

    /**
     * Child rows cannot be selected as list items; taps are handled only by the action-area
     * listeners bound in getChildView.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }
    /**
     * Tells the user the exchange account could not be authenticated. It offers OK to dismiss or
     * "Call Us", which dismisses and then goes through Contact_us.
     */
    private void showBSEPassword_ExpiredMessage() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(applicationContext);
        builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
        builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }});

        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Contact_us();
            }
        });

        // Back and outside taps do not close this dialog, so the user must choose one of the two
        // buttons.
        builder.setCancelable(false);

        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons and message view are restyled only after show(), because AlertDialog returns
        // null from getButton until the dialog has been created.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(applicationContext.getResources().getColor(R.color.half_black));
        negativeButton.setTextSize(14.5f);

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(applicationContext.getResources().getColor(R.color.Bluetext));
        positiveButton.setTextSize(14.5f);

        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);
    }

    /**
     * Places a phone call to a fixed number when CALL_PHONE is granted; otherwise it explains the
     * need and asks for the permission.
     */
    private void Contact_us() {
        // The check is needed because ACTION_CALL without CALL_PHONE throws a SecurityException.
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(applicationContext);
            alertBuilder.setMessage("Please grant permission to make a call.");
            alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After the user grants permission, nothing here places the call, so they must
                    // tap "Call Us" again.
                    ActivityCompat.requestPermissions((Activity) applicationContext,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL);
                }
            });
            alertBuilder.show();
        } else {
            // ACTION_CALL dials at once, without the confirmation step of ACTION_DIAL.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:5550100123"));
            applicationContext.startActivity(callIntent);
        }
    }
}
