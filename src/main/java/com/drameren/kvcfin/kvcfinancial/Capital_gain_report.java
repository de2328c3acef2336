/*
 * Screen where the user asks for a capital gain statement to be emailed. It fills a client spinner
 * from the local database and a financial-year spinner from the server. On Submit it sends a
 * request whose headers carry the chosen client id, client name and financial year. The spinner
 * listeners store those choices in fields that the request interceptor reads when the call runs,
 * so selection must come before Submit. Success leads to Dashboard, Reset reloads this screen, and
 * the back key goes to Report.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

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

public class Capital_gain_report extends Fragment {
    Spinner client_name_spinner,financial_yr_spinner;
    Button Submit,Reset;
    DatabaseHandler db;
    RetrofitInterface retrofitInterface;
    /**
     * Parallel lists indexed by spinner position; index 0 holds the placeholder pair added in
     * onCreateView.
     */
    ArrayList<String> clntname = new ArrayList<>();
    ArrayList<String> clntid = new ArrayList<>();
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    String[] spinnerArray,spinnerArray2;
    String Client_name,Client_id,financial_year;
    List<String> years_list;
    /**
     * Progress dialog shared by both network calls. Each call overwrites it, and callbacks dismiss
     * whichever dialog the field holds at that moment.
     */
    Dialog pDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        db = new DatabaseHandler(getActivity());
        View v = inflater.inflate(R.layout.capitalgain_report, container, false);
        client_name_spinner=(Spinner)v.findViewById(R.id.spinner1);
        financial_yr_spinner=(Spinner)v.findViewById(R.id.spinner);
        Submit=(Button)v.findViewById(R.id.button2);
        Reset=(Button)v.findViewById(R.id.button3);

        // Names are paired with ids by index, so clientName must have at least as many entries as
        // basicID, in matching order.
        List<String> basicID = db.getBasicidString();
        List<String> clientName = db.getClientName();
        // This placeholder sits at spinner position 0. Submit refuses it by finding the "Client
        // Name" text in the selected name.
        clntid.add("0000");
        clntname.add("Client Name");
        for (int i = 0; i < basicID.size(); i++) {
            clntid.add(basicID.get(i));
            clntname.add(clientName.get(i));
        }
        spinnerArray = new String[clntid.size()];
        for (int j = 0; j < clntid.size(); j++) {
            // The map is keyed by display name, so two clients with the same name collapse to the
            // last id added; the spinner listener reads Client_id from clntid by position instead.
            mapData.put(clntname.get(j), clntid.get(j));
            spinnerArray[j] = clntname.get(j);
            // The spinner helper runs on each loop pass with the same array; only the last pass
            // sees it fully filled.
            if (getActivity() != null)
                Constant_Class.spinner1demo1(getActivity(), client_name_spinner, spinnerArray);
        }

        client_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Client_name = client_name_spinner.getSelectedItem().toString();
                Client_id = clntid.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads asynchronously. Until its callback fills the year spinner, financial_year stays
        // null, which Submit treats as no year chosen.
        getFinancialYearData();

        financial_yr_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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

                // Checks run in this order: network, then client, then year. The email request is
                // sent only when all pass; otherwise a single alert names the first missing
                // choice.
                if (Constant_Class.isNetworkAvailable(getActivity())) {

                    if (!Client_name.contains("Client Name")){

                        // The null test covers a year list that never loaded. The text check
                        // rejects a prompt entry with that wording.
                        if (financial_year != null && !financial_year.contains("--- Select Financial Year ---")){
                            SendMailReportApi();
                        }else {
                            Alert_Capital_Gain("Select Financial Year");
                        }

                    }else {
                        Alert_Capital_Gain("Select Client");
                    }

                } else {
                    Constant_Class.connectionfail(getActivity());
                }
            }
        });

        Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh instance starts with empty lists and unset selections, which is what
                // clears the form. The transaction goes on the back stack.
                Capital_gain_report firstfragment = new Capital_gain_report();
                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.main_frame, firstfragment, null).addToBackStack(null);
                fm.commit();
                ActionBar s = ((MainActivity) getActivity()).getsupportactionbar();
                if (s != null)
                    s.setTitle("Capital Gain");
            }
        });
        // The root view must be focusable and focused to receive key events, which the back-key
        // listener below depends on.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once, and returning true stops
                // the default back handling. Report replaces this screen without adding a
                // back-stack entry.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Report reportfragment = new Report();
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, reportfragment ).commit();
                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null)
                            actionBar.setTitle("Reports");
                        return true;
                    }
                }
                return false;
            }
        });

        return v;
    }

    private void getFinancialYearData() {

        // Non-cancelable progress dialog with a transparent window, shown until either callback
        // dismisses it.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.getFinancialYearData().enqueue(new Callback<FinancialYear_Pojo>() {
            @Override public void onResponse(Call<FinancialYear_Pojo> call, retrofit2.Response<FinancialYear_Pojo> response) {
                // Dismissed before the body is read, so the dialog closes even when parsing throws
                // below.
                pDialog.dismiss();

                try {
                    // Only the exact message "Record Exists." fills the years. A null body or list
                    // throws inside the try and is printed, leaving the year spinner unfilled.
                    if (response.body().getMessage().equals("Record Exists.")) {

                        years_list = new ArrayList<>();
                        years_list.clear();
                        for (int k = 0; k < response.body().getArrayOfResponse().size(); k++) {
                            String financial_year = response.body().getArrayOfResponse().get(k).getFinancialYear();
                            years_list.add(financial_year);
                        }
                        spinnerArray2 = new String[years_list.size()];

                        for (int j = 0; j < years_list.size(); j++) {
                            spinnerArray2[j] = years_list.get(j);
                            if (getActivity() != null)
                                Constant_Class.spinnerdemo2(getActivity(), financial_yr_spinner, spinnerArray2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void onFailure(Call<FinancialYear_Pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    private void SendMailReportApi(){

        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface=getRetrofitInterface_Header_Capital_report();
        retrofitInterface.GetCapitalGainMail().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                // Only a successful HTTP response whose message is not the server's error text is
                // reported to the user as success.
                if (response.isSuccessful() && response.body() != null
                        && !"Exception Occured..!".equals(response.body().getMessage()))
                    Capital_gain_report.this.Alert_Capital_Gain();
                else
                    Constant_Class.Something_wrong(getActivity());
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Network or conversion failures dismiss the progress dialog and show the
                // connection-failure notice.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Builds a dedicated Retrofit interface for each send. Its interceptor copies the request,
     * keeping the method and body, and adds ClientBasicInfoId, ClientName and FinancialYear
     * headers from the fragment fields as they are when the request runs.
     */
    public RetrofitInterface getRetrofitInterface_Header_Capital_report() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder().addHeader("ClientBasicInfoId",Client_id).
                        addHeader("ClientName",Client_name).addHeader("FinancialYear",financial_year)
                        .method(request.method(), request.body());
                request = builder.build();
                return chain.proceed(request);
            }
        });
        // Interceptors run in the order added, so the logging interceptor sees the request with
        // the three headers already attached. Connect and read timeouts are five minutes each.
        OkHttpClient client = builder.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        return new Retrofit.Builder().baseUrl("https://api.finance-portal.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build().create(RetrofitInterface.class);
    }


    /**
     * Success dialog that closes only through OK. OK replaces this screen with Dashboard on the
     * back stack and retitles the action bar.
     */
    private AlertDialog Alert_Capital_Gain(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("You request has been registered successfully. \nWe will e-mail you the Capital Gain Statement on your email id registered in our records.\nYou can also call us for the same.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Dashboard firstfragment = new Dashboard();
                FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.main_frame, firstfragment, null).addToBackStack(null);
                fm.commit();
                ActionBar s = ((MainActivity) getActivity()).getsupportactionbar();
                if (s != null)
                    s.setTitle("Dashboard");
            }
        });
        builder.create();
        return builder.show();
    }

    /**
     * Validation alert showing the given text; OK just closes it, and the form keeps its
     * selections.
     */
    private AlertDialog Alert_Capital_Gain(String msg){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create();
        return builder.show();
    }
}
