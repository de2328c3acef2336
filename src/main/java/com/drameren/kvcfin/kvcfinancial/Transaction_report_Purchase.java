/*
 * Fragment that lists the client's recent purchase transactions fetched from a web service.
 * onCreateView joins the client ids from the local DatabaseHandler into the comma-separated ids
 * field. If the network is up, GetRecentPurchase shows a blocking progress dialog and sends the
 * call through the Retrofit client built by getRetrofitInterface_Header_TopTen_Purchase. That
 * client's interceptor reads ids when each request is sent and adds it as a header with FlagAction
 * "i", so ids must be filled before the call starts. The callback either fills the expandable list
 * through Recent_Purchase_Adapter or hides it and shows "No Data Found"; the back key swaps in the
 * Report fragment.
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

public class Transaction_report_Purchase extends Fragment {

    private ExpandableListView drawerList;

    RetrofitInterface retrofitInterface;
    Dialog pDialog;
    List<ArrayOfResponse> listpin;
    String purchaseFlag="i";
    DatabaseHandler db;
    TextView textView;

    /**
     * Position of the group expanded most recently, or -1 before any group has been expanded.
     */
    private int lastExpandedPosition = -1;

    /**
     * Comma-separated client ids sent as the ClientBasicInfoId header; the interceptor reads this
     * field at request time, not when the client is built.
     */
    String ids;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());

        View mainView = inflater.inflate(R.layout.layout_trans_rep_purchase, container, false);
        drawerList=(ExpandableListView) mainView.findViewById(R.id.left_drawerhold);
        textView=(TextView)mainView.findViewById(R.id.textView13);

        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing the previously expanded group keeps at most one group open; the -1
                // check skips the first expansion, and the position check avoids collapsing the
                // group that was just opened.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });



        List<String> basicId=db.getBasicidString();
        // The first id replaces the empty start and each later one is appended after a comma: ids
        // ["12","15"] give "12,15", and an empty list leaves ids as "".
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


        // Without a connection no request is made; the list stays as inflated and only the
        // connection failure message is shown.
        boolean con = Constant_Class.isNetworkAvailable(getActivity());
        if (con) {
            GetRecentPurchase();

        } else {
            Constant_Class.connectionfail(getActivity());
        }


        // The view must be focusable and hold focus for its key listener to receive the back key.
        mainView.setFocusableInTouchMode(true);
        mainView.requestFocus();
        mainView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts only when the back key is released and consumes that event by returning
                // true; every other key event is left to default handling.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {

                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, new Report())
                            .commit();

                    // Assumes the host activity is a MainActivity, since the cast throws
                    // otherwise.
                    ActionBar action= ((MainActivity) getActivity()).getsupportactionbar();
                    if (action != null)
                        action.setTitle("Transaction report");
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


    private void GetRecentPurchase()
    {
        // The dialog cannot be cancelled by the user, so each callback path below has to dismiss
        // it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // A new OkHttp client and service proxy are built on every call.
        retrofitInterface=getRetrofitInterface_Header_TopTen_Purchase();

        Call<AssetsPojo> call=retrofitInterface.GetRecentPurchase();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                listpin=new ArrayList<ArrayOfResponse>();
                listpin.clear();
                // A null body, as on a non-2xx response, is treated as an empty result.
                if(response.body() != null && "Record Exists..!".equals(response.body().getMessage()))
                {
                    listpin = response.body().getArrayOfResponse();
                    pDialog.dismiss();
                    textView.setText("");
                    drawerList.setVisibility(View.VISIBLE);
                    drawerList.setAdapter(new Recent_Purchase_Adapter(getActivity(), listpin));
                }
                else
                {
                    pDialog.dismiss();
                    drawerList.setVisibility(View.GONE);
                    textView.setText("No Data Found");
                }

            }

            // Transport failures such as timeouts or a lost connection arrive here rather than in
            // onResponse.
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    public RetrofitInterface getRetrofitInterface_Header_TopTen_Purchase() {
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Added before the logging interceptor, so the logged request already carries both
        // headers.
        httpClient.addInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // The request keeps its original method and body; only the two headers are added.
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", ids)
                        .addHeader("FlagAction", "i")
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });

        // Connect and read timeouts are both five minutes, so the progress dialog can stay up that
        // long before onFailure runs.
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
