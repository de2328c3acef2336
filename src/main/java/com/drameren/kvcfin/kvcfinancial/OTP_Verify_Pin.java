/*
 * Confirms a one-time code before letting the user set a new PIN. On creation it asks for the SMS
 * reading permission, then takes the expected code from the "otp" intent extra. The check button
 * compares the typed code with it and opens Reset_Pin_Setter on a match, or shows an alert
 * otherwise. The resend link calls getOTPNumber through a client whose headers come from
 * SessionManager, and a success reply replaces the expected code. Back always returns to
 * Verify_pin and closes this screen.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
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

public class OTP_Verify_Pin extends AppCompatActivity {

    EditText edt_txt_pin_otpnumber;
    TextView txt_pin_resendOTP;
    Button btn_check_pin_otpno;
    RetrofitInterface retrofitInterface;
    /**
     * res_otp_number is the expected code: it comes from the "otp" extra at start and is replaced
     * after each successful resend.
     */
    String res_otp_number,otp_message_number;
    String otp="";
    int GET_MY_PERMISSION = 1;
    /**
     * Created in onCreate before any resend can run; the header interceptor depends on it being
     * set.
     */
    SessionManager sessionManager;
    Dialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set. The permission request is asynchronous, and nothing in
        // this class waits for or checks its result, so the screen behaves the same whether it is
        // granted or denied.
        requestPermissionsForSMS();

        setContentView(R.layout.activity_otp_verify_pin);

        edt_txt_pin_otpnumber = (EditText)findViewById(R.id.edt_txt_pin_otpnumber);
        txt_pin_resendOTP     = (TextView) findViewById(R.id.txt_pin_resendOTP);
        btn_check_pin_otpno   = (Button) findViewById(R.id.btn_check_pin_otpno);

        sessionManager = new SessionManager(OTP_Verify_Pin.this);
        edt_txt_pin_otpnumber.setError(null);
        Intent intent = getIntent();
        res_otp_number= intent.getStringExtra("otp");

        btn_check_pin_otpno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_txt_pin_otpnumber.setError(null);
                // length() is the EditText's text length, so zero here means an empty field; that
                // case shows a field error and skips the comparison.
                if (edt_txt_pin_otpnumber.length() == 0 || edt_txt_pin_otpnumber.getText().toString() == "") {

                    edt_txt_pin_otpnumber.requestFocus();
                    edt_txt_pin_otpnumber.setError("Please Enter OTP.");


                }else{
                    edt_txt_pin_otpnumber.setError(null);
                    // Exact string match, and a null expected value (extra absent) fails for every
                    // input. A mismatch is shown as a modal alert rather than as a field error.
                    if (edt_txt_pin_otpnumber.getText().toString().equals(res_otp_number)) {
                        // Not finished, so back from Reset_Pin_Setter returns to this screen.
                        redirectToSetPin();
                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(OTP_Verify_Pin.this);
                        builder.setCancelable(false);
                        builder.setTitle(null);
                        builder.setMessage("Please enter valid OTP");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }
            }
        });

        txt_pin_resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOTPnumber();
            }
        });
    }
    /**
     * Shows a non-cancelable progress dialog, builds a new service and enqueues the request.
     * Retrofit runs the callbacks on the main thread, where they update res_otp_number and the UI.
     */
    private void getOTPnumber(){

        pDialog = new Dialog(OTP_Verify_Pin.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getOTPHeader();
        final retrofit2.Call<OTP_Request_Pojo> getOTPforAcceptOTP = retrofitInterface.getOTPNumber();
        getOTPforAcceptOTP.enqueue(new retrofit2.Callback<OTP_Request_Pojo>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<OTP_Request_Pojo> call, @NonNull Response<OTP_Request_Pojo> response) {
                // Dismissed before parsing, so one call covers the success, message-mismatch and
                // exception paths.
                pDialog.dismiss();
                try {
                    // A null body (for example on an HTTP error status), an empty list or a null
                    // message throws here and is reported by the toast in the catch.
                    final String message = response.body().getResponseObject().get(0).getMessage();
                    // Only this exact text counts as a successful resend.
                    if (message.equals("Please enter OTP code to verify.")) {
                        Toast.makeText(OTP_Verify_Pin.this, "OTP has been Sent to your Registered Mobile Number", Toast.LENGTH_SHORT).show();
                        // After this the check button accepts only the new ID in its text form;
                        // the original extra no longer matches.
                        res_otp_number = response.body().getResponseObject().get(0).getID().toString();

                    } else {

                        // Any other message, whatever its content, is shown to the user as the
                        // same verification failure.
                        AlertDialog.Builder builder = new AlertDialog.Builder(OTP_Verify_Pin.this);
                        builder.setTitle(null);
                        builder.setMessage("OTP Verification Failed.");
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
                    e.printStackTrace();
                    Toast.makeText(OTP_Verify_Pin.this, "OTP Verification Failed.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<OTP_Request_Pojo> call, @NonNull Throwable t) {
                // Network and conversion failures end with the same toast as the parsing path, so
                // the user sees no difference between them.
                pDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(OTP_Verify_Pin.this, "OTP Verification Failed.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back starts Verify_pin and finishes this activity instead of returning to whatever
        // screen opened it.
        Intent i = new Intent(OTP_Verify_Pin.this, Verify_pin.class);
        startActivity(i);
        finish();
    }

    private void redirectToSetPin(){
        Intent intent = new Intent(OTP_Verify_Pin.this,Reset_Pin_Setter.class);
        startActivity(intent);
    }

    /**
     * Does nothing if READ_SMS is already granted. If the system says a rationale should be shown,
     * which happens after the user has denied once, it only logs and does not ask again. Otherwise
     * it requests the permission with request code GET_MY_PERMISSION, which is 1.
     */
    private void requestPermissionsForSMS(){
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED){
            if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_SMS)){
                Log.e("Message Permission","Request");
            }else{
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_SMS},GET_MY_PERMISSION);
            }
        }
    }
    /**
     * A new OkHttp client and Retrofit service are built per call. The interceptor reads the three
     * SessionManager values when each request is sent, so values saved after this screen opened
     * are still picked up.
     */
    private RetrofitInterface getOTPHeader() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Request customization: add request headers
                Request original = chain.request();
                // The rebuilt request keeps the original method and body; only the three headers
                // are added.
                Request.Builder requestBuilder = original.newBuilder()
                  .addHeader("ClientBasicInfoId",sessionManager.Getbasicinfoid())
                        .addHeader("MobileNo",sessionManager.GetClientMobileNumber())
                        .addHeader("LoginType",sessionManager.Get_login_type())

                        .method(original.method(), original.body());

                Request request = requestBuilder.build();

                return chain.proceed(request);
            }
        });
        // Applied in minutes to both connect and read, so a stalled call can keep the blocking
        // dialog up for up to five minutes per phase.
        int timeout = 5;

        OkHttpClient client = httpClient
                .connectTimeout(timeout, TimeUnit.MINUTES)
                .readTimeout(timeout,TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();

        // Gson maps the reply into OTP_Request_Pojo. Retrofit rejects a base URL that does not end
        // with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-app.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }
    /**
     * BASIC logs the request line and the response status, time and size only, so the three
     * identifying headers are not written to the log.
     */
    public HttpLoggingInterceptor getHttpLoggingInterceptor () {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        return httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }
}
