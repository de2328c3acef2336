/*
 * Shows the locally stored purchase cart for one client, picked from a spinner, with the summed
 * amount, and submits that cart to a BUY web service. onCreateView loads client ids and names from
 * DatabaseHandler into a name-to-id map and the spinner. Each selection reloads Info_list from the
 * database for that id and recomputes the total. The payment button calls the service only while
 * the terms checkbox is ticked. The request is built from the shared Info_list and id fields, so
 * it sends whatever cart and client were last loaded, and the result dialog then moves to the
 * dashboard.
 */
package com.drameren.kvcfin.kvcfinancial.distributor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.DatabaseHandler;
import com.drameren.kvcfin.kvcfinancial.Purchase_Buy_POJO;
import com.drameren.kvcfin.kvcfinancial.Purchase_list_pojo;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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

public class Transaction_Purchase_List_distributor extends Fragment {
    Spinner spinner;
    /**
     * clntid and clntname are parallel lists: index i pairs a client id with its display name.
     */
    ArrayList<String> clntid = new ArrayList<String>();
    ArrayList<String> clntname = new ArrayList<String>();
    DatabaseHandler db;
    /**
     * Maps display name to client id and keeps insertion order; if two clients share a name, the
     * later put overwrites the earlier, so both spinner entries resolve to the last id.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();

    ListView listView;
    CheckBox checkBox;
    Button Make_payment;
    /**
     * Cart rows for the current client; replaced on every load and read later when the request
     * headers are built.
     */
    List<Purchase_list_pojo> Info_list;
    SessionManager session;
    TextView Total_amt;
    double total;
    Transaction_Purchase_adapter_distributor purchase_adapter;
    /**
     * Client id of the spinner selection; set only in onItemSelected and used for the
     * ClientBasicInfoId header and the UCC lookup.
     */
    String id;
    /**
     * Set true by the selection listener; checked once, later in the same onCreateView call, to
     * decide whether to load the first client directly.
     */
    Boolean flag = false;
    /**
     * 0 means the terms checkbox is ticked, 1 means it is not; starting at 1 makes the payment
     * button show the terms until the box is ticked.
     */
    int Checkflag = 1;
    ProgressBar webservicePG;
    RetrofitInterface retrofitInterface;
    Purchase_Buy_POJO purchase_buy_pojo;
    RelativeLayout ADD_more_button;
    TextView nodata_text;
    //if Factsheet page is called
    String strFlag = "", url;
    RelativeLayout main_relaive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Session and database are created first because the client lists and the flag below are
        // read from them.
        session = new SessionManager(getActivity().getApplicationContext());
        db = new DatabaseHandler(getActivity());

        final View view = inflater.inflate(R.layout.transaction_purchase_list_distributor, container, false);

        spinner = view.findViewById(R.id.spinner1);
        listView = view.findViewById(R.id.left_drawerhold);

        checkBox = view.findViewById(R.id.checkBox);
        Make_payment = view.findViewById(R.id.button2);
        Total_amt = view.findViewById(R.id.textView41);
        webservicePG = view.findViewById(R.id.progrss);
        ADD_more_button = view.findViewById(R.id.add_button);
        nodata_text = view.findViewById(R.id.textView85);
        main_relaive = view.findViewById(R.id.main_relative);

        // The cast requires the host activity to be MainActivity_distributor, otherwise it throws
        // ClassCastException.
        ActionBar activity_name = ((MainActivity_distributor) getActivity()).getsupportactionbar();
        if (activity_name != null) activity_name.setTitle("Purchase");


        Info_list = new ArrayList<Purchase_list_pojo>();

        // Two separate queries; the loop indexes Clntname with Clntid's size, so both must return
        // the same count in matching order.
        List<String> Clntid = db.getclientid();
        List<String> Clntname = db.getclientname();

        for (int i = 0; i < Clntid.size(); i++) {
            clntid.add(Clntid.get(i));
            clntname.add(Clntname.get(i));
        }

        //if Factsheet or Purchase page is called
        strFlag = session.GetDistTransactionFactsheetFlag();

        // cname holds the display names in clntid order, so spinner position i matches clntid
        // index i.
        String[] cname = new String[clntid.size()];

        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i), clntid.get(i));
            cname[i] = clntname.get(i);

        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_client, cname);
        adapter.setDropDownViewResource(R.layout.spinner_item_client);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //Getting the client name clicked by user
                String Client_name = spinner.getSelectedItem().toString();
                //Finding the respective ClientId of the above selected client from the hashmap key
                Transaction_Purchase_List_distributor.this.id = mapData.get(Client_name);


                // Clearing the old list also empties it inside any adapter still holding that same
                // list object, before Info_list is pointed at a fresh query result.
                Info_list.clear();

                flag = true;

                Info_list = db.get_purchase_list(Transaction_Purchase_List_distributor.this.id);

                total = 0;
                for (int i = 0; i < Info_list.size(); i++) {
                    // parseDouble throws NumberFormatException on a non-numeric amount. Example:
                    // amounts "5000" and "2500.5" sum to 7500.5.
                    double amt_invest = Double.parseDouble(Info_list.get(i).getAmountInvested());
                    total = total + amt_invest;
                }

                // Whole-number display with HALF_DOWN, so a tie rounds down: 7500.5 shows as
                // "7,500", while 7500.6 shows as "7,501".
                NumberFormat nf = NumberFormat.getInstance(new Locale("en", "in"));
                nf.setRoundingMode(RoundingMode.HALF_DOWN);
                nf.setMinimumFractionDigits(0);
                nf.setMaximumFractionDigits(0);
                String total_value = nf.format(total);

                Total_amt.setText(total_value);

                // With an empty cart no new adapter is set, so the list keeps its previous
                // adapter, which holds the list cleared above.
                if (getActivity() != null && Info_list != null && !Info_list.isEmpty()) {
                    purchase_adapter = new Transaction_Purchase_adapter_distributor(getActivity(), Info_list);
                    listView.setAdapter(purchase_adapter);
                    purchase_adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads the first client id from the database when the listener has not yet set flag; with
        // no clients, the cart area is hidden and the no-data text shown.
        if (!flag) {

            List<String> client_id = db.getclientid();

            if (client_id.size() != 0) {

                main_relaive.setVisibility(View.VISIBLE);
                nodata_text.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                Make_payment.setVisibility(View.VISIBLE);

                // Uses the first row of the same getclientid query that fills spinner position 0.
                String first_clientId = client_id.get(0);


                Info_list.clear();


                Info_list = db.get_purchase_list(first_clientId);

                total = 0;

                for (int i = 0; i < Info_list.size(); i++) {
                    double amt_invest = Double.parseDouble(Info_list.get(i).getAmountInvested());
                    total = total + amt_invest;
                }

                NumberFormat nf = NumberFormat.getInstance(new Locale("en", "in"));
                nf.setRoundingMode(RoundingMode.HALF_DOWN);
                nf.setMinimumFractionDigits(0);
                nf.setMaximumFractionDigits(0);
                String total_value = nf.format(total);

                Total_amt.setText(total_value);

                if (getActivity() != null && Info_list != null && !Info_list.isEmpty()) {
                    purchase_adapter = new

                            Transaction_Purchase_adapter_distributor(getActivity(), Info_list);
                    listView.setAdapter(purchase_adapter);
                    purchase_adapter.notifyDataSetChanged();
                }

            } else {

                // No clients: the payment controls are removed from layout (GONE) and the cart
                // area is only hidden.
                main_relaive.setVisibility(View.INVISIBLE);
                nodata_text.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                Make_payment.setVisibility(View.GONE);

            }
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the checkbox state into Checkflag, which the payment button reads.
                if (checkBox.isChecked()) {

                    Checkflag = 0;

                } else {
                    Checkflag = 1;
                }
            }
        });


        Make_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ticked sends the cart; unticked shows the terms dialog from Constant_Class.
                if (Checkflag == 0) {
                    GetPurchase_buy_Api();
                } else if (Checkflag == 1) {
                    Constant_Class.Terms_conditions(getActivity());
                }
            }
        });


        ADD_more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the cart flag in the session before opening the purchase form, which is
                // pushed onto the back stack.
                session.PutPurchaseCartFlag("true");

                //Going to Transaction_purchase_distributor Fragment
                Transaction_Purchase_distributor transaction_purchase_distributor = new Transaction_Purchase_distributor();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, transaction_purchase_distributor);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                ActionBar activity_name = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                if (activity_name != null) activity_name.setTitle("Purchase");

            }
        });


        // The root view must be focusable and focused to receive key events; on back release it
        // replaces this fragment without adding to the back stack, and other keys return false so
        // they pass on.
        if (strFlag.equals("factsheet")) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Dist_Factsheet_purchase()).commit();
                        ActionBar activityname = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (activityname != null) activityname.setTitle("Fucosed Funds");

                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } else if (strFlag.equals("purchase")) {
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Transaction_Purchase_distributor()).commit();
                        ActionBar activityname = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (activityname != null) activityname.setTitle("Purchase");

                        return true;
                    } else {
                        return false;
                    }
                }
            });

        }

        return view;
    }

    //Opening WebView
    private void moveToNewActivity() {

        // Starts the web view activity with the url extra and turns off the transition animation
        // with (0, 0).
        Intent mainIntent = new Intent(getActivity(), Purchase_trans_Dist_webview.class);
        mainIntent.putExtra("url", url);
        startActivity(mainIntent);
        getActivity().overridePendingTransition(0, 0);
    }

    //Submits the cart to the BUY API
    private void GetPurchase_buy_Api() {

        // The progress bar is shown here and hidden in both callbacks.
        webservicePG.setVisibility(View.VISIBLE);
        retrofitInterface = getRetrofitInterface_Header_BUY_Purchase();

        // enqueue runs the call off the main thread; Retrofit delivers the callbacks on the
        // Android main thread, so the views can be touched there.
        Call<Purchase_Buy_POJO> call = retrofitInterface.GetPurchase_Buy_API();
        call.enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                webservicePG.setVisibility(View.INVISIBLE);

                // Any returnStatus containing "true" counts as success; otherwise the server
                // message is shown, and both dialogs lead to the dashboard.
                if (response.body().getReturnStatus().contains("true")) {
                    Alert_Transaction("Payment Gateway URL Link has been emailed to your Client Registered Email id.");
                } else {
                    String msg = response.body().getMessage();
                    Alert_Transaction(msg);
                }
            }


            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                t.printStackTrace();
                webservicePG.setVisibility(View.INVISIBLE);

                // Runs on a network or conversion error and shows the connection-failure screen
                // from Constant_Class.
                Constant_Class.connectionfail_tiles(getActivity());


            }
        });

    }


    //Builds a Retrofit client that sends the cart details as request headers
    public RetrofitInterface getRetrofitInterface_Header_BUY_Purchase() {
        // Builds one <Test> element per cart row with fixed values for the SIP and fund fields.
        // Example: two rows give
        // "<DocumentElement><Test>…</Test><Test>…</Test></DocumentElement>"; an empty cart gives
        // "<DocumentElement></DocumentElement>". Field values are concatenated as-is.
        String dsXml = null, ClientBasicInfoId, UccCode;
        String fund_qry = "";


        for (int i = 0; i < Info_list.size(); i++) {

            String folionumber;

            // Rows marked "New FolioNumber" are sent with folio "0".
            if (Info_list.get(i).getFolioNumber().equals("New FolioNumber")) {
                folionumber = "0";
            } else {
                folionumber = Info_list.get(i).getFolioNumber();
            }
            fund_qry = fund_qry + "<Test> " + "<SCHEMECODE>" + Info_list.get(i).getSchemeCode() + "</SCHEMECODE>" + "<CAMSCODE>" + "M21" + "</CAMSCODE>" + "<AMCCODE>" + Info_list.get(i).getAmcCode() + "</AMCCODE>" + "<SIP>" + "F" + "</SIP>" + "<SIPMININVEST>" + "500" + "</SIPMININVEST>" + "<Frequency>" + "Monthly" + "</Frequency>" + "<MININVT>" + Info_list.get(i).getMININVT() + "</MININVT>" + "<MutualFund>" + "" + "</MutualFund>" + "<InvestmentMode>" + "Lumpsum" + "</InvestmentMode>" + "<Amount>" + Info_list.get(i).getAmountInvested() + "</Amount>" + "<SIPEndDate>" + "01/01/1900" + "</SIPEndDate>" + "<FolioNumber>" + folionumber + "</FolioNumber>" + "<SIPStartDate>" + "01/01/1900" + "</SIPStartDate>" + "<DivOption>" + "0" + "</DivOption>" + "<FundType>" + "Debt" + "</FundType>" + "<IsDivOption>" + Info_list.get(i).getIsDivOption() + "</IsDivOption>" + "<IsDivReinvest>" + Info_list.get(i).getIsDivReinvest() + "</IsDivReinvest>" + "</Test>";
        }

        dsXml = "<DocumentElement>" + fund_qry + "</DocumentElement>";
        // Copied into final locals because the anonymous interceptor can only capture effectively
        // final variables.
        final String dsxml = dsXml;
        ClientBasicInfoId = id;
        // Takes the first UCC code found for the client; get(0) throws IndexOutOfBoundsException
        // if the lookup is empty.
        UccCode = db.getDistributorUccCode(id).get(0);
        final String clientbasicinfoid = ClientBasicInfoId;
        final String uccCode = UccCode;
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Adds the cart and client fields as headers on every request from this client, keeping
        // the original method and body.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("UserType", "1")
                        .addHeader("CompanyId", "1")
                        .addHeader("dsXml", dsxml)
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UccCode", uccCode)
                        .addHeader("IsBuySell", "P")
                        .addHeader("AllRedeem", "N")
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Five-minute connect and read timeouts; the logging interceptor is added after the header
        // one, so it sees the added headers.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        // A new Retrofit instance is built on each submission, so the headers always reflect the
        // cart at the moment of the tap.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fundservice.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }


    //Shows the transaction result and returns to the dashboard
    private AlertDialog Alert_Transaction(String msg) {

        // The dialog cannot be cancelled, so OK is the only exit; it pushes the dashboard onto the
        // back stack and retitles the action bar.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();

                        Distributor_Dashboard distributor_dashboard = new Distributor_Dashboard();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, distributor_dashboard);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                        ActionBar activity_name = ((MainActivity_distributor) getActivity()).getsupportactionbar();
                        if (activity_name != null) activity_name.setTitle("Dashboard");

                    }
                });

        builder.create();

        return builder.show();
    }


}
