/*
 * Lets a distributor request that a client's capital gain statement for a chosen financial year be
 * e-mailed. onCreateView fills an autocomplete field from two index-aligned lists of client names
 * and IDs, starts getFinancialYearData to fill the year spinner, and sends the back key to the
 * reports screen. Picking a client and a year stores them in strClient_name, strClient_id and
 * financial_year; Submit checks network, client and year in that order, then calls
 * SendMailReportApi. The interceptor in getRetrofitInterface_Header_Capital_report reads those
 * three fields as headers, so they must be set before the request goes out. Every response ends in
 * an alert, and OK on the success alert moves to the dashboard.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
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
import android.widget.Spinner;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.FinancialYear_Pojo;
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

public class Distributor_Capital_gain_report extends Fragment {
    DatabaseHandler db;
    AutoCompleteTextView txt_search_client;
    Spinner financial_yr_spinner;
    /**
     * Holds the server's financial years for the spinner helper; stays null until that response
     * arrives.
     */
    String spinnerArray2[];

    List<String> years_list;
    Button Reset, Submit;
    /**
     * The year last picked in the spinner; it stays null if nothing is ever selected, and Submit
     * treats that as no selection.
     */
    String financial_year;

    /**
     * Both lists are replaced in onCreateView, and a client's ID is taken from the same index as
     * its name, so the two lists must come back in the same order and length.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();

    String[] spinnerArray;
    /**
     * Starts empty, so Submit answers "Select Client" until an item is picked from the
     * suggestions; typing without picking leaves it unchanged.
     */
    String strClient_name = "";
    String strClient_id = "";
    Dialog pDialog;

    public Distributor_Capital_gain_report() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        db = new DatabaseHandler(getContext());
        View view = inflater.inflate(R.layout.distributor_capital_gain_report, container, false);
        txt_search_client = (AutoCompleteTextView) view.findViewById(R.id.txt_search_client);
        financial_yr_spinner = (Spinner) view.findViewById(R.id.spinner);
        Submit = (Button) view.findViewById(R.id.button2);
        Reset = (Button) view.findViewById(R.id.button3);


        txt_search_client.setThreshold(1);


        client_name_list.clear();
        client_id_list.clear();

        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();


        // The suggestion adapter is attached only while the fragment has an activity; without one
        // the field offers no suggestions.
        if (getActivity() != null) {
            ArrayAdapter listAdapter;
            listAdapter = new ArrayAdapter(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
            txt_search_client.setThreshold(1);
            txt_search_client.setAdapter(listAdapter);
        }

        txt_search_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                strClient_name = (String) parent.getItemAtPosition(position);

                // position points into the filtered suggestions, so the picked text is looked up
                // in the full name list, and that index then selects the ID from client_id_list.
                int index = Constant_Class.indexOfSameItem(client_name_list, strClient_name);

                strClient_id = client_id_list.get(index);

                txt_search_client.setText(strClient_name);

                // Only the text before the first hyphen is kept as the name sent to the server;
                // for example "Client Name - ABC123" becomes "Client Name", and an entry with no
                // hyphen is kept whole. The field still shows the full entry.
                String[] clientName = strClient_name.split("\\-");

                strClient_name = clientName[0].trim();

                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(txt_search_client.getWindowToken(), 0);
            }
        });


        // FINANCIAL YEAR SPINNER
        financial_yr_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed text of the selection; Submit later rejects the placeholder
                // entry if the spinner holds one.
                financial_year = financial_yr_spinner.getSelectedItem().toString();
                Log.d("Financial Year", financial_year);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        Submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The checks run in a fixed order, so with no network and no client chosen the
                // user sees only the connection-failure tiles.
                if (Constant_Class.isNetworkAvailable(getActivity())){

                    if (!strClient_name.equals("")) {

                        // This check also protects the header interceptor: OkHttp rejects a null
                        // header value, and the FinancialYear header is built from this field.
                        if (financial_year != null && !financial_year.equals("--- Select Financial Year ---")) {

                            SendMailReportApi();


                        } else {
                            Alert_Capital_Gain("Select Financial Year");
                        }

                    } else {
                        Alert_Capital_Gain("Select Client");
                    }
                }
                else
                {
                    Constant_Class.connectionfail_tiles(getActivity());
                }

            }
        });


        // FOR GETTING FINANCIAL YEAR FROM WEBSERVICE
        getFinancialYearData();

        // The root view must be focusable and focused to receive key events; without this the
        // back-key listener below does not fire.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once rather than on both the down
                // and up events.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button

                        FragmentManager fragmentManager = getFragmentManager();

                        // Replaces the current fragment without adding to the back stack and
                        // returns true to consume the key; the cast below requires the host
                        // activity to be MainActivity_distributor.
                        fragmentManager.beginTransaction().replace(R.id.main_frame, new Distributor_Report()).commit();

                        ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                        if (actionBar != null) {
                            actionBar.setTitle("Reports");
                        }


                        return true;

                    }

                }
                return false;

            }

        });
        return view;
    }

    /**
     * Called once from onCreateView, behind a blocking progress dialog that both callbacks
     * dismiss.
     */
    private void getFinancialYearData() {

        pDialog=new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        Call<FinancialYear_Pojo> call = retrofitInterface.getFinancialYearData();

        call.enqueue(new Callback<FinancialYear_Pojo>() {
            @Override
            public void onResponse(Call<FinancialYear_Pojo> call, Response<FinancialYear_Pojo> response) {

                pDialog.dismiss();
                try {
                    // Success is matched on "Record Exists." exactly; any other message leaves the
                    // spinner untouched, and a null body throws into the catch below.
                    if (response.body().getMessage().equals("Record Exists.")) {
                        years_list = new ArrayList<String>();
                        years_list.clear();
                        for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {

                            years_list.add(response.body().getArrayOfResponse().get(i).getFinancialYear());

                        }
                        // With an empty year list the copy loop never runs and spinnerdemo2 is not
                        // called, so financial_year stays null and Submit keeps answering "Select
                        // Financial Year".
                        spinnerArray2 = new String[years_list.size()];


                        for (int j = 0; j < years_list.size(); j++) {
                            spinnerArray2[j] = years_list.get(j);
                            if (getActivity() != null) {
                                Constant_Class.spinnerdemo2(getActivity(), financial_yr_spinner, spinnerArray2);

                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<FinancialYear_Pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });

    }

    private void SendMailReportApi() {

        pDialog=new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = getRetrofitInterface_Header_Capital_report();

        Call<AssetsPojo> call = retrofitInterface.GetCapitalGainMail();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                try {
                    // Any message except the literal exception text counts as success and shows
                    // the e-mail confirmation; a null body throws and ends in the generic error
                    // alert.
                    if (!(response.body().getMessage().equals("Exception Occured..!"))) {

                        Alert_Capital_Gain();
                    } else {
                        Alert_Capital_Gain("Something went wrong.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Alert_Capital_Gain("Something went wrong.");
                }


            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                // A transport failure shows the connection-failure tiles instead of an alert.
                Constant_Class.connectionfail_tiles(getActivity());
            }
        });

    }


    /**
     * Built again for each submit. The interceptor reads strClient_id, strClient_name and
     * financial_year when the request is sent rather than when the client is built, and attaches
     * them as headers while keeping the original method and body. Logging is added after it, so
     * logged requests include these headers; both timeouts are five minutes.
     */
    public RetrofitInterface getRetrofitInterface_Header_Capital_report() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", strClient_id)
                        .addHeader("ClientName", strClient_name)
                        .addHeader("FinancialYear", financial_year)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }

        });

        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5,TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundhouse.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(RetrofitInterface.class);
    }

    //FOR ALERT..................................
    private AlertDialog Alert_Capital_Gain(String msg) {

        // A non-cancelable message alert that only its OK button closes; used for validation
        // errors and failed submissions.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                            }
                        });
        builder.create();
        return builder.show();
    }

    /**
     * Success alert: its OK handler replaces main_frame with Distributor_Dashboard, adds that
     * change to the back stack and retitles the action bar, which again requires the host activity
     * to be MainActivity_distributor.
     */
    private AlertDialog Alert_Capital_Gain() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("You request has been registered successfully. \nWe will e-mail client the Capital Gain Statement on client email id registered in your records.")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {

                                Distributor_Dashboard distributor_dashboard = new Distributor_Dashboard();
                                FragmentTransaction fragmentTransaction;
                                fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.main_frame, distributor_dashboard);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();
                                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();

                                if (actionBar != null) {
                                    actionBar.setTitle("Dashboard");
                                }
                            }
                        });
        builder.create();
        return builder.show();
    }

}
