/*
 * Fetches a family member's holding report from the server, keeps only the rows whose fund type
 * contains "Hybrid", and shows them in an expandable list with three summed totals beneath it.
 * onCreateView wires the views and listeners, and then, if the network is up, reads the member id
 * from the session and starts the asynchronous request. The Retrofit callback refills the shared
 * holdreports list, hands it to the adapter and derives the totals from the same strings. A
 * blocking progress dialog covers the screen from the request until the callback dismisses it. The
 * back key swaps this screen for the family-member portfolio screen.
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

public class Portfolio_Member_Hybrid extends Fragment {
    private ExpandableListView drawerList;
    /**
     * Each entry is one holding flattened into 19 fields joined by "#". The callback clears and
     * refills it for each response, and both the adapter and the totals loop read it.
     */
    ArrayList<String> holdreports = new ArrayList<>();
    /**
     * -1 means no group has been expanded yet; otherwise it holds the index of the one open group.
     */
    private int lastExpandedPosition = -1;
    /**
     * Member id read from the session. It is set only when the network check passes, just before
     * the request that uses it.
     */
    String id;

    Dialog pDialog;
    SessionManager session;
    DatabaseHandler db;

    RetrofitInterface retrofitInterface;

    TextView total1, total2, total3;
    TextView textView;
    /**
     * Passed to the adapter along with back_flag below; neither is changed in this class.
     */
    boolean isParticular = false;
    Boolean flag = false;
    String back_flag = "Member_Hybrid";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.portfolio_member_hybrid, container, false);

        drawerList = (ExpandableListView) rootView.findViewById(R.id.left_drawerhold);
        total1 = (TextView) rootView.findViewById(R.id.textView6);
        total2 = (TextView) rootView.findViewById(R.id.textView10);
        total3 = (TextView) rootView.findViewById(R.id.textView12);
        textView = (TextView) rootView.findViewById(R.id.textView26);

        // Title for this screen; the back handler replaces it with the member's name.
        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (actionBar != null) {
            actionBar.setTitle("Hybrid");
        }

        // Keeps at most one group open: expanding group i collapses the previously open group
        // unless that group is i itself. For example, open 2 and then open 5: group 2 collapses
        // and 5 is recorded.
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                if (lastExpandedPosition != -1
                        && i != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = i;
            }
        });

        // Without a connection only the failure notice is shown. id stays null and no request or
        // progress dialog is created, so the list and totals keep their layout defaults.
        if (Constant_Class.isNetworkAvailable(getActivity())) {

            id = session.Get_member_Grid_id();

            GetHoldingReportApi();
        } else {
            Constant_Class.connectionfail(getActivity());
        }
        // The root view must be focusable and focused to receive key events at all; otherwise the
        // back key listener below never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key release only, so one press triggers one replacement. It returns true
                // to consume the event so the activity does not also handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio_family_member()).commit();
                    // The title is restored to the member's name stored in the session.
                    String name = session.Get_member_Grid_name();

                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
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
        // Modal spinner with no title, not cancelable and with a transparent background, so the
        // user cannot dismiss it. Every path through the callback has to dismiss it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        // The interface is built for each call with the member id; the request itself takes no
        // arguments.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_HoldingReport(id);
        Call<AssetsPojo> call = retrofitInterface.GetHoldingReport();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Cleared first so a repeated response does not append duplicates to earlier
                // holdings.
                holdreports.clear();

                // A null body, an empty response array, or a null message or fund type throws here
                // and lands in the catch, which dismisses the dialog and shows the generic error.
                try {
                    // Only the first element's message is checked. When it contains "Record
                    // Exists", every element is then filtered as a holding.
                    if (response.body().getArrayOfResponse().get(0).getMessage().contains("Record Exists")) {

                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            // This is a substring match, so any fund type containing "Hybrid" is
                            // kept and all others are dropped.
                            if (response.body().getArrayOfResponse().get(i).getMutualFundType().contains("Hybrid")) {
                                String SchemeName = response.body().getArrayOfResponse().get(i).getSchemeName();
                                String FolioNo = response.body().getArrayOfResponse().get(i).getFolioNo();
                                String PurchaseUnits = response.body().getArrayOfResponse().get(i).getPurchaseUnits();
                                String NotinalGainLoss = response.body().getArrayOfResponse().get(i).getNotinalGainLoss();
                                String PurchaseAmount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();
                                String CurrentAmount = response.body().getArrayOfResponse().get(i).getCurrentAmount();
                                String MutualFundType = response.body().getArrayOfResponse().get(i).getMutualFundType();
                                String purPrice = response.body().getArrayOfResponse().get(i).getPurPrice();
                                String nav = response.body().getArrayOfResponse().get(i).getNAV();
                                String days = response.body().getArrayOfResponse().get(i).getDays();
                                String dividend = response.body().getArrayOfResponse().get(i).getDividend();
                                String dividendpaid = response.body().getArrayOfResponse().get(i).getDividendPaid();
                                String absreturn = response.body().getArrayOfResponse().get(i).getAbsReturn();
                                String caGR = response.body().getArrayOfResponse().get(i).getCAGR();
                                String name = response.body().getArrayOfResponse().get(i).getName();
                                String cliId = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();
                                String amc = response.body().getArrayOfResponse().get(i).getAMC();
                                String amcCode = response.body().getArrayOfResponse().get(i).getAmcCode();
                                String schemeCode = response.body().getArrayOfResponse().get(i).getSchemeCode();

                                // The field order fixes the positions read back below: 3 is
                                // gain/loss, 4 is purchase amount and 5 is current amount. A null
                                // field concatenates as the text "null".
                                holdreports.add(SchemeName + "#" + FolioNo + "#" + PurchaseUnits + "#" + NotinalGainLoss + "#" + PurchaseAmount + "#" + CurrentAmount + "#" + MutualFundType + "#" + purPrice + "#" + nav + "#" + days + "#" + dividend + "#" + dividendpaid + "#" + absreturn + "#" + caGR + "#" + name + "#" + cliId + "#" + amc + "#" + amcCode + "#" + schemeCode);

                            }

                        }

                        // Non-empty only when at least one Hybrid holding passed the filter.
                        if (holdreports != null && !holdreports.isEmpty()) {
                            textView.setText("");
                            drawerList.setVisibility(View.VISIBLE);

                            // The fragment may already be detached when the response arrives. In
                            // that case no adapter is set, but the totals below still update.
                            if (getActivity() != null)
                                drawerList.setAdapter(new Family_Hybrid_Adapter(getActivity(), holdreports, isParticular, back_flag));

                            // total1 sums purchase amounts, total2 sums current amounts and total3
                            // sums notional gain/loss. Any field that does not parse as a number,
                            // including "null", throws NumberFormatException into the catch.
                            double total1sum = 0, total2sum = 0, total3sum = 0;

                            for (int i = 0; i < holdreports.size(); i++) {
                                String total[] = holdreports.get(i).split("#");
                                total1sum = total1sum + Double.parseDouble(total[4]);
                                total2sum = total2sum + Double.parseDouble(total[5]);
                                total3sum = total3sum + Double.parseDouble(total[3]);
                            }

                            // Indian-English currency format with no fraction digits. HALF_DOWN
                            // rounds exact halves down, so 1200.5 shows as 1,200 with the currency
                            // symbol and 1200.51 as 1,201.
                            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            format.setRoundingMode(RoundingMode.HALF_DOWN);
                            format.setMinimumFractionDigits(0);
                            format.setMaximumFractionDigits(0);

                            String total1text = format.format(total1sum);

                            String color = "#FFFFFF";
                            int blackcolor = Color.parseColor(color);
                            total1.setText(total1text.toString());
                            total1.setTextColor(blackcolor);


                            String total2text = format.format(total2sum);
                            total2.setText(total2text.toString());
                            total2.setTextColor(blackcolor);

                            // A negative net gain/loss is shown in red, otherwise in the same
                            // white as the other totals.
                            if (total3sum < 0) {
                                String total3text = format.format(total3sum);
                                total3.setText(total3text.toString());
                                String color1 = "#FF0000";
                                int redcolor = Color.parseColor(color1);
                                total3.setTextColor(redcolor);
                            } else {
                                String total3text = format.format(total3sum);
                                total3.setText(total3text.toString());
                                String color2 = "#FFFFFF";
                                int blackcolor1 = Color.parseColor(color2);
                                total3.setTextColor(blackcolor1);
                            }
                        } else {
                            // No Hybrid holdings: the list is hidden, the message is shown and all
                            // three totals read zero.
                            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            format.setRoundingMode(RoundingMode.HALF_DOWN);
                            format.setMinimumFractionDigits(0);
                            format.setMaximumFractionDigits(0);
                            String color = "#FFFFFF";
                            int blackcolor = Color.parseColor(color);
                            pDialog.dismiss();
                            textView.setText("No Data Found");
                            drawerList.setVisibility(View.INVISIBLE);
                            String total1text = format.format(0.00);
                            total1.setText(total1text.toString());
                            total1.setTextColor(blackcolor);

                            String total2text = format.format(0.00);
                            total2.setText(total2text.toString());
                            total2.setTextColor(blackcolor);

                            String total3text = format.format(0.00);
                            total3.setText(total3text.toString());
                            total3.setTextColor(blackcolor);
                        }
                    } else {
                        // The server did not report existing records, so this uses the same zeroed
                        // display as the empty-filter case.
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);
                        String color = "#FFFFFF";
                        int blackcolor = Color.parseColor(color);
                        pDialog.dismiss();
                        textView.setText("No Data Found");
                        drawerList.setVisibility(View.INVISIBLE);
                        String total1text = format.format(0.00);
                        total1.setText(total1text.toString());
                        total1.setTextColor(blackcolor);

                        String total2text = format.format(0.00);
                        total2.setText(total2text.toString());
                        total2.setTextColor(blackcolor);

                        String total3text = format.format(0.00);
                        total3.setText(total3text.toString());
                        total3.setTextColor(blackcolor);
                    }
                    pDialog.dismiss();
                } catch (Exception e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                    Constant_Class.Something_wrong(getActivity());
                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }

        });
    }
}
