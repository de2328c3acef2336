/*
 * Shows a distributor's active SIP report as an expandable list, one group per record with one
 * detail row under it. When the view is created, it loads client names and IDs from the local
 * database and joins every ID into one comma list, then requests the report at once. Picking a
 * name in the autocomplete box narrows the ID to that client and requests the report again. Each
 * request builds its own Retrofit client, whose interceptor sends the client ID and a date range
 * as headers. pDialog and activeSipCall always hold the latest request, so onDestroyView can
 * cancel the call and dismiss the dialog.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.AssetsPojo;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Dist_Active_SIP_Report extends Fragment {

    ExpandableListView active_sip_list;
    /**
     * Replaced with a new list on every response, so it only holds the latest result.
     */
    List<ArrayOfResponse> sip_report_list;

    /**
     * Overwritten with today's date each time a Retrofit interface is built.
     */
    private int year, month, day;

    AutoCompleteTextView txt_search_client;
    DatabaseHandler db;
    TextView textView_error;
    /**
     * Each request creates a new dialog, so this field only refers to the most recent one.
     */
    Dialog pDialog;
    /**
     * Kept so onDestroyView can cancel the request that is still running.
     */
    Call<AssetsPojo> activeSipCall;

    /**
     * Parallel to client_id_list: the same index pairs a client's name with its ID.
     */
    List<String> client_name_list = new ArrayList<>();
    List<String> client_id_list = new ArrayList<>();

    /**
     * Holds all IDs joined by commas until a name is picked, then a single ID; the request
     * interceptor reads it.
     */
    String strClient_name ="", strClient_id ="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        db = new DatabaseHandler(getContext());

        View view = inflater.inflate(R.layout.dist_active_sip_report, container, false);
        active_sip_list = view.findViewById(R.id.active_sip_list);
        txt_search_client = view.findViewById(R.id.txt_search_client);
        textView_error = view.findViewById(R.id.textView26);
        txt_search_client.setThreshold(1);

        client_name_list.clear();
        client_id_list.clear();
        // Both lists are replaced by the database results, so they must come back in the same
        // order for index lookups to match.
        client_name_list = db.getDistributorClientName();
        client_id_list = db.getDistributorClientID();
        // For example, IDs "12" and "15" become "12,15", so the first report covers every client.
        strClient_id = TextUtils.join(",",client_id_list);

        Log.e("Client IDS ",strClient_id);

        // The adapter is only set while the fragment is attached, because the activity is needed
        // as its context.
        if(getActivity() != null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getActivity(),R.layout.row_client_distributor,R.id.lbl_name6,client_name_list);
            txt_search_client.setThreshold(1);
            txt_search_client.setAdapter(dataAdapter);
        }

        txt_search_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                strClient_name = (String) parent.getItemAtPosition(position);
                // The picked name's position in client_name_list selects the ID at the same
                // position in client_id_list.
                int clientIndex = Constant_Class.indexOfSameItem(client_name_list, strClient_name);
                strClient_id = client_id_list.get(clientIndex);

                txt_search_client.setText(strClient_name);

                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txt_search_client.getWindowToken(), 0);

                // The new request sends the single ID, because the interceptor reads strClient_id
                // when the request runs.
                callActiveSIPreport();
            }
        });

        // The first load uses the comma-joined IDs of all clients.
        callActiveSIPreport();

        // The root view must hold focus for its key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Only ACTION_UP is handled, so one press replaces the fragment once and not once
                // for each down and up event.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // handle back button
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, new Distributor_Report()).commit();
                    // Assumes the host activity is MainActivity_distributor; any other host makes
                    // this cast throw.
                    ActionBar actionBar = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                    if(actionBar != null)
                        actionBar.setTitle("Reports");
                    return true;
                }
                return false;
            }
        } );

        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling makes onFailure return early, so no callback touches views that are already
        // destroyed.
        if (activeSipCall != null) {
            activeSipCall.cancel();
        }
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void callActiveSIPreport() {

        // The dialog cannot be cancelled, so the user waits until onResponse or onFailure
        // dismisses it.
        pDialog = new Dialog(getContext());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        RetrofitInterface retrofitInterface = getRetrofitInterface_Header_Active_Sip_Reports();
        Call<AssetsPojo> call = retrofitInterface.GetActiveSIPReports();
        activeSipCall = call;

        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(@NonNull Call<AssetsPojo> call, @NonNull Response<AssetsPojo> response) {

                sip_report_list = new ArrayList<>();
                sip_report_list.clear();

                // Data is shown only when a body exists and its message contains the success text.
                // A null body or any other message falls through to "No Data Found".
                if (response.body() != null && response.body().getMessage().contains("Record Exists..!")) {
                    active_sip_list.setVisibility(View.VISIBLE);
                    textView_error.setVisibility(View.GONE);
                    sip_report_list = response.body().getArrayOfResponse();
                    active_sip_list.setAdapter(new Dist_Active_SIP_Report_Adapter(getActivity(), sip_report_list));
                }
                else {
                    active_sip_list.setVisibility(View.GONE);
                    textView_error.setVisibility(View.VISIBLE);
                    textView_error.setText("No Data Found");
                }

                // Runs after both branches, so the dialog closes whether or not data was found.
                pDialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<AssetsPojo> call, @NonNull Throwable t) {

                // A cancelled call comes from onDestroyView, where the dialog is already dismissed
                // and the activity may be gone.
                if (call.isCanceled()) {
                    return;
                }

                t.printStackTrace();
                pDialog.dismiss();

                Constant_Class.connectionfail_tiles(getActivity());
            }
        });
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every call, with the end date fixed at
     * build time.
     */
    public RetrofitInterface getRetrofitInterface_Header_Active_Sip_Reports() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;       // + 1 because January is zero
        day = c.get(Calendar.DAY_OF_MONTH);

        String strMonth = "" + month, strDay = "" + day;

        // Month and day are padded to two digits. For example, month 3 and day 5 give "05/03/"
        // followed by the year.
        if (month < 10) strMonth = "0" + month;
        if (day < 10) strDay = "0" + day;

        final String SIP_End_Date = strDay + "/" + strMonth + "/" + year;

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The headers go on every request made through this interface. The client ID is read when
        // the request runs, not when this builder is created.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", strClient_id)
                        .addHeader("StartDate", "01/01/1990")
                        .addHeader("EndDate", SIP_End_Date)

                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // The logging interceptor is added after the header interceptor, so it sees the request
        // with the added headers.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor( Constant_Class.getHttpLoggingInterceptor() ).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.investor-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Builds one group row per record (client, scheme, amount, frequency) and one child row per
     * group (folio and dates).
     */
    private class Dist_Active_SIP_Report_Adapter extends BaseExpandableListAdapter {

        private Context applicationContext;
        /**
         * Shadows the fragment field and keeps the list passed at construction, so later responses
         * do not change an existing adapter.
         */
        private List<ArrayOfResponse> sip_report_list;
        SessionManager session;
        String Client_id;

        public Dist_Active_SIP_Report_Adapter(Context applicationContext, List<ArrayOfResponse> sip_report_list) {
            this.applicationContext = applicationContext;
            this.sip_report_list = sip_report_list;
        }

        @Override
        public int getGroupCount() {
            return sip_report_list.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return sip_report_list.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the whole record for the group, because each group has exactly one child and
            // the child index is ignored.
            return sip_report_list.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            // Rounds the amount to a whole number. With HALF_DOWN, a tie goes down, so "2500.5"
            // shows as 2,500 and "2500.6" as 2,501.
            NumberFormat nmbrFormat = NumberFormat.getInstance(new Locale("en", "in"));
            nmbrFormat.setRoundingMode(RoundingMode.HALF_DOWN);
            nmbrFormat.setMinimumFractionDigits(0);
            nmbrFormat.setMaximumFractionDigits(0);

            // A recycled view is reused as it is; only its texts are overwritten below.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.active_sip_report_group, null);
            }

            ((TextView) convertView.findViewById(R.id.textView2)).setText(sip_report_list.get(groupPosition).getClientName()); // Client Name
            ((TextView) convertView.findViewById(R.id.textView4)).setText(sip_report_list.get(groupPosition).getSchemeName());
            ((TextView) convertView.findViewById(R.id.textView10)).setText(nmbrFormat.format(Double.parseDouble(sip_report_list.get(groupPosition).getAmount())));

            TextView textView6 = convertView.findViewById(R.id.textView6);
            // Changes the frequency to capitalized form, so "MONTHLY" becomes "Monthly".
            String demo = sip_report_list.get(groupPosition).getFrequency().toLowerCase();
            demo = Character.toString(demo.charAt(0)).toUpperCase() + demo.substring(1);
            textView6.setText(demo);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Uses the same formatting as the group view, but none of the child fields are
            // formatted with it.
            NumberFormat nmbrFormat = NumberFormat.getInstance(new Locale("en", "in"));
            nmbrFormat.setRoundingMode(RoundingMode.HALF_DOWN);
            nmbrFormat.setMinimumFractionDigits(0);
            nmbrFormat.setMaximumFractionDigits(0);

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) applicationContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.active_sip_report_item, null);
            }

            ((TextView) convertView.findViewById(R.id.texthd1)).setText(sip_report_list.get(groupPosition).getFolioNumber());
            ((TextView) convertView.findViewById(R.id.texthd10)).setText(sip_report_list.get(groupPosition).getStartDate());
            ((TextView) convertView.findViewById(R.id.texthd20)).setText(sip_report_list.get(groupPosition).getEndDate());
            ((TextView) convertView.findViewById(R.id.textView21)).setText(sip_report_list.get(groupPosition).getSIPRegDate());

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A fixed count of one means getChild and getChildId only ever get childPosition 0.
            return 1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Detail rows only show data and cannot be clicked.
            return false;
        }

        @Override
        public boolean hasStableIds() {
            // Stable IDs are claimed even though the IDs are plain positions, which only hold
            // while the list is not reordered.
            return true;
        }
    }

}
