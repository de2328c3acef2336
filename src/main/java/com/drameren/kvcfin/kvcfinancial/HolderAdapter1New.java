/*
 * Backs an expandable holdings list in which each ArrayOfResponse is one group row showing name,
 * scheme and three whole-number amounts, with exactly one child row holding details and action
 * buttons. Every action button runs the same chain: a UCC validation call for the row's client id,
 * then, on success, the row's client and scheme fields go into SessionManager. checkBSECredentials
 * then makes a second call and, when its flag is "0", swaps the matching transaction fragment into
 * main_frame. Other outcomes end in dialogs that can lead to Contact_us, which needs the
 * CALL_PHONE permission.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HolderAdapter1New extends BaseExpandableListAdapter {
    private boolean isParticular;
    /**
     * Never read by the adapter itself; every success path copies it unchanged into the session
     * through PutTransact_BackFlag.
     */
    private String back_flag;
    /**
     * Although named as an application context, this is cast to FragmentActivity and MainActivity
     * to open fragments, set the title and request permissions, and it parents every Dialog, so
     * the adapter must be built with the hosting MainActivity.
     */
    Context applicationContext;
    /**
     * One entry per group; the same entry also feeds that group's single child row.
     */
    List<ArrayOfResponse> list_response;
    RetrofitInterface retrofitInterface;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Progress dialog shared by all four buttons; each tap replaces it, and the network callbacks
     * dismiss whichever dialog the field holds when they run.
     */
    Dialog pDialog;
    /**
     * Client_id is overwritten on every tap; the two flags are refreshed from the session on every
     * child bind and shared by all rows.
     */
    String Client_id, str_redeemFlag, str_switchFlag;
    SessionManager session;

    /**
     * The list is kept by reference, so later changes to it appear once the list is told to
     * redraw. The session is built from the application context, while the context passed in is
     * kept for dialogs and casts.
     */
    public HolderAdapter1New(Context applicationContext, List<ArrayOfResponse> list_responses, boolean isParticular, String back_flag) {
        this.applicationContext = applicationContext;
        this.list_response = list_responses;
        this.isParticular = isParticular;
        this.back_flag = back_flag;
        session = new SessionManager(this.applicationContext.getApplicationContext());
    }

    @Override
    public int getGroupCount() {
        // One group per holding; an empty list shows no rows.
        return this.list_response.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every holding has exactly one child, the detail panel, whatever its data.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.list_response.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's own entry, because the child only shows more fields of the same
        // holding.
        return this.list_response.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // childPosition is always 0 here, since each group has one child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Indian-locale formatter with no fraction digits and HALF_DOWN rounding, so a tie rounds
        // toward zero: 123456.5 becomes "1,23,456" and 2.51 becomes "3". It is rebuilt on every
        // bind.
        NumberFormat nf = NumberFormat.getInstance(new Locale("en", "in"));
        nf.setRoundingMode(RoundingMode.HALF_DOWN);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(0);

        // Reuses a recycled row when the list offers one and inflates only when there is none; the
        // layout is inflated without a parent.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.holdingreport_group, null);
        }

        ArrayOfResponse mResponse = list_response.get(groupPosition);

        TextView name = convertView.findViewById(R.id.textView2);
        name.setText(mResponse.getName());

        TextView textView4 = convertView.findViewById(R.id.textView4);
        textView4.setText(mResponse.getSchemeName());

        TextView textView6 = convertView.findViewById(R.id.textView6);
        // The amount strings must parse as doubles; a null or non-numeric value makes parseDouble
        // throw, and the row is not drawn.
        textView6.setText(nf.format(Double.parseDouble(mResponse.getPurchaseAmount())));

        TextView textView10 = convertView.findViewById(R.id.textView10);
        textView10.setText(nf.format(Double.parseDouble(mResponse.getCurrentAmount())));

        TextView textView12 = convertView.findViewById(R.id.textView12);
        // The gain or loss may be negative and keeps its sign: "-1500.5" rounds toward zero to
        // "-1,500".
        textView12.setText(nf.format(Double.parseDouble(mResponse.getNotinalGainLoss())));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.holdingreport_item, null);
        }

        // Visibility of these panels is set on every bind, so a recycled view never keeps the
        // previous holding's state.
        final RelativeLayout dividend_reinvestment_relative = convertView.findViewById(R.id.relativeLayout7);
        final RelativeLayout dividend_payout_relative = convertView.findViewById(R.id.relativeLayout8);
        final LinearLayout linear_bottom_buttons = convertView.findViewById(R.id.linear_bottom_buttons);

        ArrayOfResponse mResponse = list_response.get(groupPosition);

        TextView texthd1 = convertView.findViewById(R.id.texthd1);
        texthd1.setText(mResponse.getMutualFundType());

        TextView texthd4 = convertView.findViewById(R.id.texthd4);
        texthd4.setText(mResponse.getFolioNumber());

        TextView texthd3 = convertView.findViewById(R.id.texthd3);
        // Units, NAV and the later return fields are shown as raw server strings, unlike the
        // formatted amounts in the group row.
        texthd3.setText(mResponse.getPurchaseUnits());

        TextView texthd10 = convertView.findViewById(R.id.texthd10);
        texthd10.setText(mResponse.getNAV());

        // Only the exact text "0" hides the panel in relativeLayout7; "0.0" would still show it,
        // and a null value throws on equals.
        String Dividend_Payout = mResponse.getDividend();
        if (Dividend_Payout.equals("0")) {
            dividend_reinvestment_relative.setVisibility(View.GONE);
        } else {
            dividend_reinvestment_relative.setVisibility(View.VISIBLE);
            TextView texthd20 = convertView.findViewById(R.id.texthd20);
            texthd20.setText(mResponse.getDividend());
        }

        // getDividendPaid controls relativeLayout8 and textView21 in the same way, with only an
        // exact "0" hiding it.
        String Dividend_Reinvestment = mResponse.getDividendPaid();
        if (Dividend_Reinvestment.equals("0")) {
            dividend_payout_relative.setVisibility(View.GONE);
        } else {
            dividend_payout_relative.setVisibility(View.VISIBLE);
            TextView textView22 = convertView.findViewById(R.id.textView21);
            textView22.setText(mResponse.getDividendPaid());
        }

        TextView textView24 = convertView.findViewById(R.id.textView23);
        textView24.setText(mResponse.getAbsReturn());

        TextView textView26 = convertView.findViewById(R.id.textView25);
        textView26.setText(mResponse.getXIRR());

        RelativeLayout purchase_relative = convertView.findViewById(R.id.purchase_relative);
        final RelativeLayout redeem_relative = convertView.findViewById(R.id.redeem_relative);
        final RelativeLayout switch_relative = convertView.findViewById(R.id.switch_relative);
        final RelativeLayout relative_sip = convertView.findViewById(R.id.sip_relative);

        // Only purchase and SIP buttons are shown; redeem and switch stay hidden
        purchase_relative.setVisibility(View.VISIBLE);
        relative_sip.setVisibility(View.VISIBLE);
        redeem_relative.setVisibility(View.GONE);
        switch_relative.setVisibility(View.GONE);

        // Read again from the session each time a child row is bound.
        str_redeemFlag = session.GetClientRedeemFlag();
        str_switchFlag = session.GetClientSwitchFlag();

        // The listener is attached again on every bind, so a recycled view acts on the group it
        // currently shows rather than an earlier one.
        purchase_relative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The holding is looked up when the button is tapped, by the position captured at
                // bind time.
                final ArrayOfResponse arrayOfResponse = list_response.get(groupPosition);
                Client_id = arrayOfResponse.getClientBasicInfoId();
                // The progress dialog cannot be cancelled by the user, so every callback path
                // below must dismiss it.
                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();
                // A fresh interface is built for this client id on every tap before the validation
                // call.
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        // Validation passes only when the message contains "UccCode found."; it is
                        // a substring match, so surrounding text still passes.
                        String message = response.body().getMessage();
                        if (message.contains("UccCode found.")) {
                            pDialog.dismiss();
                            // The row's client, AMC, scheme and folio are saved before
                            // checkBSECredentials, so they are already in the session when the
                            // transaction fragment opens.
                            session.PutTransact_Clientid(arrayOfResponse.getClientBasicInfoId());
                            session.PutTransact_Clientname(arrayOfResponse.getName());
                            session.PutTransact_AMCcode(arrayOfResponse.getAmcCode());
                            session.PutTransact_AMCName(arrayOfResponse.getAMC());
                            session.PutTransact_SchemeCode(arrayOfResponse.getSchemeCode());
                            session.PutTransact_SchemeName(arrayOfResponse.getSchemeName());
                            session.PutTransact_FolioNumber(arrayOfResponse.getFolioNumber());
                            session.PutTransact_BackFlag(back_flag);

                            // This flag must match a case label in checkBSECredentials; any other
                            // string opens nothing.
                            checkBSECredentials("purchase");

                        } else {
                            pDialog.dismiss();
                            // Any other validation message leads to the fixed "not activated"
                            // dialog with a call option.
                            Alert_Transaction(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        // The spinner is dismissed before connectionfail runs, so a network error
                        // never leaves the non-cancellable dialog on screen.
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });
            }
        });

        // Same chain as purchase with the "redeem" flag; this panel is hidden above, so it only
        // runs if that visibility changes.
        redeem_relative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final ArrayOfResponse arrayOfResponse = list_response.get(groupPosition);
                Client_id = arrayOfResponse.getClientBasicInfoId();
                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                        String message = response.body().getMessage();
                        if (message.contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(arrayOfResponse.getClientBasicInfoId());
                            session.PutTransact_Clientname(arrayOfResponse.getName());
                            session.PutTransact_AMCcode(arrayOfResponse.getAmcCode());
                            session.PutTransact_AMCName(arrayOfResponse.getAMC());
                            session.PutTransact_SchemeCode(arrayOfResponse.getSchemeCode());
                            session.PutTransact_SchemeName(arrayOfResponse.getSchemeName());
                            session.PutTransact_FolioNumber(arrayOfResponse.getFolioNumber());
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("redeem");

                        } else {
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

        // Same chain with the "switch" flag; its panel is also hidden above.
        switch_relative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final ArrayOfResponse arrayOfResponse = list_response.get(groupPosition);
                Client_id = arrayOfResponse.getClientBasicInfoId();
                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                        String message = response.body().getMessage();
                        if (message.contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(arrayOfResponse.getClientBasicInfoId());
                            session.PutTransact_Clientname(arrayOfResponse.getName());
                            session.PutTransact_AMCcode(arrayOfResponse.getAmcCode());
                            session.PutTransact_AMCName(arrayOfResponse.getAMC());
                            session.PutTransact_SchemeCode(arrayOfResponse.getSchemeCode());
                            session.PutTransact_SchemeName(arrayOfResponse.getSchemeName());
                            session.PutTransact_FolioNumber(arrayOfResponse.getFolioNumber());
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("switch");
                        } else {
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

        // Same chain with the "sip" flag; this panel is always visible.
        relative_sip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                final ArrayOfResponse arrayOfResponse = list_response.get(groupPosition);
                Client_id = arrayOfResponse.getClientBasicInfoId();
                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                        String message = response.body().getMessage();
                        if (message.contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(arrayOfResponse.getClientBasicInfoId());
                            session.PutTransact_Clientname(arrayOfResponse.getName());
                            session.PutTransact_AMCcode(arrayOfResponse.getAmcCode());
                            session.PutTransact_AMCName(arrayOfResponse.getAMC());
                            session.PutTransact_SchemeCode(arrayOfResponse.getSchemeCode());
                            session.PutTransact_SchemeName(arrayOfResponse.getSchemeName());
                            session.PutTransact_FolioNumber(arrayOfResponse.getFolioNumber());
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("sip");
                        } else {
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

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no list selection, so only the buttons inside them react to taps.
        return false;
    }

    /**
     * Not an adapter callback. The host activity must forward results for request code 1002, the
     * code Contact_us uses; a first result of 0, meaning granted, runs Contact_us again, which now
     * passes its check and places the call. A denial shows a short dialog.
     */
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intent intent;
        if (i == 1002) {
            if (iArr.length > 0 && iArr[0] == 0) {
                intent = new Intent("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + "5550100000"));
                Contact_us();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
            builder.setMessage("Oops! Permission Denied. ");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Shows a non-cancellable dialog with fixed text: "Call Now" closes it and goes through
     * Contact_us, while "Later" only closes it.
     */
    private android.app.AlertDialog Alert_Transaction(String str) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.applicationContext);
        builder.setMessage("Online transaction facility not activated. \nContact us for more info.").setCancelable(false).setNegativeButton("Call Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Contact_us();
            }
        }).setPositiveButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create();
        return builder.show();
    }

    /**
     * A result other than 0 means the call permission is not granted. In that case an explanation
     * is shown, and its Ok button requests the permission on the hosting activity with code 1002;
     * otherwise the call starts at once.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(this.applicationContext, "android.permission.CALL_PHONE") != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The cast requires the adapter's context to be a FragmentActivity; the answer
                    // returns to that activity, not to this adapter.
                    ActivityCompat.requestPermissions((FragmentActivity) applicationContext, new String[]{"android.permission.CALL_PHONE"}, 1002);
                }
            });
            builder.show();
            return;
        }
        Intent intent = new Intent("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + "5550100000"));
        // Started from the activity context held by the adapter, so the call screen opens over the
        // current task.
        applicationContext.startActivity(intent);
    }

    /**
     * Runs only after a successful UCC check. It uses its own local progress dialog, so it does
     * not clash with the shared pDialog field. The str_click_flag value chooses which transaction
     * fragment opens.
     */
    private void checkBSECredentials(final String str_click_flag) {
        final Dialog pDialog_bseCheck = new Dialog(applicationContext);
        pDialog_bseCheck.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        pDialog_bseCheck.setContentView(R.layout.progress_bar);
        pDialog_bseCheck.setCancelable(false);
        pDialog_bseCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog_bseCheck.show();

        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        onBoarding_retrofitInterface.checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // The spinner is dismissed before the body is read, so it closes even when the
                // code below throws.
                pDialog_bseCheck.dismiss();
                try {
                    // A flag of "0" lets the transaction go ahead; any other value shows the
                    // authentication-failed dialog. Exceptions, such as a missing body, are
                    // printed and reported as a connection failure.
                    if (response.body().getFlag().equals("0")) {
                        // An unknown flag matches no case, and the user stays on the list.
                        switch(str_click_flag){
                            case "sip": {
                                Transaction_sip_by_scheme fragSip = new Transaction_sip_by_scheme();
                                // Replaces the content of main_frame and adds the step to the back
                                // stack, so Back returns to the holdings list.
                                FragmentTransaction transaction = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, fragSip);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                // The title is set only when the action bar exists; the cast needs
                                // MainActivity.
                                ActionBar mm = ((MainActivity) applicationContext).getsupportactionbar();
                                if(mm != null){
                                    mm.setTitle("SIP");}
                                break;
                            }
                            case "switch": {
                                Transaction_switch_by_schemes fragSwitch = new Transaction_switch_by_schemes();
                                FragmentTransaction transaction = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, fragSwitch);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                ActionBar mm = ((MainActivity) applicationContext).getsupportactionbar();
                                if(mm != null){
                                    mm.setTitle("Switch");}
                                break;
                            }
                            case "purchase": {
                                Transaction_purchase_by_scheme fragPurchaseNew = new Transaction_purchase_by_scheme();
                                FragmentTransaction transaction = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, fragPurchaseNew);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                ActionBar mm = ((MainActivity) applicationContext).getsupportactionbar();
                                if(mm != null){
                                    mm.setTitle("Purchase");}
                                break;
                            }
                            case "redeem": {
                                Transaction_redeem_by_scheme fragRedeem = new Transaction_redeem_by_scheme();
                                FragmentTransaction transaction = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, fragRedeem);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                ActionBar mm = ((MainActivity) applicationContext).getsupportactionbar();
                                if(mm != null){
                                    mm.setTitle("Redeem");
                                }
                                break;
                            }
                        }
                    } else {
                        // Reached whenever the flag is not "0", including when it is empty.
                        showBSEPassword_ExpiredMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.connectionfail(applicationContext);
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // On network failure the spinner is dismissed with no message, and the user stays
                // on the list.
                t.printStackTrace();
                pDialog_bseCheck.dismiss();
            }
        });
    }

    /**
     * Non-cancellable dialog offering OK, which only closes it, or "Call Us", which closes it and
     * goes through Contact_us.
     */
    private void showBSEPassword_ExpiredMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
        builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Contact_us();
            }
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
        // Buttons are styled only after show(), because an AlertDialog has no buttons to return
        // before it is shown.
        Button buttonNegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonNegative.setTextColor(applicationContext.getResources().getColor(R.color.half_black));
        buttonNegative.setTextSize(14.5f);
        Button buttonPositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonPositive.setTextColor(applicationContext.getResources().getColor(R.color.Bluetext));
        buttonPositive.setTextSize(14.5f);
        // The message view likewise exists only once the dialog is shown; all three texts use the
        // same 14.5 size.
        TextView message = alert.findViewById(android.R.id.message);
        message.setTextSize(14.5f);
    }

}
