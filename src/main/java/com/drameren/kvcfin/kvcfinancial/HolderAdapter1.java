/*
 * Shows a list of '#'-separated holding records as an expandable list: each record is one group
 * with exactly one child. Tapping one of the child's four action areas leads, after two checks, to
 * a purchase, redeem, switch or SIP screen. A tap re-splits the record and validates the client id
 * in field 15. A matching reply stores the record's fields in the session and starts a credential
 * check. Only flag "0" swaps the main frame to the chosen fragment; other flags offer a phone
 * call, which may first need the CALL_PHONE permission.
 */
package com.drameren.kvcfin.kvcfinancial;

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
 * Holds the record list, the session and the per-tap state (dialog, client id, service instance)
 * that the four tap handlers share and overwrite.
 */
public class HolderAdapter1 extends BaseExpandableListAdapter
{
    /**
     * Kept exactly as passed in and written to the session with the record's fields on each
     * successful validation.
     */
    private String back_flag;
    /**
     * Used as a plain Context and also cast to FragmentActivity and MainActivity. Any other kind
     * of context makes the dialogs, fragment transactions and permission calls throw
     * ClassCastException.
     */
    Context applicationContext;
    private boolean isParticular;

    /**
     * Each entry is one holding record whose fields are separated by '#'. The list is kept by
     * reference and only read here, so the caller owns it and must notify the adapter after
     * changing it.
     */
    private ArrayList<String> holdreports;
    /**
     * Replaced on every tap with an instance built for that tap's client id.
     */
    RetrofitInterface retrofitInterface;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Progress dialog shared by the four tap handlers; each tap creates a new one and stores it
     * here, and the validation callbacks dismiss the one held at that moment.
     */
    Dialog pDialog;
    SessionManager session;
    /**
     * Field 15 of the tapped record, set just before the validation request is built with it.
     */
    String Client_id;

    /**
     * Keeps the arguments as given; the SessionManager is given the application context rather
     * than the activity.
     */
    public HolderAdapter1 (Context applicationContext,
                           ArrayList<String> holdreports,
                           boolean isParticular,
                           String back_flag)
    {
        this.applicationContext = applicationContext;
        this.holdreports=holdreports;
        this.isParticular=isParticular;
        this.back_flag=back_flag;
        session = new SessionManager(this.applicationContext.getApplicationContext ());
    }
    @Override
    public int getGroupCount()
    {
        // One group per record, so an empty list shows no groups at all.
        return holdreports.size();
    }
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Every record has exactly one child row, which carries the detail fields and the four
        // action areas.
        return 1;
    }
    @Override
    public Object getGroup(int groupPosition)
    {
        return holdreports.get(groupPosition);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // The child's data is the group's own record string; childPosition is ignored because 0 is
        // the only child index.
        return holdreports.get(groupPosition);
    }
    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are positions, so a position keeps its id even when the record at that position
        // changes.
        return groupPosition;
    }
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Always 0, since each group has a single child.
        return childPosition;
    }
    @Override
    public boolean hasStableIds()
    {
        // Declares ids stable, which with position-based ids means a position is treated as the
        // item's identity.
        return true;
    }

    /**
     * Binds the group row: fields 14 and 0 as text, and fields 4, 5 and 3 as whole-number amounts.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent)
    {
        // Indian-English locale, no fraction digits, HALF_DOWN rounding: 1234.5 becomes "1,234",
        // 1234.51 becomes "1,235" and 0.4 becomes "0".
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("en", "in"));
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);


        // Inflates only when no recycled row is offered; every text view below is overwritten, so
        // a recycled row shows nothing from its previous record.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.applicationContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.holdingreport_group, null);
        }

        // Each holding record is a '#'-separated list of fields
        String[] lstSplit=holdreports.get(groupPosition).split("#");

        // Reading field 14 needs at least 15 fields. String.split drops trailing empty fields, so
        // a record ending in empty fields is shorter than it looks and throws
        // ArrayIndexOutOfBoundsException here.
        TextView holdreport_group_amct = (TextView) convertView.findViewById(R.id.textView2);
        holdreport_group_amct.setText(lstSplit[14]);

        TextView holdreport_group_folioc = (TextView) convertView.findViewById(R.id.textView4);
        holdreport_group_folioc.setText(lstSplit[0]);

        TextView holdreport_group_openvalue = (TextView) convertView.findViewById(R.id.textView6);
        // Fields 4, 5 and 3 must parse as doubles; an empty or non-numeric value throws
        // NumberFormatException out of this method.
        holdreport_group_openvalue.setText(numberFormat.format(Double.parseDouble(lstSplit[4])));

        TextView holdreport_group_unrealisedvalue = (TextView) convertView.findViewById(R.id.textView10);
        holdreport_group_unrealisedvalue.setText(numberFormat.format(Double.parseDouble(lstSplit[5])));

        TextView holdreport_group_actualinvest = (TextView) convertView.findViewById(R.id.textView12);
        holdreport_group_actualinvest.setText(numberFormat.format(Double.parseDouble(lstSplit[3])));

        return convertView;
    }

    /**
     * Binds the single child row from the same record. It shows fields 6, 1, 2, 8, 12 and 13, and
     * fields 10 and 11 when they are not "0". It also wires the four action areas.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.holdingreport_item, null);
        }

        // Optional rows holding fields 10 and 11, hidden when the field is "0".
        RelativeLayout list1=(RelativeLayout)convertView.findViewById(R.id.relativeLayout7);
        RelativeLayout list2=(RelativeLayout)convertView.findViewById(R.id.relativeLayout8);

        // Split again because group and child rows are bound separately; fields up to index 13 are
        // read, so at least 14 fields are needed.
        String[] lstSplit=holdreports.get(groupPosition).split("#");

        TextView texthd1 = (TextView) convertView.findViewById(R.id.texthd1);
        texthd1.setText(lstSplit[6]);

        TextView texthd4 = (TextView) convertView.findViewById(R.id.texthd4);
        texthd4.setText(lstSplit[1]);

        TextView texthd3 = (TextView) convertView.findViewById(R.id.texthd3);
        texthd3.setText(lstSplit[2]);

        TextView texthd10 = (TextView) convertView.findViewById(R.id.texthd10);
        texthd10.setText(lstSplit[8]);

        // Exact text match: "0" hides the row, but "0.0" or " 0" shows it. Both branches set
        // visibility, because a recycled row may still carry a hidden state from another record.
        if (lstSplit[10].equals("0"))
        {
            list1.setVisibility(View.GONE);
        }
        else
        {
            list1.setVisibility(View.VISIBLE);
            TextView texthd20 = (TextView) convertView.findViewById(R.id.texthd20);
            texthd20.setText(lstSplit[10]);
        }

        // Same rule as field 10: only the exact text "0" hides the second optional row.
        if (lstSplit[11].equals("0"))
        {
            list2.setVisibility(View.GONE);
        }
        else
        {
            list2.setVisibility(View.VISIBLE);
            TextView textView21 = (TextView) convertView.findViewById(R.id.textView21);
            textView21.setText(lstSplit[11]);
        }

        TextView textView23 = (TextView) convertView.findViewById(R.id.textView23);
        textView23.setText(lstSplit[12]);

        TextView textView25 = (TextView) convertView.findViewById(R.id.textView25);
        textView25.setText(lstSplit[13]);

        // One tappable area per transaction kind. Listeners are set again on each bind, so a
        // recycled row always acts on the record it currently shows.
        RelativeLayout purchase_relative=(RelativeLayout)convertView.findViewById(R.id.purchase_relative);
        RelativeLayout redeem_relative=(RelativeLayout)convertView.findViewById(R.id.redeem_relative);
        RelativeLayout switch_relative=(RelativeLayout)convertView.findViewById(R.id.switch_relative);
        RelativeLayout sip_relative=(RelativeLayout)convertView.findViewById(R.id.sip_relative);

        // The record is split again at tap time from the captured groupPosition. Indices up to 18
        // are read, so a tap needs a record of at least 19 fields.
        purchase_relative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String[] lstSplit=holdreports.get(groupPosition).split("#");

                Client_id=lstSplit[15];
                // Non-cancelable, untitled dialog with a transparent window, so only the progress
                // layout shows. The user cannot start another tap until a callback dismisses it.
                pDialog = new Dialog((FragmentActivity)applicationContext);

                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                pDialog.show();

                // Request built for this client id; enqueue runs it in the background, and on
                // Android Retrofit delivers the callbacks on the main thread.
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>()
                {
                    @Override
                    public void onResponse( Call<AssetsPojo> call,  Response<AssetsPojo> response)
                    {
                        // A reply with no parsed body, such as an HTTP error, gets the same
                        // connection-failure handling as a network error.
                        if(response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        // Success is a substring match on the server message. Any other message is
                        // shown to the user unchanged.
                        if(response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();

                            // Stored before the credential check starts, so the session holds this
                            // record's values before any screen opens. Mapping: 15 client id, 14
                            // client name, 17 AMC code, 16 AMC name, 18 scheme code, 0 scheme
                            // name, 1 folio.
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode( lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            // The action name must equal one of the case labels in
                            // checkBSECredentials, or nothing opens.
                            checkBSECredentials("purchase");
                        }
                        else
                        {
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    // Transport failure closes the dialog and runs the shared connection-failure
                    // handler; the session is left unchanged.
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t)
                    {
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });
            }
        });

        // Same flow as the purchase area; only the action name passed on differs.
        redeem_relative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String[] lstSplit=holdreports.get(groupPosition).split("#");

                Client_id=lstSplit[15];
                pDialog = new Dialog((FragmentActivity)applicationContext);

                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>()
                {
                    @Override
                    public void onResponse( Call<AssetsPojo> call,  Response<AssetsPojo> response)
                    {
                        if(response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if(response.body().getMessage().contains("UccCode found."))
                        {
                            pDialog.dismiss();

                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode( lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            // "redeem" selects the redeem screen and the "Redeem" title.
                            checkBSECredentials("redeem");
                        }
                        else
                        {
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t)
                    {
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });
            }
        });

        // Same flow as the purchase area, passing "switch".
        switch_relative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String[] lstSplit=holdreports.get(groupPosition).split("#");

                Client_id=lstSplit[15];
                pDialog = new Dialog((FragmentActivity)applicationContext);

                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>()
                {
                    @Override
                    public void onResponse( Call<AssetsPojo> call,  Response<AssetsPojo> response)
                    {
                        if(response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if(response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();

                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode( lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("switch");
                        }
                        else
                        {
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t)
                    {
                        t.printStackTrace();
                        pDialog.dismiss();
                        Constant_Class.connectionfail(applicationContext);
                    }
                });
            }
        });

        // Same flow as the purchase area, passing "sip".
        sip_relative.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final String[] lstSplit=holdreports.get(groupPosition).split("#");

                Client_id=lstSplit[15];
                pDialog = new Dialog((FragmentActivity)applicationContext);

                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                pDialog.show();

                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>()
                {
                    @Override
                    public void onResponse( Call<AssetsPojo> call,  Response<AssetsPojo> response)
                    {
                        if(response.body() == null) {
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if(response.body().getMessage().contains("UccCode found.")) {
                            pDialog.dismiss();

                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode( lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            checkBSECredentials("sip");
                        }
                        else
                        {
                            pDialog.dismiss();
                            Alert_Transaction(response.body().getMessage());
                        }
                    }
                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t)
                    {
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
     * Children are not selectable, so taps reach only the action areas' own listeners, never a
     * child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return false;
    }

    /**
     * Shows the server's message in a non-cancelable alert that closes only through OK; the
     * returned dialog is the one show() displayed.
     */
    private AlertDialog Alert_Transaction(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder((FragmentActivity) applicationContext);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(final DialogInterface dialog, final int id)
                    {
                        dialog.dismiss();
                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Second step after a successful validation: checks the account credentials, then opens the
     * screen named by str_click_flag or shows the failure message.
     */
    private void checkBSECredentials(String str_click_flag)
    {
        // Final copy so the anonymous callback below can read it.
        final String str_clicked_flag=str_click_flag;

        // A local dialog, separate from the pDialog field, so this callback always dismisses the
        // dialog it showed itself.
        final Dialog pDialog = new Dialog(applicationContext);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        pDialog.show();

        // Built without any record data, so the result does not depend on which row was tapped.
        onBoarding_retrofitInterface= OnBoarding_constant_Class.getRetrofitInterface_createClient();

        onBoarding_retrofitInterface.checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>()
        {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response)
            {
                // Dismissed before the body is read, so the dialog closes even when the code below
                // throws.
                pDialog.dismiss();
                try
                {
                    // A missing body or null flag throws NullPointerException inside this switch.
                    // The catch below only prints it, so the user sees no message then.
                    switch (response.body().getFlag())
                    {
                        // "0" is the only accepted flag; every other value goes to default.
                        case "0":

                            // An action name matching no case closes the dialog and does nothing
                            // else.
                            switch (str_clicked_flag)
                            {
                                case "purchase":
                                    Transaction_purchase_by_scheme transaction_purchase_by_scheme=new Transaction_purchase_by_scheme();
                                    // replace swaps whatever is in main_frame for the new screen,
                                    // and addToBackStack(null) lets Back return to the holdings
                                    // list.
                                    FragmentTransaction transaction = ((FragmentActivity) applicationContext)
                                            .getSupportFragmentManager()
                                            .beginTransaction();
                                    transaction.replace(R.id.main_frame, transaction_purchase_by_scheme);
                                    transaction.addToBackStack(null);
                                    // commit throws IllegalStateException if the activity has
                                    // already saved its state when the reply arrives; the catch
                                    // below prints it.
                                    transaction.commit();

                                    // Cast to MainActivity; the null check skips the title when no
                                    // action bar is returned.
                                    ActionBar actionBar = ((MainActivity) applicationContext).getsupportactionbar();
                                    if (actionBar != null)
                                    {
                                        actionBar.setTitle("Purchase");
                                    }
                                    break;

                                case "redeem":
                                    Transaction_redeem_by_scheme transaction_redeem_by_scheme=new Transaction_redeem_by_scheme();
                                    FragmentTransaction transaction_redeem = ((FragmentActivity) applicationContext)
                                            .getSupportFragmentManager()
                                            .beginTransaction();
                                    transaction_redeem.replace(R.id.main_frame, transaction_redeem_by_scheme);
                                    transaction_redeem.addToBackStack(null);
                                    transaction_redeem.commit();

                                    ActionBar actionBarredeem = ((MainActivity) applicationContext).getsupportactionbar();
                                    if (actionBarredeem != null)
                                    {
                                        actionBarredeem.setTitle("Redeem");
                                    }
                                    break;

                                case "switch":
                                    Transaction_switch_by_schemes transaction_switch_by_schemes=new Transaction_switch_by_schemes();
                                    FragmentTransaction transaction_switch = ((FragmentActivity) applicationContext)
                                            .getSupportFragmentManager()
                                            .beginTransaction();
                                    transaction_switch.replace(R.id.main_frame, transaction_switch_by_schemes);
                                    transaction_switch.addToBackStack(null);
                                    transaction_switch.commit();

                                    ActionBar actionBarswitch = ((MainActivity) applicationContext).getsupportactionbar();
                                    if (actionBarswitch != null)
                                    {
                                        actionBarswitch.setTitle("Switch");
                                    }
                                    break;

                                case "sip":
                                    Transaction_sip_by_scheme transaction_sip_by_scheme=new Transaction_sip_by_scheme();
                                    FragmentTransaction transaction_sip = ((FragmentActivity) applicationContext)
                                            .getSupportFragmentManager()
                                            .beginTransaction();
                                    transaction_sip.replace(R.id.main_frame, transaction_sip_by_scheme);
                                    transaction_sip.addToBackStack(null);
                                    transaction_sip.commit();

                                    ActionBar actionBar_sip = ((MainActivity) applicationContext).getsupportactionbar();
                                    if (actionBar_sip != null)
                                    {
                                        actionBar_sip.setTitle("SIP");
                                    }
                                    break;
                            }

                            break;

                        // Any flag other than "0" ends here.
                        default :
                            showBSEPassword_ExpiredMessage();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // On failure the dialog closes silently and only the stack trace is printed.
            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t)
            {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Explains that transactions are blocked and offers OK or "Call Us"; the second choice leads
     * to Contact_us.
     */
    private void showBSEPassword_ExpiredMessage()
    {
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(applicationContext);
        builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, int id)
            {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which)
            {
                dialog.dismiss();
                Contact_us();
            }
        });
        builder.setCancelable(false);

        // Styling happens after show() because AlertDialog creates its buttons only when shown,
        // and getButton returns null before that.
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

        // The negative "Call Us" button gets the half-black colour and the positive OK button the
        // blue one, both at 14.5 sp to match the message text.
        Button buttonCancel = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
        buttonCancel.setTextColor(applicationContext.getResources().getColor(R.color.half_black));
        buttonCancel.setTextSize(14.5f);

        Button buttonCall = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        buttonCall.setTextColor(applicationContext.getResources().getColor(R.color.Bluetext));
        buttonCall.setTextSize(14.5f);

        // android.R.id.message is the standard message view inside the AlertDialog layout.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);
    }

    /**
     * Places a call directly when CALL_PHONE is granted; otherwise explains why and asks for the
     * permission.
     */
    private void Contact_us()
    {
        if (ActivityCompat.checkSelfPermission((FragmentActivity) applicationContext, android.Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED)
        {
            android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder((FragmentActivity) applicationContext);
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
            {
                public void onClick(final DialogInterface dialog, int id)
                {
                    // Request code 1002 is the only code onRequestPermissionsResult below handles.
                    ActivityCompat.requestPermissions( (FragmentActivity) applicationContext, new String[] {android.Manifest.permission.CALL_PHONE},1002);
                }
            });
            builder.show();
        }
        else
        {
            // ACTION_CALL dials without asking the user, which is why the CALL_PHONE check above
            // is needed.
            Intent call = new Intent(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:"+"5550100100"));
            applicationContext.startActivity(call);
        }
    }

    /**
     * BaseExpandableListAdapter has no such callback, so this runs only when the host passes its
     * permission result here. On a grant it calls Contact_us again, which now sees the permission
     * and places the call.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        switch (requestCode)
        {
            case 1002:
                // An interrupted request delivers an empty array, so it is treated the same as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+"5550100100"));
                    Contact_us();
                }
                else
                {
                    android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder((FragmentActivity) applicationContext);
                    builder.setMessage("Oops! Permission Denied. ");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                    {
                        public void onClick(final DialogInterface dialog, int id)
                        {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                // Any other request code falls through with no effect.
                break;
        }
    }

}
