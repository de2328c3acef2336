/*
 * Draws a bar chart of one fund's 1, 2, 3 and 5 year returns. onCreateView reads the title flag
 * and scheme code from the session, builds a four-colour palette, and starts the fund-details
 * request when the network is available; otherwise it shows the connection-failure tile. The
 * Retrofit callback copies the four return strings into ylist. adddata then turns those strings
 * into bar entries under fixed labels and styles the chart. Releasing the back key swaps in the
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

public class Dist_Factsheet_Fund_Comp_Annual extends Fragment {

    BarChart chart;
    BarData BARDATA;
    BarDataSet Bardataset;
    /**
     * Colours are used in list order, so with four colours and four bars each bar gets its own
     * colour.
     */
    List<Integer> colors = new ArrayList<>();
    SessionManager session;
    String flag, Scheme_code;
    RetrofitInterface retrofitInterface;
    Dialog pDialog;
    List<SchemeObjective> scheme_list;
    /**
     * Return strings in label order, cleared and refilled on each response.
     */
    List<String> ylist = new ArrayList<>();
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created first because the flag and scheme code below come from it.
        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.dist_factsheet_fund_comp_annual, container, false);
        chart = (BarChart) rootView.findViewById(R.id.chart1);

        // The axis range follows the data instead of being pinned at zero.
        chart.getAxisLeft().setStartAtZero(false);
        chart.getAxisRight().setStartAtZero(false);

        // Read once; the back-key handler uses this value to choose where to go.
        flag =  session.Get_Title_Flag();
        Scheme_code = session.Get_TransactSchemecode();

        // The first colour paints the 1-year bar and the fourth the 5-year bar.
        int color1 = getResources().getColor(R.color.Pie1);
        colors.add(color1);

        int color2 = getResources().getColor(R.color.Pie2);
        colors.add(color2);

        int color3 = getResources().getColor(R.color.Pie3);
        colors.add(color3);

        int color4 = getResources().getColor(R.color.Pie4);
        colors.add(color4);

        // Offline, no request is made and the chart stays empty.
        if (Constant_Class.isNetworkAvailable(getActivity()))
        {
            GetSchemeDetails();
        }
        else
        {
            Constant_Class.connectionfail_tiles(getActivity());
        }

        // Without focus on the root view, the key listener would not get the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key release is handled, so a back press triggers one transaction.
                if (event.getAction() == KeyEvent.ACTION_UP)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {

                        // Factsheet wins when the flag contains both words.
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
                        // Back is consumed even when neither flag matches, so that press does
                        // nothing.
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
     * Rebuilds the entries from ylist. For example, ["4.1", null, "-2", "9"] gives entries at x 0,
     * 2 and 3, leaving "2 year" without a bar.
     */
    public void AddValuesToBARENTRY(){

        BARENTRY = new ArrayList<>();
        for(int i = 0; i < ylist.size(); i++){

            // A value that is missing or does not parse as a float gets no bar; index i is the x
            // position, pairing entry i with label i.
            try {
                BARENTRY.add(new BarEntry(Float.valueOf(ylist.get(i)), i));
            } catch (NumberFormatException | NullPointerException e) {
                // leave this period without a bar
            }
        }

    }

    /**
     * Four fixed labels matching the order in which onResponse fills ylist.
     */
    public void AddValuesToBarEntryLabels(){

        BarEntryLabels = new ArrayList<String>();

        BarEntryLabels.add("1 year");
        BarEntryLabels.add("2 year");
        BarEntryLabels.add("3 year");
        BarEntryLabels.add("5 year");
    }

    /**
     * Called only after ylist is filled and only while attached, because it reads resources.
     */
    private void adddata() {

        AddValuesToBARENTRY();
        AddValuesToBarEntryLabels();

        Bardataset = new BarDataSet(BARENTRY, "Projects");
        // Sixty percent of each slot is gap, giving thin bars.
        Bardataset.setBarSpacePercent(60f);

        // Each entry's x index selects its label from BarEntryLabels.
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

        // Zero skipped labels keeps all four period names visible.
        chart.getXAxis().setLabelsToSkip(0);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); //remove background lines
        chart.getAxisRight().setEnabled(false);  //hide the right axis
        // The bars rise over 3000 ms.
        chart.animateY(3000);
        chart.setBackgroundColor(getResources().getColor(R.color.white));
        chart.setGridBackgroundColor(getResources().getColor(R.color.white));

    }


    /**
     * The progress dialog cannot be cancelled by the user; it closes only when a callback
     * dismisses it.
     */
    private void GetSchemeDetails() {

        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The interface is built from the scheme code held in the session.
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Scheme_details(Scheme_code);

        retrofitInterface.GetFundDetails().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // Clearing ylist stops a repeated response from stacking a second set of four
                // values.
                scheme_list = new ArrayList<SchemeObjective>();
                scheme_list.clear();
                ylist.clear();

                // A body whose message lacks "Record Exists..!" draws nothing, and the dialog is
                // still dismissed below.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")) {

                    List<ArrayOfResponse> arrayOfResponse_list = response.body().getArrayOfResponse();
                    // Only the first response item and its first objective are used.
                    scheme_list = arrayOfResponse_list.get(0).getSchemeObjective();

                    String cat_1 = scheme_list.get(0).getOneYRRET();
                    String cat_2 = scheme_list.get(0).getTwoYEARRET();
                    String cat_3 = scheme_list.get(0).getThreeYEARRET();
                    String cat_4 = scheme_list.get(0).getFiveYEARRET();


                    // This add order must match the label order, or returns would sit under the
                    // wrong years.
                    ylist.add(cat_1);
                    ylist.add(cat_2);
                    ylist.add(cat_3);
                    ylist.add(cat_4);


                    // A response arriving after the fragment detaches skips the chart, since
                    // adddata needs the activity's resources.
                    if(Dist_Factsheet_Fund_Comp_Annual.this.getActivity()!=null) {
                        adddata();
                    }

                }
                // Dismissed after every response, whether or not a chart was built.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // A failed call ends with the same connection-failure tile as being offline.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }
}
