/*
 * Lets a client view or edit basic profile details (gender, date of birth, address, state and an
 * optional nominee) and saves them through an onboarding update call before moving on to
 * Bank_Fatca_Activity. On create it runs three network loads in a chain: master data for states,
 * master data for nominee relationships, then the client's saved profile, which fills the form and
 * every string field the update later resends. Session flags for onboarding, ZBF and the UCC code
 * decide two things: whether the form stays editable or is locked by viewenable, and whether Next
 * validates and saves or only navigates. Submission checks fields top-down, reports the first
 * failure, and sends one request built from the form plus the loaded bank and FATCA values.
 */
package com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.FinalOnBoarding_Request_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Final_OnBoarding_Response_Pojo;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.Master_ArrayOfResponse;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.NomineeEntity;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.OnBoarding_constant_Class;
import com.drameren.kvcfin.kvcfinancial.ClientOnBoarding.StateEntity;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.PojoClass.GetClientData_Response;
import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.RetrofitInterface;
import com.drameren.kvcfin.kvcfinancial.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all form state in fields, so the asynchronous network callbacks, the picker listeners, the
 * dialogs and the submit handler all read and write the same values.
 */
public class BasicDetails_Activity extends Activity {

    /**
     * Text inputs of the form; viewenable locks every one of them when the profile is shown
     * read-only.
     */
    EditText edtText_signup_DOB,edtText_relationShip,edtText_state,edtText_signup_nominee_DOB,
            edtText_aadharNumber,edtText_address,edtText_addresstwo,edtText_addressthree,edtText_pinCode,
            edtText_city,edtText_nominee_name,edtText_nominee_pan,edtText_nominee_guardian;

    /**
     * linear_male and linear_female act as the gender toggle, and linear_nominee wraps the whole
     * nominee section. Inside it, linear_nominee_pan or linear_nominee_guardian is shown depending
     * on whether the nominee is an adult. linear_view serves only as the anchor for the picker
     * popups.
     */
    LinearLayout linear_male,linear_female,linear_DOB,linear_view,linear_nominee_guardian,
            linear_nominee,linear_nominee_dob,linear_nominee_pan;

    /**
     * Shows or hides the nominee section; its listener keeps Nominee_flag and str_check_status in
     * step with the tick and clears the nominee inputs when unticked.
     */
    AppCompatCheckBox checkBox_showNominee;
    ImageView imgView_back;

    TextView textView_male,textView_female,txt_chckbox;
    /**
     * Shared by the state and relationship popups and reassigned each time one opens; the delayed
     * selection runnable reads whichever list was assigned last.
     */
    ListView list_popup;
    Button btn_next;
    /**
     * Gender code sent to the server, "M" or "F". It defaults to "M" to match the male toggle
     * highlighted in onCreate, and getClientData overwrites it with the saved value.
     */
    String str_gender = "M";
    /**
     * Nominee_flag mirrors the nominee checkbox. nominee_dialog becomes true once the no-nominee
     * dialog has been answered either way, so a later submit without a nominee saves directly.
     * ZBF_Flag comes from the session and is compared with equals(true) and equals(false).
     */
    Boolean Nominee_flag = false,nominee_dialog=false,ZBF_Flag;

    /**
     * Both pickers are created further down in onCreate; the click listeners attached before that
     * point only use them when tapped, which is after onCreate has finished.
     */
    DatePickerDialog select_DOB,select_nominee_DOB;
    /**
     * dateFormatter_show renders the picked client DOB as dd/MM/yyyy, the shape the submit code
     * splits on "/".
     */
    SimpleDateFormat dateFormatter,dateFormatter_show;
    SessionManager sessionManager;
    RetrofitInterface retrofitInterface;
    OnBoarding_RetrofitInterface onBoarding_retrofitInterface;
    /**
     * The popup currently open; both the close button and the delayed selection dismiss it through
     * this field.
     */
    PopupWindow pw;
    /**
     * state_array_of_response holds the raw state entities from the master call; getClientData
     * searches it to turn a saved state code into a display name.
     */
    List<StateEntity> state_array_of_response;
    /**
     * Parallel lists: index i of state_Name and index i of state_id describe the same state, which
     * lets a picked name be mapped back to its code. nominee_type and nominee_id pair up the same
     * way for relationships.
     */
    ArrayList<String> state_Name,state_id,nominee_type,nominee_id;
    List<NomineeEntity> nominee_array_of_response;
    /**
     * newDate and newDate_nom store the last picked client and nominee dates and supply each
     * picker's initial date; userAge holds the nominee's picked birth date for the adult check.
     */
    Calendar newDate,newDate_nom,userAge;
    /**
     * PAN shape: five uppercase letters, four digits and one uppercase letter, ten characters in
     * all. matches() requires the whole string to fit, so lowercase letters or extra characters
     * fail.
     */
    Pattern pan_pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");

    /**
     * Values loaded by getClientData and sent back by upDateClientDetails. The bank, FATCA, image
     * and id fields are never edited on this screen, so the update resends them as loaded.
     * str_nom_dob_flag is "less_than" for a minor nominee, "greater_than" for an adult, and empty
     * until a nominee DOB is picked or loaded.
     */
    String str_Password="",str_FullName="",str_MobileNo="",str_EmailID="",str_PanNo="",str_state="",
            str_state_code="",str_nominee_type="",str_nominee_id="",str_dob="",str_aadhar="",str_nominee_name="",
            str_nominee_dob="",str_nominee_pan="",str_guardian_name="",str_MandateAmount="",str_AccountType="",
            str_AccountNo="",str_MICRCode="",str_IFSCCODE="",str_TaxResident="",str_PoliticallyExp="",
            str_IdentificationType="",str_Occupation="",str_GrossAnnualIncome="",str_BankName="",str_base64Image="",
            str_base64ImageCheque="",str_DocName="",str_Bank_Branch="",str_Bank_Address="",str_Bank_PINCODE="",
            str_Bank_City="",str_Bank_State="",str_Bank_Country="",str_ClientBankDetailId="",str_ClientOtherInfoId="",
            str_FATKADetailsId="",str_AddressInfoId="",str_nom_dob_flag="",str_uccCode_flag="", OnBOarding_Flag="";
    /**
     * Address parts, filled from the server on load and reread from the inputs on every submit
     * tap.
     */
    String str_address="",str_address2="",str_address3="",str_pincode="",str_city="";
    String str_check_status = "1"; // 1->unchecked, 0-> checked

    /**
     * Builds the form and starts the load chain. It then wires the pickers, the gender toggle, the
     * nominee checkbox and the submit handler according to the session flags, and finishes with
     * viewenable when the form must be read-only.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.basicdetails_fragment);
        sessionManager = new SessionManager(this);

        // Both calendars start at the current moment, which becomes the initial date shown by each
        // picker.
        newDate = Calendar.getInstance();
        newDate_nom = Calendar.getInstance();
        dateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        dateFormatter_show = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        btn_next = findViewById(R.id.btn_next);
        linear_male = findViewById(R.id.linear_male);
        linear_female = findViewById(R.id.linear_female);
        linear_DOB = findViewById(R.id.linear_DOB);
        linear_nominee = findViewById(R.id.linear_nominee);
        linear_nominee_dob = findViewById(R.id.linear_nominee_dob);
        linear_nominee_pan = findViewById(R.id.linear_nominee_pan);
        linear_nominee_guardian = findViewById(R.id.linear_nominee_guardian);
        linear_view = findViewById(R.id.linear_view);
        checkBox_showNominee = findViewById(R.id.checkBox_showNominee);
        imgView_back = findViewById(R.id.imgView_back);
        textView_male = findViewById(R.id.textView_male);
        textView_female = findViewById(R.id.textView_female);
        txt_chckbox = findViewById(R.id.txt_chckbox);
        edtText_signup_DOB = findViewById(R.id.edtText_signup_DOB);
        edtText_state = findViewById(R.id.edtText_state);
        edtText_signup_nominee_DOB = findViewById(R.id.edtText_signup_nominee_DOB);
        edtText_relationShip = findViewById(R.id.edtText_relationShip);
        edtText_aadharNumber = findViewById(R.id.edtText_aadharNumber);
        edtText_address = findViewById(R.id.edtText_address);
        edtText_addresstwo = findViewById(R.id.edtText_addresstwo);
        edtText_addressthree = findViewById(R.id.edtText_addressthree);
        edtText_pinCode = findViewById(R.id.edtText_pinCode);
        edtText_city = findViewById(R.id.edtText_city);
        edtText_nominee_name = findViewById(R.id.edtText_nominee_name);
        edtText_nominee_pan = findViewById(R.id.edtText_nominee_pan);
        edtText_nominee_guardian = findViewById(R.id.edtText_nominee_guardian);

        // Equals "ucc_code_found" once the client has a UCC code; in that case the form is shown
        // read-only and Next only navigates.
        str_uccCode_flag = sessionManager.GetUccCode_Flag();

        // The PAN and guardian rows stay hidden until a nominee DOB, picked or loaded, decides
        // which one applies.
        linear_nominee_pan.setVisibility(View.GONE);
        linear_nominee_guardian.setVisibility(View.GONE);

        // Highlights male to match the default str_gender; getClientData re-highlights from the
        // saved gender.
        linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
        textView_male.setTextColor(getResources().getColor(R.color.white));
        linear_female.setBackgroundDrawable(null);
        textView_female.setTextColor(getResources().getColor(R.color.Bluelight));
        checkBox_showNominee.setChecked(false);

        // The loads run asynchronously, so their callbacks arrive on the main thread after
        // onCreate returns, by which time every listener below is attached.
        getSpinnerData();

        OnBOarding_Flag = sessionManager.GetOnBoardFlag();
        ZBF_Flag = sessionManager.getZBFFlag();

        // Read-only cases: hide_onBoard with ZBF false, hide_onBoard with a UCC code, and
        // show_onBoard with a UCC code. hide_onBoard with ZBF true and no UCC code stays editable,
        // as does show_onBoard without a UCC code.
        if (OnBOarding_Flag.equals("hide_onBoard")){

            if(ZBF_Flag.equals(true)){
                if (str_uccCode_flag.equals("ucc_code_found")){
                    viewenable();
                }
                else {
                    // In the editable cases the DOB rows also open the pickers, in addition to the
                    // DOB text fields wired further down.
                    linear_DOB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select_DOB.show();
                        }
                    });
                    linear_nominee_dob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select_nominee_DOB.show();
                        }
                    });
                }
            }
            else if(ZBF_Flag.equals(false)){
                viewenable();
            }

        }
        else if (OnBOarding_Flag.equals("show_onBoard")){
                if (str_uccCode_flag.equals("ucc_code_found")){
                    viewenable();
                }
                else {
                    linear_DOB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select_DOB.show();
                        }
                    });
                    linear_nominee_dob.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select_nominee_DOB.show();
                        }
                    });
                }
        }

        imgView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back image behaves exactly like the system back key.
                onBackPressed();
            }
        });

        // Both picker limits come from the same moment. The client's maximum date is 18 years
        // before it, so only adults can be chosen as the client.
        Date date = new Date();
        Calendar minAdultAge = Calendar.getInstance();
        minAdultAge.setTime(date);
        minAdultAge.add(Calendar.YEAR, -18);
        long minadultageinmillis = minAdultAge.getTime().getTime();

        Calendar maxAdultAge = Calendar.getInstance();
        maxAdultAge.setTime(date);
        // Adding zero years leaves the current moment unchanged; it becomes the nominee picker's
        // maximum date, so any past date is allowed but no future one.
        maxAdultAge.add(Calendar.YEAR, +0);
        long maxadultageinmillis = maxAdultAge.getTime().getTime();

        // Opens a full-screen, searchable list of state names. It does nothing until getStateData
        // has filled state_Name, for example while the load is still running or after it failed.
        edtText_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state_Name != null && state_Name.size()!=0){

                    View view_state = getLayoutInflater().inflate(R.layout.state_popup, null);
                    EditText edit_search = view_state.findViewById(R.id.edit_search);
                    LinearLayout linear_dismiss = view_state.findViewById(R.id.linear_dismiss);
                    list_popup = view_state.findViewById(R.id.list_popup);

                    // The adapter wraps state_Name and is narrowed by the search box below.
                    // ArrayAdapter filtering changes only the rows shown in the list, not
                    // state_Name itself.
                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(BasicDetails_Activity.this, android.R.layout.simple_list_item_1 , state_Name);
                    list_popup.setAdapter(adapter);

                    // A focusable, full-screen popup anchored to linear_view, stored in pw so that
                    // the close button and the delayed selection can both dismiss it.
                    pw = new PopupWindow(view_state, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    pw.setAnimationStyle(R.style.animationName);
                    pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);

                    //Search
                    edit_search.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Filters as the user types. With a filter applied, list positions
                            // refer to the filtered rows rather than to state_Name.
                            adapter.getFilter().filter(s);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    linear_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                        }
                    });

                    // The selection is applied in a runnable posted 250 ms later on the main
                    // thread. It reads list_popup and pw at that moment, not at tap time.
                    list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The name is read from the possibly filtered list and looked
                                    // up again in the full list. For example, if the filter leaves
                                    // one row, position 0 may be index 12 in state_Name, and
                                    // state_id.get(12) then gives its code. indexOf returns the
                                    // first equal name, so duplicate names map to the first code.
                                    str_state = list_popup.getItemAtPosition(position).toString();
                                    int list_pos = state_Name.indexOf(str_state);
                                    // The code, not the name, is what upDateClientDetails sends as
                                    // the state; the field text is only checked for being
                                    // non-empty.
                                    str_state_code = state_id.get(list_pos);
                                    Log.e("State ID",str_state_code);
                                    edtText_state.setText(str_state);
                                    pw.dismiss();
                                }
                            }, 250);
                        }
                    });
                }
            }
        });

        // Same popup pattern as the state picker, over nominee_type. The chosen relationship's id
        // goes into str_nominee_id, which every nominee branch of the submit checks requires.
        edtText_relationShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inert until getRelationShipData has filled nominee_type.
                if(nominee_type != null && nominee_type.size()!=0){

                    View view_relation = getLayoutInflater().inflate(R.layout.state_popup, null);
                    EditText edit_search = view_relation.findViewById(R.id.edit_search);
                    LinearLayout linear_dismiss = view_relation.findViewById(R.id.linear_dismiss);
                    list_popup = view_relation.findViewById(R.id.list_popup);

                    final ArrayAdapter<String> adapter = new ArrayAdapter<>(BasicDetails_Activity.this, android.R.layout.simple_list_item_1, nominee_type);
                    list_popup.setAdapter(adapter);

                    pw = new PopupWindow(view_relation,  WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                    pw.setAnimationStyle(R.style.animationName);
                    pw.showAtLocation(linear_view, Gravity.CENTER,0,0);

                    //Search
                    edit_search.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            adapter.getFilter().filter(s);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });

                    linear_dismiss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pw.dismiss();
                        }
                    });

                    list_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Same filtered-position lookup as for states: the row text is
                                    // matched against the full nominee_type list to find its
                                    // parallel entry in nominee_id.
                                    str_nominee_type = list_popup.getItemAtPosition(position).toString();
                                    int list_pos = nominee_type.indexOf(str_nominee_type);
                                    str_nominee_id = nominee_id.get(list_pos);
                                    Log.e("Nominee ID",str_nominee_id);
                                    edtText_relationShip.setText(str_nominee_type);
                                    pw.dismiss();
                                }
                            }, 250);
                        }
                    });
                }
            }
        });

        // DOB Picker
        select_DOB = new DatePickerDialog(BasicDetails_Activity.this, new DatePickerDialog.OnDateSetListener() {
            // Stores the pick and shows it as dd/MM/yyyy; this text is what the submit handler
            // later splits and reorders.
            public void onDateSet(DatePicker view, int year, int monthOfYear,  int dayOfMonth) {
                newDate.set(year, monthOfYear, dayOfMonth);
                edtText_signup_DOB.setText(dateFormatter_show.format(newDate.getTime()));
            }
        },newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH), newDate.get(Calendar.DAY_OF_MONTH));
        // The maximum date is 18 years before now, so the picker cannot select a minor as the
        // client.
        select_DOB.getDatePicker().setMaxDate(minadultageinmillis);

        // The nominee picker decides adult versus minor from the picked date and swaps the PAN and
        // guardian rows to match.
        select_nominee_DOB = new DatePickerDialog(BasicDetails_Activity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,  int dayOfMonth) {
                newDate_nom.set(year, monthOfYear, dayOfMonth);

                // GregorianCalendar months are zero-based, the same as monthOfYear from the
                // picker, so no adjustment is needed.
                userAge = new GregorianCalendar(year,monthOfYear,dayOfMonth);
                Calendar minAdultAge = new GregorianCalendar();
                // The cutoff is the current moment minus 18 years, and a birth date after it means
                // the nominee is under 18. A nominee born 17 years ago falls after the cutoff, so
                // the guardian row shows and the flag becomes "less_than". A birth date exactly 18
                // years ago falls at midnight, before the cutoff's time of day, so that nominee
                // counts as an adult.
                minAdultAge.add(Calendar.YEAR, -18);
                if (minAdultAge.before(userAge)) {
                    linear_nominee_pan.setVisibility(View.GONE);
                    linear_nominee_guardian.setVisibility(View.VISIBLE);
                    str_nom_dob_flag = "less_than";
                    // Both branches write the picked date into the nominee DOB field as dd/MM/yyyy
                    // through updateDisplay.
                    updateDisplay(userAge);
                }
                else {
                    linear_nominee_pan.setVisibility(View.VISIBLE);
                    linear_nominee_guardian.setVisibility(View.GONE);
                    str_nom_dob_flag = "greater_than";
                    updateDisplay(userAge);
                }
            }
        },newDate_nom.get(Calendar.YEAR), newDate_nom.get(Calendar.MONTH), newDate_nom.get(Calendar.DAY_OF_MONTH));
        // The nominee's maximum date is now, which rules out future birth dates.
        select_nominee_DOB.getDatePicker().setMaxDate(maxadultageinmillis);

        // Gender toggle: the highlight and str_gender change together. viewenable removes these
        // listeners in read-only mode.
        linear_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                textView_male.setTextColor(getResources().getColor(R.color.white));
                linear_female.setBackgroundDrawable(null);
                textView_female.setTextColor(getResources().getColor(R.color.Bluelight));
                str_gender = "M";
            }
        });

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

        // Tapping either DOB field opens its picker; viewenable removes these listeners as well.
        edtText_signup_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_DOB.show();
            }
        });

        edtText_signup_nominee_DOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_nominee_DOB.show();
            }
        });

        // Also fires when setChecked is called from getClientData or callNomineeDialog, not only
        // on user taps. Unticking empties every nominee input, so the next submit rereads empty
        // nominee fields.
        checkBox_showNominee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    str_check_status = "0";
                    linear_nominee.setVisibility(View.VISIBLE);
                    Nominee_flag = true;
                }
                else{
                    str_check_status ="1";
                    Nominee_flag = false;
                    linear_nominee.setVisibility(View.GONE);
                    linear_nominee_guardian.setVisibility(View.GONE);
                    edtText_nominee_name.setText("");
                    edtText_signup_nominee_DOB.setText("");
                    edtText_nominee_pan.setText("");
                    edtText_nominee_guardian.setText("");
                    edtText_relationShip.setText("");
                }
            }
        });

        // Live PAN feedback: only text of exactly ten characters is tested against the pattern.
        // Any other length clears the error, so a nine-character PAN shows nothing here and is
        // caught only on submit.
        edtText_nominee_pan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // str_nominee_pan is updated on every keystroke, but the submit handler rereads
                // the field anyway before checking it.
                str_nominee_pan = edtText_nominee_pan.getText().toString();
                final Matcher MN = pan_pattern.matcher(str_nominee_pan);

                if(str_nominee_pan.length() == 10){
                    if(MN.matches()){
                        str_nominee_pan = edtText_nominee_pan.getText().toString();
                    }
                    else{
                        edtText_nominee_pan.requestFocus();
                        edtText_nominee_pan.setError("Enter valid PAN Number.");
                    }
                }
                else{
                    edtText_nominee_pan.setError(null);
                }
            }
        });

        // Next button. When the form is read-only it navigates without saving. Otherwise it
        // validates and saves, stopping at the first failure in this order: client DOB, address,
        // PIN present, PIN length, city, state, then the nominee fields if the nominee section is
        // on.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (OnBOarding_Flag.equals("hide_onBoard")){

                    if(ZBF_Flag.equals(true)){

                        if (str_uccCode_flag.equals("ucc_code_found")){
                            // With a UCC code, the basic details are not resubmitted from this
                            // screen.
                            Intent intent = new Intent(BasicDetails_Activity.this,Bank_Fatca_Activity.class);
                            startActivity(intent);
                        }
                        else {
                            // Every input is reread on each tap; address lines two and three are
                            // optional and never checked.
                            str_dob = edtText_signup_DOB.getText().toString();
                            str_address = edtText_address.getText().toString();
                            str_address2 = edtText_addresstwo.getText().toString();
                            str_address3 = edtText_addressthree.getText().toString();
                            str_pincode = edtText_pinCode.getText().toString();
                            str_city = edtText_city.getText().toString();
                            str_state = edtText_state.getText().toString();
                            str_nominee_name = edtText_nominee_name.getText().toString(); /*Nominee Creation*/
                            str_nominee_dob = edtText_signup_nominee_DOB.getText().toString();
                            str_nominee_pan = edtText_nominee_pan.getText().toString();
                            str_guardian_name = edtText_nominee_guardian.getText().toString();
                            str_nominee_type = edtText_relationShip.getText().toString();

                            // The length test and the equals("") test are the same condition; an
                            // empty string fails both.
                            if(str_dob.length()!=0 && !str_dob.equals("")) {

                                if(str_address.length()!=0 && !str_address.equals("")) {

                                    if(str_pincode.length()!=0 && !str_pincode.equals("")) {

                                        // The PIN must be exactly six characters long; for
                                        // example, five characters gives "Enter a valid PIN
                                        // code.".
                                        if(str_pincode.length() == 6) {

                                            if(str_city.length()!=0 && !str_city.equals("")) {

                                                // str_state here is the field text. The value sent
                                                // is str_state_code, set by the picker or by the
                                                // loaded profile.
                                                if(str_state.length()!=0 && !str_state.equals("")) {

                                                    // With the nominee section off, the else branch asks
                                                    // once through callNomineeDialog before saving.
                                                    if (Nominee_flag){

                                                        if (str_nominee_name.length()!=0 && !str_nominee_name.equals("")){

                                                            if(str_nominee_dob.length()!=0 && !str_nominee_dob.equals("")){

                                                                // Both DOB fields hold dd/MM/yyyy text, and swapping
                                                                // the first two parts gives MM/dd/yyyy for the
                                                                // request; for example, day 07 and month 03 become
                                                                // "03/07/yyyy". Because each tap rereads the fields
                                                                // first, a retry after a failed check never swaps
                                                                // twice.
                                                                String[] str_nom_split = str_nominee_dob.split("/"); // dd/mm/yyyy
                                                                String str_nom_first = str_nom_split[0];
                                                                String str_nom_second = str_nom_split[1];
                                                                String str_nom_third = str_nom_split[2];
                                                                str_nominee_dob = str_nom_second + "/" + str_nom_first + "/" + str_nom_third; // mm/dd/yyyy

                                                                String[] str_client_split = str_dob.split("/"); // dd/mm/yyyy
                                                                String str_client_first = str_client_split[0];
                                                                String str_client_second = str_client_split[1];
                                                                String str_client_third = str_client_split[2];
                                                                str_dob = str_client_second + "/" + str_client_first + "/" + str_client_third; // mm/dd/yyyy

                                                                // nominee guardian and nominee type validation.
                                                                if (str_nom_dob_flag.equals("less_than")) {

                                                                    // Minor nominee: a guardian name and a relationship
                                                                    // are required, and any PAN text is ignored.
                                                                    if (str_guardian_name.length() != 0 && !str_guardian_name.equals("")) {

                                                                        if (str_nominee_id.length() != 0 && !str_nominee_id.equals("")) {

                                                                            upDateClientDetails();

                                                                        } else {
                                                                            // Reached when no relationship was picked or loaded,
                                                                            // since str_nominee_id stays empty until then.
                                                                            OnBoarding_constant_Class.Alert_NomineeType(BasicDetails_Activity.this);
                                                                        }

                                                                    } else {
                                                                        edtText_nominee_guardian.requestFocus();
                                                                        edtText_nominee_guardian.setError("Enter guardian name");
                                                                    }
                                                                }
                                                                else if (str_nom_dob_flag.equals("greater_than")) {
                                                                    // nominee pan and nominee type validation.

                                                                    if(str_nominee_pan.length()!=0 && !str_nominee_pan.equals("")){

                                                                        // Adult nominee with a PAN entered: it must be ten
                                                                        // characters, match the full pattern, and differ
                                                                        // from the client's own PAN.
                                                                        if (str_nominee_pan.length() == 10) {

                                                                            if (pan_pattern.matcher(str_nominee_pan).matches()) {

                                                                                // str_PanNo comes from getClientData; until that
                                                                                // load succeeds it is empty, so this comparison
                                                                                // cannot reject a valid PAN.
                                                                                if (str_nominee_pan.equals(str_PanNo) == false) {

                                                                                    // nominee type validation
                                                                                    if (str_nominee_id.length() != 0 && !str_nominee_id.equals("")) {

                                                                                        upDateClientDetails();

                                                                                    } else {
                                                                                        OnBoarding_constant_Class.Alert_NomineeType(BasicDetails_Activity.this);
                                                                                    }
                                                                                } else {
                                                                                    edtText_nominee_pan.requestFocus();
                                                                                    edtText_nominee_pan.setError("PAN Number can not be same");
                                                                                }
                                                                            } else {
                                                                                edtText_nominee_pan.requestFocus();
                                                                                edtText_nominee_pan.setError("Enter valid PAN Number");
                                                                            }
                                                                        } else {
                                                                            edtText_nominee_pan.requestFocus();
                                                                            edtText_nominee_pan.setError("Enter valid PAN Number");
                                                                        }

                                                                    }
                                                                    else{

                                                                        // Adult nominee with no PAN: only the relationship
                                                                        // is required, and "0" is refused as an id as well
                                                                        // as an empty one.
                                                                        if (str_nominee_id.length() != 0 && !str_nominee_id.equals("") && !str_nominee_id.equals("0")) {
                                                                            upDateClientDetails();
                                                                        } else {
                                                                            OnBoarding_constant_Class.Alert_NomineeType(BasicDetails_Activity.this);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            else{
                                                                // The nominee DOB is required whenever the nominee
                                                                // section is on.
                                                                OnBoarding_constant_Class.Alert_NomineeDOB(BasicDetails_Activity.this);
                                                            }
                                                        }
                                                        else{
                                                            edtText_nominee_name.requestFocus();
                                                            edtText_nominee_name.setError("Enter Nominee Name");
                                                        }
                                                    }
                                                    else{
                                                        // Always true in this branch. The first tap shows
                                                        // the confirmation dialog; once it has been
                                                        // answered, later taps save directly.
                                                        if (Nominee_flag == false){
                                                            if (nominee_dialog == false){
                                                                callNomineeDialog();
                                                            }
                                                            else{
                                                                upDateClientDetails();
                                                            }
                                                        }
                                                    }
                                                }
                                                else{
                                                    // The state can only be filled through the popup or
                                                    // the loaded profile, so an empty field means
                                                    // neither happened.
                                                    OnBoarding_constant_Class.Alert_State(BasicDetails_Activity.this);
                                                }
                                            }
                                            else{
                                                edtText_city.requestFocus();
                                                edtText_city.setError("Enter City");
                                            }
                                        }
                                        else{
                                            edtText_pinCode.requestFocus();
                                            edtText_pinCode.setError("Enter a valid PIN code.");
                                        }
                                    }
                                    else{
                                        edtText_pinCode.requestFocus();
                                        edtText_pinCode.setError("Enter Pin Code");
                                    }
                                }
                                else{
                                    edtText_address.requestFocus();
                                    edtText_address.setError("Enter Address");
                                }
                            }
                            else{
                                // The client DOB is required first; the field is filled only by
                                // the picker or by the loaded profile.
                                OnBoarding_constant_Class.Alert_DOB(BasicDetails_Activity.this);
                            }

                        }
                    }

                    else if (ZBF_Flag.equals(false)){
                        // hide_onBoard with ZBF false always skips validation and saving.
                        Intent intent = new Intent(BasicDetails_Activity.this,Bank_Fatca_Activity.class);
                        startActivity(intent);
                    }
                }

                else if (OnBOarding_Flag.equals("show_onBoard")){

                    // show_onBoard ignores ZBF; only the UCC code decides between navigating and
                    // validating.
                    if (str_uccCode_flag.equals("ucc_code_found")){
                        Intent intent = new Intent(BasicDetails_Activity.this,Bank_Fatca_Activity.class);
                        startActivity(intent);
                    }
                    else {

                        // Same field reading and checks as the hide_onBoard branch above; the two
                        // blocks must stay in step when either is changed.
                        str_dob = edtText_signup_DOB.getText().toString();
                        str_address = edtText_address.getText().toString();
                        str_address2 = edtText_addresstwo.getText().toString();
                        str_address3 = edtText_addressthree.getText().toString();
                        str_pincode = edtText_pinCode.getText().toString();
                        str_city = edtText_city.getText().toString();
                        str_state = edtText_state.getText().toString();
                        str_nominee_name = edtText_nominee_name.getText().toString(); /* Nominee Creation */
                        str_nominee_dob = edtText_signup_nominee_DOB.getText().toString();
                        str_nominee_pan = edtText_nominee_pan.getText().toString();
                        str_guardian_name = edtText_nominee_guardian.getText().toString();
                        str_nominee_type = edtText_relationShip.getText().toString();

                        // From here the checks and their messages match the hide_onBoard branch
                        // one for one.
                        if(str_dob.length()!=0 && !str_dob.equals("")) {

                            if(str_address.length()!=0 && !str_address.equals("")) {

                                if(str_pincode.length()!=0 && !str_pincode.equals("")) {

                                    if(str_pincode.length() == 6) {

                                        if(str_city.length()!=0 && !str_city.equals("")) {

                                            if(str_state.length()!=0 && !str_state.equals("")) {

                                                // Nominee section on: the nominee name, DOB and the
                                                // age-dependent fields are checked below.
                                                if(Nominee_flag){

                                                    if(str_nominee_name.length()!=0 && !str_nominee_name.equals("")){

                                                        if(str_nominee_dob.length()!=0 && !str_nominee_dob.equals("")){

                                                            // DOB  converted [1]dd/mm/yyyy  ---->  [2] mm/dd/yyyy
                                                            String[] str_nom_split = str_nominee_dob.split("/");
                                                            // Same day-month swap as in the other branch,
                                                            // producing MM/dd/yyyy for both dates.
                                                            String str_nom_first = str_nom_split[0];
                                                            String str_nom_second = str_nom_split[1];
                                                            String str_nom_third = str_nom_split[2];
                                                            str_nominee_dob = str_nom_second + "/" + str_nom_first + "/" + str_nom_third;

                                                            String[] str_client_split = str_dob.split("/");
                                                            String str_client_first = str_client_split[0];
                                                            String str_client_second = str_client_split[1];
                                                            String str_client_third = str_client_split[2];
                                                            str_dob = str_client_second + "/" + str_client_first + "/" + str_client_third;

                                                            // nominee guardian and nominee type validation.
                                                            if (str_nom_dob_flag.equals("less_than")){

                                                                // Minor nominee: guardian name, then relationship.
                                                                if (str_guardian_name.length()!=0 && !str_guardian_name.equals("")){

                                                                    if (str_nominee_id.length()!=0 && !str_nominee_id.equals("")){

                                                                        upDateClientDetails();

                                                                    }else {
                                                                        OnBoarding_constant_Class.Alert_NomineeType(BasicDetails_Activity.this);
                                                                    }

                                                                }else {
                                                                    edtText_nominee_guardian.requestFocus();
                                                                    edtText_nominee_guardian.setError("Enter guardian name");
                                                                }
                                                            }

                                                            else if (str_nom_dob_flag.equals("greater_than")){
                                                                // nominee pan and nominee type validation.

                                                                if(str_nominee_pan.length()!=0 && !str_nominee_pan.equals("")){

                                                                    // Adult nominee with a PAN: length, pattern, then
                                                                    // difference from the client PAN.
                                                                    if(str_nominee_pan.length()==10){

                                                                        if (pan_pattern.matcher(str_nominee_pan).matches()){

                                                                            if (str_nominee_pan.equals(str_PanNo)==false){

                                                                                // nominee type validation
                                                                                if (str_nominee_id.length()!=0 && !str_nominee_id.equals("")){

                                                                                    upDateClientDetails();

                                                                                }else {
                                                                                    OnBoarding_constant_Class.Alert_NomineeType(BasicDetails_Activity.this);
                                                                                }

                                                                            }else {
                                                                                edtText_nominee_pan.requestFocus();
                                                                                edtText_nominee_pan.setError("PAN Number can not be same");
                                                                            }
                                                                        }else {
                                                                            edtText_nominee_pan.requestFocus();
                                                                            edtText_nominee_pan.setError("Enter valid PAN Number");
                                                                        }
                                                                    }else {
                                                                        edtText_nominee_pan.requestFocus();
                                                                        edtText_nominee_pan.setError("Enter valid PAN Number");
                                                                    }
                                                                }
                                                                else{
                                                                    // Adult nominee without a PAN needs a relationship
                                                                    // id other than empty or "0".
                                                                    if (str_nominee_id.length() != 0 && !str_nominee_id.equals("") && !str_nominee_id.equals("0")) {
                                                                        upDateClientDetails();
                                                                    } else {
                                                                        OnBoarding_constant_Class.Alert_NomineeType(BasicDetails_Activity.this);
                                                                    }
                                                                }
                                                            }
                                                        }else{
                                                            OnBoarding_constant_Class.Alert_NomineeDOB(BasicDetails_Activity.this);
                                                        }
                                                    }
                                                    else{
                                                        edtText_nominee_name.requestFocus();
                                                        edtText_nominee_name.setError("Enter Nominee Name");
                                                    }
                                                }
                                                else{
                                                    // Nominee section off: confirm once, then save
                                                    // without a nominee.
                                                    if (!Nominee_flag){
                                                        if (!nominee_dialog){
                                                            callNomineeDialog();
                                                        }
                                                        else{
                                                            upDateClientDetails();
                                                        }
                                                    }
                                                }
                                            }
                                            else{
                                                OnBoarding_constant_Class.Alert_State(BasicDetails_Activity.this);
                                            }
                                        }
                                        else{
                                            edtText_city.requestFocus();
                                            edtText_city.setError("Enter City");
                                        }
                                    }
                                    else{
                                        edtText_pinCode.requestFocus();
                                        edtText_pinCode.setError("Enter a valid PIN code.");
                                    }
                                }
                                else{
                                    edtText_pinCode.requestFocus();
                                    edtText_pinCode.setError("Enter Pin Code");
                                }
                            }
                            else{
                                edtText_address.requestFocus();
                                edtText_address.setError("Enter Address");
                            }
                        }
                        else{
                            OnBoarding_constant_Class.Alert_DOB(BasicDetails_Activity.this);
                        }

                    }
                }

            }
        });

        // Reapplies the read-only state after all listeners above are attached. The earlier
        // viewenable calls ran before the gender, DOB-field and nominee-DOB listeners were set,
        // and those listeners would otherwise make the controls live again. The condition covers
        // exactly the cases that called viewenable earlier.
        if ((OnBOarding_Flag.equals("hide_onBoard") && (ZBF_Flag.equals(false) || str_uccCode_flag.equals("ucc_code_found")))
                || (OnBOarding_Flag.equals("show_onBoard") && str_uccCode_flag.equals("ucc_code_found"))) {
            viewenable();
        }
    }

    /**
     * Only the first load is started here. A failure at any step stops the chain, leaving the
     * later lists null and the form unfilled, so the pickers stay inert.
     */
    private void getSpinnerData() {
        getStateData(); // states, then relationships, then client data
    }

    // alert for add Nominee Option
    private void callNomineeDialog() {
        // Non-cancelable confirmation shown when saving without a nominee; whichever button is
        // pressed sets nominee_dialog, so the dialog appears only once.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(BasicDetails_Activity.this);
        builder1.setMessage("Nominee details not added.\nAre you sure you want to continue without adding nominee?");
        builder1.setCancelable(false);
        // "Add Nominee" reopens the section and ticks the box, which through the checkbox listener
        // also sets str_check_status. Nothing is saved: the user fills the fields and taps Next
        // again.
        builder1.setPositiveButton("Add Nominee", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                linear_nominee.setVisibility(View.VISIBLE);
                checkBox_showNominee.setChecked(true);
                Nominee_flag = true;
                nominee_dialog = true;
                dialog.dismiss();
            }
        });
        // "Continue" saves at once with every nominee value emptied, including the relationship
        // id.
        builder1.setNegativeButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                linear_nominee.setVisibility(View.GONE); // hide nominee details
                checkBox_showNominee.setChecked(false); // uncheck the nominee checkbox
                Nominee_flag = false;
                nominee_dialog = true;
                // empty nominee details
                str_nominee_type = "";
                str_nominee_id = "";
                str_nominee_name = "";
                str_nominee_dob = "";
                str_nominee_pan = "";
                str_guardian_name = "";

                // str_dob here is the DOB field text read on this submit, still in dd/MM/yyyy
                // form, because the day-month swap runs only on the nominee path.
                str_dob = str_dob.substring(0,10);

                String[] str_client_split = str_dob.split("/"); // dd/mm/yyyy
                String str_client_first = str_client_split[0];
                String str_client_second = str_client_split[1];
                String str_client_third = str_client_split[2];
                str_dob = str_client_first + "/" + str_client_second + "/" + str_client_third;

                // Saves straight from the dialog; upDateClientDetails shows its own spinner and
                // result.
                upDateClientDetails();
                dialog.dismiss();

            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();

        // AlertDialog buttons exist only after show(), so this styling must come after
        // alert11.show().
        Button negative_yes = alert11.getButton(AlertDialog.BUTTON_NEGATIVE);
        negative_yes.setTextColor(getResources().getColor(R.color.half_black));
        negative_yes.setTextSize(14.5f);

        Button positive_cancel = alert11.getButton(AlertDialog.BUTTON_POSITIVE);
        positive_cancel.setTextColor(getResources().getColor(R.color.Bluetext));
        positive_cancel.setTextSize(14.5f);
    }

    /**
     * Shows a non-cancelable spinner and fetches master data. On success it fills
     * state_array_of_response and the parallel state_Name and state_id lists, and only then starts
     * getRelationShipData.
     */
    private void getStateData() {

        // The spinner is dismissed on every path: a response, a failure, or no network.
        final Dialog pDialog = new Dialog(BasicDetails_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        if (Constant_Class.isNetworkAvailable(BasicDetails_Activity.this)) {

            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Master_ArrayOfResponse> call1 = onBoarding_retrofitInterface.getMaster_Data();
            call1.enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {

                    pDialog.dismiss();
                    // The lists are recreated on every response, before the flag check, so a
                    // rejected response leaves them empty but not null.
                    state_array_of_response = new ArrayList<>();
                    state_Name = new ArrayList<>();
                    state_id = new ArrayList<>();
                    state_array_of_response.clear();
                    state_Name.clear();
                    state_id.clear();

                    try{
                        String str_VerificationFlag = response.body().getVerificationFlag();
                        // A VerificationFlag of "0" marks success; any other value shows a generic
                        // alert and ends the chain.
                        if (str_VerificationFlag.equals("0")){

                            state_array_of_response = response.body().getStateEntities();
                            for(int i = 0;i<state_array_of_response.size();i++){
                                state_Name.add(state_array_of_response.get(i).getStateName());
                                state_id.add(state_array_of_response.get(i).getStateCode());
                            }
                            getRelationShipData();

                        }else{
                            ClientAlertDialog("Something went wrong.");
                        }
                    }catch (Exception e){
                        // A null body or a missing entity list lands here; Retrofit returns a null
                        // body for error statuses.
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }

                }

                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                    // A failed call only closes the spinner: no message is shown and the later
                    // loads never run.
                    t.printStackTrace();
                    pDialog.dismiss();
                }
            });

        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }
    }

    /**
     * Same shape as getStateData and the same master endpoint, but it reads the nominee
     * relationships into nominee_array_of_response, nominee_type and nominee_id. On success it
     * starts getClientData.
     */
    private void getRelationShipData() {

        final Dialog pDialog = new Dialog(BasicDetails_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        if (Constant_Class.isNetworkAvailable(BasicDetails_Activity.this)) {

            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Master_ArrayOfResponse> call1 = onBoarding_retrofitInterface.getMaster_Data();
            call1.enqueue(new Callback<Master_ArrayOfResponse>() {
                @Override
                public void onResponse(Call<Master_ArrayOfResponse> call, Response<Master_ArrayOfResponse> response) {

                    pDialog.dismiss();
                    nominee_array_of_response = new ArrayList<>();
                    nominee_type = new ArrayList<>();
                    nominee_id = new ArrayList<>();
                    nominee_array_of_response.clear();
                    nominee_type.clear();
                    nominee_id.clear();

                    try{
                        String str_VerificationFlag = response.body().getVerificationFlag();
                        if (str_VerificationFlag.equals("0")){

                            nominee_array_of_response = response.body().getNomineeEntities();
                            for(int i = 0;i<nominee_array_of_response.size();i++){
                                nominee_type.add(nominee_array_of_response.get(i).getRelationship());
                                nominee_id.add(nominee_array_of_response.get(i).getRelationshipId());
                            }
                            // getClientData is called only after both lists exist, because it maps
                            // saved codes to display names through them.
                            getClientData();

                        } else{
                            ClientAlertDialog("Something went wrong.");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }

                }

                @Override
                public void onFailure(Call<Master_ArrayOfResponse> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.dismiss();
                }
            });

        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }

    }

    /**
     * Loads the client's saved profile by the session's basic info id, keeps every value for the
     * later update, and fills the form. It relies on the state and relationship lists from the two
     * earlier steps to turn saved codes into names.
     */
    private void getClientData() {

        final Dialog pDialog = new Dialog(BasicDetails_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        if (Constant_Class.isNetworkAvailable(BasicDetails_Activity.this)) {

            retrofitInterface = Constant_Class.getRetrofitInterface_Header_Common();
            Call<GetClientData_Response> call = retrofitInterface.getClientProfileDetails(sessionManager.Getbasicinfoid());
            call.enqueue(new retrofit2.Callback<GetClientData_Response>() {
                @Override
                public void onResponse(Call<GetClientData_Response> call, Response<GetClientData_Response> response) {
                    pDialog.dismiss();

                    try {
                        // An empty response array leaves the form untouched and shows no message.
                        if (response.body().getArrayOfResponse().size() > 0) {

                            // Password, contact details, PAN and the bank and FATCA values are
                            // only stored for resending; str_PanNo is also saved to the session
                            // and used for the nominee PAN comparison.
                            str_Password = response.body().getArrayOfResponse().get(0).getPassword();
                            str_FullName = response.body().getArrayOfResponse().get(0).getFullName();
                            str_MobileNo = response.body().getArrayOfResponse().get(0).getMobileNo();
                            str_EmailID = response.body().getArrayOfResponse().get(0).getEmailId();
                            str_PanNo = response.body().getArrayOfResponse().get(0).getPANNo();
                            sessionManager.setClientPanno(str_PanNo);
                            str_gender = response.body().getArrayOfResponse().get(0).getGender();
                            str_dob = response.body().getArrayOfResponse().get(0).getDateOfBrith();
                            str_aadhar = response.body().getArrayOfResponse().get(0).getAadharNo();
                            str_address = response.body().getArrayOfResponse().get(0).getAddress();
                            str_address2 = response.body().getArrayOfResponse().get(0).getAddress2();
                            str_address3 = response.body().getArrayOfResponse().get(0).getAddress3();
                            str_pincode = response.body().getArrayOfResponse().get(0).getPinCode();
                            str_city = response.body().getArrayOfResponse().get(0).getCity();
                            str_state_code = response.body().getArrayOfResponse().get(0).getState();
                            str_nominee_name = response.body().getArrayOfResponse().get(0).getNomineeName();
                            str_nominee_dob = response.body().getArrayOfResponse().get(0).getNomineeDOB();
                            str_nominee_pan = response.body().getArrayOfResponse().get(0).getNomineePanNo();
                            str_guardian_name = response.body().getArrayOfResponse().get(0).getNomineeGardianName();
                            str_nominee_id = response.body().getArrayOfResponse().get(0).getNomineeRelationshipId();
                            Log.e("Nominee ID",str_nominee_id);

                            // Numeric values become strings through String.valueOf;
                            // upDateClientDetails parses the id ones back with Integer.valueOf.
                            str_MandateAmount = String.valueOf(response.body().getArrayOfResponse().get(0).getMandateAmount());
                            str_AccountType = response.body().getArrayOfResponse().get(0).getAccountType();
                            str_AccountNo = response.body().getArrayOfResponse().get(0).getAccountNo();
                            str_MICRCode = response.body().getArrayOfResponse().get(0).getMICRCode();
                            str_IFSCCODE = response.body().getArrayOfResponse().get(0).getIFSCCODE();
                            str_TaxResident = response.body().getArrayOfResponse().get(0).getTaxResident();
                            str_PoliticallyExp = response.body().getArrayOfResponse().get(0).getPoliticallyExp();
                            str_IdentificationType = response.body().getArrayOfResponse().get(0).getIdentificationType();
                            str_Occupation = response.body().getArrayOfResponse().get(0).getOccupation();
                            str_GrossAnnualIncome = response.body().getArrayOfResponse().get(0).getGrossAnnualIncome();
                            str_BankName = response.body().getArrayOfResponse().get(0).getBankName();
                            str_Bank_Branch = response.body().getArrayOfResponse().get(0).getBankBranch();
                            str_Bank_Address = response.body().getArrayOfResponse().get(0).getBankAddress();
                            str_Bank_PINCODE = response.body().getArrayOfResponse().get(0).getBankPINCODE();
                            str_Bank_City = response.body().getArrayOfResponse().get(0).getBankCity();
                            str_Bank_State = response.body().getArrayOfResponse().get(0).getBankState();
                            str_Bank_Country = response.body().getArrayOfResponse().get(0).getBankCountry();
                            str_base64Image = response.body().getArrayOfResponse().get(0).getBase64Image();
                            // A missing cheque image is kept as an empty string, so the update
                            // sends "" instead of null.
                            if (response.body().getArrayOfResponse().get(0).getCheckCopybase64Image() != null){
                                str_base64ImageCheque = response.body().getArrayOfResponse().get(0).getCheckCopybase64Image();
                            }
                            else {
                                str_base64ImageCheque = "";
                            }
                            str_DocName = response.body().getArrayOfResponse().get(0).getDocName();
                            str_ClientBankDetailId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientBankDetailId());
                            str_ClientOtherInfoId = String.valueOf(response.body().getArrayOfResponse().get(0).getClientOtherInfoId());
                            str_FATKADetailsId = String.valueOf(response.body().getArrayOfResponse().get(0).getFATKADetailsId());
                            str_AddressInfoId = String.valueOf(response.body().getArrayOfResponse().get(0).getAddressInfoId());

                            // An empty saved gender falls back to "M". A value other than "M" or
                            // "F" stays in str_gender but changes no highlight.
                            if (!str_gender.equals("")) {

                                if (str_gender.equals("M")) {
                                    linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_male.setTextColor(getResources().getColor(R.color.white));
                                    linear_female.setBackgroundDrawable(null);
                                    textView_female.setTextColor(getResources().getColor(R.color.Bluelight));
                                }

                                else if (str_gender.equals("F")) {
                                    linear_female.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                    textView_female.setTextColor(getResources().getColor(R.color.white));
                                    linear_male.setBackgroundDrawable(null);
                                    textView_male.setTextColor(getResources().getColor(R.color.Bluelight));
                                }
                            }
                            else{
                                linear_male.setBackgroundDrawable(getResources().getDrawable(R.drawable.linear_background_full));
                                textView_male.setTextColor(getResources().getColor(R.color.white));
                                linear_female.setBackgroundDrawable(null);
                                textView_female.setTextColor(getResources().getColor(R.color.Bluelight));
                                str_gender = "M";
                            }

                            // The saved address parts are copied into their inputs, and the submit
                            // handler later reads them back from there.
                            if(str_address.equals("")!=true){
                                edtText_address.setText(str_address);
                            }
                            else{
                                edtText_address.setText("");
                            }

                            if(str_address2.equals("")!=true){
                                edtText_addresstwo.setText(str_address2);
                            }
                            else{
                                edtText_addresstwo.setText("");
                            }

                            if(str_address3.equals("")!=true){
                                edtText_addressthree.setText(str_address3);
                            }
                            else {
                                edtText_addressthree.setText("");
                            }

                            if(str_pincode.equals("")!=true){
                                edtText_pinCode.setText(str_pincode);
                            }
                            else {
                                edtText_pinCode.setText("");
                            }

                            if(str_city.equals("")!=true){
                                edtText_city.setText(str_city);
                            }
                            else {
                                edtText_city.setText("");
                            }

                            // Looks up the display name for the saved code in the list from
                            // getStateData, stopping at the first match. If nothing matches, the
                            // state field keeps its current text while str_state_code keeps the
                            // saved code.
                            if(str_state_code.equals("")!=true){
                                for(int i=0;i<state_array_of_response.size();i++) {
                                    if(str_state_code.equals(state_array_of_response.get(i).getStateCode())==true){
                                        edtText_state.setText(state_array_of_response.get(i).getStateName());
                                        break;
                                    }
                                }
                            }
                            else {
                                edtText_state.setText("");
                            }

                            // A nominee counts as saved only when the name, DOB and relationship
                            // id are all non-empty. Ticking the box fires the checkbox listener,
                            // which shows the section and sets Nominee_flag.
                            if (!str_nominee_name.equals("") && !str_nominee_dob.equals("") && !str_nominee_id.equals("")){

                                checkBox_showNominee.setChecked(true);
                                edtText_nominee_name.setText(str_nominee_name);
                                // Either of these two values is treated as no date: the nominee
                                // DOB field stays empty and neither the PAN row nor the guardian
                                // row is chosen.
                                if(str_nominee_dob.equals("01/01/1900") || str_nominee_dob.equals("1900-01-01 12:00:00")) {
                                    str_nominee_dob = "";
                                } else{

                                    // The server DOB starts with yyyy-MM-dd. The first ten
                                    // characters are split on "-" and shown as dd/MM/yyyy, the
                                    // shape the submit code expects.
                                    str_nominee_dob = str_nominee_dob.substring(0,10);
                                    String[] str_nominee_split = str_nominee_dob.split("-");
                                    String nominee_year = str_nominee_split[0];
                                    String nominee_month = str_nominee_split[1];
                                    String nominee_day = str_nominee_split[2];
                                    edtText_signup_nominee_DOB.setText(nominee_day + "/" + nominee_month + "/" + nominee_year);

                                    // Age in whole years is the year difference, minus one if this
                                    // year's birthday is still ahead. For example, a difference of
                                    // 18 with the current month 4 and the nominee month 9 gives
                                    // 17, a minor. Calendar.MONTH is zero-based, hence the + 1.
                                    Calendar c = Calendar.getInstance();
                                    int nominee_age = (c.get(Calendar.YEAR) - (Integer.valueOf(nominee_year)));
                                    if (c.get(Calendar.MONTH) + 1 < Integer.valueOf(nominee_month)
                                            || (c.get(Calendar.MONTH) + 1 == Integer.valueOf(nominee_month) && c.get(Calendar.DAY_OF_MONTH) < Integer.valueOf(nominee_day))) {
                                        nominee_age--;
                                    }

                                    // Mirrors the picker's decision: a minor gets the guardian row
                                    // filled and the PAN input cleared, and an adult gets the
                                    // reverse.
                                    if(nominee_age < 18){
                                        str_nom_dob_flag = "less_than";
                                        linear_nominee_guardian.setVisibility(View.VISIBLE);
                                        edtText_nominee_guardian.setText(str_guardian_name);
                                        linear_nominee_pan.setVisibility(View.GONE);
                                        edtText_nominee_pan.setText("");
                                    }else {
                                        str_nom_dob_flag = "greater_than";
                                        linear_nominee_pan.setVisibility(View.VISIBLE);
                                        edtText_nominee_pan.setText(str_nominee_pan);
                                        linear_nominee_guardian.setVisibility(View.GONE);
                                        edtText_nominee_guardian.setText("");
                                    }
                                }
                                // Shows the name of the first relationship whose id equals the
                                // saved one; if none matches, the field stays empty.
                                if (str_nominee_id.equals("") != true){
                                    for (int i=0;i<nominee_array_of_response.size();i++) {
                                        if (str_nominee_id.equals(nominee_array_of_response.get(i).getRelationshipId())==true){
                                            edtText_relationShip.setText(nominee_array_of_response.get(i).getRelationship());
                                            break;
                                        }
                                    }
                                }else {
                                    str_nominee_id = "";
                                    edtText_relationShip.setText("");
                                }
                            }else{
                                // No saved nominee: the nominee DOB value is cleared, and the
                                // nominee checkbox and its label are shown or hidden according to
                                // the UCC and ZBF session flags.
                                str_nominee_dob = "";
                                if (str_uccCode_flag.equals("ucc_code_found")){
                                    checkBox_showNominee.setVisibility(View.GONE);
                                    txt_chckbox.setVisibility(View.GONE);
                                }
                                if (!sessionManager.getZBFFlag()){
                                    checkBox_showNominee.setVisibility(View.GONE);
                                    txt_chckbox.setVisibility(View.GONE);
                                }
                                else{
                                    checkBox_showNominee.setVisibility(View.VISIBLE);
                                    txt_chckbox.setVisibility(View.VISIBLE);
                                }
                            }

                            // Same conversion for the client DOB: the yyyy-MM-dd prefix is shown
                            // as dd/MM/yyyy, and either of the two values checked gives an empty
                            // field. Submit rereads the field, so the field text, not str_dob, is
                            // what gets sent.
                            if (str_dob.equals("")==false){
                                if (str_dob.equals("1900-01-01 12:00:00") || str_dob.equals("01/01/1900")) {
                                    str_dob = "";
                                    edtText_signup_DOB.setText("");
                                } else{
                                    str_dob = str_dob.substring(0,10);
                                    String[] str_client_split = str_dob.split("-");
                                    String client_year = str_client_split[0];
                                    String client_month = str_client_split[1];
                                    String client_day = str_client_split[2];
                                    edtText_signup_DOB.setText(client_day + "/" + client_month + "/" + client_year);
                                }
                            }
                            else{
                                edtText_signup_DOB.setText("");
                            }

                        }

                    }

                    catch (Exception e) {
                        // Any exception while reading or filling, such as a null body, shows a
                        // generic alert; fields set before the failure keep their new values.
                        e.printStackTrace();
                        ClientAlertDialog("Something went wrong.");
                    }

                }

                @Override
                public void onFailure(Call<GetClientData_Response> call, Throwable t) {
                    t.printStackTrace();
                    pDialog.dismiss();
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }

    }

    /**
     * Sends the full client record with UpdateFlag "BasicDetails". The edited basic and nominee
     * values go alongside the loaded bank, FATCA and image values, so getClientData must have
     * succeeded first.
     */
    private void upDateClientDetails() {
        // The profile load sets these ids; an empty one means the load has not succeeded, and
        // Integer.valueOf("") further down would throw.
        if (str_ClientOtherInfoId.equals("") || str_AddressInfoId.equals("")) {
            ClientAlertDialog("Something went wrong.");
            return;
        }

        // A new progress dialog is created for each save, and each callback path dismisses it.
        final Dialog pDialog = new Dialog(BasicDetails_Activity.this);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.progress_bar);
        pDialog.setCancelable(false);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pDialog.show();

        if (Constant_Class.isNetworkAvailable(BasicDetails_Activity.this)) {

            FinalOnBoarding_Request_Pojo finalOnBoarding_request_pojo = new FinalOnBoarding_Request_Pojo();
            finalOnBoarding_request_pojo.setPassword(str_Password);
            finalOnBoarding_request_pojo.setFullName(str_FullName);
            finalOnBoarding_request_pojo.setMobileNo(str_MobileNo);
            finalOnBoarding_request_pojo.setEmailId(str_EmailID);
            finalOnBoarding_request_pojo.setPANNo(str_PanNo);
            // APIFlag, ProfileID and UpdateFlag are fixed values on every update sent from this
            // screen.
            finalOnBoarding_request_pojo.setAPIFlag(0);
            finalOnBoarding_request_pojo.setClientId(sessionManager.Getbasicinfoid());
            finalOnBoarding_request_pojo.setGender(str_gender);
            // In the nominee path str_dob is MM/dd/yyyy after the swap; in the Continue path it is
            // the field's dd/MM/yyyy text.
            finalOnBoarding_request_pojo.setDateOfBrith(str_dob);
            finalOnBoarding_request_pojo.setAadharNo(str_aadhar);
            finalOnBoarding_request_pojo.setAddress(str_address);
            finalOnBoarding_request_pojo.setAddress2(str_address2);
            finalOnBoarding_request_pojo.setAddress3(str_address3);
            finalOnBoarding_request_pojo.setPinCode(str_pincode);
            finalOnBoarding_request_pojo.setCity(str_city);
            // Sends the state code, not the displayed name.
            finalOnBoarding_request_pojo.setState(str_state_code);
            finalOnBoarding_request_pojo.setNomineeName(str_nominee_name);
            finalOnBoarding_request_pojo.setNomineeDOB(str_nominee_dob);
            finalOnBoarding_request_pojo.setNomineeGuardianName(str_guardian_name);
            finalOnBoarding_request_pojo.setNomineePanNo(str_nominee_pan);
            finalOnBoarding_request_pojo.setNomineeRelationshipId(str_nominee_id);
            finalOnBoarding_request_pojo.setMandateAmount(str_MandateAmount);
            finalOnBoarding_request_pojo.setAccountType(str_AccountType);
            finalOnBoarding_request_pojo.setAccountNo(str_AccountNo);
            finalOnBoarding_request_pojo.setMICRCode(str_MICRCode);
            finalOnBoarding_request_pojo.setIFSCCODE(str_IFSCCODE);
            finalOnBoarding_request_pojo.setTaxResident(str_TaxResident);
            finalOnBoarding_request_pojo.setPoliticallyExp(str_PoliticallyExp);
            // IdentificationType and Occupation are always sent as "8", whatever
            // str_IdentificationType and str_Occupation hold.
            finalOnBoarding_request_pojo.setIdentificationType("8");
            finalOnBoarding_request_pojo.setOccupation("8");
            finalOnBoarding_request_pojo.setGrossAnnualIncome(str_GrossAnnualIncome);
            finalOnBoarding_request_pojo.setBankName(str_BankName);
            finalOnBoarding_request_pojo.setBankBranch(str_Bank_Branch);
            finalOnBoarding_request_pojo.setBankAddress(str_Bank_Address);
            finalOnBoarding_request_pojo.setBankPINCODE(str_Bank_PINCODE);
            finalOnBoarding_request_pojo.setBankCity(str_Bank_City);
            finalOnBoarding_request_pojo.setBankState(str_Bank_State);
            finalOnBoarding_request_pojo.setBankCountry(str_Bank_Country);
            finalOnBoarding_request_pojo.setBase64Image(str_base64Image);
            finalOnBoarding_request_pojo.setDocName(str_DocName);
            finalOnBoarding_request_pojo.setCheckCopybase64Image(str_base64ImageCheque);
            // The four ids are parsed back to integers; the two checked at the top cannot be empty
            // here.
            finalOnBoarding_request_pojo.setClientOtherInfoId(Integer.valueOf(str_ClientOtherInfoId));
            finalOnBoarding_request_pojo.setAddressInfoId(Integer.valueOf(str_AddressInfoId));
            finalOnBoarding_request_pojo.setClientBankDetailId(Integer.valueOf(str_ClientBankDetailId));
            finalOnBoarding_request_pojo.setFATKADetailsId(Integer.valueOf(str_FATKADetailsId));
            finalOnBoarding_request_pojo.setProfileID(1);
            finalOnBoarding_request_pojo.setUpdateFlag("BasicDetails");

            onBoarding_retrofitInterface = OnBoarding_constant_Class.getRetrofitInterface_createClient();
            Call<Final_OnBoarding_Response_Pojo> call = onBoarding_retrofitInterface.sendClientDatatoServer(finalOnBoarding_request_pojo);
            call.enqueue(new retrofit2.Callback<Final_OnBoarding_Response_Pojo>() {
                @Override
                public void onResponse(final Call<Final_OnBoarding_Response_Pojo> call, Response<Final_OnBoarding_Response_Pojo> response) {
                    pDialog.dismiss();

                    try{
                        // A flag of "0" in the first response item means the save succeeded: a
                        // toast, then Bank_Fatca_Activity. This activity stays on the back stack.
                        if (response.body().getArrayOfResponse().get(0).getFlag().equals("0")){
                            Toast.makeText(BasicDetails_Activity.this, "Basic Details Updated Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(BasicDetails_Activity.this,Bank_Fatca_Activity.class);
                            startActivity(intent);
                        }else{
                            // Any other flag shows a plain alert and leaves the form as it is, so
                            // the user can correct it and tap Next again.
                            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(BasicDetails_Activity.this);
                            builder1.setMessage("Sorry, something went wrong.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            android.app.AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // A null body or an empty response array lands here.
                        ClientAlertDialog("Sorry, something went wrong.");
                    }
                }

                @Override
                public void onFailure(Call<Final_OnBoarding_Response_Pojo> call, Throwable t) {
                    // A network failure only closes the spinner; no message is shown.
                    pDialog.dismiss();
                    t.printStackTrace();
                }
            });
        } else {
            pDialog.dismiss();
            connectionFailDialog();
        }

    }

    /**
     * Non-cancelable alert with a single OK button, used for load and save errors.
     */
    public void ClientAlertDialog(String msg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(BasicDetails_Activity.this);
        builder1.setMessage(msg);
        builder1.setCancelable(false);
        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Shown in place of any request when Constant_Class.isNetworkAvailable reports no network.
     */
    public void connectionFailDialog(){

        AlertDialog.Builder builder1 = new AlertDialog.Builder(BasicDetails_Activity.this);
        builder1.setMessage("No Internet Connection.");
        builder1.setCancelable(false);
        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    // Update Nominee DOB
    private void updateDisplay(Calendar valueOf) {
        // Formats the nominee's picked date as dd/MM/yyyy, the same shape as the client DOB field,
        // so the submit code splits both the same way.
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US); // dd/mm/yyyy
        edtText_signup_nominee_DOB.setText(format1.format(valueOf.getTime()));
    }

    /**
     * Makes the form read-only: every input is disabled and unfocusable, the gender and DOB
     * listeners are removed, and the checkbox stops taking taps. Next is relabelled because in
     * these modes it only navigates.
     */
    public void viewenable(){

        btn_next.setText("Show Bank & FATCA Details");
        edtText_signup_DOB.setEnabled(false);
        edtText_signup_DOB.setFocusable(false);
        edtText_signup_DOB.setCursorVisible(false);
        edtText_state.setEnabled(false);
        edtText_state.setFocusable(false);
        edtText_state.setCursorVisible(false);
        edtText_signup_nominee_DOB.setEnabled(false);
        edtText_signup_nominee_DOB.setFocusable(false);
        edtText_signup_nominee_DOB.setCursorVisible(false);
        edtText_relationShip.setEnabled(false);
        edtText_relationShip.setFocusable(false);
        edtText_relationShip.setCursorVisible(false);
        edtText_aadharNumber.setEnabled(false);
        edtText_aadharNumber.setFocusable(false);
        edtText_aadharNumber.setCursorVisible(false);
        edtText_address.setEnabled(false);
        edtText_address.setFocusable(false);
        edtText_address.setCursorVisible(false);
        edtText_addresstwo.setEnabled(false);
        edtText_addresstwo.setFocusable(false);
        edtText_addresstwo.setCursorVisible(false);
        edtText_addressthree.setEnabled(false);
        edtText_addressthree.setFocusable(false);
        edtText_addressthree.setCursorVisible(false);
        edtText_pinCode.setEnabled(false);
        edtText_pinCode.setFocusable(false);
        edtText_pinCode.setCursorVisible(false);
        edtText_city.setEnabled(false);
        edtText_city.setFocusable(false);
        edtText_city.setCursorVisible(false);
        edtText_nominee_name.setEnabled(false);
        edtText_nominee_name.setFocusable(false);
        edtText_nominee_name.setCursorVisible(false);
        edtText_nominee_pan.setEnabled(false);
        edtText_nominee_pan.setFocusable(false);
        edtText_nominee_pan.setCursorVisible(false);
        edtText_nominee_guardian.setEnabled(false);
        edtText_nominee_guardian.setFocusable(false);
        edtText_nominee_guardian.setCursorVisible(false);

        // These listeners must be removed after they are attached, which is why onCreate calls
        // this method again at its end.
        linear_male.setOnClickListener(null);
        linear_female.setOnClickListener(null);
        linear_DOB.setOnClickListener(null);
        edtText_signup_DOB.setOnClickListener(null);
        edtText_signup_nominee_DOB.setOnClickListener(null);
        linear_nominee_dob.setOnClickListener(null);
        // setClickable(false) blocks taps only; setChecked from getClientData still changes the
        // box and still fires its listener.
        checkBox_showNominee.setClickable(false);

    }

    /**
     * Adds nothing to the default: back simply closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
