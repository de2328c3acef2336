/*
 * Shows one client's purchase cart from the local database, totals its amounts and sends the whole
 * cart to a remote buy service. onCreateView fills a client spinner from the database. The spinner
 * listener and a first-load branch both reload Info_list, the rounded total and the list adapter.
 * The payment button calls the service only after the checkbox has set Checkflag to 0; otherwise
 * it shows a terms prompt. GetPurchase_buy_Api builds a Retrofit client whose interceptor sends
 * the cart and client as headers, and a successful reply opens a web view at the returned payment
 * URL.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Transaction_Purchase_List  extends Fragment{

    TextView Total_amt,nodata_text;
    RetrofitInterface retrofitInterface;
    ArrayList<String> clntid = new ArrayList<String>();
    ArrayList<String> clntname = new ArrayList<String>();
    DatabaseHandler db;
    /**
     * Maps each client name to its id so a spinner label can be turned back into an id; since it
     * is keyed by name, two clients with the same name keep only the later id.
     */
    LinkedHashMap<String,String> mapData = new LinkedHashMap<String,String>() ;
    Spinner spinner;
    /**
     * id is the currently shown client, and it is read again when the buy request headers are
     * built.
     */
    String id,back_flag;
    /**
     * Set only when the spinner reports a selection; the first-load branch below runs only while
     * it is still false.
     */
    Boolean flag =false;
    List<Purchase_list_pojo> Info_list;
    Transaction_Purchase_adapter purchase_adapter;
    ListView listView;
    ProgressBar webservicePG;
    CheckBox checkBox;
    /**
     * 1 means the terms box is unchecked and 0 means it is checked; starting at 1 makes the first
     * payment tap show the terms prompt.
     */
    int Checkflag =1;
    Button Make_payment;
    Purchase_Buy_POJO purchase_buy_pojo;
    SessionManager session;

    RelativeLayout ADD_more_button;
    RelativeLayout main_relaive;
    /**
     * Sum of the current client's cart amounts, restarted at zero on every reload.
     */
    double total;
    /**
     * Payment URL from the last successful buy response, handed to the web view activity.
     */
    String url;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        session = new SessionManager(getActivity().getApplicationContext());
        db = new DatabaseHandler(getActivity());
        View v = inflater.inflate(R.layout.transaction_purchase_list,container,false);

        spinner = (Spinner)v.findViewById(R.id.spinner1);
        listView =(ListView)v.findViewById(R.id.left_drawerhold);
        checkBox = (CheckBox)v.findViewById(R.id.checkBox);
        Make_payment = (Button)v.findViewById(R.id.button2);

        Total_amt = (TextView)v.findViewById(R.id.textView41);
        webservicePG =(ProgressBar)v.findViewById(R.id.progrss);
        ADD_more_button=(RelativeLayout)v.findViewById(R.id.add_button);
        nodata_text=(TextView)v.findViewById(R.id.textView85);

        main_relaive = (RelativeLayout)v.findViewById(R.id.main_relative);

        back_flag =session.Get_TransactBackFlag();


        Info_list = new ArrayList<Purchase_list_pojo>();

        List<String> ID_list =db.getclientid();
        List<String> Name_list = db.getclientname();

        // Pairs ids with names by index, so getclientname must return at least as many entries as
        // getclientid, in the same order.
        for (int i = 0; i < ID_list.size(); i++) {
            clntid.add(ID_list.get(i));
            clntname.add(Name_list.get(i));
        }

        // Names go into the array in the same order as clntid, so spinner position i matches
        // client i.
        String[] strinarrays = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i), clntid.get(i));
            strinarrays[i] = clntname.get(i);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.spinner_item_client, strinarrays);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_client);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long itemId) {

                // The shown label is a name; mapData turns it back into the client id.
                String client_name_spinner = spinner.getSelectedItem().toString();
                String clientID =mapData.get(client_name_spinner);
                id = clientID;

                // Clearing first also empties the list object the current adapter still holds,
                // before the field is pointed at the freshly loaded list.
                Info_list.clear();
                flag =true;
                Info_list =db.get_purchase_list(id);

                // Each stored amount string is parsed and added; for example "1500.50" and "2000"
                // give a total of 3500.5, and a non-numeric amount throws NumberFormatException.
                total =0.0;
                for (int i = 0; i <Info_list.size() ; i++) {

                    String amt = Info_list.get(i).getAmountInvested();
                    double amt_i =Double.parseDouble(amt);
                    total = total+amt_i;

                }

                // Indian English locale, no decimals, ties rounded down: 3500.5 shows as "3,500"
                // and 3500.51 as "3,501".
                NumberFormat formatterindian = NumberFormat.getInstance(new Locale("en", "in"));
                formatterindian.setRoundingMode(RoundingMode.HALF_DOWN);
                formatterindian.setMinimumFractionDigits(0);
                formatterindian.setMaximumFractionDigits(0);

                Total_amt.setText(formatterindian.format(total));

                // The total is already shown at this point; a detached fragment or an empty cart
                // leaves the list view with whatever adapter it had before.
                if (getActivity() == null)
                    return;
                if ((Info_list == null) || (Info_list.isEmpty()))
                    return;
                else {
                    // The adapter receives this same list object, so rows it deletes also vanish
                    // from the list the buy request reads.
                    purchase_adapter =new Transaction_Purchase_adapter(getActivity(),Info_list);
                    listView.setAdapter(purchase_adapter);
                    purchase_adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Loads the first client directly, because no spinner selection has been reported yet.
        if (!flag){

            List<String> first_getID = db.getclientid();

            // With no clients at all, the cart, checkbox and payment button are hidden and the
            // no-data text is shown.
            if (first_getID.size()!=0 ){

                main_relaive.setVisibility(View.VISIBLE);
                nodata_text.setVisibility(View.INVISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                Make_payment.setVisibility(View.VISIBLE);

                // The first id from getclientid matches spinner position 0, since the spinner
                // labels were built in that same order.
                String First_Id= first_getID.get(0);

                Info_list.clear();
                Info_list =db.get_purchase_list(First_Id);

                total = 0.0;

                for (int i = 0; i < Info_list.size(); i++) {

                    String amt = Info_list.get(i).getAmountInvested();
                    double amt_i = Double.parseDouble(amt);
                    total = total + amt_i;
                }

                NumberFormat formatterindian = NumberFormat.getInstance(new Locale("en", "in"));
                formatterindian.setRoundingMode(RoundingMode.HALF_DOWN);
                formatterindian.setMinimumFractionDigits(0);
                formatterindian.setMaximumFractionDigits(0);

                Total_amt.setText(formatterindian.format(total));

                if (getActivity() != null && Info_list != null && !Info_list.isEmpty()) {

                    purchase_adapter =new Transaction_Purchase_adapter(getActivity(),Info_list);
                    listView.setAdapter(purchase_adapter);
                    purchase_adapter.notifyDataSetChanged();

                }

            } else {

                main_relaive.setVisibility(View.INVISIBLE);
                nodata_text.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                Make_payment.setVisibility(View.GONE);
            }
        }


        // Keeps Checkflag in step with the box, so the payment button can read it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()) {
                    Checkflag = 0;

                } else {
                    Checkflag = 1;

                }
            }
        });

        Make_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The order is placed only with the terms accepted; otherwise the user is only
                // prompted.
                if(Checkflag ==0) {

                    GetPurchase_buy_Api();

                } else if (Checkflag ==1){

                    Terms_conditions();
                }

            }
        });

        ADD_more_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the cart flag in the session before switching to the purchase screen; the
                // back stack entry lets back return here.
                session.PutPurchaseCartFlag("true");
                Transaction_Purchase fm = new Transaction_Purchase();
                FragmentManager FM = getActivity().getSupportFragmentManager();
                FragmentTransaction FT = FM.beginTransaction();
                FT.replace(R.id.main_frame,fm);
                FT.addToBackStack(null);
                FT.commit();

                ActionBar supportActionbar = ((MainActivity) getActivity()).getsupportactionbar();
                if (supportActionbar != null)
                    supportActionbar.setTitle("Purchase");
            }
        });

        // The root view needs focus in touch mode to receive the hardware back key below.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one back press switches screens once; the Dashboard
                // swap adds no back stack entry, and returning true consumes the key.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    Dashboard fm = new Dashboard();
                    getFragmentManager().beginTransaction().replace(R.id.main_frame, fm).commit();

                    ActionBar supportActionbar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (supportActionbar != null)
                        supportActionbar.setTitle("Dashboard");

                    return true;
                }
                return false;
            }
        });


        return  v;
    }

    /**
     * Non-cancelable, so only the OK button closes it.
     */
    private AlertDialog Terms_conditions(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please accept Terms and Conditions")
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
     * Passes the saved payment URL to the web view activity; overridePendingTransition(0, 0) turns
     * off the switch animation.
     */
    private void moveToNewActivity() {

        Intent intent = new Intent(getActivity(),Purchase_trnas_Webview.class);
        intent.putExtra("url",url);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Shows the server's message when the buy request is refused.
     */
    private AlertDialog Alert_Transaction(String returnMsg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(returnMsg).setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.create();
        return builder.show();
    }

    /**
     * Builds a new client on every call so the headers carry the current cart and client; the
     * reply arrives asynchronously through the callback.
     */
    private void GetPurchase_buy_Api() {

        webservicePG.setVisibility(View.VISIBLE);
        retrofitInterface = getRetrofitInterface_Header_BUY_Purchase();

        Call<Purchase_Buy_POJO> callback  = retrofitInterface.GetPurchase_Buy_API();
        callback.enqueue(new Callback<Purchase_Buy_POJO>() {

            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {

                webservicePG.setVisibility(View.INVISIBLE);

                Purchase_Buy_POJO getbuysell = response.body();
                // Success means the return status contains the text "true"; any other status shows
                // the server's message instead.
                if (getbuysell.getReturnStatus().contains("true")) {

                    url =getbuysell.getPaymentUrl();
                    moveToNewActivity();

                }else {

                    String message  =getbuysell.getMessage();
                    Alert_Transaction(message);
                }
            }

            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                // A network or conversion failure hides the spinner and offers a way back to the
                // dashboard.
                t.printStackTrace();

                webservicePG.setVisibility(View.INVISIBLE);
                connectionfail();

            }

        });

    }

    /**
     * Turns every cart row into one Test element inside a DocumentElement wrapper; for two rows
     * that gives DocumentElement, Test, Test. This XML goes out as the dsXml header, together with
     * the client id and UCC code.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_Purchase() {


        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < Info_list.size(); i++) {

            String folio="";
            folio = Info_list.get(i).getFolioNumber();

            // The "New FolioNumber" label is sent as folio "0".
            if (folio.equals("New FolioNumber")){

                folio ="0";
            }

            // Only scheme code, AMC code, MININVT, amount, folio and the two dividend flags change
            // per row; the other tags are the same constants for every row.
            builder.append("<Test> <SCHEMECODE>" + Info_list.get(i).getSchemeCode() + "</SCHEMECODE>" +
                    "<CAMSCODE>M21</CAMSCODE><AMCCODE>" + Info_list.get(i).getAmcCode() + "</AMCCODE>" +
                    "<SIP>F</SIP><SIPMININVEST>500</SIPMININVEST>" +
                    "<Frequency>Monthly</Frequency><MININVT>"+Info_list.get(i).getMININVT()+"</MININVT>" +
                    "<MutualFund></MutualFund><InvestmentMode>Lumpsum</InvestmentMode>" +
                    "<Amount>" + Info_list.get(i).getAmountInvested() + "</Amount>" +
                    "<SIPEndDate>01/01/1900</SIPEndDate><FolioNumber>"+folio+"</FolioNumber>" +
                    "<SIPStartDate>01/01/1900</SIPStartDate>" +
                    "<DivOption>0</DivOption>" +
                    "<FundType>Debt</FundType><IsDivOption>"+Info_list.get(i).getIsDivOption()+"</IsDivOption>" +
                    "<IsDivReinvest>"+Info_list.get(i).getIsDivReinvest()+"</IsDivReinvest></Test>");
        }
        final String dsxml;
        dsxml = "<DocumentElement>"+builder+"</DocumentElement>";

        final String clientbasicinfoid;
        // Copied into final locals so the interceptor's anonymous class can capture them.
        clientbasicinfoid = id;

        final String ucccode ;
        // Uses the selected client's first UCC code, so at least one must exist in the database.
        ucccode = db.getUccCode(id).get(0);


        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();

        builder1.addInterceptor(new Interceptor() {

            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Rebuilds each outgoing request with the extra headers, keeping the original
                // method and body.
                Request request = original.newBuilder()
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("dsXml", dsxml)
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UccCode", ucccode)
                        .addHeader("IsBuySell","P")
                        .addHeader("AllRedeem","N")
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });



        // Five-minute connect and read timeouts; the logging interceptor is added after the header
        // one, so it sees the request with its headers already added.
        OkHttpClient client = builder1
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.mfportal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        RetrofitInterface apiService = retrofit.create(RetrofitInterface.class);
        return apiService;
    }

    public HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers, so the cart XML is not
        // logged.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return  httpLoggingInterceptor;
    }


    private AlertDialog connectionfail() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        // OK leaves this screen for the Dashboard, adding it to the back stack.
                        Dashboard fm = new Dashboard();
                        FragmentManager FM = getActivity().getSupportFragmentManager();
                        FragmentTransaction FT = FM.beginTransaction();
                        FT.replace(R.id.main_frame, fm);
                        FT.addToBackStack(null);
                        FT.commit();

                        ActionBar supportActionbar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (supportActionbar != null)
                            supportActionbar.setTitle("Dashboard");
                    }
                });

        builder.create();
        return builder.show();

    }
}
