/*
 * Picks the first screen at startup. onCreate refuses to go on when RootUtil reports the device as
 * rooted, then needs a network connection before calling checkClientOnBoard_Flag. That call
 * fetches the onboarding record, stores its ARN number and ZBF flag in the SessionManager, and
 * passes a page flag to redirectToPages. redirectToPages sends the user to Login when no
 * credentials are stored, or when the saved version code differs from the current one, after
 * wiping the session and database; otherwise it opens Verify_pin. getRetrofitInterface_Header_AMC
 * builds a separate client that adds a ClientBasicInfoId header to every request.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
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

public class Splash extends AppCompatActivity {
    List<ArrayOfResponse> list_response;
    RetrofitInterface retrofitInterface;
    DatabaseHandler db;
    /**
     * versionCode is the current build number set in redirectToPages; prevVersionCode holds the
     * number saved in the session, for comparison.
     */
    int versionCode, prevVersionCode;
    SessionManager session;
    String lastCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        session = new SessionManager(this);
        db = new DatabaseHandler(this);
        lastCall = session.GetPortfolioLastCall();

        // The root check runs before the network check, so a rooted device never reaches the
        // network call.
        if (!RootUtil.isDeviceRooted()) {
            if (Constant_Class.isNetworkAvailable(this)) {
                checkClientOnBoard_Flag();
            } else {
                connectionfail();
            }
        } else {
            // The dialog cannot be cancelled, so OK is the only way out: it opens the home screen,
            // finishes this activity and ends the process with System.exit(0).
            final AlertDialog.Builder builderLogout_confirm = new AlertDialog.Builder(this);
            builderLogout_confirm.setCancelable(false);
            builderLogout_confirm.
                    setMessage("Application is not supported in this device, because device is rooted.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startMain);
                    finish();
                    System.exit(0);
                }
            });
            builderLogout_confirm.show();
        }

    }

    private void checkClientOnBoard_Flag() {
        retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
        // The request is asynchronous and navigation happens only inside onResponse, so the splash
        // layout stays on screen until a response arrives.
        retrofitInterface.checkOnBoardFlag().enqueue(new Callback<OnBoard_Response>() {
            @Override
            public void onResponse(Call<OnBoard_Response> call, Response<OnBoard_Response> response) {
                // Any exception in this block, such as a null body or an empty response array, is
                // caught and printed, and no redirect follows.
                try {
                    // Only the first entry of the response array is read; the ARN number is stored
                    // before the onboarding flag is examined.
                    session.PutARNNumber(response.body().getArrayOfResponse().get(0).getARNNO());
                    // "0" leads to show_onBoard and "1" to hide_onBoard; for any other value only
                    // the ARN number is stored and redirectToPages is not called.
                    if (response.body().getArrayOfResponse().get(0).getOnBoardingFlag().equals("0")) {
                        session.setZBFFlag(response.body().getArrayOfResponse().get(0).isZBFFlag());
                        redirectToPages("show_onBoard");
                        Log.e("OnBoard Flag", response.body().getArrayOfResponse().get(0).getOnBoardingFlag() + " show_onBoard");

                    } else if (response.body().getArrayOfResponse().get(0).getOnBoardingFlag().equals("1")) {
                        session.setZBFFlag(response.body().getArrayOfResponse().get(0).isZBFFlag());
                        String.valueOf(response.body().getArrayOfResponse().get(0).isZBFFlag());
                        redirectToPages("hide_onBoard");
                        Log.e("OnBoard Flag", response.body().getArrayOfResponse().get(0).getOnBoardingFlag() + " hide_onBoard");
                        Log.d("ZBF",String.valueOf(session.getZBFFlag()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<OnBoard_Response> call, Throwable t) {
                // On a network failure the stack trace is printed and no screen change follows.
                t.printStackTrace();
            }
        });
    }


    /**
     * The page flag is saved in the session in every branch before the next activity starts, and
     * finish() takes the splash off the back stack so back does not return to it.
     */
    private void redirectToPages(String page) {
        Intent i;
        Log.e("OnBoard Flag ", page);

        HashMap<String, String> userDetails = session.getUserDetails();
        String username = userDetails.get("username");
        String password = userDetails.get("password");

        // The user counts as logged out only when both values are missing; if just one is stored,
        // the version check branch runs.
        if (username == null && password == null) {
            Log.e("VersionCode", "USER DATA NULL");
            i = new Intent(Splash.this, Login.class);
            session.SetOnBoardFlag(page);
            startActivity(i);
            finish();
        } else {
            // Example: a session saved under version 20 with current 21 takes the wipe branch,
            // stores 21 and opens Login; the next launch compares 21 with 21 and opens Verify_pin.
            versionCode = 21;
            prevVersionCode = session.GetVersionCode();
            Log.e("VersionCode", "PREVIOUS - " + prevVersionCode);
            Log.e("VersionCode", "CURRENT - " + versionCode);
            // A changed app version wipes stored data and forces a fresh login
            if (versionCode != prevVersionCode) {
                Log.e("VersionCode", "CLEAR ALL DATA");
                // Session and database are cleared before the new version code is saved, so the
                // saved code survives the wipe.
                session.clearData();
                db.deleteAllTable();
                session.PutVersionCode(versionCode);
                i = new Intent(Splash.this, Login.class);
                session.SetOnBoardFlag(page);
                startActivity(i);
                finish();
            } else {
                Log.e("VersionCode", "SAME VERSION");
                i = new Intent(Splash.this, Verify_pin.class);
                session.SetOnBoardFlag(page);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * Returns a Retrofit interface whose client adds basicinfoId as a ClientBasicInfoId header on
     * each call made through it.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC(final String basicinfoId) {
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        Interceptor interceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // newBuilder copies the original request, and method(...) keeps its HTTP method
                // and body unchanged while the header is added.
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", basicinfoId)
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        };

        // The header interceptor is added before the logging interceptor, so the logged requests
        // already carry the header.
        httpClient.addInterceptor(interceptor);

        // Connect and read timeouts of five minutes let slow responses finish instead of failing
        // early.
        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES) // Time Out 5 min
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // The Gson converter maps JSON responses onto the response classes declared in
        // RetrofitInterface.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-app.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(RetrofitInterface.class);
    }

    /**
     * Shows a dialog that cannot be cancelled; its OK opens the home screen in a new task and
     * finishes this activity. Returns the dialog that was shown.
     */
    private AlertDialog connectionfail() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("Please Check Internet Connection").setCancelable(false).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        finish();
                    }
                });
        builder.create();
        return builder.show();
    }
}
