/*
 * Loads one scheme's 52-week high and low from a Retrofit service and draws them as a two-bar
 * chart. onCreateView reads the scheme code and a title flag from SessionManager and fills the
 * colour list. When the network is available it calls GetSchemeDetails, which shows a
 * non-cancelable progress dialog and enqueues the request. On a matching response the callback
 * puts the high and then the low into ylist and calls adddata. adddata turns ylist into bar
 * entries, pairs them with two fixed labels and configures the chart. The back key swaps in the
 * screen named by the flag.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.drameren.kvcfin.kvcfinancial.distributor.DistRecommended_Funds;
import com.drameren.kvcfin.kvcfinancial.distributor.Dist_Factsheet;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dist_Factsheet_Fund_High_Low_Nav extends Fragment {

    /**
     * Rebuilt by adddata on every charted response; BarEntryLabels holds one label for each x
     * index used in BARENTRY.
     */
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;
    BarDataSet Bardataset;
    BarData BARDATA;
    BarChart chart;
    /**
     * Filled in onCreateView before the request starts, so the colours are ready when adddata
     * hands them to the data set; the first bar takes the first colour.
     */
    List<Integer> colors = new ArrayList<Integer>();
    /**
     * The y values as strings, with the high at index 0 and the low at index 1.
     */
    List<String> ylist=new ArrayList<String>();
    List<SchemeObjective> scheme_list;
    /**
     * flag decides where the back key goes; Scheme_code picks the scheme the request is built for.
     */
    String flag,Scheme_code;
    Dialog pDialog;
    SessionManager session;
    RetrofitInterface retrofitInterface;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.dist_factsheet_fund_high_low_nav,container, false);
        chart = (BarChart) rootView.findViewById(R.id.chart1);
        // Both axes fit the data range instead of starting at zero, so the gap between a close
        // high and low stays visible.
        chart.getAxisLeft().setStartAtZero(false);
        chart.getAxisRight().setStartAtZero(false);

        flag=session.Get_Title_Flag();


        Scheme_code = session.Get_TransactSchemecode();

        int pie1 = getResources().getColor(R.color.Pie1);
        colors.add(pie1);
        int pie2 = getResources().getColor(R.color.Pie2);
        colors.add(pie2);


        // Without a connection no request is made and the chart stays empty.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetSchemeDetails();
        } else {
            Constant_Class.connectionfail_tiles(getActivity());
        }




        // The root view must hold focus to get key events, so the back key reaches the listener
        // below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release acts, so one press navigates once. A back release is
                // consumed even when the flag matches neither screen, and every other key returns
                // false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // contains rather than equals, so any flag text that includes the word
                        // matches; Factsheet is checked first.
                        if (flag.contains("Factsheet")) {
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Dist_Factsheet()).commit();
                            // The cast requires the host activity to be MainActivity_distributor.
                            MainActivity_distributor activity_distributor = (MainActivity_distributor) getActivity();
                            final ActionBar ab = activity_distributor.getsupportactionbar();
                            if (ab != null) {

                                ab.setTitle("Factsheet");
                            }


                        } else if (flag.contains("RecommendedFunds")) {
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new DistRecommended_Funds()).commit();
                            MainActivity_distributor activity_distributor = (MainActivity_distributor) getActivity();
                            final ActionBar ab = activity_distributor.getsupportactionbar();
                            if (ab != null) {

                                ab.setTitle("Recommended Funds");
                            }

                        }
                        return true;
                    }
                }
                return false;
            }
        });


        return rootView;
    }

    /**
     * Parses each ylist string with Float.valueOf and uses its position as the x index, so the
     * high lands at x 0 and the low at x 1, matching the label order. A string that is not a
     * number makes Float.valueOf throw.
     */
    public void AddValuesToBARENTRY(){

        BARENTRY = new ArrayList<>();
for (int i=0;i<ylist.size();i++){
            BARENTRY.add(new BarEntry(Float.valueOf(ylist.get(i)), i));
        }

    }

    /**
     * Fixed labels in the same order that ylist is filled: high first, low second.
     */
    public void AddValuesToBarEntryLabels(){

        BarEntryLabels = new ArrayList<String>();

            BarEntryLabels.add("52 Week High");
        BarEntryLabels.add("52 Week Low");
    }

    /**
     * Must run after ylist and colors are filled, and it replaces the chart data each time.
     * setBarSpacePercent(60) leaves 60 percent of each slot empty, which narrows the bars. Touch
     * highlighting, zoom and scaling are turned off, and the right axis is hidden so that only the
     * left axis shows values.
     */
    private void adddata() {

        AddValuesToBARENTRY();
        AddValuesToBarEntryLabels();
        Bardataset = new BarDataSet(BARENTRY, "Projects");
        Bardataset.setBarSpacePercent(60f);
        BARDATA = new BarData(BarEntryLabels, Bardataset);
        Bardataset.setColors(colors);
        chart.setData(BARDATA);
        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        chart.setHighlightEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        // No x labels are skipped, so both bar labels are drawn.
        chart.getXAxis().setLabelsToSkip(0);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        YAxis yAxis;
        yAxis = chart.getAxisRight();
        yAxis.setEnabled(false);
        chart.animateY(3000);
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));

    }


    private void GetSchemeDetails()
    {
        // The dialog covers the screen while the call runs, and it cannot be dismissed by the
        // user; both callbacks close it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The scheme code goes into the Retrofit interface builder, tying the request to the
        // scheme read from the session.
        retrofitInterface= Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);
        Call<AssetsPojo> call = retrofitInterface.GetFundDetails();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                scheme_list = new ArrayList<>();

                scheme_list.clear();

               // Cleared first so the list holds only this response's two values, even if a later
               // response arrives.
               ylist.clear();

                // Only a non-null body whose message contains this text is charted; any other
                // response just closes the dialog. The first scheme objective of the first
                // response item supplies both values.
                if(response.body() != null && response.body().getMessage().contains("Record Exists..!"))
                {
                    scheme_list = response.body().getArrayOfResponse().get(0).getSchemeObjective();
                    String High = scheme_list.get(0).getFiftyTwoWeekhHigh();

                    String Low = scheme_list.get(0).getFiftyTwoWeekLow();
                    ylist.add(High);
                    ylist.add(Low);
                    // The response can arrive after the fragment has left its activity, and
                    // adddata needs resources, so it runs only while the fragment is attached.
                    if (getActivity()!=null) {
                        adddata();
                    }

                }
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // A failed call ends on the same connection-failure screen as a missing network at
                // start.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });

    }
}
