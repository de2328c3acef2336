/*
 * Collects a client's PAN during onboarding, validates its format as it is typed, and asks a
 * validation service whether the PAN is already registered. On button press it creates the client
 * record from details saved earlier in the onboarding session, then moves on to BasicDetails.
 * Every network method follows the same pattern: show a non-cancelable transparent progress
 * dialog, check connectivity, enqueue a Retrofit call, and dismiss the dialog in both callbacks,
 * or show the no-connection alert instead. Other methods load KYC and FATCA applicability flags
 * into SessionManager, check exchange credentials with the server, and place a support call after
 * asking for the CALL_PHONE permission.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.BasicDetails;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.CheckBSEPassword_pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.ClientCreation_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.ClientCreation_Response;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoardingCreate_client_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_SessionManager;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_Validation_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.Constant_Class_KYC;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.SessionManager_KYC;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckKYC_Activity extends AppCompatActivity {

    EditText edtText_kyc_DOB, edtText_kyc_pannumber;
    LinearLayout linear_dob;
    Button btn_check_kyc;
    TextView textView_header;
    /**
     * One picker instance is built in onCreate and reused, so each time it opens it starts from
     * whatever its own date state was last set to.
     */
    private DatePickerDialog select_DOB;
    private SimpleDateFormat dateFormatter, dateFormatter_show;
    /**
     * Holds the last chosen birth date. It supplies the picker's initial values and is written by
     * the picker callback before being formatted into the DOB field.
     */
    Calendar newDate = Calendar.getInstance();
    OnBoarding_SessionManager onBoarding_sessionManager;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * str_panNumber is overwritten by the text watcher on every edit and again when the button is
     * pressed, so sendDataToServer reads the latest field content.
     */
    String str_panNumber = "", str_DOB = "";

    /**
     * matches() must cover the whole string: five upper-case letters, four digits, then one
     * upper-case letter, e.g. "ABCDE1234F". Lower-case input or any extra character fails.
     */
    Pattern pan_pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");
    /**
     * Set only by the checkPANNumber response: true when the server's verification flag is "0",
     * false when it reports the PAN as existing.
     */
    boolean pan_flag = false;
    String pan_message = "";
    SessionManager sessionManager;
    SessionManager_KYC sessionManager_kyc;
    RetrofitInterface retrofitInterface;
    /**
     * Request code passed to requestPermissions in Contact_us and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL = 1002;
    String strFlag_videoKYC = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session managers are created before any listener is attached, because the button and
        // network callbacks read and write through them.
        onBoarding_sessionManager = new OnBoarding_SessionManager(this);
        sessionManager = new SessionManager(CheckKYC_Activity.this);
        sessionManager_kyc = new SessionManager_KYC(CheckKYC_Activity.this);
        setContentView(R.layout.activity_check_kyc);
        edtText_kyc_DOB = (EditText) findViewById(R.id.edtText_kyc_DOB);
        edtText_kyc_pannumber = (EditText) findViewById(R.id.edtText_kyc_pannumber);
        linear_dob = (LinearLayout) findViewById(R.id.linear_dob);
        btn_check_kyc = (Button) findViewById(R.id.btn_check_kyc);
        textView_header = (TextView) findViewById(R.id.textView_header);

        // Works out the latest allowed birth date: the current moment moved back 18 years, in
        // epoch milliseconds. The last selectable day is today's calendar date 18 years back, so
        // anyone younger cannot be picked.
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTime(new Date()); // Date
        cal.add(Calendar.YEAR, -18);    // 18 years old
        long year_18_days = cal.getTime().getTime();
        // Locale.US keeps the three-letter month abbreviation in English on any device, giving a
        // two-digit day, short month and four-digit year joined by hyphens.
        dateFormatter_show = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        // Calendar.MONTH is zero-based, like the picker's monthOfYear, so values pass between them
        // with no offset.
        select_DOB = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day change here. The time of day left in newDate is
                // irrelevant because the formatter prints no time.
                newDate.set(year, monthOfYear, dayOfMonth);
                edtText_kyc_DOB.setText(dateFormatter_show.format(newDate.getTime()));
            }
        }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DATE));
        // Applied after construction. The picker will not let the user move past this limit, even
        // though its starting values come from today.
        select_DOB.getDatePicker().setMaxDate(year_18_days);//Max Date to display

        // The field and its surrounding row both open the same dialog, so a tap anywhere on the
        // row works.
        edtText_kyc_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_DOB.show();
            }
        });

        linear_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_DOB.show();
            }
        });

        edtText_kyc_pannumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit. The pattern is tested only when the text is exactly 10
            // characters. A match triggers a server duplicate check, and a mismatch shows an
            // error. Any other length clears the error. Typing "ABCDE1234F" fires checkPANNumber
            // once, on the tenth character. Deleting one character clears the error, and retyping
            // it sends the check again.
            @Override
            public void afterTextChanged(Editable editable) {
                str_panNumber = edtText_kyc_pannumber.getText().toString();
                Matcher pan_matcher = pan_pattern.matcher(str_panNumber);
                if (str_panNumber.length() == 10) {
                    if (pan_matcher.matches()) {
                        checkPANNumber(str_panNumber);
                    } else {
                        edtText_kyc_pannumber.requestFocus();
                        edtText_kyc_pannumber.setError("Enter valid PAN Number.");
                    }
                } else {
                    edtText_kyc_pannumber.setError(null);
                }
            }
        });

        // Rereads both fields and clears any old error. The checks run in order: empty PAN, length
        // other than 10, pattern mismatch. Only a PAN that passes all three is stored and sent.
        // The DOB is read here but not validated.
        btn_check_kyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_DOB = edtText_kyc_DOB.getText().toString();
                str_panNumber = edtText_kyc_pannumber.getText().toString();
                edtText_kyc_pannumber.setError(null);
                edtText_kyc_pannumber.clearFocus();
                if (str_panNumber.equals("") || str_panNumber.length() == 0) {
                    edtText_kyc_pannumber.requestFocus();
                    edtText_kyc_pannumber.setError("Enter PAN Number");
                } else {
                    if (str_panNumber.length() == 10) {
                        Matcher pan_matcher = pan_pattern.matcher(str_panNumber);
                        if (pan_matcher.matches()) {
                            // The PAN is saved to the onboarding session before the create request
                            // is built, so later screens can read it from there.
                            onBoarding_sessionManager.PutOnBoard_PAN(str_panNumber);
                            sendDataToServer();
                        } else {
                            edtText_kyc_pannumber.requestFocus();
                            edtText_kyc_pannumber.setError("Enter valid PAN Number.");
                        }
                    } else {
                        edtText_kyc_pannumber.requestFocus();
                        edtText_kyc_pannumber.setError("Enter valid PAN Number");
                    }
                }
            }
        });

    }    //end of onCreate


    /**
     * Sends the PAN to the validation endpoint with "PANNO" as the field type and "0" as the third
     * argument. The response's first element decides the outcome: verification flag "0" sets
     * pan_flag, and anything else marks the field with an already-exists error.
     */
    private void checkPANNumber(String PAN) {
        final Dialog pDialog = new Dialog(CheckKYC_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();

        if (Constant_Class.isNetworkAvailable(CheckKYC_Activity.this)) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterfaceValidation();
            Call<OnBoarding_Validation_Pojo> call = onBoarding_retrofitInterface.checkInputValidations(PAN, "PANNO", "0");
            call.enqueue(new Callback<OnBoarding_Validation_Pojo>() {
                @Override
                public void onResponse(Call<OnBoarding_Validation_Pojo> call, Response<OnBoarding_Validation_Pojo> response) {
                    pDialog.dismiss();
                    try {
                        // A null body or an empty list throws here. The exception is caught and
                        // only logged, so pan_flag keeps its previous value and the user sees no
                        // message.
                        OnBoarding_ArrayOfResponse arrayOfResponse = response.body().getArrayOfResponse().get(0);
                        if (arrayOfResponse.getVerificationFlag().equals("0")) {
                            pan_flag = true;
                        } else {
                            pan_message = "PAN number already exists.";
                            edtText_kyc_pannumber.requestFocus();
                            edtText_kyc_pannumber.setError("PAN number already exists.");
                            pan_flag = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<OnBoarding_Validation_Pojo> call, Throwable t) {
                    // On a transport failure the dialog is closed and the error is only logged;
                    // the field shows no error.
                    pDialog.dismiss();
                    t.printStackTrace();

                }
            });
        } else {
            // The progress dialog is dismissed before the alert appears, so it does not stay on
            // screen behind it.
            pDialog.dismiss();
            connectionFailDialog();
        }

    }
    /**
     * Posts a KycPojo with flag "GETFPKYCDET", the given BPID and fixed extra arguments. It
     * expects the first response item's output string to be JSON with a "Table" array. The first
     * row's KYC and FATCA applicability columns, for the first holder and two joint holders, are
     * copied into SessionManager.
     */
    private void getLoadKycData(String BPID) {
        final Dialog pDialog = new Dialog(CheckKYC_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        KycPojo kycPojo = new KycPojo();
        kycPojo.setAS_FLAG("GETFPKYCDET");
        kycPojo.setAS_ARGUMENT1(BPID);
        kycPojo.setAS_ARGUMENT2("");
        kycPojo.setAS_ARGUMENT3("");
        kycPojo.setAS_ARGUMENT4("01");
        kycPojo.setAS_USER_FROM("M");
        kycPojo.setAS_MINFO("5ea39749bf14c204$#$2.8.4$#$4.4.2$#$A");

        if (Constant_Class.isNetworkAvailable(CheckKYC_Activity.this)) {
            Call<KycPojoResponse> call = Constant_Class_KYC.getRetrofitInterface_Header_Common().getLoadKycData(kycPojo);
            call.enqueue(new Callback<KycPojoResponse>() {
                @Override
                public void onResponse(Call<KycPojoResponse> call, Response<KycPojoResponse> response) {
                    pDialog.dismiss();
                    try {
                        // The guard covers an HTTP error, a null body and an empty list. JSON
                        // parse errors or a missing column are caught instead. The setters run in
                        // sequence, so a missing column leaves the flags written before it in
                        // place and the ones after it unchanged.
                        if (response.isSuccessful() && response.body() != null && response.body().getArrayOfResponse().size() > 0) {
                            KycPojo kycPojoResp = response.body().getArrayOfResponse().get(0);
                            String strData = kycPojoResp.getOutputstring();
                            Log.d("resp", strData);
                            JSONObject jsonObject = new JSONObject(strData);
                            JSONArray jsonArray = jsonObject.getJSONArray("Table");
                            JSONObject obj1 = jsonArray.getJSONObject(0);
                            sessionManager.setFH_KYC_Flag(obj1.getString("FH_KYC_APPL"));
                            sessionManager.setFH_FATCA_Flag(obj1.getString("FH_FATCA_APPL"));
                            sessionManager.setJH1_KYC_Flag(obj1.getString("JH1_KYC_APPL"));
                            sessionManager.setJH1_FATCA_Flag(obj1.getString("JH1_FATCA_APPL"));
                            sessionManager.setJH12_KYC_Flag(obj1.getString("JH2_KYC_APPL"));
                            sessionManager.setJH2_FATCA_Flag(obj1.getString("JH2_FATCA_APPL"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<KycPojoResponse> call, Throwable t) {
                    pDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }
    /**
     * Builds the create-client request from the name, mobile number, email and password saved
     * earlier in the onboarding session, plus the current PAN, with APIFlag 0. The PAN, mobile
     * number and email are also copied into the KYC session before the call. Those copies remain
     * even if creation fails.
     */
    private void sendDataToServer(){
        final Dialog pDialog = new Dialog(CheckKYC_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        if (Constant_Class.isNetworkAvailable(CheckKYC_Activity.this)) {
            OnBoardingCreate_client_Pojo addItem =new OnBoardingCreate_client_Pojo();
            addItem.setFullName(onBoarding_sessionManager.GetOnBoard_FullName());
            addItem.setMobileNo(onBoarding_sessionManager.GetOnBoard_MobileNo());
            addItem.setEmailId(onBoarding_sessionManager.GetOnBoard_EmailID());
            addItem.setPassword(onBoarding_sessionManager.GetOnBoard_Password());
            addItem.setPANNo(str_panNumber);
            addItem.setAPIFlag(0);

            onBoarding_sessionManager.PutOnBoard_PAN(str_panNumber);
            sessionManager_kyc.PutClientPANNumber(str_panNumber);
            sessionManager_kyc.PutClientMobileNumber(onBoarding_sessionManager.GetOnBoard_MobileNo());
            sessionManager_kyc.PutClientEmailID(onBoarding_sessionManager.GetOnBoard_EmailID());

            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<ClientCreation_Response> call = onBoarding_retrofitInterface.createClient(addItem);
            call.enqueue(new retrofit2.Callback<ClientCreation_Response>() {
                @Override
                public void onResponse(Call<ClientCreation_Response> call, Response<ClientCreation_Response> response) {
                    pDialog.dismiss();
                    try {
                        // Flag "0" stores the returned client id as the onboarding BasicInfoID,
                        // opens BasicDetails and finishes this screen, so Back does not return
                        // here. Any other flag asks the user to retry. A null body or an empty
                        // list throws and shows "Something went wrong".
                        ClientCreation_ArrayOfResponse arrayOfResponse = response.body().getArrayOfResponse().get(0);
                        if(arrayOfResponse.getFlag().equals("0")){
                            String clientId = arrayOfResponse.getClientId();
                            onBoarding_sessionManager.PutOnBoard_BasicInfoID(clientId);
                            startActivity(new Intent(CheckKYC_Activity.this, BasicDetails.class));
                            finish();
                        }else {
                            ClientAlertDialog("Please try again later.");
                        }
                    }catch (Exception ex){
                        ClientAlertDialog("Something went wrong");
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ClientCreation_Response> call, Throwable t) {
                    // Network failure closes the progress dialog, logs the error and asks the
                    // user to retry.
                    pDialog.dismiss();
                    t.printStackTrace();
                    ClientAlertDialog("Please try again later.");
                }
            });
        }else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }
    /**
     * Unlike the other network methods, this one skips the connectivity check and calls the
     * credentials endpoint with no arguments. Flag "0" confirms with a toast and continues to
     * BasicDetails. Any other flag opens the explanation dialog. A null body throws and is only
     * logged, after the progress dialog is already closed.
     */
    private void checkBSECredentials(){
        final Dialog pDialog = new Dialog(CheckKYC_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.show();
        onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
        Call<CheckBSEPassword_pojo> call = onBoarding_retrofitInterface.checkBSECredeitnails();
        call.enqueue(new retrofit2.Callback<CheckBSEPassword_pojo>() {
            @Override
            public void onResponse(Call<CheckBSEPassword_pojo> call, Response<CheckBSEPassword_pojo> response) {
                pDialog.dismiss();
                try {
                    if(response.body().getFlag().equals("0")){
                        Toast.makeText(CheckKYC_Activity.this, "Login created successfully. Please check your Email.", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(CheckKYC_Activity.this, BasicDetails.class));
                        finish();
                    }else {
                        showBSEPassword_ExpiredMessage();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckBSEPassword_pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
            }
        });
    }












    /*--------------------------------------------------------------------------UTILS----------------------------------------------------------------------------------*/
    public void showBSEPassword_ExpiredMessage() {
        // The dialog cannot be dismissed by tapping outside it, so the user must choose. CALL NOW
        // goes through Contact_us. NOT NOW opens Login and finishes this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(CheckKYC_Activity.this);
        builder.setMessage("Sorry!\nUnable to access BSE StAR MF account.\nPlease consult admin and check if BSE account can be signed in and is working properly.\n \n " +
                "However you can still sign in to this app with your app login credentials and use the app. Visit the Profile option in this app to update your profile and enable transaction facility.");
        builder.setPositiveButton("CALL NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Contact_us();
            }
        });
        builder.setNegativeButton("NOT NOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(CheckKYC_Activity.this, Login.class));
                finish();
            }
        });
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();

        // getButton returns the buttons only after show() has built the dialog, so this styling
        // must stay after alert.show().
        Button textView = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        textView.setTextColor(getResources().getColor(R.color.half_black));
        textView.setTextSize(14.5f);

        Button textView1 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        textView1.setTextColor(getResources().getColor(R.color.Bluetext));
        textView1.setTextSize(14.5f);
    }

    /**
     * If CALL_PHONE is not granted, the user sees an explanation, and pressing Ok requests the
     * permission. The answer arrives in onRequestPermissionsResult under
     * MY_PERMISSIONS_REQUEST_CALL. If it is already granted, ACTION_CALL dials the support number
     * at once, without a dialer confirmation step.
     */
    private void Contact_us() {

        if (ActivityCompat.checkSelfPermission(CheckKYC_Activity.this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CheckKYC_Activity.this);
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(CheckKYC_Activity.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL);
                }
            });
            builder.show();
        } else {
            Intent callintent = new Intent(Intent.ACTION_CALL);
            callintent.setData(Uri.parse("tel:5550100100"));
            startActivity(callintent);
        }
    }

    /**
     * Non-cancelable, so the user has to press OK. Used for client-creation failures, with the
     * message text passed in by the caller.
     */
    public void ClientAlertDialog(String messg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CheckKYC_Activity.this);
        builder.setMessage(messg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alertd = builder.create();
        alertd.show();
    }

    /**
     * Shown by each network method that checks connectivity, when isNetworkAvailable reports no
     * connection, after its progress dialog has been dismissed.
     */
    public void connectionFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CheckKYC_Activity.this);
        builder.setMessage("No Internet Connection.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        AlertDialog alertd = builder.create();
        alertd.show();
    }

    /**
     * On a grant, this calls Contact_us again; the permission check now passes and the call is
     * placed. A denial, or an empty result array from a cancelled request, shows a denial notice
     * instead. Other request codes fall through with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callintent = new Intent(Intent.ACTION_CALL);
                    callintent.setData(Uri.parse("tel:5550100100"));
                    Contact_us();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CheckKYC_Activity.this);
                    builder.setMessage("Oops! Permission Denied. ");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                return;
            }

        }
    }

}
