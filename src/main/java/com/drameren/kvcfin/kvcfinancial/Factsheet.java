/*
 * Lets the user pick a fund house (AMC) from an autocomplete field and an asset type from a
 * spinner, then fetches that pair's factsheet records and shows them in a list or a no-data label.
 * Setup in onCreateView starts a chain of calls. GetHoldingReportApi loads AMC names and codes
 * into two parallel lists. GetAmcAssetsType then fills the spinner and, while the Go button has
 * not yet been used, fetches a default factsheet. GetFactsheetData sends the current amc_code and
 * Assets_type as request headers through a client built for that call. Each call replaces the
 * shared pDialog field with its own blocking progress dialog.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

public class Factsheet extends Fragment
{
    AutoCompleteTextView amc_search;
    ImageView imageView14;
    Spinner fund_type_spinner;
    Button go;
    Dialog pDialog;
    RetrofitInterface retrofitInterface;
    SessionManager session;
    /**
     * Replaced with the server's list on each successful factsheet response and handed to a new
     * Factsheet_Adapter.
     */
    List<ArrayOfResponse> factsheet_list;
    List<ArrayOfResponse> asset_list;
    Factsheet_Adapter factsheet_adapter;
    ListView listview;
    /**
     * amc_code is set by picking a suggestion or by the exact-name match in the Go handler.
     * Assets_type is set from the spinner selection. spinnerArray3 holds the asset type names
     * shown in the spinner.
     */
    String amc_code="",amc_name="",Assets_type="",spinnerArray3[];
    /**
     * Stays false until a validated Go press, and only that press sets it true. While it is false,
     * a finished asset-type load triggers the default factsheet request.
     */
    Boolean Flag = false;
    TextView nodata_txt;
    /**
     * Parallel to amc_code_list: index i in both lists describes the same AMC. Both lists are
     * cleared and refilled together in GetHoldingReportApi.
     */
    ArrayList<String> amc_name_list=new ArrayList<>();
    ArrayList<String> amc_code_list=new ArrayList<>();
    /**
     * True after a Go press means the typed text matched no known AMC name, so the request is
     * refused.
     */
    Boolean amc_compare_flag=false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {

        session = new SessionManager(getActivity().getApplicationContext());

        View rootView = inflater.inflate(R.layout.factsheet, container, false);

        imageView14 = (ImageView) rootView.findViewById(R.id.imageView14);
        listview = (ListView) rootView.findViewById(R.id.listViewtask);
        amc_search = (AutoCompleteTextView) rootView.findViewById(R.id.txt_search);
        fund_type_spinner = (Spinner) rootView.findViewById(R.id.spinner);
        go = (Button) rootView.findViewById(R.id.button2);
        nodata_txt = (TextView) rootView.findViewById(R.id.textView97);

        imageView14.setImageResource(R.drawable.ic_action_search);

        // A threshold of 1 shows suggestions as soon as one character is typed.
        amc_search.setThreshold(1);
        amc_search.addTextChangedListener(new TextWatcher() {                   // switch the search field icon between search and clear
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length() == 0){
                    imageView14.setImageResource(R.drawable.ic_action_search);
                }else {
                    imageView14.setImageResource(R.drawable.ic_clear_black_24dp);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        imageView14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher with length 0, which puts the search
                // icon back.
                amc_search.setText("");
            }
        });

        // "Factsheet" is tested first, so a flag containing both words gets the factsheet title. A
        // flag containing neither leaves the action bar title unchanged.
        String title_flag=session.Get_Title_Flag();
        if(title_flag.contains("Factsheet")) {
            ActionBar bar1 = ((MainActivity)getActivity()).getsupportactionbar();
            if(bar1!=null) {
                bar1.setTitle("Scheme Factsheet");
            }
        }else if(title_flag.contains("RecommendedFunds")) {
            ActionBar bar1 = ((MainActivity)getActivity()).getsupportactionbar();
            if(bar1!=null) {
                bar1.setTitle("Recommended Funds");
            }
        }

        // Starts the load chain: the AMC list, then asset types, then possibly the default
        // factsheet.
        GetHoldingReportApi();

        amc_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                amc_name=(String)adapterView.getItemAtPosition(i);

                // The picked name's position in amc_name_list is used to read the code at the same
                // index in amc_code_list. indexOf returns the first match, so duplicate names
                // resolve to the earliest entry's code.
                int amc_name_position= amc_name_list.indexOf(amc_name);
                amc_code= amc_code_list.get(amc_name_position);

                amc_search.setText(amc_name);

                // set the keyboard off
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard once a suggestion is chosen, so the list below is not
                // covered.
                inputManager.hideSoftInputFromWindow(amc_search.getWindowToken(), 0);
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: a stored AMC code, then non-empty search text, then a real
                // asset type. Each failure shows its own alert and sends no request.
                if(amc_code==""||amc_code.length()==0)
                {
                    Constant_Class.AMC_Alert(getActivity());
                }
                else if(amc_search.getText().toString()==""||amc_search.getText().toString().length()==0)
                {
                    Constant_Class.AMC_Alert(getActivity());
                }
                else if(Assets_type.contains("Select Asset Type"))
                {
                    Constant_Class.Asset_Alert(getActivity());
                }
                else
                {
                    // The loop keeps amc_compare_flag true only when no name in amc_name_list
                    // equals the typed text. It stops at the first exact match and takes that
                    // AMC's code, so a name typed in full without picking the suggestion is
                    // searched by its own code. If the list is empty the loop never runs and the
                    // flag keeps its value from the last press.
                    for (int i = 0; i < amc_name_list.size(); i++)
                    {
                        if(!amc_search.getText().toString().equals(amc_name_list.get(i)))
                        {
                            amc_compare_flag=true;
                        }
                        else
                        {
                            amc_compare_flag=false;
                            amc_code=amc_code_list.get(i);
                            break;
                        }
                    }
                    // Example: names ["A","B"] and typed "B". At i=0 there is no match, so the
                    // flag is true. At i=1 there is a match, so the flag becomes false, the code
                    // becomes amc_code_list[1], and the request goes ahead.
                    if(!amc_compare_flag)
                    {
                        // Setting Flag stops any later asset-type load from overwriting this
                        // choice with the default request.
                        Flag = true;
                        GetFactsheetData();
                    }
                    else
                    {
                        Constant_Class.Alert_AMC_match(getActivity());
                    }
                }

            }
        });

        // The root view must be focusable and focused to receive key events, or the back-key
        // listener below would never fire.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts only on ACTION_UP, so one back press replaces the screen once. The event is
                // consumed, and every other key returns false so normal handling goes on.
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dashboard()).commit(); // Go to dashboard screen

                    ActionBar bar = ((MainActivity)getActivity()).getsupportactionbar();
                    if(bar!=null) {
                        bar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Shows a non-cancelable, transparent-background progress dialog and requests the full AMC
     * list. Only a non-empty response moves on to loading asset types.
     */
    private void GetHoldingReportApi()                  // web service call for get all amc list
    {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.GetAllAMC().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                // The lists are cleared before refilling, so a repeat call does not duplicate
                // entries and the indexes stay aligned.
                amc_name_list.clear();
                amc_code_list.clear();

                // A response with no body, no list or an empty list only closes the dialog and
                // skips loading asset types.
                if(response.body()!=null && response.body().getArrayOfResponse()!=null && response.body().getArrayOfResponse().size()>0) {             // if amc list load successfully in response

                    // The dialog is closed before the next call, because GetAmcAssetsType creates
                    // a new dialog and assigns it to the same pDialog field.
                    pDialog.dismiss();

                    for(int i = 0; i< response.body().getArrayOfResponse().size(); i++) {
                        amc_name_list.add(response.body().getArrayOfResponse().get(i).getAMC());
                        amc_code_list.add(response.body().getArrayOfResponse().get(i).getAmcCode());
                    }

                    // The callback can arrive after the fragment has been detached, when
                    // getActivity() returns null. In that case the adapter is not built and the
                    // next call in the chain is skipped.
                    if(getActivity()!=null)
                    {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_amc, R.id.lbl_name,amc_name_list);            // binding amc list in adapter for display autocomplete
                        amc_search.setThreshold(1);
                        amc_search.setAdapter(adapter);
                    }
                    else
                    {
                        pDialog.dismiss();
                    }
                    if(getActivity()!=null)
                    {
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
                // On failure the chain stops: no asset types are loaded and no default factsheet
                // is requested.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Requests the asset type list, fills the spinner and tracks the selection in Assets_type. It
     * only moves on to a factsheet request when Flag is still false.
     */
    private void GetAmcAssetsType() // Get aseets type list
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

                asset_list=new ArrayList<ArrayOfResponse>();
                asset_list.clear();
                if(response.body()!=null && response.body().getArrayOfResponse()!=null && response.body().getArrayOfResponse().size()>0)
                {
                    pDialog.dismiss();
                    asset_list=response.body().getArrayOfResponse();

                    // The array is sized to the response. spinnerdemo3 runs on every pass of the
                    // loop, so only the final pass sees every slot filled.
                    spinnerArray3 = new String[asset_list.size()];
                    for (int i=0;i<asset_list.size();i++)
                    {
                        spinnerArray3[i] =asset_list.get(i).getASSETTYPE();
                        if(getActivity()!=null) {
                            Constant_Class.spinnerdemo3(getActivity(), fund_type_spinner, spinnerArray3);
                        }
                        else
                        {
                            pDialog.dismiss();
                        }
                    }

                    fund_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // The spinner's text is used as the header value as is, so the prompt
                            // entry has to be rejected by the Go handler.
                            Assets_type=fund_type_spinner.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // On first load, a fixed AMC code and "Equity" are fetched so the list is not
                    // empty before the user chooses anything.
                    if(!Flag)
                    {
                        amc_code="400019";
                        Assets_type="Equity";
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
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Shows the progress dialog and requests factsheet records for the current amc_code and
     * Assets_type. It then shows the list or the no-data label.
     */
    private void GetFactsheetData() //  Web srevice call for Get factsheet list with amc code and assets type
    {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A fresh client is built for each call, so the headers always match the fields as they
        // are at the moment of this call.
        retrofitInterface=getRetrofitInterface_Header_FactsheetData(); // amc code and assets type are sent as headers
        retrofitInterface.GetFactsheetData().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                factsheet_list=new ArrayList<ArrayOfResponse>();
                factsheet_list.clear();
                // Success is decided by the server message text, not by list size. A missing body
                // or message is treated as no records.
                if(response.body()!=null && response.body().getMessage()!=null && response.body().getMessage().contains("Record Exists..!"))    // if factsheet records were returned
                {
                    // The list and the no-data label are toggled together, so only one is visible
                    // after any response.
                    listview.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.GONE);

                    factsheet_list=response.body().getArrayOfResponse();

                    if(getActivity()!=null) {

                        factsheet_adapter = new Factsheet_Adapter(getActivity(),factsheet_list);
                        listview.setAdapter(factsheet_adapter);
                        factsheet_adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        pDialog.dismiss();
                    }
                }
                else
                {
                    listview.setVisibility(View.GONE);
                    nodata_txt.setVisibility(View.VISIBLE);
                }
                // Reached on every onResponse path, so the dialog closes whether records were
                // found or not.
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
     * Builds a Retrofit interface whose client adds AmcCode and AssetType headers to every
     * request, with 5-minute connect and read timeouts.
     */
    public RetrofitInterface getRetrofitInterface_Header_FactsheetData() // Header object method for Factsheet list
    {
        okhttp3.OkHttpClient.Builder httpClient = new okhttp3.OkHttpClient.Builder();
        // Copied into final locals because the anonymous interceptor can only capture effectively
        // final variables. Later changes to the fields do not reach a client that is already
        // built.
        final String amcCodeHeader = amc_code;
        final String assetTypeHeader = Assets_type;

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // amc_code and Assets_type are read when the client is built, so the headers carry
                // the values current at that moment.
                Request request = original.newBuilder()
                        .addHeader("AmcCode", amcCodeHeader)
                        .addHeader("AssetType", assetTypeHeader)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });

        // OkHttp runs application interceptors in the order they are added. The logging
        // interceptor comes after the header interceptor, so it sees the request with both headers
        // attached.
        okhttp3.OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // Gson turns each response body into the AssetsPojo type that the callbacks expect.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        return  retrofitInterface;
    }

}
