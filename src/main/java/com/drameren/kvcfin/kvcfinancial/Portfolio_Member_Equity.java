/*
 * Shows a family member's equity mutual-fund holdings. On creation it requests the holding report
 * for the member id stored in the session and keeps only rows whose fund type contains "Equity".
 * It packs each kept row into a "#"-joined string and hands the list to an expandable list
 * adapter. Totals of purchase amount, current amount and notional gain/loss are summed back out of
 * those strings and shown in Indian-locale currency format, with a negative gain in red. A
 * non-cancelable progress dialog covers the request, and the back key swaps in the family member
 * screen.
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

public class Portfolio_Member_Equity extends Fragment {

    /**
     * total1, total2 and total3 show the summed purchase amount, current amount and notional
     * gain/loss; textView shows "No Data Found" when nothing is listed.
     */
    TextView total1,total2,total3,textView;

    private ExpandableListView drawerList;
    /**
     * Group currently expanded, or -1 before any group has opened; it lets the expand listener
     * keep only one group open at a time.
     */
    private int lastExpandedPosition = -1;
    /**
     * Rows of the current report, each holding 19 "#"-joined fields, where index 3 is notional
     * gain/loss, 4 is purchase amount and 5 is current amount.
     */
    ArrayList<String> holdreports = new ArrayList<>();
    DatabaseHandler db;

    SessionManager session;

    String id;

    /**
     * Passed unchanged to the adapter together with back_flag; nothing in this class changes it.
     */
    boolean isParticular = false;
    Boolean flag = false;

    Dialog pDialog;

    String back_flag = "Member_Equity";

    RetrofitInterface retrofitInterface;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());

        View rootView = inflater.inflate(R.layout.portfolio_member_equity, container, false);

        drawerList = (ExpandableListView) rootView.findViewById(R.id.left_drawerhold);
        total1 = (TextView) rootView.findViewById(R.id.textView6);
        total2 = (TextView) rootView.findViewById(R.id.textView10);
        total3 = (TextView) rootView.findViewById(R.id.textView12);
        textView = (TextView) rootView.findViewById(R.id.textView26);

        // Casts the host to MainActivity, so this fragment must be attached to that activity.
        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (actionBar != null){
            actionBar.setTitle("Equity");
        }

        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Opening a different group first collapses the previous one; reopening the same
                // group skips the collapse.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition){
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Without a connection the report is not requested and id is never read, so the list and
        // totals keep their inflated state.
        if (Constant_Class.isNetworkAvailable(getActivity())){

            id = session.Get_member_Grid_id();

            GetHoldingReportApi();

        } else {

            Constant_Class.connectionfail(getActivity());
        }

        // The root view must be focusable and hold focus, or its key listener would not receive
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press causes one navigation, and returning true
                // stops the default back handling from also running.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {

                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio_family_member()).commit();

                    // Restores the member's name as the title, since this screen set it to
                    // "Equity".
                    String name = session.Get_member_Grid_name();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null){
                        actionBar.setTitle(name);
                    }

                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    private void GetHoldingReportApi() {

        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        // A transparent background leaves only the progress layout visible, and
        // setCancelable(false) keeps the user from closing it while the request runs.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        pDialog.show();

        // The interface is built for each call from id, so onCreateView must set id before this
        // method runs.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_HoldingReport(id);

        Call<AssetsPojo> call = retrofitInterface.GetHoldingReport();

        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // Cleared at the start of every response so rows from an earlier response are not
                // kept alongside the new ones.
                holdreports.clear();

                try {

                    // Only the first element's message decides whether records exist; a null body,
                    // an empty array or a null message throws and ends in the catch block.
                    String result = response.body().getArrayOfResponse().get(0).getMessage();

                    if(result.contains("Record Exists")) {

                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {

                            // This is a substring match, so any type containing "Equity"
                            // qualifies; a null type throws and reaches the catch block.
                            if (response.body().getArrayOfResponse().get(i).getMutualFundType().contains("Equity")){

                                String schemename = response.body().getArrayOfResponse().get(i).getSchemeName();
                                String folioNo = response.body().getArrayOfResponse().get(i).getFolioNo();
                                String PurchaseUnits = response.body().getArrayOfResponse().get(i).getPurchaseUnits();
                                String NotinalGainLoss = response.body().getArrayOfResponse().get(i).getNotinalGainLoss();
                                String PurchaseAmount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();
                                String CurrentAmount = response.body().getArrayOfResponse().get(i).getCurrentAmount();
                                String type = response.body().getArrayOfResponse().get(i).getMutualFundType();
                                String PurPrice = response.body().getArrayOfResponse().get(i).getPurPrice();
                                String NAV = response.body().getArrayOfResponse().get(i).getNAV();
                                String Days = response.body().getArrayOfResponse().get(i).getDays();
                                String Dividend = response.body().getArrayOfResponse().get(i).getDividend();
                                String DividendPaid = response.body().getArrayOfResponse().get(i).getDividendPaid();
                                String AbsReturn = response.body().getArrayOfResponse().get(i).getAbsReturn();
                                String CAGR = response.body().getArrayOfResponse().get(i).getCAGR();
                                String Name = response.body().getArrayOfResponse().get(i).getName();
                                String clientBasicInfoId = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();
                                String AMC = response.body().getArrayOfResponse().get(i).getAMC();
                                String amcCode = response.body().getArrayOfResponse().get(i).getAmcCode();
                                String schemeCode = response.body().getArrayOfResponse().get(i).getSchemeCode();

                                // Each row is stored as "#"-separated fields; the adapter and totals split on "#"
                                holdreports.add(schemename + "#" + folioNo + "#" + PurchaseUnits + "#" + NotinalGainLoss +
                                        "#" + PurchaseAmount + "#" + CurrentAmount + "#" + type + "#"
                                        + PurPrice + "#" + NAV + "#" + Days + "#" + Dividend + "#" + DividendPaid +
                                        "#" + AbsReturn + "#" + CAGR + "#" + Name + "#" + clientBasicInfoId + "#" +
                                        AMC + "#" + amcCode + "#" + schemeCode);
                            }
                        }

                        // holdreports is never null here; it is empty when no row's type matched,
                        // and that case is shown the same way as a report without records.
                        if (holdreports == null || holdreports.isEmpty()) {

                            // Uses the en-IN currency format with no fraction digits and HALF_DOWN
                            // rounding; for example 1234.5 is shown as 1,234 and 1234.6 as 1,235.
                            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            format.setRoundingMode(RoundingMode.HALF_DOWN);
                            format.setMinimumFractionDigits(0);
                            format.setMaximumFractionDigits(0);

                            int i = Color.parseColor("#FFFFFF");

                            pDialog.dismiss();

                            textView.setText("No Data Found");

                            drawerList.setVisibility(View.INVISIBLE);

                            total1.setText(format.format(0.0).toString());
                            total1.setTextColor(i);

                            total2.setText(format.format(0.0).toString());
                            total2.setTextColor(i);

                            total3.setText(format.format(0.0).toString());
                            total3.setTextColor(i);


                        } else {

                            textView.setText("");

                            drawerList.setVisibility(View.VISIBLE);

                            // The response can arrive after the fragment is detached, when
                            // getActivity() returns null; the adapter is then skipped, but the
                            // totals are still written.
                            if (getActivity() != null){
                                Family_Equity_Adapter holdingAdapter = new Family_Equity_Adapter(getActivity(), holdreports,isParticular,back_flag);
                                drawerList.setAdapter(holdingAdapter);
                            }

                            double alloccurnt = 0, allocpurc = 0, allocnotinal = 0;

                            // Re-splits the stored strings to sum fields 4, 5 and 3. A field that
                            // was null was concatenated as the text "null", so parseDouble throws
                            // and the catch block shows the error instead of partial totals.
                            for (int i = 0; i < holdreports.size(); i++) {

                                String[] strings = holdreports.get(i).split("#");

                                allocpurc = allocpurc + Double.parseDouble(strings[4]);
                                alloccurnt = alloccurnt + Double.parseDouble(strings[5]);
                                allocnotinal = allocnotinal + Double.parseDouble(strings[3]);
                            }

                            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            format.setRoundingMode(RoundingMode.HALF_DOWN);
                            format.setMinimumFractionDigits(0);
                            format.setMaximumFractionDigits(0);

                            int i = Color.parseColor("#FFFFFF");

                            total1.setText(format.format(allocpurc).toString());
                            total1.setTextColor(i);

                            total2.setText(format.format(alloccurnt).toString());
                            total2.setTextColor(i);

                            // Only a negative net gain is shown in red; zero and positive values
                            // stay white.
                            if (allocnotinal < 0) {

                                total3.setText(format.format(allocnotinal).toString());
                                total3.setTextColor(Color.RED);

                            } else {

                                total3.setText(format.format(allocnotinal).toString());
                                int j = Color.parseColor("#FFFFFF");
                                total3.setTextColor(j);

                            }
                        }

                    } else {

                        // Reached when the first message lacks "Record Exists"; it resets the
                        // screen to zero totals and hides the list, as in the empty case.
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);

                        int i = Color.parseColor("#FFFFFF");

                        pDialog.dismiss();

                        textView.setText("No Data Found");

                        drawerList.setVisibility(View.INVISIBLE);

                        total1.setText(format.format(0.0).toString());
                        total1.setTextColor(i);

                        total2.setText(format.format(0.0).toString());
                        total2.setTextColor(i);

                        total3.setText(format.format(0.0).toString());
                        total3.setTextColor(i);
                    }

                    // Runs on every path that did not throw, including the empty ones that have
                    // already dismissed the dialog.
                    pDialog.dismiss();

                } catch (Exception e) {

                    // Covers a null body, a missing field and a number-parsing failure alike: the
                    // dialog closes and a generic error is shown.
                    pDialog.dismiss();

                    e.printStackTrace();

                    Constant_Class.Something_wrong(getActivity());

                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, final Throwable e) {

                e.printStackTrace();

                pDialog.dismiss();

                Constant_Class.connectionfail(getActivity());

            }
        });
    }

}
