/*
 * Draws a bar chart of one fund's short-period returns: 7 day, 1 month, 3 month, 6 month and 1
 * year. onCreateView reads the title flag and scheme code from the session and builds a
 * five-colour palette. It then starts the fund-details request, or shows the connection-failure
 * tile when the network is unavailable. The Retrofit callback copies the five return strings into
 * ylist, and adddata turns them into bar entries under fixed labels and styles the chart.
 * Releasing the back key replaces this fragment with the screen that the flag names.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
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

public class Dist_Factsheet_Fund_Abs_Performance extends Fragment {

    BarChart chart;
    BarData BARDATA;
    BarDataSet Bardataset;
    /**
     * Bar colours are taken in list order, so bar i gets colour i; five colours for five bars
     * means no colour repeats.
     */
    List<Integer> colors = new ArrayList<>();
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;
    SessionManager session;
    String flag, Scheme_code;
    Dialog pDialog;
    List<SchemeObjective> scheme_list;
    /**
     * Return strings in label order, refilled on every successful response.
     */
    List<String> ylist = new ArrayList<>();
    RetrofitInterface retrofitInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The session must exist before the flag and scheme code are read a few lines below.
        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.dist_factsheet_funds_abd_perf, container, false);

        chart = (BarChart) rootView.findViewById(R.id.chart1);
        // With start-at-zero off, the axis range follows the data rather than being pinned at
        // zero.
        chart.getAxisLeft().setStartAtZero(false);
        chart.getAxisRight().setStartAtZero(false);

        // Read once here; the back-key handler later uses this copy to pick the destination
        // screen.
        flag =  session.Get_Title_Flag();
        Scheme_code = session.Get_TransactSchemecode();


        // Adding order matters: the first colour paints the 7-day bar, the fifth the 1-year bar.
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

        // The request only starts when a network is reported, so offline the chart stays empty.
        if (Constant_Class.isNetworkAvailable(getActivity()))
        {
            GetSchemeDetails();
        }
        else
        {
            Constant_Class.connectionfail_tiles(getActivity());
        }

        // The root view must be focusable and focused, or the key listener below never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles each back press once, not on both key down and
                // key up.
                if (event.getAction() == KeyEvent.ACTION_UP)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {


                        // Factsheet is tested first, so a flag containing both words goes to the
                        // factsheet screen.
                        if (flag.contains("Factsheet"))
                        {
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.main_frame, new Dist_Factsheet()).commit();

                            ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Factsheet");
                            }
                        }
                        else if (flag.contains("RecommendedFunds"))
                        {
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.main_frame, new DistRecommended_Funds()).commit();

                            ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                            if (actionBar != null) {
                                actionBar.setTitle("Recommended Funds");
                            }
                        }

                        // Back is consumed even when neither flag matches, in which case nothing
                        // navigates and the activity stays open.
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }

            }
        });

        return rootView;

    }

    /**
     * Rebuilds the entries from ylist on each call. For example, ylist ["1.2", "x", "0.8", null,
     * "5"] yields entries at x 0, 2 and 4, so labels "1 Month" and "6 Month" show no bar.
     */
    public void AddValuesToBARENTRY(){

        BARENTRY = new ArrayList<>();
        for(int i = 0; i < ylist.size(); i++){

            // A missing or non-numeric value gets no bar; the loop index becomes
            // the bar's x position, so entry i sits under label i.
            String value = ylist.get(i);
            if (value == null) {
                continue;
            }
            try {
                BARENTRY.add(new BarEntry(Float.valueOf(value), i));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Five fixed labels in the same order that onResponse adds the returns to ylist.
     */
    public void AddValuesToBarEntryLabels(){

        BarEntryLabels = new ArrayList<String>();

        BarEntryLabels.add("7 day");
        BarEntryLabels.add("1 Month");
        BarEntryLabels.add("3 Month");
        BarEntryLabels.add("6 Month");
        BarEntryLabels.add("1 year");
    }

    /**
     * Runs only from onResponse after ylist is filled, and only while the fragment is attached,
     * since it reads resources.
     */
    private void adddata() {

        AddValuesToBARENTRY();
        AddValuesToBarEntryLabels();

        Bardataset = new BarDataSet(BARENTRY, "Projects");
        // Sixty percent of each slot is left as gap, which narrows the bars.
        Bardataset.setBarSpacePercent(60f);

        // The labels become the x-values, and each entry's index picks its label.
        BARDATA = new BarData(BarEntryLabels, Bardataset);

        Bardataset.setColors(colors);

        chart.setData(BARDATA);

        chart.setDescription("");    // Hide the description
        Legend legend = chart.getLegend();
        legend.setEnabled(false); // legend disable colour code

        chart.setHighlightEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);

        // Zero skipped labels means all five period names are drawn under the bars.
        chart.getXAxis().setLabelsToSkip(0);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); //remove background lines
        chart.getAxisRight().setEnabled(false);  //hide the right axis
        // The bars grow upward over 3000 ms.
        chart.animateY(3000);
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));

    }

    /**
     * Shows a progress dialog that cannot be cancelled; both callbacks dismiss it, so a call that
     * never returns leaves it on screen.
     */
    private void GetSchemeDetails() {

        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // The interface is built from the scheme code read from the session.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);
        retrofitInterface.GetFundDetails().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // Clearing ylist keeps a second response from appending five more values after the
                // first five.
                scheme_list = new ArrayList<SchemeObjective>();
                scheme_list.clear();
                ylist.clear();

                // Without a body whose message contains "Record Exists..!", no chart is drawn and
                // only the dialog is dismissed.
                if (response.body() != null && response.body().getMessage() != null
                        && response.body().getMessage().contains("Record Exists..!")) {

                    List<ArrayOfResponse> arrayOfResponse_list = response.body().getArrayOfResponse();
                    // Only the first response item and its first scheme objective are read.
                    scheme_list = arrayOfResponse_list.get(0).getSchemeObjective();

                    String cat_1 = scheme_list.get(0).getOneWEEKRET();
                    String cat_2 = scheme_list.get(0).getOneMONTHRET();
                    String cat_3 = scheme_list.get(0).getThreeMONTHRET();
                    String cat_4 = scheme_list.get(0).getSixMONTHRET();
                    String cat_5 = scheme_list.get(0).getOneYRRET();


                    // This add order must match the label order in AddValuesToBarEntryLabels.
                    ylist.add(cat_1);
                    ylist.add(cat_2);
                    ylist.add(cat_3);
                    ylist.add(cat_4);
                    ylist.add(cat_5);

                    // The response may arrive after the fragment has left its activity; adddata
                    // needs resources, so it is skipped then.
                    if(Dist_Factsheet_Fund_Abs_Performance.this.getActivity()!=null) {
                        adddata();
                    }

                }
                // Dismissed on every response, whether or not a chart was drawn.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // A failed call shows the same connection-failure tile as the offline case.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }
}
