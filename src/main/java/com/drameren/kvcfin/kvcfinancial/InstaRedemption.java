/*
 * Runs an instant redemption screen as a chain of server calls, each started from the result of
 * the one before. Picking a client validates it and loads its folio numbers. Picking a folio loads
 * the folio's market value and eligible balance, then its bank accounts. Picking a bank loads that
 * account's payout details. Submit checks the inputs against the stored balance and a 50000 limit,
 * asks for an OTP, and sends the final transaction with the OTP the user types. The steps share
 * state through fields: each selection resets later selections to their placeholder text, and
 * createTransaction reads values stored by earlier responses.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.VideoKycModule.Constant_Class_KYC;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fragment whose fields carry selection and response state between the asynchronous steps, so a
 * later step reads what an earlier reply or listener stored.
 */
public class InstaRedemption extends Fragment {

    /**
     * Folio records from the last folio lookup, replaced as a whole by getClientFolioNumber.
     */
    List<GetInstaRedeemArrayOfResponse> ListgetInstaRedeemArrayOfResponses;
    /**
     * Folio spinner entries: the placeholder at index 0, then each record's folio number in
     * response order.
     */
    ArrayList<String> arrayListFolioNumber;
    DatabaseHandler db;
    RetrofitInterface retrofitInterface;
    SessionManager sessionManager;

    /**
     * Parsed bank rows for the current folio. getBankData only appends to this list and to the two
     * lists below, so the folio listener replaces all three before each new bank lookup.
     */
    List<Dropdown_BankPojo> dropdown_bankPojoList;
    ArrayList<String> listBankName,listBankAccType;
    /**
     * Built in onCreateView and used only for display. The stored strings keep the server's exact
     * values.
     */
    NumberFormat numberFormat;

    String strRedeemByFlag="";

    Spinner spinnerClientName,spinnerfolioNumber,spinnerbankName;
    TextView textView_amcName,textView_schemeName,textView_TotalAvailableAmount,textView_TotalAvailableUnits,textView_aavaliableAmt,
            textView_avaliableUnits,textView_bankName,textView_bankCity,textView_rtgsifsccode,textView_neftifsccode;
    LinearLayout linear_enterAmount,linear_enterUnits,linear_bankDetails;
    CheckBox checkBox;
    EditText edtText_amount,edtText_units;
    Button btn_submit,btn_reset;

    /**
     * clntid and clntname are parallel lists. Index i in one matches index i in the other and the
     * client spinner position, with the placeholder pair at index 0.
     */
    ArrayList<String> clntname = new ArrayList<>();
    ArrayList<String> clntid = new ArrayList<>();
    /**
     * Arrays copied from the matching lists and handed to the spinner helper.
     */
    String[] ClientNamespinnerArray,ClientFolioNumberSpinnerArray,ClientBankNameSpinnerArray;
    LinkedHashMap<String, String> mapData = new LinkedHashMap<>();
    /**
     * Maps bank spinner text to account type, with the placeholder mapped to "000". It is keyed by
     * text, so duplicate bank entries keep the later type.
     */
    LinkedHashMap<String, String> BankNamemapData = new LinkedHashMap<>();

    /**
     * Selection state. Each field holds either a real value or the literal placeholder text
     * ("Select Client", "Select FolioNumber", "Select Bank") that the listeners and the submit
     * handler compare against.
     */
    String strSelected_client_name="",strSelectedClient_basicInfoId="",strSelectedFolioNumber="",strSelectedBank="";

    /**
     * The bank name, account type and account number come from splitting the bank spinner text.
     * strAmount is the raw amount text captured at submit and sent unchanged in the transaction.
     */
    String strBankName="",strAccountType="",strAccountNumber="",strAmount="";

    /**
     * Kept as the server's strings and parsed with Double.parseDouble at each use. Both are set
     * together in getMinPurchaseValue.
     */
    String str_CURRENT_MARKET_VALUE="",str_AVL_ELIG_BAL="";

    /**
     * Binds the views, fills the client spinner from the local database, and wires the listeners
     * that drive the chain. No server call starts until a real client is picked.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        db = new DatabaseHandler(getContext());
        sessionManager = new SessionManager(getContext());
        View viewInstaRedeption = inflater.inflate(R.layout.insta_redemption,container,false);

        spinnerClientName = (Spinner)viewInstaRedeption.findViewById(R.id.spinnerClientName);
        textView_amcName = (TextView)viewInstaRedeption.findViewById(R.id.textView_amcName);
        textView_schemeName = (TextView)viewInstaRedeption.findViewById(R.id.textView_schemeName);
        spinnerfolioNumber = (Spinner)viewInstaRedeption.findViewById(R.id.spinnerfolioNumber);
        spinnerbankName = (Spinner)viewInstaRedeption.findViewById(R.id.spinnerbankName);
        textView_TotalAvailableAmount = (TextView)viewInstaRedeption.findViewById(R.id.textView_TotalAvailableAmount);
        textView_TotalAvailableUnits = (TextView)viewInstaRedeption.findViewById(R.id.textView_TotalAvailableUnits);
        textView_aavaliableAmt = (TextView)viewInstaRedeption.findViewById(R.id.textView_aavaliableAmt);
        textView_avaliableUnits = (TextView)viewInstaRedeption.findViewById(R.id.textView_avaliableUnits);
        textView_bankName = (TextView)viewInstaRedeption.findViewById(R.id.textView_bankName);
        textView_bankCity = (TextView)viewInstaRedeption.findViewById(R.id.textView_bankCity);
        textView_rtgsifsccode = (TextView)viewInstaRedeption.findViewById(R.id.textView_rtgsifsccode);
        textView_neftifsccode = (TextView)viewInstaRedeption.findViewById(R.id.textView_neftifsccode);
        linear_enterAmount = (LinearLayout)viewInstaRedeption.findViewById(R.id.linear_enterAmount);
        linear_enterUnits = (LinearLayout)viewInstaRedeption.findViewById(R.id.linear_enterUnits);
        linear_bankDetails = (LinearLayout)viewInstaRedeption.findViewById(R.id.linear_bankDetails);
        checkBox = (CheckBox)viewInstaRedeption.findViewById(R.id.checkBox);
        edtText_amount = (EditText)viewInstaRedeption.findViewById(R.id.edtText_amount);
        edtText_units = (EditText)viewInstaRedeption.findViewById(R.id.edtText_units);
        btn_submit = (Button)viewInstaRedeption.findViewById(R.id.btn_submit);
        btn_reset = (Button)viewInstaRedeption.findViewById(R.id.btn_reset);

        // Both lists come from the local database and are read as parallel. The loop below takes
        // its count from the id list and indexes the name list with the same i, so the name list
        // must be at least as long.
        List<String> getBasciID = db.getBasicidString();
        List<String> getCLientName = db.getClientName();

        dropdown_bankPojoList = new ArrayList<>();
        dropdown_bankPojoList.clear();

        listBankName = new ArrayList<>();
        listBankName.clear();

        listBankAccType = new ArrayList<>();
        listBankAccType.clear();

        numberFormat = NumberFormat.getInstance(new Locale("en", "in"));
        // With zero minimum and maximum fraction digits every amount shows as a whole number.
        // HALF_DOWN rounds an exact half toward zero: 2500.5 shows as 2,500, and 2500.51 shows as
        // 2,501.
        numberFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        numberFormat.setMinimumFractionDigits(0);
        numberFormat.setMaximumFractionDigits(0);

        // The placeholder pair at index 0 puts database client i at spinner position i+1 in both
        // lists, which is what the position lookup in the client listener depends on.
        clntid.add("0000");//set basic id 1st position
        clntname.add("Select Client");//set name default 1st position

        for (int i = 0; i < getBasciID.size(); i++) {
            clntid.add(getBasciID.get(i));
            clntname.add(getCLientName.get(i));
        }

        ClientNamespinnerArray = new String[clntid.size()];
        for (int i = 0; i < clntid.size(); i++) {
            // mapData is keyed by display name. Two clients with the same name collapse to one
            // entry holding the later id. Selection reads the id by position instead.
            mapData.put(clntname.get(i), clntid.get(i));
            ClientNamespinnerArray[i] = clntname.get(i);
            // The helper gets the whole array on each pass, so after the last pass the spinner has
            // every name. The call is skipped while the fragment has no activity.
            if (getActivity() != null) {
                Constant_Class.spinnerInstaRedemption(getActivity(), spinnerClientName, ClientNamespinnerArray);
            }
        }

        spinnerClientName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                strSelected_client_name = spinnerClientName.getSelectedItem().toString();
                strSelectedClient_basicInfoId = clntid.get(position);
                // The placeholder at position 0 is ignored, so the first selection a spinner
                // reports after it is filled starts nothing. A real pick resets the folio and bank
                // spinners to a single placeholder before the server check, so submit rejects the
                // form until a folio of this client is chosen.
                if (!strSelected_client_name.contains("Select Client")) {
                    strSelectedFolioNumber = "Select FolioNumber";
                    strSelectedBank = "Select Bank";
                    Constant_Class.spinnerInstaRedemption(getActivity(), spinnerfolioNumber, new String[]{"Select FolioNumber"});
                    Constant_Class.spinnerInstaRedemption(getActivity(), spinnerbankName, new String[]{"Select Bank"});
                    // Starts the chain: validation first, then the folio lookup if validation
                    // succeeds.
                    GetValidateUccCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerfolioNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Read from the spinner item, so every later call sends the folio text exactly as
                // shown.
                strSelectedFolioNumber = spinnerfolioNumber.getSelectedItem().toString();
                // Only a real folio starts the balance lookup. The three bank lists are replaced
                // first because getBankData appends to them. Without this step, a second folio
                // would also list the first folio's banks.
                if (!strSelectedFolioNumber.contains("Select FolioNumber")) {
                    dropdown_bankPojoList = new ArrayList<>();
                    dropdown_bankPojoList.clear();

                    listBankName = new ArrayList<>();
                    listBankName.clear();

                    listBankAccType = new ArrayList<>();
                    listBankAccType.clear();
                    // Loads the balances, and on success the bank list for this folio.
                    getAvailableAmount();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerbankName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strSelectedBank = spinnerbankName.getSelectedItem().toString();
                // The placeholder only hides the payout panel. Any other entry is split on "/"
                // into name, type and number, so "ABC/SB/1234" gives "ABC", "SB" and "1234". The
                // entry text must therefore hold at least three parts.
                if(!strSelectedBank.equalsIgnoreCase("Select Bank")) {
                    String[] split = strSelectedBank.split("/");
                    strBankName= split[0];
                    strAccountType = split[1];
                    strAccountNumber= split[2];
                    Log.e("Bank Name ", strBankName);
                    Log.e("Account Type ", strAccountType);
                    Log.e("Account Number ", strAccountNumber);
                    str_IFSC_CODE = "";
                    str_NEFT_IFSC_CODE = "";
                    str_BRANCH_NAME = "";
                    str_BANK_CITY = "";
                    // The panel stays hidden until decodeInstaPayoutDetails gets a "Y" status for
                    // this account.
                    linear_bankDetails.setVisibility(View.GONE);
                    // The payout lookup uses the three parts just split.
                    getInstaPayoutDetails();
                }else{
                    linear_bankDetails.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure with a toast:
                // client, folio, non-empty amount, numeric amount, below 50000, within the
                // eligible balance, bank, then terms. An OTP is requested only when all of them
                // pass.
                strAmount = edtText_amount.getText().toString();
                if(!strSelected_client_name.equals("Select Client")){
                    if(!strSelectedFolioNumber.equals("Select FolioNumber")){
                        if(!strAmount.equals("")){
                            // The limit is strictly below 50000, so exactly 50000 is rejected.
                            // Amount text that is not numeric is reported and stops here.
                            double dAmount;
                            try {
                                dAmount = Double.parseDouble(strAmount);
                            } catch (NumberFormatException e) {
                                Toast.makeText(getContext(), "Enter valid Redeemable Amount.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(dAmount<50000) {
                                // Compares against the raw eligible balance, not the capped
                                // display. An equal amount passes: with a balance of 30000, 30000
                                // is accepted and 30000.01 is rejected. The stored balance string
                                // must parse as a number here.
                                if (Double.parseDouble(strAmount) <= Double.parseDouble(str_AVL_ELIG_BAL)) {
                                    if (!strSelectedBank.equals("Select Bank")) {
                                        if(checkBox.isChecked()){
                                            // The remaining transaction values are not captured
                                            // here; createTransaction reads the fields as they
                                            // stand when the OTP is verified.
                                            getOTPVerification();
                                        }else{
                                            Toast.makeText(getContext(), "Accept Terms and Conditions.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getContext(), "Select Bank", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getContext(), "Entered amount should be less than Redeemable amount.", Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getContext(), "Entered Amount should be less than "+"50,000"+".", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getContext(), "Enter Redeemable Amount.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(getContext(), "Please Select Folio Number.", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(), "Please Select Client.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Reset does not clear fields. It replaces this screen with a new InstaRedeem
                    // fragment, records the replacement on the back stack and sets the action bar
                    // title. The host must be MainActivity for the title cast.
                    InstaRedeem fragment = new InstaRedeem();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_frame, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if (actionBar != null) {
                        actionBar.setTitle("Kotak Insta Redeem");
                    }
            }
        });


        // The key listener sits on the root view, which receives key events only while it holds
        // focus. Making the root focusable in touch mode and requesting focus lets the back key
        // reach the listener.
        viewInstaRedeption.setFocusableInTouchMode(true);
        viewInstaRedeption.requestFocus();
        viewInstaRedeption.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press navigates once. Dashboard replaces the
                // screen without a back-stack entry. Returning true consumes the key, so the
                // activity does not also handle it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fm = getFragmentManager();
                    fm.beginTransaction().replace(R.id.main_frame,new Dashboard()).commit();
                    ActionBar actionBar = ((MainActivity) getActivity()).getsupportactionbar();
                    if(actionBar != null) {
                        actionBar.setTitle("Dashboard");
                    }
                    return true;
                }
                return false;
            }
        });

        return viewInstaRedeption;
    }

    /**
     * Requests an OTP for the selected folio. The first outputstring of the reply goes to
     * getOTPResponseValue. An empty list, a null body or any thrown exception ends in a generic
     * toast instead.
     */
    private void getOTPVerification() {
        // Every server call in this class uses this non-cancelable, transparent progress dialog.
        // Each callback dismisses it first, so the screen is blocked only while a call is pending.
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        GeterateOTPRequest geterateOTPRequest = new GeterateOTPRequest();
        geterateOTPRequest.setASUSERNAME("<API_USERNAME>");
        geterateOTPRequest.setASPASSWORD("<API_PASSWORD>");
        geterateOTPRequest.setASFLAG("GETOTPNEWIR");
        geterateOTPRequest.setASARGUMENT1(strSelectedFolioNumber);
        geterateOTPRequest.setASUSERFROM("A");
        geterateOTPRequest.setASMINFO("e133e6cb8c5da4ba$#$Chrome74$#$10$#$Windows");

        // The OTP, balance, bank, payout and transaction calls use Constant_Class_KYC's interface.
        // The validation and folio calls use Constant_Class's interface.
        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();
        retrofitInterface.getOTPverificationCode(geterateOTPRequest)
                .enqueue(new Callback<GetARNINU_ResponsePojo>() {
                    @Override
                    public void onResponse(Call<GetARNINU_ResponsePojo> call, retrofit2.Response<GetARNINU_ResponsePojo> response) {
                        pDialog.dismiss();
                        try {
                            // A null body throws at this line and is handled by the catch below.
                            if(response.body().getArrayOfResponse().size()>0) {
                                String outputstring = response.body().getArrayOfResponse().get(0).getOutputstring();
                                getOTPResponseValue(outputstring);
                            }else{
                                Toast.makeText(getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetARNINU_ResponsePojo> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                        Toast.makeText(getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Reads msgTable[0]. Status "Y" opens the OTP dialog with the server's as_results text; any
     * other status shows a fixed failure alert. Malformed JSON or a missing key is only logged, so
     * the user sees nothing after the progress dialog closes.
     */
    private void getOTPResponseValue(String outputstring) {
        try{
            JSONObject jsonObject = new JSONObject(outputstring);
            JSONArray jsonArray = jsonObject.getJSONArray("msgTable");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            String status_msg = jsonObject1.getString("Status");
            if(status_msg.equals("Y")){
                //Show Verification dialog
                String results_message = jsonObject1.getString("as_results");
                showOTPDialog(results_message);

            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows a non-cancelable dialog that closes only through the dismiss image or a verify with
     * non-empty text. Verify with empty text keeps the dialog open and shows a toast. Otherwise
     * createTransaction starts and the dialog closes at once, before the server replies.
     */
    private void showOTPDialog(String results_message) {
        final Dialog otp_dialog = new Dialog(getContext());
        otp_dialog.setContentView(R.layout.verify_insta_redeem_otp);
        Button btn_verify_otp = (Button)otp_dialog.findViewById(R.id.btn_verify_otp);
        final EditText editText_enter_repin = (EditText)otp_dialog.findViewById(R.id.editText1);
        ImageView img_dismiss_dialog = (ImageView)otp_dialog.findViewById(R.id.img_dismiss_dialog);
        TextView textView_resendOTP = (TextView)otp_dialog.findViewById(R.id.textView_resendOTP);
        TextView textView_message = (TextView)otp_dialog.findViewById(R.id.textView_message);
        textView_message.setText(results_message);

        img_dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otp_dialog.dismiss();
            }
        });

        btn_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strOtpValue = editText_enter_repin.getText().toString();
                // Only emptiness is checked here. The OTP is sent as typed, and any further check
                // is left to the transaction reply.
                if(!strOtpValue.equals("")){
                    createTransaction(strOtpValue);
                    otp_dialog.dismiss();
                }else{
                    Toast.makeText(getContext(), "Enter OTP Number.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        otp_dialog.setCancelable(false);
        otp_dialog.show();
    }

    /**
     * Sends the final redemption request with the typed OTP. It reads state from several earlier
     * steps: the folio from the folio spinner, strAmount from submit, IFSC, branch and city from
     * decodeInstaPayoutDetails, and the bank name, type and number from the bank spinner split.
     */
    private void createTransaction(String strOtpValue) {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        FinalInstaRedeemTransactionRequest request = new FinalInstaRedeemTransactionRequest();
        request.setASFLAG("IROTP");
        request.setASFOLIO(strSelectedFolioNumber);
        request.setASPASSKEY("");
        request.setASAPPLICATIONID("<APPLICATION_ID>");
        // The amount is sent as the exact text the user typed, which submit has already parsed and
        // checked against the limit and the balance.
        request.setALAMOUNT(strAmount);
        request.setASSCHEMECODE("462");
        request.setASAMCCODE("K");
        request.setASIFSCCODE(str_IFSC_CODE);
        request.setASNEFTIFSCCODE(str_NEFT_IFSC_CODE);
        // This maximum equals the 50000 limit that the submit handler enforces locally.
        request.setASIMPSMAXREDEMPTION("50000");
        // The payout mechanism is fixed here and does not depend on the PAYOUT_MECHANISM value
        // that decodeInstaPayoutDetails reads.
        request.setASPAYOUTMECH("NEFT");
        request.setASBANKNAME(strBankName);
        request.setASBRANCHNAME(str_BRANCH_NAME);
        request.setASBANKCITY(str_BANK_CITY);
        request.setASACCTYPE(strAccountType);
        request.setASACCNO(strAccountNumber);
        request.setASSCHEMENAME("Kotak Liquid Regular Plan Growth");
        request.setASMINFO("Chrome/60.0.3112.113$#$75.0$#$Windows 10 Pro$#$Windows$#$<dummy>$#$<dummy>");
        request.setASUSERNAME("<API_USERNAME>");
        request.setASPASSWORD("<API_PASSWORD>");
        // The session's ARN is sent here, as it is in the balance lookup.
        request.setASARNCODE(sessionManager.GetARNNumber());
        request.setOTP(strOtpValue);

        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();
        retrofitInterface.getInstaRedemptionFinalTransaction(request)
                .enqueue(new Callback<GetARNINU_ResponsePojo>() {
                    @Override
                    public void onResponse(Call<GetARNINU_ResponsePojo> call, retrofit2.Response<GetARNINU_ResponsePojo> response) {
                        pDialog.dismiss();
                        try {
                            // As with the OTP call, a null body is caught. In this method, an
                            // empty response gives the user the "Something went wrong." toast,
                            // and an exception gives a notice that the status is unconfirmed.
                            if(response.body().getArrayOfResponse().size()>0) {
                                String outputstring = response.body().getArrayOfResponse().get(0).getOutputstring();
                                getFinalTransactionresponse(outputstring);
                            }else{
                                Toast.makeText(getContext(), "Something went wrong.", Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Transaction status could not be confirmed. Check before trying again.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetARNINU_ResponsePojo> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                        // A network failure gets the same unconfirmed-status notice as an
                        // exception in onResponse, shown for the long duration.
                        Toast.makeText(getContext(), "Transaction status could not be confirmed. Check before trying again.", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Status and as_results are both read before the branch, so a reply missing either key falls
     * to the catch and shows the unconfirmed notice. Status "Y" shows as_results as a short toast.
     * Any other status shows it in an alert that must be closed with Done.
     */
    private void getFinalTransactionresponse(String outputstring) {

        try{
            JSONObject jsonObject = new JSONObject(outputstring);
            JSONArray jsonArray = jsonObject.getJSONArray("msgTable");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            String status_msg = jsonObject1.getString("Status");
            String results_message = jsonObject1.getString("as_results");
            if(status_msg.equals("Y")){
                Toast.makeText(getContext(), results_message, Toast.LENGTH_SHORT).show();


            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setMessage(results_message);
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(), "Transaction status could not be confirmed. Check before trying again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First server step after a client pick. The selected basic-info id goes to the Retrofit
     * builder, not to the call itself. A message containing "UccCode found." starts the folio
     * lookup; any other message is shown as a toast. A null body and a network failure are only
     * logged, and the folio spinner stays on its placeholder.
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
            public void onResponse(Call<AssetsPojo> call, retrofit2.Response<AssetsPojo> response) {
                pDialog.dismiss();
                try {
                    if(response.body().getMessage().contains("UccCode found.")) {
                        getClientFolioNumber();
                    }else{
                        Toast.makeText(getContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });

    }

    /**
     * Fills the folio spinner for the selected client. The data is used only when the message
     * equals "Record Exist" (ignoring case) and the list is non-null and non-empty. Both other
     * cases show the same not-found alert, and an exception is only logged.
     */
    private void getClientFolioNumber() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        retrofitInterface.getInstaRedeemFolioNumber(strSelectedClient_basicInfoId)
                .enqueue(new Callback<GetInstaRedeemResponse>() {
                    @Override
                    public void onResponse(Call<GetInstaRedeemResponse> call, retrofit2.Response<GetInstaRedeemResponse> response) {
                        pDialog.dismiss();
                        try {
                            if(response.body().getMessage().equalsIgnoreCase("Record Exist")){
                                if(response.body().getArrayOfResponse()!=null && response.body().getArrayOfResponse().size()!=0){
                                    // Both lists are rebuilt from this response, so folios from an
                                    // earlier client do not remain.
                                    ListgetInstaRedeemArrayOfResponses = new ArrayList<>();
                                    ListgetInstaRedeemArrayOfResponses.clear();

                                    arrayListFolioNumber = new ArrayList<>();
                                    arrayListFolioNumber.clear();

                                    arrayListFolioNumber.add("Select FolioNumber");
                                    ListgetInstaRedeemArrayOfResponses = response.body().getArrayOfResponse();
                                    for(int i = 0;i<ListgetInstaRedeemArrayOfResponses.size();i++){
                                        arrayListFolioNumber.add(ListgetInstaRedeemArrayOfResponses.get(i).getFolioNumber());
                                    }

                                    ClientFolioNumberSpinnerArray= new String[arrayListFolioNumber.size()];
                                    for (int i = 0; i < arrayListFolioNumber.size(); i++) {
                                        ClientFolioNumberSpinnerArray[i] = arrayListFolioNumber.get(i);
                                        if (getActivity() != null) {
                                            Constant_Class.spinnerInstaRedemption(getActivity(), spinnerfolioNumber, ClientFolioNumberSpinnerArray);
                                        }
                                    }


                                }else{
                                    //No Folio Number found
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCancelable(false);
                                    builder.setMessage("Oops...!!!\nFolio Number not found for the selected client.\n");
                                    builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            }else{
                                //No Folio Number found
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCancelable(false);
                                builder.setMessage("Oops...!!!\nFolio Number not found for the selected client.\n");
                                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }catch (Exception e){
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
     * Asks for the balances of the selected folio, with the session's ARN as the fourth argument.
     * The first outputstring of a non-empty reply goes to getMinPurchaseValue. A null or empty
     * list shows the failure alert, and a network failure only closes the progress dialog.
     */
    private void getAvailableAmount() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        RequestARNIRU_Pojo requestARNIRU_pojo = new RequestARNIRU_Pojo();
        requestARNIRU_pojo.setASUSERNAME("<API_USERNAME>");
        requestARNIRU_pojo.setASPASSWORD("<API_PASSWORD>");
        requestARNIRU_pojo.setASFLAG("GETARNINSTAUNITS");
        requestARNIRU_pojo.setASARGUMENT1(strSelectedFolioNumber);
        requestARNIRU_pojo.setASARGUMENT2("R");
        requestARNIRU_pojo.setASARGUMENT3("462");
        requestARNIRU_pojo.setASARGUMENT4(sessionManager.GetARNNumber());
        requestARNIRU_pojo.setASUSERFROM("A");
        requestARNIRU_pojo.setASMINFO("e133e6cb8c5da4ba$#$Chrome74$#$10$#$Windows");

        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();
        retrofitInterface.getArnINU(requestARNIRU_pojo)
                .enqueue(new Callback<GetARNINU_ResponsePojo>() {
                    @Override
                    public void onResponse(Call<GetARNINU_ResponsePojo> call, retrofit2.Response<GetARNINU_ResponsePojo> response) {
                        pDialog.dismiss();
                        try {

                            // A null body throws at this line and is only logged by the catch.
                            if(response.body().getArrayOfResponse()!=null) {
                                if (response.body().getArrayOfResponse().size() != 0) {
                                    String outputstring = response.body().getArrayOfResponse().get(0).getOutputstring();
                                    Log.e("Output String ", outputstring);
                                    getMinPurchaseValue(outputstring);

                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCancelable(false);
                                    builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                    builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCancelable(false);
                                builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetARNINU_ResponsePojo> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                    }
                });
    }

    /**
     * On Status "Y", reads CURRENT_MARKET_VALUE and AVL_ELIG_BAL from Table[0], shows both
     * amounts, then starts the bank lookup. Any other status shows the failure alert, and the bank
     * spinner keeps its placeholder.
     */
    private void getMinPurchaseValue(String outputstring) {
        try{
            JSONObject jsonObject = new JSONObject(outputstring);
            JSONArray jsonArray_Msg_Table = jsonObject.getJSONArray("msgTable");
            JSONObject jsonObject2 = jsonArray_Msg_Table.getJSONObject(0);
            String status_message = jsonObject2.getString("Status");
            if(status_message.equals("Y")){
                JSONArray jsonArray_Table = jsonObject.getJSONArray("Table");
                JSONObject jsonObject1 = jsonArray_Table.getJSONObject(0);
                // Both strings are stored before either is parsed, so a non-numeric value still
                // replaces the stored balance. The parse then throws, the catch logs it, and
                // getBankDetails is never called.
                str_CURRENT_MARKET_VALUE= jsonObject1.getString("CURRENT_MARKET_VALUE");
                str_AVL_ELIG_BAL= jsonObject1.getString("AVL_ELIG_BAL");

                textView_TotalAvailableAmount.setText(numberFormat.format(Double.parseDouble(str_CURRENT_MARKET_VALUE)));
                // The market value is shown in full, but the redeemable amount shown is capped at
                // 50000. For example, a balance of 80000 shows as 50,000, while str_AVL_ELIG_BAL
                // keeps 80000 for the submit check.
                if(Double.parseDouble(str_AVL_ELIG_BAL)>50000){
                    textView_aavaliableAmt.setText(numberFormat.format(50000));
                }else {
                    textView_aavaliableAmt.setText(numberFormat.format(Double.parseDouble(str_AVL_ELIG_BAL)));
                }

                //Load bank list
                getBankDetails();

            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the bank accounts for the selected folio; it runs only after a "Y" balance reply. The
     * first outputstring of the reply goes to getBankData. A null or empty list shows the failure
     * alert, and a network failure only closes the progress dialog.
     */
    private void getBankDetails() {
        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();
        RequestARNIRU_Pojo requestARNIRU_pojo = new RequestARNIRU_Pojo();
        requestARNIRU_pojo.setASUSERNAME("<API_USERNAME>");
        requestARNIRU_pojo.setASPASSWORD("<API_PASSWORD>");
        requestARNIRU_pojo.setASFLAG("GETINSTABANKDETAILS");
        requestARNIRU_pojo.setASARGUMENT1(strSelectedFolioNumber);
        requestARNIRU_pojo.setASARGUMENT2("462");
        requestARNIRU_pojo.setASUSERFROM("A");
        requestARNIRU_pojo.setASMINFO("7de490397c412ea4$#$2.3.2$#$6.0$#$A$");
        retrofitInterface.getBankDetails(requestARNIRU_pojo)
                .enqueue(new Callback<GetARNINU_ResponsePojo>() {
                    @Override
                    public void onResponse(Call<GetARNINU_ResponsePojo> call, retrofit2.Response<GetARNINU_ResponsePojo> response) {
                        pDialog.dismiss();
                        try {
                            if(response.body().getArrayOfResponse()!=null) {
                                if (response.body().getArrayOfResponse().size() != 0) {
                                    String strBankOutput = response.body().getArrayOfResponse().get(0).getOutputstring();
                                    Log.e("Bank Output String ", strBankOutput);
                                    getBankData(strBankOutput);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCancelable(false);
                                    builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                    builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            }else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCancelable(false);
                                builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<GetARNINU_ResponsePojo> call, Throwable t) {
                        pDialog.dismiss();
                        t.printStackTrace();
                    }
                });

    }

    /**
     * On Status "Y", turns each Table row into a Dropdown_BankPojo from BANK, TYPE and
     * DEFAULT_BANK. The spinner text is the BANK value alone, which the bank listener later splits
     * on "/". A row missing any of the three keys stops the parse through the catch, and the
     * spinner is not updated.
     */
    private void getBankData(String strBankOutput) {
        try{
            JSONObject jsonObject = new JSONObject(strBankOutput);
            JSONArray jsonArray = jsonObject.getJSONArray("msgTable");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            String status_bankDetailMsg = jsonObject1.getString("Status");
            if(status_bankDetailMsg.equals("Y")){
            JSONArray jsonArray_BankData = jsonObject.getJSONArray("Table");
                for(int j=0;j<jsonArray_BankData.length();j++){
                    JSONObject jsonObject_bank = jsonArray_BankData.getJSONObject(j);
                    String str_BANK = jsonObject_bank.getString("BANK");
                    String str_TYPE = jsonObject_bank.getString("TYPE");
                    String str_DEFAULT_BANK = jsonObject_bank.getString("DEFAULT_BANK");

                    Dropdown_BankPojo dropdown_bankPojo = new Dropdown_BankPojo();
                    dropdown_bankPojo.setStrBankName(str_BANK);
                    dropdown_bankPojo.setStrBankType(str_TYPE);
                    dropdown_bankPojo.setStrDefBankFlag(str_DEFAULT_BANK);
                    dropdown_bankPojoList.add(dropdown_bankPojo);
                }

                // Pairing the placeholder with "000" at index 0 keeps the name list and the type
                // list aligned by position with the bank spinner.
                listBankName.add("Select Bank");
                listBankAccType.add("000");
                for(int x=0;x<dropdown_bankPojoList.size();x++){
                    listBankName.add(dropdown_bankPojoList.get(x).getStrBankName());
                    listBankAccType.add(dropdown_bankPojoList.get(x).getStrBankType());
                }

                ClientBankNameSpinnerArray = new String[listBankName.size()];
                for (int i = 0; i < listBankName.size(); i++) {
                    BankNamemapData.put(listBankName.get(i), listBankAccType.get(i));
                    ClientBankNameSpinnerArray[i] = listBankName.get(i);
                    if (getActivity() != null) {
                        Constant_Class.spinnerInstaRedemption(getActivity(), spinnerbankName, ClientBankNameSpinnerArray);
                    }
                }

            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Looks up payout details for the chosen account, passing the folio, account number, bank name
     * and account type. A usable outputstring goes to decodeInstaPayoutDetails. A null or empty
     * list, an empty string and a null string each show the failure alert.
     */
    private void getInstaPayoutDetails() {

        final Dialog pDialog = new Dialog(getActivity());
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        RequestARNIRU_Pojo requestARNIRU_pojo = new RequestARNIRU_Pojo();
        requestARNIRU_pojo.setASUSERNAME("<API_USERNAME>");
        requestARNIRU_pojo.setASPASSWORD("<API_PASSWORD>");
        requestARNIRU_pojo.setASFLAG("GETPAYOUTALLDETAULS");
        requestARNIRU_pojo.setASARGUMENT1(strSelectedFolioNumber);
        requestARNIRU_pojo.setASARGUMENT2(strAccountNumber);
        requestARNIRU_pojo.setASARGUMENT3(strBankName);
        requestARNIRU_pojo.setASARGUMENT4(strAccountType);
        requestARNIRU_pojo.setASUSERFROM("A");
        requestARNIRU_pojo.setASMINFO("e133e6cb8c5da4ba$#$Chrome74$#$10$#$Windows");

        retrofitInterface = Constant_Class_KYC.getRetrofitInterface_Header_Common();
        retrofitInterface.getBankInstaPayoutDetails(requestARNIRU_pojo)
                .enqueue(new Callback<GetARNINU_ResponsePojo>() {
                    @Override
                    public void onResponse(Call<GetARNINU_ResponsePojo> call, retrofit2.Response<GetARNINU_ResponsePojo> response) {
                        pDialog.dismiss();
                        try {
                            if(response.body().getArrayOfResponse()!=null) {
                                if (response.body().getArrayOfResponse().size() != 0) {
                                    String strOutputstring = response.body().getArrayOfResponse().get(0).getOutputstring();
                                    // Calling equals on the literal means a null outputstring
                                    // passes this test without throwing and reaches the null
                                    // branch below.
                                    if(!"".equals(strOutputstring)){
                                        if(strOutputstring!=null){
                                            String strBankOutputPayout = response.body().getArrayOfResponse().get(0).getOutputstring();
                                            decodeInstaPayoutDetails(strBankOutputPayout);
                                        }else{
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                            builder.setCancelable(false);
                                            builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                        }
                                    }else{
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setCancelable(false);
                                        builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                    }
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setCancelable(false);
                                    builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                    builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                }
                            } else{
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setCancelable(false);
                                builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Network failure is not reported here: the progress dialog is closed, and
                    // the bank detail panel stays hidden.
                    @Override
                    public void onFailure(Call<GetARNINU_ResponsePojo> call, Throwable t) {
                        pDialog.dismiss();
                    }
                });

    }

    /**
     * These fields are filled only by decodeInstaPayoutDetails and are read by createTransaction.
     * The IFSC, branch and city fields are cleared when a bank is chosen, so a failed or non-"Y"
     * lookup leaves them empty.
     */
    String str_PAYOUT_MECHANISM = "",str_BRANCH_NAME="",str_BANK_CITY="",str_NEFT_IFSC_CODE="",str_IFSC_CODE="",str_TYPE="",str_PAYOUT_DESC="";
    /**
     * Reads Table before it checks msgTable, so a reply without Table falls to the catch even when
     * its status is not "Y", and no alert shows. On "Y", stores Table[0]'s payout fields for
     * createTransaction and fills the bank detail panel.
     */
    private void decodeInstaPayoutDetails(String strBankOutputPayout) {
        try{
            JSONObject jsonObject = new JSONObject(strBankOutputPayout);
            JSONArray jsonArray= jsonObject.getJSONArray("Table");

            //Get message
            JSONArray jsonMsgArray = jsonObject.getJSONArray("msgTable");
            JSONObject jsonObjectMsg = jsonMsgArray.getJSONObject(0);
            String strStatus = jsonObjectMsg.getString("Status");

            if(strStatus.equals("Y")){
                // The panel becomes visible before the fields are read. A missing key after this
                // point leaves the panel visible with the earlier texts and the remaining fields
                // unchanged.
                linear_bankDetails.setVisibility(View.VISIBLE);
                JSONObject jsonObject_infoPayout = jsonArray.getJSONObject(0);
                str_PAYOUT_MECHANISM = jsonObject_infoPayout.getString("PAYOUT_MECHANISM");
                str_BRANCH_NAME = jsonObject_infoPayout.getString("BRANCH_NAME");
                str_BANK_CITY = jsonObject_infoPayout.getString("BANK_CITY");
                str_NEFT_IFSC_CODE = jsonObject_infoPayout.getString("NEFT_IFSC_CODE");
                str_IFSC_CODE = jsonObject_infoPayout.getString("IFSC_CODE");
                str_TYPE = jsonObject_infoPayout.getString("TYPE");
                str_PAYOUT_DESC = jsonObject_infoPayout.getString("PAYOUT_DESC");


                // The bank name comes from the spinner split, not from the reply. The city and
                // both IFSC codes come from the reply. Branch, type, mechanism and description are
                // stored or logged but not shown in the panel.
                textView_bankName.setText(strBankName);
                textView_bankCity.setText(str_BANK_CITY);
                textView_rtgsifsccode.setText(str_IFSC_CODE);
                textView_neftifsccode.setText(str_NEFT_IFSC_CODE);

                Log.e("PAYOUT_MECHANISM ",str_PAYOUT_MECHANISM);
                Log.e("BRANCH_NAME ",str_BRANCH_NAME);
                Log.e("BANK_CITY ",str_BANK_CITY);
                Log.e("NEFT_IFSC_CODE ",str_NEFT_IFSC_CODE);
                Log.e("IFSC_CODE ",str_IFSC_CODE);
                Log.e("TYPE ",str_TYPE);
                Log.e("PAYOUT_DESC ",str_PAYOUT_DESC);
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setMessage("Oops...!!!\nSomething went wrong.\n Try again later.");
                builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }


        }catch (Exception e){e.printStackTrace();}
    }
}
