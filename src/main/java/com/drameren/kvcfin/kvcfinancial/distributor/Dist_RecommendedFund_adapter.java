/*
 * Backs a list of recommended funds in which each row shows a fund's name, type and one- and
 * three-year returns. Tapping the row, Purchase or SIP first writes that row's scheme and AMC
 * codes and names to the shared SessionManager, with a title flag. A row tap then opens scheme
 * details straight away. The two buttons go through checkBSECredentials, which shows a blocking
 * spinner and asks the server about the stored credentials. It then swaps in the purchase or SIP
 * screen, or explains the failure in a dialog.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_RecommendedFund_adapter extends BaseAdapter {

    /**
     * This context is used for inflating, dialogs and fragment transactions. Navigation casts it
     * to FragmentActivity and MainActivity_distributor, so any other kind of context throws
     * ClassCastException on a tap.
     */
    Context context;
    /**
     * Holds the caller's own list, not a copy; getCount, getView and every click handler index
     * into it by row position.
     */
    List<ArrayOfResponse> factsheet_list;
    /**
     * Built on the application context; the click handlers write the chosen scheme into it before
     * navigating.
     */
    SessionManager session;
    /**
     * The inflater belongs to this adapter and is taken from the context given to the constructor.
     */
    private LayoutInflater inflater = null;

    /**
     * Looks up the inflater and builds the session once here, so getView does not repeat that work
     * for each row.
     */
    public Dist_RecommendedFund_adapter(Context mainActivity, List<ArrayOfResponse> factsheet_arraylist) {
        context = mainActivity;
        factsheet_list = factsheet_arraylist;
        session = new SessionManager(context.getApplicationContext());
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // One row per fund in the list.
        return factsheet_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the fund; row data is read straight from
        // factsheet_list by index instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and a fresh Holder filled on each call, and convertView is
        // ignored. As a result, no recycled row can carry another fund's text or listeners.
        final Holder holder = new Holder();
        View rowView = inflater.inflate(R.layout.recommended_item, null);
        holder.scheme_txt = (TextView) rowView.findViewById(R.id.textView65);
        holder.fund_type_txt = (TextView) rowView.findViewById(R.id.textView83);
        holder.year_return_txt = (TextView) rowView.findViewById(R.id.textView69);
        holder.theree_yr_return_txt = (TextView) rowView.findViewById(R.id.textView84);
        holder.Purchase_btn = (Button) rowView.findViewById(R.id.button2);
        holder.Sip_btn = (Button) rowView.findViewById(R.id.button3);


        // The returns are shown exactly as the strings the server sent, with no number formatting.
        holder.scheme_txt.setText(factsheet_list.get(position).getMutualFund());
        holder.fund_type_txt.setText(factsheet_list.get(position).getFundType());
        holder.year_return_txt.setText(factsheet_list.get(position).getOneYearReturn());
        holder.theree_yr_return_txt.setText(factsheet_list.get(position).getThreeYearReturn());

        // position is final and captured by each listener, so every listener acts on the fund of
        // the row it was built for.
        holder.Purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are the same five session writes as in the SIP and row handlers; only the
                // flag passed to checkBSECredentials differs.
                session.PutTitle_Flag("RecommendedFunds");
                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());
                checkBSECredentials("purchase");
            }
        });

        holder.Sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.PutTitle_Flag("RecommendedFunds");
                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());
                checkBSECredentials("sip");
            }
        });

        // A tap on the row outside the two buttons opens scheme details directly, without the
        // credentials check.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                session.PutTitle_Flag("RecommendedFunds");
                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());
                Dist_Factsheet_Scheme_details factsheet_scehme_details = new Dist_Factsheet_Scheme_details();
                FragmentTransaction fragmentTransaction = ((FragmentActivity) context)
                        .getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, factsheet_scehme_details);
                // The transaction goes on the back stack, so Back returns to this list.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                // commit only schedules the transaction, so the title is set right away rather
                // than after the new fragment attaches.
                ActionBar actionBar = ((MainActivity_distributor) context)
                        .getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Recommended Funds");
                }

            }
        });

        return rowView;

    }

    /**
     * Groups the view lookups for one row. It is built anew per row and never stored on the view.
     */
    public class Holder {
        TextView scheme_txt, fund_type_txt, theree_yr_return_txt, year_return_txt;
        Button Purchase_btn, Sip_btn;
    }


    /**
     * flag picks the destination, either "purchase" or "sip". With any other value, a passing
     * check just dismisses the spinner and opens nothing.
     */
    private void checkBSECredentials(final String flag) {

        final Dialog pDialog = new Dialog(context);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // Not cancelable, so the user cannot act while the check is in flight; onResponse and
        // onFailure each dismiss it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // enqueue runs the call off the main thread and delivers both callbacks back on it, so
        // they can touch views and fragments.
        OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails().enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {

                // Dismissed before the body is read, so a null body or flag thrown below still
                // clears the spinner; the exception is printed and the user is told.
                pDialog.dismiss();
                try {
                    // A server flag of "0" means the credentials worked; any other value gets the
                    // failure dialog.
                    if (response.body().getFlag().equals("0")) {

                        if (flag.equals("purchase")) {
                            Dist_Factsheet_purchase factsheet_purchase_page = new Dist_Factsheet_purchase();
                            FragmentTransaction fragmentTransaction = ((FragmentActivity) context)
                                    .getSupportFragmentManager().beginTransaction();
                            // Replaces whatever is in main_frame; Back pops back to this list.
                            fragmentTransaction.replace(R.id.main_frame, factsheet_purchase_page);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                            ActionBar actionBar = ((MainActivity_distributor) context)
                                    .getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Purchase");
                            }
                        } else if (flag.equals("sip")) {

                            Dist_Factsheet_sip factsheet_sip_page = new Dist_Factsheet_sip();
                            FragmentTransaction fragmentTransaction = ((FragmentActivity) context)
                                    .getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.main_frame, factsheet_sip_page);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                            ActionBar actionBar = ((MainActivity_distributor) context)
                                    .getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("SIP");
                            }

                        }


                    } else {

                        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(context);
                        alert_dialog.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \n" +
                                "Please ensure that you can login to the account on www.bsestarmf.in\n" +
                                "Update the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
                        alert_dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        // Only the OK button closes the alert.
                        alert_dialog.setCancelable(false);
                        AlertDialog alert_d = alert_dialog.create();
                        alert_d.show();

                        // getButton and findViewById return the dialog's views only once it has
                        // been shown, so this styling has to follow show().
                        Button alterbtn_positive = alert_d.getButton(AlertDialog.BUTTON_POSITIVE);
                        alterbtn_positive.setTextColor(context.getResources().getColor(R.color.Bluetext));
                        alterbtn_positive.setTextSize(14.5f);

                        TextView alertTextView = (TextView) alert_d.findViewById(android.R.id.message);
                        alertTextView.setTextSize(14.5f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached on a null body or flag, or on any error thrown while navigating or
                    // building the alert.
                    Constant_Class.Something_wrong(context);
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(context);
            }
        });
    }


}
