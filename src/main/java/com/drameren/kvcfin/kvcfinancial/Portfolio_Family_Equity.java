/*
 * Fragment that lists a family's equity fund holdings, either for one client or for every client
 * together. onCreateView reads client ids and names from the local DatabaseHandler and fills a
 * spinner; its first entry, "All", maps to every id joined by commas. Choosing an entry stores the
 * mapped id, sets isParticular and calls GetHoldingReportApi. That method fetches the holding
 * report under a progress dialog, keeps only rows whose fund type contains "Equity", packs each
 * into a '#'-joined string for the expandable list's adapter, and sums three totals into the
 * header TextViews. The back key swaps in the Portfolio fragment.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class Portfolio_Family_Equity extends Fragment {
    private ExpandableListView drawerList;
    /**
     * Index of the group currently open in drawerList; -1 means none has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    TextView total1,total2,total3;
    /**
     * Rows of the last response, each a '#'-joined string of 19 fields; it is reused across
     * requests and cleared at the start of each response.
     */
    ArrayList<String> holdreports=new ArrayList<>();
    DatabaseHandler db;
    List<String> cid;
    List<String> cname;
    /**
     * Id (or comma-joined ids for "All") of the spinner choice, read by GetHoldingReportApi when
     * it builds the request header.
     */
    String id;
    ArrayList<String> clntid=new ArrayList<>();
    ArrayList<String> clntname=new ArrayList<>();
    /**
     * Display name to id; the spinner's selected text is looked up here, so two clients with the
     * same name end up sharing the id of the later one.
     */
    LinkedHashMap<String,String> mapData=new LinkedHashMap<>();
    Dialog pDialog;
    TextView textView;
    /**
     * False for "All" and true for a single client; handed to Family_Equity_Adapter with each new
     * result.
     */
    boolean isParticular = false;
    Boolean flag = false;
    RetrofitInterface retrofitInterface;
    Spinner spinner;
    /**
     * Tag passed to the adapter so it knows which screen created it.
     */
    String back_flag = "Family_Equity";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        View rootview=inflater.inflate(R.layout.portfolio_family_equity,container,false);
        drawerList=(ExpandableListView)rootview.findViewById(R.id.left_drawerhold);
        total1=(TextView)rootview.findViewById(R.id.textView6);
        total2=(TextView)rootview.findViewById(R.id.textView10);
        total3=(TextView)rootview.findViewById(R.id.textView12);
        textView=(TextView)rootview.findViewById(R.id.textView26);
        spinner = (Spinner) rootview.findViewById(R.id.spinner2);

        // The cast assumes the host activity is MainActivity.
        android.support.v7.app.ActionBar supportActionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if(supportActionBar != null){
            supportActionBar.setTitle("Equity");

        }
        cid = new ArrayList<>();
        cid.clear();
        cname = new ArrayList<>();
        cname.clear();
        // These calls replace the empty lists made above; cid and cname are read by index
        // together, so they must have equal length and matching order.
        cid = db.getBasicidString();
        cname = db.getClientName();
        // "All" entry maps to the comma-separated list of every client id
        String same = "";
        for (int i=0; i<cid.size(); i++)
        {
            // The first id starts the string and each later one is appended after a comma, e.g.
            // ids 5, 9, 12 give "5,9,12"; with no clients "All" maps to "".
            if (same != "")
                same = same + "," + cid.get(i);
            else
                same = cid.get(i);
        }
        clntid.clear();
        clntname.clear();
        // Index 0 of both lists is the "All" entry, so each client lands one position later than
        // in cid and cname.
        clntid.add(same);
        clntname.add("All");
        for (int i =0; i<cid.size();i++)
        {
            clntid.add(cid.get(i));
            clntname.add(cname.get(i));
        }
        String[] name = new String[clntid.size()];
        for (int i=0; i<clntid.size(); i++)
        {
            // Fills the lookup map and the spinner's label array in the same order, so spinner
            // position i shows clntname[i].
            mapData.put(clntname.get(i),clntid.get(i));
            name[i] = clntname.get(i);
        }

        ArrayAdapter<String> testArray = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, name);
        testArray.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(testArray);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                String name = spinner.getSelectedItem().toString();
                // Qualified with the outer class because the listener's own id parameter hides the
                // field.
                Portfolio_Family_Equity.this.id = mapData.get(name);
                if (name.equalsIgnoreCase("All"))
                {
                    isParticular = false;
                }
                else
                {
                    isParticular=true;
                }
                flag =true;
                // Android's Spinner normally reports its initial selection ("All") too, so this
                // path also runs the first load when the screen opens.
                if (Constant_Class.isNetworkAvailable(getActivity()))
                {
                    GetHoldingReportApi();
                }
                else{
                    Constant_Class.connectionfail(getActivity());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: opening a different group collapses the one
                // recorded before, and reopening the same group does nothing extra.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only on ACTION_UP makes one back press navigate once, not once for the
                // down event and again for the up event.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame,new Portfolio() ).commit();
                    android.support.v7.app.ActionBar supportActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if(supportActionBar != null){
                        supportActionBar.setTitle("Portfolio");
                    }
                    return true;
                }
                return false;
            }
        });
        return rootview;
    }

    /**
     * Each call builds a new untitled, non-cancelable dialog with a transparent background and
     * stores it in pDialog; every branch of both callbacks dismisses it. The request carries the
     * current id through Constant_Class's header-aware Retrofit interface, and enqueue delivers
     * the result on a callback so the UI can be updated there.
     */
    private void GetHoldingReportApi(){
        pDialog=new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface= Constant_Class.getRetrofitInterface_Header_HoldingReport(id);
        Call<AssetsPojo> responseBodyCall=retrofitInterface.GetHoldingReport();
        responseBodyCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Cleared first so rows from a previous spinner choice are not mixed with the new
                // ones.
                holdreports.clear();
                try{
                    // Only the first element's message is checked; a null body or an empty list
                    // throws and is handled by the catch below as a general error.
                    if (response.body().getArrayOfResponse().get(0).getMessage().contains("Record Exists")) {
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            // contains rather than equals, so any type string that includes
                            // "Equity" is kept.
                            if(response.body().getArrayOfResponse().get(i).getMutualFundType().contains("Equity")){
                                String schemeName = response.body().getArrayOfResponse().get(i).getSchemeName();
                                String folioNo = response.body().getArrayOfResponse().get(i).getFolioNo();
                                String purchaseUnits = response.body().getArrayOfResponse().get(i).getPurchaseUnits();
                                String notinalGainLoss = response.body().getArrayOfResponse().get(i).getNotinalGainLoss();
                                String purchaseAmount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();
                                String currentAmount = response.body().getArrayOfResponse().get(i).getCurrentAmount();
                                String mutualFundType = response.body().getArrayOfResponse().get(i).getMutualFundType();
                                String purPrice = response.body().getArrayOfResponse().get(i).getPurPrice();
                                String nav = response.body().getArrayOfResponse().get(i).getNAV();
                                String days = response.body().getArrayOfResponse().get(i).getDays();
                                String dividend = response.body().getArrayOfResponse().get(i).getDividend();
                                String dividendPaid = response.body().getArrayOfResponse().get(i).getDividendPaid();
                                String absReturn = response.body().getArrayOfResponse().get(i).getAbsReturn();
                                String cagr = response.body().getArrayOfResponse().get(i).getCAGR();
                                String clientName = response.body().getArrayOfResponse().get(i).getName();
                                String clientBasicInfoId = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();
                                String amc = response.body().getArrayOfResponse().get(i).getAMC();
                                String amcCode = response.body().getArrayOfResponse().get(i).getAmcCode();
                                String schemeCode = response.body().getArrayOfResponse().get(i).getSchemeCode();
                                // Field order is fixed: index 3 is notional gain/loss, 4 purchase
                                // amount, 5 current amount, and the totals loop below and the
                                // adapter split on '#', so a value holding '#' would shift every
                                // later index and a null value becomes the text "null".
                                holdreports.add(schemeName + "#" + folioNo + "#" + purchaseUnits + "#" + notinalGainLoss + "#" + purchaseAmount + "#" + currentAmount + "#" + mutualFundType + "#" + purPrice + "#" + nav + "#" + days + "#" + dividend + "#" + dividendPaid + "#" + absReturn + "#" + cagr + "#" + clientName + "#" + clientBasicInfoId + "#" + amc + "#" + amcCode + "#" + schemeCode);
                            }
                        }
                        if (holdreports != null && !holdreports.isEmpty()) {
                            textView.setText("");
                            drawerList.setVisibility(View.VISIBLE);
                            // getActivity() is null when the fragment has been detached before the
                            // response arrives, so the adapter is only built while attached.
                            if (getActivity() != null) {
                                Family_Equity_Adapter adapterdetail = new Family_Equity_Adapter(getActivity(), holdreports, isParticular,back_flag);
                                drawerList.setAdapter(adapterdetail);
                            }
                            // Sums purchase, current and gain over the kept rows; e.g. purchases
                            // 1000.40 and 2500.60 give total 3501.0, shown as 3,501 with Indian
                            // grouping.
                            double total = 0, currentTotal = 0, capitalGain = 0;
                            for (int i = 0; i < holdreports.size(); i++) {
                                String[] parts = (holdreports.get(i)).split("#");
                                // A value that is not a number throws NumberFormatException, which
                                // the outer catch turns into the error message after the list may
                                // already be shown.
                                total = total + Double.parseDouble(parts[4]);
                                currentTotal = currentTotal + Double.parseDouble(parts[5]);
                                capitalGain = capitalGain + Double.parseDouble(parts[3]);
                            }
                            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            // Zero decimals with HALF_DOWN: 1500.5 shows as 1500 while 1500.51
                            // shows as 1501.
                            numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
                            numberFormat.setMinimumFractionDigits(0);
                            numberFormat.setMaximumFractionDigits(0);
                            int color = Color.parseColor("#FFFFFF");
                            total1.setText(numberFormat.format(total).toString());
                            total1.setTextColor(color);
                            total2.setText(numberFormat.format(currentTotal).toString());
                            total2.setTextColor(color);
                            // Only a negative gain turns red; zero and positive stay white.
                            if (capitalGain < 0) {
                                total3.setText(numberFormat.format(capitalGain).toString());
                                total3.setTextColor(Color.parseColor("#FF0000"));
                            } else {
                                total3.setText(numberFormat.format(capitalGain).toString());
                                int color1 = Color.parseColor("#FFFFFF");
                                total3.setTextColor(color1);
                            }
                        } else {
                            // The report had records but none matched "Equity", so the list is
                            // hidden and all three totals read zero.
                            NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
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
                    }
                    else {
                        // Message without "Record Exists": same empty state as when nothing
                        // matched the filter.
                        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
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
                    // Reached only when parsing and display finished without throwing; the catch
                    // dismisses the dialog on the other path.
                    pDialog.dismiss();
                }catch (Exception e){pDialog.dismiss();e.printStackTrace();Constant_Class.Something_wrong(getActivity());}
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {t.printStackTrace();pDialog.dismiss();Constant_Class.connectionfail(getActivity());}
        });
    }
}
