/*
 * Gates entry to the app behind a four-digit PIN: the PIN typed into four one-character boxes is
 * compared with the PIN that the login service returns for the username and password stored in the
 * session, and a match loads the user's data and opens the client or distributor home screen. The
 * OK button runs Loginapi, then either Client_data or Distributordata, and each of these starts
 * the next screen once its data is written to the local database. Client_data may also start
 * DemoTask, which rebuilds the portfolio table in the background at most once per calendar day.
 * The reset-PIN link repeats the login request only to store the mobile number, then getOTPnumber
 * sends the user to OTP_Verify_Pin. The text watchers fill enter_pin, which OK joins. Every
 * request method reuses the single pDialog field, and each request uses a fresh Retrofit client
 * whose interceptor adds the needed headers.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.distributor.Client_Detail_Pojo;
import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Verify_pin extends AppCompatActivity {

    /**
     * The four digit boxes, left to right; box N writes slot N-1 of enter_pin through its text
     * watcher.
     */
    private EditText edittext1, edittext2, edittext3, edittext4;
    private Button ok;
    TextView error_msg;
    /**
     * One slot per box, kept at exactly four entries; an empty string marks an unfilled box, so
     * the join done on OK yields only the digits present.
     */
    private List<String> enter_pin;
    /**
     * str_enterpin is set on each OK click and read later by the login callback to compare against
     * the server's PIN.
     */
    String str_enterpin, entered_pin;
    SessionManager session;
    RetrofitInterface retrofitInterface;
    /**
     * Shared by every request method; each one replaces it with a new dialog, so a later dismiss()
     * acts on the dialog most recently shown.
     */
    Dialog pDialog;
    /**
     * db is built on the activity context and does the client, distributor and wipe work;
     * databaseHandler below is a separate instance used and closed by DemoTask.
     */
    DatabaseHandler db;
    TextView tv_reset_pin;
    /**
     * Username and Password are read from the session once in onCreate; the login interceptor
     * reads these fields each time a request is sent.
     */
    String Username, Password,clientmobileNo;

    /**
     * Version strings from the first login record, kept only for the update message text.
     */
    String str_PreviousVersion="";
    String str_NewVersion = "";
    /**
     * Redeem and switch flags from the login record, copied into the session on client login.
     */
    String str_ClientCanREDEEM="";
    String str_ClientCanSWITCH="";
    String strClientBasicInfo_ID = "";


    DatabaseHandler databaseHandler;
    /**
     * Date of the last portfolio refresh as "yyyy-MM-dd"; an empty string means no refresh has
     * been recorded, which forces one on client login.
     */
    String lastCall;
    /**
     * Holds the most recent portfolio response rows for DemoTask's copy loop.
     */
    List<ArrayOfResponse> list_response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        db = new DatabaseHandler(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pin_verify);

        session = new SessionManager(getApplicationContext());
        databaseHandler = new DatabaseHandler(getApplicationContext());

        // Read once here; a date that DemoTask stores later is not reflected in this field while
        // the activity lives.
        lastCall = session.GetPortfolioLastCall();

        edittext1 = (EditText) findViewById(R.id.editText1);
        edittext2 = (EditText) findViewById(R.id.editText2);
        edittext3 = (EditText) findViewById(R.id.editText3);
        edittext4 = (EditText) findViewById(R.id.editText4);

        tv_reset_pin = (TextView) findViewById(R.id.tv_reset_pin);
        ok = (Button) findViewById(R.id.ok);
        error_msg = (TextView) findViewById(R.id.textView7);

        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        Username = user.get("username");
        Password = user.get("password");


        // The four add calls are required: set(index, ...) in the watchers replaces an existing
        // element and would throw IndexOutOfBoundsException on a list that only has capacity 4 but
        // size 0.
        enter_pin = new ArrayList<String>(4);
        enter_pin.add("");
        enter_pin.add("");
        enter_pin.add("");
        enter_pin.add("");

        entered_pin = session.GetServerPin();

        // The reset flow repeats the login request to fetch the registered mobile number before
        // asking the server for an OTP.
        tv_reset_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A full-screen, non-cancelable progress dialog with a transparent window, so the
                // user cannot touch the screen while the request runs.
                pDialog = new Dialog(Verify_pin.this);
                pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pDialog.setContentView(R.layout.progress_bar);
                pDialog.setCancelable(false);
                pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pDialog.show();

                retrofitInterface = getRetrofitInterface_Header_Login();
                Call<AssetsPojo> call = retrofitInterface.GetLoginCommon();
                call.enqueue(new Callback<AssetsPojo>() {
                    @Override
                    public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                        try {
                            pDialog.dismiss();
                            // The message must match exactly. Any other non-null message logs the
                            // user out here, while a null body, null message or empty record list
                            // throws and is caught below.
                            if (response.body().getMessage().equals("Login Successful.")) {
                                // The mobile number comes from the first record only.
                                clientmobileNo = response.body().getArrayOfResponse().get(0).getMobileNo();
                                // Must be stored before getOTPnumber, whose interceptor reads the
                                // mobile number back from the session when the OTP request is
                                // sent.
                                session.PutClientMobileNumber(clientmobileNo);
                                getOTPnumber();
                            }else{
                                pDialog.dismiss();
                                Toast.makeText(Verify_pin.this, "User Credentials are Changed", Toast.LENGTH_SHORT).show();
                                db.deleteAllTable();
                                session.logoutUser();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Something_wrong();
                        }
                    }

                    @Override
                    public void onFailure(Call<AssetsPojo> call, Throwable t) {
                        t.printStackTrace();
                        pDialog.dismiss();
                        connectionfail();
                    }
                });

            }
        });


        // Each box holds one digit; a second typed digit moves on to the next box
        edittext1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 records the digit; length 2 means a digit was typed into a full box and
                // is split across the boxes; any other length clears the slot.
                String str = edittext1.getText().toString();

                if (str.length() == 1) {
                    enter_pin.set(0, str);
                    edittext1.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (str.length() == 2) {
                    // Touch focus moves to the next box and is taken from this one, so only the
                    // box being filled can be tapped.
                    edittext2.setFocusableInTouchMode(true);
                    edittext1.setFocusableInTouchMode(false);
                    // Setting box 2's text runs box 2's watcher at once, which stores the digit in
                    // slot 1. Example: box 1 holds "3" and "7" is typed, giving "37"; box 2
                    // receives "7".
                    edittext2.setText("" + str.charAt(1));
                    edittext2.setFocusableInTouchMode(true);
                    edittext1.setFocusableInTouchMode(false);
                    edittext2.requestFocus();
                    edittext2.setSelection(edittext2.getText().length());
                    // Writing back only the first character runs this watcher again with length 1,
                    // so slot 0 is stored as "3" and the box turns blue.
                    edittext1.setText("" + str.charAt(0));
                } else {
                    // Reached when the box is emptied (or holds more than two characters): the
                    // slot is cleared and the grey background restored.
                    edittext1.setBackgroundResource(R.drawable.circular_gradient);
                    enter_pin.set(0, "");
                }
            }
        });

        edittext2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // str and str1 hold the same text here; the decision uses the box's current
                // contents.
                String str = edittext2.getText().toString();
                String str1 = s.toString();

                if (str.length() == 1) {
                    enter_pin.set(1, str);
                    edittext2.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (str.length() == 2) {
                    // Same hand-off as box 1: box 3 becomes the touchable box, box 2 keeps the
                    // first digit and box 3 gets the second.
                    edittext3.setFocusableInTouchMode(true);
                    edittext2.setFocusableInTouchMode(false);
                    edittext3.setFocusableInTouchMode(true);
                    edittext2.setFocusableInTouchMode(false);
                    edittext3.setText("" + str.charAt(1));
                    edittext3.requestFocus();
                    edittext3.setSelection(edittext3.getText().length());
                    edittext2.setText("" + str.charAt(0));
                } else {
                    // When box 2 is emptied, focus and touch moves back to box 1 with the cursor
                    // at its end, so repeated backspaces walk the boxes right to left.
                    edittext2.setFocusableInTouchMode(false);
                    edittext1.setFocusableInTouchMode(true);
                    edittext2.setBackgroundResource(R.drawable.circular_gradient);
                    enter_pin.set(1, "");
                    edittext1.requestFocus();
                    edittext1.setSelection(edittext1.getText().length());
                }
            }
        });

        edittext3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                String str1 = edittext3.getText().toString();

                // The same three cases as box 2, moving forward to box 4 or back to box 2.
                if (str1.length() == 1) {
                    enter_pin.set(2, str1);
                    edittext3.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (str1.length() == 2) {
                    edittext3.setFocusableInTouchMode(false);
                    edittext4.setFocusableInTouchMode(true);
                    // Box 4's watcher runs during this call and stores slot 3 before box 3 is
                    // trimmed back to its first digit.
                    edittext4.setText("" + str1.charAt(1));
                    edittext3.setFocusableInTouchMode(false);
                    edittext4.setFocusableInTouchMode(true);
                    edittext4.requestFocus();
                    edittext4.setSelection(edittext4.getText().length());
                    edittext3.setText("" + str1.charAt(0));
                } else {
                    // Emptying box 3 clears slot 2 and hands focus back to box 2.
                    enter_pin.set(2, "");
                    edittext3.setFocusableInTouchMode(false);
                    edittext3.setBackgroundResource(R.drawable.circular_gradient);
                    edittext2.setFocusableInTouchMode(true);
                    edittext2.requestFocus();
                    edittext2.setSelection(edittext2.getText().length());
                }
            }
        });


        edittext4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                String str1 = edittext4.getText().toString();

                // Box 4 is the last digit, so a full box hides the keyboard instead of moving
                // focus.
                if (str1.length() == 1) {
                    enter_pin.set(3, str1);
                    edittext4.setBackgroundResource(R.drawable.circular_blue_gradient);
                    edittext4.requestFocus();
                    edittext4.setSelection(edittext4.getText().length());
                    hideSoftKeyboard();
                } else if (str1.length() == 2) {
                    // There is no fifth box, so an extra digit is dropped. Example: "5" then "8"
                    // gives "58", which is reset to "5"; the watcher runs again with length 1 and
                    // keeps slot 3 as "5".
                    edittext4.setText("" + str1.charAt(0));
                    edittext4.setSelection(edittext4.getText().length());
                } else {
                    // Emptying box 4 clears slot 3 and returns focus to box 3.
                    enter_pin.set(3, "");
                    edittext4.setFocusableInTouchMode(false);
                    edittext3.setFocusableInTouchMode(true);
                    edittext4.setBackgroundResource(R.drawable.circular_gradient);
                    edittext3.requestFocus();
                    edittext3.setSelection(edittext3.getText().length());
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty slots add nothing to the join. Example: boxes "1", "", "3", "4" give
                // "134", length 3, which leads to the "correct PIN" alert below.
                str_enterpin = TextUtils.join("", enter_pin);

                // True only when all four slots are empty; the length test covers this case too.
                if (str_enterpin ==""  || str_enterpin .length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Verify_pin.this);
                    builder.setTitle(null);
                    builder.setMessage("Please Enter the PIN");
                    builder.setCancelable(false);
                    builder.setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
                else {

                    // Only a four-character string is sent for checking; any shorter entry gets an
                    // alert and no request.
                    if (str_enterpin.length() == 4) {
                        // Login Api...........
                        if (Constant_Class.isNetworkAvailable(getApplicationContext())){
                            Loginapi();
                        }else{
                            Something_wrong();
                        }

                    }else{
                        AlertDialog.Builder builder = new AlertDialog.Builder(Verify_pin.this);
                        builder.setTitle(null);
                        builder.setMessage("Please enter the correct PIN");
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen. It brings up the home screen, and because
        // super.onBackPressed() is not called, this activity stays where it is in the task.
        Intent a = new Intent(Intent.ACTION_MAIN);
        a.addCategory(Intent.CATEGORY_HOME);
        a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(a);

    }

    /**
     * Sends the stored credentials through getRetrofitInterface_Header_Login; the PIN check itself
     * happens on the device, against the PIN field of the first record returned.
     */
    private void Loginapi() {

        pDialog = new Dialog(Verify_pin.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_Login();
        Call<AssetsPojo> call = retrofitInterface.GetLoginCommon();
        call.enqueue(new Callback<AssetsPojo>() {
            @Override
            public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                try {
                    pDialog.dismiss();
                    if (response.body().getMessage().equals("Login Successful.")) {
                        // Read before the PIN check. A login type other than the two strings
                        // handled below leaves the user on this screen with the progress dialog
                        // already dismissed.
                        String login_type = session.Get_login_type();
                        String str_Pin = response.body().getArrayOfResponse().get(0).getPIN();
                        str_PreviousVersion = response.body().getArrayOfResponse().get(0).getPreviousVersion();
                        str_NewVersion = response.body().getArrayOfResponse().get(0).getNewVersion();

                        // A plain string comparison, so the entered digits must equal the server's
                        // PIN string character for character.
                        if (str_Pin.equals(str_enterpin)) {

                            if (login_type.equals("Client Login")) {
                                // client is getting data..........
                                str_ClientCanREDEEM = response.body().getArrayOfResponse().get(0).getClientCanREDEEM();
                                str_ClientCanSWITCH = response.body().getArrayOfResponse().get(0).getClientCanSWITCH();
                                // The flags are saved before Client_data starts, so the screens it
                                // opens can read them from the session.
                                session.PutClientSwitchFlag(str_ClientCanSWITCH);
                                session.PutClientRedeemFlag(str_ClientCanREDEEM);
                                Client_data();
                            } else if (login_type.equals("Distributor Login")) {
                                // distributor is getting data...........
                                Distributordata();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Verify_pin.this);
                            builder.setTitle(null);
                            builder.setMessage("Entered PIN is Incorrect, Please Enter Valid PIN");
                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    }else if(response.body().getMessage().equals("Login Failed.")){
                        ok.setEnabled(true);
                        Toast.makeText(Verify_pin.this, "User Credentials are Changed", Toast.LENGTH_SHORT).show();
                        db.deleteAllTable();
                        session.logoutUser();

                    }
                } catch (Exception e) {
                    // A null body, empty record list or null PIN lands here; Something_wrong's OK
                    // button then sends the user home and closes this screen.
                    pDialog.dismiss();
                    ok.setEnabled(true);
                    e.printStackTrace();
                    Something_wrong();
                }
            }

            @Override
            public void onFailure(Call<AssetsPojo> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                ok.setEnabled(true);
                connectionfail();
            }
        });
    }

    /**
     * Fetches per-member asset totals using the ClientBasicInfoId that the interceptor reads from
     * the session, writes one row per member, decides whether to refresh the portfolio, then moves
     * on to the dashboard.
     */
    private void Client_data() {
        pDialog = new Dialog(Verify_pin.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_GetTotalAssests();
        Call<GenerateOTPPojo> call = retrofitInterface.GetTotalAssets();
        call.enqueue(new Callback<GenerateOTPPojo>() {
            @Override
            public void onResponse(Call<GenerateOTPPojo> call, Response<GenerateOTPPojo> response) {
                try {

                    // One record marks a single client and more than one a family; an empty list
                    // leaves the stored status unchanged and inserts nothing.
                    if (response.body().getResponseObject().size() == 1) {
                        session.PutClientFamilyStatus("single");
                    } else if (response.body().getResponseObject().size() > 1) {
                        session.PutClientFamilyStatus("family");
                    }
                    for (int i = 0; i < response.body().getResponseObject().size(); i++) {
                        Integer clientBasicInfoId = response.body().getResponseObject().get(i).getClientBasicInfoId();
                        String clientName = response.body().getResponseObject().get(i).getClientName();
                        Integer relationshipId = response.body().getResponseObject().get(i).getRelationshipId();

                        // Totals arrive as strings. A null total throws NullPointerException and a
                        // non-numeric one throws NumberFormatException; both are caught below, and
                        // rows already inserted for earlier members stay in the table.
                        double TotalRealEstate = Double.parseDouble(response.body().getResponseObject().get(i).getTotalRealEstate());
                        double TotalCommodities = Double.parseDouble(response.body().getResponseObject().get(i).getTotalCommodities());
                        double TotalMutualFund = Double.parseDouble(response.body().getResponseObject().get(i).getTotalMutualFund());
                        double TotalStock = Double.parseDouble(response.body().getResponseObject().get(i).getTotalStock());
                        double TotalSavingSchemes = Double.parseDouble(response.body().getResponseObject().get(i).getTotalSavingSchemes());
                        double TotalBankDeposites = Double.parseDouble(response.body().getResponseObject().get(i).getTotalBankDeposites());
                        double TotalLiquidAssets = Double.parseDouble(response.body().getResponseObject().get(i).getTotalLiquidAssets());
                        double TotalPPF = Double.parseDouble(response.body().getResponseObject().get(i).getTotalPPF());

                        double TotalGISumAssured = Double.parseDouble(response.body().getResponseObject().get(i).getTotalGISumAssured());
                        double TotalGIPrimium = Double.parseDouble(response.body().getResponseObject().get(i).getTotalGIPrimium());
                        double TotalLISumAssured = Double.parseDouble(response.body().getResponseObject().get(i).getTotalLISumAssured());
                        double TotalLIPrimium = Double.parseDouble(response.body().getResponseObject().get(i).getTotalLIPrimium());
                        double TotalCREtoCPPF = Double.parseDouble(response.body().getResponseObject().get(i).getTotalCREtoCPPF());
                        String UCCcode = response.body().getResponseObject().get(i).getUccCode();

                        db.insertClientDetail(clientBasicInfoId, clientName, relationshipId, TotalRealEstate, TotalCommodities, TotalMutualFund, TotalStock, TotalSavingSchemes, TotalBankDeposites, TotalLiquidAssets, TotalPPF, TotalGISumAssured, TotalGIPrimium, TotalLISumAssured, TotalLIPrimium, TotalCREtoCPPF,UCCcode);

                    }

                    Log.e("Last Call ", lastCall);
                    // Refresh at most once per calendar day. If the last refresh was earlier
                    // today, both dates parse to the same midnight, after() is false and no task
                    // starts; on any later day it runs.
                    if (!lastCall.equals("")) {
                        Calendar cal = Calendar.getInstance();
                        // Formatting the current time and parsing it back drops the time of day,
                        // so both dates sit at midnight before they are compared.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String currenttime = sdf.format(cal.getTime());

                        try {
                            Date date = sdf.parse(lastCall);
                            Date date1 = sdf.parse(currenttime);

                            Log.e("Last Date ", String.valueOf(date));
                            Log.e("Current Date ", String.valueOf(date1));

                            if (date1.after(date)) {
                                // The family head's id becomes the ClientBasicInfoId header of the
                                // portfolio request.
                                String familyHeadId = db.getFamilyHeadId();
                                new DemoTask().execute(familyHeadId, currenttime);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        // With no recorded refresh, one is started unconditionally using today's
                        // date.
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String currenttime = sdf.format(cal.getTime());

                        String familyHeadId = db.getFamilyHeadId();
                        new DemoTask().execute(familyHeadId, currenttime);
                    }


                    // Dismissed before navigating; DemoTask also dismisses whatever dialog pDialog
                    // then references.
                    pDialog.dismiss();


                    Double app_version = 1.0;

                    if (app_version > 1.0) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(Verify_pin.this);
                        builder.setMessage("Your current version is "+str_PreviousVersion+" and the latest version available on the playstore is "+str_NewVersion);
                        builder.setTitle(null);
                        builder.setCancelable(false);

                        builder.setNegativeButton(
                                "Later",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                        redirectToDashboard();

                                    }
                                });

                        builder.setPositiveButton(
                                "Update Now",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();

                                        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);

                                        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(rateAppIntent);

                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                        }
                                    }
                                });

                        builder.setCancelable(false);

                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.half_black));
                        nbutton.setTextSize(14.5f);

                        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(getResources().getColor(R.color.Bluetext));
                        pbutton.setTextSize(14.5f);


                    } else {
                        redirectToDashboard();
                    }

                } catch (Exception e) {
                    // Any exception in the loop or the date handling ends on the generic error
                    // dialog instead of the dashboard.
                    pDialog.dismiss();
                    ok.setEnabled(true);
                    e.printStackTrace();
                    Something_wrong();
                }
            }

            @Override
            public void onFailure(Call<GenerateOTPPojo> call, Throwable t) {
                pDialog.dismiss();
                ok.setEnabled(true);
                t.printStackTrace();
                connectionfail();
            }
        });
    }

    /**
     * Finishing after the start keeps the PIN screen out of the back stack behind MainActivity.
     */
    private void redirectToDashboard() {

        Intent intent = new Intent(Verify_pin.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a fresh client per call whose interceptor adds the given id as ClientBasicInfoId on
     * every request, with five-minute connect and read timeouts.
     */
    public RetrofitInterface getRetrofitInterface_Header_AMC(String familyIds) {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Copied into a final local so the anonymous interceptor can capture it.
        final String basicinfoId = familyIds;

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // method(original.method(), original.body()) keeps the verb and body unchanged;
                // only the header is added.
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", basicinfoId)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        OkHttpClient okClient = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();

        RetrofitInterface request = retrofit.create(RetrofitInterface.class);
        return request;
    }

    /**
     * Runs the portfolio refresh. Its background step only enqueues the Retrofit call, which
     * returns at once, so the response is handled later in Retrofit's callback and not in the
     * task's result.
     */
    private class DemoTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Set on the main thread before the request. Both callback paths set it back to
            // "UPDATED", whether the rows were written, the response was empty, parsing threw or
            // the call failed.
            Constant_Class.PORTFOLIO_UPDATE = "UPDATING";

        }

        @Override
        protected String doInBackground(String... strings) {

            // strings[0] is the family head id used as the request header, and strings[1] is
            // today's date, stored as the last call only after a successful rewrite.
            final String familyIds = strings[0];
            final String currenttime = strings[1];


            RetrofitInterface amc = getRetrofitInterface_Header_AMC(familyIds);
            Call<AssetsPojo> getData = amc.getPortfolio();
            getData.enqueue(new Callback<AssetsPojo>() {
                @Override
                public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                    try {
                        // A null or empty list leaves the table and the last-call date untouched,
                        // so the next client login on a later day tries again.
                        if (response.body().getArrayOfResponse() != null) {
                            if (response.body().getArrayOfResponse().size() > 0) {
                                list_response = response.body().getArrayOfResponse();


                                try {

                                    // The old rows are deleted first. If an insert throws partway,
                                    // the table keeps only the rows written so far and the date is
                                    // not stored.
                                    databaseHandler.deletePortfolioTable();
                                    Log.e("DataBase", "DATABASE DELETED");

                                    for (int j = 0; j < list_response.size(); j++) {
                                        // Only rows whose message is "Record Exists" are copied; a
                                        // null message throws and is caught by the inner handler.
                                        if (list_response.get(j).getMessage().equals("Record Exists")) {

                                            // Each field is copied into a new object before
                                            // insertion; the folio number moves from getFolioNo to
                                            // setFolioNumber.
                                            ArrayOfResponse mData = new ArrayOfResponse();

                                            mData.setClientBasicInfoId(list_response.get(j).getClientBasicInfoId());
                                            mData.setName(list_response.get(j).getName());
                                            mData.setAmcCode(list_response.get(j).getAmcCode());
                                            mData.setAMC(list_response.get(j).getAMC());
                                            mData.setSchemeCode(list_response.get(j).getSchemeCode());
                                            mData.setSchemeName(list_response.get(j).getSchemeName());
                                            mData.setFromDate(list_response.get(j).getFromDate());
                                            mData.setToDate(list_response.get(j).getToDate());
                                            mData.setBankName(list_response.get(j).getBankName());
                                            mData.setPurchaseUnits(list_response.get(j).getPurchaseUnits());
                                            mData.setCurrentAmount(list_response.get(j).getCurrentAmount());
                                            mData.setPurPrice(list_response.get(j).getPurPrice());
                                            mData.setNotinalGainLoss(list_response.get(j).getNotinalGainLoss());
                                            mData.setPurchaseAmount(list_response.get(j).getPurchaseAmount());
                                            mData.setFolioNumber(list_response.get(j).getFolioNo());
                                            mData.setMutualFundType(list_response.get(j).getMutualFundType());
                                            mData.setNAV(list_response.get(j).getNAV());
                                            mData.setDays(list_response.get(j).getDays());
                                            mData.setCAGR(list_response.get(j).getCAGR());
                                            mData.setAbsReturn(list_response.get(j).getAbsReturn());
                                            mData.setDividend(list_response.get(j).getDividend());
                                            mData.setDividendPaid(list_response.get(j).getDividendPaid());

                                            databaseHandler.insertPortfolioDetail(mData);
                                            Log.e("Message", "Data Inserted into DB");
                                        }
                                    }

                                    // Written only after every insert has succeeded, which is what
                                    // limits the refresh to once a day.
                                    session.PutPortfolioLastCall(currenttime);
                                    // Closes the application-context handler only; db, used by the
                                    // other methods, is a separate instance.
                                    databaseHandler.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Constant_Class.PORTFOLIO_UPDATE = "UPDATED";
                }

                @Override
                public void onFailure(Call<AssetsPojo> call, Throwable t) {
                    t.printStackTrace();
                    // The portfolio screens wait while "UPDATING": they show what the table holds.
                    Constant_Class.PORTFOLIO_UPDATE = "UPDATED";
                }
            });


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs once the call is queued and dismisses the dialog pDialog currently references.
            pDialog.dismiss();

        }
    }


    /**
     * Fetches the distributor's client list with the session's credentials, stores one row per
     * client, then opens the distributor home screen.
     */
    private void Distributordata() {
        pDialog = new Dialog(Verify_pin.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the distributor progress layout, and unlike the other requests leaves the window
        // background unchanged.
        pDialog.setContentView(R.layout.progress_bar_dist);
        pDialog.setCancelable(false);
        pDialog.show();

        retrofitInterface = getRetrofitInterface_Header_GetTotalAssests_Distributor();
        Call<Client_Detail_Pojo> call = retrofitInterface.GetCLientData();
        call.enqueue(new Callback<Client_Detail_Pojo>() {
            @Override
            public void onResponse(Call<Client_Detail_Pojo> call, Response<Client_Detail_Pojo> response) {
                try {
                    // An empty list inserts nothing and still opens the distributor screen.
                    for (int i = 0; i < response.body().getArrayOfResponse().size(); i++) {
                        String clientname = response.body().getArrayOfResponse().get(i).getName();

                        String uniquecode = response.body().getArrayOfResponse().get(i).getUccCode();
                        // An empty UCC code is stored as "0", and a non-empty one is kept as is; a
                        // null code throws and is caught below.
                        if (uniquecode.equals("")) {
                            uniquecode = "0";
                        } else {
                            uniquecode = response.body().getArrayOfResponse().get(i).getUccCode();
                        }
                        String clientid = response.body().getArrayOfResponse().get(i).getClientId();
                        db.insertDistributorClientDetail(clientid, clientname, uniquecode);
                    }

                    pDialog.dismiss();
                    Intent intent = new Intent(Verify_pin.this, MainActivity_distributor.class);
                    startActivity(intent);
                    // Finishing keeps the PIN screen out of the back stack.
                    finish();

                } catch (Exception e) {
                    pDialog.dismiss();
                    ok.setEnabled(true);
                    e.printStackTrace();
                    Something_wrong();
                }
            }

            @Override
            public void onFailure(Call<Client_Detail_Pojo> call, Throwable t) {
                pDialog.dismiss();
                ok.setEnabled(true);
                t.printStackTrace();
                connectionfail();
            }
        });
    }


    /**
     * The ClientBasicInfoId header is read from the session each time a request goes out, not when
     * the client is built.
     */
    public RetrofitInterface getRetrofitInterface_Header_GetTotalAssests() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String callId = session.Getbasicinfoid();
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", callId)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        OkHttpClient okClient = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();

        RetrofitInterface request = retrofit.create(RetrofitInterface.class);
        return request;
    }

    /**
     * Sends UserID and Password headers read from the session on every request; the locals shadow
     * the fields of the same names.
     */
    public RetrofitInterface getRetrofitInterface_Header_GetTotalAssests_Distributor() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HashMap<String, String> user;
                user = session.getUserDetails();
                String Username = user.get("username");
                String Password = user.get("password");
                Request request = original.newBuilder()
                        .addHeader("UserID", Username)
                        .addHeader("Password", Password)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        OkHttpClient okClient = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();

        RetrofitInterface request = retrofit.create(RetrofitInterface.class);
        return request;
    }



    /**
     * Unlike the distributor builder, this one sends the Username and Password fields loaded in
     * onCreate.
     */
    public RetrofitInterface getRetrofitInterface_Header_Login() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original.newBuilder()
                        .addHeader("UserID", Username)
                        .addHeader("Password", Password)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        OkHttpClient okClient = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();

        RetrofitInterface request = retrofit.create(RetrofitInterface.class);
        return request;
    }


    public HttpLoggingInterceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Headers and bodies carry the password and PIN, so only the request line is logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    /**
     * Returns false when there is no active network, for example with every radio off, and true
     * only if the active network reports connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Non-cancelable, so OK is the only way out; it brings up the home screen and finishes this
     * activity.
     */
    private AlertDialog connectionfail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Check Internet Connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                finish();

            }

        });
        AlertDialog alert = builder.create();
        // builder.show() creates and shows its own dialog, and that one is returned.
        return builder.show();

    }

    /**
     * Same pattern as connectionfail, with a generic message: OK goes to the home screen and
     * closes this activity.
     */
    private AlertDialog Something_wrong() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sorry, something went wrong.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(a);
                finish();

            }

        });
        AlertDialog alert = builder.create();
        return builder.show();

    }

    /**
     * The keyboard is closed through the focused view's window token; with no focused view nothing
     * happens.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Asks the server for an OTP sent to the stored mobile number and, on the expected reply,
     * opens OTP_Verify_Pin with the OTP record's id.
     */
    private void getOTPnumber() {

        pDialog = new Dialog(Verify_pin.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        retrofitInterface = getOTPHeader();
        Call<OTP_Request_Pojo> call = retrofitInterface.getOTPNumber();
        call.enqueue(new Callback<OTP_Request_Pojo>() {
            @Override
            public void onResponse(Call<OTP_Request_Pojo> call, Response<OTP_Request_Pojo> response) {
                try {
                    pDialog.dismiss();

                    // The message and id come from the first response object only; an empty list
                    // or null body throws and ends with the failure toast.
                    String Is_otp_generated = response.body().getResponseObject().get(0).getMessage();
                    if (Is_otp_generated.equals("Please enter OTP code to verify.")) {
                        String otp_id = response.body().getResponseObject().get(0).getID().toString();
                        Intent intent = new Intent(Verify_pin.this, OTP_Verify_Pin.class);
                        // The id travels as a string extra under "otp". This activity is not
                        // finished, so backing out of the OTP screen returns here.
                        intent.putExtra("otp",otp_id);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Verify_pin.this);
                        builder.setTitle(null);
                        builder.setMessage("OTP Generation Failed..");
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                });

                        builder.create().show();
                    }

                } catch (Exception e) {
                    pDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(Verify_pin.this, "OTP Generation Failed..", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<OTP_Request_Pojo> call, Throwable t) {
                pDialog.dismiss();
                t.printStackTrace();
                Toast.makeText(Verify_pin.this, "OTP Generation Failed..", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Sends the session's ClientBasicInfoId, mobile number and login type as headers, read at
     * request time so the number stored by the reset callback is included.
     */
    private RetrofitInterface getOTPHeader() {

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                String ClientBasicInfoId = session.Getbasicinfoid();
                String MobileNo = session.GetClientMobileNumber() ;
                String LoginType = session.Get_login_type();
                Request request = original.newBuilder()
                        .addHeader("ClientBasicInfoId", ClientBasicInfoId)
                        .addHeader("MobileNo",MobileNo)
                        .addHeader("LoginType",LoginType)
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }

        });

        OkHttpClient okClient = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(getHttpLoggingInterceptor())
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.finance-portal.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();

        RetrofitInterface request = retrofit.create(RetrofitInterface.class);
        return request;
    }

}
