/*
 * Collects a new client's gender, date of birth, address, state and optional nominee on one
 * onboarding screen, validates them when Next is tapped, writes them into
 * OnBoarding_SessionManager and opens Bank_and_Fatca_details. onCreate wires every view listener
 * and starts two requests to the same master-data endpoint: one fills the state lists and one
 * fills the relationship lists, and the searchable popups read both. The nominee checkbox, the
 * callNomineeDialog choice and the nominee date picker set the shared fields Nominee_flag,
 * nominee_dialog, str_check_status and str_nom_dob_flag, and the Next handler branches on them.
 * When the session's back flag equals "BankToBasic", the relationship response calls
 * SetBasicDetails to refill the form from the session. Dates are shown as dd/MM/yyyy, and the
 * nominee save paths reorder them to MM/dd/yyyy.
 */
package com.drameren.kvcfin.kvcfinancial.ClientOnBoarding;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.Login;
import com.drameren.kvcfin.kvcfinancial.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity behind the basic-details step; it keeps every form value in instance fields between
 * listener callbacks rather than reading all views at one point.
 */
public class BasicDetails extends AppCompatActivity {
    /**
     * Shared store the Next handler writes to and SetBasicDetails reads from; it is created first
     * in onCreate because later steps call it.
     */
    OnBoarding_SessionManager onBoarding_sessionManager;
    /**
     * linear_nominee wraps all nominee inputs, and linear_nominee_pan and linear_nominee_guardian
     * are swapped by the nominee age check, so only one of them is visible at a time once a
     * nominee DOB is picked.
     */
    LinearLayout linear_male, linear_female, linear_DOB, linear_nominee, linear_nominee_dob, linear_nominee_pan, linear_nominee_guardian, linear_view;
    AppCompatCheckBox checkBox_showNominee;
    TextView textView_female, textView_male;
    EditText edtText_signup_DOB, edtText_state, edtText_signup_nominee_DOB, edtText_relationShip,
            edtText_address,edtText_addresstwo,edtText_addressthree,edtText_pinCode,
            edtText_city,edtText_nominee_name, edtText_nominee_pan, edtText_nominee_guardian;
    ImageView imgView_back;
    Button btn_next;
    private SimpleDateFormat dateFormatter, dateFormatter_show;
    /**
     * Holds "M" or "F"; it starts as "M" to match the male button that onCreate highlights by
     * default.
     */
    String str_gender = "M";
    /**
     * str_state mirrors the state text, and str_state_code is set only by a popup pick or a
     * session restore, so typing into edtText_state alone never changes the code.
     */
    String str_state = "";
    String str_state_code = "";
    /**
     * str_nominee_id is looked up from the picked relationship name; the Next handler later
     * overwrites str_nominee_type with the field text but leaves the id alone.
     */
    String str_nominee_type = "";
    String str_nominee_id = "";
    String str_dob = "";
    /**
     * Nothing on this screen assigns the Aadhaar value except SetBasicDetails, so it is saved as
     * whatever was last restored, or as an empty string.
     */
    String str_aadhar = "";
    /**
     * "0" means the nominee section is on and "1" means it is off; the checkbox listener keeps it
     * in step with Nominee_flag.
     */
    String str_check_status = "1";
    String str_address = "";
    String str_address2 = "";
    String str_address3 = "";
    String str_pincode = "";
    String str_city = "";
    String str_nominee_name = "";
    String str_nominee_dob = "";
    String str_nominee_pan = "";
    String str_guardian_name = "";
    /**
     * True while the nominee form is shown; the Next handler uses it to choose between nominee
     * validation and the no-nominee path.
     */
    Boolean Nominee_flag = false;
    /**
     * Becomes true once the user answers the no-nominee dialog either way, so later Next taps with
     * no nominee save directly instead of asking again.
     */
    Boolean nominee_dialog = false;
    /**
     * Matches exactly five uppercase letters, four digits and one uppercase letter, with no other
     * characters, because matches() needs the whole input to fit: "ABCDE1234F" fits, "abcde1234f"
     * does not.
     */
    Pattern pan_pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");

    private DatePickerDialog select_DOB, select_nominee_DOB;
    /**
     * Calendars that back the two pickers; each starts at the current moment, and its onDateSet
     * rewrites it with the chosen day.
     */
    Calendar newDate = Calendar.getInstance();
    Calendar newDate_nom = Calendar.getInstance();
    /**
     * Nominee birth date built at midnight of the picked day; the adult check in the nominee
     * picker compares it to a point exactly 18 years back.
     */
    Calendar userAge;


    //RetrofitInterface
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * Parallel lists that must keep the same order: index i of state_Name is the display name
     * whose code is at index i of state_id.
     */
    List<StateEntity> state_array_of_response;
    ArrayList<String> state_Name, state_id;

    //RelationShip Type
    List<NomineeEntity> nominee_array_of_response;
    /**
     * Relationship names and ids in matching order, filled by getRelationShipData; they stay null
     * until that response succeeds, and the popup click checks for that.
     */
    ArrayList<String> nominee_type, nominee_id;
    /**
     * Shared by both popups: whichever popup opened last owns it, and the delayed selection
     * runnable reads this field when it runs.
     */
    ListView list_popup;

    /**
     * Holds the popup that is open now, so the dismiss handlers and the delayed selection close
     * the correct window.
     */
    PopupWindow pw;
    /**
     * Set by the nominee picker to "less_than" when the nominee is under 18 and to "greater_than"
     * otherwise; it stays empty until a nominee DOB is picked or restored, and Next chooses the
     * guardian or PAN checks from it.
     */
    String str_nom_dob_flag="";


    /**
     * Builds the whole screen: binds views, sets the default gender and nominee state, starts the
     * data requests, then attaches the popup, picker, watcher and button listeners that share the
     * fields above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_details);

        // Must exist before getSpinnerData runs, because the relationship response may call
        // SetBasicDetails, which reads this manager.
        onBoarding_sessionManager = new OnBoarding_SessionManager(BasicDetails.this);
        // Same pattern that updateDisplay uses and that the Next handler splits on "/", so the day
        // is always the first part and the month the second.
        dateFormatter_show = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        btn_next = (Button) findViewById(R.id.btn_next);
        linear_male = (LinearLayout) findViewById(R.id.linear_male);
        linear_female = (LinearLayout) findViewById(R.id.linear_female);
        linear_DOB = (LinearLayout) findViewById(R.id.linear_DOB);
        linear_nominee = (LinearLayout) findViewById(R.id.linear_nominee);
        linear_nominee_dob = (LinearLayout) findViewById(R.id.linear_nominee_dob);
        linear_nominee_pan = (LinearLayout) findViewById(R.id.linear_nominee_pan);
        linear_nominee_guardian = (LinearLayout) findViewById(R.id.linear_nominee_guardian);
        linear_view = (LinearLayout) findViewById(R.id.linear_view);


        checkBox_showNominee = (AppCompatCheckBox) findViewById(R.id.checkBox_showNominee);
        imgView_back = (ImageView) findViewById(R.id.imgView_back);
        textView_male = (TextView) findViewById(R.id.textView_male);
        textView_female = (TextView) findViewById(R.id.textView_female);
        edtText_signup_DOB = (EditText) findViewById(R.id.edtText_signup_DOB);
        edtText_state = (EditText) findViewById(R.id.edtText_state);
        edtText_signup_nominee_DOB = (EditText) findViewById(R.id.edtText_signup_nominee_DOB);
        edtText_relationShip = (EditText) findViewById(R.id.edtText_relationShip);
        edtText_address = (EditText) findViewById(R.id.edtText_address);
        edtText_addresstwo = (EditText) findViewById(R.id.edtText_addresstwo);
        edtText_addressthree = (EditText) findViewById(R.id.edtText_addressthree);
        edtText_pinCode = (EditText) findViewById(R.id.edtText_pinCode);
        edtText_city = (EditText) findViewById(R.id.edtText_city);
        edtText_nominee_name = (EditText) findViewById(R.id.edtText_nominee_name);
        edtText_nominee_pan = (EditText) findViewById(R.id.edtText_nominee_pan);
        edtText_nominee_guardian = (EditText) findViewById(R.id.edtText_nominee_guardian);

        // Neither PAN nor guardian applies until a nominee DOB is picked, so both start hidden.
        linear_nominee_pan.setVisibility(View.GONE);
        linear_nominee_guardian.setVisibility(View.GONE);

        // Shows male as selected, matching the default str_gender value of "M".
        linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
        textView_male.setTextColor(getResources().getColor(R.color.white));
        linear_female.setBackgroundDrawable(null);
        textView_female.setTextColor(getResources().getColor(R.color.Bluelight));

        // Starts unchecked; on a fresh state the checkbox listener does not fire, so Nominee_flag
        // keeps its default of false and str_check_status keeps "1".
        checkBox_showNominee.setChecked(false);
        //get Spinner Data(State and Nominee Relation)
        getSpinnerData();

        // ImageView BackPress...
        imgView_back.setOnClickListener(new View.OnClickListener() {

            // Asks before leaving; "Quit" opens Login and finishes this activity, while "Continue"
            // just closes the dialog. Unlike onBackPressed's Quit, this path does not clear the session.
            @Override
            public void onClick(View v) {
                // The dialog is not cancelable, so the user has to tap one of the two buttons to
                // close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(BasicDetails.this);
                builder.setMessage("Your account is created, however you will not be able to use all features of the platform. Are you sure you do not want to continue?");
                builder.setCancelable(false);

                builder.setPositiveButton(
                        "Continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //close the dialog
                                dialog.dismiss();

                            }
                        });

                builder.setNegativeButton(
                        "Quit",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Starts Login and then finishes this screen, so it is no longer
                                // in the back stack.
                                Intent l = new Intent(BasicDetails.this, Login.class);
                                startActivity(l);
                                finish();
                            }
                        });


                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();

                // The buttons exist only after show(), so the text colour and size are set after
                // the dialog is displayed.
                Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(getResources().getColor(R.color.half_black));
                nbutton.setTextSize(14.5f);
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(getResources().getColor(R.color.Bluetext));
                pbutton.setTextSize(14.5f);
            }
        });


        //Dialogue to disable future date
        Date today = new Date();
        // Builds the latest allowed client birth date: now minus 18 years, so the picker cannot
        // choose anyone younger than 18.
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.YEAR, -18);
        // Epoch milliseconds of that limit, passed to setMaxDate on the client picker below.
        long mintime = c.getTime().getTime();

        // Adding zero years leaves c1 at the present moment, so minTime is "now" and only stops
        // future nominee birth dates.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(today);
        c1.add(Calendar.YEAR, 0);
        long minTime = c1.getTime().getTime();


        //_______________STATE POP_UP__________
        edtText_state.setOnClickListener(new View.OnClickListener() {
            // Opens the searchable state list; it does nothing until getStateData has filled
            // state_Name, so a failed or pending request leaves the click with no effect.
            @Override
            public void onClick(View view) {

                // Guards against a null list before the response arrives and against an empty list
                // after a failed one.
                if (state_Name != null && state_Name.size() != 0) {

                    // inflate the layout of the popup window
                    LayoutInflater inflater = getLayoutInflater();
                    View popupView = inflater.inflate(R.layout.state_popup, null);
                    final EditText edit_search = (EditText) popupView.findViewById(R.id.edit_search);
                    LinearLayout linear_dismiss = (LinearLayout) popupView.findViewById(R.id.linear_dismiss);
                    list_popup = (ListView) popupView.findViewById(R.id.list_popup);
                    // The adapter wraps state_Name directly, and its filter creates a narrowed
                    // view, so positions in the shown list can differ from indexes in state_Name.
                    final ArrayAdapter<String> aa = new ArrayAdapter<String>(BasicDetails.this, android.R.layout.simple_list_item_1, state_Name);
                    list_popup.setAdapter(aa);

                    // create the popup window
                    int width = LinearLayout.LayoutParams.MATCH_PARENT;
                    int height = LinearLayout.LayoutParams.MATCH_PARENT;
                    boolean focusable = true; // lets taps outside the popup also dismiss it
                    // A full-screen, focusable popup, anchored to linear_view only to get a window
                    // token.
                    pw = new PopupWindow(popupView, width, height, focusable);

                    // set an animation style
                    pw.setAnimationStyle(R.style.animationName);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window tolken
                    pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);


                    //Popup search of list
                    edit_search.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Narrows the shown names as the user types; the adapter's built-in
                            // filter matches each name against the typed text.
                            aa.getFilter().filter(s);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                    });

                    // On Dismiss of PopUP
                    linear_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pw.dismiss();
                        }
                    });

                    // A tap is handled 250 ms later through a Handler on the main thread; the name
                    // and code are stored and the popup closes.
                    list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                            // selected item
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // Reads the name from the filtered list, which is the only
                                    // position-safe source after a search.
                                    str_state = list_popup.getItemAtPosition(position).toString();
                                    // Maps the name back to its index in the full list, so the
                                    // matching code comes from state_id. With duplicate names,
                                    // indexOf returns the first one.
                                    int ID = state_Name.indexOf(str_state);
                                    str_state_code = state_id.get(ID);
                                    Log.e("State ID", str_state_code);
                                    edtText_state.setText(str_state);
                                    //Dismiss Popup
                                    pw.dismiss();
                                }
                            }, 250);


                        }

                    });
                }
            }
        });

        //___________Relation_ship Popup________________________
        edtText_relationShip.setOnClickListener(new View.OnClickListener() {
            // Same popup flow as the state picker, but over the relationship names and ids from
            // getRelationShipData.
            @Override
            public void onClick(View view) {
                // Nothing opens until the relationship response has filled nominee_type with at
                // least one entry.
                if (nominee_type != null && nominee_type.size() != 0) {

                    // inflate the layout of the popup window
                    LayoutInflater inflater = getLayoutInflater();
                    View popupView = inflater.inflate(R.layout.state_popup, null);
                    final EditText edit_search = (EditText) popupView.findViewById(R.id.edit_search);
                    LinearLayout linear_dismiss = (LinearLayout) popupView.findViewById(R.id.linear_dismiss);
                    list_popup = (ListView) popupView.findViewById(R.id.list_popup);
                    // The adapter wraps nominee_type, so searching filters that list in place of
                    // state names.
                    final ArrayAdapter<String> aa = new ArrayAdapter<String>(BasicDetails.this, android.R.layout.simple_list_item_1, nominee_type);
                    list_popup.setAdapter(aa);

                    // create the popup window
                    int width = LinearLayout.LayoutParams.MATCH_PARENT;
                    int height = LinearLayout.LayoutParams.MATCH_PARENT;
                    boolean focusable = true; // lets taps outside the popup also dismiss it
                    pw = new PopupWindow(popupView, width, height, focusable);

                    // set an animation style
                    pw.setAnimationStyle(R.style.animationName);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window tolken
                    pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);


                    //Popup search of list
                    edit_search.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            aa.getFilter().filter(s);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }
                    });

                    // On Dismiss of PopUP
                    linear_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pw.dismiss();
                        }
                    });

                    list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                            // selected item
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // The filtered position gives the name, and indexOf on the
                                    // full nominee_type list gives the index into nominee_id; for
                                    // example, if the second item shown after a search is the
                                    // fifth full entry, its id comes from index 4.
                                    str_nominee_type = list_popup.getItemAtPosition(position).toString();
                                    int ID = nominee_type.indexOf(str_nominee_type);
                                    str_nominee_id = nominee_id.get(ID);
                                    Log.e("Nominee ID", str_nominee_id);
                                    edtText_relationShip.setText(str_nominee_type);
                                    //Dismiss Popup
                                    pw.dismiss();
                                }
                            }, 250);


                        }

                    });
                }
            }
        });


        //select DOB
        select_DOB = new DatePickerDialog(BasicDetails.this, new DatePickerDialog.OnDateSetListener() {
            // Writes the picked day into newDate and shows it as dd/MM/yyyy, the format the Next
            // handler later splits.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                newDate.set(year, monthOfYear, dayOfMonth);
                edtText_signup_DOB.setText(dateFormatter_show.format(newDate.getTime()));
            }
        }, newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));

        // Limits the client picker to the date 18 years ago, so every selectable client DOB
        // belongs to someone aged 18 or more.
        select_DOB.getDatePicker().setMaxDate(mintime);

        //select select_nominee_DOB
        select_nominee_DOB = new DatePickerDialog(BasicDetails.this, new DatePickerDialog.OnDateSetListener() {
            // After a pick, decides whether the nominee is a minor and switches between the
            // guardian field and the PAN field.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Keeps newDate_nom on the chosen day so the picker reopens there.
                newDate_nom.set(year, monthOfYear, dayOfMonth);
                userAge = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                // A fresh GregorianCalendar holds the current moment, including the time of day,
                // before 18 years are subtracted.
                Calendar minAdultAge = new GregorianCalendar();
                minAdultAge.add(Calendar.YEAR, -18);
                // True when the birth date falls after the 18-year point, meaning under 18.
                // Someone born on today's day 18 years ago is at midnight, which is before the
                // threshold's time of day, so they count as adult and get "greater_than".
                if (minAdultAge.before(userAge)) {
                    //NOminee Gardian Visible
                    linear_nominee_pan.setVisibility(View.GONE);
                    linear_nominee_guardian.setVisibility(View.VISIBLE);
                    str_nom_dob_flag="less_than";
                    updateDisplay(userAge);
                } else {
                    // age is 18 or above
                    linear_nominee_pan.setVisibility(View.VISIBLE);
                    linear_nominee_guardian.setVisibility(View.GONE);
                    str_nom_dob_flag="greater_than";
                    updateDisplay(userAge);
                }

            }
        }, newDate_nom.get(Calendar.YEAR), newDate_nom.get(Calendar.MONTH), newDate_nom.get(Calendar.DAY_OF_MONTH));

        // Only birth dates up to today are allowed for the nominee; minors are allowed on purpose
        // and need a guardian.
        select_nominee_DOB.getDatePicker().setMaxDate(minTime);

        //Select gender
        linear_male.setOnClickListener(new View.OnClickListener() {
            // Marks male as selected by swapping background and text colours with the female
            // option, and records "M".
            @Override
            public void onClick(View v) {
                linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_male.setTextColor(getResources().getColor(R.color.white));
                linear_female.setBackgroundDrawable(null);
                textView_female.setTextColor(getResources().getColor(R.color.Bluelight));
                str_gender = "M";
            }
        });

        // Mirror of the male handler: highlights female, clears the male background and records
        // "F".
        linear_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_female.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_female.setTextColor(getResources().getColor(R.color.white));
                linear_male.setBackgroundDrawable(null);
                textView_male.setTextColor(getResources().getColor(R.color.Bluelight));
                str_gender = "F";
            }
        });

        // The row and the text field both open the same client DOB picker, so a tap on either
        // works.
        linear_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_DOB.show();
            }
        });

        edtText_signup_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_DOB.show();
            }
        });

        // Both the nominee DOB field and its row open the nominee picker, which also sets the age
        // flag.
        edtText_signup_nominee_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_nominee_DOB.show();
            }
        });

        linear_nominee_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_nominee_DOB.show();
            }
        });
//--------Nominee check box Value_________
        checkBox_showNominee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Keeps the nominee section, Nominee_flag and str_check_status in step with the
            // checkbox.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //show nominee details
                    str_check_status = "0";
                    linear_nominee.setVisibility(View.VISIBLE);
                    Nominee_flag = true;

                } else {
                    // Unchecking clears every nominee input, so an earlier nominee does not reach
                    // the session through the no-nominee path. The PAN row and the age flag are
                    // not reset here.
                    str_check_status = "1";
                    Nominee_flag = false;
                    linear_nominee.setVisibility(View.GONE);
                    // The guardian row is hidden explicitly because it sits outside the visibility
                    // that linear_nominee controls.
                    linear_nominee_guardian.setVisibility(View.GONE);
                    edtText_nominee_name.setText("");
                    edtText_signup_nominee_DOB.setText("");
                    edtText_nominee_pan.setText("");
                    edtText_nominee_guardian.setText("");
                    edtText_relationShip.setText("");
                }
            }
        });

        //pincode Text Changed Listener
        edtText_pinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Checks the PIN after every edit, so any length other than 6 puts focus on the field
            // and shows the error again.
            @Override
            public void afterTextChanged(Editable mNew) {
                str_pincode = edtText_pinCode.getText().toString();
                // Only a length of exactly 6 passes; the characters themselves are not checked
                // here.
                if (str_pincode.length() == 6) {
                    str_pincode = edtText_pinCode.getText().toString();
                } else {
                    edtText_pinCode.requestFocus();
                    edtText_pinCode.setError("Enter a valid PIN code.");
                }
            }
        });

        //PAN Text Changed Listener
        edtText_nominee_pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Checks the nominee PAN live, but only once it reaches 10 characters, so partial
            // input shows no error.
            @Override
            public void afterTextChanged(Editable mNew) {
                str_nominee_pan = edtText_nominee_pan.getText().toString();
                // The matcher is built before the length test, but the pattern is applied only to
                // 10-character input.
                Matcher pan_pattern_match = pan_pattern.matcher(str_nominee_pan);

                if (str_nominee_pan.length() == 10) {
                    if (pan_pattern_match.matches()) {
                        str_nominee_pan = edtText_nominee_pan.getText().toString();
                    } else {
                        edtText_nominee_pan.requestFocus();
                        edtText_nominee_pan.setError("Enter valid PAN Number.");
                    }
                } else {
                    // At any length other than 10 the error is removed, so deleting one character
                    // from a wrong PAN hides the warning until it is 10 again.
                    edtText_nominee_pan.setError(null);
                }


            }
        });
//-------------------BUTTON NEXT________________________
        btn_next.setOnClickListener(new View.OnClickListener() {

            // Runs the checks in order and stops at the first failure: DOB, address, PIN, city,
            // state, then either the nominee checks or the no-nominee dialog. Only a full pass
            // saves to the session and moves on.
            @Override
            public void onClick(View view) {
                // Every value is read from its view again here, so edits made after a popup or
                // picker still count. The exception is str_state_code, which only a popup pick or
                // a restore sets.
                str_dob = edtText_signup_DOB.getText().toString();
                str_address = edtText_address.getText().toString();
                str_address2 = edtText_addresstwo.getText().toString();
                str_address3 = edtText_addressthree.getText().toString();
                str_pincode = edtText_pinCode.getText().toString();
                str_city = edtText_city.getText().toString();
                str_state = edtText_state.getText().toString();

                // Nominee values are read even when the nominee section is off; after the checkbox
                // has been unchecked these are empty strings.
                str_nominee_name = edtText_nominee_name.getText().toString();
                str_nominee_dob = edtText_signup_nominee_DOB.getText().toString();
                str_nominee_pan = edtText_nominee_pan.getText().toString();
                str_guardian_name=edtText_nominee_guardian.getText().toString();
                str_nominee_type=edtText_relationShip.getText().toString();

                //validationChecking
                if (str_dob.length() == 0 || str_dob.equals("")) {
                    // A missing DOB is reported through an alert instead of a field error, since
                    // the DOB field is filled by a picker.
                    OnBoarding_constant_Class.Alert_DOB(BasicDetails.this);

                } else if (str_address.length() == 0 || str_address.equals("")) {
                    edtText_address.requestFocus();
                    edtText_address.setError("Enter Address");
                } else if (str_pincode.length() == 0 || str_pincode.equals("")) {
                    edtText_pinCode.requestFocus();
                    edtText_pinCode.setError("Enter Pin Code");
                } else if (str_pincode.length() != 6) {
                    // Shows the same message as the live watcher when the PIN is present but not
                    // exactly 6 characters long.
                    edtText_pinCode.requestFocus();
                    edtText_pinCode.setError("Enter a valid PIN code.");
                } else if (str_city.length() == 0 || str_city.equals("")) {
                    edtText_city.requestFocus();
                    edtText_city.setError("Enter City");
                } else if (str_state.length() == 0 || str_state.equals("")) {
                    // The state is also reported through an alert, because it is chosen from a
                    // popup.
                    OnBoarding_constant_Class.Alert_State(BasicDetails.this);
                } else if (Nominee_flag) {
                    //_______Nominee forms visible, check nominee details
                    if (str_nominee_name.length() == 0 || str_nominee_name.equals("")) {
                        // With a nominee, the name comes first, then the DOB, and the DOB decides
                        // which later checks apply.
                        edtText_nominee_name.requestFocus();
                        edtText_nominee_name.setError("Enter Nominee Name");
                    } else if (str_nominee_dob.length() == 0 || str_nominee_dob.equals("")) {
                        // An empty nominee DOB stops the flow before the age flag is used.
                        OnBoarding_constant_Class.Alert_NomineeDOB(BasicDetails.this);
                    } else if (str_nom_dob_flag.equals("less_than")) {
                        //_________Guardian flag is true
                        if (str_guardian_name.length() == 0 || str_guardian_name.equals("")) {
                            // A minor nominee needs a guardian name; in this branch the PAN is not
                            // checked.
                            edtText_nominee_guardian.requestFocus();
                            edtText_nominee_guardian.setError("Enter guardian name");
                        } //Nominee_Relationship
                        else if (str_nominee_type.length() == 0 || str_nominee_type.equals("")) {
                            // The relationship must be chosen before saving, whatever the
                            // nominee's age.
                            OnBoarding_constant_Class.Alert_NomineeType(BasicDetails.this);
                        } else {

                            // Needs at least 10 characters, which dd/MM/yyyy always has; the three
                            // "/" parts are day, month and year.
                            str_dob = str_dob.substring(0, 10);
                            String[] separated_customer = str_dob.split("/");
                            String first_customer = separated_customer[0];
                            String second_customer = separated_customer[1];
                            String third_customer = separated_customer[2];

                            // Swaps day and month, so "05/03/1990" becomes "03/05/1990"
                            // (MM/dd/yyyy) before it is stored.
                            str_dob = second_customer + "/" + first_customer + "/" + third_customer;

                            // The nominee DOB is reordered in the same way; SetBasicDetails swaps
                            // both back when it restores the form.
                            str_nominee_dob = str_nominee_dob.substring(0, 10);
                            String[] separated_nominee = str_nominee_dob.split("/");
                            String first_nominee = separated_nominee[0];
                            String second_nominee = separated_nominee[1];
                            String third_nominee = separated_nominee[2];

                            str_nominee_dob = second_nominee + "/" + first_nominee + "/" + third_nominee;

                            Log.e("Selected", "Client DOB" + str_dob);
                            Log.e("Selected", "Nominee DOB" + str_nominee_dob);

                            //_________Put values in OnBoarding_sessionManager__
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_Gender(str_gender);
                            // The full set of basic and nominee fields is written together,
                            // including the age flag and status, so a later restore finds them
                            // all.
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_DOB(str_dob);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_AadharNo(str_aadhar);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_Address(str_address);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_Address2(str_address2);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_Address3(str_address3);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_PinCode(str_pincode);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_City(str_city);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_State(str_state);
                            onBoarding_sessionManager.PutOnBoard_Basic_Det_State_Code(str_state_code);

                            // For a minor, the saved PAN is whatever is in the field; its row was
                            // hidden by the age check.
                            onBoarding_sessionManager.PutOnBoard_Nominee_name(str_nominee_name);
                            onBoarding_sessionManager.PutOnBoard_Nominee_DOB(str_nominee_dob);
                            onBoarding_sessionManager.PutOnBoard_Nominee_PAN(str_nominee_pan);
                            onBoarding_sessionManager.PutOnBoard_Nominee_GuardianName(str_guardian_name);
                            onBoarding_sessionManager.PutOnBoard_Nominee_Relation(str_nominee_type);
                            onBoarding_sessionManager.PutOnBoard_Nominee_Relation_ID(str_nominee_id);
                            // The age flag is saved so SetBasicDetails can show the guardian or
                            // PAN row again without a new pick.
                            onBoarding_sessionManager.PutOnBoard_Nominee_DOB_Flag(str_nom_dob_flag);
                            onBoarding_sessionManager.PutOnBoard_Nominee_Status(str_check_status);
                            //______________NExt Activity
                            Intent s2 = new Intent(BasicDetails.this, Bank_and_Fatca_details.class);
                            // This activity is not finished, so Back from the next screen returns
                            // here.
                            startActivity(s2);
                        }

                    } else if (str_nom_dob_flag.equals("greater_than")) {
                        //__________Nominee PAN form visible____________
                        if (str_nominee_pan.length() == 0 || str_nominee_pan.equals("")) {
                            // For an adult nominee the PAN may be left empty; only the
                            // relationship is then required before saving.
                            if (str_nominee_type.length() == 0 || str_nominee_type.equals("")) {
                                OnBoarding_constant_Class.Alert_NomineeType(BasicDetails.this);
                            } else {

                                // Same date reordering and full save as the minor branch, for an
                                // adult nominee with no PAN.
                                str_dob = str_dob.substring(0, 10);
                                String[] separated_customer = str_dob.split("/");
                                String first_customer = separated_customer[0];
                                String second_customer = separated_customer[1];
                                String third_customer = separated_customer[2];

                                str_dob = second_customer + "/" + first_customer + "/" + third_customer;

                                str_nominee_dob = str_nominee_dob.substring(0, 10);
                                String[] separated_nominee = str_nominee_dob.split("/");
                                String first_nominee = separated_nominee[0];
                                String second_nominee = separated_nominee[1];
                                String third_nominee = separated_nominee[2];

                                str_nominee_dob = second_nominee + "/" + first_nominee + "/" + third_nominee;

                                Log.e("Selected", "Client DOB" + str_dob);
                                Log.e("Selected", "Nominee DOB" + str_nominee_dob);

                                //_________Put values in OnBoarding_sessionManager__
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_Gender(str_gender);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_DOB(str_dob);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_AadharNo(str_aadhar);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_Address(str_address);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_Address2(str_address2);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_Address3(str_address3);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_PinCode(str_pincode);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_City(str_city);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_State(str_state);
                                onBoarding_sessionManager.PutOnBoard_Basic_Det_State_Code(str_state_code);

                                onBoarding_sessionManager.PutOnBoard_Nominee_name(str_nominee_name);
                                onBoarding_sessionManager.PutOnBoard_Nominee_DOB(str_nominee_dob);
                                onBoarding_sessionManager.PutOnBoard_Nominee_PAN(str_nominee_pan);
                                onBoarding_sessionManager.PutOnBoard_Nominee_GuardianName(str_guardian_name);
                                onBoarding_sessionManager.PutOnBoard_Nominee_Relation(str_nominee_type);
                                onBoarding_sessionManager.PutOnBoard_Nominee_Relation_ID(str_nominee_id);
                                onBoarding_sessionManager.PutOnBoard_Nominee_DOB_Flag(str_nom_dob_flag);
                                onBoarding_sessionManager.PutOnBoard_Nominee_Status(str_check_status);
                                //______________NExt Activity
                                Intent s2 = new Intent(BasicDetails.this, Bank_and_Fatca_details.class);
                                startActivity(s2);
                            }
                        } else if (str_nominee_pan.length() == 10) {
                            // A 10-character PAN must match the pattern in full before the
                            // comparison with the client's own PAN.
                            Matcher pan_pattern_match_two = pan_pattern.matcher(str_nominee_pan);
                            // The check order is pattern match, then difference from the client
                            // PAN, then relationship; each failure gives its own message.
                            if (pan_pattern_match_two.matches()) {
                                // Compares with the client PAN that an earlier step stored in the
                                // session; the nominee must not reuse it.
                                if (!str_nominee_pan.equals(onBoarding_sessionManager.GetOnBoard_PAN())) {
                                    //Nominee_Relationship
                                    if (str_nominee_type.length() == 0 || str_nominee_type.equals("")) {
                                        // With a valid, distinct PAN the only check left is the
                                        // relationship.
                                        OnBoarding_constant_Class.Alert_NomineeType(BasicDetails.this);
                                    } else {

                                        // Same reorder-and-save sequence as the other nominee
                                        // branches.
                                        str_dob = str_dob.substring(0, 10);
                                        String[] separated_customer = str_dob.split("/");
                                        String first_customer = separated_customer[0];
                                        String second_customer = separated_customer[1];
                                        String third_customer = separated_customer[2];

                                        str_dob = second_customer + "/" + first_customer + "/" + third_customer;

                                        str_nominee_dob = str_nominee_dob.substring(0, 10);
                                        String[] separated_nominee = str_nominee_dob.split("/");
                                        String first_nominee = separated_nominee[0];
                                        String second_nominee = separated_nominee[1];
                                        String third_nominee = separated_nominee[2];

                                        str_nominee_dob = second_nominee + "/" + first_nominee + "/" + third_nominee;

                                        Log.e("Selected", "Client DOB" + str_dob);
                                        Log.e("Selected", "Nominee DOB" + str_nominee_dob);

                                        //_________Put values in OnBoarding_sessionManager__
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Gender(str_gender);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_DOB(str_dob);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_AadharNo(str_aadhar);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address(str_address);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address2(str_address2);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address3(str_address3);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_PinCode(str_pincode);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_City(str_city);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_State(str_state);
                                        onBoarding_sessionManager.PutOnBoard_Basic_Det_State_Code(str_state_code);

                                        onBoarding_sessionManager.PutOnBoard_Nominee_name(str_nominee_name);
                                        onBoarding_sessionManager.PutOnBoard_Nominee_DOB(str_nominee_dob);
                                        onBoarding_sessionManager.PutOnBoard_Nominee_PAN(str_nominee_pan);
                                        onBoarding_sessionManager.PutOnBoard_Nominee_GuardianName(str_guardian_name);
                                        onBoarding_sessionManager.PutOnBoard_Nominee_Relation(str_nominee_type);
                                        onBoarding_sessionManager.PutOnBoard_Nominee_Relation_ID(str_nominee_id);
                                        onBoarding_sessionManager.PutOnBoard_Nominee_DOB_Flag(str_nom_dob_flag);
                                        onBoarding_sessionManager.PutOnBoard_Nominee_Status(str_check_status);
                                        //______________NExt Activity
                                        Intent s2 = new Intent(BasicDetails.this, Bank_and_Fatca_details.class);
                                        startActivity(s2);
                                    }
                                } else {
                                    // Shown when the nominee PAN is the same as the client PAN
                                    // read from the session.
                                    edtText_nominee_pan.requestFocus();
                                    edtText_nominee_pan.setError("PAN Number can not be same");
                                }
                            } else {
                                // A 10-character value that fails the pattern, for example one
                                // with lowercase letters.
                                edtText_nominee_pan.requestFocus();
                                edtText_nominee_pan.setError("Enter valid PAN Number");
                            }
                        } else {
                            // Reached for any non-empty PAN whose length is not 10. If
                            // str_nom_dob_flag holds neither expected value, none of these
                            // branches runs and the tap does nothing.
                            edtText_nominee_pan.requestFocus();
                            edtText_nominee_pan.setError("Enter valid PAN Number");
                        }

                    }
                } else if (!Nominee_flag) {
                    // The first Next without a nominee asks for confirmation; after the user has
                    // answered once, later taps save directly.
                    if (!nominee_dialog) {
                        // The dialog either turns the nominee section on or saves and moves on.
                        callNomineeDialog();
                    } else {
                        // On this path the DOB is not reordered, so it is stored as shown
                        // (dd/MM/yyyy); SetBasicDetails leaves it as it is when no nominee DOB
                        // exists.
                        Log.e("Selected", "Client DOB" + str_dob);
                        Log.e("Selected", "Nominee DOB" + str_nominee_dob);

                        //_________Put values in OnBoarding_sessionManager__
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Gender(str_gender);
                        // The age flag is not written on the no-nominee path.
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_DOB(str_dob);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_AadharNo(str_aadhar);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address(str_address);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address2(str_address2);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address3(str_address3);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_PinCode(str_pincode);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_City(str_city);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_State(str_state);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_State_Code(str_state_code);

                        onBoarding_sessionManager.PutOnBoard_Nominee_name(str_nominee_name);
                        onBoarding_sessionManager.PutOnBoard_Nominee_DOB(str_nominee_dob);
                        onBoarding_sessionManager.PutOnBoard_Nominee_PAN(str_nominee_pan);
                        onBoarding_sessionManager.PutOnBoard_Nominee_GuardianName(str_guardian_name);
                        onBoarding_sessionManager.PutOnBoard_Nominee_Relation(str_nominee_type);
                        onBoarding_sessionManager.PutOnBoard_Nominee_Relation_ID(str_nominee_id);
                        // Stores "1" here, because the nominee section is off.
                        onBoarding_sessionManager.PutOnBoard_Nominee_Status(str_check_status);
                        //______________NExt Activity
                        Intent s2 = new Intent(BasicDetails.this, Bank_and_Fatca_details.class);
                        // Moves on without finishing, the same as the nominee paths.
                        startActivity(s2);
                    }
                }
            }
        });


    }


    /**
     * Shows the picked nominee date as dd/MM/yyyy, the layout the Next handler splits on.
     */
    private void updateDisplay(Calendar date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        edtText_signup_nominee_DOB.setText(dateFormat.format(date.getTime()));
    }

    /**
     * Asks whether to go on without a nominee. "Add Nominee" opens the nominee form; "Continue"
     * saves the values the Next handler has already read and opens the next step.
     */
    private void callNomineeDialog() {
        // The dialog is not cancelable, and both buttons set nominee_dialog to true, so the
        // question is asked only once.
        AlertDialog.Builder builder = new AlertDialog.Builder(BasicDetails.this);
        builder.setMessage("Nominee details not added.\nAre you sure you want to continue without adding nominee?");
        builder.setCancelable(false);

        // The positive button is labelled "Add Nominee", so the affirmative action adds a nominee
        // rather than confirming the skip.
        builder.setPositiveButton(
                "Add Nominee",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //_______Show the Nominee Options_____
                        linear_nominee.setVisibility(View.VISIBLE);

                        // setChecked(true) also fires the checkbox listener, which sets
                        // str_check_status to "0" and shows the section.
                        checkBox_showNominee.setChecked(true);
                        Nominee_flag = true;
                        nominee_dialog = true;
                        //close the dialog
                        dialog.dismiss();
                    }
                });

        // The negative button means "continue without a nominee" and saves immediately.
        builder.setNegativeButton(
                "Continue",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Forces the section closed and the box unchecked, which keeps the saved
                        // status at "1".
                        linear_nominee.setVisibility(View.GONE);

                        checkBox_showNominee.setChecked(false);
                        Nominee_flag = false;
                        nominee_dialog = true;

                        // The save uses the fields the Next handler filled just before showing
                        // this dialog; the DOB is stored as shown, without reordering.
                        Log.e("Selected", "Client DOB" + str_dob);
                        Log.e("Selected", "Nominee DOB" + str_nominee_dob);

                        //_________Put values in OnBoarding_sessionManager__
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Gender(str_gender);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_DOB(str_dob);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_AadharNo(str_aadhar);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address(str_address);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address2(str_address2);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_Address3(str_address3);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_PinCode(str_pincode);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_City(str_city);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_State(str_state);
                        onBoarding_sessionManager.PutOnBoard_Basic_Det_State_Code(str_state_code);

                        onBoarding_sessionManager.PutOnBoard_Nominee_name(str_nominee_name);
                        onBoarding_sessionManager.PutOnBoard_Nominee_DOB(str_nominee_dob);
                        onBoarding_sessionManager.PutOnBoard_Nominee_PAN(str_nominee_pan);
                        onBoarding_sessionManager.PutOnBoard_Nominee_GuardianName(str_guardian_name);
                        onBoarding_sessionManager.PutOnBoard_Nominee_Relation(str_nominee_type);
                        onBoarding_sessionManager.PutOnBoard_Nominee_Relation_ID(str_nominee_id);
                        // The status is saved but the age flag is not, the same as the direct
                        // no-nominee path in the Next handler.
                        onBoarding_sessionManager.PutOnBoard_Nominee_Status(str_check_status);
                        //______________NExt Activity
                        Intent s2 = new Intent(BasicDetails.this, Bank_and_Fatca_details.class);
                        // Opens the next step; the dialog is dismissed after the new activity has
                        // been started.
                        startActivity(s2);

                        //close the dialog
                        dialog.dismiss();
                    }
                });

        // Button styling happens after show() because getButton returns the buttons only after the
        // dialog is shown.
        AlertDialog alert = builder.create();
        alert.show();

        // Same colours and sizes as the other two-button dialogs on this screen.
        Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.half_black));
        nbutton.setTextSize(14.5f);
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.Bluetext));
        pbutton.setTextSize(14.5f);
    }


    //get Spinner Data(State and nominee relation)
    private void getSpinnerData() {
        //1.State
        getStateData();
        //2.NominRelation
        getRelationShipData();
    }

    //get RelationShip Data
    private void getRelationShipData() {
        // Pass Dialog Class to view loading
        final Dialog pDialog = new Dialog(BasicDetails.this);
        // A title-less, non-cancelable spinner dialog with a transparent window, which blocks
        // input until the request finishes.
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Each request shows its own spinner, so two may be stacked while the state and
        // relationship calls are both running.
        pDialog.show();


        // With no network the spinner closes at once and an alert is shown; the relationship lists
        // then stay null.
        if (Constant_Class.isNetworkAvailable(BasicDetails.this)) {
            // The state request also rebuilds this client and uses the same master-data call.
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            //___________________GET RELATIONSHIP DATA___________________
            retrofit2.Call<Master_ArrayOfResponse> stateEntity_retrofit = onBoarding_retrofitInterface.getMaster_Data();
            // enqueue runs the request off the main thread; Retrofit delivers the callbacks on the
            // main thread on Android, where they update views.
            stateEntity_retrofit.enqueue(new retrofit2.Callback<Master_ArrayOfResponse>() {
                // Rebuilds the relationship lists from the response, then may restore the form if
                // the user came back from the bank step.
                @Override
                public void onResponse(retrofit2.Call<Master_ArrayOfResponse> call, retrofit2.Response<Master_ArrayOfResponse> response) {
                    //  Loading Dissmiss...
                    pDialog.dismiss();
                    // New empty lists replace earlier ones, so a repeated response does not add
                    // duplicates.
                    nominee_array_of_response = new ArrayList<>();
                    nominee_type = new ArrayList<>();
                    nominee_id = new ArrayList<>();

                    nominee_array_of_response.clear();
                    nominee_type.clear();
                    nominee_id.clear();
                    // The whole parse runs inside try, so a null body or missing fields is caught
                    // and reported with the generic alert, and the lists are left empty.
                    try {
                        // A verification flag of "0" is treated as success; any other value shows
                        // a generic alert.
                        String str_verificationFlag = response.body().getVerificationFlag();
                        if (str_verificationFlag.equals("0")) {
                            // Copies each relationship's name and id into the parallel lists in
                            // response order, with the id turned into a string.
                            nominee_array_of_response = response.body().getNomineeEntities();
                            for (int i = 0; i < nominee_array_of_response.size(); i++) {
                                nominee_type.add(nominee_array_of_response.get(i).getRelationship());
                                nominee_id.add(nominee_array_of_response.get(i).getRelationshipId().toString());
                            }
                            // Restores only when the session says the user came back from the bank
                            // step. It runs from this response because the relationship names must
                            // be loaded first.
                            if (onBoarding_sessionManager.GetOnBackFlag().equals("BankToBasic")) {
                                SetBasicDetails();
                            }
                        } else {
                            // Same message for every non-"0" flag; the lists stay empty, so the
                            // relationship popup will not open.
                            ClientAlertDialog("Something went wrong.");
                        }
                    } catch (Exception e) {
                        // The stack trace is printed and the generic alert is shown, so a
                        // malformed response is not silently taken for an empty list.
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }

                }


                // A transport failure only closes the spinner, with no alert, and leaves the
                // relationship lists null.
                @Override
                public void onFailure(retrofit2.Call<Master_ArrayOfResponse> call, Throwable t) {
                    // Closing the spinner here keeps a failed request from leaving the screen
                    // blocked.
                    pDialog.dismiss();
                }
            });
        } else {
            // The offline branch closes the spinner first, then shows the connection alert on top.
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    //get State data
    private void getStateData() {
        // Pass Dialog Class to view loading
        final Dialog pDialog = new Dialog(BasicDetails.this);
        // Same blocking spinner as the relationship request, shown while the state list loads.
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();


        // The check is done separately here, so with no network both requests show their own
        // alert.
        if (Constant_Class.isNetworkAvailable(BasicDetails.this)) {
            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            //___________________GET STATE DATA___________________
            retrofit2.Call<Master_ArrayOfResponse> stateEntity_retrofit = onBoarding_retrofitInterface.getMaster_Data();
            // The callback fills the state lists on the main thread; no restore is started from
            // this side.
            stateEntity_retrofit.enqueue(new retrofit2.Callback<Master_ArrayOfResponse>() {
                // Takes the state names and codes from the same master-data response type that the
                // relationship request uses.
                @Override
                public void onResponse(retrofit2.Call<Master_ArrayOfResponse> call, retrofit2.Response<Master_ArrayOfResponse> response) {
                    //  Loading Dissmiss...
                    pDialog.dismiss();
                    // Lists are replaced before parsing, so only the newest response is used.
                    state_array_of_response = new ArrayList<>();

                    state_Name = new ArrayList<>();
                    state_id = new ArrayList<>();

                    state_array_of_response.clear();

                    state_Name.clear();
                    state_id.clear();
                    try {
                        // A verification flag of "0" means success; a null body throws and is
                        // caught below.
                        String str_verificationFlag = response.body().getVerificationFlag();
                        if (str_verificationFlag.equals("0")) {
                            // Fills the name and code lists in matching order, which the popup
                            // depends on when it looks up a code by name.
                            state_array_of_response = response.body().getStateEntities();
                            for (int i = 0; i < state_array_of_response.size(); i++) {
                                state_Name.add(state_array_of_response.get(i).getStateName());
                                // getStateCode's value is stored as is; this is the code that a
                                // popup pick later puts in str_state_code.
                                state_id.add(state_array_of_response.get(i).getStateCode());
                            }
                        } else {
                            // The same generic alert as the relationship request; state_Name stays
                            // empty, so the state popup will not open.
                            ClientAlertDialog("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }

                }


                // A network failure closes the spinner and leaves state_Name null.
                @Override
                public void onFailure(retrofit2.Call<Master_ArrayOfResponse> call, Throwable t) {
                    pDialog.dismiss();
                }
            });
        } else {
            // Offline: the spinner closes and the connection alert is shown.
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Refills the form from the session when the user returns from the bank step. It copies every
     * saved value into the fields, then into the views, and puts stored MM/dd/yyyy dates back into
     * dd/MM/yyyy.
     */
    private void SetBasicDetails() {
        // Each getter's value goes straight into the field that the Next handler would save, so
        // tapping Next again without edits writes the same data.
        str_gender = onBoarding_sessionManager.GetOnBoard_Basic_Det_Gender();
        str_dob = onBoarding_sessionManager.GetOnBoard_Basic_Det_DOB();
        str_aadhar = onBoarding_sessionManager.GetOnBoard_Basic_Det_AadharNo();
        str_address = onBoarding_sessionManager.GetOnBoard_Basic_Det_Address();
        str_address2 = onBoarding_sessionManager.GetOnBoard_Basic_Det_Address2();
        str_address3 = onBoarding_sessionManager.GetOnBoard_Basic_Det_Address3();
        str_pincode = onBoarding_sessionManager.GetOnBoard_Basic_Det_PinCode();
        str_state = onBoarding_sessionManager.GetOnBoard_Basic_Det_State();
        str_state_code = onBoarding_sessionManager.GetOnBoard_Basic_Det_State_Code();
        
        // The nominee values, age flag and status are restored together so the branches below can
        // rebuild the nominee rows.
        str_nominee_name = onBoarding_sessionManager.GetOnBoard_Nominee_name();
        str_nominee_dob = onBoarding_sessionManager.GetOnBoard_Nominee_DOB();
        str_nominee_pan = onBoarding_sessionManager.GetOnBoard_Nominee_PAN();
        str_nominee_type = onBoarding_sessionManager.GetOnBoard_Nominee_Relation();
        str_nominee_id = onBoarding_sessionManager.GetOnBoard_Nominee_Relation_ID();
        str_check_status = onBoarding_sessionManager.GetOnBoard_Nominee_Status();
        str_nom_dob_flag=onBoarding_sessionManager.GetOnBoard_Nominee_DOB_Flag();
        str_guardian_name=onBoarding_sessionManager.GetOnBoard_Nominee_GuardianName();
        // City is read last but is set on the view in the same way as the other address fields.
        str_city = onBoarding_sessionManager.GetOnBoard_Basic_Det_City();
        
        Log.e("Fetched", "Client DOB" + str_dob);
        Log.e("Fetched", "Nominee DOB" + str_nominee_dob);
         
        //__________________SET VALUES______________________
        if (str_gender.equals("M")) {
            // Applies the same highlight as the gender buttons; a value other than "M" or "F"
            // leaves the default male highlight.
            linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
            textView_male.setTextColor(getResources().getColor(R.color.white));
            linear_female.setBackgroundDrawable(null);
            textView_female.setTextColor(getResources().getColor(R.color.Bluelight));
        } else if (str_gender.equals("F")) {
            // Female styling, identical to the female click handler.
            linear_female.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
            textView_female.setTextColor(getResources().getColor(R.color.white));
            linear_male.setBackgroundDrawable(null);
            textView_male.setTextColor(getResources().getColor(R.color.Bluelight));
        }
        // An empty stored DOB leaves the field blank.
        if (!str_dob.equals("")) {

            // The DOB was reordered only on the nominee save paths, so it is swapped back only
            // when a nominee DOB is stored; "03/05/1990" becomes "05/03/1990".
            if (!str_nominee_dob.equals("")) {
                // Requires the stored value to be at least 10 characters, which every save path
                // here provides.
                str_dob = str_dob.substring(0, 10);

                String[] separated_customer = str_dob.split("/");
                String first_customer = separated_customer[0];
                String second_customer = separated_customer[1];
                String third_customer = separated_customer[2];

                // Swapping the first two parts again undoes the month-first layout used for
                // storage.
                str_dob = second_customer + "/" + first_customer + "/" + third_customer;
                edtText_signup_DOB.setText(str_dob);
            } else {
                // No nominee DOB means a no-nominee save, which stored the DOB as shown, so it is
                // used unchanged.
                edtText_signup_DOB.setText(str_dob);
            }
        }

        // Empty stored values are skipped, leaving the view's current text in place.
        if (!str_address.equals("")) {
            edtText_address.setText(str_address);
        }
        if (!str_address2.equals("")) {
            edtText_addresstwo.setText(str_address2);
        }
        if (!str_address3.equals("")) {
            edtText_addressthree.setText(str_address3);
        }
        if (!str_pincode.equals("")) {
            edtText_pinCode.setText(str_pincode);
        }
        if (!str_state.equals("")) {
            edtText_state.setText(str_state);
        }
        if (!str_city.equals("")) {
            edtText_city.setText(str_city);
        }
        // Status "0" means a nominee was saved, so the section is reopened and filled.
        if(str_check_status.equals("0")){
            // setChecked(true) fires the checkbox listener, which shows linear_nominee and sets
            // Nominee_flag to true.
            checkBox_showNominee.setChecked(true);
            if (!str_nominee_name.equals("")) {
                edtText_nominee_name.setText(str_nominee_name);
            }
            if (!str_nominee_dob.equals("")) {
                // Stored as MM/dd/yyyy by the nominee save paths, so it is split and swapped back
                // before use.
                str_nominee_dob = str_nominee_dob.substring(0, 10);

                String[] separated_customer = str_nominee_dob.split("/");
                String first_customer = separated_customer[0];
                String second_customer = separated_customer[1];
                String third_customer = separated_customer[2];

                // For example, a stored "12/01/2005" becomes "01/12/2005" for display.
                str_nominee_dob = second_customer + "/" + first_customer + "/" + third_customer;

                // The saved age flag picks which row to show again, with no need to recompute the
                // age from the date.
                if (str_nom_dob_flag.equals("less_than")) {
                    linear_nominee_pan.setVisibility(View.GONE);
                    linear_nominee_guardian.setVisibility(View.VISIBLE);
                    edtText_nominee_guardian.setText(str_guardian_name);
                    edtText_signup_nominee_DOB.setText(str_nominee_dob);
                } else if (str_nom_dob_flag.equals("greater_than")){
                    // For an adult nominee, the PAN and DOB fields are filled and the PAN row is
                    // shown in place of the guardian row.
                    edtText_nominee_pan.setText(str_nominee_pan);
                    edtText_signup_nominee_DOB.setText(str_nominee_dob);
                    linear_nominee_pan.setVisibility(View.VISIBLE);
                    linear_nominee_guardian.setVisibility(View.GONE);
                }else{
                    // With no usable flag, both rows stay hidden and only the DOB is shown; the
                    // next nominee pick sets the flag again.
                    linear_nominee_pan.setVisibility(View.GONE);
                    linear_nominee_guardian.setVisibility(View.GONE);
                    edtText_signup_nominee_DOB.setText(str_nominee_dob);
                }
            }
            // The relationship name is restored as text; str_nominee_id was already taken from the
            // session above.
            if (!str_nominee_type.equals("")) {
                edtText_relationShip.setText(str_nominee_type);
            }
        }else {
            // The box already starts unchecked, so this call does not change its state and does
            // not fire the checkbox listener.
            checkBox_showNominee.setChecked(false);
        }

        

    }


    //no internet connection dialoge
    public void connectionFailDialog() {

        // A single "OK" alert shown when either request finds no network; it only closes itself.
        AlertDialog.Builder builder = new AlertDialog.Builder(BasicDetails.this);
        builder.setMessage("No Internet Connection.");
        builder.setCancelable(false);

        // The only button closes the dialog; no retry is offered, so the lists stay empty.
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();


    }

    // Alert Dialog Define
    public void ClientAlertDialog(String content) {

        // A one-button, non-cancelable alert that shows the given text; the response handlers use
        // it for a non-"0" verification flag.
        AlertDialog.Builder builder = new AlertDialog.Builder(BasicDetails.this);
        builder.setMessage(content);
        builder.setCancelable(false);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Back always shows the leave-or-stay dialog instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {

        // The same wording and buttons as the on-screen back arrow.
        AlertDialog.Builder builder = new AlertDialog.Builder(BasicDetails.this);
        builder.setMessage("Your account is created, however you will not be able to use all features of the platform. Are you sure you do not want to continue?");
        builder.setCancelable(false);

        builder.setPositiveButton(
                "Continue",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(
                "Quit",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "Quit" clears the sign-up values, opens Login and finishes this screen;
                        // "Continue" keeps them for the remaining steps.
                        onBoarding_sessionManager.clearsession();
                        Intent s = new Intent(BasicDetails.this, Login.class);
                        startActivity(s);
                        finish();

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


    }


    /**
     * Handles the toolbar home item: it clears the session and opens Login without finishing this
     * activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only android.R.id.home has an action; all other items fall through.
        switch (item.getItemId()) {

            case android.R.id.home:
                // Clears the stored onboarding values before leaving, as onBackPressed's Quit does.
                onBoarding_sessionManager.clearsession();
                Intent s = new Intent(BasicDetails.this, Login.class);
                startActivity(s);
                break;

        }
        // Returns true for every item, including ones with no case, so the framework treats them
        // all as handled.
        return true;
    }
}
