/*
 * Backs a list of fund factsheet rows, each showing scheme name, fund type, one-year and
 * three-year returns, plus Purchase and SIP buttons. Every tap first writes the row's scheme code,
 * scheme name, AMC code and AMC name into the SessionManager, so the next screen reads the
 * selection from the session rather than from fragment arguments. Tapping the row itself opens the
 * scheme details fragment at once. The two buttons instead call checkBSECredentials, which asks
 * the server whether the BSE credentials pass; only then does it swap in the SIP or purchase
 * fragment, and otherwise it shows an alert.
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
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistFactsheet_Adapter extends BaseAdapter {

   Context context;
   /**
    * The inflater belongs to this adapter and is taken from the context given to the constructor.
    */
   private LayoutInflater inflater = null;
    /**
     * The adapter keeps the caller's list itself, so getCount and the click handlers read whatever
     * that list holds at the time.
     */
    List<ArrayOfResponse> factsheet_list;
    SessionManager session;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;

    public DistFactsheet_Adapter(Context context, List<ArrayOfResponse> factsheet_list) {

        this.context = context;
        this.factsheet_list = factsheet_list;
        // Every click handler below writes the chosen scheme into this session store.
        session = new SessionManager(this.context.getApplicationContext());
        inflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }
    @Override
    public int getCount() {
        return factsheet_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position number itself rather than the ArrayOfResponse at that position, so
        // getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Each call inflates a new row and looks up its views again; the recycled view argument is
        // not used, and the Holder only groups this call's lookups.
        Holder holder = new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.dist_factsheet_item, null);
        holder.scheme_txt = (TextView)rowView.findViewById(R.id.textView65);
        holder.fund_type_txt = (TextView)rowView.findViewById(R.id.textView83);
        holder.year_return_txt = (TextView)rowView.findViewById(R.id.textView69);
        holder.theree_yr_return_txt = (TextView)rowView.findViewById(R.id.textView84);
        holder.Purchase_btn = (Button)rowView.findViewById(R.id.button2);
        holder.Sip_btn = (Button)rowView.findViewById(R.id.button3);

        // Values are shown exactly as the entry at this position returns them, with no formatting
        // here.
        holder.scheme_txt.setText(factsheet_list.get(position).getMutualFund());
        holder.fund_type_txt.setText(factsheet_list.get(position).getFundType());
        holder.year_return_txt.setText(factsheet_list.get(position).getOneYearReturn());
        holder.theree_yr_return_txt.setText(factsheet_list.get(position).getThreeYearReturn());
        // position is final, so each listener reads the entry for its own row when it is clicked.
        holder.Purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scheme and AMC are stored before the credential check starts, so they are
                // already in the session when the check opens the next screen.
                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());

                checkBSECredentials("purchase");

            }
        });
        holder.Sip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());
                // Same session writes as Purchase; only the flag differs, which selects the SIP
                // fragment after a passing check.
                checkBSECredentials("sip");

            }
        });

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                session.PutTransact_SchemeCode(factsheet_list.get(position).getSCHEMECODE());
                session.PutTransact_SchemeName(factsheet_list.get(position).getMutualFund());
                session.PutTransact_AMCcode(factsheet_list.get(position).getAMCCODE());
                session.PutTransact_AMCName(factsheet_list.get(position).getAMC());

                // A row tap skips the credential check and goes straight to the details fragment.
                Dist_Factsheet_Scheme_details scheme_details = new Dist_Factsheet_Scheme_details();
                FragmentTransaction transaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, scheme_details);
                // Added to the back stack so Back returns to this list instead of leaving the
                // screen.
                transaction.addToBackStack(null);
                transaction.commit();
                // The context must be a MainActivity_distributor here, and a FragmentActivity
                // above, or the casts throw ClassCastException.
                ActionBar action = ((MainActivity_distributor)context).getsupportactionbar();
                if (action!= null)
                {
                    action.setTitle("Scheme Factsheet");
                }
            }
        });
        return rowView;
    }
    public class Holder {
        TextView scheme_txt, fund_type_txt,year_return_txt,theree_yr_return_txt;
        Button Purchase_btn, Sip_btn;
    }

    /**
     * The flag is "purchase" or "sip"; any other value still runs the check but opens nothing when
     * it passes.
     */
    private void checkBSECredentials(final String clickFlag)
    {
        // A non-cancelable progress dialog blocks input until the call returns; both onResponse
        // and onFailure dismiss it.
        final Dialog pDialog = new Dialog(context);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        // The call is enqueued asynchronously and its callbacks run later, so no code after
        // enqueue can rely on the result.
        Call<CheckBSEPassword_pojo> call =  onBoarding_retrofitInterface.checkBSECredeitnails();
        call.enqueue(new Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                pDialog.dismiss();
                try
                {
                    // Only a flag of "0" counts as passing, and any other flag shows the
                    // expired-credentials alert. A null body or flag throws NullPointerException,
                    // which the catch below prints before telling the user.
                    if (response.body().getFlag().equals("0"))
                    {
                        switch (clickFlag)
                        {
                            case "sip":
                                // The distributor's own SIP and purchase screens, inside MainActivity_distributor.
                                Dist_Factsheet_sip factsheet_sip = new Dist_Factsheet_sip();
                                FragmentTransaction transaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                                transaction.replace(R.id.main_frame, factsheet_sip);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                ActionBar action = ((MainActivity_distributor)context).getsupportactionbar();
                                if (action!= null)
                                {
                                    action.setTitle("SIP");
                                }
                                break;
                            // The last case needs no break; a flag that matches neither case
                            // leaves the switch without navigating.
                            case "purchase":
                                Dist_Factsheet_purchase factsheet_purchase = new Dist_Factsheet_purchase();
                                FragmentTransaction transaction1 = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
                                transaction1.replace(R.id.main_frame, factsheet_purchase);
                                transaction1.addToBackStack(null);
                                transaction1.commit();
                                ActionBar action1 = ((MainActivity_distributor)context).getsupportactionbar();
                                if (action1!= null)
                                {
                                    action1.setTitle("Purchase");
                                }
                        }
                    }
                    else
                        showBSEPassword_ExpiredMessage();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Constant_Class.Something_wrong(context);
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                // On network failure the dialog closes and the connection alert shows.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(context);
            }
        });
    }

    private void showBSEPassword_ExpiredMessage()
    {
        //setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Authentication failed. \nThe BSE StAR MF account associated with this app could not be connected. \nPlease ensure that you can login to the account on www.bsestarmf.in\n" +
                "Update the same Username, Member ID and Password in the web version of the platform. Go to Settings > BSE credentials.");
        // add the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Not cancelable, so only the OK button closes it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // create and show the alert dialog
        dialog.show();
        Button btnOk;

        // getButton and findViewById return the dialog's views only after show() has built them,
        // which is why the styling comes after show().
        btnOk = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnOk.setTextColor(context.getResources().getColor(R.color.Bluetext));
        btnOk.setTextSize(14.5f);

        // android.R.id.message is the framework's message view inside the AlertDialog layout; its
        // text is sized to match the button.
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        textView.setTextSize(14.5f);

    }
}
