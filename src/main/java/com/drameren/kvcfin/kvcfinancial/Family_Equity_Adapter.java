/*
 * Binds a list of '#'-delimited holding records to an expandable list, with one group per record
 * and exactly one child row. The group row shows a name, an identifier and three amounts rounded
 * to whole numbers; the child row shows further fields and four action areas. Tapping an action
 * shows a blocking progress dialog and validates the record's client id on the server. It then
 * copies the record's fields into SessionManager and checks credentials before replacing the main
 * frame with the matching transaction fragment. The Context passed in must be the hosting
 * activity, because this path casts it to FragmentActivity, MainActivity and Activity.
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
 * Each record string must split on '#' into at least 19 fields (indexes 0 to 18), because the
 * views and the session writes index straight into the array; a shorter record throws when its row
 * is drawn or tapped.
 */
public class Family_Equity_Adapter extends BaseExpandableListAdapter {

    /**
     * Backing records; groups, children and click handlers all look up the same string by group
     * position and re-split it each time, so nothing parsed is cached.
     */
    private ArrayList<String> holdreports;
    /**
     * Used as the inflater source and dialog owner, and cast to several activity types, so it has
     * to be an activity rather than the application context.
     */
    Context applicationContext;
    RetrofitInterface retrofitInterface;
    /**
     * Progress dialog shared by the four action handlers; each tap replaces it, and the validation
     * callback dismisses whatever this field holds when the response arrives.
     */
    Dialog pDialog;
    /**
     * Client id (field 15 of the tapped record), overwritten on every action tap and passed to the
     * validation interface factory.
     */
    String Client_id;
    SessionManager session;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Passed through unchanged into the session with every transaction, so the transaction screens
     * receive the value the caller supplied at construction.
     */
    private String back_flag;
    /**
     * Stored at construction but never read by any method shown here.
     */
    private boolean isParticular;
    /**
     * Request code sent with the CALL_PHONE permission request and matched again in
     * onRequestPermissionsResult; both sides must use the same value.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL = 1002;


    /**
     * Keeps the list reference instead of copying it, so the caller's later changes show up after
     * notifyDataSetChanged.
     */
    public Family_Equity_Adapter(Context applicationContext, ArrayList<String> holdreports, boolean isParticular, String back_flag) {
        this.applicationContext=applicationContext;
        this.holdreports=holdreports;
        this.isParticular=isParticular;
        this.back_flag=back_flag;
        // The session is built on the application context, but every dialog and fragment operation
        // uses the activity held in applicationContext.
        session=new SessionManager(this.applicationContext.getApplicationContext());
    }

    @Override
    public int getGroupCount() {
        // One group per record; an empty list gives an empty view with no further calls.
        return this.holdreports.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, which shows the details of the same record.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return holdreports.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child carries no data of its own and returns the whole record string, the same
        // object that getGroup returns.
        return holdreports.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, so a group's id changes whenever the list is reordered or an
        // item is removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that ids stay with their items, although those ids are derived from
        // positions.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The English locale with country IN sets the grouping separators; since both fraction
        // limits are 0, every amount is shown as a whole number.
        Locale locale = new Locale("en", "in");
        NumberFormat format = NumberFormat.getInstance(locale);
        // HALF_DOWN rounds exact ties toward zero, so 1234.5 shows as 1234, while 1234.6 still
        // rounds up to 1235.
        format.setRoundingMode(RoundingMode.HALF_DOWN);

        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);
        // Recycled views are reused as they are, and every text field is overwritten below, so no
        // value from an earlier record stays on screen.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.family_equity_group, null);
        }

        // Field layout used by the group row: 14 goes to textView2, 0 to textView4, and 4, 5 and 3
        // are parsed as numbers for the three amount views.
        String[] lst = holdreports.get(groupPosition).split("#");


        TextView fund_name = (TextView) convertView
                .findViewById(R.id.textView2);
        fund_name.setText(lst[14]);


        TextView folioNumber = (TextView) convertView
                .findViewById(R.id.textView4);
        folioNumber.setText(lst[0]);

        TextView TotalInvestment = (TextView) convertView
                .findViewById(R.id.textView6);
        // Double.parseDouble throws NumberFormatException on a non-numeric field, so fields 3, 4
        // and 5 must always hold numbers, even if they are zero.
        TotalInvestment.setText(format.format(Double.parseDouble(lst[4])));

        TextView TotalValue = (TextView) convertView
                .findViewById(R.id.textView10);
        TotalValue.setText(format.format(Double.parseDouble(lst[5])));

        TextView NetReturns = (TextView) convertView
                .findViewById(R.id.textView12);
        NetReturns.setText(format.format(Double.parseDouble(lst[3])));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.family_equity_item, null);
        }

        RelativeLayout r11 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout7);
        RelativeLayout r12 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout8);

        // The child row shows fields 6, 1, 2, 8, 10, 11, 12 and 13 as raw text; the click handlers
        // below split the record again on their own.
        final String[] lst = holdreports.get(groupPosition).split("#");


        TextView Frequency = (TextView) convertView.findViewById(R.id.texthd1);
        Frequency.setText(lst[6]);

        TextView equity_foliono = (TextView) convertView
                .findViewById(R.id.texthd4);
        equity_foliono.setText(lst[1]);

        TextView equity_units = (TextView) convertView
                .findViewById(R.id.texthd3);
        equity_units.setText(lst[2]);


        TextView equity_nav = (TextView) convertView
                .findViewById(R.id.texthd10);
        equity_nav.setText(lst[8]);

        // The row hides only when field 10 is exactly the string "0"; a value like "0.00" or "500"
        // keeps it visible and shows that text as it is.
        if (lst[10].equals("0")) {
            r11.setVisibility(View.GONE);
        }
        else {
            r11.setVisibility(View.VISIBLE);
            TextView sip_min = (TextView) convertView.findViewById(R.id.texthd20);
            sip_min.setText(lst[10]);
        }

        // Uses the same exact-match rule as above, this time on field 11, so this row and the one
        // above show or hide independently of each other.
        if (lst[11].equals("0")) {
            r12.setVisibility(View.GONE);
        }
        else {
            r12.setVisibility(View.VISIBLE);
            TextView addn_minamt = (TextView) convertView.findViewById(R.id.textView21);
            addn_minamt.setText(lst[11]);
        }

        TextView addn_minunit = (TextView) convertView.findViewById(R.id.textView23);
        addn_minunit.setText(lst[12]);

        TextView redempt = (TextView) convertView.findViewById(R.id.textView25);
        redempt.setText(lst[13]);

        RelativeLayout purchase_relative = (RelativeLayout) convertView.findViewById(R.id.purchase_relative);
        RelativeLayout redeem_relative = (RelativeLayout) convertView.findViewById(R.id.redeem_relative);
        RelativeLayout switch_relative = (RelativeLayout) convertView.findViewById(R.id.switch_relative);
        RelativeLayout sip_relative = (RelativeLayout) convertView.findViewById(R.id.sip_relative);

        // The four action handlers are the same except for the flag passed to checkBSECredentials
        // at the end: "purchase", "redeem", "switch" or "sip".
        purchase_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the record when the tap happens, using the groupPosition captured when
                // the view was bound; this local array is what the callback writes to the session.
                String[] lst = holdreports.get(groupPosition).split("#");

                // Field 15 of the record is used as the client id for the validation request.
                Client_id = lst[15];
                // UCC Check Confirm
                pDialog = new Dialog((FragmentActivity) applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                // The dialog cannot be cancelled, so it stays up until one of the callbacks below
                // dismisses it.
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();
                // Builds an interface with this client id attached and queues the call
                // asynchronously, so both callbacks run later on the main thread.
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        // Success is detected by a substring match on the server message, not by
                        // an HTTP status or a flag field; any other message is shown to the user
                        // as it is.
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();

                            // Fields go into the session in this mapping: 15 client id, 14 client
                            // name, 17 and 16 AMC code and name, 18 scheme code, 0 scheme name, 1
                            // folio number.
                            session.PutTransact_Clientid(lst[15]);
                            session.PutTransact_Clientname(lst[14]);
                            session.PutTransact_AMCcode(lst[17]);
                            session.PutTransact_AMCName(lst[16]);
                            session.PutTransact_SchemeCode(lst[18]);
                            session.PutTransact_SchemeName(lst[0]);
                            session.PutTransact_FolioNumber(lst[1]);
                            session.PutTransact_BackFlag(back_flag);

                            // Runs only after the session writes, so the fields are already stored
                            // by the time a transaction fragment is shown.
                            checkBSECredentials("purchase");

                        }
                        else{
                            // The progress dialog is dismissed first, so the server's message
                            // appears without the spinner over it.
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        // On a network failure, the dialog is dismissed and
                        // Constant_Class.connectionfail gets the activity context, so the user is
                        // not left with a blocking spinner.
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });


            }
        });
        // Follows the purchase handler step for step; it differs only in passing "redeem" as the
        // flag.
        redeem_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] lst = holdreports.get(groupPosition).split("#");

                Client_id = lst[15];
                // UCC Check Confirm
                pDialog = new Dialog((FragmentActivity) applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();

                            session.PutTransact_Clientid(lst[15]);
                            session.PutTransact_Clientname(lst[14]);
                            session.PutTransact_AMCcode(lst[17]);
                            session.PutTransact_AMCName(lst[16]);
                            session.PutTransact_SchemeCode(lst[18]);
                            session.PutTransact_SchemeName(lst[0]);
                            session.PutTransact_FolioNumber(lst[1]);
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("redeem");

                        }
                        else{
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
        // Follows the purchase handler step for step; it differs only in passing "switch" as the
        // flag.
        switch_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] lst = holdreports.get(groupPosition).split("#");

                Client_id = lst[15];
                // UCC Check Confirm
                pDialog = new Dialog((FragmentActivity) applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lst[15]);
                            session.PutTransact_Clientname(lst[14]);
                            session.PutTransact_AMCcode(lst[17]);
                            session.PutTransact_AMCName(lst[16]);
                            session.PutTransact_SchemeCode(lst[18]);
                            session.PutTransact_SchemeName(lst[0]);
                            session.PutTransact_FolioNumber(lst[1]);
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("switch");

                        }
                        else{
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
        // Follows the purchase handler step for step; it differs only in passing "sip" as the
        // flag.
        sip_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] lst = holdreports.get(groupPosition).split("#");

                Client_id = lst[15];
                // UCC Check Confirm
                pDialog = new Dialog((FragmentActivity) applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lst[15]);
                            session.PutTransact_Clientname(lst[14]);
                            session.PutTransact_AMCcode(lst[17]);
                            session.PutTransact_AMCName(lst[16]);
                            session.PutTransact_SchemeCode(lst[18]);
                            session.PutTransact_SchemeName(lst[0]);
                            session.PutTransact_FolioNumber(lst[1]);
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("sip");

                        }
                        else{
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

        return convertView;
    }
    /**
     * Shows the server's message in a dialog that can't be cancelled and has one OK button. The
     * return value is the dialog that builder.show() created, and the callers shown here ignore
     * it.
     */
    private AlertDialog Alert_Transaction(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder((FragmentActivity)applicationContext);

        builder.setMessage(msg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // builder.show() builds and shows its own dialog from the builder, so the dialog returned
        // here is the one the user sees.
        builder.create();
        return builder.show();

    }

    // BSE Credentials Check
    private void checkBSECredentials(String str_click_flag) {
        // Uses its own local progress dialog, separate from the pDialog field. This means the
        // validation spinner is already closed and this one covers the credential request.
        final Dialog pDialog = new Dialog(applicationContext);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();

        // Queues the credential check asynchronously; str_click_flag is captured by the callback
        // and picks the destination screen once the response arrives.
        onBoarding_retrofitInterface.checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {

            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // The dialog is dismissed before the body is read, so a parse problem caught below
                // still leaves the screen usable.
                pDialog.dismiss();
                // Catches everything in the handling, including a null body or a null flag, so it
                // is printed, the user is told, and no screen change happens.
                try {
                    // A flag of exactly "0" lets the transaction go ahead; any other flag value
                    // leads to the expired-credentials message.
                    if (response.body().getFlag().equals("0")) {
                            // Each case builds a new fragment, replaces R.id.main_frame with it
                            // and adds it to the back stack, so Back returns to the holdings list.
                            // An unknown flag matches no case and does nothing.
                            switch (str_click_flag){
                                case "sip":
                                    Transaction_sip_by_scheme sip = new Transaction_sip_by_scheme();
                                    FragmentTransaction fragmentTransaction2 = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction2.replace(R.id.main_frame, sip);
                                    fragmentTransaction2.addToBackStack(null);
                                    fragmentTransaction2.commit();
                                    // Setting the title needs applicationContext to be a
                                    // MainActivity; the null check only covers a missing action
                                    // bar, not a different activity type.
                                    ActionBar action1 = ((MainActivity) applicationContext).getsupportactionbar();
                                    if(action1 != null)
                                        action1.setTitle("SIP");
                                    break;
                                case "switch":
                                    Transaction_switch_by_schemes switch1 = new Transaction_switch_by_schemes();
                                    FragmentTransaction fragmentTransaction1 = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction1.replace(R.id.main_frame, switch1);
                                    fragmentTransaction1.addToBackStack(null);
                                    fragmentTransaction1.commit();
                                    ActionBar action2 = ((MainActivity) applicationContext).getsupportactionbar();
                                    if(action2 != null)
                                        action2.setTitle("Switch");
                                    break;
                                case "purchase":
                                    Transaction_purchase_by_scheme purchase = new Transaction_purchase_by_scheme();
                                    FragmentTransaction fragmentTransaction = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.main_frame, purchase);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    ActionBar action3 = ((MainActivity) applicationContext).getsupportactionbar();
                                    if(action3 != null)
                                        action3.setTitle("Purchase");
                                    break;
                                case "redeem":
                                    Transaction_redeem_by_scheme redeem = new Transaction_redeem_by_scheme();
                                    FragmentTransaction fragmentTransaction4 = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction4.replace(R.id.main_frame, redeem);
                                    fragmentTransaction4.addToBackStack(null);
                                    fragmentTransaction4.commit();
                                    ActionBar action4 = ((MainActivity) applicationContext).getsupportactionbar();
                                    if(action4 != null)
                                        action4.setTitle("Redeem");
                                    break;
                            }
                    } else {
                            // Stops the flow here: the user sees a dialog that offers only OK or a
                            // phone call, and no fragment is opened.
                            showBSEPassword_ExpiredMessage();
                    }

                } catch (Exception e) {
                        e.printStackTrace();
                        Constant_Class.connectionfail(applicationContext);
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // On failure the dialog is only dismissed and the trace printed; the user gets no
                // message and stays on the list.
                t.printStackTrace();
                pDialog.dismiss();

            }
        });
    }

    // BSE Password Expired Message
    private void showBSEPassword_ExpiredMessage() {
        // Uses the support AlertDialog builder with the activity context; the dialog can't be
        // cancelled, so the user has to pick OK or Call Us.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(applicationContext);

        builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected." );
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });

        // The negative button closes the dialog first and then runs the call-permission flow in
        // Contact_us.
        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

                Contact_us();

            }
        });

        // Button and message styling comes after show(), because AlertDialog creates its buttons
        // and message view only when it is shown, and getButton returns null before that.
        builder.setCancelable(false);
        android.support.v7.app.AlertDialog dialogbback = builder.create();
        dialogbback.show();
        // The variable is named btnNeutral, but it holds the negative "Call Us" button.
        Button btnNeutral = dialogbback.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNeutral.setTextColor(applicationContext.getResources().getColor(R.color.half_black));
        btnNeutral.setTextSize(14.5f);

        Button btnPositive = dialogbback.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setTextColor(applicationContext.getResources().getColor(R.color.Bluetext));
        btnPositive.setTextSize(14.5f);

        // android.R.id.message is the platform id of the dialog's message TextView; all three
        // sizes are 14.5 in scaled pixels.
        TextView tv2 = (TextView) dialogbback.findViewById(android.R.id.message);
        tv2.setTextSize(14.5f);
    }


    // Contact us
    private void Contact_us() {
        // Checks CALL_PHONE at run time, because ACTION_CALL dials right away and needs that
        // permission to have been granted.
        int permissionCheck = ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CALL_PHONE);
        // If the permission is missing, an explanation comes first, and the system request is made
        // only after the user taps Ok.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED ) {
            android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(applicationContext);
            alertDialog.setMessage("Please grant permission to make a call.");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Needs applicationContext to be an Activity. The result comes back through
                    // the activity's onRequestPermissionsResult, so this adapter's method of the
                    // same name runs only if that result is passed on to it.
                    ActivityCompat.requestPermissions((Activity) applicationContext,new String[]{Manifest.permission.CALL_PHONE},MY_PERMISSIONS_REQUEST_CALL);
                }
            });
            alertDialog.show();
        } else {
            // Starts the call straight away with a fixed tel: URI; no dialer screen is shown for
            // the user to confirm.
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:0123456789"));
            applicationContext.startActivity(i);
        }
    }
    /**
     * Not an override, since an adapter gets no permission callbacks from the framework. It acts
     * only when called with the request code used in Contact_us.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,

                                           int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {
                // An empty grantResults array, which can happen when a request is interrupted, is
                // handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:0123456789"));
                    // Calls Contact_us again, whose permission check now passes, and that call is
                    // what places the phone call.
                    Contact_us();

                } else {
                    // Shows a denial notice with a single Ok button that only dismisses it; the
                    // request is not asked again.
                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder((FragmentActivity) applicationContext);
                    alertDialog.setMessage("Oops! Permission Denied. ");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    alertDialog.show();
                }
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows don't take selection or child-click events; the action areas inside them
        // handle taps with their own listeners.
        return false;
    }
}
