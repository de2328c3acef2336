/*
 * Loads a distributor's asset balances and shows them as a percentage pie chart, a grid of rows
 * and a currency total. onCreateView binds the views, starts the request if a network is
 * available, and configures the chart. The Retrofit callback drops zero-balance rows and fills the
 * shared xlist and ylist, where one index means one asset. It then sets the total text and calls
 * addData, which turns ylist into percentage slices. onDestroyView cancels any pending call and
 * closes the progress dialog.
 */
package com.drameren.kvcfin.kvcfinancial.distributor.distributor_mybusiness;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ScrollableGridView;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Asset_grid;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAUM_Asset_ResponsePojo;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAUM_AssetsArrayOfresponse;
import com.drameren.kvcfin.kvcfinancial.distributor.GetAUM_AssetsRequestPojo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Distributor_Portfolio_Assets extends Fragment {

    PieChart chart;
    Dist_Asset_grid adapter;
    ScrollableGridView asset_grid;
    TextView textView_totalAUM;
    /**
     * Sum of the kept closing balances; reset before each response is summed, so repeated
     * responses do not accumulate.
     */
    double totalAUM = 0;
    List<GetAUM_AssetsArrayOfresponse> getAUM_assetsArrayOfresponses;
    /**
     * Parallel to xlist: ylist at index i holds the closing balance of the asset named by xlist at
     * index i, and that same i becomes the slice's x index in addData.
     */
    List<Double> ylist=new ArrayList<>();
    List<String> xlist=new ArrayList<>();
    int[] piecolor;
    Dialog pDialog;
    /**
     * Kept so onDestroyView can cancel the request if the view goes away before it finishes.
     */
    Call<GetAUM_Asset_ResponsePojo> assetCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.distributor_portfolio_assets, container, false);

        chart = (PieChart) view.findViewById(R.id.chart);
        asset_grid = (ScrollableGridView) view.findViewById(R.id.asset_grid);
        textView_totalAUM = (TextView) view.findViewById(R.id.textView_totalAUM);

        // Without a network no request or dialog is started, so the chart and grid stay empty and
        // the total keeps its layout text.
        if (Constant_Class.isNetworkAvailable(getContext())) {
            getTotaloAsset();
        } else {
            Constant_Class.connectionfail_tiles(getContext());
        }

        piecolor = new int[]{
                R.color.Pie1,
                R.color.Pie2,
                R.color.Pie3,
                R.color.Pie4,
                R.color.Pie5,
                R.color.Pie6
        };

        // Spins the chart one full turn, from 0 to 360 degrees, over 2000 ms.
        chart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);

        // enable percent values to display in piechart
        chart.setUsePercentValues(true);

        //clear description of piechart
        chart.setDescription("");

        // draw text at center of piechart
        chart.setDrawCenterText(true);
        chart.setCenterText("ASSET");

        //add textsize of center text
        chart.setCenterTextSize(18f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        // A hole radius of 85 percent leaves a thin ring, and a transparent circle radius of 0
        // draws no translucent band around the hole.
        chart.setHoleRadius(85f);
        chart.setTransparentCircleRadius(0f);

        // set default rotation of piechart
        chart.setRotationAngle(0);

        // enable touch to rotate piechart
        chart.setRotationEnabled(true);

        //hide slice labels on piechart
        chart.setDrawSliceText(false);

        // off pie chart legend
        Legend l = chart.getLegend();
        l.setEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                if (e == null)
                    return;

                // Keeps at most one decimal, so a slice of 33.3333 reads "33.3".
                DecimalFormat decimalFormat = new DecimalFormat("##.#");

                String[] stringlist =  new String[xlist.size()];
                xlist.toArray(stringlist);

                // The entry's x index is the i given in addData, so it picks the matching xlist
                // label. Its value is already a percentage, hence the "%" suffix, for example
                // "Equity = 25%".
                Toast.makeText(getActivity(), "" + stringlist[e.getXIndex()] + " = " + decimalFormat.format(e.getVal()) + "%", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected() {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        if (assetCall != null) {
            // Stops the pending request so its result is not written into views of a destroyed
            // layout.
            assetCall.cancel();
        }
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }


    private void getTotaloAsset() {
        // The dialog is non-cancelable, so only onResponse, onFailure or onDestroyView can close it.
        pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar_aum);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        GetAUM_AssetsRequestPojo getAUM_assetsRequestPojo = new GetAUM_AssetsRequestPojo();
        // The "Asset" flag selects the asset breakdown from the shared AUM endpoint.
        getAUM_assetsRequestPojo.setFlag("Asset");

        assetCall = retrofitInterface.getAUM_AssetData(getAUM_assetsRequestPojo);
        assetCall.enqueue(new Callback<GetAUM_Asset_ResponsePojo>() {
            @Override
            public void onResponse(Call<GetAUM_Asset_ResponsePojo> call, Response<GetAUM_Asset_ResponsePojo> response) {
                // Dismissed before parsing, so the dialog closes even when the body is unusable.
                pDialog.dismiss();
                try {
                    // A null body throws here and lands in the catch, leaving the views as they
                    // were. An empty array also changes nothing.
                    if(response.body().getArrayOfResponse().size() != 0)
                    {
                        // A fresh list for each response, handed to the new grid adapter below.
                        getAUM_assetsArrayOfresponses =new ArrayList<>();

                        getAUM_assetsArrayOfresponses.clear();
                        xlist.clear();
                        ylist.clear();

                        // Keeps only non-zero balances. For example, [500, 0, 1500] keeps two
                        // rows, so no zero-width slice or empty grid row appears.
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                            //Add Only If Closing Balance != 0
                            if (response.body().getArrayOfResponse().get(i).getClosingBal() != 0) {
                                getAUM_assetsArrayOfresponses.add(response.body().getArrayOfResponse().get(i));
                            }
                        }

                        totalAUM = 0;

                        for (int i = 0; i < getAUM_assetsArrayOfresponses.size(); i++) {

                            //To Sum Closing Balance
                            totalAUM = totalAUM + getAUM_assetsArrayOfresponses.get(i).getClosingBal();

                            xlist.add(getAUM_assetsArrayOfresponses.get(i).getAssetType());
                            ylist.add(getAUM_assetsArrayOfresponses.get(i).getClosingBal());
                        }

                        // If every balance was zero, nothing is drawn and the total is not
                        // updated.
                        if((xlist.size() != 0))
                        {
                            // Format Closing Balance Total As Per Currency
                            NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            nf.setRoundingMode(RoundingMode.HALF_DOWN);
                            nf.setMinimumFractionDigits(0);
                            nf.setMaximumFractionDigits(0);

                            textView_totalAUM.setText("" + nf.format(totalAUM));

                            // The fragment may have been detached while the request was in flight;
                            // the adapter and the color lookup need a live activity.
                            if(getActivity() != null)
                            {
                                addData();

                                adapter = new Dist_Asset_grid(getActivity(), getAUM_assetsArrayOfresponses);
                                asset_grid.setAdapter(adapter);
                            }
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<GetAUM_Asset_ResponsePojo> call, Throwable t) {
                t.printStackTrace();
                // On failure, including a cancel from onDestroyView, only the dialog is closed;
                // the views keep their previous content.
                pDialog.dismiss();
            }
        });
    }

    /**
     * Builds the pie data from xlist and ylist. Each value becomes its share of the total, so
     * [500, 1500] gives a sum of 2000 and slices of 25 and 75. Entry i keeps x index i for the
     * toast lookup.
     */
    private void addData() {

        ArrayList<Entry> yVals1 = new ArrayList<>();

        double sum = 0;
        // Sums ylist again rather than reusing totalAUM; both hold the same kept balances.
        for(int i = 0; i < ylist.size(); i++)
        {
            //To Calculate Total Of All Assets
            sum = sum + ylist.get(i);
        }

        for(int i = 0; i < ylist.size(); i++)
        {
            //To Convert Individual Asset In 100 Format
            double Rounded_Value = ((ylist.get(i) / sum) * 100);
            yVals1.add(new Entry((float) Rounded_Value, i));
        }

        // Slice labels in the same order as the entries.
        ArrayList<String> xVals = new  ArrayList<String>();

        for(int i = 0; i < xlist.size(); i++)
            xVals.add(xlist.get(i));

        // create pie data set
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        // 3 px gaps between slices, and a selected slice moves out by 10 px.
        dataSet.setSliceSpace(3);
        dataSet.setSelectionShift(10);

        // value text colour
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        if(getActivity() != null){
            // Resource ids are resolved through the activity. MPAndroidChart cycles through this
            // list, so entries past the thirtieth reuse colors from the start.
            dataSet.setColors(new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4,
                            R.color.Pie5, R.color.Pie6, R.color.Pie7, R.color.Pie8, R.color.Pie9,
                            R.color.Pie10, R.color.Pie11, R.color.Pie12, R.color.Pie13, R.color.Pie14,
                            R.color.Pie15, R.color.Pie16, R.color.Pie17, R.color.Pie18, R.color.Pie19,
                            R.color.Pie20, R.color.Pie21, R.color.Pie22, R.color.Pie23, R.color.Pie24,
                            R.color.Pie25, R.color.Pie26, R.color.Pie27, R.color.Pie28, R.color.Pie29,
                            R.color.Pie30},
                    getActivity());
            // Hides value labels on the slices; a value is only shown in the toast when its slice
            // is tapped.
            dataSet.setDrawValues(false);
        }

        PieData data = new PieData(xVals, dataSet);
        // Adds a "%" to any value the chart draws.
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);
        // Redraws with the new data.
        chart.invalidate();

    }
}
