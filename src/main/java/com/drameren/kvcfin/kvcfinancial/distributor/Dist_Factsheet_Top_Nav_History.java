/*
 * Fetches a scheme's value history for the year ending today and draws it as a line chart.
 * onCreateView reads the scheme code and a back-navigation flag from the session, then calls
 * GetNavHistory if the network is up. GetNavHistory shows a blocking progress dialog and sends the
 * request through a client from getRetrofitInterface_Header_Nav_History, which puts the scheme
 * code and the date range in headers. When the reply's message contains "Record Exists..!", the
 * list goes into nav_list and adddata plots it. The back key replaces this fragment with the
 * screen the flag names.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Dist_Factsheet_Top_Nav_History extends Fragment {

    /**
     * A new client and interface are built on each GetNavHistory call and stored here.
     */
    RetrofitInterface retrofitInterface;

    /**
     * Set only in onResponse, and adddata reads it, so adddata must run only after a reply that
     * carried records.
     */
    List<ArrayOfResponse> nav_list;
    Dialog pDialog;
    /**
     * year, month and day are written and read only inside
     * getRetrofitInterface_Header_Nav_History.
     */
    private int year;
    private int month;
    private int day;
    LineChart lineChart;
    /**
     * The header interceptor reads this field each time a request is sent, not when the client is
     * built.
     */
    String Scheme_code;
    SessionManager session;
    String flag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        View rootview = inflater.inflate(R.layout.dist_fachsteet_top_nav, container, false);
        lineChart = (LineChart) rootview.findViewById(R.id.chart);


        flag= session.Get_Title_Flag();
        Scheme_code = session.Get_TransactSchemecode();

        // Without a network nothing is requested and the chart stays empty.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetNavHistory();
        } else {
            Constant_Class.connectionfail_tiles(getActivity());
        }
        // The root view has to be focusable in touch mode and hold focus, or its key listener
        // never receives the back key.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP means one back press replaces the fragment once instead
                // of on both press and release.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // "Factsheet" is tested first, so a flag containing both words goes to
                    // Dist_Factsheet. The back release is consumed even when neither word matches,
                    // and then nothing happens.
                    if (flag.contains("Factsheet"))
                    {
                        Fragment fragment_factsheet_top_nav= new Dist_Factsheet();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment_factsheet_top_nav).commit();
                        // The cast needs the host activity to be a MainActivity_distributor.
                        ActionBar actionBar1 = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (actionBar1 != null) {
                            actionBar1.setTitle("Factsheet");
                        }
                    }
                    else if (flag.contains("RecommendedFunds")) {
                        Fragment fragment_factsheet_top_nav= new DistRecommended_Funds();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment_factsheet_top_nav).commit();
                        ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Recommended Funds");
                        }
                    }

                    return true;
                }
                else {
                    return false;
                }
            }
        });


        return rootview;
    }


    private void adddata()
    {
        // Each point's x value is its list index i, and xVals below is built in the same order, so
        // LineData pairs point i with label i.
        ArrayList<Entry> valsComp1 = new ArrayList<>();

        float val1;
        for (int i = 0; i < nav_list.size(); i++) {
            val1 = (Float.valueOf(nav_list.get(i).getY()));
            valsComp1.add(new Entry(val1, i));
        }

        LineDataSet setComp1 = new LineDataSet(valsComp1, "# of Calls");


        ArrayList<String> xVals = new ArrayList<>();
        String val;


        for (int i = 0; i < nav_list.size(); i++) {
            val = nav_list.get(i).getLabel();
            xVals.add(val);
        }
        // getResources needs an attached fragment, which is why the caller checks getActivity
        // first.
        int color = getResources().getColor(R.color.Pie5);
        LineData data = new LineData(xVals, setComp1);

        setComp1.setColors(new int[]{color});
        setComp1.setFillColor(color);
        setComp1.setCircleColor(color);
        setComp1.setCircleColorHole(color);

        lineChart.setDescription("");
        lineChart.setData(data);
        // The chart animates vertically over 5000 milliseconds.
        lineChart.animateY(5000);

        Legend l=lineChart.getLegend();
        l.setEnabled(false);

        lineChart.setBackgroundColor(getResources().getColor(R.color.white));
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.white));
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setPinchZoom(false);
        // Two labels are skipped between each drawn one, so with 12 points only labels 0, 3, 6 and
        // 9 are shown.
        lineChart.getXAxis().setLabelsToSkip(2);
        lineChart.setHighlightEnabled(false);
        lineChart.setScaleEnabled(false);

        XAxis x1 = lineChart.getXAxis();

        x1.setPosition(XAxis.XAxisPosition.BOTTOM);

        x1.setSpaceBetweenLabels(0);
        x1.setDrawGridLines(false);

        // The left axis starts at zero however large the smallest plotted value is.
        lineChart.getAxisLeft().setAxisMinValue(0);

    }



    private void GetNavHistory() {
        // The dialog cannot be cancelled and is dismissed only in the callbacks. The five-minute
        // connect and read timeouts bound how long it can stay up.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

         retrofitInterface = getRetrofitInterface_Header_Nav_History();

        Call<AssetsPojo> call1 = retrofitInterface.GetNavHistory();
        call1.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                nav_list = new ArrayList<>();
                nav_list.clear();

                // response.body() is null on a non-2xx reply, and getMessage may be null; either
                // counts as no record.
                String message = response.body() == null ? null : response.body().getMessage();

                // This is a substring test, so a longer message that contains the phrase also
                // counts as records.
                if (message != null && message.contains("Record Exists..!")) {
                    nav_list = response.body().getArrayOfResponse();

                    // The callback can arrive after the fragment has detached. Plotting is skipped
                    // then, but the dialog is still dismissed.
                    if (getActivity() != null) {
                        adddata();
                    }
                }

                pDialog.dismiss();

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();

                Constant_Class.connectionfail_tiles(getActivity());

            }
        });


    }

    public RetrofitInterface getRetrofitInterface_Header_Nav_History() {

        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);


        String monthk = "" + month;
        String dayk = "" + day;
        // Pads both to two digits. With month 3 and day 5, monthk is "03" and dayk is "05".
        if (month < 10) {
            monthk = "0" + month;
        }
        if (day < 10) {
            dayk = "0" + day;
        }

        // The start date keeps the same day and month one year back; on 29 February it is the
        // 28th, since the year before has no 29 February.
        int preyearc = year - 1;
        String predayk = (month == 2 && day == 29) ? "28" : dayk;

        // one-year range ending today, as dd/MM/yyyy
        final String end_date = dayk + "/" + monthk + "/" + year;
        final String start_date = predayk + "/" + monthk + "/" + preyearc;


        // The header interceptor is added before the logging interceptor. Application interceptors
        // run in the order they are added, so the logged request already carries the headers.
        okhttp3.OkHttpClient.Builder client_h = new okhttp3.OkHttpClient.Builder();
        client_h.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The rebuilt request keeps the original method and body and only adds the three
                // headers.
                Request origRequest = chain.request();
                Request.Builder requestBuilder = origRequest.newBuilder()
                        .addHeader("SchemeCode", Scheme_code)
                        .addHeader("StartDate", start_date)
                        .addHeader("EndDate", end_date)
                        .method(origRequest.method(), origRequest.body());

                Request request_new = requestBuilder.build();
                return chain.proceed(request_new);
            }
        });

        OkHttpClient okhttpclient = client_h.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        // A new Retrofit instance is created for every fetch. Nothing is cached between calls.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpclient)
                .build();

        return retrofit.create(RetrofitInterface.class);
    }


}
