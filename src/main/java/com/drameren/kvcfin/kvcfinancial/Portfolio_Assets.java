/*
 * Shows the portfolio split by asset class, using totals read from the local database.
 * onCreateView gets one aggregate record per asset type and sums purchase, current and gain values
 * into three rupee labels. For each type that has a record, it adds the label to xlist and the
 * current amount to ylist. addData turns ylist into percentage slices of the pie chart, and the
 * grid adapter gets the same two lists. A grid tap stores the type in the session and opens
 * Portfolio_Family_Asset. A slice tap shows a toast. GetHoldingReportApi fills the same lists and
 * labels from a network report, grouping funds into Equity, Debt and Hybrid.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Portfolio_Assets extends Fragment {
    ScrollableGridView gridview;
    Assets_Grid adapter;
    SessionManager sessionManager;
    private PieChart mChart;
    /**
     * The colors for the pie chart's slices, given as color resource ids.
     */
    private int[] piecolor;
    RetrofitInterface retrofitInterface;
    DatabaseHandler db;
    TextView purchase_value, current_value, gain;
    /**
     * Current amount of each slice, index-aligned with xlist; read by addData, the grid adapter
     * and the listeners.
     */
    List<Double> ylist = new ArrayList<Double>();
    List<String> xlist = new ArrayList<String>();
    String id;
    List<ArrayOfResponse> list_assetwise = new ArrayList<>();

    public Portfolio_Assets() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        sessionManager = new SessionManager(getActivity());
        View rootView = inflater.inflate(R.layout.portfolio_assets, container, false);
        gridview = (ScrollableGridView) rootView.findViewById(R.id.photosGrid);
        purchase_value = (TextView) rootView.findViewById(R.id.textView6);
        current_value = (TextView) rootView.findViewById(R.id.textView10);
        gain = (TextView) rootView.findViewById(R.id.textView12);
        mChart = (PieChart) rootView.findViewById(R.id.chart);
        xlist.clear();
        ylist.clear();
        // Each asset type is queried separately, and the order of this list sets the order of the
        // slices and grid cells.
        List<String> assetTypes = db.getAllAssetType();
        xlist = new ArrayList<String>();
        list_assetwise.clear();
        double total2 = 0;
        double total1 = 0;
        double total3 = 0;
        // list_assetwise stays index-aligned with every asset type, while xlist and ylist get an
        // entry only for types whose record exists, so xlist and ylist stay index-aligned.
        for (int i = 0; i < assetTypes.size(); i++) {
            ArrayOfResponse assetWiseInvestment = db.getAssetWiseInvestment(assetTypes.get(i));
            // Only records whose message is "record exist" add to the totals and chart; all
            // records still go into list_assetwise.
            if(assetWiseInvestment.getMessage().equals("record exist")){
                // Amounts come as strings; a non-numeric value throws NumberFormatException here,
                // and nothing in this method catches it.
                double purchaseAmount = Double.parseDouble(assetWiseInvestment.getPurchaseAmount());
                double currentAmount = Double.parseDouble(assetWiseInvestment.getCurrentAmount());
                double notinalGainLoss = Double.parseDouble(assetWiseInvestment.getNotinalGainLoss());
                ylist.add(currentAmount);
                xlist.add(assetTypes.get(i));
                total2 += currentAmount;
                total1 += purchaseAmount;
                total3 += notinalGainLoss;
            }
            list_assetwise.add(assetWiseInvestment);
        }
        // When no type had a record, the labels show zero and the chart and grid stay empty.
        if (ylist.size() != 0) {
            // Indian-locale currency with no decimals. HALF_DOWN rounds an exact half toward zero:
            // 1234.5 shows as 1234, while 1234.6 shows as 1235.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            purchase_value.setText(format.format(total1));
            current_value.setText(format.format(total2));
            gain.setText(format.format(total3));

            // Both addData's color lookup and the grid adapter need a Context, so neither runs
            // after the fragment detaches.
            if (getActivity() != null) {
                addData();
                adapter = new Assets_Grid(getActivity(),ylist,xlist);
                gridview.setAdapter(adapter);
            }
        } else {
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);
            purchase_value.setText(format.format(0));
            current_value.setText(format.format(0));
            gain.setText(format.format(0));
        }

        piecolor = new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5};
        // Spins the chart through a full 360 degrees over 2000 ms when it first appears.
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
        // Slices are drawn as shares of the whole, which matches the percentages addData already
        // stores.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDrawHoleEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setCenterText("Asset\nClass");
        mChart.setCenterTextSize(18);
        mChart.setHoleColorTransparent(true);
        // A hole of 85 percent of the radius leaves a thin ring, with room for the centre text.
        mChart.setHoleRadius(85);
        mChart.setTransparentCircleRadius(0);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.getLegend().setEnabled(false);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                if (entry == null)
                    return;
                // One decimal place, so a slice of 33.333 percent shows as "33.3%".
                DecimalFormat mFormat= new DecimalFormat("##.#");
                String[] str = new String[xlist.size()];
                xlist.toArray(str);
                // The entry's x index addresses xlist, which is index-aligned with ylist.
                Toast.makeText(getActivity(), str[entry.getXIndex()] + " = " + mFormat.format(entry.getVal()) + "%", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNothingSelected() {

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, final int i, long id) {

                // The grid was built from xlist in the same order, so position i names the tapped
                // asset type.
                sessionManager.PutAssetType(xlist.get(i));

                Portfolio_Family_Asset assets = new Portfolio_Family_Asset();
                FragmentTransaction transaction = getActivity()
                        .getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.main_frame, assets);
                // This screen goes on the back stack so that back returns here. The back-key
                // handler below replaces the screen without a back stack and goes to the
                // Dashboard.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fm = getFragmentManager();
                    // Replaces the screen with the Dashboard and sets its title by hand.
                    fm.beginTransaction().replace(R.id.main_frame, new Dashboard()).commit();
                    ActionBar actionbar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionbar != null) {
                        actionbar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Shows a non-cancelable progress dialog, then sends the holding report request
     * asynchronously. The request carries the value of the id field as a header. The callback
     * rebuilds xlist, ylist and the labels, and dismisses the dialog on success and on failure.
     */
    private void GetHoldingReportApi() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_HoldingReport(id);
        Call<AssetsPojo> call = retrofitInterface.GetHoldingReport();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // Clearing first lets a repeated response replace the lists instead of appending
                // to them.
                xlist.clear();
                ylist.clear();
                pDialog.dismiss();

                try {

                    // A first entry whose name has more than one character means the report has
                    // data. An empty array throws here, and the catch below reports a generic
                    // error.
                    int name_length = response.body().getArrayOfResponse().get(0).getName().length();
                    int size = response.body().getArrayOfResponse().size();
                    double total2 = 0;
                    double total1 = 0;

                    if (name_length > 1) {
                        double sum = 0;
                        double sum1 = 0;
                        double sum2 = 0;
                        for (int i = 0; i < size; i++) {
                            String assets = response.body().getArrayOfResponse().get(i).getMutualFundType();

                            // Checks run in order Equity, Debt, Hybrid. For "Equity Large Cap"
                            // 100, "Debt" 50 and "Gold" 20, ylist becomes [100, 50, 0], while the
                            // totals loop below still counts all three for a current total of 170.
                            if (assets.contains("Equity")) {
                                sum += Double.parseDouble(response.body().getArrayOfResponse().get(i).getCurrentAmount());
                            } else if (assets.contains("Debt")) {
                                sum1 += Double.parseDouble(response.body().getArrayOfResponse().get(i).getCurrentAmount());
                            } else if (assets.contains("Hybrid")) {
                                sum2 += Double.parseDouble(response.body().getArrayOfResponse().get(i).getCurrentAmount());
                            }
                        }

                        // There are always three slices in fixed order, even when one sums to
                        // zero.
                        ylist.add(sum);
                        ylist.add(sum1);
                        ylist.add(sum2);

                        xlist.add("Equity");
                        xlist.add("Debt");
                        xlist.add("Hybrid");


                        for (int i = 0; i < size; i++) {
                            String currentAmount = response.body().getArrayOfResponse().get(i).getCurrentAmount();
                            String PurchaseAmount = response.body().getArrayOfResponse().get(i).getPurchaseAmount();
                            total2 += Double.parseDouble(currentAmount);
                            total1 += Double.parseDouble(PurchaseAmount);
                        }

                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);
                        purchase_value.setText(format.format(total1));
                        current_value.setText(format.format(total2));
                        // Gain is derived here as current minus purchase. onCreateView instead
                        // sums each record's stored gain.
                        gain.setText(format.format(total2 - total1));

                        if (getActivity() != null) {
                            addData();
                             adapter = new Assets_Grid(getActivity(),ylist,xlist);
                            gridview.setAdapter(adapter);
                        }

                    } else {
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);
                        purchase_value.setText(format.format(0));
                        current_value.setText(format.format(0));
                        gain.setText(format.format(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.Something_wrong(getActivity());
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {

                t.printStackTrace();
                // For a transport failure, the dialog is closed before the connection message is
                // shown.
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Turns ylist into percentage slices labelled from xlist, then replaces the chart's data and
     * redraws it.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        double total = 0.0;
        for (int i = 0; i < ylist.size(); i++) {
            total += ylist.get(i);
        }


        for (int i = 0; i < ylist.size(); i++) {
            // Each value becomes its share of the total, so [300, 100] gives 75 and 25. If every
            // value is zero, 0.0/0.0 yields NaN for each slice.
            double v = (ylist.get(i) / total) * 100;
            // The x index i ties each slice to label i in xVals, which the selection toast relies
            // on.
            yVals1.add(new Entry((float) v, i));
        }

        // adding labels data
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xlist.size(); i++){
            xVals.add(xlist.get(i));
        }

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));
        if (getActivity() != null) {
            // Resolving the resource ids to colors needs the Context passed here.
            dataSet.setColors(new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5}, getActivity());
            // Values are not drawn on the slices, so a slice's percentage appears only in the
            // toast when it is tapped.
            dataSet.setDrawValues(false);

        }
        // Instantiating pie data object
        PieData data = new PieData(xVals, dataSet);
        // Appends a percent sign to formatted values.
        PercentFormatter formatter = new PercentFormatter();

        // Adding percent sign along with value
        data.setValueFormatter(formatter);
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);

        // Setting data to chart
        mChart.setData(data);
        // Clears any slice highlighted from earlier data, since the slice indexes may now refer to
        // different values.
        mChart.highlightValues(null);
        // Notifying chart data have changed
        mChart.invalidate();
    }
}
