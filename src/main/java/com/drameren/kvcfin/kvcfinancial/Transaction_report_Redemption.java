/*
 * Fragment that lists the client's recent redemption transactions fetched from a web service.
 * onCreateView joins the client ids from the local DatabaseHandler into the comma-separated ids
 * field. When the network is available, GetRecentRedeem shows a blocking progress dialog and calls
 * the service through the client built by getRetrofitInterface_Header_TopTen_Redeem. That client's
 * interceptor adds ids and FlagAction "o" as headers to each outgoing request, so ids has to be
 * set before the call is enqueued. On a matching response the expandable list is filled through
 * Recent_Redemp_Adapter; otherwise it is hidden and "No Data Found" is shown, and the back key
 * returns to the Report fragment.
 */
package com.drameren.kvcfin.kvcfinancial;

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
import android.widget.ExpandableListView;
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

public class Transaction_report_Redemption extends Fragment {

    private ExpandableListView drawerList;

    RetrofitInterface retrofitInterface;
    Dialog pDialog;
    List<ArrayOfResponse> listpout;
    TextView textView;

    DatabaseHandler db;
    /**
     * Comma-separated client ids used as the ClientBasicInfoId header; the interceptor reads the
     * field each time a request is sent.
     */
    String ids;
    String redemptionFlag="o";
    /**
     * Index of the group expanded last, or -1 while no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    List<ArrayOfResponse> selectedSchemeList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());

        View mainView = inflater.inflate(R.layout.layout_trans_rep_redemption, container, false);
        drawerList=(ExpandableListView) mainView.findViewById(R.id.left_drawerhold);
        textView=(TextView)mainView.findViewById(R.id.textView13);

        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Closing the group expanded before keeps only one group open at a time; the
                // checks skip the very first expansion and re-expansion of the same group.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


        List<String> basicId=db.getBasicidString();
        // Starts empty so the first id is taken as is and each later id follows a comma:
        // ["7","9","11"] become "7,9,11", and no ids leave "".
        ids="";
        for(int i=0;i<basicId.size();i++)
        {
            if(ids!="")
            {
                ids=ids+","+basicId.get(i);
            }
            else
            {
                ids=basicId.get(i);
            }
        }

        // With no connection the request is skipped and only the connection failure message is
        // shown.
        boolean con = Constant_Class.isNetworkAvailable(getActivity());
        if (con) {
            GetRecentRedeem();

        } else {
            Constant_Class.connectionfail(getActivity());
        }

        // Focus is needed for the key listener below to receive the back key.
        mainView.setFocusableInTouchMode(true);
        mainView.requestFocus();
        mainView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacts on release of the back key only and returns true to consume it; all other
                // key events return false.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {

                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, new Report())
                            .commit();

                    // Relies on the host activity being a MainActivity, since the cast throws
                    // otherwise.
                    ActionBar action= ((MainActivity) getActivity()).getsupportactionbar();
                    if (action != null)
                        action.setTitle("Transaction Report");
                    return true;
                }
                else
                {
                    return false;
                }

            }
        });




        return mainView;
    }

    private void GetRecentRedeem()
    {
        // Not cancelable, so both onResponse and onFailure dismiss it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // Each call builds a fresh OkHttp client and Retrofit proxy.
        retrofitInterface=getRetrofitInterface_Header_TopTen_Redeem();

        Call<AssetsPojo> call=retrofitInterface.GetRecentRedeem();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                listpout=new ArrayList<ArrayOfResponse>();
                listpout.clear();
                selectedSchemeList = new ArrayList<>();
                selectedSchemeList.clear();
                // response.body() is null on error responses, which are shown as "No Data Found".
                if(response.body() != null && response.body().getMessage().equals("Record Exists..!"))
                {
                    listpout = response.body().getArrayOfResponse();
                    pDialog.dismiss();
                    textView.setText("");
                    drawerList.setVisibility(View.VISIBLE);
                    drawerList.setAdapter(new Recent_Redemp_Adapter(getActivity(), listpout));
                }
                else
                {
                    pDialog.dismiss();
                    drawerList.setVisibility(View.GONE);
                    textView.setText("No Data Found");
                }

            }

            // Network-level failures such as timeouts come here instead of onResponse.
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }


    public RetrofitInterface getRetrofitInterface_Header_TopTen_Redeem() {
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Registered before the logging interceptor, so the logged request already includes both
        // headers.
        httpClient.addInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Method and body are carried over unchanged; only the headers differ from the
                // original request.
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", ids)
                        .addHeader("FlagAction", "o")
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });

        // Five-minute connect and read timeouts mean the progress dialog may stay up that long
        // before onFailure is reached.
        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(RetrofitInterface.class);
    }

}
