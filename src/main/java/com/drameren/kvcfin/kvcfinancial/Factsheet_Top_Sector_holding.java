/*
 * Loads the sector holdings for the scheme code kept in SessionManager and lists them through
 * Factsheet_Sector_holding_Adapter. onCreateView reads the title flag and scheme code from the
 * session. If the network is available, GetHoldingDetails shows a non-cancelable progress dialog
 * and enqueues GetSectorHolding on a client from getRetrofitInterface_Header_Sector_Holding, which
 * adds the SchemeCode header. A response whose message contains "Record Exists..!" shows the list,
 * and any other response shows the no-data text instead. Back replaces this fragment with
 * Factsheet or Recommended_Funds according to the flag.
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
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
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

public class Factsheet_Top_Sector_holding extends Fragment
{
    ListView listview;
    /**
     * Replaced by the response list on success and handed straight to a new adapter.
     */
    List<ArrayOfResponse> sector_holding_list;
    Factsheet_Sector_holding_Adapter factsheet_sector_holding_adapter;
    /**
     * Shown in place of the list when the response carries no records.
     */
    TextView nodata_txt;
    SessionManager session;
    String Scheme_code,flag;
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
        View view=inflater.inflate(R.layout.factsheet_top_sector_holding, container, false);
        listview = (ListView) view.findViewById(R.id.listViewtask);
        nodata_txt = (TextView) view.findViewById(R.id.textView97);

        flag= session.Get_Title_Flag();
        // Read before GetHoldingDetails runs, since the header interceptor sends Scheme_code with
        // the request.
        Scheme_code= session.Get_TransactSchemecode();
        if(Constant_Class.isNetworkAvailable(getActivity()))
        {
            GetHoldingDetails();
        }
        else
        {
            Constant_Class.connectionfail(getActivity());
        }
        // The view needs focus, or Back key events never reach the listener set below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only key-up is handled, so each Back press acts once; true consumes it and false
                // lets other keys through.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Factsheet is tested first; a flag matching neither word still consumes Back
                    // without changing the screen.
                    if(flag.contains("Factsheet"))
                    {
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, new Factsheet()).commit();
                        // Requires MainActivity as host; the title is set to match the screen
                        // being restored.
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


                    return true;
                }

                return false;
            }
        } );



        return view;
    }

    private void GetHoldingDetails(){
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // Non-cancelable, so the dialog stays until onResponse or onFailure dismisses it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface= getRetrofitInterface_Header_Sector_Holding();
        retrofitInterface.GetSectorHolding().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                sector_holding_list=new ArrayList<>();
                sector_holding_list.clear();
                // A null body, or a message without the marker text, falls to the else branch,
                // which hides the list and shows the no-data text.
                if(response.body() != null && response.body().getMessage().contains("Record Exists..!"))
                {
                    listview.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.GONE);
                    sector_holding_list=response.body().getArrayOfResponse();
                    // A late response can arrive after the fragment has left its activity; the
                    // adapter needs that activity as context, so it is built only while the
                    // fragment is attached.
                    if(getActivity() != null)
                    {
                        // A new adapter is created for every response instead of an existing one
                        // being updated.
                        factsheet_sector_holding_adapter = new Factsheet_Sector_holding_Adapter(getActivity(), sector_holding_list);
                        listview.setAdapter(factsheet_sector_holding_adapter);
                        factsheet_sector_holding_adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    listview.setVisibility(View.GONE);
                    nodata_txt.setVisibility(View.VISIBLE);
                }
                // Dismissed after both branches, so the blocking dialog closes whether or not
                // records came back.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // After the dialog is closed, the failure is passed to
                // Constant_Class.connectionfail with the current activity.
                Constant_Class.connectionfail(getActivity());

            }
        });


    }
    public RetrofitInterface getRetrofitInterface_Header_Sector_Holding()
    {
        // A fresh client is built for each call; its interceptor reads the Scheme_code field when
        // the request runs.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor()
        {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException
            {
                Request original = chain.request();
                // The header goes onto a copy that keeps the original method and body.
                Request request = original.newBuilder()
                        .addHeader("SchemeCode", Scheme_code)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });
        // Added after the header interceptor, so logging sees the SchemeCode header; connect and
        // read each time out after five minutes.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        // Gson maps the response body to AssetsPojo for the callback.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }

}
