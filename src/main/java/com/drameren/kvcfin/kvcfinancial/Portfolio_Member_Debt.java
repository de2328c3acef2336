/*
 * Loads one family member's holdings report over Retrofit and shows only the holdings whose fund
 * type contains "Debt". Those holdings appear in an expandable list through Family_Debt_Adapter,
 * with three currency totals for purchase amount, current amount and notional gain or loss.
 * onCreateView wires the views, a one-group-open expand rule and the back key, then starts the
 * request only when the network is available. The response callback rebuilds the shared
 * holdreports list and fills the totals. onDestroyView cancels the stored call and closes the
 * progress dialog, so a late failure callback returns early.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Portfolio_Member_Debt extends Fragment {
    DatabaseHandler db;
    private ExpandableListView drawerList;
    /**
     * Holds -1 until the first group is expanded; after that the expand listener keeps it at the
     * open group's position.
     */
    private int lastExpandedPosition = -1;
    RetrofitInterface retrofitInterface;
    String id;
    Dialog pDialog;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    Call<AssetsPojo> holdingCall;
    SessionManager session;
    TextView total1, total2, total3,textView;
    /**
     * Each entry is one debt holding as 19 '#'-joined fields; the totals read index 3 (notional
     * gain/loss), 4 (purchase amount) and 5 (current amount).
     */
    ArrayList<String> holdreports = new ArrayList<>();
    /**
     * Passed unchanged to Family_Debt_Adapter along with back_flag.
     */
    boolean isParticular=false;
    String back_flag="Member_Debt";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.portfolio_member_debt,
                container, false);


        drawerList = (ExpandableListView) rootView
                .findViewById(R.id.left_drawerhold);
        total1 = (TextView) rootView.findViewById(R.id.textView6);
        total2 = (TextView) rootView.findViewById(R.id.textView10);
        total3 = (TextView) rootView.findViewById(R.id.textView12);
        textView=(TextView)rootView.findViewById(R.id.textView26);


        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException here.
        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();

        if (actionBar != null) {
            actionBar.setTitle("Debt");
        }

         // Keeps at most one group open: with group 2 open, expanding group 5 collapses 2 and
         // stores 5, while re-expanding the stored position collapses nothing.
         drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int position){
                if(lastExpandedPosition != -1
                        && position != lastExpandedPosition){
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = position;
            }
        });


        // Without a network the request is never made and the member id is never read, so the list
        // and totals stay at their layout defaults.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            // The id must be set before GetHoldingReportApi, which sends it when it builds the
            // request interface.
            id = session.Get_member_Grid_id();
            GetHoldingReportApi();
        } else {
            Constant_Class.connectionfail(getActivity());
        }

        // The root view has to be focusable and hold focus, or the key listener below never
        // receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both the down and up events of one press reach this listener, so acting only on
                // ACTION_UP replaces the fragment once per press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Swaps this screen for Portfolio_family_member in main_frame; the
                        // transaction is not added to the back stack.
                        android.support.v4.app.FragmentTransaction fragmentTransaction = getFragmentManager()
                                .beginTransaction();
                        Fragment myFragment = new Portfolio_family_member();
                        fragmentTransaction
                                .replace(R.id.main_frame, myFragment);
                        fragmentTransaction.commit();

                        // Restores the title to the member name stored in the session, undoing the
                        // "Debt" title set on entry.
                        String titlename = session.Get_member_Grid_name();
                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();

                        if (actionBar != null) {
                            actionBar.setTitle(titlename);
                        }


                        // Consuming the back key stops the activity's default back handling; every
                        // other key returns false and passes through.
                        return true;
                    }
                }
                return false;
            }
        });

        return rootView;


    }

    @Override
    public void onDestroyView() {
        // A cancelled call reports through onFailure, which checks isCanceled and returns before
        // it touches the dialog or the activity.
        if (holdingCall != null) {
            holdingCall.cancel();
        }
        // Closes the progress dialog if the view goes away while a request is still pending.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Shows a progress dialog, builds the interface with the member id and enqueues the report
     * request. The dialog is closed on every path in both callbacks.
     */
    private void GetHoldingReportApi() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // The user cannot dismiss the dialog; only the callbacks or onDestroyView close it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class
                .getRetrofitInterface_Header_HoldingReport(id);
        Call<AssetsPojo> call = retrofitInterface.GetHoldingReport();
        // Stored in the field so that onDestroyView can cancel it.
        holdingCall = call;
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {


                // Clearing first means a repeated response rebuilds the list instead of appending
                // duplicate holdings.
                holdreports.clear();

                // A null body, an empty response array (get(0) throws), a null field or an
                // unparsable amount all land in the catch below.
                try {
                    // Only the first entry's message decides whether the response holds records.
                    String message = response.body().getArrayOfResponse().get(0)
                            .getMessage();

                    if (message.contains("Record Exists")) {
                        for (int k = 0; k < response.body().getArrayOfResponse()
                                .size(); k++) {
                            String type = response.body().getArrayOfResponse()
                                    .get(k).getMutualFundType();

                            // This is a case-sensitive substring test, so any fund type with
                            // "Debt" anywhere in it is kept and all others are skipped.
                            if (type.contains("Debt")) {
                                String schemeName = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getSchemeName();

                                String folio = response.body()
                                        .getArrayOfResponse().get(k).getFolioNo();

                                String units = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getPurchaseUnits();

                                String nagainLoss = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getNotinalGainLoss();

                                String purAmount = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getPurchaseAmount();

                                String crdAmount = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getCurrentAmount();

                                String folioClassification = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getMutualFundType();

                                String purPrice = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getPurPrice();
                                String nav = response.body()
                                        .getArrayOfResponse().get(k).getNAV();
                                String days = response.body()
                                        .getArrayOfResponse().get(k).getDays();
                                String dividen = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getDividend();
                                String dividendPaid = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getDividendPaid();
                                String absReturn = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getAbsReturn();
                                String CAGR = response.body()
                                        .getArrayOfResponse().get(k).getCAGR();

                                String customername = response.body()
                                        .getArrayOfResponse().get(k).getName();
                                String clientCode = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getClientBasicInfoId();

                                String am = response.body()
                                        .getArrayOfResponse().get(k).getAMC();

                                String amt_code = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getAmcCode();
                                String scode = response.body()
                                        .getArrayOfResponse().get(k)
                                        .getSchemeCode();

                                // One "#"-separated record per debt holding, read back by the adapter
                                holdreports.add(schemeName + "#" + folio + "#"
                                        + units + "#" + nagainLoss + "#"
                                        + purAmount + "#" + crdAmount + "#"
                                        + folioClassification + "#" + purPrice
                                        + "#" + nav + "#" + days + "#"
                                        + dividen + "#" + dividendPaid + "#"
                                        + absReturn + "#" + CAGR + "#"
                                        + customername + "#" + clientCode
                                        + "#" + am + "#" + amt_code + "#"
                                        + scode);


                            }
                        }


                        // The null test can never be true because the field is initialised at
                        // declaration; this branch runs when records exist but none of them is a
                        // debt holding.
                        if (null == holdreports || holdreports.isEmpty()) {

                            // Indian-English currency format with no fraction digits, used here to
                            // show zero for all three totals.
                            NumberFormat format = NumberFormat
                                    .getCurrencyInstance(new Locale("en",
                                            "in"));

                            // HALF_DOWN rounds an exact half toward zero, so 3500.5 prints as
                            // 3,500 while 3500.6 prints as 3,501.
                            format.setRoundingMode(RoundingMode.HALF_DOWN);
                            format.setMinimumFractionDigits(0);
                            format.setMaximumFractionDigits(0);
                            int color = Color.parseColor("#FFFFFF");

                            pDialog.dismiss();
                            textView.setText("No Data Found");
                            drawerList.setVisibility(View.INVISIBLE);
                            total1.setText(format.format(Double.parseDouble("0"))
                                    .toString());
                            total1.setTextColor(color);
                            total2.setText(format.format(Double.parseDouble("0"))
                                    .toString());
                            total2.setTextColor(color);
                            total3.setText(format.format(Double.parseDouble("0"))
                                    .toString());
                            total3.setTextColor(color);

                        } else {
                            textView.setText("");

                            drawerList.setVisibility(View.VISIBLE);

                            // The adapter needs a Context, so it is attached only while the
                            // fragment still has an activity; the totals below are written in
                            // either case.
                            if(getActivity()!=null) {
                                drawerList.setAdapter(new Family_Debt_Adapter(getActivity(),
                                        holdreports, isParticular, back_flag));
                            }

                            double total_pamt = 0;
                            double total_crdamt = 0;
                            double totalpnl = 0;

                            // Totals are recomputed from the packed strings. For example, purchase
                            // fields "1000" and "2500.5" sum to 3500.5, and gain/loss fields
                            // "-300" and "50" sum to -250.
                            for (int m = 0; m < holdreports.size(); m++) {
                                String[] arr_hold_pnl = holdreports.get(m).split(
                                        "#");
                                // Double.parseDouble throws on a "null" or non-numeric field,
                                // which sends the whole response to the error handler.
                                total_pamt = total_pamt
                                        + Double.parseDouble(arr_hold_pnl[4]);
                                total_crdamt = total_crdamt
                                        + Double.parseDouble(arr_hold_pnl[5]);
                                totalpnl = totalpnl
                                        + Double.parseDouble(arr_hold_pnl[3]);

                            }

                            NumberFormat format = NumberFormat
                                    .getCurrencyInstance(new Locale("en",
                                            "in"));

                            format.setRoundingMode(RoundingMode.HALF_DOWN);
                            format.setMinimumFractionDigits(0);
                            format.setMaximumFractionDigits(0);
                            int color = Color.parseColor("#FFFFFF");
                            total1.setText(format.format(total_pamt).toString());
                            total1.setTextColor(color);
                            total2.setText(format.format(total_crdamt)
                                    .toString());
                            total2.setTextColor(color);

                            // A negative net gain/loss, such as -250, is shown in red; zero and
                            // positive values stay white.
                            if (totalpnl < 0) {
                                total3.setText(format.format(totalpnl).toString());
                                // A net notional loss is shown in red.
                                total3.setTextColor(Color.RED);
                            } else {
                                total3.setText(format.format(totalpnl).toString());
                                int colorkvc = Color.parseColor("#FFFFFF");
                                total3.setTextColor(colorkvc);
                            }
                        }

                    } else {
                        // Any first message without "Record Exists" gives the same empty state as
                        // finding no debt holdings: a notice, a hidden list and three zero totals.
                        NumberFormat format = NumberFormat
                                .getCurrencyInstance(new Locale("en",
                                        "in"));

                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);
                        int color = Color.parseColor("#FFFFFF");

                        pDialog.dismiss();
                        textView.setText("No Data Found");
                        drawerList.setVisibility(View.INVISIBLE);
                        total1.setText(format.format(Double.parseDouble("0"))
                                .toString());
                        total1.setTextColor(color);
                        total2.setText(format.format(Double.parseDouble("0"))
                                .toString());
                        total2.setTextColor(color);
                        total3.setText(format.format(Double.parseDouble("0"))
                                .toString());
                        total3.setTextColor(color);
                    }
                    // Closes the dialog after both the data branch and the no-data branch; the
                    // no-data branches have already closed it.
                    pDialog.dismiss();
                } catch (
                        Exception e) {

                    // On a parse or access error, the dialog closes and a generic error is shown;
                    // the list keeps whatever state it had before.
                    pDialog.dismiss();
                    e.printStackTrace();
                    Constant_Class.Something_wrong(getActivity());
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {

                // This is the path a cancel from onDestroyView takes; returning here keeps the
                // code away from views and a detached activity.
                if (call.isCanceled()) {
                    return;
                }
                t.printStackTrace();
                pDialog.dismiss();
                // Any other transport failure is reported to the user as a connection failure.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }
}
