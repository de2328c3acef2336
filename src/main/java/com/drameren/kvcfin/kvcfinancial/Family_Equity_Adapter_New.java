/*
 * Binds a list of ArrayOfResponse holdings to an expandable list in which each group row shows the
 * holder, the scheme and rounded invested, current and gain/loss amounts, and its one child row
 * shows the details and transaction buttons. A button tap runs two server checks in order: UCC
 * validation, then checkBSECredentials. If the UCC message matches, the holding is written to
 * SessionManager; if the credentials flag is "0", the matching transaction fragment replaces
 * main_frame. Other outcomes show a connection-failure message, a "not activated" alert that
 * offers a call, or an authentication-failed alert. The context is cast to FragmentActivity and
 * MainActivity, so it must be the hosting MainActivity.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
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

public class Family_Equity_Adapter_New extends BaseExpandableListAdapter {
    /**
     * Used to inflate rows, build dialogs and run fragment transactions, so despite its name it
     * has to be an activity and not the application context.
     */
    Context applicationContext;
    /**
     * Receives the selected holding's transaction fields just before the credentials check runs.
     */
    SessionManager session;
    /**
     * One entry per group; each group's only child reads the same entry, so no separate child list
     * exists.
     */
    List<ArrayOfResponse> list;
    /**
     * Client_id is overwritten by every button tap and holds the id of the most recently tapped
     * holding.
     */
    String str_switchFlag, str_redeemFlag, Client_id;
    RetrofitInterface retrofitInterface;
    private boolean isParticular;
    /**
     * Shared by all four button listeners, so a new tap replaces it and the pending UCC callback
     * dismisses whichever dialog the field holds when the response arrives.
     */
    Dialog pDialog;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
/**
 * Stored in the session with the other transaction fields, so the transaction screens get the
 * value this adapter was created with.
 */
private String back_flag = "";
    /**
     * The list is kept by reference, so callers that change it must call notifyDataSetChanged for
     * the rows to follow.
     */
    public Family_Equity_Adapter_New(Context applicationContext, List<ArrayOfResponse> list, boolean isParticular, String back_flag) {
        this.applicationContext = applicationContext;
        this.list = list;
        this.isParticular = isParticular;
        this.back_flag = back_flag;
        // The session is built from the application context, while the dialogs and casts below use
        // the context as passed in.
        session = new SessionManager(this.applicationContext.getApplicationContext());

    }

    @Override
    public int getGroupCount() {
        // An empty list gives zero groups and an empty view.
        return this.list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Every holding expands to exactly one detail row, the one built in getChildView.
        return 1;
    }

    @Override
    public Object getGroup(int i) {
        return this.list.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {

        // Returns the group's entry, because the single child shows data from the same holding.
        return this.list.get(i);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, and hasStableIds below reports them as stable on that basis.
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Builds a fresh formatter on each call with the en-IN locale and no fraction digits, so
        // amounts show as whole numbers.
        NumberFormat format = NumberFormat.getInstance(new Locale("en", "in"));
        // HALF_DOWN sends an exact .5 toward zero: "123456.5" shows as 123456 and "123456.6" as
        // 123457.
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(0);

        // A row is inflated only when no recycled view is supplied, and every field is then set on
        // each call, so a reused view always shows the current group.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.family_equity_group, null);
        }
        // The local name shadows the field and holds only this group's entry.
        ArrayOfResponse list = this.list.get(groupPosition);
        TextView name = (TextView) convertView.findViewById(R.id.textView2);
        name.setText(list.getName());

        TextView scheme = (TextView) convertView.findViewById(R.id.textView4);
        scheme.setText(list.getSchemeName());

        TextView investment = (TextView) convertView.findViewById(R.id.textView6);
        // The amounts come in as strings, so a null or non-numeric value makes parseDouble throw
        // while the row is being drawn.
        investment.setText(format.format(Double.parseDouble(list.getPurchaseAmount())));

        TextView current_value = (TextView) convertView.findViewById(R.id.textView10);
        current_value.setText(format.format(Double.parseDouble(list.getCurrentAmount())));

        TextView notionalGain_loss = (TextView) convertView.findViewById(R.id.textView12);
        // The gain or loss value goes through the same rounding, so a negative "-250.5" shows as
        // -250.
        notionalGain_loss.setText(format.format(Double.parseDouble(list.getNotinalGainLoss())));


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates the child layout only for a new view, as getGroupView does; the text,
        // visibility and listeners below are all set again each time, so a recycled view carries
        // nothing over.
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.family_equity_item, null);
        }


        final RelativeLayout dividend_row_first = (RelativeLayout) convertView.findViewById(R.id.relativeLayout7);
        RelativeLayout dividend_row_second = (RelativeLayout) convertView.findViewById(R.id.relativeLayout8);
        LinearLayout linear_layout_buttons = (LinearLayout) convertView.findViewById(R.id.linear_layout_buttons);

        // Final, because the click listeners and the callbacks nested in them read this entry
        // after getChildView has returned.
        final ArrayOfResponse list = this.list.get(groupPosition);

        TextView texthd1 = (TextView) convertView.findViewById(R.id.texthd1);
        texthd1.setText(list.getMutualFundType());

        TextView texthd2 = (TextView) convertView.findViewById(R.id.texthd4);
        texthd2.setText(list.getFolioNumber());

        TextView texthd3 = (TextView) convertView.findViewById(R.id.texthd3);
        texthd3.setText(list.getPurchaseUnits());

        TextView texthd14 = (TextView) convertView.findViewById(R.id.texthd10);
        texthd14.setText(list.getNAV());

        // The dividend is compared as the exact string "0", so a value such as "0.00" still shows
        // the row. Both branches set the visibility, which a recycled view needs to reset what it
        // held last time.
        if (list.getDividend().equals("0")) {
            dividend_row_first.setVisibility(View.GONE);
        } else {
            dividend_row_first.setVisibility(View.VISIBLE);
            TextView texthd15 = (TextView) convertView.findViewById(R.id.texthd20);
            texthd15.setText(list.getDividend());
        }

        // Makes the same check as above for the second dividend row, so both rows are shown or
        // hidden together.
        if (list.getDividend().equals("0")) {
            dividend_row_second.setVisibility(View.GONE);
        } else {
            dividend_row_second.setVisibility(View.VISIBLE);
            TextView dividend = (TextView) convertView.findViewById(R.id.textView21);
            dividend.setText(list.getDividend());
        }


        TextView absoluteReturn = (TextView) convertView.findViewById(R.id.textView23);
        absoluteReturn.setText(list.getAbsReturn());

        TextView XIRR = (TextView) convertView.findViewById(R.id.textView25);
        XIRR.setText(list.getXIRR());


        final RelativeLayout purchase_relative = (RelativeLayout) convertView.findViewById(R.id.purchase_relative);
        final RelativeLayout redeem_relative = (RelativeLayout) convertView.findViewById(R.id.redeem_relative);
        final RelativeLayout switch_relative = (RelativeLayout) convertView.findViewById(R.id.switch_relative);
        final RelativeLayout sip_relative = (RelativeLayout) convertView.findViewById(R.id.sip_relative);

        // Only purchase and SIP are offered from this screen
        purchase_relative.setVisibility(View.VISIBLE);
        // Visibility is set on each bind so a recycled view keeps the same fixed button set.
        sip_relative.setVisibility(View.VISIBLE);
        redeem_relative.setVisibility(View.GONE);
        switch_relative.setVisibility(View.GONE);

        // Every button runs the same sequence and differs only in the flag passed to
        // checkBSECredentials, which picks the fragment to open.
        purchase_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The holding's client id goes into the field, and the UCC request header is built
                // from it.
                Client_id = list.getClientBasicInfoId();

                // A non-cancelable, untitled progress dialog with a transparent background covers
                // the screen until the UCC callback dismisses it.
                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                // A new Retrofit interface is built for each tap because the client id is part of
                // its header.
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);

                // enqueue runs the request off the main thread and delivers onResponse or
                // onFailure back on it, where the dialogs and session writes happen.
                Call<AssetsPojo> call_ucc_validate = retrofitInterface.GetUccValidate();
                call_ucc_validate.enqueue(new retrofit2.Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        // Success is decided by a substring match on the server's message text, so
                        // a change in that wording sends every user to the alert branch. A non-2xx
                        // response has a null body, so it is handled like a connection failure.
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();
                            // Every session field is written before the credentials check starts,
                            // so the values are already stored when a transaction screen is
                            // opened.
                            session.PutTransact_Clientid(list.getClientBasicInfoId());
                            session.PutTransact_Clientname(list.getName());
                            session.PutTransact_AMCcode(list.getAmcCode());
                            session.PutTransact_AMCName(list.getAMC());
                            session.PutTransact_SchemeCode(list.getSchemeCode());
                            session.PutTransact_SchemeName(list.getSchemeName());
                            session.PutTransact_FolioNumber(list.getFolioNumber());
                            session.PutTransact_BackFlag(back_flag);

                            // The UCC progress dialog is already dismissed here;
                            // checkBSECredentials shows its own.
                            checkBSECredentials("purchase");

                        } else {
                            pDialog.dismiss();
                            // The server message is passed along, but Alert_Transaction shows its
                            // own fixed text.
                            Alert_Transaction(response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        // A network or conversion failure gives the user the same
                        // connection-failure message as a null body.
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });

            }
        });

        // Follows the purchase listener step for step, ending with the "redeem" flag; the row is
        // hidden above, so this listener only fires if the row is made visible.
        redeem_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Client_id = list.getClientBasicInfoId();

                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);

                Call<AssetsPojo> call_ucc_validate = retrofitInterface.GetUccValidate();
                call_ucc_validate.enqueue(new retrofit2.Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(list.getClientBasicInfoId());
                            session.PutTransact_Clientname(list.getName());
                            session.PutTransact_AMCcode(list.getAmcCode());
                            session.PutTransact_AMCName(list.getAMC());
                            session.PutTransact_SchemeCode(list.getSchemeCode());
                            session.PutTransact_SchemeName(list.getSchemeName());
                            session.PutTransact_FolioNumber(list.getFolioNumber());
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
        // Follows the same steps as purchase with the "switch" flag; like redeem, its row is
        // hidden above.
        switch_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Client_id = list.getClientBasicInfoId();

                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);

                Call<AssetsPojo> call_ucc_validate = retrofitInterface.GetUccValidate();
                call_ucc_validate.enqueue(new retrofit2.Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(list.getClientBasicInfoId());
                            session.PutTransact_Clientname(list.getName());
                            session.PutTransact_AMCcode(list.getAmcCode());
                            session.PutTransact_AMCName(list.getAMC());
                            session.PutTransact_SchemeCode(list.getSchemeCode());
                            session.PutTransact_SchemeName(list.getSchemeName());
                            session.PutTransact_FolioNumber(list.getFolioNumber());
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
        // Follows the same steps as purchase with the "sip" flag, which opens the SIP fragment
        // once both checks pass.
        sip_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Client_id = list.getClientBasicInfoId();

                pDialog = new Dialog(applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);

                Call<AssetsPojo> call_ucc_validate = retrofitInterface.GetUccValidate();
                call_ucc_validate.enqueue(new retrofit2.Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if (response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if (response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();
                            session.PutTransact_Clientid(list.getClientBasicInfoId());
                            session.PutTransact_Clientname(list.getName());
                            session.PutTransact_AMCcode(list.getAmcCode());
                            session.PutTransact_AMCName(list.getAMC());
                            session.PutTransact_SchemeCode(list.getSchemeCode());
                            session.PutTransact_SchemeName(list.getSchemeName());
                            session.PutTransact_FolioNumber(list.getFolioNumber());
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
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable, so taps reach only the buttons inside them.
        return false;
    }

    /**
     * Shows a non-cancelable dialog whose "Call Now" button dismisses it and goes through
     * Contact_us, and whose "Later" button only dismisses it.
     */
    private AlertDialog Alert_Transaction(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);

        builder.setMessage("Online transaction facility not activated. " + "\n" + "Contact us for more info.")
                .setCancelable(false)

                .setNegativeButton("Call Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        Contact_us();
                    }
                })
                .setPositiveButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // The dialog returned is the one that show() builds and displays.
        builder.create();
        return builder.show();
    }

    /**
     * Places a phone call straight away when CALL_PHONE is granted. Otherwise it explains why and,
     * on "Ok", requests the permission with code 1002.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(applicationContext);
            dialog.setMessage("Please grant permission to make a call.");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The cast needs the context to be a FragmentActivity. The answer goes to that
                    // activity, so onRequestPermissionsResult below runs only if the activity
                    // passes the result on.
                    ActivityCompat.requestPermissions((FragmentActivity) applicationContext, new String[]{Manifest.permission.CALL_PHONE}, 1002);
                }
            });
            dialog.show();
        } else {
            // ACTION_CALL dials at once without the dialer screen, which is why the permission
            // check has to come first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:5550100123"));
            applicationContext.startActivity(intent);
        }
    }

    /**
     * Handles only request code 1002 from Contact_us and ignores any other code.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1002: {
                // An empty result array, as when the request is interrupted, counts as a denial
                // and shows the denied message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:5550100123"));
                    // Calling Contact_us again passes the permission check now and places the
                    // call; the intent built just above is not started.
                    Contact_us();
                } else {
                    android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(applicationContext);
                    dialog.setMessage("Oops! Permission Denied. ");
                    dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // Returns after the 1002 case, so control never falls through to any later case.
                return;
            }
        }
    }

    /**
     * Runs the second check after UCC validation. A flag of "0" replaces main_frame with the
     * fragment chosen by str_click_flag ("sip", "switch", "purchase" or "redeem"), adds it to the
     * back stack and sets the action bar title. Any other flag shows the authentication-failed
     * dialog. An unknown click flag matches no case and does nothing.
     */
    private void checkBSECredentials(final String str_click_flag) {
        // A local dialog separate from the field, so a tap on another row during this request
        // can't replace the one this callback dismisses.
        final Dialog pDialog = new Dialog(applicationContext);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Takes its Retrofit interface from OnBoarding_constant_Class with no client-specific
        // header, unlike the UCC call.
        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        Call<CheckBSEPassword_pojo> call_checkBSEPassword = onBoarding_retrofitInterface.checkBSECredeitnails();
        call_checkBSEPassword.enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // The dialog is dismissed before the body is read. The catch below handles a null
                // body or null flag, so the spinner still goes away and the user sees the
                // connection-failure message.
                pDialog.dismiss();
                // Anything thrown in this block lands in the catch below: a null body, a null flag
                // or a failed cast of the context.
                try {
                    // Flag "0" means the BSE account credentials are valid
                    if (response.body().getFlag().equals("0")) {

                        // The switch on a String uses equals, so the flags must match these
                        // lowercase literals exactly.
                        switch (str_click_flag) {
                            case "sip":
                                Transaction_sip_by_scheme trans_sip = new Transaction_sip_by_scheme();
                                // The fragment transaction needs a FragmentActivity; any other
                                // context throws ClassCastException, which the catch turns into
                                // the connection-failure message.
                                FragmentTransaction ft_sip = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                ft_sip.replace(R.id.main_frame, trans_sip);
                                // On the back stack, so Back pops the transaction screen and
                                // returns to this list.
                                ft_sip.addToBackStack(null);
                                ft_sip.commit();
                                // The title is set only when MainActivity returns an action bar,
                                // so a null bar is skipped.
                                ActionBar ab_sip = ((MainActivity) applicationContext).getsupportactionbar();
                                if (ab_sip != null) {
                                    ab_sip.setTitle("SIP");
                                }
                                break;
                            case "switch":
                                Transaction_switch_by_schemes trans_switch = new Transaction_switch_by_schemes();
                                FragmentTransaction ft_switch = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                ft_switch.replace(R.id.main_frame, trans_switch);
                                ft_switch.addToBackStack(null);
                                ft_switch.commit();

                                ActionBar ab_switch = ((MainActivity) applicationContext).getsupportactionbar();
                                if (ab_switch != null) {
                                    ab_switch.setTitle("Switch");
                                }
                                break;
                            case "purchase":
                                Transaction_purchase_by_scheme trans_purchase = new Transaction_purchase_by_scheme();
                                FragmentTransaction ft_purchase = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                ft_purchase.replace(R.id.main_frame, trans_purchase);
                                ft_purchase.addToBackStack(null);
                                ft_purchase.commit();
                                ActionBar ab_purchase = ((MainActivity) applicationContext).getsupportactionbar();
                                if (ab_purchase != null) {
                                    ab_purchase.setTitle("Purchase");
                                }
                                break;
                            case "redeem":
                                Transaction_redeem_by_scheme trans_redeem = new Transaction_redeem_by_scheme();
                                FragmentTransaction ft_redeem = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                ft_redeem.replace(R.id.main_frame, trans_redeem);
                                ft_redeem.addToBackStack(null);
                                ft_redeem.commit();
                                ActionBar ab_redeem = ((MainActivity) applicationContext).getsupportactionbar();
                                if (ab_redeem != null) {
                                    ab_redeem.setTitle("Redeem");
                                }
                                break;
                        }

                    } else {
                        showBSEPassword_ExpiredMessage();
                    }
                } catch (Exception e) {
                    // A failed cast or navigation after a valid flag also ends in the same
                    // connection-failure message as a bad response.
                    e.printStackTrace();
                    Constant_Class.connectionfail(applicationContext);
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                t.printStackTrace();
                // Unlike the UCC failure path, a network failure here only removes the progress
                // dialog and shows no message.
                pDialog.dismiss();
            }
        });
    }

    /**
     * Shown when the credentials flag is not "0"; the dialog can't be cancelled, "OK" only
     * dismisses it and "Call Us" goes through Contact_us.
     */
    private void showBSEPassword_ExpiredMessage() {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(applicationContext);
        dialog.setMessage("Authentication failed." + "\n" + "You will not be able to make any transactions from this app." + "\n" +
                "The BSE StAR MF account associated with this app could not be connected.");
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Contact_us();
            }
        });
        // The dialog has to be closed with a button, since Back and outside taps don't close it.
        dialog.setCancelable(false);
        final android.support.v7.app.AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        // An AlertDialog's buttons exist only once it has been shown, so this styling has to come
        // after show().
        Button nbutton = alertDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE);
        nbutton.setTextColor(applicationContext.getResources().getColor(R.color.half_black));
        nbutton.setTextSize(14.5f);

        Button pbutton = alertDialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);
        pbutton.setTextColor(applicationContext.getResources().getColor(R.color.Bluetext));
        pbutton.setTextSize(14.5f);

        // The message view is looked up by the platform's android.R.id.message id, which exists
        // once the dialog is shown, and gets the same 14.5 text size as the buttons.
        TextView TVmessage = (TextView) alertDialog.findViewById(android.R.id.message);
        TVmessage.setTextSize(14.5f);

    }

}
