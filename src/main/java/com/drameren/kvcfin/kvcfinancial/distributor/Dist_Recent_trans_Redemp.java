/*
 * Fragment that fetches recent transactions over HTTP and lists them in an expandable list, one
 * group per record. onCreateView wires a listener that collapses the previously open group, then
 * starts the fetch only when the network is available. GetRecentRedeem shows a blocking progress
 * dialog, enqueues an asynchronous Retrofit call, and on a success message with records keeps
 * those whose amount is above zero and binds them through Dist_Recent_Purchase_Adapter. An
 * empty-state text view is shown when there is nothing to list or the response cannot be handled.
 * Each fetch builds its own Retrofit client, which sends a FlagAction header and uses long
 * timeouts.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.graphics.Color;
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

public class Dist_Recent_trans_Redemp extends Fragment {
    /**
     * Position of the open group; -1 means none has been expanded since the view was created.
     */
    private int lastExpandedPosition=-1;
    private ExpandableListView drawerList;
    /**
     * Replaced by a fresh list on each successful response that carries records.
     */
    List<Recent_Transaction_ArrayOfResponse> recent_transaction_arrayOfResponses;
    String actionFlag="o";
    /**
     * Created anew for each fetch and dismissed in both success and failure callbacks.
     */
    Dialog pDialog;
    /**
     * Empty-state message shown whenever no list is bound from the response.
     */
    TextView textView;
    DatabaseHandler db;
    public Dist_Recent_trans_Redemp() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.dist_recent_trans_redemp, container, false);
        drawerList = (ExpandableListView) rootView.findViewById(R.id.left_drawerhold);
        textView=(TextView)rootView.findViewById(R.id.textView13);

        // keep only one group expanded at a time
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {


            @Override
            public void onGroupExpand(int groupPosition) {

                // Expanding group 2 and then group 5 collapses 2 and records 5; expanding 5 again
                // leaves nothing to collapse.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;

            }
        });


        // Without a network the fetch is skipped and connectionfail_tiles is called, so the list
        // keeps no adapter.
        if(Constant_Class.isNetworkAvailable(getActivity()))
        {
            GetRecentRedeem();
        }

        else
            Constant_Class.connectionfail_tiles(getActivity());

        return  rootView;
    }


    public  void GetRecentRedeem()
    {
        // The dialog has no title, a transparent window and cannot be cancelled, so it stays up
        // until a callback dismisses it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // A new Retrofit client is built for this call only.
        Call<RecentTransaction_Response> recent_transaction_response =  getRetrofitInterface_Header_TopTen_Redeem().getRecentTrans();
        recent_transaction_response.enqueue(new Callback<RecentTransaction_Response>() {
            @Override
            public void onResponse(Call<RecentTransaction_Response> call, Response<RecentTransaction_Response> response)
            {


                // Dismissed before any parsing, so the dialog closes even when the body handling
                // below throws.
                pDialog.dismiss();
                try
                {
                    // The message must match this exact text; any other message shows the empty
                    // state, and a null body throws and is caught below.
                    if (response.body().getMessage().equals("Record Exists..!"))
                    {
                        if(response.body().getArrayOfResponse().size()!=0)
                        {
                            textView.setVisibility(View.GONE);
                            recent_transaction_arrayOfResponses= new ArrayList<Recent_Transaction_ArrayOfResponse>();
                            recent_transaction_arrayOfResponses.clear();
                            // keep only entries with a positive amount
                            for(int i=0;i<response.body().getArrayOfResponse().size();i++)
                            {
                                // Amounts are strings, e.g. "0", "-500", "2500" keeps only "2500";
                                // a non-numeric amount throws and lands in the catch, so nothing
                                // is bound. If every amount is zero or less, an empty adapter is
                                // bound and the message stays hidden.
                                if(Double.valueOf(response.body().getArrayOfResponse().get(i).getPurchaseAmount())>0.0)
                                {
                                    recent_transaction_arrayOfResponses.add(response.body().getArrayOfResponse().get(i));
                                }
                            }

                            // The hosting activity is used as the adapter's context for inflating
                            // rows.
                            Dist_Recent_Purchase_Adapter dist_custom_expendable_list = new Dist_Recent_Purchase_Adapter(getActivity(), recent_transaction_arrayOfResponses);
                            drawerList.setAdapter(dist_custom_expendable_list);
                        }else
                        {
                            textView.setVisibility(View.VISIBLE);
                        }

                    }
                    else {
                        textView.setVisibility(View.VISIBLE);

                    }
                }catch (Exception e)
                {
                    // Any failure in reading or binding the response ends with the empty-state
                    // message shown.
                    e.printStackTrace();
                    textView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RecentTransaction_Response> call, Throwable t)
            {
                // On a transport failure only the dialog is closed; the empty-state view keeps its
                // previous visibility.
                t.printStackTrace();
                pDialog.dismiss();

            }
        });
    }


    /**
     * Builds an OkHttp client and a Retrofit service on each call; the caller gets a new
     * RetrofitInterface instance every time.
     */
    public RetrofitInterface getRetrofitInterface_Header_TopTen_Redeem()
    {
        OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();

        // The interceptor copies every outgoing request and adds the FlagAction header.
        okhttpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The original request's method and body are carried into the rebuilt request, so
                // only the header changes.
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("FlagAction", "o")
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });


        // Connect and read timeouts are five minutes each. The logging interceptor is added after
        // the header interceptor, so it sees requests that already carry FlagAction.
        final OkHttpClient okhttpClient=okhttpClientBuilder
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5,TimeUnit.MINUTES)
                .addInterceptor( Constant_Class.getHttpLoggingInterceptor())
                .build();
        final Retrofit retrofit;

        // Gson converts the JSON body into RecentTransaction_Response objects.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okhttpClient)
                .build();

        // Retrofit returns a proxy that turns interface methods such as getRecentTrans into HTTP
        // calls.
        return retrofit.create(RetrofitInterface.class);

    }

}
