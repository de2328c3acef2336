/*
 * Fetches a one-year history series for the scheme code held in SessionManager and draws it as a
 * line chart. onCreateView reads the title flag and scheme code from the session before anything
 * else, because the request interceptor later reads Scheme_code. If the network is available,
 * GetNavHistory shows a non-cancelable progress dialog, builds a client through
 * getRetrofitInterface_Header_Nav_History and enqueues the call. A response whose message contains
 * "Record Exists..!" fills nav_list, and adddata turns it into chart points and labels. The Back
 * key replaces this fragment with Factsheet or Recommended_Funds depending on the flag.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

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

public class Factsheet_Top_Nav_History extends Fragment
{
    LineChart lineChart;
    /**
     * Set by the response callback before adddata runs; adddata reads it index by index to build
     * both the points and the x labels.
     */
    List<ArrayOfResponse> nav_list;

    SessionManager session;
    String Scheme_code,flag;
    /**
     * Written by getRetrofitInterface_Header_Nav_History each time it builds the date range; after
     * that step month holds the 1-based month.
     */
    private int year, month, day;

    Dialog pDialog;
    RetrofitInterface retrofitInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        session=new SessionManager(getActivity().getApplicationContext());
        View view=inflater.inflate(R.layout.factsheet_top_nav_history, container, false);
        lineChart = (LineChart) view.findViewById(R.id.chart);
        // Both values must be read before GetNavHistory below, since the interceptor sends
        // Scheme_code as a header and the Back handler branches on flag.
        flag= session.Get_Title_Flag();
        Scheme_code= session.Get_TransactSchemecode();

        if(Constant_Class.isNetworkAvailable(getActivity()))
        {
            GetNavHistory();
        }
        else
        {
            Constant_Class.connectionfail(getActivity());
        }

        // The view has to be focusable and hold focus, otherwise key events, Back included, are
        // not delivered to the listener set below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_UP handles each Back press once, since both the down and
                // the up event reach this listener.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // The tests run in this order, so a flag containing both words goes to
                    // Factsheet; a flag with neither word still consumes Back without navigating.
                    if(flag.contains("Factsheet"))
                    {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Factsheet()).commit();
                        // The cast requires the hosting activity to be MainActivity; its action
                        // bar title is reset to match the screen being restored.
                        ActionBar actionBar =((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null)
                        {
                            actionBar.setTitle("Factsheet");
                        }
                    }
                    else if(flag.contains("RecommendedFunds"))
                    {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Recommended_Funds()).commit();
                        ActionBar actionBar =((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null)
                        {
                            actionBar.setTitle("Recommended Funds");
                        }
                    }


                    // Returning true consumes Back so default back handling does not also run;
                    // every other key falls through with false.
                    return true;
                }

                return false;
            }
        } );

        return view;
    }

    private void adddata()
    {
        // Builds one Entry per response item, with the item's y value and its list index as x
        // index, so point i lines up with label i from the same list below; three items give x
        // indices 0, 1 and 2 and three labels.
        final ArrayList<Entry> yvals = new ArrayList<Entry>();
        for(int i=0;i<nav_list.size();i++)
        {
            yvals.add(new Entry(Float.valueOf(nav_list.get(i).getY()), i));
        }
        // The set label never shows because the legend is disabled further down.
        LineDataSet setComp1 = new LineDataSet(yvals, "# of Calls");

        ArrayList<String> labels = new ArrayList<String>();
        for(int i=0;i<nav_list.size();i++)
        {
            labels.add(nav_list.get(i).getLabel());
        }

        int color=getResources().getColor(R.color.Pie5);
        LineData data = new LineData(labels, setComp1);
        setComp1.setColors(new int[]{color});
        setComp1.setFillColor(color);
        setComp1.setCircleColor(color);
        setComp1.setCircleColorHole(color);
        lineChart.setDescription("");
        lineChart.setData(data);

        // Animates the y values in over 5000 ms.
        lineChart.animateY(5000);
        lineChart.getLegend().setEnabled(false);

        lineChart.setBackgroundColor(getResources().getColor(R.color.white));
        lineChart.setGridBackgroundColor(getResources().getColor(R.color.white));

        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);
        // With a skip count of 2, only every third x label is drawn, at indices 0, 3, 6 and so on.
        lineChart.getXAxis().setLabelsToSkip(2);
        lineChart.setHighlightEnabled(false);
        lineChart.setScaleEnabled(false);
        XAxis xAxis=  lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        // The left axis starts at 0, so the line is drawn against a zero baseline instead of being
        // scaled to the data minimum.
        lineChart.getAxisLeft().setAxisMinValue(0.0f);

    }


    private void GetNavHistory(){
        // The user cannot cancel this dialog, so it stays up until one of the callbacks below
        // dismisses it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        // A new client is built for each call, which also recomputes the date range from the
        // current date.
        retrofitInterface= getRetrofitInterface_Header_Nav_History();
        retrofitInterface.GetNavHistory().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                nav_list=new ArrayList<>();
                nav_list.clear();
              // No body, no message, or a message without the marker skips drawing; the dialog is
              // still dismissed below.
              if(response.body() != null && response.body().getMessage() != null && response.body().getMessage().contains("Record Exists..!"))
              {
                  nav_list=response.body().getArrayOfResponse();
                  // The callback can arrive after the fragment has left its activity; adddata
                  // calls getResources, which needs an attached fragment, so drawing is skipped
                  // then.
                  if(getActivity() != null)
                  {
                      adddata();
                  }
              }
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());

            }
        });


    }
    public RetrofitInterface getRetrofitInterface_Header_Nav_History()
    {
        // Range of one year ending today, as dd/MM/yyyy
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so one is added to get a value from 1 to 12.
        month=month+1;
        day = c.get(Calendar.DAY_OF_MONTH);
        String month_int=month+"",day_int=day+"";
        // Zero-padding keeps both fields two digits wide; month 3 and day 5 become "03" and "05".
        if(month<10)
        {
            month_int="0"+month;
        }
        if(day<10)
        {
            day_int="0"+day;
        }
        int year_sub=year-1;
        // The year before has no 29 February, so the range then starts on the 28th.
        String day_sub=(month==2 && day==29)?"28":day_int;
        // Both strings are dd/MM/yyyy: for day 5 of month 3 in year Y, end_date is "05/03/Y" and
        // start_date is "05/03/" followed by Y minus one.
        final String end_date=day_int+"/"+month_int+"/"+year;
        final String start_date=day_sub+"/"+month_int+"/"+year_sub;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The interceptor captures start_date and end_date as computed here, but reads the
        // Scheme_code field when each request runs.
        httpClient.addInterceptor(new Interceptor()
        {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException
            {
                Request original = chain.request();
                // The headers go onto a copy of the request, and method(original.method(),
                // original.body()) keeps the original verb and body.
                Request request = original.newBuilder()
                        .addHeader("SchemeCode", Scheme_code)
                        .addHeader("StartDate", start_date)
                        .addHeader("EndDate", end_date)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });
        // The logging interceptor is added after the header interceptor, so the logged request
        // already carries the SchemeCode and date headers; connect and read each time out after
        // five minutes.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        // Gson converts the response body into the AssetsPojo type that the interface call
        // declares.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

}
