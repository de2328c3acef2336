/*
 * Implements the login screen: it checks the entered credentials with the server in two requests
 * and then sends the user to a PIN, PIN-setup or mobile-number screen. A login click stores
 * Username and Password, then checkUserRelationship runs. Only flag "0" with relationship id "1"
 * leads on to callLoginAPI, which writes the returned profile into SessionManager before or while
 * navigating. Both requests, and the forgot-password request, read their header values from
 * activity fields when each request is sent, so those fields must be set before the call is made.
 * The fields pdialog and retrofitInterface are reassigned for each request, and every callback
 * dismisses the pdialog that is current at that moment.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.SignUp_Page;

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

@SuppressWarnings("ALL")
public class Login extends AppCompatActivity {

    EditText username_edtxt;
    EditText password_edtxt;
    ImageView eye;
    Button login_btn;
    TextView Forgot_password;


    /**
     * Filled only by a login click that passes validation. The login header interceptor reads them
     * each time a request is sent, not when the client is built.
     */
    String Username, Password;

    /**
     * Set to true after a client or distributor login is accepted. It is static, so every Login
     * instance in the process shares one value.
     */
    public static boolean flag = false;
    /**
     * Set only by the forgot-password click. The UserName header interceptors read it when a
     * request is sent.
     */
    String str_username;

    /**
     * Set to 21 only on a client login and then stored in the session. The versionCode read in
     * onCreate is a local variable that shadows this field and does not change it.
     */
    int versionCode;
    /**
     * Copied from the first element of the login response, then written to the session by
     * whichever branch runs.
     */
    String basicinfoid, username, clientmobileNo, client_pin, client_pin_flag;
    String SMS_Sender;

    /**
     * One reference shared by every progress overlay. Each request path replaces it before showing
     * it, so a callback dismisses the most recently created dialog.
     */
    Dialog pdialog;
    /**
     * Holds the type from the last login response. It keeps its old value until a response assigns
     * a new one.
     */
    String login_type;

    SessionManager session;
    /**
     * false means the password is masked and the crossed-eye icon is shown. The eye click listener
     * flips it.
     */
    Boolean eyeflag = false;

    TextView textView_appVersion;

    /**
     * Reassigned before each request to the builder whose headers that request needs.
     */
    RetrofitInterface retrofitInterface;

    TextView textView_SignUp;
    TextView textView_startVideoKYC;

    /**
     * Start empty and are filled only by a client login, which then stores them in the session.
     */
    String str_ClientCanREDEEM = "";
    String str_ClientCanSWITCH = "";



    /* ****************************On Create method Start here *********************************************** */
    RelativeLayout relative_onBoard_client, relative_videokyc_client;
    /**
     * Binds the views, shows the version name, sets onboarding visibility and attaches every click
     * listener. No network request starts here; each one starts from a click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Created first because the onboarding check below and all later callbacks read or write
        // it.
        session = new SessionManager(getApplicationContext());


        username_edtxt = (EditText) findViewById(R.id.edtText_userId);
        password_edtxt = (EditText) findViewById(R.id.edtText_userPass);
        login_btn = (Button) findViewById(R.id.button);

        relative_onBoard_client = (RelativeLayout) findViewById(R.id.relative_onBoard_client);

        textView_appVersion = (TextView) findViewById(R.id.textView_appVersion);
        eye = (ImageView) findViewById(R.id.imageView2);
        // The starting icon matches eyeflag being false, which means the password is masked.
        eye.setBackgroundResource(R.drawable.ic_action_eye_line);
        Forgot_password = (TextView) findViewById(R.id.tv_forgot_pass);
        textView_SignUp = (TextView) findViewById(R.id.textView_SignUp);
        textView_startVideoKYC = (TextView) findViewById(R.id.textView_startVideoKYC);


        // Clears any error markers so the screen opens without warnings.
        username_edtxt.setError(null);
        password_edtxt.setError(null);

        // versionName is shown in the footer label. The versionCode declared here is local and is
        // only logged.
        try {
            PackageInfo pInfo = null;
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            int versionCode = pInfo.versionCode;

            textView_appVersion.setText(version);
            Log.e("App Version Name", version);
            Log.e("App Version Code", String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // "show_onBoard" shows the onboarding block and "hide_onBoard" hides it. Any other stored
        // value leaves the visibility set in the layout.
        if (session.GetOnBoardFlag().equals("show_onBoard")) {
            relative_onBoard_client.setVisibility(View.VISIBLE);
        } else if (session.GetOnBoardFlag().equals("hide_onBoard")) {
            relative_onBoard_client.setVisibility(View.GONE);
        }

        // Sign-up checks the network first. When online it asks for confirmation: CONTINUE opens
        // SignUp_Page, and CANCEL has a null listener, so it only closes the dialog. When offline
        // it shows connectionfail.
        textView_SignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(Login.this)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
                    builder.setTitle(R.string.signup_alert_title);
                    builder.setMessage(R.string.signup_alert_msg);

                    String positiveText = "CONTINUE ";
                    builder.setPositiveButton(positiveText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // positive button logic
                                    Intent intent_login = new Intent(Login.this, SignUp_Page.class);
                                    startActivity(intent_login);

                                    dialog.dismiss();
                                }
                            });

                    String negativeText = "CANCEL";
                    builder.setNegativeButton(negativeText, null);
                    builder.show();
                } else {
                    connectionfail();
                }
            }
        });

        // Video KYC needs no confirmation. It opens VideoKYC_Introduction directly when a network
        // is available.
        textView_startVideoKYC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant_Class.isNetworkAvailable(Login.this)) {
                    Intent intent_video_kyc = new Intent(Login.this, VideoKYC_Introduction.class);
                    startActivity(intent_video_kyc);
                } else {
                    connectionfail();
                }
            }
        });


        // Username is checked before password, so only the first empty field gets focus and an
        // error. When both have text, their values are copied into Username and Password before
        // checkUserRelationship, whose header interceptor reads them.
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (username_edtxt.getText().length() == 0 || username_edtxt.getText().toString().equals("")) {

                    username_edtxt.requestFocus();
                    username_edtxt.setError("Please Enter Username");
                    // Leaves the button enabled so the user can correct the field and tap again.
                    login_btn.setEnabled(true);

                } else if (password_edtxt.getText().length() == 0 || password_edtxt.getText().toString().equals("")) {

                    password_edtxt.requestFocus();
                    // Passing a null icon shows the error message without an error drawable.
                    password_edtxt.setError("Please Enter Password.", null);
                    login_btn.setEnabled(true);

                } else {
                    Username = username_edtxt.getText().toString();
                    Password = password_edtxt.getText().toString();

                    username_edtxt.setError(null);
                    password_edtxt.setError(null);

                    // All further work, including the second request, continues from this
                    // request's callback.
                    checkUserRelationship();
                }
            }
        });


        // While eyeflag is false, a tap shows the plain text using HideReturnsTransformationMethod
        // and the open-eye icon. While it is true, a tap masks the text again with
        // PasswordTransformationMethod and restores the crossed icon.
        eye.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (eyeflag == false) {
                    eyeflag = true;

                    Drawable d = getResources().getDrawable(R.drawable.ic_action_eye);
                    eye.setBackgroundDrawable(d);
                    // Forces the ImageView to redraw with the new background right away.
                    eye.invalidate();

                    password_edtxt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else if (eyeflag == true) {
                    eyeflag = false;
                    Drawable d = getResources().getDrawable(R.drawable.ic_action_eye_line);
                    eye.setBackgroundDrawable(d);
                    eye.invalidate();
                    password_edtxt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // The progress overlay is shown before validation runs, so the empty-username branch must
        // dismiss it itself. Otherwise the non-cancelable overlay would stay on screen.
        Forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                pdialog = new Dialog(Login.this);
                pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pdialog.setContentView(R.layout.progress_bar);
                pdialog.setCancelable(false);
                pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                pdialog.show();
                if (username_edtxt.getText().length() == 0 || username_edtxt.getText().toString().equals("")) {
                    pdialog.dismiss();
                    username_edtxt.setError("Please Enter Username");
                } else {
                    // Must be assigned before the request is sent, because the UserName header is
                    // read from this field at send time.
                    str_username = username_edtxt.getText().toString();

                    // This builder adds only a UserName header, unlike the login builder, which
                    // sends UserID and Password.
                    retrofitInterface = getRetrofitInterface_Header();
                    boolean b = Constant_Class.isNetworkAvailable(getApplicationContext());
                    if (b) {
                        // The request takes no arguments; the username travels only in the header.
                        Call<Forgot_Password_Pojo> call = retrofitInterface.getForgotPasswordResponse();
                        call.enqueue(new retrofit2.Callback<Forgot_Password_Pojo>() {
                            @Override
                            public void onResponse(Call<Forgot_Password_Pojo> call, Response<Forgot_Password_Pojo> response_Forget_Pwd) {
                                // Dismissed first so that every outcome (next screen, message
                                // dialog or exception) leaves no spinner behind.
                                pdialog.dismiss();

                                try{

                                    // This local session shadows the activity field, but it is
                                    // built from the same Login context.
                                    SessionManager session = new SessionManager(Login.this);

                                    // The outcome depends on the exact text of the first response
                                    // object. Any other text, even with different wording, shows
                                    // the not-registered dialog. A null body or an empty list
                                    // throws and ends in the catch block.
                                    String str_response_msg = response_Forget_Pwd.body().getResponseObject().get(0).getMessage();

                                    if (str_response_msg.equals("Please enter OTP code to verify.")) {

                                        // ID goes to OTP_Forgot_Password as an intent extra. The
                                        // client info id and login type are saved in the session
                                        // for the following screens.
                                        String ID = response_Forget_Pwd.body().getResponseObject().get(0).getID().toString();
                                        String loginType = response_Forget_Pwd.body().getResponseObject().get(0).getLoginType();

                                        session.PutForgetPasswordClientInfoId(response_Forget_Pwd.body().getResponseObject().get(0).getClientBasicinfoId());

                                        session.PutForgetPasswordLoginType(loginType);

                                        Intent intent = new Intent(Login.this, OTP_Forgot_Password.class);
                                        intent.putExtra("username", str_username);
                                        intent.putExtra("ID", ID);
                                        startActivity(intent);
                                    } else {

                                        // The dialog is not cancelable, so the user must choose
                                        // either Call Us or TRY AGAIN.
                                        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
                                        builder.setMessage("Oops! Mobile number not registered for this username.\nPlease enter a valid username and try again.");
                                        builder.setTitle(null);
                                        builder.setCancelable(false);
                                        String negativeText = "Call Us";
                                        builder.setNegativeButton(negativeText,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // negative button logic

                                                        Contact_us();
                                                        dialog.dismiss();
                                                    }
                                                });

                                        String positiveText = "TRY AGAIN";
                                        builder.setPositiveButton(positiveText,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // positive button logic
                                                        dialog.dismiss();
                                                    }
                                                });

                                        android.support.v7.app.AlertDialog dialog = builder.create();
                                        dialog.show();

                                        // getButton returns the buttons only after show() has
                                        // built the dialog, which is why the styling comes after
                                        // show.
                                        Button negativeButton = dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_NEGATIVE);
                                        Button positiveButton = dialog.getButton(android.support.v7.app.AlertDialog.BUTTON_POSITIVE);


                                        negativeButton.setTextColor(getResources().getColor(R.color.half_black));
                                        negativeButton.setTextSize(14.5f);

                                        positiveButton.setTextColor(getResources().getColor(R.color.Bluetext));
                                        positiveButton.setTextSize(14.5f);


                                        // android.R.id.message is the message TextView inside the
                                        // shown AlertDialog layout.
                                        TextView textView_message = (TextView) dialog.findViewById(android.R.id.message);
                                        textView_message.setTextSize(14.5f);
                                    }
                                }catch (Exception e){
                                    // A second dismiss is harmless after the one at the top of
                                    // onResponse. Something_wrong then sends the user to the home
                                    // screen and finishes this activity.
                                    pdialog.dismiss();
                                    e.printStackTrace();
                                    Something_wrong();
                                }
                            }

                            @Override
                            public void onFailure(Call<Forgot_Password_Pojo> call, Throwable t) {
                                // Runs when the request fails, for example on a timeout; the user
                                // then sees the connection dialog.
                                t.printStackTrace();
                                pdialog.dismiss();
                                connectionfail();
                            }
                        });
                    } else {
                        // When offline, the spinner is removed before the connection message so
                        // the two do not overlap.
                        pdialog.dismiss();
                        connectionfail();
                    }
                }
            }
        });
    }



    /* ******************************* Method for Check user relationship Start here *********************************** */
    private void checkUserRelationship() {

        // Checks the relationship id before the real login. The outcomes are: flag "0" with a
        // first relationship id of "1" calls callLoginAPI; flag "0" with any other id shows
        // showErrorDialog; flag "1" with exactly one entry shows showAlertDialog for id "1" and
        // showErrorDialog otherwise; flag "1" with zero or several entries, or any other flag,
        // shows showAlertDialog. For example, flag "0" with id "2" shows the head-member denial.
        pdialog = new Dialog(Login.this);
        pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdialog.setContentView(R.layout.progress_bar);
        pdialog.setCancelable(false);
        pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pdialog.show();

        // Checked before building the client, so no request is queued while offline.
        boolean b = Constant_Class.isNetworkAvailable(Login.this);

        if (b) {

            // The UserID and Password headers come from the fields set by the login click.
            retrofitInterface = getRetrofitInterface_Header_Login();

            Call<CheckUserRelationID_Pojo> call = retrofitInterface.getUserRelationship_ID();

            call.enqueue(new Callback<CheckUserRelationID_Pojo>() {
                @Override
                public void onResponse(Call<CheckUserRelationID_Pojo> call, Response<CheckUserRelationID_Pojo> response) {

                    // Dismissed before callLoginAPI runs, because that method creates and shows
                    // its own overlay.
                    pdialog.dismiss();

                    try{


                        // A null body or a missing flag throws here, and the catch block shows
                        // Something_wrong.
                        String str_msg_flag = response.body().getFlag();

                        if (str_msg_flag.equals("0")) {
                            String str_relationship_id = response.body().getArrayOfResponse().get(0).getRelationshipId();
                            if (str_relationship_id.equals("1")) {
                                callLoginAPI();

                            } else {
                                showErrorDialog();
                            }
                        } else if (str_msg_flag.equals("1")) {
                            // A flag of "1" leads to the error dialog only when there is exactly
                            // one entry whose id is not "1". Every other shape of the list is
                            // treated as invalid credentials.
                            if (response.body().getArrayOfResponse().size() == 1) {
                                String str_relationship_id = response.body().getArrayOfResponse().get(0).getRelationshipId();
                                if (str_relationship_id.equals("1")) {
                                    showAlertDialog();
                                } else {
                                    showErrorDialog();
                                }
                            } else {
                                showAlertDialog();
                            }
                        } else {
                            showAlertDialog();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Something_wrong();
                    }
                }

                @Override
                public void onFailure(Call<CheckUserRelationID_Pojo> call, Throwable t) {
                    // Network failures or timeouts, including the five-minute limits set on the
                    // client, end here.
                    t.printStackTrace();
                    pdialog.dismiss();
                    connectionfail();
                }
            });
        } else {
            // When offline, the spinner is removed and the request is never queued.
            pdialog.dismiss();
            connectionfail();
        }
    }




    // Call Login API
    private void callLoginAPI() {

           /* Progress bar */
        pdialog = new Dialog(Login.this);
        // Runs only from a successful relationship check. It shows a fresh overlay that is
        // borderless, transparent and not cancelable, and it assigns that overlay to pdialog.
        pdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdialog.setContentView(R.layout.progress_bar);
        pdialog.setCancelable(false);
        pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pdialog.show();

        // The network is checked again because this runs later, from a callback.
        boolean b11 = Constant_Class.isNetworkAvailable(getApplicationContext());
        if (b11) {
            // A new client is built again with the same UserID and Password headers as the
            // relationship check.
            retrofitInterface = getRetrofitInterface_Header_Login();

            Call<AssetsPojo> call = retrofitInterface.GetLoginCommon();
            call.enqueue(new Callback<AssetsPojo>() {
                @Override
                public void onResponse(Call<AssetsPojo> call, Response<AssetsPojo> response) {
                    pdialog.dismiss();

                    try {

                        // Success is recognised only by the exact message "Login Successful.". Any
                        // other message shows the invalid-credentials dialog.
                        String msg = response.body().getMessage();
                        if (msg.equals("Login Successful.")) {
                            // The branch is chosen by the login type of the first entry: "Client
                            // Login" or "Distributor Login". Any other type shows nothing and does
                            // not navigate.
                            if (response.body().getArrayOfResponse().get(0).getLoginType().equals("Client Login")) {


                                flag = true;



                                // Saves the credentials that were entered, not the values from the
                                // response.
                                session.createLoginSession(Username, Password);
                                versionCode = 21;
                                session.PutVersionCode(versionCode);

                                // For clients the stored id comes from getClientbasicinfoid; the
                                // distributor branch uses getEmployeeid instead.
                                basicinfoid = response.body().getArrayOfResponse().get(0).getClientbasicinfoid();
                                username = response.body().getArrayOfResponse().get(0).getUsername();
                                clientmobileNo = response.body().getArrayOfResponse().get(0).getMobileNo();
                                client_pin = response.body().getArrayOfResponse().get(0).getPIN();
                                client_pin_flag = response.body().getArrayOfResponse().get(0).getFlagPIN();
                                SMS_Sender = response.body().getArrayOfResponse().get(0).getSmssendername();
                                str_ClientCanREDEEM = response.body().getArrayOfResponse().get(0).getClientCanREDEEM();
                                str_ClientCanSWITCH = response.body().getArrayOfResponse().get(0).getClientCanSWITCH();

                                // The redeem and switch flags are saved only for clients.
                                session.PutClientSwitchFlag(str_ClientCanSWITCH);
                                session.PutClientRedeemFlag(str_ClientCanREDEEM);

                                session.PutSMSSender(SMS_Sender);

                                Log.e("Pin Flag", ":" + client_pin_flag);
                                login_type = response.body().getArrayOfResponse().get(0).getLoginType();
                                // A null mobile number shows the registration prompt. Otherwise a
                                // PIN flag of "N" opens Set_Pin and any other value opens
                                // Verify_pin. A null PIN flag with a mobile number present throws
                                // and ends in Something_wrong.
                                if (clientmobileNo != null) {

                                    if (client_pin_flag.equals("N")) {

                                        // The session is written before startActivity. The next
                                        // activity is created after this callback returns, so it
                                        // reads these values.
                                        session.Putbasicinfoid(basicinfoid);
                                        session.PutUsername(username);
                                        session.PutLoginType(login_type);
                                        session.PutClientMobileNumber(clientmobileNo);
                                        session.PutServerPin(client_pin);
                                        session.PutPinFlag(client_pin_flag);

                                        startActivity(new Intent(Login.this, Set_Pin.class));
                                    } else {
                                        session.Putbasicinfoid(basicinfoid);
                                        session.PutUsername(username);
                                        session.PutLoginType(login_type);
                                        session.PutClientMobileNumber(clientmobileNo);
                                        session.PutServerPin(client_pin);
                                        session.PutPinFlag(client_pin_flag);

                                        startActivity(new Intent(Login.this, Verify_pin.class));
                                    }
                                } else {

                                    // Not cancelable, so the session values are written only when
                                    // the user taps OK, just before MobileNumber opens.
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
                                    builder.setTitle(null);
                                    builder.setMessage("For future updates please register your mobile number.");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            session.Putbasicinfoid(basicinfoid);
                                            session.PutUsername(username);
                                            session.PutLoginType(login_type);
                                            session.PutClientMobileNumber(clientmobileNo);
                                            session.PutServerPin(client_pin);
                                            session.PutPinFlag(client_pin_flag);

                                            Intent intent = new Intent(Login.this, MobileNumber.class);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();

                                }
                            } else {
                                // login_type at this point still holds whatever an earlier
                                // response set. The value from this response is assigned below and
                                // written again in each of the following branches.
                                if (response.body().getArrayOfResponse().get(0).getLoginType().equals("Distributor Login")) {

                                    flag = true;

                                    session.createLoginSession(Username, Password);
                                    session.PutLoginType(login_type);
                                    basicinfoid = response.body().getArrayOfResponse().get(0).getEmployeeid();
                                    username = response.body().getArrayOfResponse().get(0).getUsername();
                                    clientmobileNo = response.body().getArrayOfResponse().get(0).getMobileNo();
                                    client_pin = response.body().getArrayOfResponse().get(0).getPIN();
                                    client_pin_flag = response.body().getArrayOfResponse().get(0).getFlagPIN();
                                    login_type = response.body().getArrayOfResponse().get(0).getLoginType();
                                    // Distributors store no redeem or switch flags; only the SMS
                                    // sender is saved here.
                                    SMS_Sender = response.body().getArrayOfResponse().get(0).getSmssendername();

                                    session.PutSMSSender(SMS_Sender);


                                    if (clientmobileNo != null) {
                                        // The session writes come after startActivity here. The
                                        // new activity is created after this callback finishes, so
                                        // the values are in place before it reads them.
                                        if (client_pin_flag.equals("N")) {

                                            Intent intent = new Intent(Login.this, Set_Pin.class);
                                            startActivity(intent);

                                            session.Putbasicinfoid(basicinfoid);
                                            session.PutUsername(username);
                                            session.PutLoginType(login_type);
                                            session.PutClientMobileNumber(clientmobileNo);
                                            session.PutServerPin(client_pin);
                                            session.PutPinFlag(client_pin_flag);
                                        } else {
                                            Intent intent = new Intent(Login.this, Verify_pin.class);
                                            startActivity(intent);

                                            session.Putbasicinfoid(basicinfoid);
                                            session.PutUsername(username);
                                            session.PutLoginType(login_type);
                                            session.PutClientMobileNumber(clientmobileNo);
                                            session.PutServerPin(client_pin);
                                            session.PutPinFlag(client_pin_flag);
                                        }
                                    } else {

                                        // For distributors with no mobile number, only basicinfoid
                                        // and the login type are saved, and only when OK is
                                        // tapped.
                                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
                                        builder.setTitle(null);
                                        builder.setMessage("For future updates please register your mobile number.");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();

                                                Intent intent = new Intent(Login.this, MobileNumber.class);
                                                startActivity(intent);

                                                session.Putbasicinfoid(basicinfoid);
                                                session.PutLoginType(login_type);

                                            }
                                        });

                                        android.support.v7.app.AlertDialog dialog = builder.create();
                                        dialog.show();

                                        // Styled after show(), because getButton needs a dialog
                                        // that has been built.
                                        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                                        positiveButton.setTextColor(getResources().getColor(R.color.Bluetext));
                                        positiveButton.setTextSize(14.5f);

                                        TextView textView_message = (TextView) dialog.findViewById(android.R.id.message);
                                        textView_message.setTextSize(14.0f);
                                    }
                                }
                            }
                        } else {
                            // An unexpected message means the login was rejected. The button is
                            // re-enabled so the user can retry.
                            showAlertDialog();

                            login_btn.setEnabled(true);
                        }
                    } catch (Exception e) {
                        // A null body, an empty list or a null field lands here and ends in
                        // Something_wrong.
                        login_btn.setEnabled(true);
                        e.printStackTrace();
                        Something_wrong();
                    }
                }

                @Override
                public void onFailure(Call<AssetsPojo> call, Throwable t) {
                    // The spinner is dismissed and the button re-enabled before the connection
                    // message appears.
                    pdialog.dismiss();
                    t.printStackTrace();
                    login_btn.setEnabled(true);
                    connectionfail();
                }
            });
        } else {
            pdialog.dismiss();
            login_btn.setEnabled(true);
            connectionfail();
        }
    }


    /**
     * Shown when the relationship id is not "1". The dialog is not cancelable: Call Us runs
     * Contact_us and Try Again only closes it. The buttons are coloured after show() because
     * getButton needs a shown dialog.
     */
    private void showErrorDialog(){

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
        builder.setMessage("Sorry! Cannot login.\nPermission to your login is denied.\nOnly head members of the family group can login.\nPlease contact us for more info.\n");
        builder.setTitle(null);
        builder.setCancelable(false);

        String str_negativeText = "Call Us";
        builder.setNegativeButton(str_negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Contact_us();
                        dialog.dismiss();
                    }
                });

        String str_positiveText = "Try Again";
        builder.setPositiveButton(str_positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.half_black));
        negativeButton.setTextSize(14.5f);

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.Bluetext));
        positiveButton.setTextSize(14.5f);

    }


    // Alert Dialog
    private void showAlertDialog() {

        // The shared invalid-credentials message, used for rejected relationship checks and
        // rejected logins. It points the user to Forgot Password or Call Us, and Call Us goes
        // through Contact_us and its permission check.
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
        builder.setMessage("Oops! Invalid Username or Password. \nPlease enter valid details and try again.\n\nTo retrieve password use Forgot Password.\nTo know your Username Call Us.\n");
        builder.setTitle(null);
        builder.setCancelable(false);

        String str_negativeText = "Call Us";
        builder.setNegativeButton(str_negativeText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Contact_us();
                        dialog.dismiss();
                    }
                });

        String str_positiveText = "Try Again";
        builder.setPositiveButton(str_positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.half_black));
        negativeButton.setTextSize(14.5f);

        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.Bluetext));
        positiveButton.setTextSize(14.5f);

        // android.R.id.message is the body TextView of the dialog; its size is set to match the
        // buttons.
        TextView textView_message = (TextView) dialog.findViewById(android.R.id.message);
        textView_message.setTextSize(14.5f);
    }



    /**
     * The request code matched in onRequestPermissionsResult to recognise the CALL_PHONE request.
     */
    private final int MY_PERMISSIONS_REQUEST_CALL = 1002;
    /**
     * ACTION_CALL dials directly and needs CALL_PHONE. Without the permission, an explanation
     * dialog is shown, and its Ok requests the permission. The result comes back through
     * onRequestPermissionsResult, which calls this method again.
     */
    private void Contact_us() {


        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
            builder.setMessage("Please grant permission to make a call.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(Login.this, new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL);
                }
            });
            builder.show();
        } else {
            Intent intent3 = new Intent(Intent.ACTION_CALL);
            intent3.setData(Uri.parse("tel:5550100123"));
            startActivity(intent3);
        }
    }

    /**
     * A grant calls Contact_us again, which now finds the permission and dials. A denial shows a
     * message. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL: {

                // The results array can be empty if the request was interrupted, so its length is
                // checked before reading the first entry.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:5550100123"));

                    Contact_us();
                } else {
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
                    builder.setMessage("Oops! Permission Denied.");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                return;
            }
        }
    }

    /**
     * Replaces the default back action with an exit confirmation, so Login is not finished by
     * back.
     */
    @Override
    public void onBackPressed() {
        AskOption().show();
    }

    /**
     * Yes launches the home screen with ACTION_MAIN, CATEGORY_HOME and FLAG_ACTIVITY_NEW_TASK.
     * This moves the app to the background without finishing Login. No only closes the dialog.
     */
    private AlertDialog AskOption() {
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(this)
                //set message and title
                .setTitle("Exit")
                .setMessage("Are you sure you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent_main = new Intent(Intent.ACTION_MAIN);
                        intent_main.addCategory(Intent.CATEGORY_HOME);
                        intent_main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Login.this.startActivity(intent_main);


                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                })
                .create();
        return myQuittingDialogBox;

    }


    /**
     * A cancelable notice used for every offline case and request failure. builder.show() builds
     * and shows a dialog, and that dialog is the one returned.
     */
    private AlertDialog connectionfail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
        builder.setMessage("Please Check Internet Connection")
                .setCancelable(true)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert = builder.show();
        return alert;
    }



    /**
     * Builds a new OkHttp client and Retrofit instance on every call. The first interceptor adds
     * UserID and Password from the fields at send time. The logging interceptor is added after it,
     * so it sees the request with those headers. Connect and read timeouts are five minutes each.
     */
    public RetrofitInterface getRetrofitInterface_Header_Login() {
        //Interceptor here
        OkHttpClient.Builder builder_interceptor = new OkHttpClient.Builder();
        builder_interceptor.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                // Passing the original method and body keeps the HTTP verb and payload; only the
                // headers are added.
                okhttp3.Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("UserID", Username)
                        .addHeader("Password", Password)
                        .method(originalRequest.method(), originalRequest.body());
                return chain.proceed(builder.build());
            }
        });
        OkHttpClient okHttpClient = builder_interceptor
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // GsonConverterFactory turns the JSON responses into the pojo types named by
        // RetrofitInterface.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.appserver.example/")
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        //getting the retrofit instance

        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }


    /**
     * The same construction as the login builder, except that the only added header is UserName
     * from str_username. The logging interceptor comes from OTP_Forgot_Password.
     */
    public RetrofitInterface getRetrofitInterface_Header() {
        //Interceptor here
        OkHttpClient.Builder builder_interceptor = new OkHttpClient.Builder();
        builder_interceptor.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                okhttp3.Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("UserName", str_username)
                        .method(originalRequest.method(), originalRequest.body());
                return chain.proceed(builder.build());
            }
        });
        OkHttpClient okHttpClient = builder_interceptor
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(OTP_Forgot_Password.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.appserver.example/")
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        //getting the retrofit instance

        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }


    /**
     * Shown after unexpected responses. It is not cancelable, and OK sends the user to the home
     * screen and finishes Login. The user then has to reopen the app to try again.
     */
    private android.support.v7.app.AlertDialog  Something_wrong() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Login.this);
        builder.setMessage("Sorry, something went wrong.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Login.this.startActivity(intent);
                        finish();
                    }
                });
        android.support.v7.app.AlertDialog alert = builder.create();
        alert = builder.show();
        return alert;
    }


    /**
     * Builds a client like getRetrofitInterface_Header with the UserName header, but takes its
     * logging interceptor from Constant_Class.
     */
    private RetrofitInterface getForgotPasswordOTP() {
        //Interceptor here
        OkHttpClient.Builder builder_interceptor = new OkHttpClient.Builder();
        builder_interceptor.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();

                okhttp3.Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("UserName", str_username)
                        .method(originalRequest.method(), originalRequest.body());
                return chain.proceed(builder.build());
            }
        });
        OkHttpClient okHttpClient = builder_interceptor
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.appserver.example/")
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        //getting the retrofit instance

        RetrofitInterface retrofitInterface_common = retrofit.create(RetrofitInterface.class);
        return retrofitInterface_common;
    }


}
