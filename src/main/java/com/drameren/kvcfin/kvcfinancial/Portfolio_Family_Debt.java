/*
 * Shows debt mutual-fund holdings for one client or for all clients, with totals for purchase
 * amount, current value and notional gain. onCreateView fills a spinner from client ids and names
 * read through DatabaseHandler, with a leading "All" entry. Each selection stores the chosen id
 * and isParticular, then calls GetHoldingReportApi. That call keeps only records whose fund type
 * contains "Debt", packs each into a '#'-joined string in holdreports, hands the list to
 * Family_Debt_Adapter and sums three of its fields into the totals. The back key swaps this
 * fragment for Portfolio.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Portfolio_Family_Debt extends Fragment {

    private ExpandableListView drawerList;
    /**
     * Holds -1 until a group is first expanded; the expand listener uses it to keep at most one
     * group open at a time.
     */
    private int lastExpandedPosition = -1;
    TextView total1, total2, total3, textView;
    Spinner spinner;
    RetrofitInterface retrofitInterface;
    Dialog pDialog;
    /**
     * Each entry joins 19 fields with '#' in a fixed order; the totals loop reads index 3
     * (notional gain), 4 (purchase amount) and 5 (current amount), so the order in onResponse must
     * not change.
     */
    ArrayList<String> holdreports = new ArrayList<String>();
    /**
     * clntid and clntname run in parallel: index 0 is the "All" entry and index i+1 is the i-th
     * client from the database.
     */
    ArrayList<String> clntid = new ArrayList<String>();
    ArrayList<String> clntname = new ArrayList<String>();
    LinkedHashMap<String, String> mapData = new LinkedHashMap<String, String>();
    DatabaseHandler db;
    /**
     * Set on each spinner selection and passed to the Retrofit interface; for "All" it is the
     * comma-joined list of every id.
     */
    String id;
    List<String> cid;
    List<String> cname;
    /**
     * False for the "All" entry and true for a single client; passed to Family_Debt_Adapter with
     * each new result.
     */
    boolean isParticular = false;
    Boolean flag = false;
    /**
     * Passed unchanged to Family_Debt_Adapter on every result.
     */
    String back_flag = "Family_Debt";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        View rootView = inflater.inflate(R.layout.portfolio_family_debt, container, false);
        drawerList = (ExpandableListView) rootView.findViewById(R.id.left_drawerhold);
        total1 = (TextView) rootView.findViewById(R.id.textView6);
        total2 = (TextView) rootView.findViewById(R.id.textView10);
        total3 = (TextView) rootView.findViewById(R.id.textView12);
        textView = (TextView) rootView.findViewById(R.id.textView26);
        spinner = (Spinner) rootView.findViewById(R.id.spinner2);

        // Casts the host activity, so this fragment must sit inside a MainActivity.
        android.support.v7.app.ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (actionBar != null) {
            actionBar.setTitle("Debt");
        }

        cid = new ArrayList<String>();
        cid.clear();
        cname = new ArrayList<String>();
        cname.clear();
        // The lists built above are replaced by the database results. cid and cname are paired by
        // index below, so cname must hold at least as many entries as cid, in the same order.
        cid = db.getBasicidString();
        cname = db.getClientName();

        // The "All" entry queries every client id as one comma-separated list
        String sConvertedString = "";
        // For ids "5" and "9" the loop yields "5,9". With no stored clients it stays "", and "All"
        // is the only spinner entry.
        for (int i = 0; i < cid.size(); i++) {
            if (sConvertedString != "") {
                sConvertedString = sConvertedString + "," + cid.get(i);
            } else {
                sConvertedString = cid.get(i);
            }
        }
        clntid.clear();
        clntname.clear();
        clntid.add(sConvertedString);
        clntname.add("All");
        for (int i = 0; i < cid.size(); i++) {
            clntid.add(cid.get(i));
            clntname.add(cname.get(i));
        }
        // Spinner labels keep clntname's order, so a spinner position is also the index into
        // clntid.
        String spinnername[] = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            // Names key the map, so two clients with the same name keep only the last id; the
            // selection therefore reads its id from clntid by position. A client named "All"
            // would also replace the combined entry.
            mapData.put(clntname.get(i), clntid.get(i));
            spinnername[i] = clntname.get(i);
        }
        ArrayAdapter<String> spinneradapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnername);
        spinneradapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinneradapter);
        // A Spinner normally reports its initial selection once laid out, so position 0 ("All")
        // loads without any user action.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {
                String selectedName = spinner.getSelectedItem().toString();
                // Reads the id by position rather than through mapData, so clients with the same
                // name still get their own ids.
                Portfolio_Family_Debt.this.id = clntid.get(position);
                if (selectedName.equalsIgnoreCase("All")) {
                    isParticular = false;
                } else {
                    isParticular = true;
                }
                flag = true;

                // The request is sent only when the network check passes; otherwise connectionfail
                // is shown and the previous list and totals stay on screen.
                if (Constant_Class.isNetworkAvailable(getActivity())) {
                    GetHoldingReportApi();
                } else {
                    Constant_Class.connectionfail(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Accordion behaviour: with group 2 open, expanding group 5 collapses 2 and
                // records 5. Re-expanding the group already recorded collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // The root view must hold focus to receive key events, or the back key would bypass this
        // listener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Down and up events both arrive for one press; acting only on ACTION_UP replaces
                // the fragment once per press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio()).commit();
                        android.support.v7.app.ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Portfolio");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        return rootView;
    }

    private void GetHoldingReportApi() {
        // A fresh non-cancelable progress dialog is shown for each request. The title bar is
        // dropped so only the progress layout shows.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        pDialog.show();
        // A new interface is built for every request so that it carries the id current at the
        // moment of the call.
        retrofitInterface = Constant_Class
                .getRetrofitInterface_Header_HoldingReport(id);
        Call<AssetsPojo> assetsPojoCall = retrofitInterface.GetHoldingReport();
        // The call runs asynchronously. On Android, Retrofit delivers onResponse and onFailure on
        // the main thread, so the views can be updated directly.
        assetsPojoCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call,
                                   Response<AssetsPojo> response) {
                // Cleared first so that switching clients does not add new rows to the old ones.
                holdreports.clear();
                try {
                    // Only the first element's message is checked. A null body or an empty
                    // response array throws here, and the catch block then shows Something_wrong.
                    if (response.body().getArrayOfResponse().get(0).getMessage().contains("Record Exists")) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            // Substring match: any fund type containing "Debt", case-sensitive,
                            // passes the filter.
                            if (response.body().getArrayOfResponse().get(i).getMutualFundType().contains("Debt")) {
                                String scheme_Name = response.body().getArrayOfResponse().get(i).getSchemeName();
                                String folio_no = response.body().getArrayOfResponse().get(i).getFolioNo();
                                String purchased_unit = response.body().getArrayOfResponse().get(i).getPurchaseUnits();
                                String notional_Gain_loss = response.body().getArrayOfResponse().get(i).getNotinalGainLoss();
                                String purchase_amount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();
                                String current_amount = response.body().getArrayOfResponse().get(i).getCurrentAmount();
                                String forms = response.body().getArrayOfResponse().get(i).getMutualFundType();
                                String purprice = response.body().getArrayOfResponse().get(i).getPurPrice();
                                String nav = response.body().getArrayOfResponse().get(i).getNAV();
                                String days = response.body().getArrayOfResponse().get(i).getDays();
                                String dividend = response.body().getArrayOfResponse().get(i).getDividend();
                                String dividendpaid = response.body().getArrayOfResponse().get(i).getDividendPaid();
                                String absreturn = response.body().getArrayOfResponse().get(i).getAbsReturn();
                                String cagr = response.body().getArrayOfResponse().get(i).getCAGR();
                                String name = response.body().getArrayOfResponse().get(i).getName();
                                String basicid = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();
                                String fundname = response.body().getArrayOfResponse().get(i).getAMC();
                                String amccode = response.body().getArrayOfResponse().get(i).getAmcCode();
                                String schemecode = response.body().getArrayOfResponse().get(i).getSchemeCode();
                                holdreports.add(scheme_Name + "#" + folio_no + "#" + purchased_unit + "#" + notional_Gain_loss + "#" + purchase_amount + "#" +
                                        current_amount + "#" + forms + "#" + purprice + "#" + nav + "#" + days + "#" + dividend + "#" + dividendpaid + "#" + absreturn + "#" + cagr + "#" + name + "#" + basicid + "#" +fundname + "#" + amccode + "#" + schemecode);
                            }
                        }
                        // The list can be empty here when records exist but none are of a debt
                        // type; the else branch then shows "No Data Found".
                        if (holdreports != null && !holdreports.isEmpty()) {
                            textView.setText("");
                            drawerList.setVisibility(View.VISIBLE);
                            // The adapter is set only while the fragment is attached, but the
                            // totals below are still computed.
                            if (getActivity() != null) {
                                drawerList.setAdapter(new Family_Debt_Adapter(getActivity(), holdreports, isParticular,back_flag));
                            }
                            double total_purchase = 0;
                            double total_currenvalue = 0;
                            double total_notionalgan = 0;

                            // Each amount is parsed with Double.parseDouble, so a null or
                            // non-numeric field throws and the catch block runs after the adapter
                            // is already set. Example: purchase amounts "1000.5" and "2000" give
                            // total_purchase 3000.5.
                            for (int i = 0; i < holdreports.size(); i++) {
                                String[] obj = holdreports.get(i).split("#");
                                total_purchase = total_purchase + Double.parseDouble(obj[4]);
                                total_currenvalue = total_currenvalue + Double.parseDouble(obj[5]);
                                total_notionalgan = total_notionalgan + Double.parseDouble(obj[3]);
                            }
                            // Uses the en-IN currency format with no decimals and Indian digit
                            // grouping, so 123456 becomes 1,23,456. HALF_DOWN rounds a tie down in
                            // magnitude: 3000.5 shows as 3,000.
                            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            currencyFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                            currencyFormat.setMinimumFractionDigits(0);
                            currencyFormat.setMaximumFractionDigits(0);
                            int bg_color = Color.parseColor("#FFFFFF");
                            total1.setText(currencyFormat.format(total_purchase).toString());
                            total1.setTextColor(bg_color);
                            total2.setText(currencyFormat.format(total_currenvalue).toString());
                            total2.setTextColor(bg_color);
                            // Only a negative gain turns red; a gain of exactly zero stays white.
                            if (total_notionalgan < 0) {
                                total3.setText(currencyFormat.format(total_notionalgan).toString());
                                int neg_color = Color.parseColor("#FF0000");
                                total3.setTextColor(neg_color);
                            } else {
                                total3.setText(currencyFormat.format(total_notionalgan).toString());
                                int posi_color = Color.parseColor("#FFFFFF");
                                total3.setTextColor(posi_color);
                            }
                        } else {
                            // Resets all three totals to a formatted zero and hides the list, so
                            // old figures are not left on screen.
                            NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            currencyFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                            currencyFormat.setMinimumFractionDigits(0);
                            currencyFormat.setMaximumFractionDigits(0);
                            int bg_color = Color.parseColor("#FFFFFF");
                            textView.setText("No Data Found");
                            drawerList.setVisibility(View.INVISIBLE);
                            total1.setText(currencyFormat.format(0.0).toString());
                            total1.setTextColor(bg_color);
                            total2.setText(currencyFormat.format(0.0).toString());
                            total2.setTextColor(bg_color);
                            total3.setText(currencyFormat.format(0.0).toString());
                            total3.setTextColor(bg_color);
                        }

                    } else {
                        // Runs when the first record's message lacks "Record Exists"; the screen
                        // is reset the same way as for an empty debt list.
                        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        currencyFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                        currencyFormat.setMinimumFractionDigits(0);
                        currencyFormat.setMaximumFractionDigits(0);
                        int bg_color = Color.parseColor("#FFFFFF");
                        textView.setText("No Data Found");
                        drawerList.setVisibility(View.INVISIBLE);
                        total1.setText(currencyFormat.format(0.0).toString());
                        total1.setTextColor(bg_color);
                        total2.setText(currencyFormat.format(0.0).toString());
                        total2.setTextColor(bg_color);
                        total3.setText(currencyFormat.format(0.0).toString());
                        total3.setTextColor(bg_color);
                    }
                    // Reached only after a successful render, so the dialog is dismissed on this
                    // path and, separately, in the catch block.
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
