/*
 * Fills each row of a recommended-funds list with a fund's name, type, one-year and three-year
 * returns, and wires three taps per row. Tapping the row, its purchase button or its SIP button
 * first writes the same four scheme values into the shared SessionManager. The row tap then opens
 * Factsheet_Scheme_details directly. The two buttons go through checkBSECredentials, which asks
 * the server for a flag and opens Factsheet_purchase or Factsheet_sip only when that flag is "0".
 * All navigation casts the context to FragmentActivity and MainActivity, so the adapter must be
 * built with a MainActivity context.
 */
package com.drameren.kvcfin.kvcfinancial;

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

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendedFund_adapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<ArrayOfResponse> factsheet_list;
    Context context;
    SessionManager session;
    /**
     * Holds the six row views looked up in getView; a new instance is made on each call and is not
     * attached to the row.
     */
    public class Holder {
        TextView scheme_txt, fund_type_txt, year_return_txt, theree_yr_return_txt;
        Button Purchase_btn, Sip_btn;
    }

    /**
     * The list is kept by reference, so getCount and every click read its current contents; the
     * SessionManager is built on the application context.
     */
    public RecommendedFund_adapter(Context context, List<ArrayOfResponse> List) {
        this.context = context;
        factsheet_list = List;
        session = new SessionManager(this.context.getApplicationContext());
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return factsheet_list.size();
    }

    /**
     * Returns the position itself rather than the list element, so getItem(i) yields an Integer
     * equal to i.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Inflates a new row from recommended_item on each call and fills it from the element at
     * position; position is final so the click listeners below can read it when they fire later.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder viewHolder = new Holder();
        View rowView = inflater.inflate(R.layout.recommended_item, null);
        viewHolder.scheme_txt = rowView.findViewById(R.id.textView65);
        viewHolder.fund_type_txt = rowView.findViewById(R.id.textView83);
        viewHolder.year_return_txt = rowView.findViewById(R.id.textView69);
        viewHolder.theree_yr_return_txt = rowView.findViewById(R.id.textView84);
        viewHolder.Purchase_btn = rowView.findViewById(R.id.button2);
        viewHolder.Sip_btn = rowView.findViewById(R.id.button3);

        viewHolder.scheme_txt.setText(factsheet_list.get(position).getMutualFund());
        viewHolder.fund_type_txt.setText(factsheet_list.get(position).getFundType());
        viewHolder.year_return_txt.setText(factsheet_list.get(position).getOneYearReturn());
        viewHolder.theree_yr_return_txt.setText(factsheet_list.get(position).getThreeYearReturn());

        // Stores the tapped row's scheme in the session before the credentials check, so those
        // values are already in place whichever screen the check opens.
        viewHolder.Purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.PutTitle_Flag("RecommendedFunds");
                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());

                checkBSECredentials("purchase");
            }
        });

        viewHolder.Sip_btn.setOnClickListener(new View.OnClickListener() {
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

        // A row tap skips the credentials check and opens the scheme details screen, added to the
        // back stack so Back returns to this list.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.PutTitle_Flag("RecommendedFunds");

                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());

                Factsheet_Scheme_details fragobj = new Factsheet_Scheme_details();
                FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, fragobj);
                transaction.addToBackStack(null);
                transaction.commit();

                ActionBar mActionBar = ((MainActivity) context).getsupportactionbar();
                if (mActionBar != null) {
                    mActionBar.setTitle("Recommended Funds");
                }
            }
        });

        return rowView;
    }

    /**
     * strFlag chooses the target: "purchase" opens Factsheet_purchase titled "Purchase", "sip"
     * opens Factsheet_sip titled "SIP", and any other value opens nothing even when the check
     * passes.
     */
    private void checkBSECredentials(final String strFlag) {
        final Dialog pDialog = new Dialog(context);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // The non-cancelable progress dialog blocks further taps until onResponse or onFailure
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        Call<CheckBSEPassword_pojo> call = OnBoarding_constant_Class.getRetrofitInterface_createClient().checkBSECredeitnails();
        call.enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                // Dismissed before the body is read, so the dialog closes on every response path,
                // including the exception path below.
                pDialog.dismiss();
                // A null body makes getFlag throw; that and any other exception here land in the
                // catch, which shows the generic error instead of navigating.
                try {
                    if (response.body().getFlag().equals("0")) {
                        if (strFlag.equals("purchase")) {
                            Factsheet_purchase newFragment = new Factsheet_purchase();
                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.main_frame, newFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                            ActionBar mActionBar = ((MainActivity) context).getsupportactionbar();
                            if (mActionBar != null) {
                                mActionBar.setTitle("Purchase");
                            }
                        } else if (strFlag.equals("sip")) {
                            Factsheet_sip newFragment = new Factsheet_sip();
                            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.main_frame, newFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();

                            ActionBar mActionBar = ((MainActivity) context).getsupportactionbar();
                            if (mActionBar != null) {
                                mActionBar.setTitle("SIP");
                            }
                        }
                    } else {
                        // Any flag other than "0" shows a non-cancelable alert with a single OK
                        // button and leaves the current screen in place.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Authentication failed.\nYou will not be able to make any transactions from this app.\nThe BSE StAR MF account associated with this app could not be connected.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        builder.setCancelable(false);

                        AlertDialog alert = builder.create();
                        alert.show();

                        // The positive button and the message view exist only after show(), so
                        // their styling has to follow it.
                        Button alertBtn = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        alertBtn.setTextColor(context.getResources().getColor(R.color.Bluetext));
                        alertBtn.setTextSize(14.5f);

                        TextView msgBox = alert.findViewById(android.R.id.message);
                        msgBox.setTextSize(14.5f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.Something_wrong(context);
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // A network or conversion failure dismisses the progress dialog and shows the
                // connection-failure message; no navigation happens.
                pDialog.dismiss();
                Constant_Class.connectionfail(context);
            }
        });
    }
}
