/*
 * Screen for setting a new password after a forgot-password flow. The submit button checks that
 * both entries are filled and equal, then sendDatatoServer builds a Retrofit client and calls the
 * update endpoint. The call sends no body: the OkHttp interceptor attaches the session's client
 * id, login type and the confirmed password as headers. The reply is judged by comparing the first
 * response message with a fixed success text. Each outcome hides the progress bar and shows a
 * dialog. An eye icon toggles both fields between masked and plain text.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.IOException;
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

public class Forgot_Password extends AppCompatActivity {

    EditText edt_txt_password, edt_txt_conf_password;
    Button btn_submit_password;

    /**
     * str_conf_password is read by the interceptor only when the request runs. It must therefore
     * be assigned in the click handler before sendDatatoServer is called, as the handler does.
     */
    String str_edt_password, str_conf_password;
    ProgressBar webservicePG;
    SessionManager sessionManager;
    RetrofitInterface retrofitInterface;
    ImageView eye;
    /**
     * false means the password fields are masked. The click handler flips it and changes the icon
     * and both fields together so the three stay in step.
     */
    Boolean eyeflag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot__password);

        edt_txt_password = (EditText) findViewById(R.id.edt_txt_password);
        edt_txt_conf_password = (EditText) findViewById(R.id.edt_txt_conf_password);
        btn_submit_password = (Button) findViewById(R.id.btn_submit_password);
        webservicePG = (ProgressBar) findViewById(R.id.progressBar);
        eye = (ImageView) findViewById(R.id.imageView2);
        // The starting icon matches the masked state that eyeflag=false stands for.
        eye.setBackgroundResource(R.drawable.ic_action_eye_line);

        sessionManager = new SessionManager(Forgot_Password.this);

        eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (eyeflag==false){
                    eyeflag = true;
                    Drawable d = getResources().getDrawable(R.drawable.ic_action_eye);
                    eye.setBackgroundDrawable(d);
                    eye.invalidate();
                    // HideReturnsTransformationMethod shows the characters as typed.
                    // PasswordTransformationMethod in the other branch masks them again.
                    edt_txt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edt_txt_conf_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else if (eyeflag){
                    eyeflag = false;
                    Drawable d = getResources().getDrawable(R.drawable.ic_action_eye_line);
                    eye.setBackgroundDrawable(d);
                    eye.invalidate();
                    edt_txt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edt_txt_conf_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }


            }
        });

        btn_submit_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before validation, so every branch that does not reach the
                // server must hide it again, as each else below does.
                webservicePG.setVisibility(View.VISIBLE);
                str_edt_password = edt_txt_password.getText().toString();
                str_conf_password = edt_txt_conf_password.getText().toString();

                // Checks run in this order: password empty, confirm empty, then equality. Only the
                // first failure gets an error per tap. An input of "abc" with an empty confirm
                // field reaches the confirm branch.
                if(str_edt_password.length()!=0){
                    if(str_conf_password.length()!=0){
                        // equals is an exact, case-sensitive match, so "Abc" and "abc" give the
                        // mismatch dialog.
                        if(str_edt_password.equals(str_conf_password)){
                            sendDatatoServer();
                        }
                        else{
                            webservicePG.setVisibility(View.INVISIBLE);

                            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Forgot_Password.this);
                            alertbuilder.setTitle(null);
                            alertbuilder.setMessage("Password mis-match.");
                            alertbuilder.setCancelable(false);
                            alertbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = alertbuilder.create();
                            alertDialog.show();
                        }
                    }
                    else{
                        webservicePG.setVisibility(View.INVISIBLE);
                        edt_txt_conf_password.requestFocus();
                        // Passing null as the icon shows the error text without the default error
                        // drawable.
                        edt_txt_conf_password.setError("Please enter confirm Password.",null);
                    }
                }
                else{
                    webservicePG.setVisibility(View.INVISIBLE);
                    edt_txt_password.requestFocus();
                    edt_txt_password.setError("Please enter password.",null);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always goes to Login and closes this screen instead of returning to whatever opened
        // it.
        startActivity(new Intent(Forgot_Password.this,Login.class));
        finish();
    }

    private void sendDatatoServer(){

        // With no network the request is never built. The spinner is hidden and connectionfail
        // shows a dialog.
        if (Constant_Class.isNetworkAvailable(getApplicationContext())) {

            // A fresh OkHttp client and Retrofit instance are built on every submit.
            retrofitInterface = getRetrofitInterface_Header();
            // The call takes no arguments. All data the server needs travels in the headers added
            // by getRetrofitInterface_Header.
            Call<Update_Password_Pojo> passcall = retrofitInterface.updateForgotPassword();
            passcall.enqueue(new Callback<Update_Password_Pojo>() {
                @Override
                public void onResponse(Call<Update_Password_Pojo> call, Response<Update_Password_Pojo> response) {
                    try{
                        // On a non-success HTTP status body() is null. The next line then throws,
                        // and the catch block shows the failure dialog.
                        Update_Password_Pojo update_password_pojo = response.body();
                        List<ResponseObject> responseObjectList = update_password_pojo.getResponseObject();
                        // Only the first ResponseObject is examined. An empty list throws here and
                        // also ends in the catch block.
                        ResponseObject responseObject = responseObjectList.get(0);
                        String resmsg = responseObject.getMessage();
                        // Success is decided by exact text equality with the server message. Any
                        // other wording, or a null message, goes to the failure path: the null
                        // case throws into the catch.
                        if (resmsg.equals("Password changed successfully.")){
                            webservicePG.setVisibility(View.INVISIBLE);

                            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Forgot_Password.this);
                            alertbuilder.setTitle(null);
                            alertbuilder.setMessage("Password Updated Successfully. \n Please login with your new password.");
                            alertbuilder.setCancelable(false);
                            alertbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The OK button starts Login without calling finish on this
                                    // activity.
                                    startActivity(new Intent(Forgot_Password.this,Login.class));
                                }
                            });
                            AlertDialog alertDialog = alertbuilder.create();
                            alertDialog.show();
                        }
                        else{
                            webservicePG.setVisibility(View.INVISIBLE);
                            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Forgot_Password.this);
                            alertbuilder.setTitle(null);
                            alertbuilder.setMessage("Password updation failed.");
                            alertbuilder.setCancelable(false);
                            alertbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = alertbuilder.create();
                            alertDialog.show();
                        }
                    }
                    catch (Exception e){
                        webservicePG.setVisibility(View.INVISIBLE);
                        e.printStackTrace();
                        new AlertDialog.Builder(Forgot_Password.this).setMessage("Password updation failed.").setPositiveButton("OK", null).show();
                    }
                }

                @Override
                public void onFailure(Call<Update_Password_Pojo> call, Throwable t) {
                    // Called for transport problems such as no connection or a timeout, as opposed
                    // to an HTTP error status.
                    webservicePG.setVisibility(View.INVISIBLE);
                    t.printStackTrace();
                    new AlertDialog.Builder(Forgot_Password.this).setMessage("Password updation failed.").setPositiveButton("OK", null).show();
                }
            });
        }
        else{
            webservicePG.setVisibility(View.INVISIBLE);
            connectionfail();
        }
    }

    /**
     * Builds and shows a cancelable dialog. show() on the builder creates its own dialog, and that
     * dialog is the one returned.
     */
    private android.app.AlertDialog connectionfail() {
        android.app.AlertDialog.Builder alertdialog_builder = new android.app.AlertDialog.Builder(this);
        alertdialog_builder
                .setMessage("Please Check Internet Connection")
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertdialog_builder.create();
        return alertdialog_builder.show();
    }

    /**
     * Returns a RetrofitInterface whose every request carries three extra headers. Their values
     * are read when the request executes, not when this method runs.
     */
    public RetrofitInterface getRetrofitInterface_Header() {

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", sessionManager.GetForgotPassInfoId())
                        .addHeader("Password", str_conf_password)
                        .addHeader("LoginType", sessionManager.GetForgotPassLoginType())
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // Interceptors run in the order added, so the logging interceptor sees the request after
        // the custom headers are attached. Five-minute connect and read timeouts mean a stalled
        // server leaves the spinner up that long before onFailure.
        OkHttpClient httpClient = client.connectTimeout(5, TimeUnit.MINUTES).
                readTimeout(5, TimeUnit.MINUTES).
                addInterceptor(Constant_Class.getHttpLoggingInterceptor()).
                build();

        // The Gson converter turns the response JSON into Update_Password_Pojo for onResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.fund-service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }
}
