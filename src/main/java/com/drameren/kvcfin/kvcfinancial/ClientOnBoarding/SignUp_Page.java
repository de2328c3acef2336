/*
 * Runs the account sign-up screen: it collects a name, email, mobile number and password, checks
 * them on the device, and then asks a server validation endpoint whether the mobile number and the
 * email are already registered. Mobile checks run while typing and store their verdict in
 * mobile_flag and mobile_message. The submit button reads that verdict before the email check. A
 * free email leads to an OTP request whose returned code is kept in otp_number. A dialog compares
 * the typed code with that value, and on a match the details go into the onboarding session before
 * the KYC check screen opens. Back and Up clear that session and return to Login.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.CheckKYC_Activity;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.Login;
import com.drameren.kvcfin.kvcfinancial.R;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps form state in fields shared between UI listeners and network callbacks. The callbacks
 * write mobile_flag, mobile_message and otp_number, which later clicks read, so the order is
 * mobile check, then submit, then email check, then OTP send, then OTP verify.
 */
public class SignUp_Page extends AppCompatActivity {

    /**
     * Set to true by the resend link just before sendOTP_for_verification runs. The response
     * handler reads it to show a toast instead of opening a second OTP dialog, and sets it back to
     * false only after a successful resend.
     */
    boolean resend_otp_flag = false;
    /**
     * Holds the code returned by the OTP service and stays null until the first successful send.
     * Until then the verify button's equals check fails, because String.equals(null) is false.
     */
    String otp_number;
    EditText edtText_signup_name, edtText_signup_email, edtText_signup_mobile,
            edtText_signup_password, edtText_signup_conf_password;
    Button btn_get_otp;
    ImageView eye;
    TextInputLayout textinput_password;
    /**
     * Request code passed to requestPermissions for CALL_PHONE. onRequestPermissionsResult uses it
     * to pick out this request's result.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL = 1002;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}";
    Pattern pan_pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
    /**
     * True while both password fields show plain text. The eye icon flips it.
     */
    Boolean eyeflag = false;
    /**
     * The str_ copies are filled on submit and read later by sendOTP_for_verification and the OTP
     * dialog, which send and store these copies rather than the live field text. mobile_message is
     * empty when no "already exists" verdict is known for the current number.
     */
    String str_name, str_emailId, str_mobileNumber, str_password,
            str_confPassword, str_panNumber, pan_message = "", email_message = "",
            mobile_message = "";
    /**
     * mobile_flag becomes true only when the server reports the current number as free. Every edit
     * to the mobile field resets it to false.
     */
    boolean mobile_flag = false, email_flag, pan_flag = false;
    /**
     * Reassigned from OnBoarding_constant_Class before each request. The OTP call uses a different
     * getter than the two validation calls.
     */
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Created in onCreate. It receives the user's details after a matching OTP and is cleared on
     * back or Up.
     */
    OnBoarding_SessionManager onBoarding_sessionManager;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any listener is attached, because the OTP dialog, back and Up all use it.
        onBoarding_sessionManager = new OnBoarding_SessionManager(SignUp_Page.this);
        setContentView(R.layout.activity_signup_page);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Open An Account");
        actionBar.setDisplayHomeAsUpEnabled(true);

        edtText_signup_name = (EditText) findViewById(R.id.edtText_signup_name);
        edtText_signup_email = (EditText) findViewById(R.id.edtText_signup_email);
        edtText_signup_mobile = (EditText) findViewById(R.id.edtText_signup_mobile);
        edtText_signup_password = (EditText) findViewById(R.id.edtText_signup_password);
        edtText_signup_conf_password=(EditText)findViewById(R.id.edtText_signup_conf_password);
        textinput_password=(TextInputLayout) findViewById(R.id.textinput_password);
        eye = (ImageView) findViewById(R.id.imageView2);
        // The starting icon is the crossed-out eye, which matches eyeflag being false and both
        // password fields being masked.
        eye.setBackgroundResource(R.drawable.ic_action_eye_line);
        btn_get_otp = (Button) findViewById(R.id.btn_get_otp);

        edtText_signup_name.setError(null);
        edtText_signup_email.setError(null);
        edtText_signup_mobile.setError(null);
        edtText_signup_password.setError(null);
        edtText_signup_conf_password.setError(null);

        // Switches both password fields together so they are always both masked or both visible.
        eye.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!eyeflag) {
                    eyeflag = true;
                    Drawable myIcon = getResources().getDrawable(R.drawable.ic_action_eye);
                    eye.setBackgroundDrawable(myIcon);
                    eye.invalidate();
                    // HideReturnsTransformationMethod displays the characters as typed.
                    // PasswordTransformationMethod in the other branch masks them again.
                    edtText_signup_password.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                    edtText_signup_conf_password.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                } else if (eyeflag) {
                    eyeflag = false;
                    Drawable myIcon = getResources().getDrawable(R.drawable.ic_action_eye_line);
                    eye.setBackgroundDrawable(myIcon);
                    eye.invalidate();
                    edtText_signup_password.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                    edtText_signup_conf_password.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                }
            }
        });

        // Checks the mobile number on every edit, so the stored verdict always belongs to the
        // number now in the field.
        edtText_signup_mobile.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {
                str_mobileNumber = edtText_signup_mobile.getText().toString();
                // Clearing the old verdict first means a result for an earlier number cannot be
                // reused once the text changes.
                mobile_flag = false;
                mobile_message = "";
                // Only an input of exactly 10 characters reaches the server. For example, "98765"
                // marks the field with the error at once. The error also appears while the first
                // nine digits are being typed.
                if (str_mobileNumber.length() == 10) {
                    checkMobileNumber(str_mobileNumber);
                } else {
                    edtText_signup_mobile.requestFocus();
                    edtText_signup_mobile.setError("Enter a valid 10 digit Mobile Number");
                }
            }
        });

        /* Validates the form and, if it is complete, checks the email before sending the OTP */
        btn_get_otp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Clears old errors and focus so that only the first failing check below marks a
                // field.
                edtText_signup_name.setError(null);
                edtText_signup_email.setError(null);
                edtText_signup_mobile.setError(null);
                edtText_signup_password.setError(null);
                edtText_signup_conf_password.setError(null);
                edtText_signup_name.clearFocus();
                edtText_signup_email.clearFocus();
                edtText_signup_mobile.clearFocus();
                edtText_signup_password.clearFocus();
                edtText_signup_conf_password.clearFocus();
                str_name=edtText_signup_name.getText().toString();
                str_emailId = edtText_signup_email.getText().toString();
                str_mobileNumber = edtText_signup_mobile.getText().toString();
                str_password = edtText_signup_password.getText().toString();
                str_confPassword=edtText_signup_conf_password.getText().toString();

                // The checks run in a fixed order: name, email present, email format, mobile
                // present, mobile length, password, confirm password, then match. The first
                // failure gets focus and its message, so only one error shows at a time. For
                // example, a filled name with email "abc" stops at "Enter a valid Email ID".
                if (str_name.length() != 0 && !str_name.equals("")) {
                    if (str_emailId.length() != 0 && !str_emailId.equals("")) {
                        if (str_emailId.matches(emailPattern)){
                            if (str_mobileNumber.length() != 0 && !str_mobileNumber.equals("")) {
                                if (str_mobileNumber.length() == 10) {
                                    if (str_password.length() != 0 && !str_password.equals("")) {
                                        if (str_confPassword.length() != 0 && !str_confPassword.equals("")) {
                                            if (str_password.equals(str_confPassword)) {
                                                // The mobile verdict has three cases. If the number
                                                // was confirmed free, the email check follows. If no
                                                // verdict exists yet (the check has not returned, or
                                                // it failed), the number is checked again. Otherwise
                                                // the number is already taken.
                                                if(mobile_flag) {
                                        checkEmailId(str_emailId);
                                                }else if (mobile_message.equals("")) {
                                                    // checkMobileNumber only records its verdict and
                                                    // does not continue to the email check, so the user
                                                    // has to tap the button again after it returns.
                                                    checkMobileNumber(str_mobileNumber);
                                                }else {
                                                    edtText_signup_mobile.requestFocus();
                                                    edtText_signup_mobile.setError("Mobile Number already exist");
                                                }
                                            } else {
                                                edtText_signup_conf_password.requestFocus();
                                                // The two-argument setError with a null icon shows
                                                // the message without the default error icon.
                                                edtText_signup_conf_password.setError("Password does not match", null);
                                            }
                                        }else {
                                            edtText_signup_conf_password.requestFocus();
                                            edtText_signup_conf_password.setError("Enter Confirm Password", null);
                                        }
                                    }else {
                                        edtText_signup_password.requestFocus();
                                        edtText_signup_password.setError("Enter Password", null);
                                    }
                                }else {
                                    edtText_signup_mobile.requestFocus();
                                    edtText_signup_mobile.setError("Enter a valid 10 digit Mobile Number");
                                }
                            } else {
                                edtText_signup_mobile.requestFocus();
                                edtText_signup_mobile.setError("Enter Mobile Number");
                            }
                        }else {
                            edtText_signup_email.requestFocus();
                            edtText_signup_email.setError("Enter a valid Email ID");
                        }
                    } else {
                        edtText_signup_email.requestFocus();
                        edtText_signup_email.setError("Enter Email ID");
                    }
                } else {
                    edtText_signup_name.requestFocus();
                    edtText_signup_name.setError("Enter Full Name");
                }
            }
        });
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then asks the validation endpoint about
     * this email with type "EmailId". A flag of "0" in the first response entry means the email is
     * not registered yet, and only then is the OTP sent. Any other flag marks the email field.
     */
    private void checkEmailId(final String emailId) {
        final Dialog pDialog = new Dialog(SignUp_Page.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        // The network test runs after the dialog is shown, so each branch, including the offline
        // one, has to dismiss it.
        if (Constant_Class.isNetworkAvailable(SignUp_Page.this)) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterfaceValidation();

            Call<OnBoarding_Validation_Pojo> call =
                    onBoarding_retrofitInterface.checkInputValidations(emailId, "EmailId", "0");

            call.enqueue(new retrofit2.Callback<OnBoarding_Validation_Pojo>() {
                @Override
                public void onResponse(Call<OnBoarding_Validation_Pojo> call,
                        Response<OnBoarding_Validation_Pojo> response) {
                    pDialog.dismiss();
                    try {
                        OnBoarding_Validation_Pojo mRespone = response.body();
                        // A missing body or an empty response list throws here. The catch below
                        // turns that into the "Unable to verify" alert.
                        if (mRespone.getArrayOfResponse()
                                .get(0)
                                .getVerificationFlag()
                                .equals("0")) {
                            sendOTP_for_verification();
                        } else {
                            edtText_signup_email.requestFocus();
                            edtText_signup_email.setError("Email ID already exists.");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ClientAlertDialog("Unable to verify Email ID. Please try again later.");
                    }
                }

                @Override public void onFailure(Call<OnBoarding_Validation_Pojo> call, Throwable e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                    ClientAlertDialog("Unable to verify Email ID. Please try again later.");
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Uses the same validation endpoint with type "MobileNo" but does not continue the flow. It
     * only stores its verdict in mobile_flag and mobile_message, which the submit button reads.
     */
    private void checkMobileNumber(final String mobileNumber) {
        final Dialog pDialog = new Dialog(SignUp_Page.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_dialog);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        if (Constant_Class.isNetworkAvailable(SignUp_Page.this)) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterfaceValidation();

            Call<OnBoarding_Validation_Pojo> call =
                    onBoarding_retrofitInterface.checkInputValidations(mobileNumber, "MobileNo", "0");

            call.enqueue(new retrofit2.Callback<OnBoarding_Validation_Pojo>() {
                @Override
                public void onResponse(Call<OnBoarding_Validation_Pojo> call,
                        Response<OnBoarding_Validation_Pojo> response) {
                    pDialog.dismiss();
                    // Drops the answer if the field changed while the request was in flight. For
                    // example, a reply for 9876543210 is ignored once the last digit has been
                    // edited, because the text watcher has already reset the state and started a
                    // new check for the new number.
                    if (!mobileNumber.equals(edtText_signup_mobile.getText().toString())) return;
                    try {
                        OnBoarding_Validation_Pojo mRespone = response.body();
                        if (mRespone.getArrayOfResponse()
                                .get(0)
                                .getVerificationFlag()
                                .equals("0")) {
                            mobile_flag = true;
                        } else {
                            mobile_message = "Mobile number already exists.";
                            edtText_signup_mobile.requestFocus();
                            edtText_signup_mobile.setError( "Mobile number already exists.");
                            mobile_flag = false;
                        }
                    } catch (Exception e) {
                        // A malformed reply is only logged. mobile_flag stays false and
                        // mobile_message stays empty, so the next submit sends the check again.
                        e.printStackTrace();
                    }
                }

                @Override public void onFailure(Call<OnBoarding_Validation_Pojo> call, Throwable e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                    // mobile_message stays empty here too, so a later submit retries the check
                    // instead of reporting the number as taken.
                    ClientAlertDialog("Unable to verify Mobile Number. Please try again.");
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Requests an OTP for the str_ values captured at submit, with the purpose text "Client
     * Login". It is reached from the email check on first send and from the dialog's resend link.
     */
    private void sendOTP_for_verification() {
        final Dialog pDialog = new Dialog(SignUp_Page.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
        if (Constant_Class.isNetworkAvailable(SignUp_Page.this)) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_send_OTP();

            Call<OnBoarding_OTP_Response> call = onBoarding_retrofitInterface.sendOTP_email_mobile(
                    str_mobileNumber, str_emailId, str_name, "Client Login");

            call.enqueue(new retrofit2.Callback<OnBoarding_OTP_Response>() {
                @Override public void onResponse(Call<OnBoarding_OTP_Response> call,
                        Response<OnBoarding_OTP_Response> response) {
                    pDialog.dismiss();
                    // The null test guards the chained calls against a missing body. A flag of "0"
                    // in the first entry means the code was sent, and that entry's code becomes
                    // the value the dialog compares against.
                    if (response.body() != null && response.body()
                            .getResponseObject()
                            .get(0)
                            .getFlag()
                            .equals("0")) {
                        otp_number = response.body()
                                .getResponseObject()
                                .get(0)
                                .getCode()
                                .toString();
                        // On first send this opens the OTP dialog. On a resend the dialog is
                        // already open, so only a toast is shown.
                        if (!resend_otp_flag) {
                            showOTPDialog();
                        } else {
                            Toast.makeText(SignUp_Page.this, "OTP sent again.",
                                    Toast.LENGTH_SHORT).show();
                            resend_otp_flag = false;
                            Log.e("OTP Resend Flag", "");
                        }
                    } else {
                        // Any non-"0" flag or an empty body ends up here, and otp_number keeps its
                        // previous value.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(SignUp_Page.this);
                        alertDialog.setMessage("OTP not sent.\n" +
                                " Please try again later.");
                        alertDialog.setCancelable(false);
                        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.create().show();
                    }
                }

                // A transport failure only dismisses the progress dialog and logs the error. No
                // message is shown.
                @Override public void onFailure(Call<OnBoarding_OTP_Response> call, Throwable e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so it closes only through the dismiss icon or a
     * matching code. Resending keeps the dialog open and replaces otp_number once the new code
     * arrives.
     */
    private void showOTPDialog() {
        final Dialog otp_dialog = new Dialog(SignUp_Page.this);
        otp_dialog.setContentView(R.layout.verify_otp_dialog);
        Button btn_verify_otp = (Button) otp_dialog.findViewById(R.id.btn_verify_otp);
        final EditText editText1 = (EditText) otp_dialog.findViewById(R.id.editText1);
        ImageView img_dismiss_dialog = (ImageView) otp_dialog.findViewById(R.id.img_dismiss_dialog);
        TextView textView_resendOTP = (TextView) otp_dialog.findViewById(R.id.textView_resendOTP);

        textView_resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The flag has to be set before the request, because the response handler reads it
                // to tell a resend from a first send.
                resend_otp_flag = true;
                sendOTP_for_verification();
            }
        });

        img_dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                otp_dialog.dismiss();
            }
        });

        btn_verify_otp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String otp = editText1.getText().toString();
                if (!otp.equals("")) {
                    // An exact string comparison with the server's code. Extra spaces or a code
                    // from before a resend will not match.
                    if (otp.equals(otp_number)) {
                        otp_dialog.dismiss();
                        // Stores the copies captured at submit. The confirm password is saved, and
                        // the submit checks already required it to equal str_password.
                        onBoarding_sessionManager.PutOnBoard_FullName(str_name);
                        onBoarding_sessionManager.PutOnBoard_MobileNo(str_mobileNumber);
                        onBoarding_sessionManager.PutOnBoard_EmailID(str_emailId);
                        onBoarding_sessionManager.PutOnBoard_Password(str_confPassword);
                        // This activity is not finished, so returning from the KYC screen comes
                        // back to this form.
                        startActivity(new Intent(SignUp_Page.this, CheckKYC_Activity.class));
                    } else {
                        Toast.makeText(SignUp_Page.this, "Please enter valid OTP Number.",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SignUp_Page.this, "Enter OTP Number.", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        otp_dialog.setCancelable(false);
        otp_dialog.show();
    }

    /**
     * Shows an alert that cannot be cancelled, about an external account that could not be
     * accessed. "CALL NOW" goes to Contact_us, while "NOT NOW" opens Login and finishes this
     * activity.
     */
    public void showBSEPassword_ExpiredMessage() {
        final AlertDialog.Builder Valid_Check_context = new AlertDialog.Builder(SignUp_Page.this);
        Valid_Check_context.setMessage("Sorry!\nUnable to access BSE StAR MF account.\n"
                + "Please consult admin and check if BSE account can be signed in and is working properly.\n \n"
                + " However you can still sign in to this app with your app login credentials and use the app. "
                + "Visit the Profile option in this app to update your profile and enable transaction facility.");
        Valid_Check_context.setPositiveButton("CALL NOW",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Contact_us();
                    }
                });
        Valid_Check_context.setNegativeButton("NOT NOW",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(new Intent(SignUp_Page.this, Login.class));
                        finish();
                    }
                });

        Valid_Check_context.setCancelable(false);
        AlertDialog alert = Valid_Check_context.create();
        alert.show();

        // AlertDialog.getButton returns the buttons only after show(), so the styling has to come
        // after alert.show().
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.half_black));
        nbutton.setTextSize(14.5f);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.Bluetext));
        pbutton.setTextSize(14.5f);
    }


    /**
     * Places a direct call with ACTION_CALL, which needs the CALL_PHONE permission. Without it, an
     * explanation dialog asks for the permission first, and the result arrives in
     * onRequestPermissionsResult.
     */
    private void Contact_us() {
        if (ActivityCompat.checkSelfPermission(SignUp_Page.this,
                android.Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {

            AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(SignUp_Page.this);
            alertDialog2.setMessage("Please grant permission to make a call.");
            alertDialog2.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SignUp_Page.this,
                                    new String[] { Manifest.permission.CALL_PHONE },
                                    MY_PERMISSIONS_REQUEST_CALL);
                        }
                    });
            alertDialog2.show();
        } else {

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:5550100123"));
            startActivity(callIntent);
        }
    }
    @Override public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL:
                // An empty result array, which happens when the request is interrupted, is treated
                // like a denial.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:5550100123"));
                    // The permission is now granted, so calling Contact_us again takes its call
                    // branch.
                    Contact_us();

                } else {
                    AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(SignUp_Page.this);
                    alertDialog3.setMessage("Oops! Permission Denied. ");
                    alertDialog3.setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog3.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shown when isNetworkAvailable reports no connection before a request is sent. It needs the
     * OK button to close.
     */
    public void connectionFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_Page.this);
        builder.setMessage("No Internet Connection.");
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    /* Shows the given message in a non-cancelable dialog with an OK button. */
    public void ClientAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SignUp_Page.this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert1 = builder.create();
        alert1.show();
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus there
     * is no token, so it does nothing.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Up clears the onboarding session and opens Login. The method returns true for every item, so
     * no menu selection is passed on to the default handling.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBoarding_sessionManager.clearsession();
                startActivity(new Intent(SignUp_Page.this, Login.class));
                break;
        }
        return true;
    }
    /**
     * super is not called, so the default back behaviour that finishes this activity does not run.
     * Instead the session is cleared and Login is started on top.
     */
    @Override public void onBackPressed() {
        onBoarding_sessionManager.clearsession();
        startActivity(new Intent(SignUp_Page.this, Login.class));
    }
}
