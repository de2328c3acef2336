/*
 * Lets a user confirm a one-time code on the way to resetting a password. The expected code
 * arrives in the "ID" intent extra and the user name in "username". The check button compares the
 * typed text with the expected code and opens Forgot_Password on a match. The resend link shows a
 * blocking progress dialog and calls getForgotPasswordResponse through a client that sends the
 * user name as a header. On the success message it replaces the expected code and saves the client
 * info id and login type in SessionManager, and back always returns to Login and closes this
 * screen.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OTP_Forgot_Password extends AppCompatActivity {

    EditText edt_txt_fp_otpnumber;
    TextView txt_fp_resendOTP;
    Button btn_check_fp_otpno;
    RetrofitInterface retrofitInterface;
    /**
     * str_response_otp is the expected code: it is set from the "ID" extra in onCreate and
     * overwritten by each successful resend, so the check button always compares against the most
     * recent value.
     */
    String str_response_otp,str_msg_otp;
    String otp="";
    int GET_MY_PERMISSION = 1;
    /**
     * Read by the header interceptor each time a request goes out, not once when the client is
     * built.
     */
    String str_username;
    SessionManager sessionManager;

    /**
     * A new progress dialog is made on every resend and held here so both network callbacks can
     * dismiss it.
     */
    Dialog pDialog;
    Runnable runnable;
    Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp__forgot__password);

        edt_txt_fp_otpnumber = (EditText)findViewById(R.id.edt_txt_fp_otpnumber);
        txt_fp_resendOTP     = (TextView) findViewById(R.id.txt_fp_resendOTP);
        btn_check_fp_otpno   = (Button) findViewById(R.id.btn_check_fp_otpno);
        edt_txt_fp_otpnumber.setError(null);

        Intent intent=getIntent();
        str_response_otp= intent.getStringExtra("ID");
        str_username = intent.getStringExtra("username");
        sessionManager = new SessionManager(this);

        btn_check_fp_otpno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                edt_txt_fp_otpnumber.setError(null);
                // Empty input stops here with a field error, and no comparison is made.
                if (edt_txt_fp_otpnumber.getText().toString().length() == 0 || edt_txt_fp_otpnumber.getText().toString() == "") {

                    edt_txt_fp_otpnumber.requestFocus();
                    edt_txt_fp_otpnumber.setError("Please enter OTP");

                } else {

                    // Exact, case-sensitive string match, so surrounding spaces make it fail. If
                    // the extra was absent the expected value is null, and equals returns false
                    // for any input.
                    if (edt_txt_fp_otpnumber.getText().toString().equals(str_response_otp)) {

                        // This screen is not finished, so pressing back on Forgot_Password comes
                        // back here.
                        forgorPasswordPage();

                    } else {

                        edt_txt_fp_otpnumber.requestFocus();
                        edt_txt_fp_otpnumber.setError("Please enter valid OTP");
                    }
                }

            }
        });

        txt_fp_resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exceptions thrown while building the dialog or client land here; network
                // and parsing errors arrive later through the callbacks.
                try {
                    getOTPnumber();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * The request runs asynchronously, and Retrofit on Android delivers both callbacks on the main
     * thread, which is why they can touch dialogs and fields directly.
     */
    private void getOTPnumber(){

        pDialog = new Dialog(OTP_Forgot_Password.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        retrofitInterface = getOTPHeader();
        final retrofit2.Call<Forgot_Password_Pojo> getOTPforForgotPassword = retrofitInterface.getForgotPasswordResponse();
        getOTPforForgotPassword.enqueue(new retrofit2.Callback<Forgot_Password_Pojo>(){
            @Override
            public void onResponse(@NonNull retrofit2.Call<Forgot_Password_Pojo> call, @NonNull Response<Forgot_Password_Pojo> response) {
                // A null body (as with an HTTP error status), an empty response list or a null ID
                // all throw here and fall to the catch, which shows the generic error dialog.
                try {
                    // Dismissed first so the dialog closes whichever branch follows.
                    pDialog.dismiss();
                    SessionManager sessionManager = new SessionManager(OTP_Forgot_Password.this);
                    final String message = response.body().getResponseObject().get(0).getMessage();
                    // Success is recognised only by this exact message text; any other text,
                    // including a change in wording or case, takes the else branch.
                    if (message.equals("Please enter OTP code to verify.")) {
                        Toast.makeText(OTP_Forgot_Password.this, "OTP has been Sent to your Registered Mobile Number", Toast.LENGTH_SHORT).show();
                        // From now on the check button accepts only this new ID, compared in its
                        // toString form; the code from the intent extra no longer matches.
                        str_response_otp = response.body().getResponseObject().get(0).getID().toString();
                        String login_type = response.body().getResponseObject().get(0).getLoginType();
                        // Client info id and login type are saved only on success; a failed resend
                        // leaves any earlier saved values as they were.
                        sessionManager.PutForgetPasswordClientInfoId(response.body().getResponseObject().get(0).getClientBasicinfoId());
                        sessionManager.PutForgetPasswordLoginType(login_type);
                    } else {
                        // Every non-success message is reported as an unknown mobile number,
                        // whatever text the server actually returned.
                        AlertDialog.Builder builder = new AlertDialog.Builder(OTP_Forgot_Password.this);
                        builder.setMessage("Mobile number does not exists.\nPlease contact your advisor.");
                        builder.setTitle(null);
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }

                } catch (Exception e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                    Something_wrong();
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<Forgot_Password_Pojo> call, @NonNull Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Something_wrong();
            }

        });
    }
    /**
     * Shows a fixed one-button error dialog and returns the dialog displayed by builder.show();
     * both callers ignore the return value.
     */
    private AlertDialog Something_wrong() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OTP_Forgot_Password.this);
        builder.setMessage("Sorry, something went wrong.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create();
        return builder.show();
    }
    @Override
    public void onBackPressed() {
        // Back does not pop to the previous screen; it starts Login and finishes this activity.
        Intent i = new Intent(this, Login.class);
        startActivity(i);
        finish();
    }
    private void forgorPasswordPage(){
        Intent intent = new Intent(OTP_Forgot_Password.this,Forgot_Password.class);
        startActivity(intent);
    }
    /**
     * Builds a fresh client and Retrofit service on every call, so nothing is reused between
     * resends. Application interceptors run in the order added: the UserName header is attached
     * first, then the logger sees the resulting request.
     */
    private RetrofitInterface getOTPHeader() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Request customization: add request headers
                Request.Builder requestBuilder = chain.request().newBuilder().addHeader("UserName", str_username);
                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        });
        // Applied in minutes to both connecting and reading, so a stalled request can hold the
        // non-cancelable progress dialog for up to five minutes per phase.
        int timeout = 5;

        OkHttpClient client = httpClient
                .connectTimeout(timeout, TimeUnit.MINUTES)
                .readTimeout(timeout,TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();

        // Gson converts the JSON reply into Forgot_Password_Pojo. Retrofit rejects a base URL that
        // does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-app.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }
    /**
     * BASIC level logs only the request line and the response status, duration and size, not
     * headers or bodies, so the UserName header is not written to the log.
     */
    public static HttpLoggingInterceptor getHttpLoggingInterceptor () {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        return httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }
}
