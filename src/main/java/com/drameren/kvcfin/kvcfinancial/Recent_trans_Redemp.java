/*
 * Shows the client's recent redemptions in an expandable list. onCreateView inflates the layout,
 * joins the locally stored client ids into one string and, if the network is available, calls
 * GetRecentRedeem. That method shows a blocking progress dialog and queues a Retrofit call through
 * the client from getRetrofitInterface_Header_TopTen_Redeem. That client adds the ids and
 * flagAction ("o") to every request as headers, so ids must be built before the call goes out. The
 * callback fills the list with Recent_Redemp_Adapter or shows "No Data Found", and the back key
 * returns to the Report fragment.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class Recent_trans_Redemp extends Fragment {
    private ExpandableListView drawerList;
    DatabaseHandler db;
    RetrofitInterface retrofitInterface;
    String ids;
    Dialog pDialog;
    List<ArrayOfResponse> listpout;
    /**
     * Value of the FlagAction header for this screen; the purchase screen sends "i" instead.
     */
    String flagAction = "o";
    TextView textView;
    List<ArrayOfResponse> selectedSchemeList;
    /**
     * Index of the group currently left open, with -1 meaning none has been opened yet.
     */
    private int lastExpandedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());

        View rootView = inflater.inflate(R.layout.recenttrans_redemp, container, false);

        drawerList = (ExpandableListView) rootView.findViewById(R.id.left_drawerhold);
        textView = (TextView) rootView.findViewById(R.id.textView13);

        // Keep only one group expanded at a time
        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                // The first expansion finds -1 and collapses nothing; if group 1 is open and group
                // 3 is expanded, group 1 collapses and 3 is stored.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });


        // Builds the ClientBasicInfoId header value by joining the stored ids with commas, for
        // example ids 7, 8 and 9 become "7,8,9"; no ids leaves it empty. It runs before
        // GetRecentRedeem because the interceptor reads ids only when the request is sent.
        List<String> s = db.getBasicidString();
        ids = "";
        for (int i = 0; i < s.size(); i++) {
            if (ids != "") {
                ids = ids + "," + s.get(i);
            } else {
                ids = s.get(i);
            }
        }

        // Offline, no request is sent and the connection-failure notice is the only feedback.
        if (Constant_Class.isNetworkAvailable(getActivity())) {
            GetRecentRedeem();
        } else {
            Constant_Class.connectionfail(getActivity());
        }

        // Focus is needed for the root view to receive key events at all, which the back handler
        // below depends on.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the back key's release only and returns true to consume it; the press
                // and all other keys return false.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Fragment fg = new Report();
                        getFragmentManager().beginTransaction().replace(
                                R.id.main_frame, fg).commit();
                        // Assumes the host is MainActivity, and renames the action bar to
                        // "Reports" only when one exists.
                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Reports");
                        }


                        return true;
                    }

                }
                return false;
            }
        });
        return rootView;
    }

    // Loads recent redemptions into the list
    private void GetRecentRedeem() {

        // A titleless, transparent, non-cancelable dialog with the progress_bar layout; it stays
        // until onResponse or onFailure dismisses it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // Each load builds its own client, whose interceptor adds the two headers to this request.
        retrofitInterface = getRetrofitInterface_Header_TopTen_Redeem();
        Call<AssetsPojo> dataCall = retrofitInterface.GetRecentRedeem();
        dataCall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, final Response<AssetsPojo> response) {

                listpout = new ArrayList<>();
                listpout.clear();
                selectedSchemeList = new ArrayList<>();
                selectedSchemeList.clear();
                // Records are shown only when the body exists and its message equals "Record
                // Exists..!" exactly; a null body from an HTTP error or any other message hides
                // the list and shows "No Data Found".
                if (response.body() != null && "Record Exists..!".equals(response.body().getMessage())) {
                    listpout = response.body().getArrayOfResponse();
                    pDialog.dismiss();
                    textView.setText("");
                    drawerList.setVisibility(View.VISIBLE);

                    for (int i = 0; i < listpout.size(); i++) {
                        if (Double.parseDouble(listpout.get(i).getPurchaseAmount()) > 0) {
                            selectedSchemeList.add(listpout.get(i));
                        }
                    }

                    drawerList.setAdapter(new Recent_Redemp_Adapter(getActivity(), listpout));

                } else {
                    pDialog.dismiss();
                    drawerList.setVisibility(View.GONE);
                    textView.setText("No Data Found");
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Runs on connection errors, timeouts or body conversion failures; dismissing the
                // dialog first keeps the failure notice visible.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });

    }

    // Builds the API client that sends the client ids and flag action as headers
    public RetrofitInterface getRetrofitInterface_Header_TopTen_Redeem() {
        // Interceptors run in the order they are added, so headers are attached before the logging
        // interceptor added below sees the request.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // ids and flagAction are read at send time, so changes to either field apply to
                // later requests through the same client.
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", ids)
                        .addHeader("FlagAction", flagAction)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Five-minute connect and read limits mean a stalled server holds the progress dialog up
        // to that long before onFailure.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // Gson converts the responses from this base URL into AssetsPojo.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundtracker.example/")
                .addConverterFactory(GsonConverterFactory.create()).client(client)
                .build();

        RetrofitInterface apiInterface = retrofit.create(RetrofitInterface.class);
        return apiInterface;
    }
}
