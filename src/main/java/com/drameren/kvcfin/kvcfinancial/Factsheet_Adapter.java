/*
 * Feeds a ListView of factsheet schemes, one row per ArrayOfResponse, showing scheme name, fund
 * type and one- and three-year returns. Tapping a row, its Purchase button or its SIP button first
 * copies that scheme's code, name, AMC code and AMC name into SessionManager, where the next
 * screen can read them, and then swaps the fragment in R.id.main_frame. Purchase and SIP go
 * through checkBSECredentials, which asks the server whether the BSE account works and only then
 * opens Factsheet_purchase or Factsheet_sip. Otherwise it shows a failure dialog whose Call Us
 * button leads into Contact_us and the CALL_PHONE permission flow. The context is cast to
 * FragmentActivity, MainActivity and Activity, so it must be the hosting MainActivity.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Activity;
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
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Factsheet_Adapter extends BaseAdapter {

    Context context;
    List<ArrayOfResponse> factsheet_list ;
    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater ;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface ;
    SessionManager session;
    //Adapter Constructor
    public Factsheet_Adapter(Context context, List<ArrayOfResponse> factsheet_list) {
        this.context = context;
        this.factsheet_list = factsheet_list;
        // Built on the application context; the click handlers write the selected scheme's fields
        // into it.
        session = new SessionManager(this.context.getApplicationContext());
         inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // The row count follows the list passed in, which is held by reference, so a null list
        // throws here.
        return factsheet_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ArrayOfResponse, so code that needs the item must
        // index factsheet_list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores convertView, so the Holder only groups this
        // row's views locally and is never stored as a tag.
        Holder holder = new Holder();
        final View row = inflater.inflate(R.layout.factsheet_item, null);
        holder.scheme_txt = (TextView) row.findViewById(R.id.textView65); //Scheme Name
        holder.fund_type_txt = (TextView) row.findViewById(R.id.textView83); //Fund Type
        holder.year_return_txt = (TextView) row.findViewById(R.id.textView69); //1 Year Return
        holder.theree_yr_return_txt = (TextView) row.findViewById(R.id.textView84); //3 Year Return

        holder.Purchase_btn = (Button) row.findViewById(R.id.button2);
        holder.Sip_btn = (Button) row.findViewById(R.id.button3);

        // The position is final, so each listener below reads the same list element that filled
        // this row.
        holder.scheme_txt.setText(factsheet_list.get(position).getMutualFund());
        holder.fund_type_txt.setText(factsheet_list.get(position).getFundType());
        holder.year_return_txt.setText(factsheet_list.get(position).getOneYearReturn());
        holder.theree_yr_return_txt.setText(factsheet_list.get(position).getThreeYearReturn());

        // Button Purchase
        holder.Purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These session writes must come before checkBSECredentials, because the fragment
                // it may open relies on the scheme already being in the session.
                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE()); // Scheme code into session
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund()); // Scheme name into session
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());

                checkBSECredentials("purchase");

            }
        });

        // Button SIP
        holder.Sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are the same four session writes as in Purchase, so both flows leave the
                // session in the same state before the check.
                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE()); // Scheme code into session
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund()); // Scheme name into session
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());

                checkBSECredentials("sip");
            }
        });

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE()); // Scheme code into session
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund()); // Scheme name into session
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());

                Factsheet_Scheme_details factsheet_scheme_details = new Factsheet_Scheme_details();
                // The transaction is added to the back stack, so Back returns to this list instead
                // of leaving the activity.
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, factsheet_scheme_details).addToBackStack(null).commit();

                //To set the Product name in Appbar
                ActionBar ab = ((MainActivity) context).getsupportactionbar();
                if (ab != null) {
                    ab.setTitle("Scheme Factsheet");
                }
            }
        });
        return row;
    }

    //This is to Check Valid BSE password and user name
    private void checkBSECredentials(String str_click_flag) {
        // The parameter is copied into a final local so the anonymous callback can choose the
        // destination from it.
        final String str_flag = str_click_flag;
        // A non-cancelable, transparent progress dialog blocks input until the request ends. Both
        // onResponse and onFailure dismiss it.
        final Dialog pDialog = new Dialog(context);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A client is fetched on every check and stored in the field, replacing any earlier one.
        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        onBoarding_retrofitInterface.checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                pDialog.dismiss();
                try {

                    // A flag of "0" means the account was accepted, and any other value shows the
                    // failure dialog. A missing body or flag throws, and the catch below tells the
                    // user the check could not be completed.
                    if (response.body().getFlag().equals("0")) {
                        // Only "sip" and "purchase" are handled. Any other flag closes the dialog
                        // without navigating.
                        switch (str_flag) {
                            case "sip":

                                Factsheet_sip factsheet_sip = new Factsheet_sip();
                                FragmentTransaction fragmentTransaction1 = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                                fragmentTransaction1.replace(R.id.main_frame, factsheet_sip).addToBackStack(null).commit();


                                //To set the Product name in Appbar
                                ActionBar ab1 = ((MainActivity) context).getsupportactionbar();
                                if (ab1 != null) {
                                    ab1.setTitle("SIP");
                                }
                                break;

                            case "purchase":

                                Factsheet_purchase factsheet_purchase = new Factsheet_purchase();
                                FragmentTransaction fragmentTransaction2 = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                                fragmentTransaction2.replace(R.id.main_frame, factsheet_purchase).addToBackStack(null).commit();


                                //To set the Product name in Appbar
                                ActionBar ab2 = ((MainActivity) context).getsupportactionbar();
                                if (ab2 != null) {
                                    ab2.setTitle("Purchase");
                                }
                                break;
                        }

                    } else {
                        showBSEPassword_ExpiredMessage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.Something_wrong(context);
                }

            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // A network failure removes the progress dialog and shows the connection alert.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(context);

            }
        });
    }

    //Shows the message when the BSE account could not be authenticated
    private void showBSEPassword_ExpiredMessage() {

        // The dialog is non-cancelable, so the user has to choose OK or Call Us to close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Authentication failed.\n" +
                "You will not be able to make any transactions from this app.\n" +
                "The BSE StAR MF account associated with this app could not be connected.");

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
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons and message view exist only after show(), so this styling must come after
        // it.
        Button b = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        b.setTextColor(context.getResources().getColor(R.color.half_black));
        b.setTextSize(14.5f);

        Button b2 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b2.setTextColor(context.getResources().getColor(R.color.Bluetext));
        b2.setTextSize(14.5f);

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);
    }

    //This is to make a call
    private void Contact_us() {
        // Without CALL_PHONE, the user is asked in an app dialog first. Its OK button raises the
        // system request with code 1002, which onRequestPermissionsResult handles.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Please grant permission to make a call.");
            // Add the buttons

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1002);
                }
            });
            builder.show();

        } else {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why the
            // permission check above is required.
            Intent call = new Intent(Intent.ACTION_CALL);
            call.setData(Uri.parse("tel:5550100123"));
            context.startActivity(call);
            return;

        }
    }

    //To make a call on Click
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This adapter is not an Activity, so this method runs only when the host passes its
        // permission result in. Code 1002 matches the request made in Contact_us.
        switch (requestCode) {
            case 1002:
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent call = new Intent(Intent.ACTION_CALL);
                    call.setData(Uri.parse("tel:5550100123"));
                    // Contact_us checks the permission again, finds it granted this time and
                    // places the call.
                    Contact_us();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Oops! Permission Denied.");
                    // Add the buttons

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                break;
        }
    }
    /**
     * Groups one row's four text views and two buttons while getView binds them.
     */
    public class Holder{
        TextView scheme_txt ,fund_type_txt, year_return_txt, theree_yr_return_txt;
        Button Purchase_btn, Sip_btn;

    }

}
