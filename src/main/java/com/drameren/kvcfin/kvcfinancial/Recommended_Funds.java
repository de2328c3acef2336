/*
 * Shows recommended funds filtered by an asset type chosen from a spinner. onCreateView starts
 * GetRecommendedFundsAssetsType, whose response fills the spinner and a name-to-code map. Each
 * spinner selection stores the chosen name and code and calls GetRecommendedFunds. That method
 * builds a fresh Retrofit client whose interceptor sends the code in a "ClassCode" header, then
 * shows the returned funds through RecommendedFund_adapter or a no-data text. Asset_Code is shared
 * state that must be set before each fund request, and pDialog is reused by both requests.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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

public class Recommended_Funds extends Fragment {

    ListView listview;
    /**
     * asset_type_list holds the asset types from the first request; recommend_list holds the funds
     * for the selected type and is handed to the adapter by reference.
     */
    List<ArrayOfResponse> asset_type_list, recommend_list;
    TextView nodata_txt;
    /**
     * assetcode and assettype are parallel lists: index i of each comes from the same response
     * element.
     */
    ArrayList<String> assetcode = new ArrayList<String>();
    ArrayList<String> assettype = new ArrayList<String>();
    /**
     * Maps the displayed asset-type name to its code in insertion order; a repeated name keeps
     * only its last code.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<String, String>();
    RecommendedFund_adapter recommendedFund_adapter;

    SessionManager session;
    Spinner fund_type_spinner;
    RetrofitInterface retrofitInterface;
    /**
     * Asset_Code is read by the header interceptor when a request is sent, so it carries whatever
     * the spinner last set.
     */
    String Asset_Code, Asset_Name;
    Dialog pDialog;
    String[] spinnerArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());

        View rootView = inflater.inflate(R.layout.recommended_funds, container, false);
        listview = rootView.findViewById(R.id.left_drawerhold);
        fund_type_spinner = rootView.findViewById(R.id.spinner2);
        nodata_txt = rootView.findViewById(R.id.textView26);

        ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
        if (mActionBar != null) {
            mActionBar.setTitle("Focused Funds");
        }

        // Starts the first request; the fund list stays empty until the spinner reports a
        // selection after that response arrives.
        GetRecommendedFundsAssetsType();

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Only the key-up of Back is handled; returning false for key-down and for other keys lets
        // them pass on. The Dashboard replacement is not added to the back stack.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Dashboard fragobj = new Dashboard();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, fragobj).commit();

                        ActionBar mActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (mActionBar != null) {
                            mActionBar.setTitle("Dashboard");
                        }

                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        return rootView;
    }

    private void GetRecommendedFundsAssetsType() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        Call<AssetsPojo> call = retrofitInterface.GetAseetsTypeRecommend();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // The list is reset on every response, before the null-body check, so a null body
                // leaves it empty and the spinner unset.
                asset_type_list = new ArrayList<ArrayOfResponse>();
                asset_type_list.clear();
                pDialog.dismiss();

                if (response.body() == null) {
                    return;
                }
                String strMsg = response.body().getMessage();
                // A message that does not contain "Record Exists..!" leaves the spinner empty and
                // shows nothing to the user.
                if (strMsg.contains("Record Exists..!")) {
                    asset_type_list = response.body().getArrayOfResponse();

                    // The first element is dropped before the spinner is built; this needs at
                    // least one element, since remove(0) on an empty list throws.
                    asset_type_list.remove(0);
                    for (int i = 0; i < asset_type_list.size(); i++) {
                        assetcode.add(asset_type_list.get(i).getASSETCODE());
                        assettype.add(asset_type_list.get(i).getASSETTYPE());
                    }

                    spinnerArray = new String[assetcode.size()];
                    // Example: names ["A","B","A"] with codes ["1","2","3"] give a spinner of
                    // three entries but a map of A→"3" and B→"2", so both "A" entries request code
                    // "3".
                    for (int i = 0; i < assetcode.size(); i++) {
                        mapData.put(assettype.get(i), assetcode.get(i));
                        spinnerArray[i] = assettype.get(i);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    fund_type_spinner.setAdapter(adapter);

                    // The spinner reports its initial selection once laid out, so the first type's
                    // funds load without a tap; each later change sends a new request.
                    fund_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                            Asset_Name = fund_type_spinner.getSelectedItem().toString();
                            Asset_Code = mapData.get(Asset_Name);
                            GetRecommendedFunds();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Each call creates a new progress dialog and a new client, so pDialog always refers to the
     * latest request's dialog.
     */
    private void GetRecommendedFunds() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_Recommend_Funds();
        Call<AssetsPojo> call = retrofitInterface.GetRecommendFunds();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                recommend_list = new ArrayList<ArrayOfResponse>();
                recommend_list.clear();

                // On a null body only the dialog is closed; the list and the no-data text keep
                // their previous visibility.
                if (response.body() == null) {
                    pDialog.dismiss();
                    return;
                }
                String strMsg = response.body().getMessage();
                // A matching message shows the list and hides the no-data text; a new adapter is
                // created on each response rather than updating the old one.
                if (strMsg.contains("Record Exists..!")) {
                    listview.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.GONE);
                    recommend_list = response.body().getArrayOfResponse();
                    recommendedFund_adapter = new RecommendedFund_adapter(getActivity(), recommend_list);
                    listview.setAdapter(recommendedFund_adapter);
                    recommendedFund_adapter.notifyDataSetChanged();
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
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Builds a client with 5-minute connect and read timeouts and the shared logging interceptor.
     * A further interceptor copies every request, keeping its method and body, and adds a
     * "ClassCode" header whose value is Asset_Code when the request is sent.
     */
    public RetrofitInterface getRetrofitInterface_Header_Recommend_Funds() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // OkHttp's addHeader rejects a null value, so Asset_Code must be set before a
                // request through this client is sent.
                Request request = original.newBuilder()
                        .addHeader("ClassCode", Asset_Code)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });
        OkHttpClient LongTimeOut = builder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).
                addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(LongTimeOut)
                .build();

        return retrofit.create(RetrofitInterface.class);
    }

}
