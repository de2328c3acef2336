/*
 * Shows the recommended funds for one asset class chosen from a spinner. On creation the fragment
 * sets the title, loads the asset classes, drops the first one and fills the spinner, keeping a
 * map from name to code. Each spinner selection stores the chosen name and code in fields and
 * calls GetRecommendedFunds. That request sends the code in a ClassCode header, added by a client
 * built for each call. The reply shows either the fund list or a no-data label, and Back replaces
 * the screen with the distributor dashboard.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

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

public class DistRecommended_Funds extends Fragment {

    SessionManager session;
    RetrofitInterface retrofitInterface;
    Dialog pDialog;
    Spinner fund_type_spinner;
    Dist_RecommendedFund_adapter recommendedFund_adapter;
    ListView listview;
    /**
     * asset_type_list holds the asset classes from the first call, and recommend_list holds the
     * funds for the selected class.
     */
    List<ArrayOfResponse> asset_type_list, recommend_list;
    TextView nodata_txt;
    ArrayList<String> assetcode = new ArrayList<>();
    ArrayList<String> assettype = new ArrayList<>();
    /**
     * Maps spinner text to asset code in server order; a repeated name keeps the code of its last
     * occurrence.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    /**
     * The header interceptor reads Asset_Code when the request runs, so it must be set before
     * GetRecommendedFunds is called.
     */
    String spinnerArray[], Asset_Name, Asset_Code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        session = new SessionManager(getActivity().getApplicationContext());

        View view = inflater.inflate(R.layout.dist_recommended_funds, container, false);

        listview = view.findViewById(R.id.left_drawerhold);
        fund_type_spinner = view.findViewById(R.id.spinner2);
        nodata_txt = view.findViewById(R.id.textView26);

        // Expects to be hosted by MainActivity_distributor; any other activity makes this cast
        // throw.
        ActionBar action = ((MainActivity_distributor)getActivity()).getsupportactionbar();
        if (action != null)
        {
            action.setTitle("Focused Funds");
        }
        GetRecommendedFundsAssetsType();

        // The root view must be focusable and focused to receive the Back key through the listener
        // below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once, and returning true consumes it
                // so the default back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // The dashboard is swapped in without addToBackStack, so it becomes the
                    // current screen.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Distributor_Dashboard()).commit();
                    ActionBar action = ((MainActivity_distributor)getActivity()).getsupportactionbar();
                    if (action != null)
                    {
                        action.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void GetRecommendedFundsAssetsType() {
        //show the progress dialog
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        Call<AssetsPojo> fundscreenercall = retrofitInterface.GetAseetsTypeRecommend();
        fundscreenercall.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                // Fresh lists are created on each reply so earlier entries do not carry over;
                // mapData is never reset and keeps earlier keys.
                asset_type_list = new ArrayList<>();
                asset_type_list.clear();
                assetcode = new ArrayList<>();
                assetcode.clear();
                assettype = new ArrayList<>();
                assettype.clear();
                pDialog.dismiss();
                // Only a message containing "Record Exists..!" fills the spinner; otherwise the
                // spinner stays empty and no funds are requested.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")) {
                    asset_type_list = response.body().getArrayOfResponse();
                    // The first server entry is always dropped. For example, entries e0, e1 and e2
                    // give a spinner of the asset types of e1 and e2, and spinnerArray has length
                    // 2.
                    asset_type_list.remove(0);
                    for (int i = 0; i < asset_type_list.size(); i++) {
                        assetcode.add(asset_type_list.get(i).getASSETCODE());
                        assettype.add(asset_type_list.get(i).getASSETTYPE());
                    }
                    spinnerArray = new String[assetcode.size()];

                    // spinnerArray and mapData are filled in the same index order, so spinner row
                    // j shows assettype j, whose code is assetcode j.
                    for (int j = 0; j < assetcode.size(); j++) {
                        mapData.put(assettype.get(j), assetcode.get(j));
                        spinnerArray[j] = assettype.get(j);
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, spinnerArray);
                    adapter.setDropDownViewResource(R.layout.spinner_item);
                    fund_type_spinner.setAdapter(adapter);
                    fund_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Name and code are stored before GetRecommendedFunds runs, because
                            // the request header reads Asset_Code from this field. For example,
                            // choosing the second row puts that row's asset type in Asset_Name and
                            // its mapped code in Asset_Code.
                            Asset_Name = fund_type_spinner.getSelectedItem().toString();
                            Asset_Code = mapData.get(Asset_Name);
                            GetRecommendedFunds();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    private void GetRecommendedFunds() {
        //show the progress dialog
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // This client is built here rather than taken from Constant_Class because it adds the
        // ClassCode header.
        retrofitInterface =  getRetrofitInterface_Header_Recommend_Funds();
        Call<AssetsPojo> call = retrofitInterface.GetRecommendFunds();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                recommend_list = new ArrayList<>();
                recommend_list.clear();
                // On a matching message, the list is shown through a new adapter over the reply's
                // entries; any other message hides the list and shows the no-data label.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!"))
                {
                    listview.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.GONE);
                    recommend_list = response.body().getArrayOfResponse();
                    recommendedFund_adapter = new Dist_RecommendedFund_adapter(getActivity(), recommend_list);
                    listview.setAdapter(recommendedFund_adapter);
                    recommendedFund_adapter.notifyDataSetChanged();
                }
                else
                {
                    listview.setVisibility(View.GONE);
                    nodata_txt.setVisibility(View.VISIBLE);
                }
                // Dismissed only after the views are updated, unlike the asset-class call, which
                // dismisses first.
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

    /**
     * Builds a new OkHttp client and Retrofit instance on every call; the interceptor reads
     * Asset_Code when each request is sent, not when the client is built.
     */
    public RetrofitInterface getRetrofitInterface_Header_Recommend_Funds () {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // newBuilder keeps the original URL, headers and body; addHeader appends
                // ClassCode, and method() reapplies the original verb and body.
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClassCode", Asset_Code)
                        .method(original.method(),  original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // The header interceptor is added first, so the logging interceptor sees requests that
        // already carry ClassCode; connect and read timeouts are five minutes each.
        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        // Gson turns the JSON reply into the AssetsPojo type declared by the RetrofitInterface
        // methods.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }
}
