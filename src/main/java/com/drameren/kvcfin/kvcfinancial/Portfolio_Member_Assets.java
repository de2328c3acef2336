/*
 * Builds the asset-class summary for the member whose id is held in the session. Every asset type
 * the local database has for that member is turned into one aggregated row. Rows marked "record
 * exist" add to the purchase, current and notional gain totals and give one pie slice and one grid
 * cell, sized by current amount. The parallel lists xlist and ylist feed addData, the grid
 * adapter, the slice-tap toast and the grid click handler. Tapping a grid cell stores that asset
 * type in the session and opens Portfolio_Member_Asset on the back stack. GetHoldingReportApi
 * fills the same lists and totals from a remote holding report grouped into Equity, Debt and
 * Hybrid.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

public class Portfolio_Member_Assets extends Fragment {

    private PieChart mChart;
    ScrollableGridView gridview;
    Assets_Grid adapter;
    /**
     * These hold the current amounts, one per asset type. Entry i here pairs with name i in xlist.
     */
    List<Double> ylist = new ArrayList<Double>();
    List<String> xlist = new ArrayList<String>();
    /**
     * This list gets every aggregated row, including rows whose message is not "record exist".
     */
    List<ArrayOfResponse> list_assetwise = new ArrayList<ArrayOfResponse>();
    TextView purchase_value, current_value, gain;
    RetrofitInterface retrofitInterface;
    SessionManager session;
    String id;
    DatabaseHandler db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.portfolio_member_assets, container, false);
        gridview = (ScrollableGridView) rootView.findViewById(R.id.photosGrid);
        purchase_value = (TextView) rootView.findViewById(R.id.textView6);
        current_value = (TextView) rootView.findViewById(R.id.textView10);
        gain = (TextView) rootView.findViewById(R.id.textView12);
        mChart = (PieChart) rootView.findViewById(R.id.chart);
        db = new DatabaseHandler(getActivity());

        // The lists are fields and outlive the view. Without this clear, creating the view again
        // on the same instance would append duplicate slices and grid cells.
        xlist.clear();
        ylist.clear();

        id = session.Get_member_Grid_id();

        xlist.clear();
        // Each entry of xlist names one asset type with a record. The grid later uses the tapped
        // position to index this list, so its order must match the grid's.
        List<String> assetTypes = db.getAllAssetTypeByClient(id);

        list_assetwise.clear();
        // The totals start at zero and only qualifying rows add to them, so skipped asset types
        // leave the sums unchanged.
        double cu = 0, pu = 0, total_g = 0;
        for (int pos = 0; pos < assetTypes.size(); pos++) {
            // Only rows whose message is "record exist" add a pie value and a name and count
            // toward the totals, so ylist and xlist stay the same length and order. Every row is
            // still added to list_assetwise.
            ArrayOfResponse obj = db.getAssetWiseInvestmentByClient(assetTypes.get(pos), id);
            // The message must be non-null or this throws. Example: types [A, B, C] where only B
            // lacks "record exist" give xlist [A, C] and ylist [curA, curC], while list_assetwise
            // still holds three rows.
            if (obj.getMessage().equals("record exist")) {
                double purchase_am = Double.parseDouble(obj.getPurchaseAmount());
                double current_am = Double.parseDouble(obj.getCurrentAmount());
                double notional = Double.parseDouble(obj.getNotinalGainLoss());
                ylist.add(current_am);
                xlist.add(assetTypes.get(pos));
                cu = cu + current_am;
                pu = pu + purchase_am;
                total_g = total_g + notional;

            }
            list_assetwise.add(obj);
        }

        // When no row qualifies, the totals show zero and neither the chart data nor the grid
        // adapter is set.
        if (ylist.size() != 0) {

            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
            format.setRoundingMode(RoundingMode.HALF_DOWN);
            format.setMinimumFractionDigits(0);
            format.setMaximumFractionDigits(0);

            purchase_value.setText(format.format(pu));
            current_value.setText(format.format(cu));
            gain.setText(format.format(total_g));

            if (getActivity() != null) {

                addData();

                // The adapter is given the same list objects the click and selection listeners
                // read, so they all see one order.
                adapter = new Assets_Grid(getActivity(), ylist, xlist);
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


        // add a lot of colors
        piecolor = new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5};
        // The chart spins from 0 to 360 degrees over 2000 milliseconds with an ease-in-out curve.
        mChart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
        // addData already supplies percentages that sum to 100, so turning on percent values keeps
        // the selected value in the same range.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setDrawHoleEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setCenterText("Asset\nClass");
        mChart.setCenterTextSize(18);
        mChart.setHoleColorTransparent(true);
        // In this chart library the hole radius is a percentage of the pie radius, so 85 leaves a
        // thin ring of slices.
        mChart.setHoleRadius(85);
        mChart.setTransparentCircleRadius(0);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(true);
        mChart.setDrawSliceText(false);

        mChart.getLegend().setEnabled(false);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int i, Highlight highlight) {
                // Without this guard a null entry would throw when its index is read.
                if (e == null)
                    return;
                DecimalFormat decimalFormat = new DecimalFormat("##.#");
                String[] mStrings = new String[xlist.size()];
                xlist.toArray(mStrings);
                // The entry's x index is its slice position, which is its index in xlist. Its
                // value is the percentage from addData, and "##.#" shows 33.333 as 33.3.
                Toast.makeText(getActivity(), mStrings[e.getXIndex()] + " = " + decimalFormat.format(e.getVal()) + "%", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }

        });

        // pos is used as an index into xlist, the same list the grid adapter was given.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Portfolio_Member_Asset reads this type back from the session for both its query
                // and its title.
                session.PutAssetType(xlist.get(pos));
                Portfolio_Member_Asset asset = new Portfolio_Member_Asset();
                FragmentTransaction f = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                f.replace(R.id.main_frame, asset);
                // The transaction is added to the back stack, so this summary stays below the
                // detail screen.
                f.addToBackStack(null);
                f.commit();
            }
        });

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The check reacts only to ACTION_UP, so one back press replaces the frame with
                // Portfolio once. The title is then set by hand because nothing is popped from the
                // back stack.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio()).commit();
                    String title = "Portfolio";
                    ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (mActionBar != null) {
                        mActionBar.setTitle(title);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        return rootView;
    }

    /**
     * Shows a progress dialog the user cannot cancel, builds a Retrofit interface whose headers
     * carry the member id, and fetches the holding report asynchronously. Both callbacks dismiss
     * the dialog.
     */
    private void GetHoldingReportApi() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_HoldingReport(id);

        retrofitInterface.GetHoldingReport().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // The lists are cleared before the dialog is dismissed and the body is read, so a
                // failed parse below leaves them empty and does not mix old and new data.
                xlist.clear();
                ylist.clear();
                pDialog.dismiss();
                try {
                    int len = 0;
                    // An empty array, a null body or a null name throws here, and the catch below
                    // shows the generic error. The report is treated as having data only when the
                    // first name has at least two characters.
                    len = response.body().getArrayOfResponse().get(0).getName().length();
                    double E = 0;
                    double D = 0;
                    double H = 0;
                    double pu = 0;
                    if (len > 1) {
                        for (int pos = 0; pos < response.body().getArrayOfResponse().size(); pos++) {
                            // The checks run in order, so a type containing both "Equity" and
                            // "Debt" counts as Equity. Types matching none of the three get no
                            // slice but still count in the totals loop below.
                            if (response.body().getArrayOfResponse().get(pos).getMutualFundType().contains("Equity")) {
                                E = E + Double.parseDouble(response.body().getArrayOfResponse().get(pos).getCurrentAmount());
                            } else if (response.body().getArrayOfResponse().get(pos).getMutualFundType().contains("Debt")) {
                                D = D + Double.parseDouble(response.body().getArrayOfResponse().get(pos).getCurrentAmount());
                            } else if (response.body().getArrayOfResponse().get(pos).getMutualFundType().contains("Hybrid")) {
                                H = H + Double.parseDouble(response.body().getArrayOfResponse().get(pos).getCurrentAmount());
                            }
                        }
                        // Exactly three values are added, even when some are zero, and they are
                        // paired by position with the three fixed names.
                        ylist.add(E);
                        ylist.add(D);
                        ylist.add(H);

                        xlist.add("Equity");
                        xlist.add("Debt");
                        xlist.add("Hybrid");
                        double cu = 0;
                        // These totals cover every row. Unlike the database path, the gain is
                        // current minus purchase, not a sum of notional gain values.
                        for (int pos = 0; pos < response.body().getArrayOfResponse().size(); pos++) {

                            String C = response.body().getArrayOfResponse().get(pos).getCurrentAmount();
                            String P = response.body().getArrayOfResponse().get(pos).getPurchaseAmount();
                            cu = cu + Double.parseDouble(C);
                            pu = pu + Double.parseDouble(P);
                        }
                        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                        format.setRoundingMode(RoundingMode.HALF_DOWN);
                        format.setMinimumFractionDigits(0);
                        format.setMaximumFractionDigits(0);

                        purchase_value.setText(format.format(pu));
                        current_value.setText(format.format(cu));
                        gain.setText(format.format(cu - pu));

                        if (getActivity() != null) {
                            addData();

                            adapter = new Assets_Grid(getActivity(), ylist, xlist);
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
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });

    }

    /**
     * Converts ylist into percentage entries indexed like xlist and sets them as the chart data.
     * For example, [300, 100, 100] has a sum of 500 and gives 60, 20 and 20.
     */
    private void addData() {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        double sum = 0;

        for (int i = 0; i < ylist.size(); i++) {
            sum = sum + ylist.get(i);
        }

        for (int i = 0; i < ylist.size(); i++) {
            // If all values are zero, the sum is 0 and every share is taken as zero.
            double rr = sum == 0 ? 0 : ylist.get(i) / sum;
            yVals.add(new Entry((float) (rr * 100), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xlist.size(); i++)
            xVals.add(xlist.get(i));


        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        // The colour resource ids are resolved through the activity. The library cycles through
        // the five colours when there are more than five slices.
        dataSet.setColors(new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5}, getActivity());
        // Values and slice text are both hidden, so the selection toast is how a user sees a
        // slice's percentage.
        dataSet.setDrawValues(false);

        // instantiate pie data object now
        PieData data = new PieData(xVals, dataSet);
        // PercentFormatter appends a percent sign to each value it formats.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // update pie chart
        mChart.invalidate();
    }

    /**
     * This holds the same five pie colour resource ids that addData passes to the data set.
     */
    private int[] piecolor;
}
