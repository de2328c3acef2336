/*
 * Lets the user pick a client and a folio, shows the minimum amounts for one fixed scheme, checks
 * the entered amount, and starts a purchase whose payment page opens in Purchase_trnas_Webview.
 * Client ids and names come from DatabaseHandler when the view is created. Picking a client
 * validates its UCC code and then loads its folios, and picking a folio loads the minimum amounts
 * into two labels. Each step is an asynchronous Retrofit call behind a non-cancelable progress
 * dialog, and each callback writes shared fields, such as the selected folio, the folio lists and
 * url, that later steps read. Submitting compares the amount against whichever label matches the
 * folio choice, then builds a request that carries the whole order in headers.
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

public class Insta_Purchase extends Fragment {

    Spinner spinnerClientName, spinnerfolioNumber;
    TextView textViewMinimumpurAmount, textView_minimumAdditionalAmt;
    EditText edtText_amountInvest;
    Button btn_submit, btn_reset;
    CheckBox checkBox;

    /**
     * These are parallel lists: index i of clntid is the id for the name at index i of clntname.
     * Index 0 of each holds the placeholder row added in onCreateView.
     */
    ArrayList<String> clntid = new ArrayList<>();
    ArrayList<String> clntname = new ArrayList<>();
    /**
     * Maps each client name to its id; a repeated name overwrites the earlier id but keeps its
     * first insertion position.
     */
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    /**
     * Holds the current selection, written by the spinner listeners and read by submit and the
     * request builder. The folio holds the literal "New FolioNumber" when the first folio row or
     * an empty row is chosen.
     */
    String strSelected_client_name = "", strSelectedClient_basicInfoId = "", strSelectedFolioNumber = "";
    String[] ClientNamespinnerArray, ClientFolioNumberSpinnerArray;
    DatabaseHandler db;
    RetrofitInterface retrofitInterface;
    /**
     * Holds folio data from the last successful folio response; arrayListFolioNumber has "New
     * FolioNumber" at index 0, followed by the server's folios in their order.
     */
    List<GetInstaRedeemArrayOfResponse> ListgetInstaRedeemArrayOfResponses;
    List<String> amount_list;
    ArrayList<String> arrayListFolioNumber;
    /**
     * Holds the payment page address from the last successful purchase response; it is set just
     * before moveToNewActivity reads it.
     */
    String url = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The database handler is created here, so db is only usable after the view exists, and
        // that includes its use by the request builder.
        db = new DatabaseHandler(getContext());
        View view = inflater.inflate(R.layout.insta_purchase, container, false);


        spinnerClientName = (Spinner) view.findViewById(R.id.spinnerClientName);
        spinnerfolioNumber = (Spinner) view.findViewById(R.id.spinnerfolioNumber);
        textViewMinimumpurAmount = (TextView) view.findViewById(R.id.textViewMinimumpurAmount);
        textView_minimumAdditionalAmt = (TextView) view.findViewById(R.id.textView_minimumAdditionalAmt);
        edtText_amountInvest = (EditText) view.findViewById(R.id.edtText_amountInvest);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_reset = (Button) view.findViewById(R.id.btn_reset);
        checkBox = (CheckBox) view.findViewById(R.id.checkBox);

        // Both lists are read together by index, so ClientName must be at least as long as
        // BasicidString and in the same order.
        List<String> BasicidString = db.getBasicidString();
        List<String> ClientName = db.getClientName();

        // A placeholder id and name go first, so spinner position 0 is "Select Client" and every
        // later position maps straight into clntid.
        clntid.add("0000");
        clntname.add("Select Client");

        for (int i = 0; i < BasicidString.size(); i++) {
            clntid.add(BasicidString.get(i));
            clntname.add(ClientName.get(i));
        }

        ClientNamespinnerArray = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            mapData.put(clntname.get(i), clntid.get(i));
            ClientNamespinnerArray[i] = clntname.get(i);

            // The getActivity check skips spinner setup when the fragment is no longer attached to
            // an activity.
            if (getActivity() != null) {
                Constant_Class.spinnerInstaRedemption(getActivity(), spinnerClientName, ClientNamespinnerArray);
            }
        }

        spinnerClientName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // The id is read by position; clntid is in step with the spinner rows.
                strSelected_client_name = spinnerClientName.getSelectedItem().toString();
                strSelectedClient_basicInfoId = clntid.get(position);

                // This uses contains, so the placeholder and any name holding that text skip
                // validation; every other choice starts the UCC check and, through it, the folio
                // load.
                if (!(strSelected_client_name.contains("Select Client"))) {
                    GetValidateUccCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerfolioNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                // An empty row is treated like the explicit first row: both set the folio to "New
                // FolioNumber", which the request later sends as folio 0.
                if (spinnerfolioNumber.getSelectedItem().toString().equals("")) {
                    strSelectedFolioNumber = "New FolioNumber";
                    Log.e("Default Selected ", strSelectedFolioNumber);
                } else {
                    strSelectedFolioNumber = spinnerfolioNumber.getSelectedItem().toString();
                    Log.e("Default Selected ", strSelectedFolioNumber);
                }
                // Minimum amounts are fetched again on every folio pick; the scheme code is fixed,
                // so the fetched values do not depend on which folio was chosen.
                getMinimumPurchaseAmount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: client, then amount present, then amount against the
                // minimum, then the terms checkbox. The first check that fails shows its message
                // and stops the submit.
                if (!strSelected_client_name.equals("Select Client")) {

                    // An existing folio is checked against the minimum additional amount, and a
                    // new folio against the minimum purchase amount. For example, with labels of
                    // 5000 for purchase and 1000 for additional, entering 2000 passes for an
                    // existing folio but fails for a new one.
                    if (!strSelectedFolioNumber.equals("New FolioNumber")) {

                        if (!edtText_amountInvest.getText().toString().equals("")) {

                            // Both texts must parse as whole numbers, so getMinimumPurchaseAmount
                            // must fill the minimum labels first; otherwise Integer.valueOf throws
                            // NumberFormatException, and nothing here catches it.
                            if ((Integer.valueOf(edtText_amountInvest.getText().toString()) >= Integer.valueOf(textView_minimumAdditionalAmt.getText().toString()))) {

                                if (checkBox.isChecked()) {
                                    proceedforinvestment();
                                } else {
                                    Toast.makeText(getContext(), "Accept Terms and Conditions.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Additional Purchase Amount.");
                            }
                        } else {
                            Toast.makeText(getContext(), "Enter amount to invest.", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        if (!edtText_amountInvest.getText().toString().equals("")) {

                            // Same checks as the existing-folio branch, but against the minimum
                            // purchase amount label.
                            if ((Integer.valueOf(edtText_amountInvest.getText().toString()) >= Integer.valueOf(textViewMinimumpurAmount.getText().toString()))) {

                                if (checkBox.isChecked()) {
                                    proceedforinvestment();
                                } else {
                                    Toast.makeText(getContext(), "Accept Terms and Conditions.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                MinPurchase_Dialog_Error("Entered amount should be greater than or equal to Minimum Purchase Amount.");
                            }
                        } else {
                            Toast.makeText(getContext(), "Enter amount to invest.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "Please Select Client.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Reset does not clear the fields; it swaps this fragment for InstaRedeem on the back
        // stack and sets the title, so Back returns to this screen.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstaRedeem instaRedeem = new InstaRedeem();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.replace(R.id.main_frame, instaRedeem);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                // The host activity must be MainActivity, or this cast throws ClassCastException.
                ActionBar supportActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle("Kotak Insta Redeem");
                }
            }
        });

        return view;
    }

    /**
     * Shows a blocking progress dialog that each callback dismisses first, so the dialog closes
     * even when reading the body throws.
     */
    private void proceedforinvestment() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_BUY_Purchase();
        // On success the ReturnStatus must contain "true". url is set before moveToNewActivity
        // because that method reads the field. Any other status shows the server's message. A
        // missing body throws inside the try and is only logged.
        retrofitInterface.GetPurchase_Buy_API().enqueue(new Callback<Purchase_Buy_POJO>() {
            @Override
            public void onResponse(Call<Purchase_Buy_POJO> call, Response<Purchase_Buy_POJO> response) {
                pDialog.dismiss();
                try {
                    if (response.body().getReturnStatus().contains("true")) {
                        url = response.body().getPaymentUrl();

                        moveToNewActivity();
                    } else {
                        String msg = response.body().getMessage();
                        Alert_Transaction(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Purchase_Buy_POJO> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                connectionfail();
            }
        });
    }

    /**
     * Passes url as the "url" extra and turns off the transition animation by giving zero resource
     * ids.
     */
    private void moveToNewActivity() {
        Intent intent = new Intent(getActivity(), Purchase_trnas_Webview.class);
        intent.putExtra("url", url);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out; it replaces this fragment with
     * Dashboard on the back stack and sets the title.
     */
    private AlertDialog connectionfail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Dashboard dashboard = new Dashboard();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager()
                                .beginTransaction();
                        fragmentTransaction.replace(R.id.main_frame, dashboard);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                        ActionBar supportActionBar = ((MainActivity) getActivity()).getsupportactionbar();
                        if (supportActionBar != null) {
                            supportActionBar.setTitle("Dashboard");
                        }
                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * A modal dialog that shows the server's message; OK only dismisses it, and the user stays on
     * the form.
     */
    private AlertDialog Alert_Transaction(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Same modal form as Alert_Transaction, used when the amount is below the required minimum.
     */
    private AlertDialog MinPurchase_Dialog_Error(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });
        builder.create();
        return builder.show();
    }

    /**
     * Validates the selected client's UCC code through Constant_Class's interface, built with the
     * client id. Only a message containing "UccCode found." goes on to load folios; any other
     * message is shown as it is.
     */
    private void GetValidateUccCode() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_UCC_Validate(strSelectedClient_basicInfoId);
        retrofitInterface.GetUccValidate().enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                pDialog.dismiss();
                try {
                    if (response.body().getMessage().contains("UccCode found.")) {

                        // The folio lists start empty for the newly picked client before
                        // getClientFolioNumber fills them.
                        ListgetInstaRedeemArrayOfResponses = new ArrayList<>();
                        ListgetInstaRedeemArrayOfResponses.clear();
                        arrayListFolioNumber = new ArrayList<>();
                        arrayListFolioNumber.clear();
                        getClientFolioNumber();
                    } else {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setMessage(response.body().getMessage());
                        builder.setPositiveButton(
                                "Done",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                        android.support.v7.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                // A failure only closes the progress dialog, and the folio spinner is not touched
                // here.
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Loads folios for the selected client through the common-header interface, passing the client
     * id as the call argument.
     */
    private void getClientFolioNumber() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.getInstaRedeemFolioNumber(strSelectedClient_basicInfoId).enqueue(new Callback<GetInstaRedeemResponse>() {
            @Override
            public void onResponse(Call<GetInstaRedeemResponse> call, Response<GetInstaRedeemResponse> response) {
                pDialog.dismiss();
                try {

                    // The message is compared ignoring case. A non-empty list builds the spinner
                    // rows, while an empty list or any other message shows the same not-found
                    // dialog.
                    if (response.body().getMessage().equalsIgnoreCase("Record Exist")) {

                        if (response.body().getArrayOfResponse() != null && response.body().getArrayOfResponse().size() != 0) {

                            ListgetInstaRedeemArrayOfResponses = new ArrayList<>();
                            ListgetInstaRedeemArrayOfResponses.clear();
                            arrayListFolioNumber = new ArrayList<>();
                            arrayListFolioNumber.clear();

                            // Index 0 is always the new-folio option. With server folios A and B,
                            // the rows are New FolioNumber, A, B, and picking row 0 makes the
                            // purchase use folio 0.
                            arrayListFolioNumber.add("New FolioNumber");

                            ListgetInstaRedeemArrayOfResponses = response.body().getArrayOfResponse();
                            for (int i = 0; i < ListgetInstaRedeemArrayOfResponses.size(); i++) {
                                arrayListFolioNumber.add(ListgetInstaRedeemArrayOfResponses.get(i).getFolioNumber());
                            }

                            ClientFolioNumberSpinnerArray = new String[arrayListFolioNumber.size()];
                            for (int i = 0; i < arrayListFolioNumber.size(); i++) {
                                ClientFolioNumberSpinnerArray[i] = arrayListFolioNumber.get(i);

                                // The check skips spinner setup when the fragment detached while
                                // the request was running.
                                if (getActivity() != null) {
                                    Constant_Class.spinnerInstaRedemptionFolioNumber(getActivity(), spinnerfolioNumber, ClientFolioNumberSpinnerArray);
                                }
                            }
                        } else {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
                            builder.setCancelable(false);
                            builder.setMessage("Oops...!!!\nFolio Number not found for the selected client.\n");
                            builder.setPositiveButton(
                                    "Done",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int i) {
                                            dialog.dismiss();
                                        }
                                    });
                            android.support.v7.app.AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }
                    } else {
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setMessage("Oops...!!!\nFolio Number not found for the selected client.\n");
                        builder.setPositiveButton(
                                "Done",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                });
                        android.support.v7.app.AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetInstaRedeemResponse> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the two minimum amounts for the fixed scheme code and writes them as label text,
     * which the submit checks later parse.
     */
    private void getMinimumPurchaseAmount() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        String schemecode = "2060";
        retrofitInterface = Constant_Class.getRetrofitInterface_Minimum_amounts(schemecode);
        retrofitInterface.GetMin_Pur_Additional_Amounts().enqueue(new Callback<TransactionPojo>() {
            @Override
            public void onResponse(Call<TransactionPojo> call, Response<TransactionPojo> response) {
                pDialog.dismiss();
                try {

                    amount_list = new ArrayList<>();
                    amount_list.clear();

                    // F9 fills the minimum purchase label and F10 the minimum additional label. A
                    // missing body throws before either setText runs, leaving both labels
                    // unchanged.
                    textViewMinimumpurAmount.setText(response.body().getF9());
                    textView_minimumAdditionalAmt.setText(response.body().getF10());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TransactionPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }

    /**
     * Builds a Retrofit interface whose client attaches the whole purchase order as headers, so
     * the call itself takes no arguments. It reads the amount field, the selected folio and the
     * client id at build time, so it must be called after the submit checks.
     */
    public RetrofitInterface getRetrofitInterface_Header_BUY_Purchase() {

        String strFolioNumber;
        // The new-folio choice is sent as folio 0; any other choice is sent as its folio text.
        if (strSelectedFolioNumber.equals("New FolioNumber")) {
            strFolioNumber = "0";
        } else {
            strFolioNumber = strSelectedFolioNumber;
        }

        String schemecode = "2060";
        String AMCCODE = "400019";
        String SIPMININVEST = "500";
        String Frequency = "Monthly";
        String MUTUALFUND = "";
        // The amount is taken as typed, after the submit checks have parsed it as a whole number.
        String Amount = edtText_amountInvest.getText().toString();
        String CAMSCODE = "M21";
        String SIPEndDate = "01/01/1900";
        String SIPStartDate = "01/01/1900";
        String DivOption = "0";
        String SIPF = "F";
        String MININVT = "5000";
        String InvestmentMode = "Lumpsum";
        String FundType = "Debt";

        // One Test element describes the order, holding fixed scheme, plan and date values plus
        // the amount and folio. It is wrapped in DocumentElement below and sent in the dsXml
        // header.
        String strxml = "<Test> " +
                "<SCHEMECODE>" + schemecode + "</SCHEMECODE>" +
                "<CAMSCODE>" + CAMSCODE + "</CAMSCODE>" +
                "<AMCCODE>" + AMCCODE + "</AMCCODE>" +
                "<SIP>" + SIPF + "</SIP>" +
                "<SIPMININVEST>" + SIPMININVEST + "</SIPMININVEST>" +
                "<Frequency>" + Frequency + "</Frequency>" +
                "<MININVT>" + MININVT + "</MININVT>" +
                "<MutualFund>" + MUTUALFUND + "</MutualFund>" +
                "<InvestmentMode>" + InvestmentMode + "</InvestmentMode>" +
                "<Amount>" + Amount + "</Amount>" +
                "<SIPEndDate>" + SIPEndDate + "</SIPEndDate>" +
                "<FolioNumber>" + strFolioNumber + "</FolioNumber>" +
                "<SIPStartDate>" + SIPStartDate + "</SIPStartDate>" +
                "<DivOption>" + DivOption + "</DivOption>" +
                "<FundType>" + FundType + "</FundType>" +
                "<IsDivOption>1</IsDivOption>" +
                "<IsDivReinvest></IsDivReinvest>" +
                "</Test>";

        final String dsxml = "<DocumentElement>" + strxml + "</DocumentElement>";


        final String clientbasicinfoid = strSelectedClient_basicInfoId;
        // The first stored UCC code for the client is used; the list must not be empty, or get(0)
        // throws IndexOutOfBoundsException.
        final List<String> UccList = db.getUccCode(clientbasicinfoid);
        final String ucccode = UccList.get(0);

        OkHttpClient.Builder okclient = new OkHttpClient.Builder();
        // The values are captured as final locals, so every request from this client carries the
        // same headers; the original method and body are kept.
        okclient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .addHeader("UserType", "3")
                        .addHeader("CompanyId", "1")
                        .addHeader("dsXml", dsxml)
                        .addHeader("ClientBasicInfoId", clientbasicinfoid)
                        .addHeader("UccCode", ucccode)
                        .addHeader("IsBuySell", "P")
                        .addHeader("AllRedeem", "N")
                        .method(originalRequest.method(), originalRequest.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        // Connect and read timeouts are five minutes each. The logging interceptor is added after
        // the header one, so it sees the added headers.
        OkHttpClient client = okclient.connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES).addInterceptor(Constant_Class.getHttpLoggingInterceptor()).build();
        // Gson turns the JSON reply into the types declared by RetrofitInterface.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.fundhouse.example/").addConverterFactory(GsonConverterFactory.create()).client(client).build();
        return retrofit.create(RetrofitInterface.class);
    }
}
