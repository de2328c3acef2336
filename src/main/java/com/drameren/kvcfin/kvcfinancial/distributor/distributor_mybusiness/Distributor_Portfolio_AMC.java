/*
 * Requests AUM data with the flag "AUM" and shows it for each AMC. It shows the total closing
 * balance, a pie chart of each AMC's share and a grid through Dist_Amc_grid. The response callback
 * fills two parallel lists, AMC names in xlist and balances in ylist. addData turns these lists
 * into percentage slices. Tapping a slice shows a toast with the slice's AMC name and its
 * percentage.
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
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Amc_grid;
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

public class Distributor_Portfolio_AMC extends Fragment {

    PieChart chart;
    ScrollableGridView amc_grid;

    Dist_Amc_grid adapter;

    int[] piecolor;

    /**
     * ylist runs parallel to xlist: index i in both refers to the same AMC. Slice indexes use the
     * same order.
     */
    List<Double> ylist = new ArrayList<Double>();
    List<String> xlist = new ArrayList<String>();

    List<GetAUM_AssetsArrayOfresponse> getAUM_assetsArrayOfresponses;
    TextView textView_totalAUM;

    /**
     * Reset to zero before each response is summed, so totals do not build up across calls.
     */
    double totalAUM = 0 ;

    Dialog pDialog;

    public Distributor_Portfolio_AMC() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.distributor_portfolio_amc, container, false);

        chart = view.findViewById(R.id.chart);
        amc_grid= view.findViewById(R.id.amc_grid);
        textView_totalAUM= view.findViewById(R.id.textView_totalAUM);

        // The request is asynchronous, so the chart setup below runs before any response adds data
        // to the chart.
        if (Constant_Class.isNetworkAvailable(getContext())) {
            getTotalAUM();   //method to fetch the AUM per AMC
        } else {
            Constant_Class.connectionfail_tiles(getContext());
        }

        piecolor = new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5,R.color.Pie6};
        chart.spin(2000, 0, 360, Easing.EasingOption.EaseInOutCirc);
        // Chart values are shown as percentages of the slice total.
        chart.setUsePercentValues(true);
        chart.setDescription(""); //Title of pie chart
        chart.setDrawCenterText(true);
        chart.setCenterText("AMC");
        chart.setCenterTextSize(18f);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColorTransparent(true);
        // An 85% hole leaves only a thin ring, with the centre text "AMC" inside it.
        chart.setHoleRadius(85f);
        chart.setTransparentCircleRadius(0f);
        chart.setRotationAngle(0);
        chart.setRotationEnabled(true);
        // Slice labels are hidden, so the AMC name appears only through the selection toast.
        chart.setDrawSliceText(false);

        Legend ll=chart.getLegend();
        ll.setEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, int i, Highlight highlight) {
                // Guards against a null entry before its index and value are read.
                if (entry == null) return;

                DecimalFormat df = new DecimalFormat("##.#");
                // The names are copied into an array on every tap. The slice's x-index then picks
                // the matching AMC.
                String[] String_Month = new String[xlist.size()];
                xlist.toArray(String_Month);
                // Entry values are already percentages, so 33.333 shows as "33.3%" with the "##.#"
                // format.
                Toast.makeText(getActivity(), String_Month[entry.getXIndex()] + " = " + df.format(entry.getVal()) + "%", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onNothingSelected() {

            }
        });

        return view;
    }

    private void getTotalAUM() {

        pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar_aum);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        final RetrofitInterface retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();

        GetAUM_AssetsRequestPojo getAUM_assetsRequestPojo = new GetAUM_AssetsRequestPojo();

        // The only request field set is the flag "AUM".
        getAUM_assetsRequestPojo.setFlag("AUM");


        Call<GetAUM_Asset_ResponsePojo> call_getAUM_asset = retrofitInterface.getAUM_AssetData(getAUM_assetsRequestPojo);

        call_getAUM_asset.enqueue(new Callback<GetAUM_Asset_ResponsePojo>() {
            @Override
            public void onResponse(Call<GetAUM_Asset_ResponsePojo> call, Response<GetAUM_Asset_ResponsePojo> response) {
                // The dialog is dismissed first, so it closes even when the body is null and the
                // code below throws.
                pDialog.dismiss();

                try {
                    // A null body or null list throws inside the try. The catch only prints it, so
                    // nothing is shown to the user.
                    if (response.body().getArrayOfResponse().size()!=0){

                        getAUM_assetsArrayOfresponses = new ArrayList<>();
                        getAUM_assetsArrayOfresponses.clear();
                        // Both lists are cleared so that a repeated response replaces the earlier
                        // entries instead of appending to them.
                        xlist.clear();
                        ylist.clear();

                        // The list field now refers to the response's list. The grid adapter below
                        // uses that same list.
                        getAUM_assetsArrayOfresponses = response.body().getArrayOfResponse();

                        totalAUM = 0;

                        for (int i = 0; i <getAUM_assetsArrayOfresponses.size() ; i++) {
                            // Each AMC adds its closing balance to the total and one entry to each
                            // parallel list, in the same index order.
                            totalAUM = totalAUM + getAUM_assetsArrayOfresponses.get(i).getClosingBal();
                            xlist.add(getAUM_assetsArrayOfresponses.get(i).getAMC());
                            ylist.add(getAUM_assetsArrayOfresponses.get(i).getClosingBal());
                        }

                        if (xlist.size()!=0){

                            NumberFormat formatter = NumberFormat.getCurrencyInstance(new Locale("en", "in"));
                            formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                            formatter.setMinimumFractionDigits(0);
                            formatter.setMaximumFractionDigits(0);

                            textView_totalAUM.setText(formatter.format(totalAUM));

                            // Skipped when the fragment is detached, because both the adapter and
                            // addData's colours need the activity.
                            if (getActivity()!=null) {
                                addData();
                                adapter = new Dist_Amc_grid(getActivity(), getAUM_assetsArrayOfresponses);
                                amc_grid.setAdapter(adapter);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<GetAUM_Asset_ResponsePojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }


    /**
     * Builds slice entries as percentages of the summed balances. For example, balances of 300 and
     * 100 give a total of 400 and slices of 75 and 25. Entry index i matches xVals index i.
     */
    private void addData() {
        ArrayList<Entry> vals1 = new ArrayList<Entry>();

        double total_sum = 0;

        for (int i = 0; i < ylist.size(); i++) {
            total_sum = total_sum + ylist.get(i);
        }

        for (int i = 0; i < ylist.size(); i++) {
            float per = (float) (ylist.get(i) / total_sum * 100); //calculate percentage
            vals1.add(new Entry(per, i));
        }
        ArrayList<String> xVals = new ArrayList<String>();

        for(int i=0;i<xlist.size();i++)
        {
            xVals.add(xlist.get(i));
        }

        PieDataSet dataSet = new PieDataSet(vals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setValueTextColor(Color.parseColor("#002d60"));

        if (getActivity()!=null){
            // These are colour resource ids that the data set resolves through the activity. With
            // more than 30 AMCs, colours repeat from the start of the list.
            dataSet.setColors(new int[]{R.color.Pie1, R.color.Pie2, R.color.Pie3, R.color.Pie4, R.color.Pie5,
                    R.color.Pie6, R.color.Pie7, R.color.Pie8, R.color.Pie9, R.color.Pie10,
                    R.color.Pie11, R.color.Pie12, R.color.Pie13, R.color.Pie14, R.color.Pie15,
                    R.color.Pie16, R.color.Pie17, R.color.Pie18, R.color.Pie19, R.color.Pie20,
                    R.color.Pie21, R.color.Pie22, R.color.Pie23, R.color.Pie24, R.color.Pie25,
                    R.color.Pie26, R.color.Pie27, R.color.Pie28, R.color.Pie29, R.color.Pie30},
                    getActivity());

            // Numbers on the slices are hidden. Percentages are shown only in the selection toast.
            dataSet.setDrawValues(false);
        }

        // xVals supplies the slice names that onValueSelected reads back through xlist.
        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.BLACK);


        // Replaces any previous chart data, clears the old highlight and redraws the chart.
        chart.setData(data);

        // clear any highlighted values
        chart.highlightValues(null);

        //updating view
        chart.invalidate();
    }
}
