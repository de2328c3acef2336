/*
 * Collects the applicant's personal details and communication address on one screen, checks them
 * and saves them to SessionManager_KYC before opening PreSignUpPermanentDetails_Activity. onCreate
 * fills the spinners and sets up two date pickers. When online, it also starts a chain of master
 * requests in which the address-type reply triggers the address-proof request, so the two lists
 * load in that order. Typing a six-character pin code sends a city/state lookup, and its reply is
 * applied only while the field still holds the same pin code. A pick in the list popup sets the
 * chosen codes and decides whether an expiry date is needed, and isValid and saveToSession both
 * read that choice.
 */
package com.drameren.kvcfin.kvcfinancial.PreSignUpKYC;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drameren.kvcfin.kvcfinancial.Constant_Class;
import com.drameren.kvcfin.kvcfinancial.R;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.Constant_Class_KYC;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.KYC_MasterRequestPojo;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.KYCPojo.VideoArrayOfResponse_Pojo;
import com.drameren.kvcfin.kvcfinancial.VideoKycModule.SessionManager_KYC;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The first step of the pre-sign-up video KYC, opened by VideoKYC_Introduction.
 * The applicant gives PAN, mobile, e-mail, name, date of birth, gender, marital status, occupation, father's and mother's names and the communication address; all of it goes into SessionManager_KYC, with PutClientSameAddressFlag("same" | "different"), which PreSignUpPermanentDetails_Activity (next) reads together with the communication-address keys.
 * PreSignUpKYC_Proof_Activity reads the rest.
 * The address proof lists and the pin-code lookup are the AdminMasterTransation calls of PreSignUpPermanentDetails_Activity (flags GETVKYCAPPCOMMADDRTYPE, GETVKYCAPPCOMMADDRPROOF, GETVKYCCITYSTATE).
 * Dates: PutClientDOB shows dd-MMM-yyyy, PutClientDateOfBirth is dd/MM/yyyy.
 */
public class PreSignUpPersonalDet_Activity extends AppCompatActivity {

    /**
     * Position 0 of each label array is a prompt, and isValid treats position 0 of a spinner as
     * "nothing selected"; the father's and mother's spinners share this title array.
     */
    static final String[] TITLES = {"Select Title", "Mr", "Mrs", "Ms"};
    static final String[] GENDERS = {"Select Gender", "Male", "Female", "Transgender"};
    /**
     * Index-aligned with GENDERS, so the selected position picks the saved code: "Female" at
     * position 2 saves "F". The "" at position 0 is never saved because validation rejects
     * position 0.
     */
    static final String[] GENDER_CODES = {"", "M", "F", "T"};
    static final String[] MARITAL = {"Select Marital Status", "Married", "Unmarried", "Others"};
    /**
     * Index-aligned with MARITAL by spinner position, so "Unmarried" at position 2 saves "02".
     */
    static final String[] MARITAL_CODES = {"", "01", "02", "03"};
    static final String[] OCCUPATIONS = {"Select Occupation", "Private Sector Service", "Public Sector Service",
            "Government Service", "Business", "Professional", "Agriculturist", "Retired", "Housewife", "Student", "Others"};
    /**
     * Index-aligned with OCCUPATIONS, but the codes are not in running order: "Government Service"
     * at position 3 saves "10" and "Others" at position 10 saves "99". Adding an occupation needs
     * an entry at the same position in both arrays.
     */
    static final String[] OCCUPATION_CODES = {"", "01", "02", "10", "03", "04", "05", "06", "07", "08", "99"};

    SessionManager_KYC sessionManager;

    ImageView imgView_back;
    EditText edtPan, edtMobile, edtEmail, edtFirstName, edtMiddleName, edtLastName, edtDOB;
    EditText edtFatherFirstName, edtFatherMiddleName, edtFatherLastName, edtMotherFirstName, edtMotherMiddleName, edtMotherLastName;
    EditText edtType, edtProof, edtText_kyc_expiryDate, edtIdentity, edtAddress1, edtAddress2, edtPincode;
    Spinner spinnerTitle, spinnerGender, spinnerMarital, spinnerOccupation, spinnerFatherTitle, spinnerMotherTitle;
    TextView textView_cityStateCountry;
    CheckBox checkBox_sameAddress;
    LinearLayout linear_view, linear_expiryDate;
    Button btn_next;
    Dialog pDialog;
    PopupWindow pw;

    /**
     * Descriptions (shown) and codes (saved) of the two lists, index-aligned.
     */
    List<String> listAddType = new ArrayList<>(), listAddCode = new ArrayList<>();
    /**
     * Filled only by fillList from the server replies and read by listPopup; until a reply arrives
     * they are empty, and the popup then shows no rows.
     */
    List<String> listAddProof = new ArrayList<>(), listAddressProofCode = new ArrayList<>();

    /**
     * Codes of the rows picked in the popup; they stay "" until a row is chosen and are saved as
     * they are.
     */
    String strSelectedAddTypeCode = "", strSelectedAddProofCode = "";
    /**
     * Set together by setCityState from the pin-code reply and reset by clearCityState. An empty
     * strState is how isValid tells that the current pin code has not been resolved.
     */
    String strCity = "", strDistrict = "", strState = "", strStateID = "", strCountry = "";
    /**
     * Both are set in the same date-picker callback, strDOB for display and strDateOfBirth for the
     * API. An empty strDateOfBirth means no date has been picked yet.
     */
    String strDOB = "", strDateOfBirth = "";
    /**
     * True only after "Passport" or "Driving License" is picked as the proof; it decides whether
     * the expiry date is shown, required and saved.
     */
    boolean showExpiryDate = false;

    DatePickerDialog select_DOB, select_expiry;
    /**
     * Locale.US keeps English month abbreviations whatever the device language. A picked day of 5
     * in March of year Y is shown as "05-Mar-Y" and sent as "05/03/Y".
     */
    SimpleDateFormat dateFormatter_show = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
    SimpleDateFormat dateFormatter_api = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager_KYC(this);
        setContentView(R.layout.pre_signup_personal_det);

        imgView_back = (ImageView) findViewById(R.id.imgView_back);
        edtPan = (EditText) findViewById(R.id.edtText_kyc_pannumber);
        edtMobile = (EditText) findViewById(R.id.edtText_kyc_mobile);
        edtEmail = (EditText) findViewById(R.id.edtText_kyc_email);
        spinnerTitle = (Spinner) findViewById(R.id.spinner_title);
        edtFirstName = (EditText) findViewById(R.id.edtText_kyc_firstName);
        edtMiddleName = (EditText) findViewById(R.id.edtText_kyc_middleName);
        edtLastName = (EditText) findViewById(R.id.edtText_kyc_lastName);
        edtDOB = (EditText) findViewById(R.id.edtText_kyc_DOB);
        spinnerGender = (Spinner) findViewById(R.id.spinner_gender);
        spinnerMarital = (Spinner) findViewById(R.id.spinner_maritalStatus);
        spinnerOccupation = (Spinner) findViewById(R.id.spinner_occupation);
        spinnerFatherTitle = (Spinner) findViewById(R.id.spinner_fatherTitle);
        edtFatherFirstName = (EditText) findViewById(R.id.edtText_kyc_fatherFirstName);
        edtFatherMiddleName = (EditText) findViewById(R.id.edtText_kyc_fatherMiddleName);
        edtFatherLastName = (EditText) findViewById(R.id.edtText_kyc_fatherLastName);
        spinnerMotherTitle = (Spinner) findViewById(R.id.spinner_motherTitle);
        edtMotherFirstName = (EditText) findViewById(R.id.edtText_kyc_motherFirstName);
        edtMotherMiddleName = (EditText) findViewById(R.id.edtText_kyc_motherMiddleName);
        edtMotherLastName = (EditText) findViewById(R.id.edtText_kyc_motherLastName);
        edtType = (EditText) findViewById(R.id.edtText_kyc_addressProofType);
        edtProof = (EditText) findViewById(R.id.edtText_kyc_addressProof);
        linear_expiryDate = (LinearLayout) findViewById(R.id.linear_expiryDate);
        edtText_kyc_expiryDate = (EditText) findViewById(R.id.edtText_kyc_expiryDate);
        edtIdentity = (EditText) findViewById(R.id.edtText_kyc_identificationNumber);
        edtAddress1 = (EditText) findViewById(R.id.edtText_kyc_address);
        edtAddress2 = (EditText) findViewById(R.id.edtText_kyc_address_one);
        edtPincode = (EditText) findViewById(R.id.edtText_kyc_pincode);
        textView_cityStateCountry = (TextView) findViewById(R.id.textView_cityStateCountry);
        checkBox_sameAddress = (CheckBox) findViewById(R.id.checkBox_sameAddress);
        linear_view = (LinearLayout) findViewById(R.id.linear_view);
        btn_next = (Button) findViewById(R.id.btn_next);

        Constant_Class.spinnerPreKYC(this, spinnerTitle, TITLES);
        Constant_Class.spinnerPreKYC(this, spinnerGender, GENDERS);
        Constant_Class.spinnerPreKYC(this, spinnerMarital, MARITAL);
        Constant_Class.spinnerPreKYC(this, spinnerOccupation, OCCUPATIONS);
        Constant_Class.spinnerPreKYC(this, spinnerFatherTitle, TITLES);
        Constant_Class.spinnerPreKYC(this, spinnerMotherTitle, TITLES);

        // Date of birth: an adult applicant, so the latest date is 18 years back.
        Calendar maxDOB = Calendar.getInstance();
        // The picker opens on today's day and month 18 years back, and the max date set below
        // disables anything later, so a younger date of birth cannot be chosen.
        maxDOB.add(Calendar.YEAR, -18);
        select_DOB = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // The picker's month is 0-based like Calendar's, so it is passed straight through;
                // only the date fields are replaced and the time of day stays the current one.
                date.set(year, month, dayOfMonth);
                strDOB = dateFormatter_show.format(date.getTime());
                strDateOfBirth = dateFormatter_api.format(date.getTime());
                edtDOB.setText(strDOB);
            }
        }, maxDOB.get(Calendar.YEAR), maxDOB.get(Calendar.MONTH), maxDOB.get(Calendar.DAY_OF_MONTH));
        select_DOB.getDatePicker().setMaxDate(maxDOB.getTimeInMillis());
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_DOB.show();
            }
        });

        // Expiry of a Passport or Driving License: today or later.
        Calendar today = Calendar.getInstance();
        select_expiry = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                date.set(year, month, dayOfMonth);
                edtText_kyc_expiryDate.setText(dateFormatter_show.format(date.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so the current day stays selectable while all
        // earlier days are disabled.
        select_expiry.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        edtText_kyc_expiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_expiry.show();
            }
        });

        // Only the address-type request starts here, and the proof request is sent from its reply.
        // When offline nothing is retried, so both popups stay empty on this screen.
        if (Constant_Class.isNetworkAvailable(this)) {
            getDropdownMaster("GETVKYCAPPCOMMADDRTYPE", "");
        } else {
            Toast.makeText(this, "No internet Connection.", Toast.LENGTH_SHORT).show();
        }

        edtType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPopup(false);
            }
        });
        edtProof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPopup(true);
            }
        });

        edtPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit first forgets the old city and state, so a changed pin code cannot
                // pass isValid with a stale state. A lookup is sent only when the text is exactly
                // six characters, and each change that lands on six characters sends a new one.
                clearCityState();
                if (s.toString().length() == 6) {
                    getDropdownMaster("GETVKYCCITYSTATE", s.toString());
                }
            }
        });

        imgView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved and no navigation happens unless every check passes.
                if (isValid()) {
                    saveToSession();
                    startActivity(new Intent(PreSignUpPersonalDet_Activity.this, PreSignUpPermanentDetails_Activity.class));
                }
            }
        });
    }

    private String text(EditText editText) {
        // Trimming means a field holding only spaces counts as empty in isValid and is saved
        // without the outer spaces.
        return editText.getText().toString().trim();
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Checks in screen order and stops at the first gap with its own toast.
     */
    private boolean isValid() {
        // The PAN is upper-cased before the check, so "abcde1234f" passes as five letters, four
        // digits and one letter, and saveToSession stores it upper-cased.
        String pan = text(edtPan).toUpperCase(Locale.US);
        if (pan.equals("")) {
            toast("Enter PAN Number.");
        } else if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
            toast("Enter valid PAN Number.");
        } else if (text(edtMobile).equals("")) {
            toast("Enter Mobile Number.");
        } else if (!text(edtMobile).matches("[0-9]{10}")) {
            toast("Enter a valid 10 digit Mobile Number.");
        } else if (text(edtEmail).equals("")) {
            toast("Enter Email ID.");
        } else if (!text(edtEmail).matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}")) {
            toast("Enter a valid Email ID.");
        } else if (spinnerTitle.getSelectedItemPosition() == 0) {
            toast("Select Title.");
        } else if (text(edtFirstName).equals("")) {
            toast("Enter First Name.");
        } else if (strDateOfBirth.equals("")) {
            toast("Select Date of Birth.");
        } else if (spinnerGender.getSelectedItemPosition() == 0) {
            toast("Select Gender.");
        } else if (spinnerMarital.getSelectedItemPosition() == 0) {
            toast("Select Marital Status.");
        } else if (spinnerOccupation.getSelectedItemPosition() == 0) {
            toast("Select Occupation.");
        } else if (spinnerFatherTitle.getSelectedItemPosition() == 0) {
            toast("Select Father's Title.");
        } else if (text(edtFatherFirstName).equals("")) {
            toast("Enter Father's First Name.");
        } else if (text(edtType).equals("")) {
            toast("Select Address Proof Type.");
        } else if (text(edtProof).equals("")) {
            toast("Select Address Proof.");
        } else if (showExpiryDate && text(edtText_kyc_expiryDate).equals("")) {
            toast("Select Expiry Date");
        } else if (text(edtIdentity).equals("")) {
            toast("Enter Identification Number.");
        } else if (text(edtAddress1).equals("")) {
            toast("Enter Address.");
        } else if (text(edtPincode).equals("")) {
            toast("Enter Pin Code.");
        } else if (text(edtPincode).length() != 6) {
            toast("Pin Code should be of 6 digits.");
        } else if (strState.equals("")) {
            toast("Enter Valid Pin Code.");
        } else {
            return true;
        }
        return false;
    }

    private void saveToSession() {
        sessionManager.PutClientPANNumber(text(edtPan).toUpperCase(Locale.US));
        sessionManager.PutClientMobileNumber(text(edtMobile));
        sessionManager.PutClientEmailID(text(edtEmail));
        // Titles and occupation are saved as the displayed text. Gender, marital status and
        // occupation type are saved as codes taken from the same spinner position.
        sessionManager.PutClientSelfTitle(spinnerTitle.getSelectedItem().toString());
        sessionManager.PutClientName(text(edtFirstName));
        sessionManager.PutClientMName(text(edtMiddleName));
        sessionManager.PutClientLName(text(edtLastName));
        sessionManager.PutClientDOB(strDOB);
        sessionManager.PutClientDateOfBirth(strDateOfBirth);
        sessionManager.PutClientGender(GENDER_CODES[spinnerGender.getSelectedItemPosition()]);
        sessionManager.PutClientMaritalStatus(MARITAL_CODES[spinnerMarital.getSelectedItemPosition()]);
        sessionManager.PutClientOccupation(spinnerOccupation.getSelectedItem().toString());
        sessionManager.PutClientOccupationTypeID(OCCUPATION_CODES[spinnerOccupation.getSelectedItemPosition()]);
        sessionManager.PutClientFatherTitle(spinnerFatherTitle.getSelectedItem().toString());
        sessionManager.PutClientFatherName(text(edtFatherFirstName));
        sessionManager.PutClientFatherMName(text(edtFatherMiddleName));
        sessionManager.PutClientFatherLName(text(edtFatherLastName));
        // The mother's title is optional: the prompt position is saved as "" rather than as the
        // prompt text "Select Title". The mother's names are not validated either.
        sessionManager.PutClientMotherTitle(spinnerMotherTitle.getSelectedItemPosition() == 0 ? "" : spinnerMotherTitle.getSelectedItem().toString());
        sessionManager.PutClientMotherName(text(edtMotherFirstName));
        sessionManager.PutClientMotherMName(text(edtMotherMiddleName));
        sessionManager.PutClientMotherLName(text(edtMotherLastName));

        sessionManager.PutClientAddressProofType(text(edtType));
        sessionManager.PutClientAddressProofTypeID(strSelectedAddTypeCode);
        sessionManager.PutClientAddressProof(text(edtProof));
        sessionManager.PutClientAddressProofID(strSelectedAddProofCode);
        // The expiry is saved in the display format dd-MMM-yyyy, and as "" when the chosen proof
        // needs none, so an earlier hidden entry is not stored.
        sessionManager.PutClientAddressProofExpiryDate_Comm(showExpiryDate ? text(edtText_kyc_expiryDate) : "");
        sessionManager.PutClientIdentificationNumber(text(edtIdentity));
        sessionManager.PutClientAddressLineOne(text(edtAddress1));
        sessionManager.PutClientAddressLineTwo(text(edtAddress2));
        sessionManager.PutClientAddressPinCode(text(edtPincode));
        sessionManager.PutClientAddressCity(strCity);
        sessionManager.PutClientAddressDistrict(strDistrict);
        sessionManager.PutClientAddressState(strState);
        sessionManager.PutClientAddressStateID(strStateID);
        sessionManager.PutClientAddressCountry(strCountry);
        sessionManager.PutClientSameAddressFlag(checkBox_sameAddress.isChecked() ? "same" : "different");
    }

    /**
     * One AdminMasterTransation call, shaped as PreSignUpPermanentDetails_Activity sends it. The
     * address types are followed by the address proofs; the pin-code answer fills city and state.
     */
    private void getDropdownMaster(final String flag, final String argument) {
        // pDialog keeps only the latest dialog. In the chain, onResponse dismisses the current one
        // before the next request replaces it.
        pDialog = Constant_Class.showProgress(this);
        KYC_MasterRequestPojo kycMasterRequestPojo = new KYC_MasterRequestPojo();
        kycMasterRequestPojo.setASUSERNAME("API_USERNAME");
        kycMasterRequestPojo.setASPASSWORD("API_PASSWORD");
        kycMasterRequestPojo.setASPASSKEY("");
        // The flag picks the master table. Argument 1 carries the pin code for the city/state
        // lookup and is empty for the two lists, and the other arguments are always empty.
        kycMasterRequestPojo.setASFLAG(flag);
        kycMasterRequestPojo.setASARGUMENT1(argument);
        kycMasterRequestPojo.setASARGUMENT2("");
        kycMasterRequestPojo.setASARGUMENT3("");
        kycMasterRequestPojo.setASARGUMENT4("");
        kycMasterRequestPojo.setASARGUMENT5("");
        kycMasterRequestPojo.setASARGUMENT6("");
        kycMasterRequestPojo.setASARGUMENT7("");
        kycMasterRequestPojo.setASARGUMENT8("");
        kycMasterRequestPojo.setASARGUMENT9("");
        kycMasterRequestPojo.setASARGUMENT10("");
        kycMasterRequestPojo.setASARGUMENT11("");
        kycMasterRequestPojo.setASARGUMENT12("");
        kycMasterRequestPojo.setASARGUMENT13("");
        kycMasterRequestPojo.setASARGUMENT14("");
        kycMasterRequestPojo.setASARGUMENT15("");
        kycMasterRequestPojo.setASARGUMENT16("");
        kycMasterRequestPojo.setASUSERFROM("M");
        kycMasterRequestPojo.setASMINFO("2d063eb543663c57$#$26$#$8.0.0$#$O$#$");

        Constant_Class_KYC.getRetrofitInterface_Header_Common().getDropdownMaster(kycMasterRequestPojo).enqueue(new Callback<VideoArrayOfResponse_Pojo>() {
            @Override
            public void onResponse(Call<VideoArrayOfResponse_Pojo> call, Response<VideoArrayOfResponse_Pojo> response) {
                pDialog.dismiss();
                try {
                    // Flag "0" is success. Any other flag, a null body or unparseable output all
                    // end in the same "Something went wrong" toast, the null and parse cases
                    // through the catch below.
                    if (response.body().getFlag().equals("0")) {
                        // The payload is JSON text in the Outputstring of the first response
                        // element, holding a "Table" array of rows.
                        JSONArray table = new JSONObject(response.body().getArrayOfResponse().get(0).getOutputstring()).getJSONArray("Table");
                        if (flag.equals("GETVKYCAPPCOMMADDRTYPE")) {
                            fillList(table, listAddType, listAddCode);
                            // The proof list is requested only after the type list has loaded, so
                            // a failed type request leaves both lists empty.
                            getDropdownMaster("GETVKYCAPPCOMMADDRPROOF", "");
                        } else if (flag.equals("GETVKYCAPPCOMMADDRPROOF")) {
                            fillList(table, listAddProof, listAddressProofCode);
                        } else if (argument.equals(text(edtPincode))) {
                            setCityState(table);
                        }
                    } else {
                        toast("Something went wrong");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    toast("Something went wrong");
                }
            }

            @Override
            public void onFailure(Call<VideoArrayOfResponse_Pojo> call, Throwable t) {
                t.printStackTrace();
                pDialog.dismiss();
                toast("Something went wrong");
            }
        });
    }

    /**
     * Both lists are cleared first, so a repeated reply replaces them instead of appending. Row i
     * of the table becomes entry i of each list, which keeps codes and descriptions aligned for
     * listPopup.
     */
    private void fillList(JSONArray table, List<String> descriptions, List<String> codes) throws Exception {
        descriptions.clear();
        codes.clear();
        for (int i = 0; i < table.length(); i++) {
            JSONObject obj = table.getJSONObject(i);
            codes.add(obj.getString("CODE"));
            descriptions.add(obj.getString("CODE_DESCRIPTION"));
        }
    }

    private void setCityState(JSONArray table) throws Exception {
        if (table.length() > 0) {
            // When the pin code returns several rows, the last row supplies the city, district,
            // state and country.
            JSONObject obj = table.getJSONObject(table.length() - 1);
            strCity = obj.getString("CITY");
            strDistrict = obj.getString("DISTRICTNAME");
            strState = obj.getString("STATE");
            strStateID = obj.getString("STATEID");
            strCountry = obj.getString("COUNTRY");
            textView_cityStateCountry.setText(strCity + ", " + strDistrict + ", " + strState + ", " + strCountry);
        } else {
            // An empty table means an unknown pin code: the fields stay empty so isValid keeps
            // rejecting it, and the user is told at once.
            clearCityState();
            toast("Enter Valid Pin Code.");
        }
    }

    /** Forgets the city, district, state and country found for an earlier pin code. */
    private void clearCityState() {
        strCity = "";
        strDistrict = "";
        strState = "";
        strStateID = "";
        strCountry = "";
        textView_cityStateCountry.setText("");
    }

    /**
     * The searchable full-screen list of PreSignUpPermanentDetails_Activity (layout state_popup),
     * for the address proof types or the address proofs.
     */
    private void listPopup(final boolean proof) {
        // Selects the description/code pair for the requested popup; both lists are the same
        // objects that fillList fills.
        final List<String> descriptions = proof ? listAddProof : listAddType;
        final List<String> codes = proof ? listAddressProofCode : listAddCode;
        View view = getLayoutInflater().inflate(R.layout.state_popup, null);
        EditText edit_search = (EditText) view.findViewById(R.id.edit_search);
        LinearLayout linear_dismiss = (LinearLayout) view.findViewById(R.id.linear_dismiss);
        final ListView list_popup = (ListView) view.findViewById(R.id.list_popup);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, descriptions);
        list_popup.setAdapter(arrayAdapter);
        // The window is full screen and focusable, so the search field can take keyboard input and
        // Back closes the popup.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.showAtLocation(linear_view, Gravity.CENTER, 0, 0);

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter's built-in filter narrows the visible rows to those matching the
                // typed text.
                arrayAdapter.getFilter().filter(s);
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
                // The selection is applied and the popup closed 250 ms after the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The row comes from the filtered list; its code is found by description.
                        String selected = list_popup.getItemAtPosition(position).toString();
                        // indexOf maps a filtered row back to its position in the full list. For
                        // example, if the search leaves only the description stored at index 3,
                        // row 0 resolves to codes index 3. With duplicate descriptions, the first
                        // one's code is used.
                        String code = codes.get(descriptions.indexOf(selected));
                        if (proof) {
                            strSelectedAddProofCode = code;
                            edtProof.setText(selected);
                            // This is an exact, case-sensitive match on the server's description
                            // text. Picking any other proof later hides the expiry field again and
                            // clears the flag, so an old expiry is neither checked nor saved.
                            showExpiryDate = selected.equals("Passport") || selected.equals("Driving License");
                            linear_expiryDate.setVisibility(showExpiryDate ? View.VISIBLE : View.GONE);
                        } else {
                            strSelectedAddTypeCode = code;
                            // Changing the proof type does not clear a proof that was already
                            // chosen.
                            edtType.setText(selected);
                        }
                        pw.dismiss();
                    }
                }, 250);
            }
        });
    }
}
