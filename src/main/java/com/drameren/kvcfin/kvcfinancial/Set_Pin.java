/*
 * Collects a four-digit PIN twice through eight one-character boxes, checks that the two entries
 * agree, and sends the PIN to a server before moving the user on to PIN verification. Each box's
 * text watcher copies its digit into one of two four-slot lists. It moves focus forward when a
 * second character arrives and back when the box is cleared. The OK handler joins both lists and
 * validates length and equality behind a progress dialog. It then builds a Retrofit client whose
 * interceptor sends the PIN and session values as headers. On the success message the PIN is
 * stored in the session and the verification screen starts; Back returns to the login screen.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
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

/**
 * The two digit lists are the state shared between the eight watchers and the OK handler; the
 * watchers write them on every edit and only the OK handler reads them.
 */
public class Set_Pin extends AppCompatActivity {

    /**
     * Both strings are rebuilt on each OK tap; re_enter_Pin is also read later by the request
     * interceptor and by the success dialog, so it must still hold the submitted value when the
     * request runs.
     */
    String enterPin, re_enter_Pin;
    /**
     * Slot i holds the digit of box i+1 of its row, or "" when that box is empty; the watchers
     * only call set, so each list keeps exactly four entries.
     */
    private List<String> enter_pin,  Re_enter_pin;
    /**
     * edittext1 to edittext4 form the first entry row and edittext5 to edittext8 the confirmation
     * row; focus only moves within a row.
     */
    private EditText edittext1, edittext2, edittext3, edittext4, edittext5, edittext6, edittext7, edittext8;
    private Button ok;
    TextView error_msg;
    /**
     * Created anew on each OK tap, so it is still null until the first tap, which is why the
     * offline branch checks it.
     */
    Dialog pDialog;
    SessionManager session;
    RetrofitInterface retrofitInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_pin);

        // The session supplies the client id and login type headers and later stores the saved
        // PIN.
        session = new SessionManager(getApplicationContext());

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

        // The 4 is only an initial capacity; the list is still empty until the four adds below.
        enter_pin = new ArrayList<String>(4);

        Re_enter_pin = new ArrayList<String>(4);

        // Placeholders make slots 0 to 3 exist, because the watchers call set(index), which throws
        // IndexOutOfBoundsException on an index the list does not yet have.
        enter_pin.add("");
        enter_pin.add("");
        enter_pin.add("");
        enter_pin.add("");

        Re_enter_pin.add("");
        Re_enter_pin.add("");
        Re_enter_pin.add("");
        Re_enter_pin.add("");

        // afterTextChanged also fires for the setText calls these watchers make on each other, so
        // one keystroke can cascade through two watchers.
        edittext1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String one = edittext1.getText().toString();
                // Exactly one character: record it in slot 0 and mark the box as filled with the
                // blue background.
                if (one.length() == 1) {

                    enter_pin.set(0, one);
                    edittext1.setBackgroundResource(R.drawable.circular_blue_gradient);


                    // keep the first digit here and move the second one to the next box.
                } else if (one.length() == 2) {


                    // Focus-in-touch-mode is enabled on the target box before it is given text and
                    // focus, and disabled on this box so a tap cannot return focus here.
                    edittext2.setFocusableInTouchMode(true);
                    edittext1.setFocusableInTouchMode(false);
                    // The extra character goes to box 2 first, whose watcher sees length 1 and
                    // records slot 1. For example, typing 3 into a box holding 7 gives "73": box 2
                    // becomes "3" and slot 1 is "3".
                    edittext2.setText("" + one.charAt(1));
                    edittext2.setFocusableInTouchMode(true);
                    edittext1.setFocusableInTouchMode(false);
                    edittext2.requestFocus();
                    edittext2.setSelection(edittext2.getText().length());
                    // Trimming this box back to its first character re-enters this watcher with
                    // length 1, so slot 0 ends up as "7" in the "73" example.
                    edittext1.setText("" + one.charAt(0));

                    // box cleared: reset its digit.
                } else {
                    // Reached for an empty box, or for three or more characters; slot 0 is
                    // cleared. Box 1 has no earlier box, so focus stays here.
                    edittext1.setBackgroundResource(R.drawable.circular_gradient);
                    enter_pin.set(0, "");

                }
            }

            // Unused; TextWatcher requires the method, and all handling is done after the change.
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        // Same pattern as box 1 for slot 1, except that clearing this box sends focus back to box
        // 1.
        edittext2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String one = edittext2.getText().toString();
                String two = s.toString();

                // One character: store it as the second PIN digit.
                if (one.length() == 1) {

                    enter_pin.set(1, one);
                    edittext2.setBackgroundResource(R.drawable.circular_blue_gradient);


                    // keep the first digit here and move the second one to the next box.
                } else if (one.length() == 2) {

                    // Hand the overflow character on to box 3, then keep only the first character
                    // here; both steps re-enter the watchers with length 1.
                    edittext3.setFocusableInTouchMode(true);
                    edittext2.setFocusableInTouchMode(false);
                    edittext3.setFocusableInTouchMode(true);
                    edittext2.setFocusableInTouchMode(false);
                    edittext3.setText("" + one.charAt(1));
                    edittext3.requestFocus();
                    edittext3.setSelection(edittext3.getText().length());
                    edittext2.setText("" + one.charAt(0));

                    // move to first edit text
                } else {

                    // On clear, this box stops taking touch focus and box 1 regains it. The cursor
                    // goes to the end of box 1's text, so the next backspace deletes its digit.
                    edittext2.setFocusableInTouchMode(false);
                    edittext1.setFocusableInTouchMode(true);
                    edittext2.setBackgroundResource(R.drawable.circular_gradient);
                    enter_pin.set(1, "");
                    edittext1.requestFocus();
                    edittext1.setSelection(edittext1.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        // Same pattern for slot 2; overflow moves on to box 4, and a clear moves back to box 2.
        edittext3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String two = s.toString();
                String one = edittext3.getText().toString();

                if (one.length() == 1) {
                    enter_pin.set(2, one);
                    edittext3.setBackgroundResource(R.drawable.circular_blue_gradient);


                    // keep the first digit here and move the second one to the next box.
                } else if (one.length() == 2) {
                    // Box 4's watcher records the moved character as slot 3, then this box is
                    // trimmed to its first character.
                    edittext3.setFocusableInTouchMode(false);
                    edittext4.setFocusableInTouchMode(true);
                    edittext4.setText("" + one.charAt(1));
                    edittext3.setFocusableInTouchMode(false);
                    edittext4.setFocusableInTouchMode(true);
                    edittext4.requestFocus();
                    edittext4.setSelection(edittext4.getText().length());
                    edittext3.setText("" + one.charAt(0));

                    // move back to second edit text
                } else {
                    // The slot is cleared before focus moves, so the joined PIN never keeps a
                    // digit whose box is empty.
                    enter_pin.set(2, "");
                    edittext3.setFocusableInTouchMode(false);
                    edittext3.setBackgroundResource(R.drawable.circular_gradient);
                    edittext2.setFocusableInTouchMode(true);
                    edittext2.requestFocus();
                    edittext2.setSelection(edittext2.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        // The last box of the first row: it never forwards characters, and it does not move focus
        // to the confirmation row.
        edittext4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String three = s.toString();
                String one = edittext4.getText().toString();

                // A complete digit here hides the keyboard; the user then taps box 5 or OK.
                if (one.length() == 1) {
                    enter_pin.set(3, one);
                    edittext4.setBackgroundResource(R.drawable.circular_blue_gradient);
                    edittext4.requestFocus();
                    edittext4.setSelection(edittext4.getText().length());
                    hideSoftKeyboard();
                } else if (one.length() == 2) {
                    // With no next box, a second character is dropped: "52" is reset to "5", which
                    // re-enters this watcher with length 1 and stores "5" in slot 3.
                    edittext4.setText("" + one.charAt(0));
                    edittext4.setSelection(edittext4.getText().length());
                } else {
                    // Clearing the last box moves focus back to box 3 with the cursor at its end.
                    enter_pin.set(3, "");
                    edittext4.setFocusableInTouchMode(false);
                    edittext3.setFocusableInTouchMode(true);
                    edittext4.setBackgroundResource(R.drawable.circular_gradient);
                    edittext3.requestFocus();
                    edittext3.setSelection(edittext3.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Unused; present only to satisfy the TextWatcher interface.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // The confirmation row repeats the first row's logic, writing into Re_enter_pin instead of
        // enter_pin.
        edittext5.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String one = edittext5.getText().toString();

                // One character: store it as the first confirmation digit.
                if (one.length() == 1) {

                    Re_enter_pin.set(0, one);
                    edittext5.setBackgroundResource(R.drawable.circular_blue_gradient);


                    // keep the first digit here and move the second one to the next box.
                } else if (one.length() == 2) {

                    // Overflow goes to box 6, whose watcher stores it in slot 1; this box is then
                    // trimmed to its first character.
                    edittext6.setFocusableInTouchMode(true);
                    edittext5.setFocusableInTouchMode(false);
                    edittext6.setText("" + one.charAt(1));
                    edittext6.setFocusableInTouchMode(true);
                    edittext5.setFocusableInTouchMode(false);
                    edittext6.requestFocus();
                    edittext6.setSelection(edittext6.getText().length());
                    edittext5.setText("" + one.charAt(0));

                    // box cleared: reset its digit.
                } else {
                    // Box 5 begins its row, so a clear resets slot 0 and leaves focus here rather
                    // than jumping back to box 4.
                    edittext5.setBackgroundResource(R.drawable.circular_gradient);
                    Re_enter_pin.set(0, "");

                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        // Confirmation slot 1; a clear moves focus back to box 5.
        edittext6.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String one = edittext6.getText().toString();
                String two = s.toString();

                if (one.length() == 1) {

                    Re_enter_pin.set(1, one);
                    edittext6.setBackgroundResource(R.drawable.circular_blue_gradient);


                    // keep the first digit here and move the second one to the next box.
                } else if (one.length() == 2) {

                    // Box 7 receives the second character, and its watcher records it in slot 2.
                    edittext7.setFocusableInTouchMode(true);
                    edittext6.setFocusableInTouchMode(false);
                    edittext7.setFocusableInTouchMode(true);
                    edittext6.setFocusableInTouchMode(false);
                    edittext7.setText("" + one.charAt(1));
                    edittext7.requestFocus();
                    edittext7.setSelection(edittext7.getText().length());
                    edittext6.setText("" + one.charAt(0));

                    // move to first re-enter edit text
                } else {

                    // On clear, box 5 regains touch focus and its cursor is put after its digit.
                    edittext6.setFocusableInTouchMode(false);
                    edittext5.setFocusableInTouchMode(true);
                    edittext6.setBackgroundResource(R.drawable.circular_gradient);
                    Re_enter_pin.set(1, "");
                    edittext5.requestFocus();
                    edittext5.setSelection(edittext5.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        // Confirmation slot 2; overflow goes to box 8, and a clear moves back to box 6.
        edittext7.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String two = s.toString();
                String one = edittext7.getText().toString();

                if (one.length() == 1) {
                    Re_enter_pin.set(2, one);
                    edittext7.setBackgroundResource(R.drawable.circular_blue_gradient);


                    // keep the first digit here and move the second one to the next box.
                } else if (one.length() == 2) {
                    // Box 8's watcher records the moved character in slot 3 before this box is
                    // trimmed.
                    edittext7.setFocusableInTouchMode(false);
                    edittext8.setFocusableInTouchMode(true);
                    edittext8.setText("" + one.charAt(1));
                    edittext7.setFocusableInTouchMode(false);
                    edittext8.setFocusableInTouchMode(true);
                    edittext8.requestFocus();
                    edittext8.setSelection(edittext8.getText().length());
                    edittext7.setText("" + one.charAt(0));

                    // move back to second re-enter edit text
                } else {
                    // The slot is cleared before focus moves back to box 6.
                    Re_enter_pin.set(2, "");
                    edittext7.setFocusableInTouchMode(false);
                    edittext7.setBackgroundResource(R.drawable.circular_gradient);
                    edittext6.setFocusableInTouchMode(true);
                    edittext6.requestFocus();
                    edittext6.setSelection(edittext6.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        // Final confirmation box; like box 4, it drops extra characters instead of forwarding
        // them.
        edittext8.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                String three = s.toString();
                String one = edittext8.getText().toString();

                // A complete final digit hides the keyboard so the OK button can be reached.
                if (one.length() == 1) {
                    Re_enter_pin.set(3, one);
                    edittext8.setBackgroundResource(R.drawable.circular_blue_gradient);
                    edittext8.requestFocus();
                    edittext8.setSelection(edittext8.getText().length());
                    hideSoftKeyboard();
                } else if (one.length() == 2) {
                    // Keep only the first character; the resulting setText re-enters this watcher
                    // with length 1.
                    edittext8.setText("" + one.charAt(0));
                    edittext8.setSelection(edittext8.getText().length());
                } else {
                    // On clear, focus returns to box 7 with the cursor at the end of its text.
                    Re_enter_pin.set(3, "");
                    edittext8.setFocusableInTouchMode(false);
                    edittext7.setFocusableInTouchMode(true);
                    edittext8.setBackgroundResource(R.drawable.circular_gradient);
                    edittext7.requestFocus();
                    edittext7.setSelection(edittext7.getText().length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // Validates both entries in a fixed order and only sends the request when every check
        // passes; each failed check shows its own message.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every slot holds "" or one character, so the joined length equals the number of
                // filled boxes. For example, slots "1", "", "3", "4" join to "134", length 3,
                // which fails the four-digit check.
                enterPin = TextUtils.join("", enter_pin);
                re_enter_Pin = TextUtils.join("", Re_enter_pin);

                // Connectivity is checked before any validation; offline, the user gets the error
                // dialog instead of the input checks.
                if (Constant_Class.isNetworkAvailable(getApplicationContext())) {

                    // The progress dialog is shown before validation, so every branch below
                    // dismisses it, and on the request path the callbacks dismiss it.
                    pDialog = new Dialog(Set_Pin.this);
                    pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    pDialog.setContentView(R.layout.progress_bar);
                    pDialog.setCancelable(false);
                    pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    pDialog.show();

                    // Checks run in this order: first entry present, first entry has four digits,
                    // confirmation present, confirmation has four digits, then both are equal.
                    if (enterPin != "" && (enterPin.length() != 0)) {

                        // A length of 4 means all four boxes of the row are filled, because each
                        // slot contributes at most one character.
                        if (enterPin.length() == 4) {

                            if (re_enter_Pin != "" && (re_enter_Pin.length() != 0)) {

                                if (re_enter_Pin.length() == 4) {

                                    // equals compares content, so "1234" against "1243" fails here
                                    // and shows the mismatch dialog.
                                    if (enterPin.equals(re_enter_Pin)) {

                                        // A fresh client is built per submission; its interceptor
                                        // reads re_enter_Pin when the request runs.
                                        retrofitInterface = SetpinHeader();
                                        // The request runs asynchronously; Retrofit on Android
                                        // delivers these callbacks on the main thread, so they can
                                        // show dialogs directly.
                                        retrofitInterface.getPinResponse().enqueue(new Callback<Pin_Response_Pojo>() {
                                            @Override
                                            public void onResponse(Call<Pin_Response_Pojo> call, Response<Pin_Response_Pojo> response) {

                                                try {

                                                    // A null body, an empty response list or a null
                                                    // message throws here, and the catch below turns it
                                                    // into the generic failure alert.
                                                    String msg = response.body().getResponseObject().get(0).getMessage();

                                                    // Success is recognised only by this exact server
                                                    // text; any other message is shown to the user as
                                                    // the server sent it.
                                                    if(msg.equals("Information save successfully.")) {
                                                        pDialog.dismiss();

                                                        final AlertDialog.Builder builder = new AlertDialog.Builder(Set_Pin.this);
                                                        builder.setTitle(null);
                                                        builder.setMessage("Pin Saved Successfully.\n You can use the Saved Pin to login to the application.\n In-case you forgot your pin, use the Reset Pin option.");
                                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();

                                                                // The stored PIN is re_enter_Pin, which by this
                                                                // point equals enterPin.
                                                                session.PutServerPin(re_enter_Pin);

                                                                // Verify_pin is started only after the user
                                                                // acknowledges the success dialog.
                                                                Intent intent = new Intent(Set_Pin.this, Verify_pin.class);
                                                                startActivity(intent);
                                                            }
                                                        });
                                                        builder.create().show();
                                                    } else {
                                                        pDialog.dismiss();
                                                        Constant_Class.showAlert(Set_Pin.this, msg);
                                                    }

                                                }catch (Exception e) {
                                                    // Covers parse and null failures in the response
                                                    // handling; the dialog is dismissed first so the
                                                    // alert is not hidden behind it.
                                                    pDialog.dismiss();
                                                    e.printStackTrace();
                                                    Constant_Class.showAlert(Set_Pin.this, "Pin could not be saved. Please try again.");
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<Pin_Response_Pojo> call, Throwable t) {
                                                // Called for transport failures, such as a timeout
                                                // or no connection, and for a response body that
                                                // cannot be converted.
                                                pDialog.dismiss();
                                                t.printStackTrace();
                                                Constant_Class.showAlert(Set_Pin.this, "Pin could not be saved. Please check your connection and try again.");
                                            }
                                        });

                                    } else {
                                        // Both rows are complete but differ; the dialog cannot be
                                        // cancelled, so the user must press OK before editing.
                                        pDialog.dismiss();

                                        final AlertDialog.Builder builder = new AlertDialog.Builder(Set_Pin.this);
                                        builder.setTitle(null);
                                        builder.setMessage("Enter pin does not match.\n Please enter valid Pin.");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }

                                } else {
                                    // The confirmation row has one to three digits filled.
                                    pDialog.dismiss();

                                    final AlertDialog.Builder builder = new AlertDialog.Builder(Set_Pin.this);
                                    builder.setTitle(null);
                                    builder.setMessage("Please Re-enter the correct PIN");
                                    builder.setCancelable(false);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }

                            } else {
                                // The confirmation row is entirely empty.
                                pDialog.dismiss();

                                final AlertDialog.Builder builder = new AlertDialog.Builder(Set_Pin.this);
                                builder.setTitle(null);
                                builder.setMessage("Please Re-Enter the PIN");
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        } else {
                            // The first row has one to three digits filled.
                            pDialog.dismiss();

                            final AlertDialog.Builder builder = new AlertDialog.Builder(Set_Pin.this);
                            builder.setTitle(null);
                            builder.setMessage("Please enter the correct PIN");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        // The first row is entirely empty.
                        pDialog.dismiss();

                        final AlertDialog.Builder builder = new AlertDialog.Builder(Set_Pin.this);
                        builder.setTitle(null);
                        builder.setMessage("Please Enter the PIN");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                } else {
                    // pDialog is null if OK has not yet been tapped; otherwise it is the dialog of
                    // an earlier tap.
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }

                    Something_wrong();
                }
            }
        });
    }

    /**
     * Back always goes to the login screen and finishes this activity, so returning there does not
     * come back to a half-entered PIN.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(Set_Pin.this, Login.class);
        startActivity(i);
        finish();
    }

    /**
     * Shows a non-cancellable error; OK sends the user to the home screen and finishes this
     * activity.
     */
    private AlertDialog Something_wrong() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Sorry, something went wrong.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // ACTION_MAIN with CATEGORY_HOME opens the device's home screen;
                        // FLAG_ACTIVITY_NEW_TASK starts it as its own task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.create();

        // show() builds the dialog from the builder, displays it and returns it.
        return builder.show();
    }


    // hide keyboard programmatically
    public void hideSoftKeyboard() {

        // getCurrentFocus() is null when no view has focus; the guard avoids calling
        // getWindowToken on null.
        if (getCurrentFocus() != null) {

            InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    /**
     * Builds the Retrofit service used for the save-PIN call, with headers added to each of its
     * requests.
     */
    private RetrofitInterface SetpinHeader() {

        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // OkHttp calls this for every request made through the client, so header values are read
        // at send time rather than when the client is built.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The original request is rebuilt with extra headers; its method and body are
                // carried over unchanged.
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("ClientBasicInfoId", session.Getbasicinfoid())
                        .addHeader("PIN", re_enter_Pin)
                        .addHeader("LoginType", session.Get_login_type())
                        .method(original.method(), original.body());

                // OkHttp's addHeader throws NullPointerException for a null value, so both session
                // values and the PIN must be non-null by now.
                Request request = requestBuilder.build();
                // proceed hands the modified request to the next interceptor, and finally to the
                // network.
                return chain.proceed(request);
            }
        });

        // Application interceptors run in the order added, so the logging interceptor sees the
        // request after the headers are attached; the five-minute limits apply to connecting and
        // to each read.
        OkHttpClient client = httpClient
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addInterceptor(Constant_Class.getHttpLoggingInterceptor())
                .build();

        // The Gson converter parses the response JSON into Pin_Response_Pojo for the callback.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.pinapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Retrofit generates the RetrofitInterface implementation, whose calls go through the
        // client configured above.
        RetrofitInterface retrofitInterface = retrofit.create(RetrofitInterface.class);
        return retrofitInterface;
    }


}
