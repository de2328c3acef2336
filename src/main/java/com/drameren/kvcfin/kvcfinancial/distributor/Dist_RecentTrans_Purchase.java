/*
 * Shows recent purchase transactions in an expandable list that keeps at most one group open at a
 * time. When the view is created and the network is up, `GetRecentPurchase` shows a progress
 * dialog and sends a request through a Retrofit client built by
 * `getRetrofitInterface_Header_TopTen_Purchase`, which adds a `FlagAction` header. Rows with a
 * positive purchase amount go into the adapter. A wrong message, an empty result or a parse error
 * shows the empty-state `textView` instead. On a transport failure the dialog is dismissed and
 * nothing else changes.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;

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

public class Dist_RecentTrans_Purchase extends Fragment {

    private ExpandableListView drawerList;
    /**
     * Stays -1 until the first group is expanded.
     */
    private int lastExpandedPosition = -1;
    List<Recent_Transaction_ArrayOfResponse> recent_transaction_arrayOfResponses;
    Dialog pDialog;
    DatabaseHandler db;
    String i="i";
    TextView textView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        View v = inflater.inflate(R.layout.dist_recenttrans_purchase, container, false);
        drawerList = (ExpandableListView) v.findViewById(R.id.left_drawerhold);
        textView = (TextView)v.findViewById(R.id.textView13);

        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // For example, with group 2 open, expanding group 5 collapses 2 and records 5;
                // expanding the recorded group again skips the collapse.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        // Without a network the request is never sent, and `textView` keeps whatever visibility
        // the layout gives it.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetRecentPurchase();
        } else {
            Constant_Class.connectionfail_tiles(getActivity());
        }
        return v;
    }

    public void GetRecentPurchase()
    {
        // A non-cancelable dialog that stays up until one of the callbacks dismisses it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        // A new client is built for every call, so the header and timeouts below apply to each
        // request.
        RetrofitInterface retrofitInterface = getRetrofitInterface_Header_TopTen_Purchase();
        retrofitInterface.getRecentTrans().enqueue(new Callback<RecentTransaction_Response>() {
            @Override
            public void onResponse(Call<RecentTransaction_Response> call, Response<RecentTransaction_Response> response) {
                pDialog.dismiss();
                try
                {
                // The message is compared case-sensitively to "Record Exists..!"; any other
                // message shows the empty-state text.
                if (response.body().getMessage().equals("Record Exists..!")) {
                    if (response.body().getArrayOfResponse().size() != 0)
                    {
                        // Hidden before filtering and shown again below if no row passes the
                        // filter.
                        textView.setVisibility(View.GONE);
                        recent_transaction_arrayOfResponses = new ArrayList<>();
                        recent_transaction_arrayOfResponses.clear();
                        // Keeps only rows whose purchase amount parses to more than zero. A
                        // non-numeric amount throws and is caught below, which shows the
                        // empty-state text with no adapter set.
                        for (int i = 0;i < response.body().getArrayOfResponse().size();i++)
                        {
                            if (Double.valueOf(response.body().getArrayOfResponse().get(i).getPurchaseAmount())>0)
                            {
                                recent_transaction_arrayOfResponses.add(response.body().getArrayOfResponse().get(i));
                            }
                        }
                        // If every row is filtered out, the adapter is set on an empty list and
                        // the empty-state text is shown.
                        drawerList.setAdapter(new Dist_Recent_Redeem_Adapter(getActivity(),recent_transaction_arrayOfResponses));
                        if (recent_transaction_arrayOfResponses.isEmpty())
                            textView.setVisibility(View.VISIBLE);
                    }
                    else
                        textView.setVisibility(View.VISIBLE);
                }
                else
                    textView.setVisibility(View.VISIBLE);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // This branch also covers a null body, a null message and a null amount, all
                    // of which throw above.
                    textView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RecentTransaction_Response> call, Throwable t) {
                t.printStackTrace();
                // Only the dialog is dismissed here; the list and `textView` keep their current
                // state.
                pDialog.dismiss();
            }
        });
    }

    /**
     * Builds an OkHttp client with two interceptors and five-minute connect and read timeouts,
     * then wraps it in Retrofit with a Gson converter.
     */
    public RetrofitInterface getRetrofitInterface_Header_TopTen_Purchase() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Copies the outgoing request with the same method and body and adds the
                // `FlagAction` header with the value "i".
                Request request = original.newBuilder()
                        .addHeader("FlagAction", "i")
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees the request after the header has been added.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        // The base URL is fixed here instead of coming from `Constant_Class`, so requests from
        // this fragment always go to this host.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/").addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface retrofitintereface = retrofit.create(RetrofitInterface.class);
        return retrofitintereface;
    }
}
