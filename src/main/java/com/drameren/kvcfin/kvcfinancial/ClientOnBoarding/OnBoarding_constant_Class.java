package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.content.Context;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;

/**
 * The Retrofit clients for OnBoarding_RetrofitInterface and the one-button alerts of the basic-details forms, both made by Constant_Class.
 * Every onboarding endpoint takes its values as query or body, so the clients add no header.
 */
public class OnBoarding_constant_Class {

    /** Mobile, email and PAN availability checks (Validation). */
    public static OnBoarding_RetrofitInterface getRetrofitInterfaceValidation() {
        return Constant_Class.buildRetrofit(OnBoarding_RetrofitInterface.class);
    }

    /** Sign-up OTP (GenerateOTPForClientOnboarding). */
    public static OnBoarding_RetrofitInterface getRetrofitInterface_send_OTP() {
        return Constant_Class.buildRetrofit(OnBoarding_RetrofitInterface.class);
    }

    /** Client creation, masters, IFSC look-ups, client update and the BSE credentials check. */
    public static OnBoarding_RetrofitInterface getRetrofitInterface_createClient() {
        return Constant_Class.buildRetrofit(OnBoarding_RetrofitInterface.class);
    }

    public static void Alert_DOB(Context context) {
        Constant_Class.showAlert(context, "Please select Date of Birth.");
    }

    public static void Alert_State(Context context) {
        Constant_Class.showAlert(context, "Please select State.");
    }

    public static void Alert_NomineeDOB(Context context) {
        Constant_Class.showAlert(context, "Please select Nominee Date of Birth.");
    }

    public static void Alert_NomineeType(Context context) {
        Constant_Class.showAlert(context, "Please select Nominee Relationship.");
    }
}
