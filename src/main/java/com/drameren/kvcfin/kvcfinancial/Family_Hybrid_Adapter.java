/*
 * Shows a client's mutual fund holdings as an expandable list and starts a purchase, redeem,
 * switch or SIP screen for a chosen holding. Each entry in the list is one '#'-separated record,
 * shown as a group row with exactly one child row. The group row shows five fields, three of them
 * formatted as whole numbers. The child row shows further fields and four action buttons. A tap on
 * an action button runs two asynchronous Retrofit checks in sequence: first a code validation for
 * the record's client id, which on success copies record fields into SessionManager, then
 * checkBSECredentials, which either replaces the main_frame fragment with the matching transaction
 * screen or shows an authentication-failure dialog whose "Call Us" button leads into the
 * phone-call permission flow. The context passed in must be a FragmentActivity, and for titles a
 * MainActivity, because it is cast to both.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class Family_Hybrid_Adapter extends BaseExpandableListAdapter {
    /**
     * Cast to FragmentActivity for dialogs and fragment transactions, and to MainActivity for the
     * action bar, so it must be that activity and not the application context.
     */
    Context applicationContext;
    /**
     * Each entry is one holding record split on '#'. The group view reads indices up to 14, and a
     * button tap reads up to 18, so a record needs at least 19 fields by then.
     */
    private ArrayList<String> holdreports;
    private boolean isParticular;
    /**
     * Copied into the session on successful validation so the transaction screen receives it along
     * with the holding fields.
     */
    private String back_flag;
    /**
     * Overwritten on every action tap with field 15 of the tapped record, then passed to the
     * validation Retrofit factory.
     */
    String Client_id;
    RetrofitInterface retrofitInterface;
    /**
     * Holds the progress dialog of the most recent action tap; the validation callbacks dismiss it
     * through this field.
     */
    Dialog pDialog;
    /**
     * Built from the application context, so it does not hold on to the activity; all action
     * buttons write their transaction fields through it.
     */
    SessionManager session;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;


    /**
     * Keeps the caller's list as given and creates the session helper at once, since the click
     * callbacks write to it later.
     */
    public  Family_Hybrid_Adapter(Context Application_context, ArrayList<String> hold, boolean particularcheck, String back_flag){
        this.applicationContext = Application_context;
        this.holdreports = hold;
        this.isParticular = particularcheck;
        this.back_flag = back_flag;
        session=new SessionManager(applicationContext.getApplicationContext());
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each holding has a single detail row holding its extra fields and its action buttons.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return holdreports.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return holdreports.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child returns the same record as its group, because the detail row only shows more
        // fields of that record.
        return holdreports.get(groupPosition);
    }



    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The detail row is not selectable as a whole; its action layouts take their own clicks.
        return false;
    }


    /**
     * Builds a new formatter on each call and fills the group row's text views from the record at
     * this position.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NumberFormat instance = NumberFormat.getInstance(new Locale("en", "in"));
        // HALF_DOWN with no fraction digits sends ties downward: 12345.5 shows as "12,345", while
        // 12345.6 shows as "12,346".
        instance.setRoundingMode(RoundingMode.HALF_DOWN);
        instance.setMinimumFractionDigits(0);
        instance.setMaximumFractionDigits(0);

        LayoutInflater layoutInflater;
        // A recycled row is reused as it is; a new one is inflated only when none is offered.
        // Every field is then overwritten, so nothing stale remains.
        if (convertView == null)
        {
            layoutInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.family_hybrid_group, null);
        }


        // String.split drops trailing empty strings, so a record whose last fields are empty
        // yields a shorter array, and a high index then throws ArrayIndexOutOfBoundsException.
        String[] hold= holdreports.get(groupPosition).split("#");

        TextView scheme_name=(TextView)convertView.findViewById(R.id.textView2);
        // Field 14 goes to the title view, and field 0 to the next view.
        scheme_name.setText(hold[14]);

        TextView folio=(TextView)convertView.findViewById(R.id.textView4);
        folio.setText(hold[0]);

        TextView totalholding=(TextView)convertView.findViewById(R.id.textView6);
        // Fields 4, 5 and 3 must parse as doubles; a non-numeric value throws
        // NumberFormatException and stops the row from drawing.
        totalholding.setText(instance.format(Double.parseDouble(hold[4])));

        TextView totalinv=(TextView)convertView.findViewById(R.id.textView10);
        totalinv.setText(instance.format(Double.parseDouble(hold[5])));

        TextView absolute=(TextView)convertView.findViewById(R.id.textView12);
        absolute.setText(instance.format(Double.parseDouble(hold[3])));

        return convertView;

    }

    /**
     * groupPosition is final because the four click listeners below capture it and read the record
     * again when tapped.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater;

        if (convertView == null)
        {
            layoutInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.family_hybrid_item, null);
        }

        RelativeLayout dividend_layout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout7);
        RelativeLayout pending_layout= (RelativeLayout) convertView.findViewById(R.id.relativeLayout8);

        // The record is split afresh for each child row; the listeners split it again at tap time.
        String[] hold= holdreports.get(groupPosition).split("#");


        //nav
        TextView nav_t=(TextView)convertView.findViewById(R.id.texthd1);
        // Fields 6, 1, 2 and 8 are shown as raw text, with no number formatting.
        nav_t.setText(hold[6]);

        TextView annualised=(TextView)convertView.findViewById(R.id.texthd4);
        annualised.setText(hold[1]);

        TextView absrtn=(TextView)convertView.findViewById(R.id.texthd3);
        absrtn.setText(hold[2]);

        TextView unit=(TextView)convertView.findViewById(R.id.texthd10);
        unit.setText(hold[8]);



        // The section is hidden only when the field is exactly "0", so "0.00" still shows. Both
        // branches set visibility explicitly because a recycled row may carry the other state.
        if(hold[10].equals("0")){
            dividend_layout.setVisibility(View.GONE);
        }else {
            dividend_layout.setVisibility(View.VISIBLE);
            TextView dividend = (TextView) convertView.findViewById(R.id.texthd20);
            dividend.setText(hold[10]);
        }

        // Same rule for field 11 and the pending section.
        if(hold[11].equals("0")){
            pending_layout.setVisibility(View.GONE);
        }else {
            pending_layout.setVisibility(View.VISIBLE);
            TextView pending = (TextView) convertView.findViewById(R.id.textView21);
            pending.setText(hold[11]);
        }


        TextView loadload=(TextView)convertView.findViewById(R.id.textView23);
        // Fields 12 and 13 are shown as raw text.
        loadload.setText(hold[12]);

        TextView ltl=(TextView)convertView.findViewById(R.id.textView25);
        ltl.setText(hold[13]);

        // The four action layouts run the same validation sequence and differ only in the flag
        // passed to checkBSECredentials. Listeners are set again on each call, so a recycled row
        // acts on its current group.
        RelativeLayout P=(RelativeLayout)convertView.findViewById(R.id.purchase_relative);
        RelativeLayout redeem=(RelativeLayout)convertView.findViewById(R.id.redeem_relative);
        RelativeLayout S=(RelativeLayout)convertView.findViewById(R.id.switch_relative);
        RelativeLayout sip=(RelativeLayout)convertView.findViewById(R.id.sip_relative);

        P.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is read again at tap time, so the tap uses whatever the list holds at
                // this position at that moment.
                final String[] lstSplit=holdreports.get(groupPosition).split("#");
                Client_id=lstSplit[15];

                // The cast throws ClassCastException if the context is not a FragmentActivity.
                pDialog = new Dialog((FragmentActivity) applicationContext);
                // No title bar, and the transparent background leaves only the progress layout
                // visible.
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                // The dialog cannot be cancelled by the user, so only the callbacks below close
                // it.
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                pDialog.show();

                //Retrofit.....
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                // enqueue runs the request off the main thread; Retrofit on Android delivers
                // onResponse and onFailure back on the main thread, which is why they can touch
                // dialogs.
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        // Success is judged by a substring of the server message. A missing body
                        // is reported as a connection failure, and any other text is shown to the
                        // user as it stands.
                        if(response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if(response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            // Stored before checkBSECredentials runs, so the values are in place
                            // before any transaction screen opens. Per the setter names, fields
                            // 15, 14, 17, 16, 18, 0 and 1 are client id, client name, AMC code,
                            // AMC name, scheme code, scheme name and folio number.
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            // The flag "purchase" selects the purchase screen in
                            // checkBSECredentials's switch.
                            checkBSECredentials("purchase");


                        }else {
                            pDialog.dismiss();
                            // The server's message text is shown unchanged in a dialog with a
                            // single OK button.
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

        // Same sequence as the purchase button; only the flag passed at the end differs.
        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                final String[] lstSplit=holdreports.get(groupPosition).split("#");
                Client_id=lstSplit[15];

                pDialog = new Dialog((FragmentActivity) applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                pDialog.show();

                //Retrofit.....
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if(response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if(response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            // The flag "redeem" selects the redeem screen.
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

        // Same sequence; the flag passed at the end is "switch".
        S.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String[] lstSplit=holdreports.get(groupPosition).split("#");
                Client_id=lstSplit[15];

                pDialog = new Dialog((FragmentActivity) applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                pDialog.show();

                //Retrofit.....
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if(response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if(response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            // The flag "switch" selects the switch screen.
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

        // Same sequence; the flag passed at the end is "sip".
        sip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] lstSplit= holdreports.get(groupPosition).split("#");
                Client_id=lstSplit[15];
                pDialog = new Dialog((FragmentActivity) applicationContext);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                pDialog.show();

                //Retrofit.....
                retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(Client_id);
                retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        if(response.body() == null){
                            pDialog.dismiss();
                            Constant_Class.connectionfail(applicationContext);
                            return;
                        }
                        if(response.body().getMessage().contains("UccCode found.")){
                            pDialog.dismiss();
                            session.PutTransact_Clientid(lstSplit[15]);
                            session.PutTransact_Clientname(lstSplit[14]);
                            session.PutTransact_AMCcode(lstSplit[17]);
                            session.PutTransact_AMCName(lstSplit[16]);
                            session.PutTransact_SchemeCode(lstSplit[18]);
                            session.PutTransact_SchemeName(lstSplit[0]);
                            session.PutTransact_FolioNumber(lstSplit[1]);
                            session.PutTransact_BackFlag(back_flag);

                            // The flag "sip" selects the SIP screen.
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

        return convertView;
    }



    /**
     * Builds and shows a dialog that cannot be cancelled and closes only through its OK button,
     * and returns the shown dialog.
     */
    private android.app.AlertDialog Alert_Transaction(String Message) {
        AlertDialog.Builder altrt = new AlertDialog.Builder((FragmentActivity) applicationContext);
        altrt.setMessage(Message).setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = altrt.create();
        alert.show();

        return alert;
    }


    /**
     * The local pDialog shadows the field, so this check's progress dialog is separate from the
     * one the validation step already dismissed. The dialog is built directly on the context
     * without a cast.
     */
    private void checkBSECredentials(final String str_click_flag){

        final Dialog pDialog = new Dialog(applicationContext);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        pDialog.show();


        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        // No client id is passed here, unlike the validation call. Only the response's flag
        // decides whether a transaction screen opens.
        onBoarding_retrofitInterface.checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {

                // The dialog is dismissed before the body is inspected, so it closes on both the
                // success and the error paths.
                pDialog.dismiss();

                try {

                    // A null body or null flag lands in the catch below, which logs it and shows a
                    // connection-failure notice.
                    if(response.body().getFlag().equals("0")){

                        // The string compared is the flag passed by the button that started the
                        // chain. Any other value matches no case, so nothing happens.
                        switch (str_click_flag){
                            case "purchase" :
                                Transaction_purchase_by_scheme purchase_obj= new Transaction_purchase_by_scheme();
                                // replace swaps the main_frame content for the new screen.
                                // addToBackStack(null) lets Back return to the holdings list.
                                FragmentTransaction trans = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                trans.replace(R.id.main_frame, purchase_obj);
                                trans.addToBackStack(null);
                                trans.commit();
                                // Needs the context to be MainActivity. The title is set only when
                                // an action bar exists.
                                ActionBar actionBar = ((MainActivity) applicationContext).getsupportactionbar();
                                if (actionBar != null) {
                                    actionBar.setTitle("Purchase");
                                }
                                break;

                            case "redeem":
                                Transaction_redeem_by_scheme redeem_by_scheme_obj = new Transaction_redeem_by_scheme();
                                // Same fragment swap as purchase, opening the redeem screen titled
                                // "Redeem".
                                FragmentTransaction trans2 = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                trans2.replace(R.id.main_frame, redeem_by_scheme_obj);
                                trans2.addToBackStack(null);
                                trans2.commit();
                                ActionBar actionBar2 = ((MainActivity) applicationContext).getsupportactionbar();
                                if (actionBar2 != null) {
                                    actionBar2.setTitle("Redeem");
                                }
                                break;

                            case "switch":
                                Transaction_switch_by_schemes switch_by_schemes_obj = new Transaction_switch_by_schemes();
                                // Same fragment swap, opening the switch screen titled "Switch".
                                FragmentTransaction trans3 = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                trans3.replace(R.id.main_frame, switch_by_schemes_obj);
                                trans3.addToBackStack(null);
                                trans3.commit();
                                ActionBar actionBar3 = ((MainActivity) applicationContext).getsupportactionbar();
                                if (actionBar3 != null) {
                                    actionBar3.setTitle("Switch");
                                }
                                break;

                            case "sip":
                                Transaction_sip_by_scheme sip_obj = new Transaction_sip_by_scheme();
                                // Same fragment swap, opening the SIP screen titled "SIP".
                                FragmentTransaction trans4 = ((FragmentActivity) applicationContext).getSupportFragmentManager().beginTransaction();
                                trans4.replace(R.id.main_frame, sip_obj);
                                trans4.addToBackStack(null);
                                trans4.commit();
                                ActionBar actionBar4 = ((MainActivity) applicationContext).getsupportactionbar();
                                if (actionBar4 != null) {
                                    actionBar4.setTitle("SIP");
                                }
                                break;


                        }


                    }else{

                        // Any flag other than "0" counts as failed authentication and shows the
                        // explanatory dialog.
                        showBSEPassword_ExpiredMessage();
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    Constant_Class.connectionfail(applicationContext);
                }

            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // On a transport failure this method only logs and closes the progress dialog;
                // nothing is shown to the user, unlike the response path.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });

    }

    /**
     * Shows a dialog that cannot be cancelled, with OK and "Call Us". "Call Us" closes it and goes
     * to Contact_us.
     */
    private void showBSEPassword_ExpiredMessage() {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(applicationContext);

        builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }

        });

        builder.setNegativeButton("Call Us", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                Contact_us();

            }

        });

        builder.setCancelable(false);

        android.support.v7.app.AlertDialog alert = builder.create();

        alert.show();

        // getButton returns the buttons only after show() has created them, which is why styling
        // follows alert.show().
        final Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(applicationContext.getResources().getColor(R.color.half_black));
        nbutton.setTextSize(14.5f);
        final Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(applicationContext.getResources().getColor(R.color.Bluetext));
        pbutton.setTextSize(14.5f);

        // The message view is the framework's standard android.R.id.message, available once the
        // dialog is shown.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);

    }

    //For Contactus Call......
    private void Contact_us() {
        // Without CALL_PHONE it first explains the need, then requests the permission with request
        // code 1002 when OK is tapped. With the permission it starts an ACTION_CALL intent, which
        // dials directly instead of opening the dialer.
        if (ActivityCompat.checkSelfPermission((FragmentActivity) applicationContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder((FragmentActivity) applicationContext);
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((FragmentActivity) applicationContext, new String[]{Manifest.permission.CALL_PHONE}, 1002);
                        }
                    });
            builder.show();
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The number is joined onto a "tel:" scheme to form the call URI.
            callIntent.setData(Uri.parse("tel:" + "5550100000"));
            applicationContext.startActivity(callIntent);
        }

    }


    /**
     * Not an override: BaseExpandableListAdapter has no such method, so this runs only when the
     * activity passes its permission result here. Only request code 1002, the one Contact_us uses,
     * is handled.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1002: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On a grant, calling Contact_us again passes its permission check this time
                    // and starts the call.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + "5550100000"));
                    // permission was granted, place the call
                    Contact_us();
                } else {
                    // On a denial, or on a cancelled request with empty arrays, a short notice
                    // with an OK button is shown instead.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder((FragmentActivity) applicationContext);
                    builder.setMessage("Oops! Permission Denied. ");
                    builder.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();

                }
                return;
            }

        }
    }
}
