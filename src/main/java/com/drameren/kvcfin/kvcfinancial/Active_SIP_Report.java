/*
 * Shows active SIP records for the chosen member in an expandable list. The spinner's first entry,
 * All Members, carries every stored id joined by commas, and one entry per stored member follows
 * it. Picking an entry copies its id into the id field. When the network is up, it starts a
 * request whose headers an OkHttp interceptor fills from that field and from today's date. The
 * response either fills the list through Active_SIP_Report_Adapter or swaps in a no-data message,
 * while a progress dialog covers the wait.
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
import android.widget.ExpandableListView;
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

public class Active_SIP_Report extends Fragment {
    /**
     * Index of the only group allowed to be open; -1 means no group has been expanded yet.
     */
    private int lastExpandedPosition = -1;
    Dialog pDialog;
    RetrofitInterface retrofitInterface;
    List<ArrayOfResponse> sip_report_list;
    /**
     * clntid and clntname are parallel lists: the entry at each index of one matches the entry at
     * the same index of the other, and the spinner position indexes both.
     */
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    Spinner spinner;
    DatabaseHandler db;
    LinkedHashMap<String,String> mapData=new LinkedHashMap<>();
    private int year, month, day;
    /**
     * Client id sent in the ClientBasicInfoId header. The interceptor reads it each time a request
     * runs, so it must be set before GetSipReportApi is called.
     */
    String id;
    private ExpandableListView drawerList;
    TextView nodata_txt;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        db=new DatabaseHandler(getActivity());
        View view =inflater.inflate(R.layout.active_sip_report, container, false);
        drawerList = (ExpandableListView)view.findViewById(R.id.left_drawerhold);
        spinner=(Spinner)view.findViewById(R.id.spinner2);
        nodata_txt=(TextView)view.findViewById(R.id.textView26);

        // The two database lists are read in step, and the loop below indexes name1 with positions
        // of name, so name1 must be at least as long as name.
        List<String> name = db.getBasicidString();
        List<String> name1 = db.getClientName();
        String s = "";
        // Builds one comma-separated string of all ids: ids 12 and 15 give 12,15, which becomes
        // the All Members value at position 0.
        for (int j = 0; j < name.size(); j++) {
            if(s!= "")
            {
                s = s + "," + name.get(j);
            }
            else {
                s = name.get(j);
            }
        }
        clntid.add(s);
        clntname.add("All Members");

        // Members follow from position 1, so spinner position n maps to database entry n-1.
        for (int j = 0; j < name.size(); j++) {
            clntid.add(name.get(j));
            clntname.add(name1.get(j));
        }


        // mapData is keyed by display name, so two members with the same name keep only the later
        // id; the spinner listener reads the id from clntid by position instead.
        String[] array = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i),clntid.get(i));
            array[i]=clntname.get(i);
        }
        ArrayAdapter aa = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, array);

        aa.setDropDownViewResource( R.layout.spinner_item);
        spinner.setAdapter(aa);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Setting the adapter makes the spinner report its first selection, so the All Members
            // request runs as soon as the screen shows; later picks reload the list for the chosen
            // member.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id1) {

                String selectedItem = spinner.getSelectedItem().toString();
                // The id is taken from clntid by position, not from mapData by name.
                id = clntid.get(position);
                if(Constant_Class.isNetworkAvailable(getActivity())){
                    GetSipReportApi();
                }
                else{
                    Constant_Class.connectionfail(getActivity());
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        drawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            public void onGroupExpand(int groupPosition)
            {
                // Collapsing the previous group keeps at most one group expanded at a time.
                if (lastExpandedPosition != -1&& groupPosition != lastExpandedPosition)
                {
                    drawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        //on back pressed
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on key release handles each press once. The Report screen replaces
                // this one without a back stack entry, and the action bar title is reset to match.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Report()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if(actionBar!=null)
                        actionBar.setTitle("Reports");
                    return true;
                }

                return false;
            }
        });

        return view;
    }
    private void GetSipReportApi() {
        // A new non-cancelable progress dialog is built for each request and is dismissed in every
        // callback branch.
        pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // The client is built anew for each request, and its EndDate header carries the date
        // computed at that moment.
        retrofitInterface = getRetrofitInterface_Header_Active_Sip_Reports();
        retrofitInterface.GetActiveSIPReports().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {

                sip_report_list = new ArrayList<>();
                sip_report_list.clear();
                // A list is shown only when a body exists and its message contains the
                // record-exists text; a null body or any other message ends in the no-data branch.
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")) {
                    drawerList.setVisibility(View.VISIBLE);
                    nodata_txt.setVisibility(View.GONE);
                    sip_report_list = response.body().getArrayOfResponse();
                    drawerList.setAdapter(new Active_SIP_Report_Adapter(getActivity(),sip_report_list));
                }
                else{
                    drawerList.setVisibility(View.GONE);
                    nodata_txt.setVisibility(View.VISIBLE);
                    nodata_txt.setText("No Data Found");
                }
                pDialog.dismiss();

            }
            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // Network or parsing failures dismiss the dialog and show the shared
                // connection-failure message, and the list keeps whatever it showed before.
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    public RetrofitInterface getRetrofitInterface_Header_Active_Sip_Reports() {
        // Builds today's date as dd/MM/yyyy. Calendar months start at 0, hence the +1, and
        // one-digit values get a leading zero, so day 7 of the third month gives 07 and 03.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        month=month +1;
        day = c.get(Calendar.DAY_OF_MONTH);
        String currentMonth = String.valueOf(month);
        String currentDate = String.valueOf(day);
        if (month < 10) {
            currentMonth = "0" + currentMonth;
        }
        if (day < 10) {
            currentDate = "0" + currentDate;
        }

        final String SIP_End_Date= currentDate + "/" + currentMonth + "/" + year;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The interceptor copies the original request and adds the client id, a fixed start date
        // and today's end date as headers, keeping the method and body unchanged.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", id)
                        .addHeader("StartDate", "01/01/1990")
                        .addHeader("EndDate", SIP_End_Date)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }

        });

        // Interceptors run in the order they were added, so the logging interceptor sees the
        // request after the headers are in place. Connect and read timeouts are five minutes each.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.sipdesk.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(RetrofitInterface.class);

    }

}
