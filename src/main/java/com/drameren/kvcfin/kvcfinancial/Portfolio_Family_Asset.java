/*
 * Shows a family's holdings for the asset type stored in the session, with a spinner that switches
 * between all clients and a single client. onCreateView reads client ids and names from
 * DatabaseHandler and builds the spinner entries, with a comma-joined "All" entry first. It also
 * wires a selection listener that queries the local database, fills the expandable list through
 * Family_Equity_Adapter_New and writes purchase, current and gain/loss totals. The selected client
 * id is kept in the id field. GetHoldingReportApi passes that id to a Retrofit call, builds
 * "#"-joined equity rows for Family_Equity_Adapter and writes the same totals. A back key press
 * swaps in the Portfolio fragment.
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

public class Portfolio_Family_Asset extends Fragment {

    /**
     * Progress dialog shown while the holding report request runs; each exit path of the callback
     * dismisses it.
     */
    Dialog pDialog;
    RetrofitInterface retrofitInterface;

    private ExpandableListView drawerList;
    TextView total1,total2,total3;
    /**
     * Index of the group currently expanded in drawerList, or -1 while none has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    /**
     * Rows from the holding report, one string per equity scheme, holding 19 fields joined by "#"
     * in the order built in onResponse.
     */
    ArrayList<String> holdreports = new ArrayList<String>();

    /**
     * Id string of the current spinner choice, set by the selection listener: either one client id
     * or, for "All", every id joined by commas.
     */
    String id;
    TextView textView;
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    Spinner spinner;
    List<String> cid;
    List<String> cname;
    /**
     * Parallel to clntname: index 0 is the "All" entry and index i+1 is cid entry i, so a spinner
     * position is also an index into both lists.
     */
    ArrayList<String> clntid = new ArrayList<String>();
    ArrayList<String> clntname = new ArrayList<String>();
    DatabaseHandler db;
    SessionManager sessionManager;
    /**
     * False while "All" is selected and true for a single client; it is passed to both adapters.
     */
    boolean isParticular = false;
    /**
     * Set to true at the end of every handled spinner selection.
     */
    Boolean flag = false;
    /**
     * Tag passed to both adapters along with the rows.
     */
    String back_flag = "Family_Asset";

    /**
     * Rows from the local database for the current selection; the listener replaces the whole list
     * on each selection.
     */
    List<ArrayOfResponse> list_response = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The database and session helpers are created first because the action bar title and the
        // spinner data below both read from them.
        db=new DatabaseHandler(getActivity());
        sessionManager=new SessionManager(getActivity());
        View rootView = inflater.inflate(R.layout.portfolio_family_equity, container, false);
        drawerList = (ExpandableListView)rootView.findViewById(R.id.left_drawerhold);
        total1 = (TextView) rootView.findViewById(R.id.textView6);
        total2 = (TextView) rootView.findViewById(R.id.textView10);
        total3 = (TextView) rootView.findViewById(R.id.textView12);
        textView = (TextView) rootView.findViewById(R.id.textView26);
        spinner=(Spinner) rootView.findViewById(R.id.spinner2);


        // The title shows the asset type from the session, the same value later used to filter the
        // database queries.
        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (actionBar != null)
        {
            actionBar.setTitle(sessionManager.GetAssetType());
        }

        // Get Client id and Name
        cid = new ArrayList<>();
        cid.clear();
        cname = new ArrayList<>();
        cname.clear();
        // cid and cname are read as parallel lists; the loop below indexes cname with cid's index,
        // so cname needs at least as many entries as cid.
        cid = db.getBasicidString();
        cname = db.getClientName();


        // Joins every client id with commas for the "All" entry; for ids 11, 12 and 13 the loop
        // gives "11,12,13". With no clients it stays empty.
        String basicid="";
        for(int i=0;i<cid.size();i++)
        {
            if(basicid!="")
            {
                basicid = basicid+","+cid.get(i);
            }
            else
            {
                basicid = cid.get(i);
            }
        }
        // Clearing first means a rebuilt view does not append a second copy of the entries to
        // these field lists.
        clntid.clear();
        clntname.clear();
        clntid.add(basicid);
        clntname.add("All");

        for(int i=0;i<cid.size();i++)
        {
            clntid.add(cid.get(i));
            clntname.add(cname.get(i));
        }
        // Plain array of labels for the ArrayAdapter, in the same order as clntid so positions
        // line up.
        String code[] = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            // The spinner shows names but queries need ids, so this map turns the selected label
            // back into its id string. A later duplicate name replaces the earlier mapping, so
            // both labels resolve to the last id; the listener reads clntid by position instead.
            mapData.put(clntname.get(i), clntid.get(i));
            code[i]=clntname.get(i);

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, code);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // Setting the adapter lets the spinner report its initial selection, position 0 "All", so
        // the list and totals load without a tap.
        spinner.setAdapter(adapter);
        // End ot Get Client id and Name

        final String asset_type = sessionManager.GetAssetType();

        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                        // The id is read from clntid by spinner position, which matches its index.
                        String select = spinner.getSelectedItem().toString();
                        Portfolio_Family_Asset.this.id = clntid.get(position);

                        // Any label equal to "All" ignoring case takes this branch, so a client
                        // with such a name is treated as the whole family.
                        if (select.equalsIgnoreCase("All")) {
                            isParticular = false;
                            list_response.clear();
                            // The overload without a client id returns rows for the asset type
                            // across clients; a null result is handled by the check below.
                            list_response = db.getParticularAssetWiseInvestmentByClient(asset_type);
                            if (list_response != null && !list_response.isEmpty()) {
                                textView.setText("");
                                drawerList.setVisibility(View.VISIBLE);
                                // getActivity() is null once the fragment is detached, and the
                                // adapter needs a context, so the list is only refilled while
                                // attached.
                                if (getActivity() != null) {
                                    drawerList.setAdapter(new Family_Equity_Adapter_New(getActivity(), list_response, isParticular, back_flag));
                                }

                                double NotSum1=0,NotSum2=0,NotSum3=0;
                                for (int i = 0; i < list_response.size(); i++) {
                                    ArrayOfResponse ar = list_response.get(i);
                                    // Each amount must be a numeric string, because parseDouble
                                    // throws NumberFormatException on null or other text and this
                                    // listener has no catch.
                                    NotSum1 += Double.parseDouble(ar.getPurchaseAmount());
                                    NotSum2 += Double.parseDouble(ar.getCurrentAmount());
                                    NotSum3 += Double.parseDouble(ar.getNotinalGainLoss());
                                }
                                // The en-IN currency format with zero fraction digits and
                                // HALF_DOWN rounding: a total of 1000.5 + 2000 = 3000.5 is a tie
                                // and prints as 3000, while 3000.6 prints as 3001.
                                Locale locale = new Locale("en", "in");
                                NumberFormat indianformat = NumberFormat.getCurrencyInstance(locale);
                                indianformat.setRoundingMode(RoundingMode.HALF_DOWN);
                                indianformat.setMinimumFractionDigits(0);
                                indianformat.setMaximumFractionDigits(0);
                                int color=Color.parseColor("#FFFFFF");

                                // total1 is the purchase sum, total2 the current value sum and
                                // total3 the notional gain/loss sum.
                                total1.setText(indianformat.format(NotSum1).toString());
                                total1.setTextColor(color);
                                total2.setText(indianformat.format(NotSum2).toString());
                                total2.setTextColor(color);

                                if (NotSum3 < 0) {
                                    total3.setText(indianformat.format(NotSum3).toString());
                                    color=Color.parseColor("#FFFFFF");
                                    total3.setTextColor(color);
                                } else {
                                    total3.setText(indianformat.format(NotSum3).toString());
                                    color=Color.parseColor("#FFFFFF");
                                    total3.setTextColor(color);
                                }
                            }
                            else
                            {
                                Locale locale = new Locale("en", "in");
                                NumberFormat indianformat = NumberFormat.getCurrencyInstance(locale);
                                indianformat.setRoundingMode(RoundingMode.HALF_DOWN);
                                indianformat.setMinimumFractionDigits(0);
                                indianformat.setMaximumFractionDigits(0);
                                int color=Color.parseColor("#FFFFFF");

                                // With no rows the message replaces the list. INVISIBLE keeps the
                                // list's layout space while hiding it, and all three totals show a
                                // formatted zero.
                                textView.setText("No Data Found");
                                drawerList.setVisibility(View.INVISIBLE);
                                total1.setText(indianformat.format(0).toString());
                                total1.setTextColor(color);
                                total2.setText(indianformat.format(0).toString());
                                total2.setTextColor(color);
                                total3.setText(indianformat.format(0).toString());
                                total3.setTextColor(color);
                            }

                        }
                        else {
                            // A single client is selected, so the query is filtered by the id
                            // read from clntid for that position.
                            isParticular = true;
                            list_response.clear();
                            // The id read at the top of the listener filters the query to that
                            // client's rows for the same asset type.
                            list_response = db.getParticularAssetWiseInvestmentByClient(asset_type,Portfolio_Family_Asset.this.id);
                            if (list_response != null && !list_response.isEmpty()) {
                                textView.setText("");
                                drawerList.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    drawerList.setAdapter(new Family_Equity_Adapter_New(getActivity(), list_response, isParticular, back_flag));
                                }

                                double NotSum1=0,NotSum2=0,NotSum3=0;
                                for (int i = 0; i < list_response.size(); i++) {
                                    ArrayOfResponse ar = list_response.get(i);
                                    NotSum1 += Double.parseDouble(ar.getPurchaseAmount());
                                    NotSum2 += Double.parseDouble(ar.getCurrentAmount());
                                    NotSum3 += Double.parseDouble(ar.getNotinalGainLoss());
                                }
                                Locale locale = new Locale("en", "in");
                                NumberFormat indianformat = NumberFormat.getCurrencyInstance(locale);
                                indianformat.setRoundingMode(RoundingMode.HALF_DOWN);
                                indianformat.setMinimumFractionDigits(0);
                                indianformat.setMaximumFractionDigits(0);
                                int color=Color.parseColor("#FFFFFF");

                                total1.setText(indianformat.format(NotSum1).toString());
                                total1.setTextColor(color);
                                total2.setText(indianformat.format(NotSum2).toString());
                                total2.setTextColor(color);

                                if (NotSum3 < 0) {
                                    total3.setText(indianformat.format(NotSum3).toString());
                                    color=Color.parseColor("#FFFFFF");
                                    total3.setTextColor(color);
                                } else {
                                    total3.setText(indianformat.format(NotSum3).toString());
                                    color=Color.parseColor("#FFFFFF");
                                    total3.setTextColor(color);
                                }
                            }
                            else
                            {
                                Locale locale = new Locale("en", "in");
                                NumberFormat indianformat = NumberFormat.getCurrencyInstance(locale);
                                indianformat.setRoundingMode(RoundingMode.HALF_DOWN);
                                indianformat.setMinimumFractionDigits(0);
                                indianformat.setMaximumFractionDigits(0);
                                int color=Color.parseColor("#FFFFFF");

                                textView.setText("No Data Found");
                                drawerList.setVisibility(View.INVISIBLE);
                                total1.setText(indianformat.format(0).toString());
                                total1.setTextColor(color);
                                total2.setText(indianformat.format(0).toString());
                                total2.setTextColor(color);
                                total3.setText(indianformat.format(0).toString());
                                total3.setTextColor(color);
                            }

                        }

                        flag = true;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapter) {

                    }
                });

        // Keeps at most one group open. If group 2 is open and group 5 is expanded, group 2 is
        // collapsed and 5 becomes the remembered position.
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

        // The root view must be focusable and hold focus to receive key events; without this the
        // back key listener below would not fire.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles the down/up pair of one back press once.
                // Returning true consumes it so the activity's default back handling does not also
                // run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Replaces the content of main_frame with a new Portfolio fragment and resets
                    // the title to match it.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Portfolio");
                    }
                    return true;
                }
                return false;
            }
        });
        return  rootView;
    }

    /**
     * Fetches the holding report for the client id or ids in the id field, keeps only equity rows
     * and shows them with totals. The id field must be set first, which the spinner listener does.
     */
    private void GetHoldingReportApi()
    {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // Not cancelable, so the user cannot dismiss it while the request is still pending.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_HoldingReport(id);
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callback
        // on the main thread, which is why the callback can touch views directly.
        retrofitInterface.GetHoldingReport().enqueue(new Callback<AssetsPojo>() {

            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // Cleared on every response so a repeated call replaces the rows instead of adding
                // to them.
                holdreports.clear();

                try
                {
                    // The message of the first entry acts as the status for the whole response. A
                    // null body or an empty list throws here and ends in the catch block below.
                    if(response.body().getArrayOfResponse().get(0).getMessage().contains("Record Exists"))
                    {
                        for (int i = 0;i< response.body().getArrayOfResponse().size(); i++)
                        {
                            // Substring match, case-sensitive, so any fund type containing
                            // "Equity" is kept and the rest are skipped.
                            if(response.body().getArrayOfResponse().get(i).getMutualFundType().contains("Equity"))
                            {
                                String SchemeName = response.body().getArrayOfResponse().get(i).getSchemeName();

                                String FolioNo = response.body().getArrayOfResponse().get(i).getFolioNo();

                                String PurchaseUnits = response.body().getArrayOfResponse().get(i).getPurchaseUnits();

                                String NotinalGainLoss = response.body().getArrayOfResponse().get(i).getNotinalGainLoss();

                                String PurchaseAmount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();

                                String CurrentAmount = response.body().getArrayOfResponse().get(i).getCurrentAmount();

                                String MutualFundType = response.body().getArrayOfResponse().get(i).getMutualFundType();

                                String PurchasePrice = response.body().getArrayOfResponse().get(i).getPurPrice();

                                String NAV = response.body().getArrayOfResponse().get(i).getNAV();

                                String Days = response.body().getArrayOfResponse().get(i).getDays();

                                String Dividend = response.body().getArrayOfResponse().get(i).getDividend();

                                String DividendPaid = response.body().getArrayOfResponse().get(i).getDividendPaid();

                                String ABSReturn = response.body().getArrayOfResponse().get(i).getAbsReturn();

                                String CAGR = response.body().getArrayOfResponse().get(i).getCAGR();

                                String ClientName = response.body().getArrayOfResponse().get(i).getName();

                                String ClientBasicinfoID = response.body().getArrayOfResponse().get(i).getClientBasicInfoId();

                                String AMC = response.body().getArrayOfResponse().get(i).getAMC();

                                String AMCCode = response.body().getArrayOfResponse().get(i).getAmcCode();

                                String SchemeCode = response.body().getArrayOfResponse().get(i).getSchemeCode();

                                // The joined field order fixes the split indices used below: 3 is
                                // gain/loss, 4 is purchase amount and 5 is current amount. A field
                                // that itself contains "#" shifts every later index.
                                holdreports.add(SchemeName+"#"+FolioNo+"#"+PurchaseUnits+"#"+NotinalGainLoss+"#" +PurchaseAmount+"#"+CurrentAmount+"#"+MutualFundType+"#"+PurchasePrice+"#"+NAV+"#"+Days+"#"+
                                        Dividend+"#"+DividendPaid+"#"+ABSReturn+"#"+CAGR+"#"+ClientName+"#"+ClientBasicinfoID+"#"+AMC+"#"+AMCCode+"#"+SchemeCode);
                            }
                        }

                        // The list can be empty here when records exist but none is an equity
                        // fund.
                        if (holdreports != null && !holdreports.isEmpty()) {
                            textView.setText("");

                            drawerList.setVisibility(View.VISIBLE);
                            if (getActivity() != null) {
                                // This adapter takes the joined strings, unlike the database path,
                                // which passes ArrayOfResponse objects to
                                // Family_Equity_Adapter_New.
                                drawerList.setAdapter(new Family_Equity_Adapter(getActivity(),holdreports, isParticular, back_flag));
                            }

                            double NotSum1=0,NotSum2=0,NotSum3=0;
                            for(int i=0;i<holdreports.size();i++)
                            {
                                // Splits one row back into its fields; the three sums read
                                // purchase, current and gain/loss by the positions fixed when the
                                // row was joined.
                                String temp[] = holdreports.get(i).split("#");
                                NotSum1+=Double.parseDouble(temp[4]);
                                NotSum2+=Double.parseDouble(temp[5]);
                                NotSum3+=Double.parseDouble(temp[3]);
                            }

                            Locale locale = new Locale("en", "in");
                            NumberFormat indianformat = NumberFormat.getCurrencyInstance(locale);
                            indianformat.setRoundingMode(RoundingMode.HALF_DOWN);
                            indianformat.setMinimumFractionDigits(0);
                            indianformat.setMaximumFractionDigits(0);
                            int color=Color.parseColor("#FFFFFF");

                            total1.setText(indianformat.format(NotSum1).toString());
                            total1.setTextColor(color);
                            total2.setText(indianformat.format(NotSum2).toString());
                            total2.setTextColor(color);

                            // A negative total gain/loss is shown in red and anything else in
                            // white.
                            if(NotSum3<0)
                            {
                                total3.setText(indianformat.format(NotSum3).toString());
                                color=Color.parseColor("#FF0000");
                                total3.setTextColor(color);
                            }
                            else
                            {
                                total3.setText(indianformat.format(NotSum3).toString());
                                color=Color.parseColor("#FFFFFF");
                                total3.setTextColor(color);
                            }




                        }
                        else
                        {
                            // Records exist but none matched the equity filter, so the message and
                            // zero totals are shown.
                            Locale locale = new Locale("en", "in");
                            NumberFormat indianformat = NumberFormat.getCurrencyInstance(locale);
                            indianformat.setRoundingMode(RoundingMode.HALF_DOWN);
                            indianformat.setMinimumFractionDigits(0);
                            indianformat.setMaximumFractionDigits(0);
                            int color=Color.parseColor("#FFFFFF");

                            textView.setText("No Data Found");
                            drawerList.setVisibility(View.INVISIBLE);
                            total1.setText(indianformat.format(0).toString());
                            total1.setTextColor(color);
                            total2.setText(indianformat.format(0).toString());
                            total2.setTextColor(color);
                            total3.setText(indianformat.format(0).toString());
                            total3.setTextColor(color);
                        }
                    }
                    else
                    {
                        // The first entry's message does not contain "Record Exists", so no rows
                        // are read and zero totals are shown.
                        Locale locale = new Locale("en", "in");
                        NumberFormat indianformat = NumberFormat.getCurrencyInstance(locale);
                        indianformat.setRoundingMode(RoundingMode.HALF_DOWN);
                        indianformat.setMinimumFractionDigits(0);
                        indianformat.setMaximumFractionDigits(0);
                        int color=Color.parseColor("#FFFFFF");

                        textView.setText("No Data Found");
                        drawerList.setVisibility(View.INVISIBLE);
                        total1.setText(indianformat.format(0).toString());
                        total1.setTextColor(color);
                        total2.setText(indianformat.format(0).toString());
                        total2.setTextColor(color);
                        total3.setText(indianformat.format(0).toString());
                        total3.setTextColor(color);
                    }

                    // Dismissed inside the try after the views are updated; the catch dismisses it
                    // too, so the dialog closes whether or not parsing fails.
                    pDialog.dismiss();
                }
                catch (Exception e)
                {
                    pDialog.dismiss();
                    e.printStackTrace();
                    // Any exception from a missing body, an empty list or an unparsable amount
                    // ends here with a generic error shown to the user.
                    Constant_Class.Something_wrong(getActivity());
                }

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Called when the request could not complete, such as a network error, as opposed
                // to a response that arrived but failed parsing.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());

            }
        });

    }
}
