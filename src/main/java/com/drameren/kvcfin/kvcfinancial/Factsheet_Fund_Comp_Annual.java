/*
 * Fetches the details of the scheme whose code is stored in the session and plots its 1-, 2-, 3-
 * and 5-year returns as a four-bar chart. onCreateView reads the scheme code and a title flag from
 * SessionManager, fills the colour list and, if the network is up, calls GetSchemeDetails. Its
 * Retrofit callback copies the four return strings into ylist in label order. adddata then turns
 * ylist into bar entries, pairs them with fixed labels and styles the chart. The back key swaps
 * this fragment for Factsheet or Recommended_Funds, chosen by the flag.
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

public class Factsheet_Fund_Comp_Annual extends Fragment {


    BarChart chart;

    BarData BARDATA;
    /**
     * Rebuilt on each adddata call; an entry's x index is its position in ylist, which keeps each
     * bar under the matching label.
     */
    ArrayList<BarEntry> BARENTRY;
    BarDataSet Bardataset;
    ArrayList<String> BarEntryLabels;
    List<Integer> colors = new ArrayList<>();
    Dialog pDialog;

    SessionManager session;
    String Scheme_code,flag;
    RetrofitInterface retrofitInterface;
    List<SchemeObjective> scheme_list;
    /**
     * Filled by the response callback and read by AddValuesToBARENTRY; indexes 0 to 3 hold the 1-,
     * 2-, 3- and 5-year returns, the same order as BarEntryLabels.
     */
    List<String> ylist = new ArrayList<String>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.factsheet_fund_comp_annual, container, false);
        chart = (BarChart) view.findViewById(R.id.chart1);
        // With start-at-zero off, the axis range can begin near the smallest return instead of at
        // 0.
        chart.getAxisLeft().setStartAtZero(false);
        chart.getAxisRight().setStartAtZero(false);
        // The flag decides which screen the back key returns to; the scheme code selects which
        // scheme GetSchemeDetails asks for.
        flag = session.Get_Title_Flag();
        Scheme_code = session.Get_TransactSchemecode();
        // One colour per bar: setColors hands colour i to entry i, so each of the four returns
        // gets its own colour.
        int c = getResources().getColor(R.color.Pie1);
        colors.add(c);
        c = getResources().getColor(R.color.Pie2);
        colors.add(c);
        c = getResources().getColor(R.color.Pie3);
        colors.add(c);
        c = getResources().getColor(R.color.Pie4);
        colors.add(c);

        // Without a network no request is made, so the chart gets no data.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetSchemeDetails();
        } else {
            Constant_Class.connectionfail(getActivity());
        }

        // The view must be focusable and hold focus, or its key listener receives no back-key
        // events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once. True is returned for every
                // back press, even when the flag matches neither screen, so the default back
                // handling does not run.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // "Factsheet" is tested first, so a flag containing both strings returns to
                    // Factsheet.
                    if(flag.contains("Factsheet")) {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Factsheet pi = new Factsheet();
                        ft.replace(R.id.main_frame, pi);
                        ft.commit();
                        ActionBar mcustomeactionbar = ((MainActivity) getActivity()).getsupportactionbar();
                        if(mcustomeactionbar!=null) {
                            mcustomeactionbar.setTitle("Factsheet");
                        }
                    }
                    else if(flag.contains("RecommendedFunds")) {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                       Recommended_Funds pi = new Recommended_Funds();
                        ft.replace(R.id.main_frame, pi);
                        ft.commit();
                        ActionBar mcustomeactionbar = ((MainActivity) getActivity()).getsupportactionbar();
                        if(mcustomeactionbar!=null) {
                            mcustomeactionbar.setTitle("Recommended Funds");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    /**
     * Bar i takes ylist entry i, e.g. "12.5" becomes 12.5f; a missing or non-numeric return,
     * such as "", gets no bar.
     */
    public void AddValuesToBARENTRY() {

        BARENTRY = new ArrayList<>();

        for (int i = 0; i < ylist.size(); i++) {

            try {
                // The x index is i, not BARENTRY's size, so a skipped value leaves a gap: ["8.1",
                // "", "9.0", "10.2"] gives bars at x 0, 2 and 3, under "1 year", "3 year" and "5
                // year".
                BARENTRY.add(new BarEntry(Float.valueOf(ylist.get(i)), i));
            } catch (NumberFormatException | NullPointerException e) {
                // A missing or non-numeric return is left without a bar.
            }
        }
    }

    public void AddValuesToBarEntryLabels() {

        // Built fresh each time, in the same order as ylist, so label i sits under the bar with x
        // index i.
        BarEntryLabels = new ArrayList<>();
        BarEntryLabels.add("1 year");
        BarEntryLabels.add("2 year");
        BarEntryLabels.add("3 year");
        BarEntryLabels.add("5 year");
    }

    private void adddata() {

        AddValuesToBARENTRY();
        AddValuesToBarEntryLabels();

        // The dataset label is not shown, because the legend is disabled below.
        Bardataset = new BarDataSet(BARENTRY, "Projects");
        // A bar space of 60 percent leaves each bar 40 percent of its slot width.
        Bardataset.setBarSpacePercent(60f);

        BARDATA = new BarData(BarEntryLabels, Bardataset);
        Bardataset.setColors(colors);

        // Data is set before the styling calls; animateY near the end draws the chart with all
        // settings applied, over 3000 ms.
        chart.setData(BARDATA);

        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        chart.setHighlightEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        // Skipping zero labels makes every x label draw, so all four periods are named.
        chart.getXAxis().setLabelsToSkip(0);
        XAxis xaxis = chart.getXAxis();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        chart.animateY(3000);
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));

    }

    private void GetSchemeDetails() {
        // Non-cancelable progress dialog; both callbacks dismiss it, so it stays up until the
        // request ends.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);
        retrofitInterface.GetFundDetails().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {


                // scheme_list is reset and ylist cleared so a new response does not add to values
                // from an earlier one.
                scheme_list = new ArrayList<SchemeObjective>();
                scheme_list.clear();
                ylist.clear();
                // Only a body whose message contains "Record Exists..!" is plotted; any other
                // reply just closes the dialog and leaves the chart without data.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")) {

                    // Only the first response item and its first objective are read.
                    scheme_list = response.body().getArrayOfResponse().get(0).getSchemeObjective();

                    String oneyearret = scheme_list.get(0).getOneYRRET();
                    String twoyearret = scheme_list.get(0).getTwoYEARRET();
                    String threeyearret = scheme_list.get(0).getThreeYEARRET();
                    String fiveyearret = scheme_list.get(0).getFiveYEARRET();

                    ylist.add(oneyearret);
                    ylist.add(twoyearret);
                    ylist.add(threeyearret);
                    ylist.add(fiveyearret);




                    // adddata reads resources, which needs the fragment attached; a response
                    // arriving after detach is not plotted.
                    if (getActivity() != null) {
                        adddata();

                    }

                }


                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // On failure the dialog is closed and the connection-failure notice is shown;
                // ylist keeps whatever it held before.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());

            }
        });
    }


}
