/*
 * Shows a bar chart of the selected scheme's returns over 7 days, 1, 3 and 6 months and 1 year.
 * onCreateView reads the scheme code and a screen flag from SessionManager, then GetSchemeDetails
 * fetches that scheme's details. On a "Record Exists..!" reply, the five return strings fill ylist
 * in the same order as the labels built in AddValuesToBarEntryLabels, and adddata turns them into
 * entries and configures the chart. The Back key is intercepted to replace this screen with the
 * Factsheet or Recommended_Funds list, depending on the flag.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Factsheet_Fund_Abs_Performance extends Fragment {

    /**
     * Return strings in bar order: index i is bar i and uses label i and colors entry i.
     */
    List<String> ylist = new ArrayList<>();
    ArrayList<String> BarEntryLabels;
    ArrayList<BarEntry> BARENTRY;
    /**
     * A field filled in onCreateView, so each view creation on the same instance appends five more
     * colors to it.
     */
    List<Integer> colors = new ArrayList<>();
    String Scheme_code;
    RetrofitInterface retrofitInterface;
    List<SchemeObjective> scheme_list;
    SessionManager session;
    Dialog pDialog;

    String flag;

    BarData BARDATA;
    BarDataSet Bardataset;
    BarChart chart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.factsheet_fund_abs_performance, container, false);

        chart = (BarChart) rootView.findViewById(R.id.chart1);
        // Neither axis is forced to start at zero, so the range follows the data, including
        // negative returns.
        chart.getAxisLeft().setStartAtZero(false);
        chart.getAxisRight().setStartAtZero(false);

        // Read once here. The Back handler compares it when the key is pressed to choose which
        // list screen to restore.
        flag = session.Get_Title_Flag();
        Scheme_code = session.Get_TransactSchemecode();

        //colors for the bar chart
        int color1 = getResources().getColor(R.color.Pie1);
        colors.add(color1);
        int color2 = getResources().getColor(R.color.Pie2);
        colors.add(color2);
        int color3 = getResources().getColor(R.color.Pie3);
        colors.add(color3);
        int color4 = getResources().getColor(R.color.Pie4);
        colors.add(color4);
        int color5 = getResources().getColor(R.color.Pie5);
        colors.add(color5);

        //This is to get the Sheme Details
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetSchemeDetails();
        } else {
            Constant_Class.connectionfail(getActivity());
        }

        // The root view must be focusable and focused, or it never receives the Back key event.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only ACTION_UP is matched, so one press navigates once instead of on both down
                // and up.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    if (flag.contains("Factsheet")) {
                        // This replace is not added to the back stack, so this chart screen cannot
                        // be reached again with Back.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Factsheet()).commit();

                        //To set the Product name in Appbar
                        ActionBar ab = ((MainActivity) getActivity()).getsupportactionbar();
                        if (ab != null) {
                            ab.setTitle("Factsheet");
                        }
                    } else if (flag.contains("RecommendedFunds")) {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Recommended_Funds()).commit();

                        //To set the Product name in Appbar
                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Recommended Funds");
                        }
                    }
                    // The key is consumed even if the flag matches neither screen, in which case
                    // Back does nothing here.
                    return true;
                }
                return false;
            }
        } );

        return rootView;
    }

    public void AddValuesToBARENTRY() {

        BARENTRY = new ArrayList<>();

        for(int i = 0; i < ylist.size(); i++){
            // Each string is parsed into the bar value at x index i. For example, "12.5" at i = 4
            // becomes the 1-year bar at 12.5. A non-numeric string makes Float.valueOf throw.
            String value = ylist.get(i);
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            BARENTRY.add(new BarEntry(Float.valueOf(value.trim()), i));
        }
    }

    public void AddValuesToBarEntryLabels() {

        BarEntryLabels = new ArrayList<String>();

        // These five labels must stay in the same order as the five values added to ylist in
        // GetSchemeDetails.
        BarEntryLabels.add("7 day");
        BarEntryLabels.add("1 Month");
        BarEntryLabels.add("3 Month");
        BarEntryLabels.add("6 Month");
        BarEntryLabels.add("1 year");


    }

    private void adddata(){


        AddValuesToBARENTRY();

        AddValuesToBarEntryLabels();

        // The dataset label is never displayed, because the legend is disabled below.
        Bardataset = new BarDataSet(BARENTRY, "Projects");

        // Bars take the slot width left after 60 percent of it is kept as spacing.
        Bardataset.setBarSpacePercent(60f);


        BARDATA = new BarData(BarEntryLabels, Bardataset);

        Bardataset.setColors(colors); //set colors to the bar chart

        chart.setData(BARDATA);


        chart.setDescription("");
        chart.getLegend().setEnabled(false);

        chart.setHighlightEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);

        // Skipping no labels keeps all five period names visible under their bars.
        chart.getXAxis().setLabelsToSkip(0);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        // The bars grow upward over 3000 ms after the data is set.
        chart.animateY(3000);
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));

    }

    //This is to get the Scheme details
    private void GetSchemeDetails() {

        pDialog= new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The client is built from the scheme code read from the session in onCreateView.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);

        retrofitInterface.GetFundDetails().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // scheme_list is recreated and ylist cleared so a repeated request does not add
                // bars to the earlier ones.
                scheme_list = new ArrayList<>();
                scheme_list.clear();
                ylist.clear();

                // Only this message fills the chart, and only the first element of each response
                // list is read.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")) {

                    ArrayOfResponse factsheet_model = response.body().getArrayOfResponse().get(0);
                    scheme_list = factsheet_model.getSchemeObjective();
                    String sd_week = scheme_list.get(0).getOneWEEKRET();
                    String one_mnth = scheme_list.get(0).getOneMONTHRET();
                    String three_mnth = scheme_list.get(0).getThreeMONTHRET();
                    String six_mnth = scheme_list.get(0).getSixMONTHRET();
                    String one_yr = scheme_list.get(0).getOneYRRET();

                    ylist.add(sd_week);
                    ylist.add(one_mnth);
                    ylist.add(three_mnth);
                    ylist.add(six_mnth);
                    ylist.add(one_yr);

                    // The fragment may have been detached while the request was in flight. adddata
                    // calls getResources, which needs an attached fragment.
                    if (getActivity() != null) {
                        adddata();
                    }

                }
                // Dismissed on both branches, so the dialog also closes when no record exists and
                // the chart stays empty.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // On failure the progress dialog closes first and then the shared
                // connection-failure handling runs.
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

}
