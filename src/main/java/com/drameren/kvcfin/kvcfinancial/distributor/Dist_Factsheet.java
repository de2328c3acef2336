/*
 * Fragment screen that lets the user pick an AMC from autocomplete suggestions and an asset type
 * from a spinner, then lists factsheet records fetched for that pair. Loading is chained:
 * onCreateView starts GetHoldingReportApi, whose success fills the parallel amc_name_list and
 * amc_code_list and calls GetAmcAssetsType, which fills the spinner and, unless Flag is already
 * set, loads a default pair through GetFactsheetData. The chosen pair lives in the shared fields
 * amc_code and Assets_type, which getRetrofitInterface_Header_FactsheetData copies into request
 * headers when it builds a client. Each request replaces the shared pDialog progress dialog before
 * it starts and dismisses it in its callbacks. The back key swaps in Distributor_Dashboard.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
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

public class Dist_Factsheet  extends Fragment
{
    AutoCompleteTextView amc_search;
    Dialog pDialog;
    RetrofitInterface retrofitInterface;
    ListView listview;
    Spinner fund_type_spinner;
    /**
     * amc_code and Assets_type hold the pair sent as headers by the next factsheet request; they
     * start empty and are set by a suggestion pick, the spinner, the Go button or the initial
     * defaults.
     */
    String amc_code = "",amc_name = "",Assets_type = "";
    Button go;
    /**
     * Set once the user starts a search from Go; while false, the asset-type response loads the
     * default pair, and once true that response no longer overwrites the user's choice.
     */
    Boolean Flag = false;
    SessionManager session;
    List<ArrayOfResponse> asset_list,factsheet_list;
    String[] spinnerArray3;
    /**
     * Parallel lists: the name at index i and the code at index i come from the same AMC response
     * entry, so a name's index is used to read its code.
     */
    ArrayList<String> amc_name_list = new ArrayList<>();
    ArrayList<String> amc_code_list = new ArrayList<>();
    /**
     * True when the last Go tap found no exact name match in amc_name_list; it keeps its old value
     * if the list is empty, since the matching loop then never runs.
     */
    Boolean amc_compare_flag = false;
    ImageView imageView14;
    DistFactsheet_Adapter factsheet_adapter;
    TextView nodata_txt;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dist_factsheet,container,false);

        imageView14 = (ImageView) rootView.findViewById(R.id.imageView14);
        listview = (ListView)rootView.findViewById(R.id.listViewtask);
        amc_search = (AutoCompleteTextView) rootView.findViewById(R.id.txt_search);
        fund_type_spinner = (Spinner) rootView.findViewById(R.id.spinner);
        go = (Button) rootView.findViewById(R.id.button2);
        nodata_txt = (TextView) rootView.findViewById(R.id.textView97);

        imageView14.setImageResource(R.drawable.ic_action_search);

        // Suggestions appear from the first typed character; the adapter itself is only attached
        // once the AMC list arrives.
        amc_search.setThreshold(1);

        amc_search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon acts as a search hint while the field is empty and as a clear button
                // once it holds text.
                if(s.length() == 0)
                {
                    imageView14.setImageResource(R.drawable.ic_action_search);
                }

                else
                {
                    imageView14.setImageResource(R.drawable.ic_clear_black_24dp);
                }
            }
        });

        imageView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with length zero, which restores the
                // search icon; amc_code is not reset here.
                amc_search.setText("");
            }
        });

        // Starts the load chain; the suggestion adapter, spinner values and default list all
        // appear only after its response.
        GetHoldingReportApi();

        amc_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                amc_name = (String) adapterView.getItemAtPosition(i);
                // The adapter's items are amc_name_list itself, so the name is found; indexOf
                // returns the first match, so with duplicate names the first entry's code is
                // taken.
                int index = amc_name_list.indexOf(amc_name);
                amc_code = amc_code_list.get(index);

                amc_search.setText(amc_name);

                InputMethodManager mgr = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(amc_search.getWindowToken(), 0);
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code means neither a suggestion pick nor the defaults have set one yet.
                if(amc_code == "" || amc_code.length() == 0)
                {
                    Constant_Class.AMC_Alert(getActivity());
                }

                else
                {
                    // Needed besides the code check because clearing the field leaves amc_code set
                    // from an earlier pick or from the defaults.
                    if(amc_search.getText().toString() == "" || amc_search.getText().toString().length() == 0)
                    {
                        Constant_Class.AMC_Alert(getActivity());
                    }

                    else
                    {
                        // A spinner value containing this text is treated as no asset type chosen.
                        if(Assets_type.contains("Select Asset Type"))
                        {
                            Constant_Class.Asset_Alert(getActivity());
                        }
                        else
                        {
                            // Matches the typed text exactly against every name, so text edited
                            // after a pick or typed in full is checked. Example: names [A, B] and
                            // text B sets the flag true at index 0, then false with B's code at
                            // index 1 and stops; text C leaves it true and shows the mismatch
                            // alert.
                            for(int i = 0;i < amc_name_list.size(); i++)
                            {
                                if(amc_search.getText().toString().equals(amc_name_list.get(i)))
                                {
                                    // The typed name's own code, also when it was typed rather than picked.
                                    amc_code = amc_code_list.get(i);
                                    amc_compare_flag = false;
                                    break;
                                }

                                else
                                {
                                     amc_compare_flag = true;
                                }
                            }

                            if(!amc_compare_flag)
                            {
                                // Marks the search as user-driven so a later asset-type response
                                // does not replace amc_code and Assets_type with the defaults.
                                Flag = true;
                                GetFactsheetData();
                            }

                            else
                            {
                                Constant_Class.Alert_AMC_match(getActivity());
                            }


                        }
                    }
                }
            }
        });

        // The root view must hold focus for its key listener to receive the back key.
        rootView. setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is handled, so one press does one transaction; returning
                // true consumes the event.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {


                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.main_frame, new Distributor_Dashboard())
                            .commit();

                    // The cast requires the host activity to be MainActivity_distributor.
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(actionBar!=null) {

                        actionBar.setTitle("Dashboard");
                    }
                    return true;
                } else{
                    return false;
                }
            }
        });

        return rootView;
    }

    /**
     * Fetches all AMCs and fills the two parallel lists; on a non-empty result, while attached, it
     * continues the chain with GetAmcAssetsType. A missing or empty list, or a failure, ends the
     * chain with only the dialog dismissed, so no spinner values or default factsheet are loaded.
     */
    private void GetHoldingReportApi() {

        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();

        retrofitInterface.GetAllAMC().
                enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                        // Cleared before filling so a repeated response does not append duplicate
                        // suggestions.
                        amc_name_list.clear();
                        amc_code_list.clear();

                        if(response.body() != null && response.body().getArrayOfResponse() != null && response.body().getArrayOfResponse().size() > 0)
                        {
                            pDialog.dismiss();
                            for(int i = 0;i < response.body().getArrayOfResponse().size();i++)
                            {
                                amc_name_list.add(response.body().getArrayOfResponse().get(i).getAMC());
                                amc_code_list.add(response.body().getArrayOfResponse().get(i).getAmcCode());
                            }

                            // The adapter needs a Context, which is gone if the fragment was
                            // detached while the call was running; the lists are still filled
                            // either way.
                            if(getActivity() == null)
                            {
                                pDialog.dismiss();
                            }

                            else
                            {
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),R.layout.row_amc,R.id.lbl_name, amc_name_list);
                                amc_search.setThreshold(1);
                                amc_search.setAdapter(adapter);
                                GetAmcAssetsType();
                            }

                        }
                        else
                        {
                            pDialog.dismiss();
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


    /**
     * Fetches the asset types into spinnerArray3, one entry per response item, binds them to
     * fund_type_spinner and tracks the selection in Assets_type. It is the step that triggers the
     * first factsheet load when no search has run yet.
     */
    private void GetAmcAssetsType()
    {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();

        retrofitInterface.GetAssetsType().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                asset_list = new ArrayList<>();
                asset_list.clear();

                if(response.body() != null && response.body().getArrayOfResponse() != null && response.body().getArrayOfResponse().size() > 0)
                {
                    pDialog.dismiss();
                    asset_list = response.body().getArrayOfResponse();
                    spinnerArray3 = new String[asset_list.size()];
                    for(int i = 0;i < asset_list.size();i++)
                    {
                        spinnerArray3[i] = asset_list.get(i).getASSETTYPE();

                        if(getActivity()==null) {
                            pDialog.dismiss();
                        }else {
                            Constant_Class.spinnerdemo3(getActivity(), fund_type_spinner, spinnerArray3);
                        }
                    }

                    fund_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(final AdapterView<?> arg0, View arg1, final int arg2, long arg3) {

                               // Stores the selected text itself, which is what GetFactsheetData
                               // sends as the AssetType header.
                               Assets_type = fund_type_spinner.getSelectedItem().toString();

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    // Initial load with a default AMC and asset type until the user searches
                    if(!Flag)
                    {
                        // These defaults leave the search field empty, so a later Go tap still
                        // requires a picked or typed name.
                        amc_code = "400019";
                        Assets_type = "Equity";
                        GetFactsheetData();
                    }
                }
                else
                {
                    pDialog.dismiss();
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

    /**
     * Shows the factsheet rows for the current amc_code and Assets_type. Success is decided by the
     * response message containing the text checked below, not by the list size; any other message,
     * or no body, hides the list and shows nodata_txt instead.
     */
    private void GetFactsheetData()
    {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A new interface is built per request because the header values are copied when the
        // client is built, not when the request is sent.
        retrofitInterface = getRetrofitInterface_Header_FactsheetData();
        retrofitInterface.GetFactsheetData().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                factsheet_list = new ArrayList<>();
                factsheet_list.clear();

                if(response.body() != null && response.body().getMessage() != null && response.body().getMessage().contains("Record Exists..!"))
                {
                    listview.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.GONE);
                    factsheet_list = response.body().getArrayOfResponse();

                    if(getActivity()==null)
                    {
                        pDialog.dismiss();
                    }
                    else
                    {
                        // A new adapter per response replaces the previous rows rather than
                        // merging with them.
                        factsheet_adapter = new DistFactsheet_Adapter(getActivity(),factsheet_list);
                        listview.setAdapter(factsheet_adapter);
                        factsheet_adapter.notifyDataSetChanged();
                    }
                }
                else
                {
                    listview.setVisibility(View.GONE);
                    nodata_txt.setVisibility(View.VISIBLE);

                }

                    // Dismissed on both branches, after the views are updated.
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
     * Builds a Retrofit interface whose OkHttp client adds AmcCode and AssetType headers to every
     * request it sends. The values are read into final locals at call time, so changing amc_code
     * or Assets_type later does not affect an interface already built.
     */
    public RetrofitInterface getRetrofitInterface_Header_FactsheetData() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        final String amcCodeHeader = amc_code;
        final String assetTypeHeader = Assets_type;

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Copies the original request, keeping its method and body, and appends the two
                // headers.
                Request request = original.newBuilder()
                        .addHeader("AmcCode",amcCodeHeader)
                        .addHeader("AssetType",assetTypeHeader)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });


        // Connect and read each wait up to five minutes. The logging interceptor is added after
        // the header one, so in OkHttp's interceptor order it sees the request with the headers
        // already added.
        OkHttpClient httpclient = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofitInterface = new Retrofit.Builder()
                .baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpclient)
                .build();

        return retrofitInterface.create(RetrofitInterface.class);
    }

}
