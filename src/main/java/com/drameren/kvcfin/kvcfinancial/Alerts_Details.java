/*
 * Shows one kind of SIP alert (expiry, bounced or terminated, chosen by the alert id stored in the
 * session) for either all members or one member picked in a spinner. onCreateView sets the action
 * bar title and fills the spinner from the local database. On each selection it stores the chosen
 * client id and a date range in fields, then calls the matching Get method. That method builds a
 * Retrofit service whose OkHttp interceptor copies id, Start_date and End_Date into request
 * headers, so these fields must be set before the call is made. The asynchronous response either
 * fills the list with the matching adapter or hides the list and shows a message.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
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
import java.util.Calendar;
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

public class Alerts_Details extends Fragment {
    TextView txt_alert_message;
    ListView listView;
    List<String> cid, cname;
    Spinner spinner;
    ArrayList<String> clntid = new ArrayList<>(), clntname = new ArrayList<>();
    /**
     * Message_id picks the alert kind for both the title and the API call; id, Start_date and
     * End_Date keep the last selection's values until the next selection overwrites them.
     */
    String Message_id, Start_date, End_Date, id;
    List<ArrayOfResponse> alerts_bounced_list, alerts_expiry_list,alerts_terminated_list;
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    Alerts_Bounced_Adapter alerts_bounced_adapter;
    Alerts_Expiry_Adapter alerts_expiry_adapter;
    Alerts_Terminated_Adapter alerts_terminated_adapter;
    DatabaseHandler db;
    SessionManager session;
    Dialog pDialog;
    /**
     * Start parts (year, month, day) and end parts (year1, month1, day1) of the request range;
     * both month values are stored one-based.
     */
    private int year, month, day, year1, month1, day1;
    RetrofitInterface retrofitInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        db = new DatabaseHandler(getActivity());
        session = new SessionManager(getActivity().getApplicationContext());
        View rootView = inflater
                .inflate(R.layout.alerts_details, container, false);
        txt_alert_message = rootView.findViewById(R.id.textView109);
        listView = rootView.findViewById(R.id.left_drawerhold);
        spinner = rootView.findViewById(R.id.spinner1);
        Message_id = session.Get_Alerts_id();
        // Any other alert id leaves the title unchanged, and the spinner listener then calls no
        // API at all.
        if (Message_id.equals("expiry_relative")) {
            ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
            if (actionBar != null) {
                actionBar.setTitle("SIP Expiry");
            }
        } else if (Message_id.equals("bounced_relative")) {
            ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
            if (actionBar != null) {
                actionBar.setTitle("SIP Bounced");
            }
        }else if (Message_id.equals("terminated_relative")) {
            ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
            if (actionBar != null) {
                actionBar.setTitle("SIP Terminated");
            }
        }
        cid = new ArrayList<>(); cid.clear();
        cname = new ArrayList<>(); cname.clear();

        // The two lists are read separately and paired by index below, so cname must have at least
        // as many entries as cid or cname.get(j) throws.
        cid = db.getBasicidString();
        cname = db.getClientName();

        // Joins every member id with commas for the combined entry, e.g. ids 11 and 12 give
        // "11,12"; with no members it stays an empty string.
        String ids="";
        for (int j = 0; j < cid.size(); j++) {
            if (ids.equals("")) {
                ids = cid.get(j);
            }else{
                ids = ids + "," + cid.get(j);
            }
        }
        clntid.clear();clntname.clear();
        // Index 0 is always the combined entry, so spinner position j lines up with clntid index j
        // for every entry.
        clntid.add(ids);clntname.add("All Members");

        for (int j = 0; j < cid.size(); j++) {
            clntid.add(cid.get(j));
            clntname.add(cname.get(j));
        }
        // This local array of display names shadows the id field, which is why the listener has to
        // write Alerts_Details.this.id.
        String[] id = new String[clntid.size()];
        for (int j = 0; j < clntid.size(); j++) {
            // Names are the map keys, so two members with the same name collapse into one entry
            // and the later id wins; the spinner listener reads the id from clntid by position.
            mapData.put(clntname.get(j), clntid.get(j));
            id[j] = (clntname.get(j));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, id);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(adapter);

        // Android also calls onItemSelected for the spinner's initial selection, so the first load
        // runs for "All Members" without a tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinner1, View view, int position, long id) {
                // The id is looked up by the spinner position, which matches the index in clntid.
                String selectedItem = spinner.getSelectedItem().toString();
                // The method's own id parameter hides the field here; the header interceptor reads
                // this value only when the request is sent.
                Alerts_Details.this.id = clntid.get(position);
                // Expiry looks forward: the range runs from today to the same day next month.
                if (Message_id.equals("expiry_relative")) {
                    final Calendar c1 = Calendar.getInstance();
                    year = c1.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so March yields 2 and +1 makes 3; the padding
                    // below turns day 5 of March into "05/03/" followed by the year.
                    month = c1.get(Calendar.MONTH) + 1;
                    day = c1.get(Calendar.DAY_OF_MONTH);
                    String month2 = "" + (month);
                    String day2 = "" + day;
                    if (month < 10) month2 = "0" + (month);
                    if (day < 10) day2 = "0" + (day);
                    Start_date = day2 + "/" + month2 + "/" + year;

                    final Calendar c2 = Calendar.getInstance();
                    // Adding a month clamps the day to the target month's length, so starting from
                    // day 31 when the next month has 30 days gives an end day of 30.
                    c2.add(Calendar.MONTH, 1);
                    year1 = c2.get(Calendar.YEAR);
                    day1 = c2.get(Calendar.DAY_OF_MONTH);
                    month1 = c2.get(Calendar.MONTH) + 1;

                    month2 = "" + (month1);
                    day2 = "" + day1;
                    if (month1 < 10) month2 = "0" + (month1);
                    if (day1 < 10)day2 = "0" + (day1);
                    End_Date = day2 + "/" + month2 + "/" + year1;
                    GetSIPExpiryApi();

                }else  if (Message_id.equals("bounced_relative")){
                    final Calendar c1 = Calendar.getInstance();
                    // Going back one month from January also lowers the year, so the start year
                    // can be one less than the end year.
                    c1.add(Calendar.MONTH, -1);
                    year = c1.get(Calendar.YEAR);
                    day = c1.get(Calendar.DAY_OF_MONTH);
                    month = c1.get(Calendar.MONTH) + 1;
                    String month2 = "" + (month);
                    String day2 = "" + day;
                    if (month < 10) month2 = "0" + (month);
                    if (day < 10) day2 = "0" + (day);
                    Start_date = day2 + "/" + month2 + "/" + year;

                    final Calendar c2 = Calendar.getInstance();
                    year1 = c2.get(Calendar.YEAR);
                    month1 = c2.get(Calendar.MONTH) + 1;
                    day1 = c2.get(Calendar.DAY_OF_MONTH);

                    month2 = "" + (month1);
                    day2 = "" + day1;
                    if (month1 < 10) month2 = "0" + (month1);
                    if (day1 < 10)day2 = "0" + (day1);
                    End_Date = day2 + "/" + month2 + "/" + year1;
                    GetSIPBouncedApi();
                }else if (Message_id.equals("terminated_relative")) {
                    final Calendar c1 = Calendar.getInstance();
                    c1.add(Calendar.MONTH, -1);
                    year = c1.get(Calendar.YEAR);
                    day = c1.get(Calendar.DAY_OF_MONTH);
                    month = c1.get(Calendar.MONTH) + 1;
                    String month2 = "" + (month);
                    String day2 = "" + day;
                    if (month < 10) month2 = "0" + (month);
                    if (day < 10) day2 = "0" + (day);
                    Start_date = day2 + "/" + month2 + "/" + year;

                    final Calendar c2 = Calendar.getInstance();
                    year1 = c2.get(Calendar.YEAR);
                    month1 = c2.get(Calendar.MONTH) + 1;
                    day1 = c2.get(Calendar.DAY_OF_MONTH);

                    month2 = "" + (month1);
                    day2 = "" + day1;
                    if (month1 < 10) month2 = "0" + (month1);
                    if (day1 < 10) day2 = "0" + (day1);
                    End_Date = day2 + "/" + month2 + "/" + year1;
                    GetSIPTerminatedApi();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The root view must hold focus for its key listener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key-up only, so one press triggers a single replace; every other key or
                // action returns false and is left to other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returns to the Alerts fragment in main_frame and restores its title; this
                    // transaction adds no back-stack entry.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_frame, new Alerts()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Alerts");
                    }

                    return true;
                } else {
                    return false;
                }
            }
        });
        return rootView;
    }

    /**
     * Loads bounced SIPs for the current id and date range; a new non-cancelable progress dialog
     * blocks the screen until a callback dismisses it.
     */
    private void GetSIPBouncedApi() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        // The transparent window background leaves only the progress_bar layout visible.
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        // A new Retrofit service is built on every call; the header values are not fixed here but
        // read from the fields when the request runs.
        retrofitInterface = getRetrofitInterface_Header_Alerts();
        Call<AssetsPojo> register = retrofitInterface.GetBouncedSIP();
        // enqueue sends the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can update views directly.
        register.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                alerts_bounced_list = new ArrayList<>();
                alerts_bounced_list.clear();
                // An HTTP error status or an empty body ends with the generic error message; every
                // path in this callback dismisses the dialog.
                if (!response.isSuccessful() || response.body() == null) {
                    pDialog.dismiss();
                    Constant_Class.Something_wrong(getActivity());
                    return;
                }
                // Only this exact message counts as having records; any other text is handled as
                // no records found.
                if (response.body().getMessage().equals("Record Exists..!")) {
                    pDialog.dismiss();
                    listView.setVisibility(View.VISIBLE);
                    txt_alert_message.setText("");
                    alerts_bounced_list = response.body().getArrayOfResponse();
                    // A new adapter is created for each response instead of refreshing the
                    // previous one's list.
                    alerts_bounced_adapter = new Alerts_Bounced_Adapter(getActivity(), alerts_bounced_list);
                    listView.setAdapter(alerts_bounced_adapter);
                    alerts_bounced_adapter.notifyDataSetChanged();
                } else {
                    pDialog.dismiss();
                    listView.setVisibility(View.GONE);
                    txt_alert_message.setText("Great! No SIP installments bounced in the last three months.");
                }
            }
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // onFailure covers network and conversion errors and reports them as a connection
                // failure.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    /**
     * Same flow as GetSIPBouncedApi, but it calls GetExpirySIP and shows rows through
     * Alerts_Expiry_Adapter.
     */
    private void GetSIPExpiryApi() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = getRetrofitInterface_Header_Alerts();
        Call<AssetsPojo> register = retrofitInterface.GetExpirySIP();
        register.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                alerts_expiry_list = new ArrayList<>();
                alerts_expiry_list.clear();
                if (!response.isSuccessful() || response.body() == null) {
                    pDialog.dismiss();
                    Constant_Class.Something_wrong(getActivity());
                    return;
                }
                if (response.body().getMessage().equals("Record Exists..!")) {
                    pDialog.dismiss();
                    listView.setVisibility(View.VISIBLE);
                    txt_alert_message.setText("");
                    alerts_expiry_list = response.body().getArrayOfResponse();
                    alerts_expiry_adapter = new Alerts_Expiry_Adapter(getActivity(), alerts_expiry_list);
                    listView.setAdapter(alerts_expiry_adapter);
                    alerts_expiry_adapter.notifyDataSetChanged();
                } else {
                    pDialog.dismiss();
                    listView.setVisibility(View.GONE);
                    txt_alert_message.setText("Great! There are no SIPs expiring in the next three months.");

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
     * Same flow as GetSIPBouncedApi, but it calls GETTerminatedSIP and shows rows through
     * Alerts_Terminated_Adapter.
     */
    private void GetSIPTerminatedApi() {
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = getRetrofitInterface_Header_Alerts();
        Call<AssetsPojo> register = retrofitInterface.GETTerminatedSIP();
        register.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                alerts_terminated_list = new ArrayList<>();
                alerts_terminated_list.clear();
                if (!response.isSuccessful() || response.body() == null) {
                    pDialog.dismiss();
                    Constant_Class.Something_wrong(getActivity());
                    return;
                }
                if (response.body().getMessage().equals("Record Exists..!")) {
                    pDialog.dismiss();
                    listView.setVisibility(View.VISIBLE);
                    txt_alert_message.setText("");
                    alerts_terminated_list = response.body().getArrayOfResponse();
                    alerts_terminated_adapter = new Alerts_Terminated_Adapter(getActivity(), alerts_terminated_list);
                    listView.setAdapter(alerts_terminated_adapter);
                    alerts_terminated_adapter.notifyDataSetChanged();
                } else {
                    pDialog.dismiss();
                    listView.setVisibility(View.GONE);
                    txt_alert_message.setText("Great! No SIPs terminated in the last three months.");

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
     * The first interceptor adds three headers to every request and reads the fields at send time,
     * so a later spinner change affects only requests sent after it.
     */
    public RetrofitInterface getRetrofitInterface_Header_Alerts() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", id)
                        .addHeader("StartDate", Start_date)
                        .addHeader("EndDate", End_Date)
                        .method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees each request after the headers are in place; connect and read each wait
        // up to five minutes.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.portfolio-service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Gson turns the JSON body into AssetsPojo for the calls declared on RetrofitInterface.
        return retrofit.create(RetrofitInterface.class);
    }

}
