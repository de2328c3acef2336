/*
 * Shows mutual-fund holdings in an expandable list, either summed over all clients or for one
 * client picked in a spinner, with three totals for purchase amount, current amount and notional
 * gain or loss. onCreateView builds parallel id and name lists whose first entry stands for all
 * members, then wires the spinner at once, or only after polling Constant_Class.PORTFOLIO_UPDATE
 * every 5 seconds while it reads "UPDATING". Each spinner selection reloads list_response from the
 * database, and setHoldingAdapter fills the list, sets the totals and writes them as formatted
 * text into the shared Constant_Class.map. GetHoldingReportApi fetches the same report over
 * Retrofit, joins each row's fields into a "#"-separated string and totals those strings. A back
 * key press swaps in the Report fragment.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.util.Log;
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

public class Holding_report extends Fragment {
    private ExpandableListView drawerList;
    /**
     * Group index that is currently expanded, or -1 when none; the expand listener reads it to
     * keep at most one group open.
     */
    private int lastExpandedPosition = -1;

    List<String> cid, cname;
    ArrayList<String> holdreports = new ArrayList<>();
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    DatabaseHandler db;
    Spinner spinner;
    TextView total1, total2, total3, textView;
    String id;
    RetrofitInterface retrofitInterface;
    LinkedHashMap<String, String> mapData = new LinkedHashMap<String, String>();
    Dialog pDialog;
    boolean isParticular = false;
    Dialog dialog;
    Handler handler;
    Boolean flag = false;
    /**
     * back_flag is passed to both list adapters; str holds the value of
     * Constant_Class.PORTFOLIO_UPDATE from the latest check.
     */
    String back_flag = "HoldingReport", str;
    /**
     * Rows on screen; replaced on every spinner selection and read by setHoldingAdapter.
     */
    List<ArrayOfResponse> list_response = new ArrayList<>();
    int count = 0;
    /**
     * Indian-locale currency format with no fraction digits and HALF_DOWN rounding, so 150000.5
     * shows as 1,50,000 with the rupee sign, because the exact tie rounds down.
     */
    NumberFormat numberFormat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Source of the client ids, client names and holding rows used below.
        db = new DatabaseHandler(getActivity());                            //INITIALIZE DATABASE HANDLER

        View rootView = inflater.inflate(R.layout.holding_report, container, false);    //INFLATE LAYOUT

        drawerList = (ExpandableListView) rootView.findViewById(R.id.left_drawerhold);
        total1 = (TextView) rootView.findViewById(R.id.textView6);
        total2 = (TextView) rootView.findViewById(R.id.textView10);
        total3 = (TextView) rootView.findViewById(R.id.textView12);
        textView = (TextView) rootView.findViewById(R.id.textView26);
        spinner = (Spinner) rootView.findViewById(R.id.spinner2);
        numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);

        // The cast requires the host activity to be MainActivity.
        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (actionBar != null) {
            actionBar.setTitle("Holding Report");
        }

        cid = new ArrayList<>();             // Declaration of CID String ArrayList
        cid.clear();
        cname = new ArrayList<>();           // Declaration of Client Name String ArrayList
        cname.clear();

        // cid and cname are read as parallel lists; the loop below indexes cname with the same i,
        // so cname must have at least as many entries as cid.
        cid = db.getBasicidString();        // Getting CID Array From Database
        cname = db.getClientName();          // Getting Array of Client Name from Database

        // Joins every id with commas, e.g. ids 11, 12 and 13 give "11,12,13"; with no ids sp stays
        // empty. The result becomes entry 0 of clntid, paired with "All Members".
        String sp = "";
        for (int i = 0; i < cid.size(); i++) {
            if (sp != "")
                sp = sp + "," + cid.get(i);
            else
                sp = cid.get(i);
        }


        // The lists are fields, so they are cleared here; a recreated view would otherwise append
        // a second copy of every entry.
        clntid.clear();
        clntname.clear();
        // sets the main header of spinner
        clntid.add(sp);


        //sets the main header of spinner
        clntname.add("All Members");
        // Entries 1..n follow cid and cname in order, so spinner position p maps to clntid.get(p)
        // and clntname.get(p).
        for (int i = 0; i < cid.size(); i++) {
            clntid.add(cid.get(i));
            clntname.add(cname.get(i));
        }


        // STATIC IF CONDITION ADDED FOR RELOADING AND UPDATING THE PORTFOLIO ---------------

        str = Constant_Class.PORTFOLIO_UPDATE;
        // While a portfolio refresh is running, a non-cancelable dialog blocks the screen and the
        // runnable re-checks the flag every 5000 ms, reposting itself until the flag changes. Only
        // then is the spinner wired. E.g. if the flag clears at 12 s, the checks at 5 s and 10 s
        // repost and the check at 15 s dismisses the dialog.
        if (str.equals("UPDATING")) {
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progress_bar_dialog);
            dialog.setCancelable(false);
            dialog.show();
            handler = new Handler();
            count = 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // count is only written to the log; it does not limit how many times the check
                    // repeats.
                    count++;
                    Log.e("Count", count + "");

                    str = Constant_Class.PORTFOLIO_UPDATE;
                    if (str.equals("UPDATING")) {
                        handler.postDelayed(this, 5000);//5 sec
                    } else {
                        dialog.dismiss();
                        setSpinnerListener();
                    }
                }
            }, 5000);
        } else {
            setSpinnerListener();
        }

        // Expanding a new group collapses the previous one; expanding the same group again leaves
        // it alone.
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


        // ON BACK PRESS CONTROLLING OF HOLDING REPORT FRAGMENT ----------------------

        rootView.setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus, or its OnKeyListener receives no back
        // key events.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP makes one press do one replacement, and returning true
                // consumes the event so the activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Fragment fragment = new Report();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Reports");
                    }
                    return true;
                } else {
                    return false;
                }


            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every pending callback stops the 5-second poll from dismissing the dialog or
        // wiring the spinner after the view is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Registers the selection listener first, then builds the adapter from clntname. Setting the
     * adapter makes the spinner report its initial selection at position 0, so "All Members" loads
     * right away.
     */
    private void setSpinnerListener() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                String sel = spinner.getSelectedItem().toString();              // Getting Selected Client Name from Spinner
                // Names are keys in mapData, so two clients with the same name share one entry;
                // the id is therefore taken by position from clntid.
                id = clntid.get(position);                                      // Getting Client Id by spinner position
                list_response.clear();
                // The aggregate or per-client branch is chosen by comparing the selected text with
                // "All Members", ignoring case.
                if (sel.equalsIgnoreCase("All Members")) {
                    // With no argument the database call sums holdings for all clients; the branch
                    // below passes the id of the chosen member.
                    list_response = db.getHoldingByClient();                    // Getting Aggregation of Data for all Clients
                    isParticular = false;

                    setHoldingAdapter();
                } else {
                    list_response = db.getHoldingByClient(id);                    // Getting Aggregation of Data for Client Id
                    isParticular = true;
                    setHoldingAdapter();
                }
                flag = true;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // One spinner label per clntid entry, in the same order, so positions stay aligned with
        // clntid.
        String[] spinnerArray = new String[clntid.size()];              // Length of Client id
        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i), clntid.get(i));             // ADD Client id and Client Name to Map
            spinnerArray[i] = clntname.get(i);                           // ADD Client Name to Spinner case
        }
        //Spinner to Show Client Name
        ArrayAdapter<String> popAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, spinnerArray);
        popAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(popAdapter);
    }

    /**
     * Runs synchronously on the UI thread: shows a progress dialog, fills the list and the three
     * totals from list_response, dismisses the dialog and publishes the totals to
     * Constant_Class.map.
     */
    private void setHoldingAdapter() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        double tInvestValue = 0.0;
        double tCurrentValue = 0.0;
        double tGainValue = 0.0;
        // A null or empty result hides the list, shows "No Data Found" and sets all three totals
        // to a formatted zero; the map below then also receives zeros.
        if (list_response == null || list_response.isEmpty()) {
            Locale myLocale = new Locale("en", "in");
            NumberFormat format = NumberFormat
                    .getCurrencyInstance(myLocale);
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            int color = Color.parseColor("#FFFFFF");


            textView.setText("No Data Found");
            drawerList.setVisibility(View.INVISIBLE);
            total1.setText(format.format(0.0).toString());
            total1.setTextColor(color);
            total2.setText(format.format(0.0).toString());
            total2.setTextColor(color);
            total3.setText(format.format(0.0).toString());
            total3.setTextColor(color);

        } else {

            textView.setText("");
            drawerList.setVisibility(View.VISIBLE);
            // Skips the adapter when the fragment is no longer attached, because the adapter needs
            // the activity as its context.
            if (getActivity() != null) {
                drawerList.setAdapter(new HolderAdapter1New(getActivity(), list_response, isParticular, back_flag));
            }

            // Each amount string is parsed as a double and summed; e.g. purchase amounts "1000"
            // and "2500.4" give 3500.4, shown as 3,500. A non-numeric string throws
            // NumberFormatException, and nothing in this method catches it.
            for (int i = 0; i < list_response.size(); i++) {
                tInvestValue = tInvestValue + Double.parseDouble(list_response.get(i).getPurchaseAmount());
                tCurrentValue = tCurrentValue + Double.parseDouble(list_response.get(i).getCurrentAmount());
                tGainValue = tGainValue + Double.parseDouble(list_response.get(i).getNotinalGainLoss());
            }
            Locale myLocale = new Locale("en", "in");
            NumberFormat format = NumberFormat
                    .getCurrencyInstance(myLocale);
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            int color = Color.parseColor("#FFFFFF");
            total1.setText(format.format(tInvestValue).toString());
            total1.setTextColor(color);
            total2.setText(format.format(tCurrentValue).toString());
            total2.setTextColor(color);
            // Both branches use the same white color, so a negative gain differs only by its minus
            // sign.
            if (tGainValue < 0) {
                total3.setText(format.format(tGainValue).toString());
                total3.setTextColor(color);
            } else {
                total3.setText(format.format(tGainValue).toString());
                Color.parseColor("#FFFFFF");
                total3.setTextColor(color);
            }

        }
        pDialog.dismiss();
        // Totals are published under fixed keys in the shared Constant_Class.map, formatted with
        // the field numberFormat, whose settings match the local format.
        Constant_Class.map.put("investmentvalue", numberFormat.format(tInvestValue));
        Constant_Class.map.put("currentvalue", numberFormat.format(tCurrentValue));
        Constant_Class.map.put("gain", numberFormat.format(tGainValue));


    }


    // HOLDING REPORT API CALL ----------------------------------------------------

    private void GetHoldingReportApi() {

        // Network version of the report: shows a progress dialog, requests holdings for the
        // current id and handles the response on the callback.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        // The Retrofit interface is built with id, so id must already be set by a spinner
        // selection.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_HoldingReport(id);
        retrofitInterface.GetHoldingReport().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                holdreports.clear();
                try {
                    double tInvestValue = 0.0;
                    double tCurrentValue = 0.0;
                    double tGainValue = 0.0;
                    // Reads the message from the first element only; a null body or an empty array
                    // throws, lands in the catch block and shows the generic error.
                    String strMsg = response.body().getArrayOfResponse().get(0).getMessage();
                    if (strMsg.contains("Record Exists")) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            String SchemeName = response.body().getArrayOfResponse().get(i).getSchemeName();
                            String FolioNo = response.body().getArrayOfResponse().get(i).getFolioNo();
                            String PurchaseUnits = response.body().getArrayOfResponse().get(i).getPurchaseUnits();
                            String NotinalGainLoss = response.body().getArrayOfResponse().get(i).getNotinalGainLoss();
                            String PurchaseAmount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();
                            String CurrentAmount = response.body().getArrayOfResponse().get(i).getCurrentAmount();
                            String MutualFundType = response.body().getArrayOfResponse().get(i).getMutualFundType();
                            String PurPrice = response.body().getArrayOfResponse().get(i).getPurPrice();
                            String NAV = response.body().getArrayOfResponse().get(i).getNAV();
                            String Days = response.body().getArrayOfResponse().get(i).getDays();
                            String Dividend = response.body().getArrayOfResponse().get(i).getDividend();
                            String DividendPaid = response.body().getArrayOfResponse().get(i).getDividendPaid();
                            String AbsReturn = response.body().getArrayOfResponse().get(i).getAbsReturn();
                            String CAGR = response.body().getArrayOfResponse().get(i).getCAGR();
                            String Name = response.body().getArrayOfResponse().get(i).getName();
                            String ClientBasicInfoId = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();
                            String AMC = response.body().getArrayOfResponse().get(i).getAMC();
                            String AmcCode = response.body().getArrayOfResponse().get(i).getAmcCode();
                            String SchemeCode = response.body().getArrayOfResponse().get(i).getSchemeCode();

                            // The fields are joined in a fixed order, and the totals below rely on
                            // it: index 3 is gain or loss, 4 purchase amount and 5 current amount.
                            // A field that contains "#" would shift these indices.
                            String data = SchemeName + "#" + FolioNo + "#" + PurchaseUnits + "#" + NotinalGainLoss + "#" +
                                    PurchaseAmount + "#" + CurrentAmount + "#"
                                    + MutualFundType + "#" + PurPrice + "#" + NAV + "#" + Days + "#" + Dividend + "#"
                                    + DividendPaid + "#" + AbsReturn + "#" + CAGR + "#" + Name + "#" + ClientBasicInfoId + "#" + AMC + "#" + AmcCode + "#" + SchemeCode;
                            holdreports.add(data);
                        }
                        if (holdreports != null) {
                            textView.setText("");
                            drawerList.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                drawerList.setAdapter(new HolderAdapter1(getActivity(), holdreports, isParticular, back_flag));
                            }
                            for (int i = 0; i < holdreports.size(); i++) {
                                // E.g. "S#F#10#50#1000#1050#..." splits so that temp[4]=1000 is
                                // added to invested, temp[5]=1050 to current and temp[3]=50 to
                                // gain.
                                String[] temp = holdreports.get(i).split("#");
                                tInvestValue = tInvestValue + Double.parseDouble(temp[4]);
                                tCurrentValue = tCurrentValue + Double.parseDouble(temp[5]);
                                tGainValue = tGainValue + Double.parseDouble(temp[3]);
                            }

                            int color = Color.parseColor("#FFFFFF");
                            total1.setText(numberFormat.format(tInvestValue).toString());
                            total1.setTextColor(color);
                            total2.setText(numberFormat.format(tCurrentValue).toString());
                            total2.setTextColor(color);
                            if (tGainValue < 0) {
                                total3.setText(numberFormat.format(tGainValue).toString());
                                total3.setTextColor(color);
                            } else {
                                total3.setText(numberFormat.format(tGainValue).toString());
                                Color.parseColor("#FFFFFF");
                                total3.setTextColor(color);
                            }
                        }
                    } else {
                        // This local format hides the field of the same name within this branch;
                        // its settings are identical.
                        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
                        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                        numberFormat.setMinimumFractionDigits(0);
                        numberFormat.setMaximumFractionDigits(0);
                        int color = Color.parseColor("#FFFFFF");

                        textView.setText("No Data Found");
                        drawerList.setVisibility(View.INVISIBLE);
                        total1.setText(numberFormat.format(0.0).toString());
                        total1.setTextColor(color);
                        total2.setText(numberFormat.format(0.0).toString());
                        total2.setTextColor(color);
                        total3.setText(numberFormat.format(0.0).toString());
                        total3.setTextColor(color);
                    }

                    // The map receives the summed totals after a "Record Exists" message, and
                    // zeros otherwise.
                    pDialog.dismiss();
                    Constant_Class.map.put("investmentvalue", numberFormat.format(tInvestValue));
                    Constant_Class.map.put("currentvalue", numberFormat.format(tCurrentValue));
                    Constant_Class.map.put("gain", numberFormat.format(tGainValue));
                } catch (Exception ex) {
                    // Any exception raised while parsing or displaying closes the dialog and shows
                    // the generic error instead of crashing.
                    pDialog.dismiss();
                    ex.printStackTrace();
                    Constant_Class.Something_wrong(getActivity());
                }


            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // A transport failure closes the dialog and shows the connection error message.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }


}
