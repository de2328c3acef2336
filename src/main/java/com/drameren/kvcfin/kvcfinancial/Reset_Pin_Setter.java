/*
 * Collects a new four-digit PIN twice, one character per box across eight boxes, checks that the
 * two entries agree, and sends the PIN to a web service through Retrofit. A text watcher on each
 * box copies its single character into a slot of enter_pin (boxes 1–4) or Re_enter_pin (boxes
 * 5–8). The same watcher moves focus forward when a second character is typed and back when the
 * box is emptied. The OK button joins each list into a string, runs the checks in order and, if
 * they pass, builds a Retrofit interface whose OkHttp interceptor puts the PIN and two session
 * values into request headers. A save the server confirms stores the PIN in the session and opens
 * Verify_pin; every other outcome shows a message and hides the progress bar.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the boxes, slot lists and PIN strings as fields so that the watchers, the click handler
 * and the header interceptor all share the same state.
 */
public class Reset_Pin_Setter extends AppCompatActivity {

    /**
     * Replaced by a fresh instance from SetpinHeader each time OK passes every check.
     */
    RetrofitInterface retrofitInterface;

    TextView error_msg;
    private Button ok;

    /**
     * Both are built only when OK is pressed. re_enter_Pin is read again later, when the
     * interceptor runs and when the success dialog is confirmed, so a later press changes what
     * those steps see.
     */
    String enterPin, re_enter_Pin;

    private EditText edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8;

    /**
     * One entry per box of the first group: index 0 belongs to edittext1 and index 3 to edittext4.
     * Each entry holds one character or "".
     */
    private List<String> enter_pin;
    /**
     * Same layout as enter_pin, for edittext5 to edittext8.
     */
    private List<String> Re_enter_pin;

    /**
     * Made visible as soon as OK is pressed and hidden again on each failure path.
     */
    ProgressBar webservicePG;

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pin_setter);

        // Supplies the ClientBasicInfoId and LoginType header values and receives the saved PIN on
        // success.
        session = new SessionManager(getApplicationContext());
        webservicePG = (ProgressBar) findViewById(R.id.progressBar);
        edittext1 = (EditText) findViewById(R.id.edittext1);
        edittext2 = (EditText) findViewById(R.id.edittext2);
        edittext3 = (EditText) findViewById(R.id.edittext3);
        edittext4 = (EditText) findViewById(R.id.edittext4);

        edittext5 = (EditText) findViewById(R.id.editText5);
        edittext6 = (EditText) findViewById(R.id.editText6);
        edittext7 = (EditText) findViewById(R.id.editText7);
        edittext8 = (EditText) findViewById(R.id.editText8);

        ok = (Button) findViewById(R.id.ok);
        error_msg = (TextView) findViewById(R.id.textView7);

        // The 4 here is only the initial capacity, so both lists start with size 0.
        enter_pin = new ArrayList<>(4);
        Re_enter_pin = new ArrayList<>(4);

        // Seeding four empty strings gives each list size 4, so the watchers' set(index, …) calls
        // do not throw IndexOutOfBoundsException. It also means an untouched box joins as nothing.
        enter_pin.add("");
        enter_pin.add("");
        enter_pin.add("");
        enter_pin.add("");
        Re_enter_pin.add("");
        Re_enter_pin.add("");
        Re_enter_pin.add("");
        Re_enter_pin.add("");

        // First box of the first group. It reads the box's own text rather than the Editable, and
        // branches on its length: one character fills slot 0, two characters spill into the next
        // box, and anything else clears the slot.
        edittext1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String s1 = edittext1.getText().toString();

                // A single character is the normal state: store it and switch to the filled
                // background.
                if (s1.length() == 1) {
                    enter_pin.set(0, s1);
                    edittext1.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (s1.length() == 2) {
                    edittext2.setFocusableInTouchMode(true);
                    edittext1.setFocusableInTouchMode(false);
                    // Writing "5" into edittext2 fires edittext2's own watcher with length 1,
                    // which stores enter_pin[1]. This happens before focus moves, so the next box
                    // is filled before it is selected.
                    edittext2.setText("" + s1.charAt(1));

                    edittext2.setFocusableInTouchMode(true);
                    edittext1.setFocusableInTouchMode(false);
                    // Moving focus and placing the cursor after the character means the next
                    // keystroke goes into edittext2.
                    edittext2.requestFocus();
                    edittext2.setSelection(edittext2.getText().length());
                    // Resetting this box to "3" fires this watcher again, now with length 1, so
                    // slot 0 is stored as "3" in that nested call.
                    edittext1.setText("" + s1.charAt(0));

                } else {
                    edittext1.setBackgroundResource(R.drawable.circular_gradient);
                    enter_pin.set(0, "");

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Same forward behaviour as the first box, writing slot 1 and spilling into edittext3.
        // Emptying the box also hands focus back to edittext1.
        edittext2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String s1 = edittext2.getText().toString();
                s.toString();

                if (s1.length() == 1) {
                    enter_pin.set(1, s1);
                    edittext2.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (s1.length() == 2) {

                    edittext3.setFocusableInTouchMode(true);
                    edittext2.setFocusableInTouchMode(false);

                    edittext3.setFocusableInTouchMode(true);
                    edittext2.setFocusableInTouchMode(false);

                    // This fires edittext3's watcher, which stores enter_pin[2], before edittext2
                    // is trimmed back to its first character.
                    edittext3.setText("" + s1.charAt(1));

                    edittext3.requestFocus();
                    edittext3.setSelection(edittext3.getText().length());
                    edittext2.setText("" + s1.charAt(0));

                } else {
                    edittext2.setFocusableInTouchMode(false);
                    edittext1.setFocusableInTouchMode(true);
                    edittext2.setBackgroundResource(R.drawable.circular_gradient);
                    enter_pin.set(1, "");

                    edittext1.requestFocus();
                    edittext1.setSelection(edittext1.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Third box: slot 2, spills into edittext4 and steps back to edittext2 when emptied.
        edittext3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                s.toString();
                String s1 = edittext3.getText().toString();

                if (s1.length() == 1) {
                    enter_pin.set(2, s1);
                    edittext3.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (s1.length() == 2) {
                    edittext3.setFocusableInTouchMode(false);
                    edittext4.setFocusableInTouchMode(true);
                    // edittext4's watcher runs here and stores enter_pin[3]. Because edittext4
                    // then has exactly one character, it also hides the keyboard.
                    edittext4.setText("" + s1.charAt(1));

                    edittext3.setFocusableInTouchMode(false);
                    edittext4.setFocusableInTouchMode(true);
                    edittext4.requestFocus();
                    edittext4.setSelection(edittext4.getText().length());
                    edittext3.setText("" + s1.charAt(0));

                } else {
                    enter_pin.set(2, "");
                    edittext3.setFocusableInTouchMode(false);
                    edittext3.setBackgroundResource(R.drawable.circular_gradient);
                    edittext2.setFocusableInTouchMode(true);

                    edittext2.requestFocus();
                    edittext2.setSelection(edittext2.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Last box of the first group. There is no box to spill into, so extra input is discarded
        // instead of carried forward.
        edittext4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                s.toString();
                String s1 = edittext4.getText().toString();
                // Completing the fourth character stores slot 3, keeps the cursor in this box and
                // hides the soft keyboard.
                if (s1.length() == 1) {
                    enter_pin.set(3, s1);
                    edittext4.setBackgroundResource(R.drawable.circular_blue_gradient);

                    edittext4.requestFocus();
                    edittext4.setSelection(edittext4.getText().length());
                    hideSoftKeyboard();
                } else if (s1.length() == 2) {
                    edittext4.setText("" + s1.charAt(0));
                    edittext4.setSelection(edittext4.getText().length());
                } else {
                    enter_pin.set(3, "");
                    edittext4.setFocusableInTouchMode(false);
                    edittext3.setFocusableInTouchMode(true);
                    edittext4.setBackgroundResource(R.drawable.circular_gradient);

                    edittext3.requestFocus();
                    edittext3.setSelection(edittext3.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // First box of the confirmation group. It mirrors edittext1 but writes Re_enter_pin[0] and
        // spills into edittext6.
        edittext5.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String s1 = edittext5.getText().toString();

                if (s1.length() == 1) {
                    Re_enter_pin.set(0, s1);
                    edittext5.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (s1.length() == 2) {
                    edittext6.setFocusableInTouchMode(true);
                    edittext5.setFocusableInTouchMode(false);
                    edittext6.setText("" + s1.charAt(1));

                    edittext6.setFocusableInTouchMode(true);
                    edittext5.setFocusableInTouchMode(false);
                    edittext6.requestFocus();
                    edittext6.setSelection(edittext6.getText().length());
                    edittext5.setText("" + s1.charAt(0));

                } else {
                    edittext5.setBackgroundResource(R.drawable.circular_gradient);
                    Re_enter_pin.set(0, "");

                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Mirrors edittext2 for the confirmation group: slot 1, spills into edittext7 and steps
        // back to edittext5 when emptied.
        edittext6.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String s1 = edittext6.getText().toString();
                s.toString();

                if (s1.length() == 1) {
                    Re_enter_pin.set(1, s1);
                    edittext6.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (s1.length() == 2) {
                    edittext7.setFocusableInTouchMode(true);
                    edittext6.setFocusableInTouchMode(false);

                    edittext7.setFocusableInTouchMode(true);
                    edittext6.setFocusableInTouchMode(false);

                    edittext7.setText("" + s1.charAt(1));

                    edittext7.requestFocus();
                    edittext7.setSelection(edittext7.getText().length());
                    edittext6.setText("" + s1.charAt(0));

                } else {
                    edittext6.setFocusableInTouchMode(false);
                    edittext5.setFocusableInTouchMode(true);
                    edittext6.setBackgroundResource(R.drawable.circular_gradient);
                    Re_enter_pin.set(1, "");

                    edittext5.requestFocus();
                    edittext5.setSelection(edittext5.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // Mirrors edittext3: slot 2, spills into edittext8 and steps back to edittext6 when
        // emptied.
        edittext7.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                s.toString();
                String s1 = edittext7.getText().toString();

                if (s1.length() == 1) {
                    Re_enter_pin.set(2, s1);
                    edittext7.setBackgroundResource(R.drawable.circular_blue_gradient);
                } else if (s1.length() == 2) {
                    edittext7.setFocusableInTouchMode(false);
                    edittext8.setFocusableInTouchMode(true);
                    edittext8.setText("" + s1.charAt(1));

                    edittext7.setFocusableInTouchMode(false);
                    edittext8.setFocusableInTouchMode(true);
                    edittext8.requestFocus();
                    edittext8.setSelection(edittext8.getText().length());
                    edittext7.setText("" + s1.charAt(0));

                } else {
                    Re_enter_pin.set(2, "");
                    edittext7.setFocusableInTouchMode(false);
                    edittext7.setBackgroundResource(R.drawable.circular_gradient);
                    edittext6.setFocusableInTouchMode(true);

                    edittext6.requestFocus();
                    edittext6.setSelection(edittext6.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Mirrors edittext4: slot 3, keeps only the first of two characters, hides the keyboard
        // when filled and steps back to edittext7 when emptied.
        edittext8.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                s.toString();
                String s1 = edittext8.getText().toString();
                if (s1.length() == 1) {
                    Re_enter_pin.set(3, s1);
                    edittext8.setBackgroundResource(R.drawable.circular_blue_gradient);

                    edittext8.requestFocus();
                    edittext8.setSelection(edittext8.getText().length());
                    hideSoftKeyboard();
                } else if (s1.length() == 2) {
                    edittext8.setText("" + s1.charAt(0));
                    edittext8.setSelection(edittext8.getText().length());
                } else {
                    Re_enter_pin.set(3, "");
                    edittext8.setFocusableInTouchMode(false);
                    edittext7.setFocusableInTouchMode(true);
                    edittext8.setBackgroundResource(R.drawable.circular_gradient);
                    edittext7.requestFocus();
                    edittext7.setSelection(edittext7.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Validates the two entries in a fixed order. Each failed check hides the progress bar and
        // shows its own dialog, and only input that passes every check reaches the network call.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webservicePG.setVisibility(View.VISIBLE);
                // TextUtils.join concatenates the slots with no separator. Slots ["1","2","","4"]
                // give "124", which has length 3 and fails the four-character check.
                enterPin = TextUtils.join("", enter_pin);
                re_enter_Pin = TextUtils.join("", Re_enter_pin);

                // Connectivity is checked before the PIN, so with no network the user sees the
                // connection dialog even if the boxes are empty.
                if (Constant_Class.isNetworkAvailable(getApplicationContext())) {
                    if (!enterPin.equals("") && enterPin.length() != 0) {
                        // Only the joined length is checked. Four filled slots are needed because
                        // each slot holds at most one character.
                        if (enterPin.length() == 4) {
                            if (!re_enter_Pin.equals("") && re_enter_Pin.length() != 0) {
                                if (re_enter_Pin.length() == 4) {
                                    // For example "1234" against "1243" fails here; "1234" against
                                    // "1234" continues to the save request.
                                    if (enterPin.equals(re_enter_Pin)) {

                                        // The client is built at this point, so its interceptor
                                        // reads re_enter_Pin and the session values when the
                                        // request is actually sent.
                                        retrofitInterface = SetpinHeader();
                                        // enqueue runs the request in the background, and Retrofit
                                        // on Android delivers onResponse or onFailure on the main
                                        // thread, so the callbacks can touch views directly.
                                        retrofitInterface.getPinResponse().enqueue(new retrofit2.Callback<Pin_Response_Pojo>() {
                                            @Override
                                            public void onResponse(Call<Pin_Response_Pojo> call, Response<Pin_Response_Pojo> response) {
                                                try {
                                                    // A null body or an empty responseObject list throws
                                                    // here. The exception goes to the catch below and is
                                                    // reported as a failed save.
                                                    ResponseObject responseObject = response.body().getResponseObject().get(0);
                                                    // Success is recognised only by this exact message
                                                    // text. Any other message, including a difference in
                                                    // case or punctuation, counts as a failure.
                                                    if (responseObject.getMessage().equals("Information save successfully.")) {

                                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Reset_Pin_Setter.this);
                                                        alertDialogBuilder.setTitle(null);
                                                        alertDialogBuilder.setMessage("Pin Saved Successfully.\nYou can use the Saved Pin to login to the application.\nIn-case you forgot your pin, use the Reset Pin option.");
                                                        // The dialog cannot be dismissed without pressing
                                                        // OK, so the PIN is always stored before Verify_pin
                                                        // opens.
                                                        alertDialogBuilder.setCancelable(false);
                                                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // The stored PIN is the confirmation entry, which at
                                                                // this point equals enterPin.
                                                                session.PutServerPin(re_enter_Pin);
                                                                Intent intent = new Intent(Reset_Pin_Setter.this, Verify_pin.class);
                                                                startActivity(intent);
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        alertDialogBuilder.create().show();
                                                    } else {
                                                        showPinSaveFailed();
                                                    }
                                                } catch (Exception e) {
                                                    webservicePG.setVisibility(View.INVISIBLE);
                                                    e.printStackTrace();
                                                    showPinSaveFailed();
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Pin_Response_Pojo> call, Throwable t) {
                                                webservicePG.setVisibility(View.INVISIBLE);
                                                t.printStackTrace();
                                                showPinSaveFailed();
                                            }
                                        });

                                    } else {
                                        // The two entries are both four characters long but
                                        // differ. Neither group of boxes is cleared, so the user
                                        // edits them in place.
                                        webservicePG.setVisibility(View.INVISIBLE);
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Reset_Pin_Setter.this);
                                        alertDialogBuilder.setTitle(null);
                                        alertDialogBuilder.setMessage("Entered pin does not match.\n Please enter valid pin.");
                                        alertDialogBuilder.setCancelable(false);
                                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialogBuilder.create().show();
                                    }
                                } else {
                                    // The confirmation PIN has some characters but not four.
                                    webservicePG.setVisibility(View.INVISIBLE);
                                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Reset_Pin_Setter.this);
                                    alertDialogBuilder.setTitle(null);
                                    alertDialogBuilder.setMessage("Please Re-enter the correct PIN");
                                    alertDialogBuilder.setCancelable(false);
                                    alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialogBuilder.create().show();
                                }
                            } else {
                                // Every confirmation slot is empty.
                                webservicePG.setVisibility(View.INVISIBLE);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Reset_Pin_Setter.this);
                                alertDialogBuilder.setTitle(null);
                                alertDialogBuilder.setMessage("Please Re-Enter the PIN");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialogBuilder.create().show();
                            }
                        } else {
                            // The first PIN has some characters but not four.
                            webservicePG.setVisibility(View.INVISIBLE);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Reset_Pin_Setter.this);
                            alertDialogBuilder.setTitle(null);
                            alertDialogBuilder.setMessage("Please enter the correct PIN");
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialogBuilder.create().show();
                        }
                    } else {
                        // Every slot of the first PIN is empty.
                        webservicePG.setVisibility(View.INVISIBLE);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Reset_Pin_Setter.this);
                        alertDialogBuilder.setTitle(null);
                        alertDialogBuilder.setMessage("Please Enter the PIN");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialogBuilder.create().show();
                    }
                } else {
                    // No network was found, so the connection dialog from connectionfail is shown.
                    webservicePG.setVisibility(View.INVISIBLE);
                    connectionfail();
                }
            }
        });
    }

    /**
     * Back does not return to the previous screen on the stack. It opens Login and finishes this
     * activity, and any entered digits are discarded.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Reset_Pin_Setter.this, Login.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a dialog the user can cancel and returns it; the click handler ignores the return
     * value.
     */
    private android.app.AlertDialog connectionfail() {
        android.app.AlertDialog.Builder alt_bld = new android.app.AlertDialog.Builder(Reset_Pin_Setter.this);
        alt_bld.setMessage("Please Check Internet Connection").setCancelable(
                true).setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        alt_bld.create();
        return alt_bld.show();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Hides the progress bar first, then passes the fixed failure text to
     * Constant_Class.showAlert. Each failed save path funnels through here.
     */
    private void showPinSaveFailed() {
        webservicePG.setVisibility(View.INVISIBLE);
        Constant_Class.showAlert(Reset_Pin_Setter.this, "Unable to save the PIN.\nPlease try again.");
    }

    //Interceptor Request Code For Get Value
    private RetrofitInterface SetpinHeader() {
        // Builds a new OkHttp client and Retrofit instance on every call. The header interceptor
        // captures this activity's session field and re_enter_Pin.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Runs on every request made through the returned interface and adds the client id, the
        // PIN and the login type as headers.
        httpClient.addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        // newBuilder copies the original request. method(original.method(),
                        // original.body()) keeps the HTTP verb and body, so only the headers
                        // change.
                        Request request = original.newBuilder()
                                .addHeader("ClientBasicInfoId",session.Getbasicinfoid())
                                .addHeader("PIN",re_enter_Pin)
                                .addHeader("LoginType",session.Get_login_type())
                                .method(original.method(), original.body())
                                .build();
                        return chain.proceed(request);
                    }
                });

        // Both the connect and read timeouts are five minutes, so onFailure may take that long to
        // arrive on a stalled connection. The logging interceptor is added after the header
        // interceptor, so it sees the added headers.
        OkHttpClient client = httpClient.connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // Gson converts the JSON reply into Pin_Response_Pojo, which onResponse then reads.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.pinservice.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Retrofit generates the implementation of RetrofitInterface, whose getPinResponse call
        // the click handler enqueues.
        return retrofit.create(RetrofitInterface.class);
    }
}
