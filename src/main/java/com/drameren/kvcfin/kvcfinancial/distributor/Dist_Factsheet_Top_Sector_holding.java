/*
 * Fetches a scheme's sector holdings and lists them, or shows a no-data text. onCreateView reads
 * the scheme code and a back-navigation flag from the session, binds the list and the text, and
 * calls GetHoldingDetails when the network is up. GetHoldingDetails shows a blocking progress
 * dialog and sends the request through a client that adds the scheme code as a header. The reply's
 * message decides which of the two views is visible. The back key replaces this fragment with the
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
import android.widget.ListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.Factsheet_Sector_holding_Adapter;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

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

public class Dist_Factsheet_Top_Sector_holding extends Fragment {

    /**
     * Recreated on each reply that has records and set as the list's adapter.
     */
    Factsheet_Sector_holding_Adapter factsheet_sector_holding_adapter;
    ListView listview;
    List<ArrayOfResponse> sector_holding_list;
    Dialog pDialog;

    RetrofitInterface retrofitInterface;
    /**
     * Shown instead of the list when the reply has no records or no body.
     */
    TextView nodata_txt;

    /**
     * Read by the interceptor when each request is sent.
     */
    String Scheme_code;
    SessionManager session;
    String flag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        View rootview = inflater.inflate(R.layout.dist_factsheet_top_sector_hold, container, false);
        listview = (ListView) rootview.findViewById(R.id.listViewtask);
        nodata_txt = (TextView) rootview.findViewById(R.id.textView97);

        flag= session.Get_Title_Flag();
        Scheme_code = session.Get_TransactSchemecode();

        // If the network check fails, neither visibility toggle runs, so the layout keeps its
        // default state.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetHoldingDetails();
        } else {
            Constant_Class.connectionfail_tiles(getActivity());
        }
        // Focus is needed for the key listener below to receive the back key.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        rootview.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only the back key's release is handled. Every other key event is returned
                // unconsumed.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // A flag containing "Factsheet" wins over "RecommendedFunds". If neither word
                    // matches, the back release is still consumed and nothing changes.
                    if (flag.contains("Factsheet"))
                    {
                        Fragment fragment_factsheet_top_nav= new Dist_Factsheet();
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment_factsheet_top_nav).commit();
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



    private void GetHoldingDetails() {
        // The dialog cannot be cancelled and stays up until onResponse or onFailure dismisses it,
        // which the five-minute timeouts limit.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_Sector_Holding();

        Call<AssetsPojo> call1 = retrofitInterface.GetSectorHolding();
        call1.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                sector_holding_list = new ArrayList<>();
                sector_holding_list.clear();

                // A null body on a non-2xx reply, or a null message, counts as no data.
                String message = response.body() == null ? null : response.body().getMessage();

                // Any message containing "Record Exists..!" shows the list. Anything else,
                // including a null body, shows the no-data text.
                if (message != null && message.contains("Record Exists..!")) {
                    listview.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.GONE);
                    sector_holding_list = response.body().getArrayOfResponse();

                    // The visibility changes above happen even after detach, but the adapter needs
                    // an activity context, so it is built only while attached.
                    if (getActivity() != null) {
                        factsheet_sector_holding_adapter = new Factsheet_Sector_holding_Adapter(getActivity(), sector_holding_list);
                        listview.setAdapter(factsheet_sector_holding_adapter);
                        // setAdapter already draws the new data, so the notifyDataSetChanged call
                        // only repeats that.
                        factsheet_sector_holding_adapter.notifyDataSetChanged();
                    }
                } else {
                    listview.setVisibility(View.GONE);
                    nodata_txt.setVisibility(View.VISIBLE);
                }

                pDialog.dismiss();

            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();

                // On a transport failure the dialog is closed and the connection-failure handler
                // runs. The list and text visibility are left unchanged.
                Constant_Class.connectionfail_tiles(getActivity());

            }
        });


    }

    public RetrofitInterface getRetrofitInterface_Header_Sector_Holding() {


        okhttp3.OkHttpClient.Builder client_h = new okhttp3.OkHttpClient.Builder();
        // Adds the SchemeCode header to every request made through this client. The method and
        // body are passed through unchanged.
        client_h.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request origRequest = chain.request();
                Request.Builder requestBuilder = origRequest.newBuilder()
                        .addHeader("SchemeCode", Scheme_code)
                        .method(origRequest.method(), origRequest.body());

                Request request_new = requestBuilder.build();
                return chain.proceed(request_new);
            }
        });

        // The logging interceptor is added after the header interceptor, so it logs the request
        // with SchemeCode already set.
        OkHttpClient okhttpclient = client_h.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        // A new Retrofit instance is built on each call to this method.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpclient)
                .build();

        return retrofit.create(RetrofitInterface.class);
    }


}
