package com.drameren.kvcfin.kvcfinancial.VideoKycModule;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client for the KYC, FATCA and
 * insta-redemption calls of RetrofitInterface. Those calls carry every value in the request body,
 * so the client adds no header.
 */
public class Constant_Class_KYC {

    public static final String KYC_BASE_URL = "http://api.finance-app.example/";

    public static RetrofitInterface getRetrofitInterface_Header_Common() {
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES) // Time Out 5 min
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(KYC_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }
}
