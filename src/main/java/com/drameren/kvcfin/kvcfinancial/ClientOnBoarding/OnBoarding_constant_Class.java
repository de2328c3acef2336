package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit clients for
 * OnBoarding_RetrofitInterface and the one-button alerts of the basic-details forms.
 * Every onboarding endpoint takes its values as query or body, so the clients add no header.
 */
public class OnBoarding_constant_Class {

    public static final String BASE_URL = "http://api.finance-app.example/";

    private static OnBoarding_RetrofitInterface buildRetrofitInterface() {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES) // Time Out 5 min
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();
        return retrofit.create(OnBoarding_RetrofitInterface.class);
    }

    /** Mobile, email and PAN availability checks (Validation). */
    public static OnBoarding_RetrofitInterface getRetrofitInterfaceValidation() {
        return buildRetrofitInterface();
    }

    /** Sign-up OTP (GenerateOTPForClientOnboarding). */
    public static OnBoarding_RetrofitInterface getRetrofitInterface_send_OTP() {
        return buildRetrofitInterface();
    }

    /** Client creation, masters, IFSC look-ups, client update and the BSE credentials check. */
    public static OnBoarding_RetrofitInterface getRetrofitInterface_createClient() {
        return buildRetrofitInterface();
    }

    private static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void Alert_DOB(Context context) {
        showAlert(context, "Please select Date of Birth.");
    }

    public static void Alert_State(Context context) {
        showAlert(context, "Please select State.");
    }

    public static void Alert_NomineeDOB(Context context) {
        showAlert(context, "Please select Nominee Date of Birth.");
    }

    public static void Alert_NomineeType(Context context) {
        showAlert(context, "Please select Nominee Relationship.");
    }
}
