/*
 * Lets the user redeem part or all of one scheme holding, taking the client, scheme, folio and AMC
 * details from the session. On creation it fetches the holding's current value and units, shows
 * them, and keeps the raw strings for validation. A radio group picks redemption by units, by
 * amount or in full, and a checkbox records acceptance of the terms. Submit checks the entry
 * against the fetched holding, fills the order fields and sends the order through a Retrofit
 * client whose interceptor attaches the data as headers. The server's answer is shown in a dialog,
 * and on success that dialog leads to the dashboard.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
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

public class Transaction_redeem_by_scheme extends Fragment {
    TextView avail_amount, avail_units, txt_client_name, txt_scheme_name, txt_folio_no,
            txt_amc;
     /**
      * XML_Amount, Quantity_units and allredeem are set by the Submit handler just before
      * GetPurchase_buy_Api and are read when that request is built and sent; back_flag picks the
      * screen the back key returns to.
      */
     String client_name, scheme_name, amc_name, folio_number, scheme_code, amc_code,
             client_id, back_flag,XML_Amount,Quantity_units,allredeem;
    EditText Entered_Amounts;
    TextView Edittext_title;
    CheckBox checkbox;
    /**
     * Stays 1 until the terms checkbox is ticked and is 0 while it is ticked; Submit only goes on
     * to validate and send when it is 0.
     */
    int Checkflag = 1;
    Button Submit, Reset;
    RadioGroup Redeem_by_radio;
    RetrofitInterface retrofitInterface;
    List<ArrayOfResponse> amount_list;
    /**
     * Raw strings from the holding response, or "0.00" when the holding has no units; Submit
     * compares the entry against these, not against the formatted labels.
     */
    String available_amount,available_units;
    /**
     * Redemption mode set by the radio group to Units, Amount or All; it stays not_check until a
     * radio is chosen, and until then Submit shows a prompt instead of sending.
     */
    String Flag = "not_check";
    SessionManager session;
    DatabaseHandler db;
    /**
     * Payment URL taken from a successful order response; moveToNewActivity passes it to the web
     * view.
     */
    String url;
    String alert_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        session = new SessionManager(getActivity().getApplicationContext());
        db = new DatabaseHandler(getActivity());
        View fragment_view = inflater.inflate(R.layout.transaction_redeem_by_schemes, container, false);

        avail_amount = (TextView) fragment_view.findViewById(R.id.textView66);
        avail_units = (TextView) fragment_view.findViewById(R.id.textView69);
        txt_client_name = (TextView) fragment_view.findViewById(R.id.textView67);
        txt_scheme_name = (TextView) fragment_view.findViewById(R.id.textView71);
        txt_folio_no = (TextView) fragment_view.findViewById(R.id.textView80);
        txt_amc = (TextView) fragment_view.findViewById(R.id.textView70);
        Entered_Amounts=(EditText)fragment_view.findViewById(R.id.editText10);
        Edittext_title=(TextView)fragment_view.findViewById(R.id.textView46);
        checkbox = (CheckBox) fragment_view.findViewById(R.id.checkBox);
        Submit = (Button) fragment_view.findViewById(R.id.button2);
        Reset = (Button) fragment_view.findViewById(R.id.button3);
        Redeem_by_radio = (RadioGroup) fragment_view.findViewById(R.id.rg);


        // The holding to redeem is read from the session, so the screen that opens this fragment
        // must store it there first; both requests send these values as headers.
        client_name = session.Get_TransactClientName();
        client_id = session.Get_TransactClientid();
        amc_name = session.Get_TransactAMCName();
        amc_code = session.Get_TransactAMCcode();
        scheme_name = session.Get_TransactSchemename();
        scheme_code = session.Get_TransactSchemecode();
        folio_number = session.Get_TransactFolioNumber();
        back_flag = session.Get_TransactBackFlag();

        // Started after the session fields are read, because its request headers read client_id,
        // folio_number and scheme_code when the call goes out.
        GetAmount();
        checkbox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkbox.isChecked()){
                    Checkflag = 0;
                }else
                    Checkflag = 1;
            }

        });

        Redeem_by_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                                  public void onCheckedChanged(RadioGroup Redeem_by_radio, int checkedId) {
                                                      // Units and Amount show the input box and change its
                                                      // label and hint; All hides it because the full
                                                      // holding is sent without an entered value.
                                                      // Switching modes keeps any text already typed.
                                                      switch (checkedId) {
                                                          case R.id.radioButton:
                                                              Edittext_title.setVisibility(View.VISIBLE);
                                                              Entered_Amounts.setVisibility(View.VISIBLE);
                                                              Flag = "Units";
                                                              Edittext_title.setText("Units");
                                                              Entered_Amounts.setHint("Enter the units");
                                                              break;
                                                          case R.id.radioButton2:
                                                              Edittext_title.setVisibility(View.VISIBLE);
                                                              Entered_Amounts.setVisibility(View.VISIBLE);
                                                              Flag = "Amount";
                                                              Edittext_title.setText("Amount");
                                                              Entered_Amounts.setHint("Enter the amount");
                                                              break;
                                                          case R.id.radioButton3:
                                                              Edittext_title.setVisibility(View.GONE);
                                                              Entered_Amounts.setVisibility(View.GONE);
                                                              Flag = "All";
                                                              break;
                                                      }
                                                  }
                                              });

            Submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled at once so a second tap cannot start a second order while
                            // this one is handled; each path below that rejects the input turns it
                            // back on.
                            Submit.setEnabled(false);
                            // Checks run in a fixed order: a mode must be chosen, then the terms
                            // box must be ticked, then the entry must be valid for the chosen
                            // mode.
                            if (!Flag.contains("not_check")) {
                                if (Checkflag == 0) {
                                    if (Flag.contains("Units")) {
                                        // Empty text is rejected here with a prompt, so only a
                                        // non-empty entry reaches the comparison with the holding.
                                        if (!(Entered_Amounts.getText().toString()=="") && Entered_Amounts.getText().length()!=0) {
                                            Entered_Amounts.setError(null);
                                            // Units are checked against the holding returned by
                                            // GetAmount. Text that is not a number, such as ".",
                                            // reads as NaN and fails the check.
                                            if(Constant_Class.parseOrNaN(Entered_Amounts.getText().toString())<=Constant_Class.parseOrNaN(available_units)) {
                                                Entered_Amounts.setError(null);
                                                // In units mode the XML amount is the full current
                                                // value and the entered units go in the Quantity
                                                // header; for example, with 12.5 units held,
                                                // entering 10 passes and Quantity is "10".
                                                XML_Amount = available_amount;
                                                Quantity_units =Entered_Amounts.getText().toString();
                                                allredeem="N";
                                                GetPurchase_buy_Api();
                                            }
                                            else {
                                                Submit.setEnabled(true);
                                                Entered_Amounts.setError("Please Enter Proper units");
                                            }
                                        } else {
                                            Submit.setEnabled(true);
                                            Entered_Amounts.setError("Please Enter units");
                                        }
                                    } else if (Flag.contains("Amount")) {
                                        if (!(Entered_Amounts.getText().toString()=="") && Entered_Amounts.getText().length()!=0) {
                                            Entered_Amounts.setError(null);
                                            // For example, with available_amount "5000.75",
                                            // entering 5000 passes and 6000 is rejected; an entry
                                            // equal to the holding passes because the test is less
                                            // than or equal.
                                            if(Constant_Class.parseOrNaN(Entered_Amounts.getText().toString())<=Constant_Class.parseOrNaN(available_amount)) {
                                                Entered_Amounts.setError(null);
                                                XML_Amount =Entered_Amounts.getText().toString();
                                                // Amount mode sends the entered figure as the XML
                                                // amount and leaves the Quantity header empty.
                                                Quantity_units ="";
                                                allredeem="N";
                                                GetPurchase_buy_Api();
                                            }
                                            else {
                                                Submit.setEnabled(true);
                                                Entered_Amounts.setError("Please Enter proper Amount");
                                            }
                                        } else {
                                            Submit.setEnabled(true);
                                            Entered_Amounts.setError("Please Enter Amount");
                                        }
                                    } else if (Flag.contains("All")) {
                                        // Full redemption sends the whole current value with
                                        // AllRedeem set to Y and no units, without reading the
                                        // input box.
                                        XML_Amount = available_amount;
                                        Quantity_units ="";
                                        allredeem="Y";
                                        GetPurchase_buy_Api();
                                    }
                                } else if (Checkflag == 1) {
                                    Submit.setEnabled(true);
                                    Constant_Class.Terms_conditions(getActivity());
                                }

                            } else {
                                Submit.setEnabled(true);
                                Constant_Class.Redeem_uncheck(getActivity());
                            }
                        }
                    });

        Reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps in a fresh instance, which runs onCreateView again: the form clears, the
                // session is read again and GetAmount fetches the holding again. The swap is added
                // to the back stack.
                Transaction_redeem_by_scheme transaction_redeem_by_scheme = new Transaction_redeem_by_scheme();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, transaction_redeem_by_scheme);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (actionBar != null) {
                    actionBar.setTitle("Redeem");
                }
            }
        });
        // The root view must be focusable and hold focus for the key listener below to receive the
        // back key.
        fragment_view.setFocusableInTouchMode(true);
        fragment_view.requestFocus();
        fragment_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event acts, so one press navigates once. The event is consumed
                // even when back_flag matches none of the three screens, in which case nothing
                // happens.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button
                    if (back_flag.contains("HoldingReport")) {
                        // These replacements are not added to the back stack, unlike Reset; only
                        // this holding report path also retitles the action bar.
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Holding_report()).commit();

                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null) {
                            actionBar.setTitle("Holding Report");
                        }
                    } else if (back_flag.contains("Member_Asset")) {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio_Member_Asset()).commit();
                    } else if (back_flag.contains("Family_Asset")) {
                        getFragmentManager().beginTransaction().replace(R.id.main_frame, new Portfolio_Family_Asset()).commit();
                    }
                    return true;
                }


                return false;
            }
        });
        return fragment_view;
    }

    private void GetAmount() {
        // A non-cancellable, untitled dialog with a transparent background acts as a spinner until
        // the response or failure callback dismisses it.
        final Dialog pDialog = new Dialog(getActivity());// in progress bar custome class
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // A new client is built for each call, and its interceptor reads this fragment's holding
        // fields when the request is sent.
        retrofitInterface = getRetrofitInterface_Header_amounts();
        Call<AssetsPojo> call = retrofitInterface.GetRedeemAmount();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(@NonNull Call<AssetsPojo> call, @NonNull Response<AssetsPojo> response) {
                amount_list = new ArrayList<ArrayOfResponse>();
                amount_list.clear();
                // Only the first response element is read. A null body or an empty list is
                // handled like a failed call.
                if (response.body() == null || response.body().getArrayOfResponse() == null
                        || response.body().getArrayOfResponse().isEmpty()) {
                    pDialog.dismiss();
                    Constant_Class.connectionfail(getActivity());
                    return;
                }
                // When the first element carries units, the labels are filled from it; a null
                // units value is treated as an empty holding and shows zeros.
                if (response.body().getArrayOfResponse().get(0).getUnits() != null) {
                    pDialog.dismiss();
                    amount_list = response.body().getArrayOfResponse();
                    // The amount label is grouped for the en-IN locale with no decimals, rounding
                    // half down: 1234.5 shows as 1,234 and 1234.51 as 1,235.
                    NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
                    formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);
                    available_amount=amount_list.get(0).getCurrentValue();
                    available_units=amount_list.get(0).getUnits();
                    double Amount = Double.parseDouble(amount_list.get(0).getCurrentValue());
                    double Units = Double.parseDouble((amount_list.get(0).getUnits()));
                    avail_amount.setText(formatter.format(Amount));
                    // Units are shown as Java prints a double, so "10" appears as 10.0 and "12.5"
                    // as 12.5.
                    avail_units.setText(String.valueOf(Units));
                } else {
                    // Zero strings make the Submit checks reject any positive units or amount
                    // entered later.
                    available_amount="0.00";
                    available_units="0.00";
                    pDialog.dismiss();
                    NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "in"));
                    formatter.setRoundingMode(RoundingMode.HALF_DOWN);
                    formatter.setMinimumFractionDigits(0);
                    formatter.setMaximumFractionDigits(0);
                    avail_amount.setText(formatter.format(0.00));
                    avail_units.setText("00.00");
                }
                // The client, scheme, folio and AMC labels are filled on both branches of a
                // non-empty response, but not on an empty response or a failed call.
                txt_client_name.setText(client_name);
                txt_scheme_name.setText(scheme_name);
                txt_folio_no.setText(folio_number);
                txt_amc.setText(amc_name);
            }

            @Override
            public void onFailure(@NonNull Call<AssetsPojo> call, @NonNull Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    private void GetPurchase_buy_Api() {
        final Dialog pDialog = new Dialog(getActivity());// in progress bar custome class
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        // Built after the Submit handler sets XML_Amount, Quantity_units and allredeem, because
        // the XML header is composed from them when this client is built.
        retrofitInterface = getRetrofitInterface_Header_BUY_Redeem();
        Call<Purchase_Buy_POJO> call = retrofitInterface.GetPurchase_Buy();
        call.enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(@NonNull Call<Purchase_Buy_POJO> call, @NonNull Response<Purchase_Buy_POJO> response) {
                // The dialog is dismissed before the body is read, so a null body still clears the
                // spinner, and is then handled like a failed call.
                pDialog.dismiss();
                if (response.body() == null) {
                    Constant_Class.connectionfail(getActivity());
                    return;
                }
                // A ReturnStatus containing "true" counts as success: the payment URL is kept and
                // the success dialog is shown. Any other status shows the server's message and
                // leaves the form in place.
                if (response.body().getReturnStatus().contains("true")) {
                    url=response.body().getPaymentUrl();
                    Alert_Success("Order Placed Successfully.\n\nYou will receive an email from BSE StAR MF for Online Authentication of this transaction.\n\nPlease check your email and confirm the transaction.");

                }else{
                    String message = response.body().getMessage();
                    Alert_Transaction(message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Purchase_Buy_POJO> call, @NonNull Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                Constant_Class.connectionfail(getActivity());
            }
        });
    }

    private AlertDialog Alert_Success(String alert_msg) {

        // Not cancellable, so the user must press OK, which replaces this screen with the
        // dashboard, adds the swap to the back stack and retitles the action bar.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(alert_msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Dashboard dashboard = new Dashboard();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, dashboard);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                        ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (actionBar != null)
                            actionBar.setTitle("Dashboard");
                    }
                });
        builder.create();
        return builder.show();
    }

    public RetrofitInterface getRetrofitInterface_Header_BUY_Redeem() {

        // The order details travel as XML in a header: scheme code, amount and folio number come
        // from fields and the other tags are fixed values. The result is wrapped in a
        // DocumentElement root.
        String xml = "<Test> <SCHEMECODE>" + scheme_code + "</SCHEMECODE><CAMSCODE>M21</CAMSCODE><AMCCODE></AMCCODE><SIP>F</SIP><SIPMININVEST>500</SIPMININVEST><Frequency>Monthly</Frequency><MININVT></MININVT><MutualFund></MutualFund><InvestmentMode>Lumpsum</InvestmentMode><Amount>" +XML_Amount + "</Amount><SIPEndDate>01/01/1900</SIPEndDate><FolioNumber>" + folio_number + "</FolioNumber><SIPStartDate>01/01/1900</SIPStartDate><DivOption>0</DivOption><FundType>Debt</FundType><IsDivOption></IsDivOption><IsDivReinvest></IsDivReinvest></Test>";
        String dsXml = "<DocumentElement>" + xml + "</DocumentElement>";

        // The client id, UCC code and XML are captured when this client is built, while allredeem
        // and Quantity_units are read from the fields each time the interceptor runs.
        final String clientbasicinfoid = client_id;
        // Only the first UCC code stored for the client is sent.
        final String ucccode = db.getUccCode(client_id).get(0);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Headers added here are seen by the logging interceptor registered after it, since OkHttp
        // runs interceptors in the order they are added.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UccCode", ucccode)
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("dsXml", dsXml)
                        .addHeader("IsRedemption", "Y")
                        .addHeader("AllRedeem", allredeem)
                        .addHeader("Quantity", Quantity_units)
                        .addHeader("IsBuySell", "R")
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Connect and read timeouts are five minutes each, so the spinner can stay up that long
        // when the server is slow.
        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES).
                        addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        return new Retrofit.Builder()
                .baseUrl("https://api.fundsapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(RetrofitInterface.class);

    }
    /**
     * Same client setup as the order call, but its interceptor only adds the client id, folio
     * number and scheme code, reading them from the fields when the request is sent.
     */
    public RetrofitInterface getRetrofitInterface_Header_amounts() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", client_id)
                        .addHeader("FolioNumber", folio_number)
                        .addHeader("SchemeCode", scheme_code)
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES).
                        addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        return new Retrofit.Builder()
                .baseUrl("https://api.fundsapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build().create(RetrofitInterface.class);

    }

    /**
     * Re-enables Submit and opens the web view with the stored payment URL, turning off the
     * activity transition animation.
     */
    private void moveToNewActivity() {
        Submit.setEnabled(true);
        Intent transact_webview = new Intent(getActivity(), Redeem_trans_Webview.class);
        transact_webview.putExtra("url",url);
        startActivity(transact_webview);
        getActivity().overridePendingTransition(0, 0);
    }
    /**
     * Shows the server's failure message; OK only closes the dialog and keeps the user on this
     * form.
     */
    private AlertDialog Alert_Transaction(String alert_msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(alert_msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
        builder.create();
        return builder.show();
    }
}
