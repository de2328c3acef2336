package com.drameren.kvcfin.kvcfinancial.VideoKycModule;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;

/**
 * The Retrofit client for the KYC, FATCA and insta-redemption calls of RetrofitInterface.
 * Those calls carry every value in the request body, so it is Constant_Class's client without headers.
 */
public class Constant_Class_KYC {

    public static RetrofitInterface getRetrofitInterface_Header_Common() {
        return Constant_Class.getRetrofitInterface_Header_Common();
    }
}
