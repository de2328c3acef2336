/*
 * The send and verify buttons share the fields mobile_number and otp. The send button checks the
 * typed number, saves it and calls sendOTP. A good reply fills otp and shows the OTP box and the
 * verify button. The verify button compares the typed code with otp and calls registerMobileNumber
 * only on a match. Both requests get a fresh client from getRetrofitInterface_Header_Mobile, whose
 * interceptor reads mobile_number when the request is sent. Each request shows pDialog first, and
 * both of its callbacks dismiss it.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The screen Login opens when the account has no mobile number ("For future updates please register
 * your mobile number."). The session already holds basicinfoid and LoginType (and, for a client,
 * PinFlag). The user types a number; POST api/OTP/OTPGenerate (headers ClientBasicInfoId, MobileNo,
 * LoginType, as Verify_pin sends them) answers with the OTP, which is checked on the device as
 * OTP_Verify_Pin does; then POST api/OTP/VerifyOTP (the same headers plus OTP) registers the
 * number. The number is stored with PutClientMobileNumber and the user goes on to Set_Pin (PinFlag
 * "N") or Verify_pin, as Login does.
 */
public class MobileNumber extends AppCompatActivity {

    EditText edtText_mobile, edtText_otp;
    Button btn_send_otp, btn_verify;
    SessionManager session;
    Dialog pDialog;
    /**
     * Set only after the typed text passes the ten-digit check; the MobileNo header and
     * PutClientMobileNumber both read it.
     */
    String mobile_number = "";
    /**
     * Holds the code from the last accepted OTPGenerate reply and stays empty until then.
     */
    String otp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_number);
        session = new SessionManager(MobileNumber.this);

        edtText_mobile = (EditText) findViewById(R.id.edtText_mobile);
        edtText_otp = (EditText) findViewById(R.id.edtText_otp);
        btn_send_otp = (Button) findViewById(R.id.btn_send_otp);
        btn_verify = (Button) findViewById(R.id.btn_verify);

        btn_send_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = edtText_mobile.getText().toString().trim();
                // matches tests the whole trimmed string, so it must be exactly ten digits:
                // "9876543210" passes, while "+919876543210" and "98765 43210" fail.
                if (!mobile.matches("[0-9]{10}")) {
                    edtText_mobile.requestFocus();
                    edtText_mobile.setError("Please enter valid mobile number.");
                } else if (!Constant_Class.isNetworkAvailable(MobileNumber.this)) {
                    Constant_Class.connectionfail(MobileNumber.this);
                } else {
                    // Must be set before sendOTP, because the interceptor reads this field, not
                    // the local variable, when it adds the MobileNo header.
                    mobile_number = mobile;
                    sendOTP();
                }
            }
        });

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is stopped first and otp is empty until a reply arrives, so no typed
                // code can match before an OTP has been received.
                String typed = edtText_otp.getText().toString().trim();
                if (typed.length() == 0) {
                    edtText_otp.requestFocus();
                    edtText_otp.setError("Please Enter OTP.");
                } else if (!typed.equals(otp)) {
                    showMessage("Please enter valid OTP");
                } else {
                    registerMobileNumber();
                }
            }
        });
    }

    private void sendOTP() {
        showProgress();
        // An empty argument makes the interceptor leave out the OTP header.
        getRetrofitInterface_Header_Mobile("").getOTPNumber().enqueue(new Callback<OTP_Request_Pojo>() {
            @Override
            public void onResponse(Call<OTP_Request_Pojo> call, Response<OTP_Request_Pojo> response) {
                // Dismissed before parsing, so the spinner closes whether the reply parses or
                // throws.
                pDialog.dismiss();
                try {
                    // A null body, an empty list or a null message throws here and ends in the
                    // catch, which shows Something_wrong instead of a dialog.
                    ResponseObject answer = response.body().getResponseObject().get(0);
                    // Only this exact text counts as success; any other message, even a close one,
                    // shows the generic failure.
                    if (answer.getMessage().equals("Please enter OTP code to verify.")) {
                        // The reply's ID is kept as the code that the verify button compares
                        // against.
                        otp = answer.getID().toString();
                        edtText_otp.setVisibility(View.VISIBLE);
                        btn_verify.setVisibility(View.VISIBLE);
                        Toast.makeText(MobileNumber.this, "OTP has been Sent to your Mobile Number", Toast.LENGTH_SHORT).show();
                    } else {
                        showMessage("OTP Generation Failed..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.Something_wrong(MobileNumber.this);
                }
            }

            @Override
            public void onFailure(Call<OTP_Request_Pojo> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Constant_Class.connectionfail(MobileNumber.this);
            }
        });
    }

    private void registerMobileNumber() {
        showProgress();
        // otp is non-empty here because the typed code matched it, so the OTP header is sent.
        getRetrofitInterface_Header_Mobile(otp).checkOTPNumber().enqueue(new Callback<OTP_Request_Pojo>() {
            @Override
            public void onResponse(Call<OTP_Request_Pojo> call, Response<OTP_Request_Pojo> response) {
                pDialog.dismiss();
                try {
                    String message = response.body().getResponseObject().get(0).getMessage();
                    // Only this exact text counts as success; any other server message is shown to
                    // the user word for word.
                    if (message.equals("Mobile number registered successfully.")) {
                        // Stored before the next screen starts, so that screen can already read
                        // the number.
                        session.PutClientMobileNumber(mobile_number);
                        // As Login does: a client without a PIN sets one, everyone else enters it.
                        if (session.GetPinFlag().equals("N")) {
                            startActivity(new Intent(MobileNumber.this, Set_Pin.class));
                        } else {
                            startActivity(new Intent(MobileNumber.this, Verify_pin.class));
                        }
                        // Finishing removes this screen from the stack, so Back from the PIN
                        // screens does not return here.
                        finish();
                    } else {
                        showMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant_Class.Something_wrong(MobileNumber.this);
                }
            }

            @Override
            public void onFailure(Call<OTP_Request_Pojo> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Constant_Class.connectionfail(MobileNumber.this);
            }
        });
    }

    private void showProgress() {
        // Each call makes a new dialog and overwrites pDialog, and the callbacks dismiss whichever
        // dialog the field holds at that moment.
        pDialog = new Dialog(MobileNumber.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        // Not cancelable, so the spinner stays until a callback closes it.
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();
    }

    private void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MobileNumber.this);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Headers ClientBasicInfoId, MobileNo (the typed number) and LoginType; OTP only when given.
     */
    private RetrofitInterface getRetrofitInterface_Header_Mobile(final String otpNumber) {
        // A new client is built on every call, so each request carries its own otpNumber in the
        // interceptor.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // addHeader appends, so a header of the same name already on the request would be
                // sent twice rather than replaced.
                Request.Builder builder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", session.Getbasicinfoid())
                        .addHeader("MobileNo", mobile_number)
                        .addHeader("LoginType", session.Get_login_type());
                if (!otpNumber.equals("")) {
                    builder.addHeader("OTP", otpNumber);
                }
                // Only headers change; the original method and body are passed through untouched.
                return chain.proceed(builder.method(original.method(), original.body()).build());
            }
        });
        // The logging interceptor is added after the header interceptor, so it runs later in the
        // chain and logs the request with the added headers.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant_Class.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }
}
