/*
 * A fragment that shows one of three SIP alert lists (expiring, bounced or terminated), chosen by
 * the alert id stored in the session, and fetches it from a web service. onCreateView works out a
 * date window as dd/MM/yyyy strings, stores it with a client id in fields, and then starts the
 * matching fetch method. Each fetch method builds a Retrofit client whose interceptor copies those
 * fields into request headers. Picking a client in the search box recomputes the window and runs
 * the same fetch again for that client. The back key swaps this fragment for SIP_Alerts.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Alerts_Bounced_Adapter;
import com.drameren.kvcfin.kvcfinancial.Alerts_Expiry_Adapter;
import com.drameren.kvcfin.kvcfinancial.Alerts_Terminated_Adapter;
import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Needs a MainActivity_distributor host, because the title code casts getActivity() to it; any
 * other host throws ClassCastException.
 */
public class Dist_Alerts_Details extends Fragment{

    AutoCompleteTextView txt_search_client;
    ListView listView_scheme;
    TextView textView_error;
    /**
     * Each list is replaced on every response of its own kind; only the one matching Message_id is
     * ever filled in a given instance.
     */
    List<ArrayOfResponse> alerts_expiry_list,alerts_terminated_list,alerts_bounced_list;
    Alerts_Expiry_Adapter alerts_expiry_adapter;
    Alerts_Terminated_Adapter alerts_terminated_adapter;
    Alerts_Bounced_Adapter alerts_bounced_adapter;
    /**
     * Read in step with client_id_list: the name at index i belongs to the id at index i, so both
     * must come back from the database in the same order and with the same length.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();
    SessionManager session;
    /**
     * strClient_id is sent as the ClientBasicInfoId header; it holds "0" until a client is picked
     * from the search box.
     */
    String strClient_name="",strClient_id="";
    String Message_id="";
    /**
     * Both hold dd/MM/yyyy text with zero-padded day and month, and both are read by the header
     * interceptor when a request is sent, not when it is built.
     */
    String Start_date,End_Date;
    /**
     * Scratch values shared by every date branch; each branch overwrites all six before use, so no
     * value carries over between calls.
     */
    private int year;
    private int day;
    private int month;
    private int year1;
    private int day1;
    private int month1;
    DatabaseHandler db;

    /**
     * Sets up views, runs the first fetch for the stored alert type, wires the client search and
     * the back key, and returns the root view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHandler(getContext());
        session = new SessionManager(getContext());

        View layout = inflater.inflate(R.layout.dist_alerts_details, container, false);
        txt_search_client =(AutoCompleteTextView)layout.findViewById(R.id.txt_search_client);
        listView_scheme =(ListView)layout.findViewById(R.id.listView_scheme);
        textView_error =(TextView)layout.findViewById(R.id.textView_error);
        // Only "expiry_relative", "bounced_relative" and "terminated_relative" trigger a fetch;
        // any other id leaves the list empty and makes a client pick do nothing.
        Message_id= session.Get_Alerts_id();



            // Expiry looks forward: the window runs from today to the same day one month later.
            if (Message_id.equals("expiry_relative")) {
                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP Expiry");
                }
                //Call Expiry Api
                strClient_id = "0";

                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added; without it a March date would print
                // as month 2.
                month = c.get(Calendar.MONTH) + 1;
                day = c.get(Calendar.DAY_OF_MONTH);

                String Stemount1 = "" + month;
                String Stday1 = "" + day;
                // Pads single digits so the text is always two characters: month 3 becomes "03",
                // while day 12 stays "12".
                if (month < 10) {
                    Stemount1 = "0" + month;
                }
                if (day < 10) {
                    Stday1 = "0" + day;
                }
                Start_date = Stday1 + "/" + Stemount1  + "/" + year;

                Calendar newDate = Calendar.getInstance();
                // Adding a month keeps the day of month where it can and otherwise clamps it: day
                // 31 in a 31-day month followed by a 30-day month gives day 30.
                newDate.add(Calendar.MONTH, 1);
                year1 = newDate.get(Calendar.YEAR);
                day1 = newDate.get(Calendar.DAY_OF_MONTH);
                month1 = newDate.get(Calendar.MONTH)+1 ;

                String Stdate = "" + day1;
                String Stemount = "" + month1;
                if (month1 < 10) {
                    Stemount = "0" + month1;
                }
                if (day1 < 10) {
                    Stdate = "0" + day1;
                }
                End_Date = Stdate + "/" + Stemount  + "/" + year1;

                // Called only after strClient_id, Start_date and End_Date are set, since the
                // interceptor reads them when the request goes out.
                GetSIPExpiryApi();
            } else if (Message_id.equals("bounced_relative")) {
                // Bounced looks back: the window runs from one month ago to today.
                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP Bounced");
                }
                //Call Bounced Api
                strClient_id = "0";

                final Calendar c = Calendar.getInstance();
                // The year is read after the subtraction, so a January start rolls back to
                // December of the previous year.
                c.add(Calendar.MONTH, -1);
                year = c.get(Calendar.YEAR);
                day = c.get(Calendar.DAY_OF_MONTH);
                month = c.get(Calendar.MONTH) + 1;

                String Stemount1 = "" + month;
                String Stday1 = "" + day;
                if (month < 10) {
                    Stemount1 = "0" + month;
                }
                if (day < 10) {
                    Stday1 = "0" + day;
                }
                Start_date = Stday1 + "/" + Stemount1  + "/" + year;

                // A fresh Calendar is needed for the end date because c was already moved back a
                // month.
                final Calendar c1 = Calendar.getInstance();
                year1 = c1.get(Calendar.YEAR);
                month1 = c1.get(Calendar.MONTH) + 1;
                day1 = c1.get(Calendar.DAY_OF_MONTH);

                String Stemount = "" + month1;
                String Stday = "" + day1;
                if (month1 < 10) {
                    Stemount = "0" + month1;
                }
                if (day1 < 10) {
                    Stday = "0" + day1;
                }
                End_Date = Stday + "/" + Stemount  + "/" + year1;

                GetSIPBouncedApi();
            } else if(Message_id.equals("terminated_relative")){

                // Terminated uses the same look-back window as bounced: one month ago to today.
                ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("SIP Terminated");
                }
                //Call Terminated API
                strClient_id = "0";

                final Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, -1);
                year = c.get(Calendar.YEAR);
                day = c.get(Calendar.DAY_OF_MONTH);
                month = c.get(Calendar.MONTH)+ 1;

                String Stemount1 = "" + month;
                String Stday1 = "" + day;
                if (month < 10) {
                    Stemount1 = "0" + month;
                }
                if (day < 10) {
                    Stday1 = "0" + day;
                }
                Start_date = Stday1 + "/" + Stemount1  + "/" + year;

                final Calendar c1 = Calendar.getInstance();
                year1 = c1.get(Calendar.YEAR);
                month1 = c1.get(Calendar.MONTH) + 1;
                day1 = c1.get(Calendar.DAY_OF_MONTH);

                String Stemount11 = "" + month1;
                String Stday11 = "" + day1;
                if (month1 < 10) {
                    Stemount11 = "0" + month1;
                }
                if (day1 < 10) {
                    Stday11 = "0" + day1;
                }

                // Same dd/MM/yyyy padding as the start date, so both headers share one format.
                End_Date = Stday11 + "/" + Stemount11  + "/" + year1;

                GetSIPTerminatedApi();
            }

        //Search View Client Wise
        txt_search_client.setThreshold(1);
        // Clearing the initial lists has no lasting effect, because the next two lines swap in the
        // lists returned by the database.
        client_name_list.clear();
        client_id_list.clear();
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        // The adapter needs an Activity context; if the fragment is detached it is skipped, and
        // the search box shows no suggestions.
        if(getActivity()!=null){
        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_client_distributor, R.id.lbl_name6, client_name_list);
        txt_search_client.setThreshold(1);
        txt_search_client.setAdapter(adapter);
        }

        // Rebuilds the window at the moment of the pick, so a fetch made later in the day or the
        // month uses the current date, not the one from view creation.
        txt_search_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is counted in the filtered dropdown, not in client_name_list, so it
                // cannot index client_id_list directly; the name is read back from the adapter
                // instead.
                strClient_name = (String) parent.getItemAtPosition(position);
                // The id is looked up by the index of the picked row's own name, so two clients
                // with the same name keep their own ids.
                int pos = Constant_Class.indexOfSameItem(client_name_list, strClient_name);
                // Depends on the two lists lining up, as noted on their fields; a name with no
                // match would give a bad index here.
                strClient_id = client_id_list.get(pos);
                txt_search_client.setText(strClient_name);
                // Hides the keyboard so the refreshed list is not covered once the fetch returns.
                InputMethodManager in = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(txt_search_client.getWindowToken(), 0);


                // Same three branches and date windows as in onCreateView, now with strClient_id
                // set to the picked client.
                if (Message_id.equals("expiry_relative")) {

                    //Call Expiry Api
                    final Calendar c = Calendar.getInstance();
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH) + 1;
                    day = c.get(Calendar.DAY_OF_MONTH);

                    String Stemount1 = "" + month;
                    String Stday1 = "" + day;
                    if (month < 10) {
                        Stemount1 = "0" + month;
                    }
                    if (day < 10) {
                        Stday1 = "0" + day;
                    }
                    Start_date = Stday1 + "/" + Stemount1 + "/" + year;

                    Calendar newDate = Calendar.getInstance();
                    newDate.add(Calendar.MONTH, 1);
                    year1 = newDate.get(Calendar.YEAR);
                    day1 = newDate.get(Calendar.DAY_OF_MONTH);
                    month1 = newDate.get(Calendar.MONTH) + 1;

                    String Stdate = "" + day1;
                    String Stemount = "" + month1;
                    if (month1 < 10) {
                        Stemount = "0" + month1;
                    }
                    if (day1 < 10) {
                        Stdate = "0" + day1;
                    }
                    End_Date = Stdate + "/" + Stemount + "/" + year1;

                    GetSIPExpiryApi();
                } else if (Message_id.equals("bounced_relative")) {

                    //Call Bounced Api
                    final Calendar c = Calendar.getInstance();
                    c.add(Calendar.MONTH, -1);
                    year = c.get(Calendar.YEAR);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    month = c.get(Calendar.MONTH) + 1;

                    String Stemount1 = "" + month;
                    String Stday1 = "" + day;
                    if (month < 10) {
                        Stemount1 = "0" + month;
                    }
                    if (day < 10) {
                        Stday1 = "0" + day;
                    }
                    Start_date = Stday1 + "/" + Stemount1+ "/" + year;

                    final Calendar c1 = Calendar.getInstance();
                    year1 = c1.get(Calendar.YEAR);
                    month1 = c1.get(Calendar.MONTH) + 1;
                    day1 = c1.get(Calendar.DAY_OF_MONTH);

                    String Stemount = "" + month1;
                    String Stday = "" + day1;
                    if (month1 < 10) {
                        Stemount = "0" + month1;
                    }
                    if (day1 < 10) {
                        Stday = "0" + day1;
                    }
                    End_Date = Stday + "/" + Stemount + "/" + year1;
                    // Fetches the bounced list for the picked client over the same one-month
                    // look-back.
                    GetSIPBouncedApi();
                } else if (Message_id.equals("terminated_relative")) {

                    //Call Terminated API
                    final Calendar c = Calendar.getInstance();
                    c.add(Calendar.MONTH, -1);
                    year = c.get(Calendar.YEAR);
                    day = c.get(Calendar.DAY_OF_MONTH);
                    month = c.get(Calendar.MONTH) + 1;

                    String Stemount1 = "" + month;
                    String Stday1 = "" + day;
                    if (month < 10) {
                        Stemount1 = "0" + month;
                    }
                    if (day < 10) {
                        Stday1 = "0" + day;
                    }
                    Start_date = Stday1 + "/" + Stemount1 + "/" + year;

                    final Calendar c1 = Calendar.getInstance();
                    year1 = c1.get(Calendar.YEAR);
                    month1 = c1.get(Calendar.MONTH) + 1;
                    day1 = c1.get(Calendar.DAY_OF_MONTH);

                    String Stemount11 = "" + month1;
                    String Stday11 = "" + day1;
                    if (month1 < 10) {
                        Stemount11 = "0" + month1;
                    }
                    if (day1 < 10) {
                        Stday11 = "0" + day1;
                    }

                    End_Date = Stday11 + "/" + Stemount11 + "/" + year1;

                    GetSIPTerminatedApi();
                }

            }
        });


        // The root must be focusable and hold focus, or the key listener below never receives the
        // back key.
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        //Back Press
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP means one press makes one replacement, not one each for
                // the down and the up event.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Replaces whatever fills main_frame, and returning true consumes the key so
                    // the activity does not handle back as well.
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new SIP_Alerts()).commit();
                    ActionBar actionBar = ((MainActivity_distributor) getActivity())
                            .getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("SIP Alerts");
                    }
                    return true;
                } else
                    return false;
            }
        });
        return layout;
    }

    /**
     * Shows a blocking progress dialog, requests the terminated list, and shows either the rows or
     * a message.
     */
    private void GetSIPTerminatedApi() {

        // Not cancelable, so the user waits until a callback dismisses it; every branch of both
        // callbacks calls dismiss.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = getRetrofitInterface_Header_Alerts();
        // enqueue runs the call off the main thread; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the views can be updated there.
        retrofitInterface.GETTerminatedSIP().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                alerts_terminated_list = new ArrayList<>();
                alerts_terminated_list.clear();
                // An HTTP error status or an empty body counts as failure, which shows the generic
                // error and leaves the list as it was.
                if (!response.isSuccessful() || response.body() == null) {
                    pDialog.dismiss();
                    Constant_Class.Something_wrong(getActivity());
                    return;
                }
                // Rows are shown only when the message equals this exact text; any other message
                // is treated as "no records".
                if (response.body().getMessage().equals("Record Exists..!")) {
                   pDialog.dismiss();
                    listView_scheme.setVisibility(View.VISIBLE);
                    textView_error.setText("");
                    alerts_terminated_list = response.body().getArrayOfResponse();
                    // A new adapter is built on each response, so rows from an earlier client
                    // never mix with the new ones.
                    alerts_terminated_adapter = new Alerts_Terminated_Adapter(getActivity(), alerts_terminated_list);
                    listView_scheme.setAdapter(alerts_terminated_adapter);
                    alerts_terminated_adapter.notifyDataSetChanged();

                } else {
                   pDialog.dismiss();
                    // The list is hidden, not emptied, so the message text takes its place on
                    // screen.
                    listView_scheme.setVisibility(View.GONE);
                    textView_error.setText("Great! No SIPs terminated in the last three months.");
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // onFailure covers transport problems such as a timeout or no connection, unlike
                // the HTTP errors handled in onResponse.
                t.printStackTrace();
                pDialog.dismiss();
               Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Same flow as the terminated fetch, but for the expiry endpoint and the expiry adapter.
     */
    private void GetSIPExpiryApi() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = getRetrofitInterface_Header_Alerts();
        retrofitInterface.GetExpirySIP().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                alerts_expiry_list = new ArrayList<>();
                alerts_expiry_list.clear();
                if (!response.isSuccessful() || response.body() == null) {
                    pDialog.dismiss();
                    Constant_Class.Something_wrong(getActivity());
                    return;
                }
                // The same exact-match test on the message decides between showing rows and
                // showing text.
                if (response.body().getMessage().equals("Record Exists..!")) {
                    pDialog.dismiss();
                    listView_scheme.setVisibility(View.VISIBLE);
                    textView_error.setText("");
                    alerts_expiry_list = response.body().getArrayOfResponse();
                    alerts_expiry_adapter = new Alerts_Expiry_Adapter(getActivity(), alerts_expiry_list);
                    listView_scheme.setAdapter(alerts_expiry_adapter);
                    alerts_expiry_adapter.notifyDataSetChanged();

                } else {
                   pDialog.dismiss();
                    listView_scheme.setVisibility(View.GONE);
                    textView_error.setText("Great! There are no SIPs expiring in the next three months.");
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
     * Same flow as the terminated fetch, but for the bounced endpoint and the bounced adapter.
     */
    private void GetSIPBouncedApi() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = getRetrofitInterface_Header_Alerts();
        retrofitInterface.GetBouncedSIP().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                alerts_bounced_list = new ArrayList<>();
                alerts_bounced_list.clear();
                if (!response.isSuccessful() || response.body() == null) {
                    pDialog.dismiss();
                    Constant_Class.Something_wrong(getActivity());
                    return;
                }
                // Rows are shown only for this exact message; anything else hides the list.
                if (response.body().getMessage().equals("Record Exists..!")) {
                    pDialog.dismiss();
                    listView_scheme.setVisibility(View.VISIBLE);
                    textView_error.setText("");
                    alerts_bounced_list = response.body().getArrayOfResponse();
                    alerts_bounced_adapter = new Alerts_Bounced_Adapter(getActivity(), alerts_bounced_list);
                    listView_scheme.setAdapter(alerts_bounced_adapter);
                    alerts_bounced_adapter.notifyDataSetChanged();

                } else {
                    pDialog.dismiss();
                    listView_scheme.setVisibility(View.GONE);
                    textView_error.setText("Great! No SIP installments bounced in the last three months.");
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
     * Builds a new OkHttp client and Retrofit instance on every fetch, so each request gets its
     * own interceptor chain.
     */
    public RetrofitInterface getRetrofitInterface_Header_Alerts() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The interceptor reads the fields each time a request passes through, so it sends the
        // values current at that moment.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", strClient_id)
                        .addHeader("StartDate", Start_date)
                        .addHeader("EndDate", End_Date)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Both timeouts are five minutes, and the logging interceptor is added after the header
        // one, so the logged request already carries the three headers.
        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // Gson maps JSON bodies to AssetsPojo; Retrofit requires a base URL that ends in a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.alerts-service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();


        // The endpoint methods come from RetrofitInterface; this fragment calls only the three
        // alert endpoints.
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);

        return retrofitInterface;
    }
}
