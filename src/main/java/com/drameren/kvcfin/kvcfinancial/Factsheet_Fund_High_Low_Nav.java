/*
 * Fetches the details of the scheme whose code is stored in the session and plots its 52-week high
 * and 52-week low as a two-bar chart. onCreateView reads the scheme code and a title flag from
 * SessionManager, fills two colours and, if the network is up, calls GetSchemeDetails. Its
 * Retrofit callback puts the high and then the low into ylist, and adddata turns them into bars
 * under fixed labels and styles the chart. The back key swaps this fragment for Factsheet or
 * Recommended_Funds, chosen by the flag.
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

public class Factsheet_Fund_High_Low_Nav extends Fragment {


    BarChart chart;

    BarData BARDATA;
    ArrayList<BarEntry> BARENTRY;
    BarDataSet Bardataset;
    ArrayList<String> BarEntryLabels;
    /**
     * Two colours are added in onCreateView; setColors gives the first to the high bar and the
     * second to the low bar.
     */
    List<Integer> colors = new ArrayList<>();
    Dialog pDialog;

    SessionManager session;
    String Scheme_code,flag;
    RetrofitInterface retrofitInterface;
    List<SchemeObjective> scheme_list;
    /**
     * Holds the high at index 0 and the low at index 1, matching the order of BarEntryLabels.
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
        View view = inflater.inflate(R.layout.factsheet_fund_high_low_nav, container, false);
        chart = (BarChart) view.findViewById(R.id.chart1);
        // With start-at-zero off, the axis can begin near the low value instead of at 0.
        chart.getAxisLeft().setStartAtZero(false);
        chart.getAxisRight().setStartAtZero(false);
        // The flag picks the back-key destination; the scheme code selects which scheme
        // GetSchemeDetails asks for.
        flag = session.Get_Title_Flag();
        Scheme_code = session.Get_TransactSchemecode();
        int c = getResources().getColor(R.color.Pie1);
        colors.add(c);
        c = getResources().getColor(R.color.Pie2);
        colors.add(c);

        // Without a network no request is made and the chart gets no data.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetSchemeDetails();
        } else {
            Constant_Class.connectionfail(getActivity());
        }

        // The view must be focusable and hold focus to receive back-key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once; true is returned for every
                // back press, so the default back handling does not run even when the flag matches
                // neither screen.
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
                       Recommended_Funds pi = new Recommended_Funds ();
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

    public void AddValuesToBARENTRY() {

        BARENTRY = new ArrayList<>();

        for (int i = 0; i < ylist.size(); i++) {

            // Each ylist entry must parse as a float: "245.3" becomes 245.3f at x 0, and the next
            // value goes to x 1 under "52 Week Low".
            BARENTRY.add(new BarEntry(Float.valueOf(ylist.get(i)), i));
        }
    }

    public void AddValuesToBarEntryLabels() {

        // Built fresh each time, in ylist order, so label i sits under the bar at x index i.
        BarEntryLabels = new ArrayList<>();
        BarEntryLabels.add("52 Week High");
        BarEntryLabels.add("52 Week Low");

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

        chart.setData(BARDATA);

        chart.setDescription("");
        chart.getLegend().setEnabled(false);
        chart.setHighlightEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        // Skipping zero labels makes both x labels draw.
        chart.getXAxis().setLabelsToSkip(0);
        XAxis xaxis = chart.getXAxis();
        xaxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaxis.setDrawGridLines(false);
        chart.getAxisRight().setEnabled(false);
        // Runs after data and styling are set, so the 3000 ms animation draws the finished chart.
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


                // ylist is cleared so a new response does not add to an earlier one's values.
                scheme_list = new ArrayList<SchemeObjective>();
                scheme_list.clear();
                ylist.clear();
                // Only a body whose message contains "Record Exists..!" is plotted; any other
                // reply just closes the dialog.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")) {

                    // Only the first response item and its first objective are read.
                    scheme_list = response.body().getArrayOfResponse().get(0).getSchemeObjective();
                    String highnav = scheme_list.get(0).getFiftyTwoWeekhHigh();
                    String lownav = scheme_list.get(0).getFiftyTwoWeekLow();

                    ylist.add(highnav);
                    ylist.add(lownav);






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
                // On failure the dialog is closed and the connection-failure notice is shown; the
                // chart keeps whatever it showed before.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());

            }
        });
    }


}
